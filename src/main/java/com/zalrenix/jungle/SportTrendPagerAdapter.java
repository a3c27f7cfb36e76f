/*
 * Supplies the pages of a swipeable sport trend view, one for each of the fragment's pageCount,
 * each holding a week chart built by the owning SportTrendFragment. Each page is a plain view that
 * also serves as its own key, and the adapter adds it to and removes it from the pager's container
 * directly.
 */
package com.zalrenix.jungle;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jungle.zhouhai.R;

public class SportTrendPagerAdapter extends PagerAdapter {
    final SportTrendFragment fragment;

    private LayoutInflater inflater = null;
    
    public SportTrendPagerAdapter(SportTrendFragment trend, LayoutInflater layInflater) {
        this.fragment = trend;
        this.inflater = layInflater;
    }
    
    @Override
    public int getCount() {
        // Read on every call, so the pager always sees the fragment's current pageCount.
        return fragment.pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return (view == object);
    }
    
    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Removes the same view that instantiateItem added for this position.
        collection.removeView((View) view);
    }
    
    @Override
    public Object instantiateItem(ViewGroup collection, int position) {        
    	View trendView = inflater.inflate(R.layout.sport_trend_view, null);
        LinearLayout container = (LinearLayout)trendView.findViewById(R.id.sport_trend_view);
        // The chart index runs backwards. With pageCount 4, position 0 asks for chart 3 and
        // position 3 asks for chart 0, so the last page holds index 0. Each chart is built against
        // the current time at the moment its page is created.
        View trendChart = fragment.buildWeekChart(fragment.pageCount - 1 - position, System.currentTimeMillis());
        container.addView(trendChart);
        collection.addView(trendView);
        
        return trendView;
    }
}
