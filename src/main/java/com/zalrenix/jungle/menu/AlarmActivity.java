/*
 * Shows and edits two device alarms, each with a time and a repeat mask, kept in the alarm_setting
 * preferences. onCreate opens the preferences, binds UartService and then loads each alarm into
 * its views, wiring listeners that receive this activity. Each repeat mask uses bits 0x1 through
 * 0x40 for the seven day views and 0x80 for the on switch. saveAlarms writes both alarms to
 * preferences and sends them to the device in one packet, but only while the bound service reports
 * a connected state.
 */
package com.zalrenix.jungle.menu;

import android.app.Activity;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrenix.jungle.data.PrefsHelper;
import com.zalrenix.jungle.service.UartCommands;
import com.zalrenix.jungle.service.UartService;
import com.jungle.zhouhai.R;

/**
 * 闹钟提醒界面
 */
public class AlarmActivity extends Activity {

    String tag = "AlarmActivity";

    Context context = null;
    // 蓝牙服务
    UartService uartService = null;

    private ImageView backButton = null;
    private Button saveButton = null;
    private CheckBox alarm1Switch = null;
    private RelativeLayout alarm1TimeSelect = null;
    private PrefsHelper alarmPrefs = null;
    //重复时间记录
    int alarm1Repeat = 0;
    /**
     * Same bit layout as alarm1Repeat: day bits 0x1 to 0x40, switch bit 0x80; 0x85 means on with
     * the mon and wen views set.
     */
    int alarm2Repeat = 0;
    /**
     * Hour and minute are held as plain ints and padded only for display.
     */
    int alarm1Hour = 0;
    int alarm1Minute = 0;
    int alarm2Hour = 0;
    int alarm2Minute = 0;
    private CheckBox alarm2Switch = null;
    private RelativeLayout alarm2TimeSelect = null;
    private Intent serviceIntent = null;

