/*
 * Keeps one GATT link to the band and speaks the UartCommands protocol over it. A screen calls
 * initialize, then connect with an address; UartGattCallback then drives onBonded, onLinkDropped
 * and handlePacket on this object. Packets go out through sendPacket only while the link is
 * connected. A sync reply builds a day record from one 0x82 and three 0x83 packets, and a night
 * record from one 0x84 and its 0x85 packets. These are assembled in the pending fields and written
 * through the stores once complete, and each incoming packet is announced with a local broadcast.
 */
package com.zalrenix.jungle.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.zalrenix.jungle.data.DayData;
import com.zalrenix.jungle.data.DayDataStore;
import com.zalrenix.jungle.data.NightData;
import com.zalrenix.jungle.data.NightDataStore;
import com.zalrenix.jungle.data.PrefsHelper;
import com.zalrenix.jungle.data.SleepSegment;

import java.util.Calendar;
import java.util.UUID;

/**
 * Talks to the band over the Nordic UART service: keeps the link, sends the packets of
 * UartCommands, stores what a sync brings in sport.db and reports through local broadcasts.
 */
public class UartService extends Service {

    /** Sleep segment types, as the band sends them and SleepSegment keeps them. */
    public static final int SLEEP_DEEP = 1;
    public static final int SLEEP_LIGHT = 2;
    public static final int SLEEP_AWAKE = 3;

    /**
     * The app writes commands to RX and the band notifies its packets on TX; CCCD is the standard
     * client characteristic configuration descriptor.
     */
    static final UUID UART_SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID RX_CHAR = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID TX_CHAR = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * True from a connect until the device screen has taken the bind; only a connect made while
     * the device screen has its handler set leaves a bind pending.
     */
    public boolean bindPending = false;
    /** Set by a screen before disconnect(): the drop then is not answered with a reconnect. */
    public boolean disconnectRequested = false;
    public NightDataStore nightDataStore = null;
    private DayDataStore dayDataStore = null;

    private final IBinder binder = new LocalServiceBinder(this);
    private BluetoothAdapter bluetoothAdapter = null;
    private BluetoothGatt bluetoothGatt = null;
    private String deviceAddress = null;
    private final UartGattCallback gattCallback = new UartGattCallback(this);
    /**
     * Package-private so UartGattCallback can mark the link connected; holds one of the
     * BluetoothProfile STATE_ values.
     */
    int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    /**
     * True only once TX notifications are on; close and a drop both clear it.
     */
    private boolean bonded = false;
    private Handler handler = null;

