/*
 * Firmware info screen that only inflates its layout and connects the back image to a listener
 * that receives this activity.
 */
package com.zalrenix.jungle.menu;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.jungle.zhouhai.R;

public class FirmwareInfoActivity extends Activity {

    private ImageView backButton = null;
	String tag = "FirmwareInfoActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firmware_info_acivity);
		// setContentView must run first, because findViewById looks up views in the layout it
		// inflated.
		backButton = (ImageView) findViewById(R.id.menu_back_btn);
        backButton.setOnClickListener(new FirmwareInfoBackListener(this));
	}
}
