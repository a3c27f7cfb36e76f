/*
 * Scans for BLE devices, lists each one found, and finishes with a connect_status result once the
 * bound UartService reports a bonded device. Work is driven by messages that handleMessage
 * switches on: a found device, start of a scan, end of a scan, and a connected device. onCreate
 * binds the service, checks the adapter, and either shows the stored bound device or schedules a
 * scan one second later. On success the device address is saved in the device_mgr preferences, and
 * a device not seen before first receives default user info.
 */
package com.zalrenix.jungle.menu;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrenix.jungle.data.PrefsHelper;
import com.zalrenix.jungle.service.UartCommands;
import com.zalrenix.jungle.service.UartService;
import com.jungle.zhouhai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙管理界面
 */
public class BtConnectActivity extends Activity {

    LayoutInflater inflater = null;
    // 蓝牙服务
    UartService uartService = null;
    ImageView searchIcon = null;
    TextView searchText = null;
    private ListView deviceList = null;
    DeviceListAdapter deviceAdapter = null;
    /**
     * Each scanned device once, in the order first found.
     */
    List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
    // 蓝牙适配器
    BluetoothAdapter bluetoothAdapter = null;

    /**
     * Created in onCreate before the scan is scheduled, since the start-scan message is sent
     * through it.
     */
    Handler handler = null;
    TextView bindStatusText = null;

    private ImageView backButton = null;
    private PrefsHelper prefs = null;
    Button actionButton = null;

    TextView bondDeviceInfo = null;

    // 蓝牙扫描回调
    BluetoothAdapter.LeScanCallback leScanCallback = new BtScanCallback(this);

    /**
     * Address of the device being connected; it must be set before the connected message arrives,
     * because that case calls equals on it.
     */
    String deviceAddress;

    // 服务连接
    private final ServiceConnection serviceConnection = new BtServiceConnection(this);

    /**
     * Returned to the caller as connect_status, by both the success path and the back key.
     */
    boolean bound = false;
    private void bindUartService()
    {
        //启动和绑定服务
        Intent intent=new Intent(this,UartService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);

    }

