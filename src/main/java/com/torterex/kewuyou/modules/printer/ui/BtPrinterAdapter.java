/*
 * Backs the list of Bluetooth devices found by a scan. add filters out repeats by address, and
 * onBindViewHolder fills each row and wires its button. The single Listener given through
 * setListener receives the device whose button was pressed.
 */
package com.torterex.kewuyou.modules.printer.ui;

import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.SimpleAdapter;

/**
 * Bluetooth devices found by a scan, one row each (name, address, bond button). A device reported
 * again by the same scan is not listed twice. Bonded devices show 已配对 and may still be chosen.
 */
public class BtPrinterAdapter extends SimpleAdapter<BluetoothDevice, BtPrinterAdapter.ViewHolder> {
    private Listener mListener;

    @Override
    public void add(BluetoothDevice device) {
        // Linear scan by address: a device whose address is already listed returns early. A device
        // whose address is null is never matched, so it is always appended.
        for (BluetoothDevice listed : getList()) {
            if (listed.getAddress() != null && listed.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        super.add(device);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_bt_device, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BluetoothDevice device = getItem(position);
        // A null name or address from the device falls back to a placeholder text, so the row is
        // not left blank.
        holder.deviceNameTextView.setText(device.getName() == null ? "未知设备" : device.getName());
        holder.deviceAddressTextView.setText(device.getAddress() == null ? "未知地址" : device.getAddress());
        holder.bondButton.setText(device.getBondState() == BluetoothDevice.BOND_BONDED ? "已配对" : "绑定");
        // The listener field is read at click time, so a Listener set after binding still gets the
        // clicks. With none set, the click does nothing.
        holder.bondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.bond(device);
                }
            }
        });
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.btn_bond)
        Button bondButton;
        @Bind(R.id.device_name)
        TextView deviceNameTextView;
        @Bind(R.id.device_address)
        TextView deviceAddressTextView;

        /**
         * ButterKnife.bind fills the three package-visible fields below through the holder's view
         * binder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface Listener {
        void bond(BluetoothDevice device);
    }
}
