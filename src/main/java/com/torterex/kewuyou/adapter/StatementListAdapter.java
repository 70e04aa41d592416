/*
 * Shows Statement items as cash-flow rows of formatted time, title, signed amount and balance.
 * Items come from ListBaseAdapter's typed list, so no cast is needed. Each row is inflated once,
 * scaled by AutoUtils and reused through the ViewHolder in its tag.
 */
package com.torterex.kewuyou.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.ListBaseAdapter;
import com.torterex.kewuyou.model.Statement;
import com.torterex.kewuyou.util.DateUtil;
import com.zhy.autolayout.utils.AutoUtils;
import butterknife.ButterKnife;

/**
 * 现金流 adapter
 */
public class StatementListAdapter extends ListBaseAdapter<Statement> {


    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null || view.getTag() == null) {
            view = getInflater(viewGroup.getContext()).inflate(R.layout.statement_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
            AutoUtils.autoSize(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Statement statement = items.get(i);
        // statement.time passes through DateUtil.formatTime before display, and the format is
        // decided there.
        holder.time.setText(DateUtil.formatTime(statement.time));
        holder.title.setText(statement.title);
        // The literal comes first, so a null type does not throw. Only these two types show a
        // price; any other type clears it. Example: amount "12.50" shows "+12.50" for 收入 and "-12.50" for 支出.
        if ("收入".equals(statement.type)) {
            holder.price.setText("+" + statement.amount);
        }else if ("支出".equals(statement.type)) {
            holder.price.setText("-" + statement.amount);
        } else {
            // Clearing the text keeps a recycled row from showing the previous statement's signed
            // amount.
            holder.price.setText("");
        }
        holder.balance.setText(statement.balance);
        return view;
    }

    static class ViewHolder {
        TextView time;
        TextView price;
        TextView title;
        TextView balance;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
