/*
 * Settings screen that handles its own row clicks and checkbox changes. The unit and language rows
 * open dialogs built from SettingItem lists. The about and upgrade rows start other activities.
 * The restart row asks for confirmation only while the UART service reports a connected state.
 * Choices are kept in the "system_setting" preferences: "sync_enable" as 0 or 1, and "length_unit"
 * and "language" as strings. The service is bound in onCreate and unbound in onDestroy through a
 * single connection object. The dialog listeners receive this activity and read its index fields.
 */
package com.zalrenix.jungle.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothProfile;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrenix.jungle.data.PrefsHelper;
import com.zalrenix.jungle.service.UartService;
import com.jungle.zhouhai.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SystemSettingActivity extends Activity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private ImageView backButton = null;
    private RelativeLayout unitSettingLayout;
    private RelativeLayout languageSettingLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout upgradeLayout;
    private RelativeLayout restartLayout;
	TextView lengthUnitText;
	TextView languageText;

	private TextView syncStatusText = null;
	private CheckBox syncSwitch = null;
	public AlertDialog.Builder dialogBuilder = null;

    UartService uartService;
    PrefsHelper preferences = null;
	
	String language = null;
	/**
	 * In each group, 1 marks the selected entry and 0 the others. These flags are passed into the
	 * SettingItem rows.
	 */
	public int metricUnitIndex = 1;
	public int englishUnitIndex = 0;
	public int taiwanLanguageIndex = 0;
	public int chineseLanguageIndex = 1;
	public int englishLanguageIndex = 0;

	private final ServiceConnection serviceConnection = new SystemSettingServiceConnection(this);

	/**
	 * Relaunches the app's launch activity. FLAG_ACTIVITY_CLEAR_TOP removes any activities above
	 * an existing instance of it in the task.
	 */
	final void restartApp() {
		Intent intent = this.getPackageManager().getLaunchIntentForPackage(getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	// sets the dialog's private mShowing flag through reflection
	final void setDialogShowing(DialogInterface dialog, boolean showing) {
		try {
			// The field is looked up on the direct superclass of the dialog's runtime class. Any
			// failure is printed and otherwise ignored.
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, showing);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindUartService() {
		Intent gattServiceIntent = new Intent(this, UartService.class);
		bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Guards against any call made before onCreate has found syncStatusText.
		if (syncStatusText == null)
			return;
		if (isChecked) {
			syncStatusText.setText(R.string.text_on);
			preferences.putInt("sync_enable", 1);
		} else {
			syncStatusText.setText(R.string.text_off);
			preferences.putInt("sync_enable", 0);
		}
	}

	@Override
	public void onClick(View view) {
		String language = null;
		String[] lengthUnits = null;
		ArrayList<SettingItem> settingItems = null;
		SettingItemAdapter itemAdapter = null;
		// Dispatches on the clicked row, since this activity is the one click listener for all
		// five rows.
		switch (view.getId()) {
		case R.id.setting_unit_setting:
			settingItems = new ArrayList<SettingItem>();
			// The unit flags as they are now set the initial selection of each row.
			settingItems.add(new SettingItem(this, R.string.setting_length_unit_english, englishUnitIndex, 0));
			settingItems.add(new SettingItem(this, R.string.setting_length_unit_metric, metricUnitIndex, 0));
			itemAdapter = new SettingItemAdapter(this, this, R.layout.selector_item, settingItems);
			dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle(R.string.setting_unit);

			// Holds a single entry, "km", and the same array object is given to both the item
			// listener and the confirm listener.
			lengthUnits = new String[] { "km" };
			dialogBuilder.setAdapter(itemAdapter, new LengthUnitDialogListener(this, settingItems, lengthUnits, itemAdapter));

			// The dialog is not cancelable, so it closes only through its buttons or its
			// listeners.
			dialogBuilder.setCancelable(false);
			dialogBuilder.setPositiveButton(R.string.global_btn_ok, new LengthUnitConfirmListener(this, lengthUnits));
			dialogBuilder.setNegativeButton(R.string.global_btn_cancel, new SystemSettingDialogDismissListener(this));
			dialogBuilder.create().show();
			break;
		case R.id.setting_language_setting:
			// The default is "en_US". Any code other than zh_CN or zh_TW selects English, so
			// exactly one flag is 1 in each case.
			language = preferences.getString("language", "en_US");
			if (language.equals("zh_CN")) {
				englishLanguageIndex = 0;// english
				taiwanLanguageIndex = 0;// traditional chinese
				chineseLanguageIndex = 1;// simple chinese
			} else if (language.equals("zh_TW")) {
				englishLanguageIndex = 0;// english
				taiwanLanguageIndex = 1;// traditional chinese
				chineseLanguageIndex = 0;// simple chinese
			} else {
				englishLanguageIndex = 1;// english
				taiwanLanguageIndex = 0;// traditional chinese
				chineseLanguageIndex = 0;// simple chinese
			}
			settingItems = new ArrayList<SettingItem>();
			settingItems.add(new SettingItem(this, R.string.setting_language_chinese, chineseLanguageIndex, 0));
			settingItems.add(new SettingItem(this, R.string.setting_language_english, englishLanguageIndex, 0));
			settingItems.add(new SettingItem(this, R.string.setting_language_chinese_TW, taiwanLanguageIndex, 1));
			itemAdapter = new SettingItemAdapter(this, this, R.layout.selector_item, settingItems);
			dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle(R.string.setting_language);

			dialogBuilder.setAdapter(itemAdapter, new LanguageSelectListener(this, settingItems, itemAdapter));
			dialogBuilder.setCancelable(false);
			dialogBuilder.setPositiveButton(R.string.global_btn_ok, new LanguageSaveListener(this));
			dialogBuilder.setNegativeButton(R.string.global_btn_cancel, new DialogConfirmListener(this));
			dialogBuilder.create().show();
			break;
		case R.id.setting_aboutus_setting:
			startActivity(new Intent(this, AboutUsAcivity.class));
			break;
		case R.id.setting_upgrade_setting:
			startActivity(new Intent(this, FirmwareInfoActivity.class));
			break;
		case R.id.setting_restart_setting:
			// The short-circuit keeps getState from being called while uartService is still null.
			if ((uartService != null)&&(uartService.getState() == BluetoothProfile.STATE_CONNECTED)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.notice);
				builder.setMessage(R.string.reboot_conform);
				builder.setPositiveButton(R.string.global_btn_ok, new DisconnectConfirmListener(this));
				builder.setNegativeButton(R.string.global_btn_cancel, new DialogDismissListener(this));
				builder.create().show();
			} else {
				Toast.makeText(this, R.string.no_connection_notice, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting);
        backButton = (ImageView) findViewById(R.id.menu_back_btn);
        backButton.setOnClickListener(new SystemSettingBackListener(this));
		bindUartService();
		
		preferences = new PrefsHelper(this, "system_setting");
		unitSettingLayout = (RelativeLayout) findViewById(R.id.setting_unit_setting);
		unitSettingLayout.setOnClickListener(this);
		languageSettingLayout = (RelativeLayout) findViewById(R.id.setting_language_setting);
		languageSettingLayout.setOnClickListener(this);
		aboutUsLayout = (RelativeLayout) findViewById(R.id.setting_aboutus_setting);
		aboutUsLayout.setOnClickListener(this);
        upgradeLayout = (RelativeLayout) findViewById(R.id.setting_upgrade_setting);
        upgradeLayout.setOnClickListener(this);
        restartLayout = (RelativeLayout) findViewById(R.id.setting_restart_setting);
        restartLayout.setOnClickListener(this);

	    lengthUnitText = (TextView) findViewById(R.id.setting_length_unit);
        languageText = (TextView) findViewById(R.id.setting_language_unit);

        syncStatusText = (TextView) findViewById(R.id.setting_sync_status);
        syncSwitch = (CheckBox) findViewById(R.id.setting_sync_switch);
        syncSwitch.setOnCheckedChangeListener(this);
        // Any nonzero value means on. The default 0 leaves sync off on first run.
        int syncEnabled = preferences.getInt("sync_enable", 0);
		// The listener is registered first, so when setChecked changes the state, onCheckedChanged
		// runs and writes back the same value.
		syncSwitch.setChecked(syncEnabled != 0);
		syncStatusText.setText(syncEnabled == 0 ? R.string.text_off : R.string.text_on);

		String lengthUnit = this.preferences.getString("length_unit", "km");
		// Only "em" shows the English unit. The default "km" and any other value show metric.
		if (lengthUnit.equals("em"))
			lengthUnitText.setText(R.string.setting_length_unit_english);
		else
			lengthUnitText.setText(R.string.setting_length_unit_metric);

		// Same fallback as in the dialog: anything other than zh_CN or zh_TW shows English.
		String language = this.preferences.getString("language", "en_US");
		if (language.equals("zh_CN"))
			languageText.setText(R.string.setting_language_chinese);
		else if (language.equals("zh_TW"))
			languageText.setText(R.string.setting_language_chinese_TW);
		else
			languageText.setText(R.string.setting_language_english);

	}

	@Override
	protected void onDestroy() {
		// Releases the binding made in onCreate by using the same connection object.
		unbindService(serviceConnection);
		super.onDestroy();
	}

}
