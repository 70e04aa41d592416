/*
 * Fills coupon list rows: getItemView reuses or inflates a row, binds its views through
 * ViewHolder, then writes one Coupon's fields into them. The grant type picks the row style, and
 * only coupons whose grantType is "手动发放" show a grant button. Clicking it reports the coupon id
 * and row position to the GrantListener registered with setGrantListener.
 */
package com.torterex.kewuyou.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torterex.kewuyou.base.MyBaseAdapter;
import com.torterex.kewuyou.model.Coupon;
import com.zhy.autolayout.utils.AutoUtils;
import butterknife.ButterKnife;

public class CouponListAdapter extends MyBaseAdapter {

    public GrantListener grantListener;

    @Override
    public View getItemView(int position, View v, ViewGroup parent) {

        ViewHolder holder;

        // A recycled view without a holder tag is handled like no view at all and replaced by a
        // freshly inflated row, so the cast below only runs on views this adapter tagged.
        if (v == null || v.getTag() == null) {
            v = getInflater(parent.getContext()).inflate(2130968704, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
            AutoUtils.autoSize(v);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final Coupon coupon = (Coupon) items.get(position);

        holder.name.setText(coupon.name);
        holder.price.setText(coupon.price);

        // Any grantType other than these two changes neither the background nor the limit text
        // views, and hides the grant button.
        if ("下单发放".equals(coupon.grantType)) {
            holder.background.setBackgroundResource(2130903041);
            holder.priceLimit.setVisibility(View.VISIBLE);
            holder.priceLimit.setText("满" + coupon.minAmount + "可领取");
            holder.grantButton.setVisibility(View.GONE);
        } else if ("手动发放".equals(coupon.grantType)) {
            holder.background.setBackgroundResource(2130903042);
            holder.priceLimit.setVisibility(View.INVISIBLE);
            holder.grantButton.setVisibility(View.VISIBLE);

            // The listener is set again on every bind and captures this coupon and position, so a
            // recycled button reports the row it currently shows. grantListener is read at click
            // time, so a listener set after binding still receives clicks.
            holder.grantButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (grantListener != null) {
                        grantListener.grant(coupon.id, position);
                    }
                }
            });
        } else {
            holder.grantButton.setVisibility(View.GONE);
        }
        // For example, validDays 30 shows "30天", and totalCount 100 with totalTimes 5 gives
        // "100张/5次".
        holder.deadline.setText(coupon.validDays + "天");
        holder.usedCount.setText(coupon.usedCount + "张");
        holder.totalGrant.setText(coupon.totalCount + "张/" + coupon.totalTimes + "次");

        return v;
    }

    public void setGrantListener(GrantListener grantListener) {
        this.grantListener = grantListener;
    }

    public interface GrantListener {
        void grant(String couponId, int position);
    }

    static class ViewHolder {
        TextView name;
        TextView price;
        TextView priceLimit;
        TextView usedCount;
        TextView deadline;
        TextView totalGrant;
        RelativeLayout background;
        TextView grantButton;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
