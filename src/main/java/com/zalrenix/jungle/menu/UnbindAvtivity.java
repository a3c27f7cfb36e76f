package com.zalrenix.jungle.menu;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;

import com.zalrenix.jungle.service.UartService;
import com.jungle.zhouhai.R;

/**
 * Screen for unbinding from the device; binds the service on creation, unbinds it on destroy, and
 * reports the connection status when left with the back key or button.
 */
public class UnbindAvtivity extends Activity {

	private Button unbindButton;
	private ImageView backButton;
	UartService uartService;
	boolean connected = true;

	private final ServiceConnection serviceConnection = new UnbindServiceConnection(this);

	private void bindUartService() {
		Intent gattServiceIntent = new Intent(this, UartService.class);
		bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unbind_avtivity);
		bindUartService();
		backButton = (ImageView) findViewById(R.id.menu_back_btn);
		backButton.setOnClickListener(new UnbindBackListener(this));

		unbindButton = (Button) findViewById(R.id.unbind_button);
		unbindButton.setOnClickListener(new UnbindDisconnectListener(this));
	}

	@Override
	protected void onDestroy() {
		unbindService(serviceConnection);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns "connect_status" with RESULT_OK, as the back button does.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("connect_status", connected);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
