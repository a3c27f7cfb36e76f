/*
 * Turns the GATT callbacks of the band's link into calls on UartService. A connect marks the
 * service connected and starts service discovery. Discovery turns on TX notifications by writing
 * the client configuration descriptor, and a successful write of that descriptor is what marks the
 * service bonded. After that, each TX notification goes to handlePacket, and a drop goes to
 * onLinkDropped, which decides whether to reconnect. The callback writes the service's
 * package-private connectionState directly, so sendPacket accepts writes as soon as the link is
 * up, before discovery ends.
 */
package com.zalrenix.jungle.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

/**
 * Follows the band's link for UartService: on connect it discovers the UART service and turns
 * on the TX notifications; each notified packet goes to the service.
 */
class UartGattCallback extends BluetoothGattCallback {

    final UartService service;

    UartGattCallback(UartService service) {
        this.service = service;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Log.d("UartService", "connection state:" + newState + " status:" + status);
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            service.connectionState = BluetoothProfile.STATE_CONNECTED;
            // The UART service can only be looked up after discovery, whose result arrives in
            // onServicesDiscovered.
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            service.onLinkDropped();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattService uart = gatt.getService(UartService.UART_SERVICE);
        if (status != BluetoothGatt.GATT_SUCCESS || uart == null) {
            Log.w("UartService", "no UART service, status:" + status);
            return;
        }
        BluetoothGattCharacteristic tx = uart.getCharacteristic(UartService.TX_CHAR);
        // Enabling notifications locally is not enough; the band sends them only once its CCCD
        // holds ENABLE_NOTIFICATION_VALUE, hence the descriptor write that follows.
        gatt.setCharacteristicNotification(tx, true);
        BluetoothGattDescriptor ccc = tx.getDescriptor(UartService.CCCD);
        ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(ccc);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Only a successful CCCD write counts as the bind; a failed write leaves bonded false and
        // onBonded uncalled.
        if (status == BluetoothGatt.GATT_SUCCESS && UartService.CCCD.equals(descriptor.getUuid())) {
            service.onBonded();
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (UartService.TX_CHAR.equals(characteristic.getUuid())) {
            service.handlePacket(characteristic.getValue());
        }
    }
}
