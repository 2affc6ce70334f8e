package com.ralvivan.stubs;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

/**
 * Robolectric shadow of BluetoothDevice for the speed box: Robolectric shadows only the secure
 * RFCOMM call, so the insecure one the speed-test code opens is added here. Each call makes a new
 * (shadowed) socket to this device and hands it to the box stand-in of this address, which talks
 * over the socket's streams.
 */
@Implements(BluetoothDevice.class)
public class ShadowSpeedBoxDevice extends ShadowBluetoothDevice {
    @RealObject
    private BluetoothDevice device;

    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) {
        // The uuid is ignored and no IOException is ever thrown, unlike Android, which throws one
        // when Bluetooth is off.
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        ReflectionHelpers.setField(socket, "mDevice", device);
        SpeedBoxStandIn.socketOpened(device.getAddress(), socket);
        return socket;
    }
}
