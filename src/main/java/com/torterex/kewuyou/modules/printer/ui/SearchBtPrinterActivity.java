/*
 * Lets the user switch Bluetooth on or off, scan for nearby devices and pick one to bond with.
 * onCreate sets the switch to match the adapter and calls searchDeviceOrOpenBluetooth, which
 * requests permissions first, then asks the system to enable Bluetooth, and only then scans.
 * Permission results and adapter state changes both return to that same method. Discovery hooks
 * from BluetoothActivity drive the progress bar and fill BtPrinterAdapter. A tapped device is
 * bonded and passed to AddBtPrinterActivity, and the screen closes once PrintUtil.isBondPrinter
 * reports true after a bond change.
 */
package com.torterex.kewuyou.modules.printer.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.printer.bt.BluetoothActivity;
import com.torterex.kewuyou.modules.printer.bt.BtUtil;
import com.torterex.kewuyou.modules.printer.printer.PrintUtil;
import com.torterex.kewuyou.widget.DividerItemDecoration;

import java.lang.reflect.Method;

public class SearchBtPrinterActivity
        extends BluetoothActivity {

    /**
     * Request code for the system enable-Bluetooth dialog; scanning resumes through
     * btStatusChanged once the adapter turns on.
     */
    private static final int REQUEST_CODE_OPEN_BLUETOOTH = 1;
    /**
     * Request code shared by the location and Bluetooth permission request, matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 255;
    /**
     * Default adapter fetched in onCreate, passed to every BtUtil and PrintUtil call here, and
     * nulled in onDestroy.
     */
    private BluetoothAdapter mBluetoothAdapter;

    @Bind(R.id.btSwitch)
    SwitchButton mBtSwitch;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.progress)
    ProgressBar mProgressBar;
    /**
     * List of found devices; its Listener reports the device the user chose to bond.
     */
    private BtPrinterAdapter mBtPrinterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bt_printer);
        ButterKnife.bind(this);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        mBtSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking turns the adapter on; unchecking turns it off and empties the list so
                // no stale devices remain.
                if (isChecked) {
                    openBt();
                } else {
                    shutdownBt();
                    clearDeviceList();
                }
            }
        });
        // Mirror the adapter's current state; openBt and shutdownBt check that state first, so if
        // the listener fires here it changes nothing.
        mBtSwitch.setChecked(BtUtil.isOpen(mBluetoothAdapter));
        //如果蓝牙开关打开了，就搜索设备
        if (mBtSwitch.isChecked()) {
            searchDeviceOrOpenBluetooth();
        }

        mBtPrinterAdapter = new BtPrinterAdapter();
        mBtPrinterAdapter.setListener(new BtPrinterAdapter.Listener() {
            @Override
            public void bond(BluetoothDevice device) {
                try {
                    // Discovery is stopped before bonding. createBond is looked up by name, and a
                    // failure in either the lookup or the invoke lands in the catch, which skips
                    // the next screen.
                    BtUtil.cancelDiscovery(mBluetoothAdapter);
                    Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                    createBondMethod.invoke(device);

                    // The next screen opens whatever boolean createBond returned, since the value
                    // of invoke is not read.
                    Intent intent = new Intent(SearchBtPrinterActivity.this, AddBtPrinterActivity.class);
                    intent.putExtra(AddBtPrinterActivity.EXTRA_BLUETOOTH_DEVICE, device);
                    startActivity(intent);
                } catch (Exception e) {
                    showToast("绑定失败");
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mRecyclerView.setAdapter(mBtPrinterAdapter);
    }

    //关闭蓝牙
    private void shutdownBt() {
        if (BtUtil.isOpen(mBluetoothAdapter)) {
            BtUtil.disable(mBluetoothAdapter);
        }
    }

    //打开蓝牙
    private void openBt() {
        if (!BtUtil.isOpen(mBluetoothAdapter)) {
            BtUtil.enable(mBluetoothAdapter);
        }
    }

    //清空列表
    private void clearDeviceList() {
        // Skips clearing when nothing is listed or the adapter has already been nulled in
        // onDestroy.
        if (mBtPrinterAdapter != null && mBtPrinterAdapter.getItemCount() > 0) {
            mBtPrinterAdapter.clear();
        }
    }

    private void searchDeviceOrOpenBluetooth() {
        // Three steps in order: on API 23 and up, request both permissions if either is missing;
        // else, if Bluetooth is off, ask the system to enable it; else start discovery. Each
        // earlier step leads back here, through the permission result or btStatusChanged, so every
        // call moves one step forward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M//权限管理
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat
                .checkSelfPermission(this, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                            .ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH}, REQUEST_CODE_ACCESS_COARSE_LOCATION);
        } else if(!BtUtil.isOpen(mBluetoothAdapter)){
            Intent enableBtIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_CODE_OPEN_BLUETOOTH);
        } else{
            //有权限,打开了蓝牙,搜索设备
            BtUtil.searchDevices(mBluetoothAdapter);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Example: {GRANTED, GRANTED} retries the search; {GRANTED, DENIED} goes to the settings
        // branch; a single GRANTED entry also retries. An empty array, as when the request is
        // interrupted, also opens settings.
        if (requestCode == REQUEST_CODE_ACCESS_COARSE_LOCATION) {
            if ((grantResults.length == 2)
                    && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                //用户同意开启这两个权限,接下来就打开蓝牙,打开蓝牙之后 就会搜索设备
                searchDeviceOrOpenBluetooth();
            } else if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                searchDeviceOrOpenBluetooth();
            } else {
                //用户拒绝了权限
                Toast.makeText(this, "请允许客无忧打开蓝牙与定位权限", Toast.LENGTH_SHORT).show();
                //帮用户打开权限界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI built from this app's package name makes the settings screen open
                // on this app's details.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        } else {
            // Other request codes are left to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void btStartDiscovery(Intent intent) {
        // Shown while discovery runs and hidden again in btFinishDiscovery.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void btFinishDiscovery(Intent intent) {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void btFoundDevice(Intent intent) {
        BluetoothDevice device = intent
                .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // The null check covers results that arrive before onCreate builds the list adapter, since
        // the first search can start earlier, or after onDestroy has nulled it.
        if (mBtPrinterAdapter != null && device != null) {
            mBtPrinterAdapter.add(device);
        }
    }

    @Override
    public void btStatusChanged(Intent intent) {
        // Rescans only while the switch is on and the adapter is enabled; this is how a search
        // resumes after the enable dialog.
        if (mBtSwitch.isChecked() && mBluetoothAdapter.isEnabled()) {
            searchDeviceOrOpenBluetooth();
        }
    }

    @Override
    public void btBondStatusChange(Intent intent) {
        // Closes the screen once PrintUtil.isBondPrinter returns true for the adapter.
        if (PrintUtil.isBondPrinter(getApplicationContext(), mBluetoothAdapter)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Discovery belongs to the adapter, not to this screen, so it is cancelled to stop it from
        // running after the screen closes.
        BtUtil.cancelDiscovery(mBluetoothAdapter);
        mBtPrinterAdapter = null;
        mBluetoothAdapter = null;
    }
}
