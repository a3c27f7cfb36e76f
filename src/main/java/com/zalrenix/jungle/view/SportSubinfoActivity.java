package com.zalrenix.jungle.view;

import a.a.b_2;
import a.a.c.d;
import a.a.c.e;
import a.a.c.f;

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
		String mSteps;
		ChartBuilder cb = new ChartBuilder();
		if (data == null) {
			data = new DayData();
		}
		mSteps = data.getDetail();

		Log.d("SportSubinfoActivity", "fill chart view sport_details:" + mSteps);

		double[] amplitude = new double[24];
		String[] titles = new String[] { "" };

		double maxNumber = 0;

		if(mSteps!=null){
			// hourly step counts separated by ':'
			String[] values = mSteps.split(":");

			for (int i = 0; i < values.length; i++) {
				amplitude[i] = Integer.valueOf(values[i]);
				if (amplitude[i] > maxNumber) {
					maxNumber = amplitude[i];
				}

			}
		}

		List<double[]> data_total = new ArrayList<double[]>();
		data_total.add(amplitude);

		int[] colors = new int[] { Color.BLUE };
		d mRenderer = cb.buildRenderer(colors);
		mRenderer.a(e.HORIZONTAL);
		cb.configureRenderer(mRenderer, "", "", "", 0.5, 25, 0,maxNumber+200, Color.GRAY, Color.LTGRAY);
		mRenderer.p(1);
		mRenderer.r(10);
		mRenderer.a(3.0, "2");
		mRenderer.a(6.0, "5");
		mRenderer.a(9.0, "8");
		mRenderer.a(12.0, "11");
		mRenderer.a(15.0, "14");
		mRenderer.a(18.0, "17");
		mRenderer.a(21.0, "20");
		mRenderer.a(24.0, "23");
		mRenderer.b(false, false);
		mRenderer.a(false, false);
		mRenderer.b(Color.WHITE);
		mRenderer.s(Color.WHITE);
		mRenderer.a(false);
		mRenderer.e(0.3);

		int length = mRenderer.c();
		for (int i = 0; i < length; i++) {
			((f) mRenderer.a(i)).a(true);
		}

		a.a.a.c mCharType = a.a.a.c.DEFAULT;
		a.a.b.d mDataset = cb.buildSeries(titles, data_total);
		b_2 mChartView = a.a.a_2.a(this, mDataset, mRenderer, mCharType);
		chartContainer.removeAllViews();
		chartContainer.addView(mChartView);

	}

}