    /**
     * Saves and sends nothing unless the service is bound and reports a connected state. The prefs
     * are written only in that case, so the stored and device values stay in step.
     */
    final void saveAlarms(){
        // 存取两个闹钟
        if (uartService != null) {
            if (uartService.getState() == BluetoothProfile.STATE_CONNECTED) {
                // Stored unpadded as hour:minute, e.g. 7 and 5 become "7:5"; loadAlarm1 and
                // loadAlarm2 split on the colon to read it back.
                alarmPrefs.putString("alarm1_time", alarm1Hour + ":" + alarm1Minute);
                alarmPrefs.putInt("alarm1_repeat", alarm1Repeat);
                alarmPrefs.putString("alarm2_time", alarm2Hour + ":" + alarm2Minute);
                alarmPrefs.putInt("alarm2_repeat", alarm2Repeat);
                // Both alarms travel in one command, so saving always resends the pair even if
                // only one changed.
                uartService.sendPacket(UartCommands.alarmCommand(0, alarm1Hour, alarm1Minute, alarm1Repeat, 1, alarm2Hour, alarm2Minute, alarm2Repeat));
                Toast.makeText(AlarmActivity.this, R.string.save_notice, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void loadAlarm1()
    {
        // 读取时间
        String alarm_time = alarmPrefs.getString("alarm1_time", "0:0");
        // The stored text must have the hour:minute form saveAlarms writes; the default "0:0"
        // gives 0 and 0.
        String[] sp = alarm_time.split(":");
        Log.d(tag, "init alarm alarm_time:" +alarm_time+" sp[0]:"+sp[0]+" sp[1]:"+sp[1]);
        alarm1Hour = Integer.parseInt(sp[0]);
        alarm1Minute = Integer.parseInt(sp[1]);
        // Pads to two digits for display, so hour 7 and minute 5 show as "07:05".
        String a1h = alarm1Hour < 10 ? "0"+alarm1Hour : ""+alarm1Hour;
        String a1m = alarm1Minute < 10? "0"+ alarm1Minute : ""+ alarm1Minute ;
        TextView alarm1TimeText = (TextView) findViewById(R.id.alarm1_time);
        alarm1TimeText.setText(a1h + ":" + a1m);

        // 读取周期
        alarm1Repeat = alarmPrefs.getInt("alarm1_repeat", 0);
        alarm1Switch = (CheckBox) findViewById(R.id.alarm1_switch);
        // The listener is attached before setChecked below, so restoring a set 0x80 bit also calls
        // it.
        alarm1Switch.setOnCheckedChangeListener(new Alarm1RepeatFlag80CheckListener(this));
        // Bit 0x80 is the switch; a clear bit leaves the layout's default checked state.
        if ((alarm1Repeat & 0x80) != 0) {
            alarm1Switch.setChecked(true);
        }

        alarm1TimeSelect = (RelativeLayout) findViewById(R.id.alarm1_time_select);
        alarm1TimeSelect.setOnClickListener(new Alarm1TimeClickListener(this));

        TextView alarm1Mon = (TextView) findViewById(R.id.alarm1_mon);
        // Each day view tests its own bit, 0x1 for mon up to 0x40 for sun; a set bit gets the
        // highlighted background and a clear bit keeps the layout's own.
        if ((this.alarm1Repeat & 0x1) != 0) {
            alarm1Mon.setBackgroundResource(R.drawable.ota_upgrade_btn);
        }
        // The listener is attached whatever the bit, so every day view can be changed.
        alarm1Mon.setOnClickListener(new Alarm1RepeatFlag1ToggleListener(this));
        TextView alarm1Tue = (TextView) findViewById(R.id.alarm1_tue);
        if ((this.alarm1Repeat & 0x2) != 0) {
            alarm1Tue.setBackgroundResource(R.drawable.ota_upgrade_btn);
        }
        alarm1Tue.setOnClickListener(new Alarm1RepeatFlag2ToggleListener(this));
        TextView alarm1Wed = (TextView) findViewById(R.id.alarm1_wen);
        if ((this.alarm1Repeat & 0x4) != 0) {
            alarm1Wed.setBackgroundResource(R.drawable.ota_upgrade_btn);
        }
        alarm1Wed.setOnClickListener(new Alarm1RepeatFlag4ToggleListener(this));
        TextView alarm1Thu = (TextView) findViewById(R.id.alarm1_thu);
        if ((this.alarm1Repeat & 0x8) != 0) {
            alarm1Thu.setBackgroundResource(R.drawable.ota_upgrade_btn);
        }
        alarm1Thu.setOnClickListener(new Alarm1RepeatFlag8ToggleListener(this));
        TextView alarm1Fri = (TextView) findViewById(R.id.alarm1_fri);
        if ((this.alarm1Repeat & 0x10) != 0) {
            alarm1Fri.setBackgroundResource(R.drawable.ota_upgrade_btn);
        }
        alarm1Fri.setOnClickListener(new Alarm1RepeatFlag10ToggleListener(this));
        TextView alarm1Sat = (TextView) findViewById(R.id.alarm1_sat);
        if ((this.alarm1Repeat & 0x20) != 0) {
            alarm1Sat.setBackgroundResource(R.drawable.ota_upgrade_btn);
        }
        alarm1Sat.setOnClickListener(new Alarm1RepeatFlag20ToggleListener(this));
        TextView alarm1Sun = (TextView) findViewById(R.id.alarm1_sun);
        if ((this.alarm1Repeat & 0x40) != 0) {
            alarm1Sun.setBackgroundResource(R.drawable.ota_upgrade_btn);
        }
        alarm1Sun.setOnClickListener(new Alarm1RepeatFlag40ToggleListener(this));

    }

    private void loadAlarm2()
    {
        // Mirrors loadAlarm1 with the alarm2 keys and views.
        String alarm_time = alarmPrefs.getString("alarm2_time", "0:0");
        String[] sp = alarm_time.split(":");
        alarm2Hour = Integer.parseInt(sp[0]);
        // Same format rule as alarm1: a value without a colon cannot be split into two parts.
        alarm2Minute = Integer.parseInt(sp[1]);

        String a2h = alarm2Hour < 10 ? "0"+alarm2Hour : ""+alarm2Hour;
        String a2m = alarm2Minute < 10? "0"+ alarm2Minute : ""+ alarm2Minute ;
        TextView alarm2TimeText = (TextView) findViewById(R.id.alarm2_time);
        alarm2TimeText.setText(a2h + ":" + a2m);
        // 读取周期
        alarm2Repeat = alarmPrefs.getInt("alarm2_repeat", 0);
        alarm2Switch = (CheckBox) findViewById(R.id.alarm2_switch);
        alarm2Switch.setOnCheckedChangeListener(new Alarm2RepeatFlag80CheckListener(this));
        if ((alarm2Repeat & 0x80) != 0) {
            alarm2Switch.setChecked(true);
        }
        alarm2TimeSelect = (RelativeLayout) findViewById(R.id.alarm2_time_select);
        alarm2TimeSelect.setOnClickListener(new Alarm2TimeClickListener(this));

        TextView alarm2Mon = (TextView) findViewById(R.id.alarm2_mon);
        if ((this.alarm2Repeat & 0x1) != 0) {
            alarm2Mon.setBackgroundResource(R.drawable.ota_upgrade_btn);
        }
        alarm2Mon.setOnClickListener(new Alarm2RepeatFlag1ToggleListener(this));
        TextView alarm2Tue = (TextView) findViewById(R.id.alarm2_tue);
        if ((this.alarm2Repeat & 0x2) != 0) {
            alarm2Tue.setBackgroundResource(R.drawable.ota_upgrade_btn);
        }
        alarm2Tue.setOnClickListener(new Alarm2RepeatFlag2ToggleListener(this));
        TextView alarm2Wed = (TextView) findViewById(R.id.alarm2_wen);
        if ((this.alarm2Repeat & 0x4) != 0) {
            alarm2Wed.setBackgroundResource(R.drawable.ota_upgrade_btn);
        }
        alarm2Wed.setOnClickListener(new Alarm2RepeatFlag4ToggleListener(this));
        TextView alarm2Thu = (TextView) findViewById(R.id.alarm2_thu);
        if ((this.alarm2Repeat & 0x8) != 0) {
            alarm2Thu.setBackgroundResource(R.drawable.ota_upgrade_btn);
        }
        alarm2Thu.setOnClickListener(new Alarm2RepeatFlag8ToggleListener(this));
        TextView alarm2Fri = (TextView) findViewById(R.id.alarm2_fri);
        if ((this.alarm2Repeat & 0x10) != 0) {
            alarm2Fri.setBackgroundResource(R.drawable.ota_upgrade_btn);
        }
        alarm2Fri.setOnClickListener(new Alarm2RepeatFlag10ToggleListener(this));
        TextView alarm2Sat = (TextView) findViewById(R.id.alarm2_sat);
        if ((this.alarm2Repeat & 0x20) != 0) {
            alarm2Sat.setBackgroundResource(R.drawable.ota_upgrade_btn);
        }
        alarm2Sat.setOnClickListener(new Alarm2RepeatFlag20ToggleListener(this));
        TextView alarm2Sun = (TextView) findViewById(R.id.alarm2_sun);
        if ((this.alarm2Repeat & 0x40) != 0) {
            alarm2Sun.setBackgroundResource(R.drawable.ota_upgrade_btn);
        }
        alarm2Sun.setOnClickListener(new Alarm2RepeatFlag40ToggleListener(this));
    }
    // 服务连接
    private final ServiceConnection serviceConnection = new AlarmServiceConnection(this);

    private void bindUartService()
    {
        //启动和绑定服务
        Intent intent=new Intent(this,UartService.class);
        // Binding completes later, and until uartService is set saveAlarms does nothing.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alarm);

        // The preferences opened next must exist before loadAlarm1 and loadAlarm2 read them.
        context = this;
        //启动SharedPreferences
        alarmPrefs = new PrefsHelper(AlarmActivity.this, "alarm_setting");

        // 绑定蓝牙服务
        bindUartService();

        this.backButton = (ImageView) findViewById(R.id.menu_back_btn);
        this.backButton.setOnClickListener(new AlarmBackListener(this));
        ((Button) findViewById(R.id.alarm_save)).setOnClickListener(new AlarmCloseListener(this));
        // 保存按钮
        saveButton = (Button)findViewById(R.id.alarm_save);
        saveButton.setOnClickListener(new AlarmExitListener(this));
        // Loading runs after setContentView, since it looks up the alarm views.
        loadAlarm1();
        loadAlarm2();

    }

    @Override
    protected void onDestroy() {
        // Releases the binding from onCreate; the service may stop if nothing else binds it.
        unbindService(serviceConnection);
        super.onDestroy();
    }

}
