package com.evritor.workform.printer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

/**
 * The one Bluetooth printer connection of the app (serial port profile).
 */
public class BluetoothConnection {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final BluetoothConnection sInstance = new BluetoothConnection();
    private BluetoothSocket mSocket;

    public static BluetoothConnection getInstance() {
        return sInstance;
    }

    /** Replaces the current connection by one to the device; false when it fails. */
    public synchronized boolean connect(BluetoothDevice device) {
        close();
        try {
            mSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            mSocket.connect();
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    public synchronized boolean isConnected() {
        return mSocket != null && mSocket.isConnected();
    }

    private void close() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException ignored) {
            }
            mSocket = null;
        }
    }
}
