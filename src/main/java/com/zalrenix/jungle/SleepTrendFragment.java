/*
 * Shows weekly sleep totals as bar charts in a pager of pageCount pages, with the last page being
 * the current week. For each page, SleepTrendPagerAdapter calls buildTrendChart with how many
 * weeks back that page is. The method reads the sleep store from the hosting TrendActivity and
 * finds the Monday-to-Sunday week containing the target day. It then looks up each day's minutes
 * by yyyy-MM-dd date and renders them with AChartEngine through ChartBuilder. The host must be a
 * TrendActivity that implements TrendFragmentListener.
 */
package com.zalrenix.jungle;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrenix.jungle.data.NightData;
import com.zalrenix.jungle.data.NightDataStore;
import com.zalrenix.jungle.menu.TrendActivity;
import com.zalrenix.jungle.view.ChartBuilder;
import com.jungle.zhouhai.R;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SleepTrendFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SleepTrendFragment extends Fragment {
	// the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String param1;
	private String param2;

	private TrendFragmentListener listener;

	private NightDataStore sleepDataStore;
	
	private  LayoutInflater inflater = null;
	
	private SleepTrendPagerAdapter pagerAdapter;
	
	private ViewPager viewPager;
	
	/**
	 * Number of weekly pages; page p shows the week pageCount - 1 - p weeks before now.
	 */
	final int pageCount = 20;
	
	View buildTrendChart (int countBack, long selectedDate) {
		// Read again from the host on every call, which requires the host to be a TrendActivity.
		sleepDataStore = ((TrendActivity)getActivity()).nightStore;
		ChartBuilder chartBuilder = new ChartBuilder();
		double maxValue = 0;
		// Index 0 is unused; bars sit at x positions 1 to 7 and are labelled from indices 1 to 7.
		String[] labels = new String[8];
		// Days without a record keep 0 minutes.
		double[] minutes = new double[7];
		SimpleDateFormat format = new SimpleDateFormat("MM.dd");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Example: countBack 2 moves 14 days back. countBack * 7 * 24 * 3600 is computed as an int
		// and fits for the 0 to 19 the adapter passes, and the 1000l then makes it long.
		long theLastDay = selectedDate - countBack * 7 * 24 * 3600 * 1000l;
		Date date0 = new Date(theLastDay);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date0);
		// Maps DAY_OF_WEEK (Sunday 1 to Saturday 7) to Monday 1 to Sunday 7, so weeks start on
		// Monday.
		int dayOfWeek =  (calendar.get(Calendar.DAY_OF_WEEK) - 1);
		if (dayOfWeek == 0) {
			dayOfWeek = 7;
		}
		Log.d("SleepTrendFragment", "get day of week:" + dayOfWeek);
		// Listed in loop order, Monday first, matching i = 0 at the Monday computed below.
		int[] resids = new int[] {   
				R.string.clock_repeat_mon,        
	            R.string.clock_repeat_tue,     
	            R.string.clock_repeat_wed,     
	            R.string.clock_repeat_thu,              
	            R.string.clock_repeat_fri,                       
	            R.string.clock_repeat_sat,       
	            R.string.clock_repeat_sun
	        };
		
		XYMultipleSeriesRenderer renderer = chartBuilder.buildRenderer(new int[] { Color.BLUE });
		// Zero automatic labels on both axes, so only the text labels added in the loop appear on
		// x.
		renderer.setXLabels(0);
        renderer.setYLabels(0);
        for (int i = 0; i < 7; i++) {
        	// This product is int arithmetic. The largest offset is 6 days, about 518 million ms,
        	// which fits in an int. For i=0 it steps back dayOfWeek-1 days to reach Monday.
        	long time = theLastDay - ((dayOfWeek - i - 1) * 24 * 3600 * 1000);
        	// DateFormat.format takes the long as milliseconds, giving MM.dd with the weekday name
        	// on a second line.
        	labels[i + 1] = format.format(time) + "\n" + getResources().getString(resids[i]);
        	String dateString = dateFormat.format(time);
        	NightData dayData = sleepDataStore.findByDate(dateString);
    		Log.d("SleepTrendFragment", "get trend info dayData:" + dayData + dateString);
    		if (dayData != null) {
    			minutes[i] = dayData.getCurrentSleepTime();
    		}
        	
        	maxValue  = minutes[i] > maxValue ? minutes[i] : maxValue;
        	
            renderer.addXTextLabel(i + 1, labels[i + 1]);
        }
        String[] titles = { "" };
        
        List<double[]> values = new ArrayList<double[]>();
        values.add(minutes);
        
        renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
    	// Passes 0.5 to 8 and 0 to maxValue + 300 as the ranges; with a longest night of 500
    	// minutes the upper value is 800.
    	chartBuilder.configureRenderer(renderer, "", "", "", 0.5, 8, 0, maxValue + 300, Color.GRAY, Color.LTGRAY);
        renderer.setPanEnabled(false, false);
        renderer.setZoomEnabled(false, false);
        renderer.setBackgroundColor(Color.WHITE);
        renderer.setMarginsColor(Color.WHITE);
        
        renderer.setShowLegend(false);
        
        renderer.setBarSpacing(0.5);
        
        int seriesCount = renderer.getSeriesRendererCount();
		// Turns on value text for every series renderer; buildRenderer was given one color, so one
		// series.
		for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
			SimpleSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(seriesIndex);
			seriesRenderer.setDisplayChartValues(true);
		}
        
        // A new chart view is built on each call, and the adapter places it into its page layout.
        return ChartFactory.getBarChartView(getActivity(), chartBuilder.buildSeries(titles, values), renderer, BarChart.Type.DEFAULT);
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment SleepTrendFragment.
	 */
	public static SleepTrendFragment newInstance(String param1, String param2) {
		SleepTrendFragment fragment = new SleepTrendFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public SleepTrendFragment() {
		// Required empty public constructor
	}
	
	@Override
	public void onAttach(Activity activity) {
		Log.d("SleepTrendFragment", "onAttach");
		super.onAttach(activity);
		try {
			// The interface declares no methods; the cast only rejects hosts that do not implement
			// it.
			listener = (TrendFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			param1 = getArguments().getString(ARG_PARAM1);
			param2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("SleepTrendFragment", "onCreateView");
		this.inflater = inflater;

		View layout = inflater.inflate(R.layout.fragment_sleep_trend_layout, container, false);
		viewPager = (ViewPager) layout.findViewById(R.id.sleep_trend_view_pager);
		pagerAdapter = new SleepTrendPagerAdapter(this, this.inflater);
		viewPager.setAdapter(pagerAdapter);
		// Opens on the last page, which the adapter maps to countBack 0, the current week.
		viewPager.setCurrentItem(pageCount - 1);
		return layout;
	}

	@Override
	public void onDetach() {
		Log.d("SleepTrendFragment", "onDetach");
		super.onDetach();
		listener = null;
	}
}
