/*
 * Hosts the main screen: a side drawer menu, a two-tab radio group that swaps sport and sleep
 * fragments, and sync and menu buttons. Each of these is wired to a small listener class that
 * holds a reference back to this activity. onCreate applies the stored locale, starts and binds
 * the UART service, and registers a local receiver before it builds the drawer and tabs, in an
 * order the later steps rely on. Package-private fields such as uartService, connected, toast and
 * lastSyncTime are shared state that the listeners read and write. A status command goes to the
 * device after a tab switch, on return from the goal screen and on handler message 0, but only
 * while the service reports STATE_CONNECTED.
 */
package com.zalrenix.jungle;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrenix.jungle.data.DayDataStore;
import com.zalrenix.jungle.data.NightDataStore;
import com.zalrenix.jungle.data.PrefsHelper;
import com.zalrenix.jungle.menu.MenuAdapter;
import com.zalrenix.jungle.menu.MenuItemEntry;
import com.zalrenix.jungle.service.UartCommands;
import com.zalrenix.jungle.service.UartService;
import com.jungle.zhouhai.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.simonvt.menudrawer.MenuDrawer;

public class MainActivity extends FragmentActivity
    implements RadioGroup.OnCheckedChangeListener, OnSleepFragmentInteractionListener, OnSportFragmentInteractionListener
{
    private static final String TAG = "MainActivity";
    
    /**
     * These request codes are passed to startActivityForResult by the listeners and matched in
     * onActivityResult, where REQUEST_DEFAULT has an empty case. Because they are final and set
     * from literals, they are constant expressions, which lets the switch use them as case labels.
     */
    public final int REQUEST_DEFAULT = 1;
    public final int REQUEST_USER_INFO = 2;
    public final int REQUEST_BT_CONNECT = 3;
    public final int REQUEST_HEALTH_GOAL = 4;
    
    MenuDrawer menuDrawer;
    /**
     * onCheckedChanged sets this to the fragment now on screen. DrawerStateListener compares it
     * with sportFragment and sleepFragment to choose what to refresh.
     */
    Fragment currentFragment = null;
    /**
     * Starts as null. Every use in these files checks it for null first, and every send also
     * requires STATE_CONNECTED.
     */
    UartService uartService = null;
    private RadioGroup tabGroup = null;
    private FragmentManager fragmentManager = null;
    private ImageView menuButton = null;
    private ImageView syncButton = null;
    /**
     * Each fragment is created the first time its tab is selected and then reused, so each tab
     * keeps a single fragment instance.
     */
    SportFragment sportFragment;
    SleepFragment sleepFragment;
    private List<Object> menuItems = null;
    private PagerAdapter pagerAdapter = null;
    
    /**
     * Both stay null until bindDataSources is called. SyncClickListener passes them to syncData as
     * they are at that moment.
     */
    DayDataStore sportData = null;
    NightDataStore sleepData = null;
    
    /**
     * Holds the main_sup preferences file. setupMenu reads notify_call from it and
     * CallNoticeCheckListener writes it, so it must exist before setupMenu runs.
     */
    PrefsHelper mainPrefs = null;
    private PrefsHelper devicePrefs = null;
    
    TextView deviceStatusText = null;
    TextView batteryText = null;
    
    /**
     * Read from the device_mgr preferences in onCreate; it is null when no address was stored.
     */
    String deviceAddress = null;
    /**
     * Changed only by the connect screen's result in onActivityResult. ConnectClickListener reads
     * it to decide whether to close the service and what to send as bt_status.
     */
    boolean connected = false;
    Handler handler = null;
    Toast toast = null;
    /**
     * Set to true by SyncClickListener once a sync has been started.
     */
    boolean syncing = false;
    /**
     * Holds the time in milliseconds of the last accepted sync click. onCreate seeds it with the
     * current time, so sync clicks in the first two seconds after launch are also ignored.
     */
    long lastSyncTime = 0;
    
    /**
     * Wires the drawer's views. It needs the drawer's menu view to be set and menuItems to be
     * filled first, which onCreate does before calling it.
     */
    private void setupMenu() {
        View menuView = menuDrawer.getMenuView();
        
        //bond.
        RelativeLayout deviceMgr = (RelativeLayout) menuView.findViewById(R.id.menu_device_manage);
        deviceMgr.setOnClickListener(new ConnectClickListener(this));
        
        deviceStatusText = (TextView) findViewById(R.id.device_status);
        batteryText = (TextView) findViewById(R.id.menu_device_manage_connect);
        
        ListView listView = (ListView)menuView.findViewById(R.id.menu_listview);
        // The adapter receives the menuItems list itself, so row positions follow the order of
        // addMenuItems, which MenuItemClickListener's position switch depends on.
        MenuAdapter adapter = new MenuAdapter(this, menuItems);
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new MenuItemClickListener(this));
        
        // Defaults to 1, so call notices count as on until the user turns them off.
        int notifyCall = mainPrefs.getInt("notify_call", 1);
        RelativeLayout phoneCall = (RelativeLayout) menuView.findViewById(R.id.menu_view_phone_call);
        phoneCall.setOnClickListener(new PhoneCallRowClickListener(this));
        CheckBox checkBox = (CheckBox) menuView.findViewById(R.id.menu_call_notice);
        // The listener is attached before setChecked, so when setChecked changes the box's state,
        // the listener fires and writes the same value back to main_sup.
        checkBox.setOnCheckedChangeListener(new CallNoticeCheckListener(this));
        checkBox.setChecked( (notifyCall == 1) );
    }
    
    /**
     * Order matters here: the entries at indexes 0 to 4 are the positions MenuItemClickListener
     * switches on, so any reordering must be mirrored there.
     */
    private void addMenuItems() {
        menuItems.add(new MenuItemEntry(this.getString(R.string.menu_user_info), R.drawable.menu_user_info));
        menuItems.add(new MenuItemEntry(this.getString(R.string.menu_health_target), R.drawable.menu_target));
        menuItems.add(new MenuItemEntry(this.getString(R.string.menu_chart), R.drawable.menu_trend));
        menuItems.add(new MenuItemEntry(this.getString(R.string.menu_sys_setting), R.drawable.menu_sys_setting));
        menuItems.add(new MenuItemEntry(this.getString(R.string.menu_device_clock), R.drawable.menu_device_clock));
    }
    
    /**
     * Five icons, indexed in updateBatteryInfo by the battery level divided by 25.
     */
    private int[] batteryIcons = new int[]{
            R.drawable.battery_lv0, R.drawable.battery_lv1, R.drawable.battery_lv2, 
            R.drawable.battery_lv3, R.drawable.battery_lv4,
    };
    
    /**
     * Reads the last stored battery level from the bat_info preferences, defaulting to 75, and
     * shows it as an icon at the right of the menu's battery text. For example, level 60 gives 60
     * / 25 = 2 in integer division, so battery_lv2 is shown. The default of 75 gives index 3, so
     * battery_lv3 is shown.
     */
    final void updateBatteryInfo() {
        PrefsHelper batteryPref = new PrefsHelper(this, "bat_info");
        int batteryLevel = batteryPref.getInt("level", 75);
        
        // Nothing is shown until setupMenu has looked up batteryText.
        if (batteryText != null) {
            batteryText.setText(this.getResources().getString(R.string.bat_info) + " ");
            int res = batteryIcons[batteryLevel / 25];
            Drawable icon = this.getResources().getDrawable(res);
            // setCompoundDrawables uses the drawable's own bounds, so the bounds are first set to
            // the icon's minimum size.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            batteryText.setCompoundDrawables(null, null, icon, null);
        }
    }

    /**
     * Builds a filter for the five actions the local receiver handles; only bindUartService uses
     * it.
     */
    private static IntentFilter createUartIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_DATA_SYNC_COMPLITED");
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.nordicsemi.nrfUART.UPDATE_BATTERY_INFO");
        
        return intentFilter;
    }
    
    /**
     * Receives the broadcasts that match createUartIntentFilter. It is registered through
     * LocalBroadcastManager, so it sees only broadcasts sent within this app.
     */
    private final BroadcastReceiver uartReceiver = new MainActivityReceiver(this);
    
    /**
     * The receiver is registered before the bind call, so it is already listening by the time the
     * bound service can broadcast.
     */
    private void bindUartService() {
        LocalBroadcastManager.getInstance(this).registerReceiver(uartReceiver, createUartIntentFilter());

        Intent bindIntent = new Intent(this, UartService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. onCreate has already called
        // startService, so the service is not tied to this binding alone.
        bindService(bindIntent, uartConnection, Context.BIND_AUTO_CREATE);
    }
    
    /**
     * Holds the connection callbacks for the bind in bindUartService; they are built with a
     * reference to this activity.
     */
    final private ServiceConnection uartConnection = new BluetoothServiceConnection(this);

    
    /**
     * Stores the day and night data stores and a pager adapter supplied by the caller, replacing
     * any earlier ones.
     */
    public void bindDataSources(DayDataStore ds, NightDataStore ns, PagerAdapter pa) {
        sportData = ds;
        sleepData = ns;
        pagerAdapter = pa;
    }
    
    public NightDataStore getSleepData() {
        return this.sleepData;
    }
    
    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        switch (requestCode) {
        case REQUEST_DEFAULT:
            
            break;
        case REQUEST_USER_INFO: {
            // A screen closed without a result sends nothing.
            if (resultCode != RESULT_OK) {
                break;
            }
            // The user-info screen returns a "value" byte array of at least 16 bytes. Byte 14 holds
            // the height and byte 15 the weight, both unsigned.
            Bundle dataBundle = data.getExtras();    
            byte[] value = dataBundle.getByteArray("value");
            
            // Masking with 0xFF turns the signed byte into a value from 0 to 255. For example, a
            // height of 180 arrives as the byte -76 and comes back out as 180.
            int height = value[14] & 0xFF;
            int weight = value[15] & 0xFF;
            
            // The raw array is forwarded to the device unchanged. Height and weight are saved to
            // the user_info preferences only when the device is connected and sendPacket reports
            // success, so a skipped or failed send leaves the stored values as they were.
            if ((uartService != null) && (uartService.getState() == BluetoothProfile.STATE_CONNECTED)) {
                boolean success = uartService.sendPacket(value);
                
                if (success) {
                    PrefsHelper userInfoPrefs = new PrefsHelper(this, "user_info");
                    userInfoPrefs.putInt("weight", weight);
                    userInfoPrefs.putInt("height", height);
                }
            }
            break;
        }
        case REQUEST_BT_CONNECT:
            // A screen closed without a result, as the device screen is without Bluetooth, changes
            // nothing.
            if (resultCode != RESULT_OK) {
                break;
            }
            // A result without the connect_status extra counts as disconnected.
            connected = data.getExtras().getBoolean("connect_status", false);
            
            // When connected, the bond text is shown and the battery icon refreshed. Otherwise the
            // battery row shows the bind notice and its icon is removed.
            if (connected) {
                deviceStatusText.setText(R.string.home_bond);
                updateBatteryInfo();
            } else {
                deviceStatusText.setText(R.string.home_not_bind);
                batteryText.setText(R.string.menu_bind_notice);
                batteryText.setCompoundDrawables(null, null, null, null);            
            }
            break;
        // The goal screen's result code and data are not checked: any return sends a status
        // command if the device is connected.
        case REQUEST_HEALTH_GOAL: 
            if ((uartService != null) && (uartService.getState() == BluetoothProfile.STATE_CONNECTED)) {
                byte[] value = UartCommands.statusCommand();
                uartService.sendPacket(value);
            }
            break;
        }

    }
    
    /**
     * called when user switch within sportFragment and sleepFragment
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment fragment = null;      
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Log.d(TAG, "RadioGroup checked id:" + checkedId + "resId:2131493007");
        switch (checkedId) {
        case R.id.tab_sport:
            // Fragment construction always uses the same fixed argument strings. Once a fragment
            // is built, switching back to its tab reuses that instance.
            if (sportFragment == null) {
                fragment = SportFragment.newInstance("aa", "bb");
                sportFragment = (SportFragment)fragment;
            } else {
                fragment = sportFragment;
            }
            // DrawerStateListener compares against this value when the drawer closes.
            currentFragment = sportFragment;
            break;
        case R.id.tab_sleep:
            if (sleepFragment == null) {
                fragment = SleepFragment.newInstance("aa", "bb");
                sleepFragment = (SleepFragment)fragment;
            } else {
                fragment = sleepFragment;
            }
            currentFragment = sleepFragment;
            break;
        // Any id other than the two tabs returns early, leaving the fragment, currentFragment and
        // the device untouched.
        default:
            return;
        }
        
        // replace removes whatever fragment sits in fg_content and adds the chosen one in its
        // place.
        transaction.replace(R.id.fg_content, fragment);
        transaction.commit();
        
        // After every tab switch, a status command is sent if the device is connected.
        if ((uartService != null) && (uartService.getState() == BluetoothProfile.STATE_CONNECTED)) {
            byte[] value = UartCommands.statusCommand();
            uartService.sendPacket(value);
        }
    }

    /**
     * Order matters in onCreate. Preferences and menu items must exist before setupMenu, and the
     * menu view must be set before setupMenu looks inside it. The tab listener must be attached
     * before check, so the first tab is shown through onCheckedChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mainPrefs = new PrefsHelper(this, "main_sup");
        
        devicePrefs = new PrefsHelper(this, "device_mgr");
        deviceAddress = devicePrefs.getString("device_addr", null);
        
        fragmentManager = this.getFragmentManager();
        
        // The device locale's string, such as zh_CN, is the default when no language has been
        // stored yet.
        String deviceLanguage = getApplicationContext().getResources().getConfiguration().locale.toString();
        PrefsHelper systemSettingPrefs = new PrefsHelper(this, "system_setting");
        
        String language = systemSettingPrefs.getString("language", deviceLanguage);
        Locale locale = getApplicationContext().getResources().getConfiguration().locale;
        
        // Only en_US, zh_CN and zh_TW map to fixed locales; any other stored value keeps the
        // current configuration locale. For example, a stored zh_TW gives Locale.TAIWAN, whose
        // string zh_TW is written back unchanged.
        if (language.equals("en_US")) {
            locale = Locale.ENGLISH;
        } else if (language.equals("zh_CN")) {
            locale = Locale.CHINA;
        } else if (language.equals("zh_TW")) {
            locale = Locale.TAIWAN;
        }
        
        // The chosen locale's string is written back to system_setting.
        systemSettingPrefs.putString("language", locale.toString());
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // The locale is applied before the menu items and layouts below are created.
        getApplicationContext().getResources().updateConfiguration(config, null);
        
        // The service is started, and the receiver and connection are set up, before any UI
        // exists.
        startService(new Intent(this, UartService.class));
        bindUartService();
        
        menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY);
        menuItems = new ArrayList<Object>();
        addMenuItems();
        menuDrawer.setMenuView(R.layout.view_menu);
        // setupMenu looks up views inside the menu view, so setMenuView must come before it.
        setupMenu();
        
        menuDrawer.setContentView(R.layout.activity_main);
        menuDrawer.peekDrawer(0L, 0L);
        menuDrawer.setOnDrawerStateChangeListener(new DrawerStateListener(this));
        
        tabGroup = (RadioGroup) findViewById(R.id.tab_rg);
        tabGroup.setOnCheckedChangeListener(this);
        // Checking the sport tab fires onCheckedChanged, which shows the sport fragment and sets
        // currentFragment.
        tabGroup.check(R.id.tab_sport);

        menuButton = (ImageView) findViewById(R.id.tab_menu);
        menuButton.setOnClickListener(new MenuButtonClickListener(this));
        
        syncButton = (ImageView) findViewById(R.id.tab_sync);
        lastSyncTime = System.currentTimeMillis();
        syncButton.setOnClickListener(new SyncClickListener(this));

        // The handler is created last. MainHandler reads uartService anew on each message.
        handler = new MainHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // The service is closed, and then System.exit(0) ends this process.
        if (uartService != null) {
            uartService.close();
        }
        
        System.exit(0);
    }

}
