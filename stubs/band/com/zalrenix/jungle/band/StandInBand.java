/*
 * Stand-in for the fitness band, a device that is not rebuilt here. It plays the band over
 * Robolectric's Bluetooth shadows: it shows up in the app's LE scans, accepts the app's GATT
 * connection, offers the Nordic UART service and answers the packets the app writes, in the
 * layout that UartCommands documents, from the records its caller gives it.
 */
package com.zalrenix.jungle.band;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

public class StandInBand {

    static final UUID UART_SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID RX_CHAR = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID TX_CHAR = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String address;
    public int battery;
    /** Every packet the app wrote, in order. */
    public final List<byte[]> received = new ArrayList<byte[]>();
    /** The last user info, step goal and alarms the app sent; null or -1 until then. */
    public byte[] userInfo = null;
    public int stepGoal = -1;
    public byte[] alarms = null;
    public int restarts = 0;
    /** Out of range the band takes no connection. */
    public boolean inRange = true;

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final List<byte[]> dayPackets = new ArrayList<byte[]>();
    private final List<byte[]> nightPackets = new ArrayList<byte[]>();
    private final Handler air = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt = null;
    private BluetoothGattCallback app = null;
    private BluetoothGattCharacteristic tx = null;

    public StandInBand(Context context, String name, String address, int battery) {
        this.address = address;
        this.battery = battery;
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** A day the band recorded: 24 hourly step counts, kcal, metres and active minutes. */
    public void addDay(int year, int month, int day, int[] hours, int calories, int meters, int minutes) {
        dayPackets.add(new byte[] { (byte) 0x82, (byte) (year - 2000), (byte) month, (byte) day,
                hi(calories), lo(calories), hi(meters), lo(meters), hi(minutes), lo(minutes) });
        for (int part = 0; part < 3; part++) {
            byte[] packet = new byte[18];
            packet[0] = (byte) 0x83;
            packet[1] = (byte) part;
            for (int i = 0; i < 8; i++) {
                packet[2 + i * 2] = hi(hours[part * 8 + i]);
                packet[3 + i * 2] = lo(hours[part * 8 + i]);
            }
            dayPackets.add(packet);
        }
    }

    /** A night the band recorded: segments of {start hour, start minute, type, minutes}. */
    public void addNight(int year, int month, int day, int[][] segments) {
        nightPackets.add(new byte[] { (byte) 0x84, (byte) (year - 2000), (byte) month, (byte) day,
                (byte) segments.length });
        for (int first = 0; first < segments.length; first += 4) {
            int count = Math.min(4, segments.length - first);
            byte[] packet = new byte[1 + count * 4];
            packet[0] = (byte) 0x85;
            for (int i = 0; i < count; i++) {
                for (int k = 0; k < 4; k++) {
                    packet[1 + i * 4 + k] = (byte) segments[first + i][k];
                }
            }
            nightPackets.add(packet);
        }
    }

    /** Shows up in each LE scan the app is running. */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, -60, new byte[0]);
        }
    }

    /** Goes out of range: the link drops and stays down. */
    public void leave() {
        inRange = false;
        shadowOf(gatt).notifyDisconnection(address);
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        BluetoothGattService uart = new BluetoothGattService(UART_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(RX_CHAR,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        tx = new BluetoothGattCharacteristic(TX_CHAR, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        tx.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        uart.addCharacteristic(rx);
        uart.addCharacteristic(tx);
        shadow.addDiscoverableService(uart);
        shadow.allowCharacteristicNotification(tx);
        shadow.setGattCallback(new Link());
        if (inRange) {
            air.post(() -> shadow.notifyConnection(address));
        }
    }

    private void handle(byte[] packet) {
        received.add(packet);
        switch (packet[0]) {
        case 0x01:
            send(new byte[] { (byte) 0x81, (byte) battery });
            break;
        case 0x02:
            dayPackets.forEach(this::send);
            nightPackets.forEach(this::send);
            send(new byte[] { (byte) 0x8F });
            break;
        case 0x03:
            alarms = packet;
            break;
        case 0x04:
            restarts++;
            BluetoothGatt dropped = gatt;
            air.post(() -> shadowOf(dropped).notifyDisconnection(address));
            break;
        case 0x05:
            stepGoal = ((packet[1] & 0xFF) << 24) | ((packet[2] & 0xFF) << 16) | ((packet[3] & 0xFF) << 8) | (packet[4] & 0xFF);
            break;
        case 0x06:
            userInfo = packet;
            break;
        default:
            break;
        }
    }

    private void send(byte[] packet) {
        BluetoothGatt link = gatt;
        air.post(() -> {
            tx.setValue(packet);
            app.onCharacteristicChanged(link, tx);
        });
    }

    private static byte hi(int value) {
        return (byte) (value >> 8);
    }

    private static byte lo(int value) {
        return (byte) value;
    }

    /** Sits between the app's GATT callback and the link, reading what the app writes. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(g, characteristic, status);
            handle(Arrays.copyOf(characteristic.getValue(), characteristic.getValue().length));
        }
    }
}