    final void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            // 发现设备
            case 11:{
                // BluetoothDevice equality is by address, so the contains check below matches the
                // same device found twice.
                BluetoothDevice dev = (BluetoothDevice)msg.obj;
                // A device the scan reports again is listed once.
                if (!devices.contains(dev)) {
                    devices.add(dev);
                    deviceAdapter.notifyDataSetChanged();
                }
            }
            break;
            // 开始搜索
            case 268435457:{
                if (bluetoothAdapter != null)
                {
                    // Starting a scan clears earlier results first, so a rescan shows only devices
                    // found this time.
                    devices.clear();
                    deviceAdapter.notifyDataSetChanged();
                    bluetoothAdapter.startLeScan(leScanCallback);
                    // Removing a pending stop first keeps an earlier scan's timer from ending this
                    // one early; the new stop comes 20 seconds (20 * 1000 ms) later.
                    handler.removeMessages(268435458);
                    Message message = new Message();
                    message.what = 268435458;
                    handler.sendMessageDelayed(message, 20 * 1000);
                }
            }
            break;
            // 停止搜索
            case 268435458:{
                // Only scheduled from the start case, where the adapter was checked for null.
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
            break;
            // 设备已连接
            case 268435459:{
                // uartService must already be set when this message arrives.
                boolean init = uartService.isBonded();
                Log.d("BtConnectActivity", "bind status:" +init);
                if(!init){
                    bindStatusText.setText(R.string.device_mgr_bind_fail);
                    bound = false;
                }else{
                    bindStatusText.setText(R.string.device_mgr_bind_suc);
                    uartService.bindPending = false;
                    // A first bind finds no stored address, so equals returns false and user info
                    // is sent.
                    String previousAddress = prefs.getString("device_addr", null);
                    // 手环和上次绑定设备不同
                    if (!deviceAddress.equals(previousAddress)){
                        // 发送个人信息给手环
                        try {
                            // Each Thread.sleep blocks the thread running this handler for 100 ms
                            // before the next packet.
                            Thread.sleep(100);
                            // 保存默认个人信息
                            PrefsHelper prefs = new PrefsHelper(BtConnectActivity.this, "user_info");
                            prefs.putInt("weight", 65);
                            prefs.putInt("height", 170);
                            // The defaults written just above, height 170 and weight 65, are the
                            // values sent.
                            uartService.sendPacket(UartCommands.buildUserInfoCommand(0, 0, 170, 65));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        Thread.sleep(100);
                        // The sync command is sent on every successful bind, new device or not.
                        uartService.sendPacket(UartCommands.syncCommand());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Saved after both sends, so the next bind compares against this address.
                    prefs.putString("device_addr", deviceAddress);
                    bound = true;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("connect_status", bound);
                    intent.putExtras(bundle);
                    // Same result shape as the back key, with connect_status true.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When true, no scan is scheduled and the stored device is shown instead.
        boolean btStatus = this.getIntent().getBooleanExtra("bt_status", false);

        // Preferences and the handler are made before the scan is scheduled below.
        prefs = new PrefsHelper(BtConnectActivity.this, "device_mgr");
        handler = new BtConnectHandler(this);
        // 绑定蓝牙服务
        bindUartService();

        setContentView(R.layout.activity_bt_connect);
        backButton = (ImageView) findViewById(R.id.menu_back_btn);
        backButton.setOnClickListener(new BtBackClickListener(this));

        this.inflater = LayoutInflater.from(this);
        this.searchIcon = (ImageView) findViewById(R.id.device_mgr_search_icon);
        this.searchText = (TextView) findViewById(R.id.device_mgr_search_text);
        this.actionButton = (Button) findViewById(R.id.device_ctr_button);
        this.deviceList = (ListView) findViewById(R.id.device_list);
        bondDeviceInfo = (TextView) findViewById(R.id.bond_device_info);

        deviceAdapter = new DeviceListAdapter(this);
        deviceList.setAdapter(deviceAdapter);
        deviceList.setOnItemClickListener(new DeviceItemClickListener(this));

        final BluetoothManager bluetoothManager =  (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // 蓝牙不可用
        if (bluetoothAdapter == null)
        {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            // The service was already bound above, and onDestroy still unbinds it after this
            // finish.
            finish();
        }
        else
        {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Asks the user to turn Bluetooth on; no scan is scheduled in this branch.
                startActivityForResult(enableBtIntent, 1);
            }else {
                if(!btStatus) {
                    Message message = new Message();
                    message.what = 268435457;
                    // Waits one second before the start-scan message runs.
                    handler.sendMessageDelayed(message, 1000);
                }
            }

            Log.d("BtConnectActivity", "get btStatus from MainActivity:" +btStatus);
            if (btStatus) {
                bound = true;
                this.searchIcon.setImageResource(R.drawable.device_mgr_binded);
                this.searchText.setText(R.string.device_mgr_bind_info);
                this.actionButton.setText(R.string.device_mgr_unbind);
                // May be null if no address was ever saved, in which case the text shows "null".
                String addr = prefs.getString("device_addr", null);
                bondDeviceInfo.setVisibility(View.VISIBLE);
                bondDeviceInfo.setTextColor(Color.BLUE);
                bondDeviceInfo.setText(this.getResources().getText(R.string.device_name) + "：" + addr);
                this.actionButton.setOnClickListener(new ScanStartClickListener(this));
            }else {
                this.searchIcon.setImageResource(R.drawable.device_mgr_search);
                this.searchText.setText(R.string.device_mgr_searching);
                this.actionButton.setText(R.string.device_mgr_research);
                this.actionButton.setOnClickListener(new ScanStopClickListener(this));
            }

        }

    }

    @Override
    protected void onDestroy()
    {
        // uartService is still null when the screen closes before the service connected.
        if (uartService != null) {
            uartService.setHandler(null);
        }
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the current bound value instead of a cancelled result.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("connect_status", bound);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
