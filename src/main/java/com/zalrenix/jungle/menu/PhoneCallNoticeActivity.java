/*
 * Screen for the phone call notice. It offers 17 delay labels in a number picker, shows the
 * currently stored choice as a text, and leaves saving to a confirm listener that receives this
 * activity. The delay is read from the "main_sup" preferences as a picker index, with a default of
 * 4.
 */
package com.zalrenix.jungle.menu;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalrenix.jungle.data.PrefsHelper;
import com.jungle.zhouhai.R;

public class PhoneCallNoticeActivity extends Activity {
	
	private final String tag = "PhoneCallNoticeActivity";

	/**
	 * Index 0 holds the disabled label. For i from 1 to 16, index i shows i-1 with the time unit,
	 * so the default index 4 shows 3.
	 */
	String[] delayLabels = new String[17];
	private NumberPicker delayPicker = null;
	TextView delayResult = null;
	PrefsHelper preferences = null;
	private Button saveButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_call_notice);
		
		for (int i = 0; i < delayLabels.length; i++) {
			if (i == 0)
				delayLabels[i] = getResources().getString(R.string.disable);
			else
				delayLabels[i] = String.valueOf(i - 1) + " " + getResources().getString(R.string.time_unit);
		}
		
		preferences = new PrefsHelper(this, "main_sup");
		int delay = preferences.getInt("phone_call_notify_delay", 4);
		
		ImageView backButton = (ImageView) this.findViewById(R.id.menu_back_btn);
		backButton.setOnClickListener(new PhoneCallNoticeBackListener(this));
		
		delayResult = (TextView) this.findViewById(R.id.notice_delay_rst);
		
		delayPicker = (NumberPicker) this.findViewById(R.id.notice_delay_picker);
		delayPicker.setMinValue(0);
		// The range 0 to 16 matches the 17 labels, as setDisplayedValues requires.
		delayPicker.setMaxValue(16);
		delayPicker.setDisplayedValues(delayLabels);
		delayPicker.setOnValueChangedListener(new DelayValueChangeListener(this));
		// setValue does not call the value-change listener, so the result text below is set by
		// hand to match.
		delayPicker.setValue(delay);
		// Index 0 names the disabled state, so it gets the prefix but no suffix.
		if (delay == 0) {
			delayResult.setText(getResources().getString(R.string.prefix_notice_call) + " " + delayLabels[0]);
		} else {
			// Shows the same label as the picker for the stored index.
			delayResult.setText(getResources().getString(
					R.string.prefix_notice_call)
					+ " "
					+ delayLabels[delay]
					+ getResources().getString(R.string.subfix_notice_call));
		}
		
		saveButton = (Button) findViewById(R.id.phone_call_save);
		saveButton.setOnClickListener(new PhoneCallNoticeConfirmListener(this));

	}
}
