package com.zalrenix.jungle;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrenix.jungle.data.DayData;
import com.zalrenix.jungle.data.DayDataStore;
import com.zalrenix.jungle.data.NightDataStore;
import com.zalrenix.jungle.data.PrefsHelper;
import com.jungle.zhouhai.R;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnSportFragmentInteractionListener} interface.
 * Use the {@link SportFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SportFragment extends Fragment {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String param1;
	private String param2;

	protected WeakReference<View> contentView;
	
	private OnSportFragmentInteractionListener listener;

	private Context activity = null;
	
	DayDataStore dataStore = null;
	
	private NightDataStore nightStore = null;
	
	private LinearLayout chartContainer = null;
	
	LayoutInflater inflater = null;
	
	ViewPager viewPager = null;
	
	private SportPagerAdapter pagerAdapter = null;
	
	/**
	 * Pages run oldest to newest, so page index p shows the day (pageCount - p - 1) days before
	 * today; with 100 pages, index 99 is today and index 0 is 99 days ago.
	 */
	int pageCount = 100;
	
	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment SportFragment.
	 */
	public static SportFragment newInstance(String param1, String param2) {
		SportFragment fragment = new SportFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	// Method to build the dataset needed to draw the graph.
	protected XYMultipleSeriesDataset buildBarData(String[] titles, List<double[]> values) {  
	  	XYMultipleSeriesDataset series = new XYMultipleSeriesDataset();  
	  	int length = titles.length;  
	  	// Assumes values holds at least as many arrays as titles has entries; each title pairs
	  	// with the array at the same index.
	  	for (int i = 0; i < length; i++) {  
	    	CategorySeries barSeries = new CategorySeries(titles[i]);  
	    	double[] v = values.get(i);   
	    	for (double value : v) {  
	      		barSeries.add(value);  
	    	}  
	    	series.addSeries(barSeries.toXYSeries());  
	  	}  
	  	return series;  
	}
	
	// Method to build the XYMultipleSeriesRenderer for the bar graph.
	protected XYMultipleSeriesRenderer buildRenderer(int[] colors) {
		XYMultipleSeriesRenderer r = new XYMultipleSeriesRenderer();
		r.setAxisTitleTextSize(16.0F);
	    r.setChartTitleTextSize(20.0F);
	    r.setLabelsTextSize(15.0F);  
	    r.setLegendTextSize(15.0F);
	    int length = colors.length;
	    for (int i = 0; i < length; i++) {
			SimpleSeriesRenderer ssr = new SimpleSeriesRenderer();
			ssr.setColor(colors[i]);
			r.addSeriesRenderer(ssr);
		}
		return r;
	  }
	
	/**
	 * Recomputes the date of the current page and redraws both the chart and that page's summary;
	 * it does nothing until onCreateView has built the pager and adapter.
	 */
	void refreshAll()
	{
	  if(pagerAdapter != null)
	  {
	    pagerAdapter.notifyDataSetChanged();
	    // Same page-to-date mapping as the adapter: the current item at pageCount - 1 gives an
	    // offset of zero days, which is today.
	    String dateStr=new SimpleDateFormat("yyyy-MM-dd").format(new Date((System.currentTimeMillis() - (long)(pageCount - viewPager.getCurrentItem() - 1) * 3600*24*1000)));
		loadChart(dateStr);
		// Page views carry the tag "tag" + position, so this finds the view of the current page;
		// it returns null if that page is not instantiated yet, and updateSummary then skips it.
		updateSummary(viewPager.findViewWithTag("tag"+viewPager.getCurrentItem()), dateStr);
	  }
	}
	
	// Method to set properties of the renderer to customise the look.
	protected void configureRenderer(XYMultipleSeriesRenderer renderer, String title, String xLabel,
	      String yLabel, double xMin, double xMax, double yMin, double yMax,
	      int axesColor, int labelsColor) {
	    renderer.setChartTitle(title);
	    renderer.setXTitle(xLabel);
	    renderer.setYTitle(yLabel);
	    renderer.setXAxisMin(xMin);
	    renderer.setXAxisMax(xMax);
	    renderer.setYAxisMin(yMin);
	    renderer.setYAxisMax(yMax);
	    renderer.setAxesColor(axesColor);
	    renderer.setLabelsColor(labelsColor);
	  }

	/**
	 * Falls back to an empty DayData with the stored step goal, or 10500 when none is saved, so a
	 * day without records still shows a target. A page not instantiated yet (null view) is filled
	 * by the adapter when it is.
	 */
	void updateSummary(View view, String date){
	  if(view == null){
		return;
	  }
	  DayData dayData = dataStore.findByDate(date);
	  if(dayData == null){
		// 显示默认目标
		PrefsHelper prefs = new PrefsHelper(getActivity(), "health_goal");
	    long targetStep = prefs.getInt("recommend_steps", 10500);
	    dayData = new DayData();
	    dayData.target = targetStep;
	  }
	  ((TextView)view.findViewById(R.id.current_step)).setText(dayData.getCurrentStep()+"");
	  ((TextView)view.findViewById(R.id.target)).setText(dayData.getTarget()+"");
	  ((TextView)view.findViewById(R.id.calories)).setText(dayData.formatCalories()+"");
	  ((TextView)view.findViewById(R.id.distance)).setText(dayData.formatDistance()+"");
	  ((TextView)view.findViewById(R.id.duration)).setText(dayData.formatDuration()+"");
	  ((TextView)view.findViewById(R.id.degree)).setText(dayData.formatDegree()+"");
	}
	
	/**
	 * Draws one bar per hour for the given day and replaces whatever chart the container held
	 * before.
	 */
	public void loadChart(String dateStr){
		double maxStep = 0;
		DayData dayData = dataStore.findByDate(dateStr);
		PrefsHelper prefs = new PrefsHelper(getActivity(), "health_goal");
	    long targetStep = prefs.getInt("recommend_steps", 10500);
	    if(dayData == null){
	    	  dayData = new DayData();
	    	  dayData.target = targetStep;
	      }
		// 每小时的步数，以冒号分隔
		String detail = dayData.getDetail(); 
		// Holds 24 slots, one per hour; a detail string with more than 24 colon-separated parts
		// would overflow this array, and a non-integer part throws NumberFormatException.
		double[] data = new double[24];
	    if(detail == null){
	    	maxStep = 0;
		}
		else{
			String[] subData = detail.split(":");
			for(int i=0; i<subData.length; i++){
				data[i] = Integer.valueOf(subData[i]);
				if(data[i] > maxStep)
				{
					maxStep = data[i];
				}
			}
		}
		String [] titles = { "" };
	    List<double[]> values = new ArrayList<double[]>();
	    values.add(data);
	    int [] colors = new int[] { Color.BLUE };
	    XYMultipleSeriesRenderer renderer = buildRenderer(colors);
	    renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
	    // X range 0.5 to 25 leaves half a bar of margin around bars 1 to 24; the y maximum gets
	    // 200 steps of headroom above the tallest bar, so an empty day still spans 0 to 200.
	    configureRenderer(renderer, "", "", "", 0.5, 25, 0, maxStep + 200, Color.GRAY, Color.LTGRAY);
	    renderer.setXLabels(1);
	    renderer.setYLabels(10);
	    // Bar n shows hour n - 1, so only every third hour is labelled, for example bar 3 as hour
	    // 2.
	    renderer.addXTextLabel(3.0, "2");
	    renderer.addXTextLabel(6.0, "5");
	    renderer.addXTextLabel(9.0, "8");
	    renderer.addXTextLabel(12.0, "11");
	    renderer.addXTextLabel(15.0, "14");
	    renderer.addXTextLabel(18.0, "17");
	    renderer.addXTextLabel(21.0, "20");
	    renderer.addXTextLabel(24.0, "23");
	    
	    renderer.setPanEnabled(false, false);
	    renderer.setZoomEnabled(false, false);
	    renderer.setBackgroundColor(Color.WHITE);
	    renderer.setMarginsColor(Color.WHITE);

	    
	    renderer.setShowLegend(false);
		renderer.setBarSpacing(0.3);
		// 动态为鉴图中的图形额外加上更多的风格效果
		int length = renderer.getSeriesRendererCount();
	    for (int i = 0; i < length; i++) {
	      SimpleSeriesRenderer r = renderer.getSeriesRendererAt(i);
	      r.setDisplayChartValues(true);
	    }
	    GraphicalView chart = ChartFactory.getBarChartView(getActivity(), buildBarData(titles, values), renderer, BarChart.Type.DEFAULT);
	    // Removing the old chart first keeps the container from stacking one chart per reload.
	    chartContainer.removeAllViews();
		chartContainer.addView(chart);
		chartContainer.invalidate();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails fast with a clearer message when the host activity does not implement the listener
		// interface.
		try {
			listener = (OnSportFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnSportFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			param1 = getArguments().getString(ARG_PARAM1);
			param2 = getArguments().getString(ARG_PARAM2);
		}

		// 初始化数据存储
		activity = getActivity();
		// The night store shares the day store's database, so both must be created together, and
		// before onCreateView binds them to the activity.
		dataStore = new DayDataStore(activity);
		nightStore = new NightDataStore(activity, dataStore.database);
	}

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		boolean initializedNewView = false;
		// The view is held only weakly; if it is still alive it is detached from its old parent
		// and reused without rebuilding the pager, since a view cannot have two parents.
		if (contentView != null && contentView.get() != null) {
			view = contentView.get();
			ViewGroup parent = (ViewGroup)view.getParent();
			if (parent != null){
				parent.removeView(view);
			}				
		} else {
			view = inflater.inflate(R.layout.fragment_sport2,
					null);
			contentView = new WeakReference<View>(view);
			initializedNewView = true;
		}
		
		if (initializedNewView) {

			this.inflater = inflater;

			chartContainer = (LinearLayout) view.findViewById(R.id.chart_view);

			viewPager = (ViewPager) view.findViewById(R.id.viewpager);
			pagerAdapter = new SportPagerAdapter(this);
			viewPager.setAdapter(pagerAdapter);
			// Starts on the last page, which is today.
			viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
			viewPager.setOnPageChangeListener(new SportPageChangeListener(this));

			// 绑定数据源
			((MainActivity) getActivity()).bindDataSources(dataStore, nightStore,
					viewPager.getAdapter());

			String dateStr = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date(System.currentTimeMillis()));

			loadChart(dateStr);
		}
		
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

}
