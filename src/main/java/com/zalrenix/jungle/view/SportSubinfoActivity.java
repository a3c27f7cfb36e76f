/*
 * Shows one day's activity for the date in the intent extra "date". loadRecord reads the record
 * from DayDataStore, falling back to an empty record with detail "0:0". fillChart then draws a
 * 24-bar chart of the colon-separated values in the record's detail, and the text views get steps,
 * distance, calories, duration and degree. The chart is rebuilt through ChartBuilder each time and
 * replaces whatever the container held.
 */
package com.zalrenix.jungle.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrenix.jungle.data.DayData;
import com.zalrenix.jungle.data.DayDataStore;
import com.jungle.zhouhai.R;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.ArrayList;
import java.util.List;

public class SportSubinfoActivity extends Activity {
	private DayDataStore dataManager;
	private LinearLayout chartContainer;
	private TextView stepsView;
	private TextView distanceView;
	private TextView calView;
	private TextView durationView;
	private TextView degreeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String date = getIntent().getStringExtra("date");
		setContentView(R.layout.activity_sport_subinfo);
		ImageView backBtn = (ImageView) findViewById(R.id.menu_back_btn);

		backBtn.setOnClickListener(new SportBackClickListener(this));

		dataManager = new DayDataStore(this);

		chartContainer = (LinearLayout) findViewById(R.id.sport_chart);
		stepsView = (TextView) findViewById(R.id.sub_run_steps);
		distanceView = (TextView) findViewById(R.id.sub_run_distance);
		calView = (TextView) findViewById(R.id.sub_run_cal);
		durationView = (TextView) findViewById(R.id.sub_run_dur);
		degreeView = (TextView) findViewById(R.id.sub_run_degree);
		
		TextView sportDetailTitle= (TextView) findViewById(R.id.sport_detail_title);
		sportDetailTitle.setText(date);
		

		loadRecord(date);
	}

	private void loadRecord(String date) {

		DayData data = dataManager.findByDate(date);
		// A missing record is replaced by an empty DayData whose detail "0:0" yields two zero bars
		// and a flat chart.
		if (data == null) {
			data = new DayData();
			data.setDetail("0:0");

		}
		fillChart(data);
		stepsView.setText("" + data.getCurrentStep());
		distanceView.setText("" + data.formatDistance());
		calView.setText("" + data.formatCalories());
		durationView.setText(data.formatDuration());
		degreeView.setText(data.formatDegree());
	}

	void fillChart(DayData data) {
		String detail;
		ChartBuilder builder = new ChartBuilder();
		if (data == null) {
			data = new DayData();
		}
		detail = data.getDetail();

		Log.d("SportSubinfoActivity", "fill chart view sport_details:" + detail);

		// One slot per bar; slots not filled from the detail stay 0.
		double[] amplitude = new double[24];
		String[] titles = new String[] { "" };

		double maxNumber = 0;

		if(detail!=null){
			// hourly step counts separated by ':'
			String[] values = detail.split(":");

			for (int i = 0; i < values.length; i++) {
				// Each entry must be an integer string, or Integer.valueOf throws
				// NumberFormatException; maxNumber tracks the tallest bar for the y range.
				amplitude[i] = Integer.valueOf(values[i]);
				if (amplitude[i] > maxNumber) {
					maxNumber = amplitude[i];
				}

			}
		}

		List<double[]> seriesValues = new ArrayList<double[]>();
		seriesValues.add(amplitude);

		int[] colors = new int[] { Color.BLUE };
		XYMultipleSeriesRenderer renderer = builder.buildRenderer(colors);
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		// Bars sit at x = 1..24, so the range 0.5 to 25 frames them. The y axis tops out 200 above
		// the tallest bar, e.g. a peak of 1000 gives 0 to 1200, and an all-zero day gives 0 to
		// 200.
		builder.configureRenderer(renderer, "", "", "", 0.5, 25, 0,maxNumber+200, Color.GRAY, Color.LTGRAY);
		// Asks for about one numeric x label. The text labels below tag every third bar, and bar x
		// holds array index x-1, so x=3 is labelled "2".
		renderer.setXLabels(1);
		renderer.setYLabels(10);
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

		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			renderer.getSeriesRendererAt(i).setDisplayChartValues(true);
		}

		BarChart.Type chartType = BarChart.Type.DEFAULT;
		XYMultipleSeriesDataset dataset = builder.buildSeries(titles, seriesValues);
		GraphicalView chartView = ChartFactory.getBarChartView(this, dataset, renderer, chartType);
		// Old chart views are removed first so repeated calls never stack charts in the container.
		chartContainer.removeAllViews();
		chartContainer.addView(chartView);

	}

}
