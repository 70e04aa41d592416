/*
 * Shows one row per month of a statement: the date, the amount, and three figures shown with fixed
 * signs. Rows come from the list held by ClickableSimpleAdapter. Clicks go to the listener passed
 * in, and no long-click listener is set.
 */
package com.torterex.kewuyou.modules.withdraw.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.withdraw.bean.MonthStatementData;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.List;

/**
 * A Adapter for month statement
 */
public class MonthStatementAdapter extends ClickableSimpleAdapter<MonthStatementData.ListBean, MonthStatementAdapter.ViewHolder> {

  public MonthStatementAdapter(List<MonthStatementData.ListBean> list, OnItemClickListener<MonthStatementData.ListBean, ViewHolder> onItemClickListener) {
    super(list, onItemClickListener, null);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(ViewUtils.inflate(R.layout.item_month_statement, parent));
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    final MonthStatementData.ListBean data = getItem(position);

    holder.date.setText(data.getDate());
    holder.amount.setText(data.getAmount());

    // The signs are fixed text whatever the value: in_price always gets "+", and out_price and fee
    // get "-", so a fee of 12.5 shows as "-12.5". The bean's values are therefore expected to be
    // unsigned.
    holder.in_price.setText("+" + data.getIn_price());
    holder.out_price.setText("-" + data.getOut_price());
    holder.fee.setText("-" + data.getFee());

  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.date)
    TextView date;

    @Bind(R.id.amount)
    TextView amount;

    @Bind(R.id.in_price)
    TextView in_price;

    @Bind(R.id.out_price)
    TextView out_price;

    @Bind(R.id.fee)
    TextView fee;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

}
