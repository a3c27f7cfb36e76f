/*
 * Trend screen with sport and sleep tabs. Each tab change builds a new fragment with fixed
 * arguments and puts it in place of whatever is in the content container. onCreate opens the day
 * and night data stores as public fields, and the night store shares the day store's database.
 */
package com.zalrenix.jungle.menu;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.zalrenix.jungle.ChildSwitchable;
import com.zalrenix.jungle.SleepTrendFragment;
import com.zalrenix.jungle.SportTrendFragment;
import com.zalrenix.jungle.TrendFragmentListener;
import com.zalrenix.jungle.data.DayDataStore;
import com.zalrenix.jungle.data.NightDataStore;
import com.jungle.zhouhai.R;

public class TrendActivity extends android.support.v4.app.FragmentActivity implements
		RadioGroup.OnCheckedChangeListener, ChildSwitchable, TrendFragmentListener {
    private Fragment sportFragment;
    private Fragment sleepFragment;
	private RadioGroup tabGroup = null;
	private FragmentManager fragmentManager = null;
	public DayDataStore dayStore = null;
	public NightDataStore nightStore = null;
	
	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkId) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment fragment = null;
		switch (checkId) {
		case R.id.tab_sport:
			Log.d("TrendActivity", "tab_sport mSportTrendFragment:"+ sportFragment);
			// A new fragment is made on every switch. The sportFragment and sleepFragment fields
			// are only logged here and are never assigned.
			fragment = SportTrendFragment.newInstance("aa","bb");
			Log.d("TrendActivity", "tab_sport checked fragment:" + fragment);
			break;
		case R.id.tab_sleep:
			Log.d("TrendActivity", "tab_sleep mSleepTrendFragment:"+ sleepFragment);
			fragment = SleepTrendFragment.newInstance("aa","bb");
			Log.d("TrendActivity", "tab_sleep checked fragment:" + fragment);
			break;
		default:
			break;
		}	
		// replace removes any fragment in trend_content before adding the new one, and commit
		// schedules the change.
		ft.replace(R.id.trend_content, fragment);
		ft.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trend);

		dayStore = new DayDataStore(this);
		// Created after dayStore because it takes the day store's database.
		nightStore = new NightDataStore(this, this.dayStore.database);

		ImageView backButton = (ImageView) this.findViewById(R.id.menu_back_btn);
		backButton.setOnClickListener(new TrendBackListener(this));

		fragmentManager = this.getFragmentManager();
		tabGroup = (RadioGroup) findViewById(R.id.tab_btn);
		// The listener is set before check, so checking tab_sport runs onCheckedChanged and shows
		// the sport fragment at start.
		tabGroup.setOnCheckedChangeListener(this);
		tabGroup.check(R.id.tab_sport);
	}
}
