/*
 * Shows one night's sleep for the date passed in the intent extra "date". onCreate binds the
 * views, loads the record from a NightDataStore over the DayDataStore database, then draws the
 * chart and fills the summary texts. mService, sleepDataSource and handler are package-private;
 * SleepServiceConnection writes the first two and sends messages through the third.
 */
package com.zalrenix.jungle.view;

import android.app.Activity;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrenix.jungle.data.DayDataStore;
import com.zalrenix.jungle.data.NightData;
import com.zalrenix.jungle.data.NightDataStore;
import com.zalrenix.jungle.service.UartService;
import com.jungle.zhouhai.R;

import java.util.Arrays;

public class SleepSubinfoActivity extends Activity {

	Handler handler;
	UartService mService = null;
	private SleepChartView sleepChart;
	private TextView asleepTimeView;
	private TextView realSleepView;
	private TextView deepSleepView;
	private TextView lightSleepView;
	private TextView awakeLongView;
	private TextView awakeTimesView;
	private TextView totalSleepView;
	NightDataStore sleepDataSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sleep_subinfo);

		String date = getIntent().getStringExtra("date");


		ImageView backBtn = (ImageView) findViewById(R.id.menu_back_btn);
		
		TextView sleepDetailTitle = (TextView) findViewById(R.id.sleep_detail_title);
		sleepDetailTitle.setText(date);

		backBtn.setOnClickListener(new SleepBackClickListener(this));

		DayDataStore datastore = new DayDataStore(this);
		// The night store reuses the day store's database handle rather than opening its own.
		sleepDataSource = new NightDataStore(this, datastore.database);

		sleepChart = (SleepChartView) findViewById(R.id.sleep_chart);

		asleepTimeView = (TextView) findViewById(R.id.asleep_time);
		realSleepView = (TextView) findViewById(R.id.real_sleep_time);
		deepSleepView = (TextView) findViewById(R.id.deep_sleep_time);
		lightSleepView = (TextView) findViewById(R.id.light_sleep_time);
		awakeLongView = (TextView) findViewById(R.id.awake_time_long);
		awakeTimesView = (TextView) findViewById(R.id.awake_time_times);
		totalSleepView = (TextView) findViewById(R.id.total_sleep_time);

		// Both calls below accept a null record: the chart gets its default axis and the summary
		// texts are left untouched.
		NightData sleepData = sleepDataSource.findByDate(date);
		updateSleepChart(sleepData);
		showSleepSummary(sleepData);

	}

	private final ServiceConnection mServiceConnection = new SleepServiceConnection(
			this);

	public void updateSleepChart(NightData data) {
		String[] xLabels = new String[2];

		// A record is drawn only when both the store and the record are present; otherwise the
		// fixed default axis is drawn with no items.
		if ((sleepDataSource != null) && (data != null)) {

			Log.d("SleepSubinfoActivity", "updata sleep chart view, start and end:"
					+ data.getStart() + " " + data.getStop());

			xLabels[0] = data.getStart();
			xLabels[1] = data.getStop();

			sleepChart.setxLabels(Arrays.asList(xLabels));
			sleepChart.setxMin(0);
			// The x axis spans 0 to getCurrentSleepTime, narrowed from long to int.
			sleepChart.setxMax((int) data.getCurrentSleepTime());

			sleepChart.setItems(data.segments);

			// invalidate schedules a redraw so the new range and segments are painted.
			sleepChart.invalidate();
		} else { 
			// nothing to show: fall back to the default range
			sleepChart.setItems(null);

			xLabels[0] = "22:00";
			xLabels[1] = "08:00";
			sleepChart.setxMax(480);
			sleepChart.setxMin(0);

			sleepChart.setxLabels(Arrays.asList(xLabels));
			sleepChart.invalidate();
		}
	}
	/**
	 * Writes each duration as two-digit hours and minutes, e.g. 75 minutes gives 75/60=1 → "01"
	 * and 75%60=15 → "15", shown as "01H:15M"; hours of 10 or more get no padding (600 →
	 * "10H:00M"). With null data nothing is written.
	 */
	void showSleepSummary(NightData data) {
		if (data != null) {

			long deep = data.getDeep();
			
			String deep_hour = deep / 60 < 10 ? "0" + deep / 60 : deep / 60 + "";
			String deep_min = deep % 60 < 10 ? "0" + deep % 60 : deep % 60 + "";
			deepSleepView.setText(deep_hour + "H:" + deep_min + "M");

			long light = data.getLight();
			String light_hour = light / 60 < 10 ? "0" + light / 60 : light / 60
					+ "";
			String light_min = light % 60 < 10 ? "0" + light % 60 : light % 60
					+ "";
			lightSleepView.setText(light_hour + "H:" + light_min + "M");

			// Real sleep is light plus deep minutes, e.g. 120 + 90 = 210 → "03H:30M".
			long realSleep = data.getLight() + data.getDeep();
			String realSleep_hour = realSleep / 60 < 10 ? "0" + realSleep / 60
					: realSleep / 60 + "";
			String realSleep_min = realSleep % 60 < 10 ? "0" + realSleep % 60
					: realSleep % 60 + "";
			realSleepView.setText(realSleep_hour + "H:" + realSleep_min + "M");

			long asleep = data.getCurrentSleepTime();

			String sl_hour = asleep / 60 < 10 ? "0" + asleep / 60 : asleep / 60
					+ "";
			String sl_min = asleep % 60 < 10 ? "0" + asleep % 60 : asleep % 60
					+ "";
			asleepTimeView.setText(sl_hour + "H:" + sl_min + "M");
			totalSleepView.setText(sl_hour + "H:" + sl_min + "M");

			long in_bed = data.getAsleep();
			String in_hour = in_bed / 60 < 10 ? "0" + in_bed / 60 : in_bed / 60
					+ "";
			String in_min = in_bed % 60 < 10 ? "0" + in_bed % 60 : in_bed % 60
					+ "";
			// This second write replaces the text set on asleepTimeView above, so it ends up
			// showing getAsleep while totalSleepView keeps getCurrentSleepTime.
			asleepTimeView.setText(in_hour + "H:" + in_min + "M");

			long awaketime = data.getWake();
			String awake_hour = awaketime / 60 < 10 ? "0" + awaketime / 60
					: awaketime / 60 + "";
			String awake_min = awaketime % 60 < 10 ? "0" + awaketime % 60
					: awaketime % 60 + "";
			awakeLongView.setText(awake_hour + "H:" + awake_min + "M");

			long awake_times = data.getWakeTimes();
			awakeTimesView.setText(awake_times + "");

		}

	}
}
