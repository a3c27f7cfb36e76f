/*
 * Supplies the sleep fragment's pager with one summary card per day, dayCount in all, with the
 * last position being today. Each card is filled from the fragment's store, or from a blank record
 * carrying the stored goal. It is tagged with its position, so other code can find it with
 * findViewWithTag, and a click on it opens the detail screen for its date. Removal looks the card
 * up again by that tag.
 */
package com.zalrenix.jungle;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrenix.jungle.data.NightData;
import com.zalrenix.jungle.data.PrefsHelper;
import com.jungle.zhouhai.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class SleepPagerAdapter extends PagerAdapter {

	final SleepFragment fragment;
	
	SleepPagerAdapter (SleepFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int getCount() {
		// Read from the fragment on each call.
		return fragment.dayCount;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without a parent; it joins the container through addView below.
		View subView = fragment.inflater.inflate(R.layout.night_item, null);
		TextView dateText = (TextView) subView.findViewById(R.id.date);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Example: with dayCount 100, position 99 is 0 days back (today) and position 0 is 99 days
		// back.
		String date = format.format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000 * (fragment.dayCount - position - 1)));
		dateText.setText(date);
		NightData dayData = fragment.sleepDataStore.findByDate(date);
		PrefsHelper sharedPrefs = new PrefsHelper(fragment.getActivity(), "health_goal");
		long recommendSleepTime = sharedPrefs.getInt("recommend_sleep_time", 480);
		if (dayData == null) {
			dayData = new NightData();
			// A day with no record shows zero sleep against the goal instead of an empty card.
			dayData.target = recommendSleepTime;
		}
		
		bindSummary(subView, dayData);

		// The tag is the Integer position; SleepFragment, the page listener and destroyItem look
		// the card up by this value.
		subView.setTag(position);

		container.addView(subView);

		// Each card holds its own date, so a click opens that day whichever page is current.
		subView.setOnClickListener(new SubinfoClickListener(this, date));
		
		return subView;
	}
	
	/**
	 * Durations are minutes written as zero-padded hours and minutes, e.g. 75 gives 01H:15M; start
	 * and stop are shown as given.
	 */
	void bindSummary (View subView, NightData data) {
		long total;
		long value;
		
		TextView valueView;
		
		String valueString = "";
		
		valueView = (TextView) subView.findViewById(R.id.total);
		total = data.getCurrentSleepTime();
		
		value = total / 60;
		valueString += value < 10 ? "0" + value : "" + value;
		valueString += "H:";
		value = total % 60;
		valueString += value < 10 ? "0" + value : "" + value;
		valueString += "M";
		
		valueView.setText(valueString);
		
		valueView = (TextView) subView.findViewById(R.id.target);
		
		total = data.getTarget();
		value = total / 60;
		valueString = "";
		valueString += value < 10 ? "0" +  value : "" + value;
		valueString += "H:";
		value = total % 60;
		valueString += value < 10 ? "0" + value : "" + value;
		valueString += "M";
		valueView.setText(valueString);
		
		valueView = (TextView) subView.findViewById(R.id.start);
		valueView.setText(data.getStart());
		
		valueView = (TextView) subView.findViewById(R.id.sleep_stop_end);
		valueView.setText(data.getStop());
		
		valueView = (TextView) subView.findViewById(R.id.deep);
		total = data.getDeep();
		value = total / 60;
		valueString = "";
		valueString += value < 10 ? "0" + value : "" + value;
		valueString += "H:";
		value = total % 60;
		valueString += value < 10 ? "0" + value : "" + value;
		valueString += "M";
		valueView.setText(""+valueString);
		
		valueView = (TextView) subView.findViewById(R.id.low);
		total = data.getLight();
		value = total / 60;
		valueString = "";
		valueString += value < 10 ? "0" + value : "" + value;
		valueString += "H:";
		value = total % 60;
		valueString += value < 10 ? "0" + value : "" + value;
		valueString += "M";
		valueView.setText(valueString);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Looks the card up by its position tag among the pager's views rather than using the
		// passed object.
		container.removeView(fragment.viewPager.findViewWithTag(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity matches a page to its view.
		return view == object;
	}
}
