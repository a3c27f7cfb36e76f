package com.zalrenix.jungle;

import android.support.v4.view.ViewPager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reloads the chart and the day summary of {@link SportFragment} when a page is selected.
 */
class SportPageChangeListener implements ViewPager.OnPageChangeListener
{
  final SportFragment fragment;

  SportPageChangeListener(SportFragment fragment)
  {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onPageScrollStateChanged(int value)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int value)
  {
    // Reads the pager's current item rather than the argument; the date and the tag are both
    // derived from it.
    int i = fragment.viewPager.getCurrentItem();
    // Maps the selected page to a date as the adapter does: page index i lies (pageCount - i - 1)
    // days before today.
    String dateStr=new SimpleDateFormat("yyyy-MM-dd").format(new Date((System.currentTimeMillis() - (long)(fragment.pageCount - i - 1) * 3600*24*1000)));
	// The chart and the summary take the same dateStr, so both show the same day.
	fragment.loadChart(dateStr);
    // Looks up the selected page's view by the tag the adapter set; it is null, and skipped, if that
    // page is not instantiated.
    fragment.updateSummary(fragment.viewPager.findViewWithTag("tag"+fragment.viewPager.getCurrentItem()), dateStr);
  }

}
