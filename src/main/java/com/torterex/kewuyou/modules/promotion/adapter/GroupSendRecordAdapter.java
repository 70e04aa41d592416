/*
 * Shows group send records in a list, one row per record with title, creation time, a people count
 * and a status. Rows are inflated from item_group_send_record, and the ViewHolder's ButterKnife
 * fields point at the row's views. Binding picks a branch by the record's status string. The
 * failure branch wires a tap on the status row to toggle the remark panel and flips the arrow icon
 * when the animation ends.
 */
package com.torterex.kewuyou.modules.promotion.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.aakira.expandablelayout.ExpandableLayoutListener;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.promotion.bean.GroupSendRecordData;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.SimpleAdapter;

import java.util.List;

public class GroupSendRecordAdapter extends SimpleAdapter<GroupSendRecordData.ListBean, GroupSendRecordAdapter.ViewHolder> {


    public GroupSendRecordAdapter(List<GroupSendRecordData.ListBean> list) {
        super(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_group_send_record, parent));
    }

    /**
     * The three known status values get their own text and colour; any other status is shown as
     * it is, in the default colour. The failure branch is the only one that can show the
     * expandable remark.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Holders are recycled, so every branch sets the status text and colour and the visibility
        // of the remark panel and arrow, replacing what the previous record left.
        GroupSendRecordData.ListBean item = getItem(position);
        // The context is used only to resolve the red colour in the failure branch.
        Context context = RecyclerViewUtils.getContext(holder);
        holder.title.setText(item.getTitle());
        holder.create_time.setText(item.getCreate_time());
        // Comparing on the constant means a null status falls through to the last branch instead
        // of throwing.
        if ("成功".equals(item.getStatus())) {
            // Only the number sits inside the font tag, so with 120 people sent the label keeps
            // its colour and just 120 is drawn in #424242.
            holder.people_num.setText(Html.fromHtml("实际收到人数 <font color='#424242'>" + item.getSent_people() + "</font>"));
            holder.status.setText("发送成功");
            holder.status.setTextColor(Color.parseColor("#999999"));
            holder.expand_rl_remark.setVisibility(View.GONE);
            holder.iv_arrow.setVisibility(View.GONE);
        } else if ("失败".equals(item.getStatus())) {
            holder.people_num.setText(Html.fromHtml("实际收到人数 <font color='#424242'>" + item.getSent_people() + "</font>"));
            holder.status.setText("发送失败");
            holder.status.setTextColor(context.getResources().getColor(R.color.red));
            holder.ll_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the status row opens or closes the remark panel.
                    holder.expand_rl_remark.toggle();
                }
            });
            holder.expand_rl_remark.setListener(new ExpandableLayoutListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    // The arrow follows the panel's final state: up once expanded, down once
                    // collapsed.
                    if (holder.expand_rl_remark.isExpanded()) {
                        holder.iv_arrow.setImageResource(R.drawable.ic_arrow_up);
                    } else {
                        holder.iv_arrow.setImageResource(R.drawable.ic_arrow_down);
                    }
                }

                @Override
                public void onPreOpen() {

                }

                @Override
                public void onPreClose() {

                }

                @Override
                public void onOpened() {

                }

                @Override
                public void onClosed() {

                }
            });
            // With no remark the panel and arrow are hidden, so nothing appears to expand.
            if (StringUtils.isEmpty(item.getRemark())) {
                holder.expand_rl_remark.setVisibility(View.GONE);
                holder.iv_arrow.setVisibility(View.GONE);
            } else {
                holder.remark.setText(item.getRemark());
                holder.expand_rl_remark.setVisibility(View.VISIBLE);
                holder.iv_arrow.setVisibility(View.VISIBLE);
            }

        } else if ("发送中".equals(item.getStatus())) {
            // While sending, the expected count is shown instead of the sent count.
            holder.people_num.setText(Html.fromHtml("预计收到人数 <font color='#424242'>" + item.getExpect_people() + "</font>"));
            holder.status.setText("发送中...");
            holder.status.setTextColor(Color.parseColor("#999999"));
            holder.expand_rl_remark.setVisibility(View.GONE);
            holder.iv_arrow.setVisibility(View.GONE);
        } else {
            holder.status.setText(item.getStatus());
            holder.status.setTextColor(holder.defaultStatusColors);
            holder.expand_rl_remark.setVisibility(View.GONE);
            holder.iv_arrow.setVisibility(View.GONE);
            // Clearing the listener means a recycled row that last showed a failure no longer
            // toggles on tap.
            holder.ll_status.setOnClickListener(null);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.create_time)
        TextView create_time;
        @Bind(R.id.people_num)
        TextView people_num;
        @Bind(R.id.status)
        TextView status;
        @Bind(R.id.remark)
        TextView remark;
        @Bind(R.id.expand_rl_remark)
        ExpandableRelativeLayout expand_rl_remark;
        @Bind(R.id.iv_arrow)
        ImageView iv_arrow;
        @Bind(R.id.ll_status)
        LinearLayout ll_status;
        ColorStateList defaultStatusColors;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read once, before any binding changes the colour, so the last branch can restore the
            // layout's original colours on a recycled holder.
            defaultStatusColors = status.getTextColors();
        }
    }
}
