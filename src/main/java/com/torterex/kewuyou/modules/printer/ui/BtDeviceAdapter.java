/*
 * Shows BluetoothDevice items as RecyclerView rows, each with a name, an address and a bond
 * button. The connected address is fixed at construction. The row whose address matches it shows a
 * disabled "已绑定" button, and every other row gets an enabled "绑定" button that passes its device to
 * the Listener.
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

public class BtDeviceAdapter extends SimpleAdapter<BluetoothDevice, BtDeviceAdapter.ViewHolder> {
    private Listener mListener;
    /**
     * Set only in the constructor. When it is null, no row matches, so every row shows an enabled
     * bond button.
     */
    private String mConnectedDeviceAddress;

    public BtDeviceAdapter(String connectedDeviceAddress) {
        mConnectedDeviceAddress = connectedDeviceAddress;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_bt_device, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BluetoothDevice device = getItem(position);

        // A null name or address is replaced by placeholder text, so the row never shows an empty
        // label.
        String name = device.getName() == null ? "未知设备" : device.getName();
        holder.deviceNameTextView.setText(name);

        String address = device.getAddress() == null ? "未知地址" : device.getAddress();
        holder.deviceAddressTextView.setText(address);

        // Text and enabled state are set in both branches because a recycled holder may still show
        // the other state.
        if (mConnectedDeviceAddress != null && mConnectedDeviceAddress.equals(device.getAddress())) {
            holder.bondButton.setText("已绑定");
            holder.bondButton.setEnabled(false);
        } else {
            holder.bondButton.setText("绑定");
            holder.bondButton.setEnabled(true);

            holder.bondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still takes
                    // effect. With no listener, a tap does nothing.
                    if (mListener != null) {
                        mListener.bond(device);
                    }
                }
            });
        }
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

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three @Bind fields from the row view.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface Listener {
        void bond(BluetoothDevice device);
    }
}
