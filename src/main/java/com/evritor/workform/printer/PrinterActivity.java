package com.evritor.workform.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evritor.workform.BaseActivity;
import com.evritor.workform.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Printer choice: the paired Bluetooth devices; a tap connects to one and returns RESULT_OK.
 */
public class PrinterActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final List<BluetoothDevice> mDevices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("打印机");
        ListView listView = new ListView(this);
        setContentView(listView);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        List<String> names = new ArrayList<>();
        if (adapter == null || !adapter.isEnabled()) {
            ErrorUtils.showToastLong(this, "请打开蓝牙", null);
        } else {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                mDevices.add(device);
                names.add(device.getName() + "\n" + device.getAddress());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = BluetoothConnection.getInstance().connect(mDevices.get(position));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ErrorUtils.showToastLong(PrinterActivity.this, "连接打印机失败", null);
                        }
                    }
                });
            }
        }).start();
    }
}
