/*
 * Feeds SportFragment's ViewPager with pageCount day pages: the last page shows today and each
 * earlier one shows the day before. Each page is inflated from sport_item and filled with that
 * day's stored summary or a default step target. It is tagged "tag" plus its position so the
 * fragment and destroyItem can find it, and it opens the day's details on click. The adapter reads
 * the fragment's inflater and dataStore, so both must be set before the pager asks for a page.
 */
package com.zalrenix.jungle;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrenix.jungle.data.DayData;
import com.zalrenix.jungle.data.PrefsHelper;
import com.jungle.zhouhai.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class SportPagerAdapter extends PagerAdapter
{
  final SportFragment fragment;

  SportPagerAdapter(SportFragment fragment)
  {
    super();
    this.fragment = fragment;
  }

  @Override
  public int getCount()
  {
    return fragment.pageCount;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    View view = fragment.inflater.inflate(R.layout.sport_item, null);
    TextView textView = (TextView) view.findViewById(R.id.date);
    // Position p is pageCount - p - 1 whole days before now; with 100 pages, position 99 is today
    // and position 97 is two days ago.
    String dateStr=new SimpleDateFormat("yyyy-MM-dd").format(new Date((System.currentTimeMillis() - (long)(fragment.pageCount - position - 1) * 3600*24*1000)));
    textView.setText(dateStr);
    
    DayData dayData = fragment.dataStore.findByDate(dateStr);
    // With no stored record, the page shows an empty day whose target is the saved recommended
    // steps, or 10500 when none is saved.
    if(dayData == null){
      // 显示默认目标
      PrefsHelper prefs = new PrefsHelper(fragment.getActivity(), "health_goal");
      long targetStep = prefs.getInt("recommend_steps", 10500);
      dayData = new DayData();
      dayData.target = targetStep;
    }
    
    bindSummary(view, dayData);
    
    // This tag must match the lookups in SportFragment and destroyItem.
    view.setTag("tag" + position);
    container.addView(view);

    view.setOnClickListener(new DayClickListener(this, dateStr));
    
    return view;
  }

  void bindSummary(View view, DayData dayData){
    ((TextView)view.findViewById(R.id.current_step)).setText(dayData.getCurrentStep()+"");
    ((TextView)view.findViewById(R.id.target)).setText(dayData.getTarget()+"");
    ((TextView)view.findViewById(R.id.calories)).setText(dayData.formatCalories()+"");
    ((TextView)view.findViewById(R.id.distance)).setText(dayData.formatDistance()+"");
    ((TextView)view.findViewById(R.id.duration)).setText(dayData.formatDuration()+"");
    ((TextView)view.findViewById(R.id.degree)).setText(dayData.formatDegree()+"");
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView(fragment.viewPager.findViewWithTag("tag" + position));
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    // This holds because instantiateItem returns the page view itself as its key.
    return view == object;
  }

}
