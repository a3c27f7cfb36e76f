/*
 * Shows one night's sleep as a chart of the selected night's segments above a ViewPager of
 * dayCount daily summary cards. The last page is today and each earlier page is one day further
 * back. The layout is inflated once and kept through a weak reference, so a later onCreateView
 * reuses it after detaching it from its old parent. Page selection and refreshSelectedDay both
 * turn the current pager position into a yyyy-MM-dd date and pass it to updateChart and
 * fillSummary. onCreate must run first, since the adapter and both fill methods query
 * sleepDataStore.
 */
package com.zalrenix.jungle;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrenix.jungle.data.NightData;
import com.zalrenix.jungle.data.NightDataStore;
import com.zalrenix.jungle.data.PrefsHelper;
import com.zalrenix.jungle.view.SleepChartView;
import com.jungle.zhouhai.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SleepFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SleepFragment extends Fragment {
	// the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;

	private OnSleepFragmentInteractionListener mListener;

	private Context context = null;

	private SQLiteDatabase database = null;

	/**
	 * Taken from MainActivity in onCreate, then queried by date string by the adapter and both
	 * fill methods.
	 */
	NightDataStore sleepDataStore = null;
	
	SleepPagerAdapter pagerAdapter = null;
	
	/**
	 * Set when the layout is first built; SleepPagerAdapter inflates every page card with it.
	 */
	LayoutInflater inflater = null;

	ViewPager viewPager = null;
	
	private SleepChartView chartView = null;
	
	/**
	 * Weak, so the layout can be collected; when it has been, onCreateView inflates and wires a
	 * fresh one.
	 */
	protected WeakReference<View> cachedView;

	/**
	 * Pager page count. Position p shows the day dayCount - p - 1 days before today, so with 100,
	 * position 99 is today and position 0 is 99 days back.
	 */
	int dayCount = 100;
	
	/**
	 * Run after a sync completes. The default getItemPosition leaves built pages as they are after
	 * notifyDataSetChanged, so the current card and chart are filled directly here.
	 */
	void refreshSelectedDay () {
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// Example: at position 97 the offset is 100 - 97 - 1 = 2 days, so the date two days
			// before today. The 24L keeps the product in long arithmetic.
			String date = format.format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000 * (dayCount - viewPager.getCurrentItem() - 1)));
			updateChart(date);
			// The adapter tags each card with its Integer position, so this finds the current
			// card, or null if it has not been built.
			fillSummary(viewPager.findViewWithTag(viewPager.getCurrentItem()), date);
		}
	}
	
	/**
	 * Fills the summary card in subView for the given yyyy-MM-dd date. With no record it shows
	 * zeros against the stored goal, which defaults to 480 minutes. A page not instantiated yet
	 * (null subView) is filled by the adapter when it is.
	 */
	void fillSummary (View subView, String date) {
		if (subView == null) {
			return;
		}
		long total;
		long value;
		
		TextView valueView;
		NightData dayData = sleepDataStore.findByDate(date);
		PrefsHelper sharedPrefs = new PrefsHelper(getActivity(), "health_goal");
		long recommendSleepTime = sharedPrefs.getInt("recommend_sleep_time", 480);
		if (dayData == null) {
			dayData = new NightData();
			dayData.target = recommendSleepTime;
		}
		
		String valueString = "";
		
		valueView = (TextView) subView.findViewById(R.id.total);
		// Minutes are written as zero-padded hours and minutes, e.g. 455 gives 07H:35M; 100 hours
		// or more prints three hour digits. The same layout as SleepPagerAdapter.bindSummary.
		total = dayData.getCurrentSleepTime();
		
		value = total / 60;
		valueString += value < 10 ? "0" + value : "" + value;
		valueString += "H:";
		value = total % 60;
		valueString += value < 10 ? "0" + value : "" + value;
		valueString += "M";
		
		valueView.setText(valueString);
		
		valueView = (TextView) subView.findViewById(R.id.target);
		
		total = dayData.getTarget();
		value = total / 60;
		valueString = "";
		valueString += value < 10 ? "0" +  value : "" + value;
		valueString += "H:";
		value = total % 60;
		valueString += value < 10 ? "0" + value : "" + value;
		valueString += "M";
		valueView.setText(valueString);
		
		valueView = (TextView) subView.findViewById(R.id.start);
		valueView.setText(dayData.getStart());
		
		valueView = (TextView) subView.findViewById(R.id.sleep_stop_end);
		valueView.setText(dayData.getStop());
		
		valueView = (TextView) subView.findViewById(R.id.deep);
		total = dayData.getDeep();
		value = total / 60;
		valueString = "";
		valueString += value < 10 ? "0" + value : "" + value;
		valueString += "H:";
		value = total % 60;
		valueString += value < 10 ? "0" + value : "" + value;
		valueString += "M";
		valueView.setText(""+valueString);
		
		valueView = (TextView) subView.findViewById(R.id.low);
		total = dayData.getLight();
		value = total / 60;
		valueString = "";
		valueString += value < 10 ? "0" + value : "" + value;
		valueString += "H:";
		value = total % 60;
		valueString += value < 10 ? "0" + value : "" + value;
		valueString += "M";
		valueView.setText(valueString);
	}
	
	/**
	 * With a record for the date, the x-axis runs from 0 to its sleep minutes and is labelled by
	 * its start and stop times. With a null date or no record, the chart is emptied and shows a
	 * 0..480 axis labelled 22:00 to 08:00.
	 */
	public void updateChart (String date) {
		String[] labels = new String[2];
		if (date != null) {
			NightData dayData = sleepDataStore.findByDate(date);
			if (dayData != null) {
				labels[0] = dayData.getStart();
				labels[1] = dayData.getStop();
				chartView.setxLabels(Arrays.asList(labels));
				chartView.setxMin(0);
				chartView.setxMax((int) dayData.getCurrentSleepTime());
				chartView.setItems(dayData.segments);
				// invalidate() redraws with the new items, and the return skips the default axis
				// below.
				chartView.invalidate();
				return;
			}
		}
		
		chartView.setItems(null);
		
		labels[0] = "22:00";
		labels[1] = "08:00";
		chartView.setxMax(480);
		chartView.setxMin(0);
		chartView.setxLabels(Arrays.asList(labels));
		chartView.invalidate();
	}
	
	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment SleepFragment.
	 */
	public static SleepFragment newInstance(String param1, String param2) {
		SleepFragment fragment = new SleepFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public SleepFragment() {
		// Required empty public constructor
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The interface declares no methods; the cast only makes attaching fail at once when
			// the host does not implement it.
			mListener = (OnSleepFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnSleepFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
		context = getActivity();
		
		// The cast means the host must be MainActivity, and pages built later need this store to
		// exist.
		sleepDataStore = ((MainActivity)getActivity()).getSleepData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		boolean create;
		// A missing or cleared reference means a first build. Otherwise the kept layout is reused,
		// but it must first leave its previous parent because a view can have only one parent.
		if (cachedView == null || cachedView.get() == null) {
			View layout = inflater.inflate(R.layout.fragment_sleep, null);
			cachedView = new WeakReference<View>(layout);
			create = true;
		} else {
			ViewGroup parent = (ViewGroup) cachedView.get().getParent();
			if (parent != null) {
				parent.removeView(cachedView.get());
			}
			create = false;
		}
		
		View lay = cachedView.get();
		if (create) {
			this.inflater = inflater;
			chartView = (SleepChartView) lay.findViewById(R.id.chart_view);
			// Shows the empty default axis until the pager is wired and today's chart is drawn
			// below.
			updateChart(null);
			
			viewPager = (ViewPager) lay.findViewById(R.id.viewpager);
	    	pagerAdapter = new SleepPagerAdapter(this);
	    	viewPager.setAdapter(pagerAdapter);
	    	// A position equal to the count is beyond the last page, so the pager settles on the
	    	// last page, which is today. The listener comes after it, since that page is not built yet.
	    	viewPager.setCurrentItem(viewPager.getAdapter().getCount());
	    	viewPager.setOnPageChangeListener(new SleepPageChangeListener(this));
			
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// Draws today's chart to match the last page the pager settled on.
			updateChart(format.format(new Date(System.currentTimeMillis())));
		}
		return lay;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}
}
