/*
 * Draws weekly step-count bar charts for a pager of pageCount pages hosted by TrendActivity.
 * buildWeekChart takes a page offset in weeks and a reference time. It walks the seven days,
 * Monday to Sunday, of the week containing the shifted time and reads each day's steps from the
 * activity's day store. It then returns an AChartEngine bar view labelled with each date and
 * weekday. onCreateView wires the ViewPager to a SportTrendPagerAdapter built from this fragment
 * and the inflater, and opens on the last page. The host must be a ChildSwitchable, which onAttach
 * checks, and a TrendActivity, cast whenever the store is read.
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

import com.zalrenix.jungle.data.DayData;
import com.zalrenix.jungle.data.DayDataStore;
import com.zalrenix.jungle.menu.TrendActivity;
import com.zalrenix.jungle.view.ChartBuilder;
import com.jungle.zhouhai.R;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SportTrendFragment extends Fragment {

	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String param1;
	private String param2;
	private ChildSwitchable listener;
	
	private SportTrendPagerAdapter pagerAdapter;
	
	private DayDataStore dataStore;
	
	private LayoutInflater inflater = null;
	
	private ViewPager viewPager = null;
	
	final int pageCount = 20;

	/**
	 * Returns a chart view with no parent for the week lying page weeks before currentSelect,
	 * given in milliseconds. It refreshes dataStore from the host first, so it needs an attached
	 * TrendActivity.
	 */
	View buildWeekChart(int page, long currentSelect){
		dataStore = ((TrendActivity)getActivity()).dayStore;
		ChartBuilder builder = new ChartBuilder();
		double maxVal = 0;
		String [] labels = new String[1 + 7];
		double[] data = new double[7];
		SimpleDateFormat dayFormat = new SimpleDateFormat("MM.dd");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// 获取当前时间在当前星期中的位置，周一-周日
		long selectedDay = currentSelect - page * 7L * 24L * 3600L * 1000L;
		// A page of 2 moves the reference back 14 whole days, for example from a Thursday to the
		// Thursday two weeks earlier, so the weekday stays the same.
		Date date = new Date(selectedDay);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar counts Sunday as 1 through Saturday as 7; subtracting 1 and mapping Sunday's 0
		// to 7 gives Monday 1 through Sunday 7.
		int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (day == 0) {
			day = 7;
		}
		Log.d("SportTrendFragment", "get day of week:" + day);
		int[] nameIds = new int[]{
			R.string.clock_repeat_mon, 
			R.string.clock_repeat_tue, 
			R.string.clock_repeat_wed, 
			R.string.clock_repeat_thu, 
			R.string.clock_repeat_fri, 
			R.string.clock_repeat_sat,
			R.string.clock_repeat_sun
		};
		// 逐一遍历
		XYMultipleSeriesRenderer r = builder.buildRenderer(new int[] { Color.BLUE });
		// Zero numeric labels on both axes, so the x axis shows only the text labels added for
		// each bar.
		r.setXLabels(0);
		r.setYLabels(0);
		for(int i=0; i<7; i++){
			// Walks back to Monday, then forward through the week: if the reference is a Wednesday
			// (day 3), i = 0 is 2 days earlier and i = 6 is 4 days later.
			long dateTime = selectedDay - (day - i - 1) * 24 * 3600 * 1000L;
			// Slot 0 stays unused so that labels[1 + i] lines up with bar position 1 + i on the x
			// axis.
			labels[1+i] = dayFormat.format(dateTime) + "\n" + getResources().getString(nameIds[i]);
			String dateStr = format.format(dateTime);
			DayData dayData = dataStore.findByDate(dateStr);
		     Log.d("SportTrendFragment", "get trend info dayData:" + dayData + dateStr);
			// Days without a record keep the array's default 0 and draw as empty bars.
			if(dayData != null){
				data[i] = dayData.getCurrentStep();
			}
			maxVal = data[i] > maxVal ? data[i]: maxVal;
			r.addXTextLabel(1+i, labels[1+i]);
		}
		// 设置鉴图数据源
		String [] series = { "" }; 
		List<double[]> values = new ArrayList<double[]>();
		values.add(data);
		// 至此为止，鉴图数据构建完成，下面要构建视图
		// 下面开始构建鉴图
		r.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		// The x range 0.5 to 8 leaves half a slot around bars 1 to 7; the y top is the week's
		// maximum plus 300, so a week of zeros still gets a 0 to 300 axis.
		builder.configureRenderer(r, "", "","", 0.5, 8, 0, maxVal + 300, Color.GRAY, Color.LTGRAY);
		
		r.setPanEnabled(false, false);
		r.setZoomEnabled(false, false);
		r.setBackgroundColor(Color.WHITE);
		r.setMarginsColor(Color.WHITE);
		
		r.setShowLegend(false);
		r.setBarSpacing(0.5);
		// 动态为鉴图中的图形额外加上更多的风格效果
		int length = r.getSeriesRendererCount();
	    for (int i = 0; i < length; i++) {
	      SimpleSeriesRenderer ssr = r.getSeriesRendererAt(i);
	      ssr.setDisplayChartValues(true);
	    }
	    XYMultipleSeriesDataset dataset = builder.buildSeries(series, values);
	    GraphicalView chart = ChartFactory.getBarChartView(getActivity(), dataset, r, BarChart.Type.DEFAULT);
		return chart;
	}
	
	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment SportTrendFragment.
	 */
	public static SportTrendFragment newInstance(String param1, String param2) {
		SportTrendFragment fragment = new SportTrendFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public SportTrendFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		Log.d("SportTrendFragment", "onAttach");
		super.onAttach(activity);
		try {
			// Fails fast when the host does not implement ChildSwitchable.
			listener = (ChildSwitchable) activity;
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 Log.d("SportTrendFragment", "onCreateView");		
		// Assumes the host is TrendActivity; its day store is read again each time a week chart is
		// built.
		dataStore = ((TrendActivity)getActivity()).dayStore;
		this.inflater = inflater;
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_sport_trend_layout, container, false);

		viewPager = (ViewPager) view.findViewById(R.id.sport_trend_view_pager);
		pagerAdapter = new SportTrendPagerAdapter(this, inflater);
		viewPager.setAdapter(pagerAdapter);
		// Starts on the last of the pageCount pages, index 19.
		viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
		
		return view;
	}

	@Override
	public void onDetach() {
		Log.d("SportTrendFragment", "onDetach");
		super.onDetach();
		listener = null;
	}

}