    // the record a sync is receiving
    private DayData pendingDay = null;
    /**
     * Steps per hour of the day being received: part p of 0x83 fills hours p*8 to p*8+7.
     */
    private int[] pendingHours = null;
    private NightData pendingNight = null;
    /**
     * Segment count announced by 0x84; the night is stored once this many segments have arrived.
     */
    private int pendingSegments = 0;
    /**
     * Minute of day of the night's first segment, 0 to 1439; offsets, start and stop all count
     * from it.
     */
    private int nightStart = 0;
    /**
     * Epoch milliseconds of 00:00 on the night's date, in the default time zone.
     */
    private long nightMidnight = 0;
    /**
     * Latest segment end seen so far, in minutes after nightStart.
     */
    private int nightLength = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            return false;
        }
        bluetoothAdapter = manager.getAdapter();
        return bluetoothAdapter != null;
    }

    public boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            return false;
        }
        // A bind stays pending only when a handler is set at connect time; setHandler(null)
        // afterwards cancels it.
        bindPending = handler != null;
        openLink(address);
        return true;
    }

    private void openLink(String address) {
        // Closing first drops any earlier link, so at most one GATT object exists; it also clears
        // bonded.
        close();
        deviceAddress = address;
        connectionState = BluetoothProfile.STATE_CONNECTING;
        bluetoothGatt = bluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, gattCallback);
    }

    public void disconnect() {
        if (bluetoothGatt != null) {
            // Only asks for the disconnect; bluetoothGatt stays set, so onLinkDropped reconnects
            // unless disconnectRequested was set first.
            bluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
        bonded = false;
    }

    public int getState() {
        return connectionState;
    }

    public boolean isBonded() {
        return bonded;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
        // Clearing the handler cancels a pending bind; setting one never starts a bind.
        bindPending &= handler != null;
    }

    public void setDataSources(DayDataStore dayStore, NightDataStore nightStore) {
        dayDataStore = dayStore;
        nightDataStore = nightStore;
    }

    public void syncData(DayDataStore dayStore, NightDataStore nightStore) {
        // The stores are set before the sync command goes out, so the records the band sends back
        // land in the caller's stores.
        setDataSources(dayStore, nightStore);
        sendPacket(UartCommands.syncCommand());
    }

    /**
     * Writes one packet to the band's RX characteristic; true when the write was started.
     */
    public boolean sendPacket(byte[] value) {
        // connectionState turns CONNECTED before discovery ends, so the UART service may still be
        // missing; that case returns false below.
        if (bluetoothGatt == null || connectionState != BluetoothProfile.STATE_CONNECTED) {
            return false;
        }
        BluetoothGattService uart = bluetoothGatt.getService(UART_SERVICE);
        if (uart == null) {
            return false;
        }
        BluetoothGattCharacteristic rx = uart.getCharacteristic(RX_CHAR);
        rx.setValue(value);
        return bluetoothGatt.writeCharacteristic(rx);
    }

    void onBonded() {
        bonded = true;
        // Every listener hears of the bind; the handler message goes only to a connect that left a
        // bind pending.
        broadcast("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED");
        if (bindPending && handler != null) {
            handler.sendEmptyMessage(268435459);
        }
    }

    void onLinkDropped() {
        // The flag is read and reset together, so it covers only the one drop that follows a
        // requested disconnect.
        boolean requested = disconnectRequested;
        disconnectRequested = false;
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
        bonded = false;
        broadcast("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED");
        // close() sets bluetoothGatt to null, so a drop after close is not answered with a
        // reconnect either.
        if (!requested && bluetoothGatt != null) {
            Log.d("UartService", "link dropped, reconnecting");
            openLink(deviceAddress);
        }
    }

    void handlePacket(byte[] value) {
        // Every packet is announced, whatever its type; the type byte is read unsigned so that
        // 0x81 and above can match the cases.
        broadcast("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE");
        switch (value[0] & 0xFF) {
        case 0x81:
            new PrefsHelper(this, "bat_info").putInt("level", value[1] & 0xFF);
            broadcast("com.nordicsemi.nrfUART.UPDATE_BATTERY_INFO");
            break;
        case 0x82:
            pendingDay = new DayData();
            pendingDay.date = dateOf(value);
            pendingDay.calories = word(value, 4);
            // Distance arrives in metres and is stored in kilometres, e.g. bytes 0x0B 0xB8 = 3000
            // m give 3.0.
            pendingDay.distance = word(value, 6) / 1000f;
            pendingDay.duration = word(value, 8);
            pendingHours = new int[24];
            break;
        case 0x83:
            for (int i = 0; i < 8; i++) {
                // Example: part 1 fills hours 8 to 15 from byte pairs 2-3 through 16-17.
                pendingHours[value[1] * 8 + i] = word(value, 2 + i * 2);
            }
            // Part 2 is the last of the three, so it completes and stores the day.
            if (value[1] == 2) {
                storeDay();
            }
            break;
        case 0x84:
            pendingNight = new NightData();
            pendingNight.date = dateOf(value);
            pendingSegments = value[4] & 0xFF;
            nightLength = 0;
            Calendar midnight = Calendar.getInstance();
            midnight.clear();
            // Calendar months count from 0, hence the -1; clear() leaves the time at 00:00:00.000.
            midnight.set(2000 + (value[1] & 0xFF), (value[2] & 0xFF) - 1, value[3] & 0xFF);
            nightMidnight = midnight.getTimeInMillis();
            break;
        case 0x85:
            // Each segment takes four bytes starting at byte 1, so a 17-byte packet holds four;
            // the loop stops at the announced count, ignoring surplus bytes.
            for (int i = 1; i + 3 < value.length && pendingNight.segments.size() < pendingSegments; i += 4) {
                addSegment(value[i] & 0xFF, value[i + 1] & 0xFF, value[i + 2] & 0xFF, value[i + 3] & 0xFF);
            }
            // The night is stored as soon as the count is reached; with an announced count of 0,
            // it is stored on the first 0x85.
            if (pendingNight.segments.size() == pendingSegments) {
                storeNight();
            }
            break;
        case 0x8F:
            broadcast("com.nordicsemi.nrfUART.ACTION_DATA_SYNC_COMPLITED");
            break;
        default:
            break;
        }
    }

    private void storeDay() {
        StringBuilder detail = new StringBuilder();
        long steps = 0;
        for (int i = 0; i < 24; i++) {
            // The 24 hourly counts are joined with colons; the step total is their sum.
            detail.append(i == 0 ? "" : ":").append(pendingHours[i]);
            steps += pendingHours[i];
        }
        pendingDay.detail = detail.toString();
        pendingDay.currentStep = steps;
        // The goal comes from the health_goal preferences, with 10500 when unset.
        pendingDay.target = new PrefsHelper(this, "health_goal").getInt("recommend_steps", 10500);
        // degree is the percent of the goal reached, e.g. 5250 steps of 10500 gives 50.
        pendingDay.degree = Math.round(steps * 100f / pendingDay.target);
        openStores();
        // One record per date: a later sync of the same date replaces the stored one.
        if (dayDataStore.findByDate(pendingDay.date) != null) {
            dayDataStore.update(pendingDay);
        } else {
            dayDataStore.insert(pendingDay);
        }
    }

    /**
     * Segments follow each other through the night; each one's offset counts from the first
     * segment's start, across midnight.
     */
    private void addSegment(int hour, int minute, int type, int minutes) {
        if (pendingNight.segments.isEmpty()) {
            nightStart = hour * 60 + minute;
        }
        // Adding 1440 before the modulo carries offsets past midnight: a first segment at 23:00
        // (1380) and one at 01:30 (90) give (90 - 1380 + 1440) % 1440 = 150.
        int offset = (hour * 60 + minute - nightStart + 1440) % 1440;
        SleepSegment segment = new SleepSegment();
        segment.setHour(hour);
        segment.setMinute(minute);
        segment.setType(type);
        segment.setInterval(minutes);
        // Counting from the date's midnight, a 23:00 start falls on that date and later segments
        // run on into the next day.
        segment.setTimestamp(nightMidnight + (nightStart + offset) * 60000L);
        pendingNight.addSegment(segment);

        nightLength = Math.max(nightLength, offset + minutes);
        if (type == SLEEP_DEEP) {
            pendingNight.deep += minutes;
        } else if (type == SLEEP_LIGHT) {
            pendingNight.light += minutes;
        } else {
            // Any type other than deep or light counts as awake and as one wake-up.
            pendingNight.wake += minutes;
            pendingNight.wakeTimes++;
        }
    }

    private void storeNight() {
        NightData night = pendingNight;
        night.start = clock(nightStart);
        // clock wraps at 24 h: a start at 1380 plus a length of 450 is 1830, shown as 06:30.
        night.stop = clock(nightStart + nightLength);
        night.currentSleepTime = nightLength;
        // asleep sums all segment minutes, awake included, while currentSleepTime is the span from
        // the first start to the last end.
        night.asleep = night.deep + night.light + night.wake;
        night.target = new PrefsHelper(this, "health_goal").getInt("recommend_sleep_time", 480);
        openStores();
        if (nightDataStore.findByDate(night.date) != null) {
            nightDataStore.update(night);
        } else {
            nightDataStore.insert(night);
        }
    }

    /** Records can come before any screen handed its stores over. */
    private void openStores() {
        if (dayDataStore == null) {
            dayDataStore = new DayDataStore(this);
        }
        if (nightDataStore == null) {
            // The night store shares the day store's database.
            nightDataStore = new NightDataStore(this, dayDataStore.database);
        }
    }

    private static String dateOf(byte[] value) {
        return String.format("%04d-%02d-%02d", 2000 + (value[1] & 0xFF), value[2] & 0xFF, value[3] & 0xFF);
    }

    private static int word(byte[] value, int index) {
        // Reads an unsigned big-endian 16-bit value: bytes 0x01 0x2C give 300.
        return ((value[index] & 0xFF) << 8) | (value[index + 1] & 0xFF);
    }

    private static String clock(int minuteOfDay) {
        return String.format("%02d:%02d", (minuteOfDay / 60) % 24, minuteOfDay % 60);
    }

    private void broadcast(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }
}
