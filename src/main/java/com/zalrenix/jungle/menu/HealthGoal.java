/*
 * Screen for health goals. It reads stored step and sleep recommendations from the "health_goal"
 * preferences into two seek bars, and it binds the UART service on creation. The seek bar and
 * toggle listeners, and the service connection, each receive this activity and work through its
 * package fields. The static preferences field gets a new value each time onCreate runs.
 */
package com.zalrenix.jungle.menu;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrenix.jungle.data.PrefsHelper;
import com.zalrenix.jungle.service.UartCommands;
import com.zalrenix.jungle.service.UartService;
import com.jungle.zhouhai.R;

/**
 * Health goal screen: restores the step and sleep goals into seek bars and sends a goal command to
 * the device when it is destroyed, provided the service is bound, then unbinds it.
 */
public class HealthGoal extends Activity {

    TextView stepText = null;
    TextView sleepText = null;

    SeekBar stepSeekBar = null;
	SeekBar sleepSeekBar = null;
	
	UartService uartService = null;
	
    private ImageView backButton = null;
	/**
	 * Static, so all instances share it, and the newest onCreate replaces it.
	 */
	public static PrefsHelper preferences = null;
	private TextView sportsSuggestion;
	private TextView sleepSuggestion;
	
	/**
	 * Step value that onDestroy encodes into the goal command. This class only sets it to 0.
	 */
	int stepGoal = 0;
	boolean awaitingFirstTap = true;
	
	/**
	 * Kept as one object because unbindService in onDestroy must get the same connection that
	 * bindService got.
	 */
	private final ServiceConnection serviceConnection = new HealthGoalServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_goal);
		preferences = new PrefsHelper(this, "health_goal");
        backButton = (ImageView) findViewById(R.id.menu_back_btn);
        backButton.setOnClickListener(new HealthGoalBackListener(this));
		bindUartService();
		
		int recommendSteps = preferences.getInt("recommend_steps",10000);
        stepText = (TextView) findViewById(R.id.health_goal_step);
		stepSeekBar = (SeekBar) findViewById(R.id.step_recommand_seekbar);
		// The listener is registered before setProgress, so the listener sees the restored value
		// whenever it changes the bar's progress. The default is 10000 when nothing is stored.
		stepSeekBar.setOnSeekBarChangeListener(new RecommendStepsSeekListener(this));
		stepSeekBar.setProgress(recommendSteps);
		
		// Sleep is stored in minutes, with a default of 480. For example, 480 minus 360 gives seek
		// bar progress 120.
		int recommendSleep = preferences.getInt(
				"recommend_sleep_time", 480);
		sleepText = (TextView) findViewById(R.id.health_goal_sleep);
		sleepSeekBar = (SeekBar) findViewById(R.id.sleep_recommand_seekbar);
		sleepSeekBar.setOnSeekBarChangeListener(new RecommendSleepSeekListener(this));
		// the sleep seek bar starts at six hours
		sleepSeekBar.setProgress(recommendSleep - 6 * 60);
		
		sleepSuggestion = (TextView) findViewById(R.id.suggestion_sleep_text);
		sleepSuggestion.setOnClickListener(new SleepGoalToggleListener(this));
		sportsSuggestion = (TextView) findViewById(R.id.suggestion_sports_text);
		sportsSuggestion.setOnClickListener(new StepsGoalToggleListener(this));

	}

	
	private void bindUartService()
	{
		Intent gattServiceIntent = new Intent(this, UartService.class);
		bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);
	}
	@Override
	protected void onDestroy() {
		// The packet is sent after super.onDestroy but before unbindService, so the service is
		// still bound while it sends.
		super.onDestroy();
		if (uartService != null) {
			uartService.sendPacket(UartCommands.buildGoalCommand(stepGoal));
			setResult(RESULT_OK);
		}
		// Runs even when uartService is null, and so releases the binding made in onCreate in
		// every case.
		unbindService(serviceConnection);

	}
}
