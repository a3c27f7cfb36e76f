/*
 * Keeps the sleep chart and summary card in step with the pager. Each page selection turns the
 * pager's current position into a date counted back from today and refreshes the fragment with it.
 */
package com.zalrenix.jungle;

import android.support.v4.view.ViewPager;

import java.text.SimpleDateFormat;
import java.util.Date;

class SleepPageChangeListener implements ViewPager.OnPageChangeListener {

	final SleepFragment fragment;

	SleepPageChangeListener(SleepFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int value) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int value) {
		int position = fragment.viewPager.getCurrentItem();
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd");
		String date = format.format(new Date(System.currentTimeMillis()
				- (fragment.dayCount - position - 1) * 24L * 3600 * 1000));
		fragment.updateChart(date);
		fragment.fillSummary(
				fragment.viewPager.findViewWithTag(fragment.viewPager
						.getCurrentItem()), date);
	}

}
