/*
 * Lists printers in a RecyclerView, with sticky headers that group rows by printer type. Each row
 * shows the name and an address that depends on the type. getHeaderId and onBindHeaderViewHolder
 * both read the type of the printer at a position, so the list must be ordered by type for each
 * group to get one header. Click and long-click listeners are passed on to the base adapter.
 */
package com.torterex.kewuyou.modules.printer.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.printer.PrinterConstants;
import com.torterex.kewuyou.modules.printer.model.Printer;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.List;

public class PrinterAdapter extends ClickableSimpleAdapter<Printer, PrinterAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<PrinterAdapter.HeaderViewHolder> {

    public PrinterAdapter(List<Printer> list, ClickableSimpleAdapter.OnItemClickListener<Printer, ViewHolder> onItemClickListener,
                          ClickableSimpleAdapter.OnItemLongClickListener<Printer, ViewHolder> onItemLongClickListener) {
        super(list, onItemClickListener, onItemLongClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_printer, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Printer printer = getItem(position);
        holder.textView1.setText(printer.getName());
        // Bluetooth printers show their MAC address; every other type shows its IP.
        if (printer.getType() == PrinterConstants.PrinterType.BT) {
            holder.textView2.setText(printer.getMac());
        } else {
            holder.textView2.setText(printer.getIp());
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Rows of the same type share a header id, so a new header appears where the type changes.
        // A position equal to the item count, one past the last printer, gets -2 instead of
        // reading beyond the list.
        return getItemCount() == position ? -2 : getItem(position).getType();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(ViewUtils.inflate(R.layout.sticky_head_printer, parent));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // A position one past the end is left unbound; a type that is neither BT nor NET also
        // leaves the header's text as it was.
        if (getItemCount() != position) {
            int type = getItem(position).getType();
            if (type == PrinterConstants.PrinterType.BT) {
                holder.textView.setText("蓝牙打印机");
            } else if (type == PrinterConstants.PrinterType.NET) {
                holder.textView.setText("网络打印机");
            }
        }
    }

    /**
     * Holds the header's single label, bound by ButterKnife from the sticky header layout.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.textView)
        TextView textView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row holder: textView1 shows the printer name and textView2 shows its address.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.textView1)
        TextView textView1;
        @Bind(R.id.textView2)
        TextView textView2;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
