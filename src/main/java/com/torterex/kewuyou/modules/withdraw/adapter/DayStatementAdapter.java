/*
 * Shows a day-by-day account statement in a RecyclerView with sticky headers. Each row has a
 * title, an amount, a time and a price signed by its type, and rows are grouped under one header
 * per day. The sticky header library asks getHeaderId for each position and starts a new header
 * where the id changes. It then creates the header with onCreateHeaderViewHolder and fills it with
 * onBindHeaderViewHolder, which shows the date and money_today of the row at that position.
 */
package com.torterex.kewuyou.modules.withdraw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.withdraw.bean.DayStatementData;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A Adapter for day statement
 */
public class DayStatementAdapter extends ClickableSimpleAdapter<DayStatementData.ListBean, DayStatementAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<DayStatementAdapter.HeadViewHolder> {

  public DayStatementAdapter(List<DayStatementData.ListBean> list, OnItemClickListener<DayStatementData.ListBean, ViewHolder> onItemClickListener) {
    super(list, onItemClickListener, null);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(ViewUtils.inflate(R.layout.item_day_statement, parent));
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    final DayStatementData.ListBean data = getItem(position);

    holder.title.setText(data.getTitle());
    holder.amount.setText("余额：" + data.getAmount());
    holder.create_time.setText(data.getCreate_time());
    // Only these two type literals add a sign to the price. The sign comes from the type, so the price is
    // expected to be unsigned.
    if ("收入".equals(data.getType())) {
      holder.price.setText("+" + data.getPrice());
    } else if ("支出".equals(data.getType())) {
      holder.price.setText("-" + data.getPrice());
    } else {
      holder.price.setText(String.valueOf(data.getPrice()));
    }
  }

  /**
   * 返回的 id，只要能和分组区分就可以了，不用真的是日期
   */
  @Override
  public long getHeaderId(int position) {
    // Items share a header only when they are next to each other and give the same id.
    long id;
    // A position equal to the item count gets -2 without any item being read.
    // onBindHeaderViewHolder skips the same position.
    if (getItemCount() == position) {
      id = -2;
    } else {
      try {
        DayStatementData.ListBean data = getItem(position);
        // A new SimpleDateFormat is made on each call, so no instance is shared. It uses the
        // default locale and time zone, so equal create_date strings give equal ids.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // DateFormat.parse stops once the pattern is matched, so text after the date part, such as
        // a time, is ignored. A value that doesn't start with a date throws ParseException.
        Date date = format.parse(data.getCreate_date());
        id = date.getTime();
      } catch (ParseException e) {
        e.printStackTrace();
        // Every row whose date can't be parsed gets -1, so a run of such rows shares one header.
        id = -1;
      }
    }

    return id;
  }

  @Override
  public HeadViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
    return new HeadViewHolder(ViewUtils.inflate(R.layout.sticky_head_day_statement, parent));
  }

  @Override
  public void onBindHeaderViewHolder(HeadViewHolder holder, int position) {
    // Same guard as in getHeaderId: at a position equal to the item count the header is left
    // unfilled.
    if (getItemCount() != position) {
      Context context = RecyclerViewUtils.getContext(holder);
      final DayStatementData.ListBean data = getItem(position);
      holder.date.setText(data.getCreate_date());
      // The income comes from money_today of the row this header is bound for, formatted into the
      // statement_sticky_head_income string.
      holder.income.setText(context.getString(R.string.statement_sticky_head_income, data.getMoney_today()));
    }
  }

  /**
   * Package-private holder for the header views, filled by ButterKnife.bind from the header
   * layout.
   */
  static class HeadViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.date)
    TextView date;

    @Bind(R.id.income)
    TextView income;

    public HeadViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.amount)
    TextView amount;

    @Bind(R.id.create_time)
    TextView create_time;

    @Bind(R.id.price)
    TextView price;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

}
