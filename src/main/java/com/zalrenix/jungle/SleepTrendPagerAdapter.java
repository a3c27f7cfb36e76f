/*
 * Feeds SleepTrendFragment's pager with pageCount pages, each a sport_trend_view layout wrapping
 * the bar chart the fragment builds for one week. Position p is passed as pageCount - 1 - p weeks
 * back, so the last position is the current week. Removed pages are detached from the container.
 */
package com.zalrenix.jungle;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jungle.zhouhai.R;

public class SleepTrendPagerAdapter extends PagerAdapter {
	
	private LayoutInflater inflater = null;
	
	final SleepTrendFragment fragment;
	
	public SleepTrendPagerAdapter(SleepTrendFragment fragment, LayoutInflater inflater) {
		this.fragment = fragment;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return fragment.pageCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View lay = inflater.inflate(R.layout.sport_trend_view, null);
		LinearLayout layout = (LinearLayout) lay.findViewById(R.id.sport_trend_view);
		// Measured from the time the page is built; e.g. position 17 of 20 is 2 weeks back.
		layout.addView(fragment.buildTrendChart(fragment.pageCount - 1 - position, System.currentTimeMillis()));
		container.addView(lay);
		
		return lay;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
