/*
 * Lists nearby Bluetooth devices and, when one is picked, bonds with it and saves it as the
 * default print device. On each start, it walks a chain of steps. If location permission is
 * missing, it requests it. Otherwise, if Bluetooth is off, it asks to enable it. Otherwise, it
 * starts discovery. The discovery hooks from BluetoothActivity add found devices to the list, and
 * a bond-state hook closes the screen once PrintUtil reports a bonded printer. onStop cancels
 * discovery and drops the adapter references, and onStart restores them.
 */
package com.torterex.kewuyou.modules.printer.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.printer.bt.BluetoothActivity;
import com.torterex.kewuyou.modules.printer.bt.BtUtil;
import com.torterex.kewuyou.modules.printer.printer.PrintUtil;
import com.torterex.kewuyou.widget.DividerItemDecoration;

import java.lang.reflect.Method;

public class SearchBtDeviceActivity extends BluetoothActivity {

    private static final int REQUEST_CODE_OPEN_BLUETOOTH = 1;
    /**
     * Separate from the Bluetooth request code so onRequestPermissionsResult can tell its own
     * request apart and pass others to the superclass.
     */
    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 0xff;

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private BluetoothAdapter mBluetoothAdapter;
    private BtDeviceAdapter mBtDeviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bt_device);
        ButterKnife.bind(this);

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The saved default device address is passed to the list adapter when it is created.
        mBtDeviceAdapter = new BtDeviceAdapter(PrintUtil.getDefaultBluethoothDeviceAddress(getApplicationContext()));
        mBtDeviceAdapter.setListener(new BtDeviceAdapter.Listener() {
            @Override
            public void bond(BluetoothDevice device) {
                try {
                    BtUtil.cancelDiscovery(mBluetoothAdapter);
                    // createBond is looked up and called by reflection. Any failure, including an
                    // exception thrown inside the call, is caught below and shown as a failure
                    // toast.
                    Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                    createBondMethod.invoke(device);
                    // The address and name are saved right after the bond call returns, then the
                    // screen finishes with RESULT_OK.
                    PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(), device.getAddress());
                    PrintUtil.setDefaultBluetoothDeviceName(getApplicationContext(), device.getName());
                    showToast("已绑定");
                    setResult(RESULT_OK,null);
                    finish();
                } catch (Exception e) {
                    showToast("绑定失败");
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mBtDeviceAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Reads the adapter back from the RecyclerView, because onStop set the field to null.
        mBtDeviceAdapter = (BtDeviceAdapter) mRecyclerView.getAdapter();
        searchDeviceOrOpenBluetooth();
    }

    /**
     * Runs one step per call. When the permission result comes back granted, it is called again to
     * move on to the Bluetooth check or the search.
     */
    private void searchDeviceOrOpenBluetooth() {
        // 如果定位未授权
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_CODE_ACCESS_COARSE_LOCATION);
        }
        // 如果蓝牙未开启
        else if (!BtUtil.isOpen(mBluetoothAdapter)) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_CODE_OPEN_BLUETOOTH);
        }
        // 开始搜索
        else {
            BtUtil.searchDevices(mBluetoothAdapter);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_ACCESS_COARSE_LOCATION) {
            // 定位权限已授权
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                searchDeviceOrOpenBluetooth();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void btStartDiscovery(Intent intent) {
        showToast("正在搜索");
    }

    @Override
    public void btFoundDevice(Intent intent) {
        // The found device arrives as the EXTRA_DEVICE parcelable of the intent.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // The adapter is null between onStop and onStart, so devices reported in that window are
        // dropped.
        if (mBtDeviceAdapter != null && device != null) {
            mBtDeviceAdapter.add(device);
        }
    }

    @Override
    public void btBondStatusChange(Intent intent) {
        // Closes the screen as soon as PrintUtil finds a bonded printer, even if the bond came
        // from somewhere other than this list.
        if (PrintUtil.isBondPrinter(getApplicationContext(), mBluetoothAdapter)) {
            finish();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops discovery when the screen is no longer visible. The nulled references are restored
        // in onStart.
        BtUtil.cancelDiscovery(mBluetoothAdapter);
        mBtDeviceAdapter = null;
        mBluetoothAdapter = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound RecyclerView field after the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
