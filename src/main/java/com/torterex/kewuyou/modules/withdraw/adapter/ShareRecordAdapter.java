/*
 * Shows share award records, one row each with the tel, create_time, price and status fields
 * copied as text from the bean. It extends SimpleAdapter rather than ClickableSimpleAdapter, so
 * rows have no click listeners. It declares no constructor, and the list that getItem reads is
 * held by SimpleAdapter.
 */
package com.torterex.kewuyou.modules.withdraw.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.withdraw.bean.PromotionAwardData;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.SimpleAdapter;

/**
 * A Adapter for share record
 */
public class ShareRecordAdapter extends SimpleAdapter<PromotionAwardData.ListBean, ShareRecordAdapter.ViewHolder> {
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(ViewUtils.inflate(R.layout.item_share_record, parent));
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    PromotionAwardData.ListBean data = getItem(position);

    holder.tel.setText(data.getTel());
    holder.create_time.setText(data.getCreate_time());
    // The price gets a yuan sign and a space in front, so a price of 8 shows as "￥ 8".
    holder.price.setText("￥ " + data.getPrice());
    holder.status.setText(data.getStatus());
  }

  /**
   * Package-private. ButterKnife fills its four fields from the row view inside the constructor.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tel)
    TextView tel;

    @Bind(R.id.create_time)
    TextView create_time;

    @Bind(R.id.price)
    TextView price;

    @Bind(R.id.status)
    TextView status;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

    }
  }
}
