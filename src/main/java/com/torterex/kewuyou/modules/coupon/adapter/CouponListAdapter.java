/*
 * Shows coupon list entries in a RecyclerView. Each row inflates item_coupon and fills its eight
 * TextViews from a CouponlistBean. Item click and long-click listeners go to
 * ClickableSimpleAdapter. A separate Listener, set through setListener, receives taps on the grant
 * view. The mode given at construction decides whether that grant view is wired or hidden.
 */
package com.torterex.kewuyou.modules.coupon.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.coupon.bean.CouponListData;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.List;

public class CouponListAdapter extends ClickableSimpleAdapter<CouponListData.CouponlistBean, CouponListAdapter.ViewHolder> {
    /**
     * 0 wires the grant click and 1 hides the grant view; any other value leaves it untouched. The
     * mode is fixed for each adapter, so recycled rows never switch between branches.
     */
    private int mMode;
    /**
     * Stays null until setListener is called; it is read when the click happens, so it may be set
     * after rows are bound.
     */
    private Listener mListener;

    public CouponListAdapter(List<CouponListData.CouponlistBean> items, int mode, OnItemClickListener<CouponListData.CouponlistBean, ViewHolder> onItemClickListener, OnItemLongClickListener<CouponListData.CouponlistBean, ViewHolder> onItemLongClickListener) {
        super(items, onItemClickListener, onItemLongClickListener);
        mMode = mode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(R.layout.item_coupon, parent);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CouponListData.CouponlistBean coupon = getItem(position);
        holder.coupon_name.setText(coupon.getName());
        holder.coupon_price.setText(coupon.getPrice());
        // Shown only when the text is non-empty and parses to a non-zero number. For example, "0"
        // and "0.00" hide it, and "50" shows 满50可领取. Text that is not numeric makes Float.valueOf
        // throw NumberFormatException. INVISIBLE keeps the row's space, unlike use_limit below,
        // which uses GONE.
        if (!TextUtils.isEmpty(coupon.getPrice_limit()) && Float.valueOf(coupon.getPrice_limit()) != 0) {
            holder.coupon_price_limit.setVisibility(View.VISIBLE);
            holder.coupon_price_limit.setText("满" + coupon.getPrice_limit() + "可领取");
        } else {
            holder.coupon_price_limit.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(coupon.getUse_limit()) && Float.valueOf(coupon.getUse_limit()) != 0) {
            holder.use_limit.setVisibility(View.VISIBLE);
            holder.use_limit.setText("满" + coupon.getUse_limit() + "使用");
        } else {
            holder.use_limit.setVisibility(View.GONE);
        }
        // A new click listener is attached on every bind, so a recycled holder always fires for
        // the coupon it currently shows.
        if (mMode == 0) {
            holder.grant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null check is needed because no Listener is required; without one, taps on
                    // grant do nothing.
                    if (mListener != null) {
                        mListener.grantClick(coupon);
                    }
                }
            });
        } else if (mMode == 1) {
            holder.grant.setVisibility(View.GONE);
        }

        // Appends a day unit to the validity count; for example, 30 becomes 30天.
        holder.deadline.setText(coupon.getValidtime() + "天");
        holder.used.setText(coupon.getUsed() + "张");
        // Joins total and grant counts; for example, total 100 and grant 3 give 100张/3次.
        holder.tv_total_grant.setText(coupon.getTotal() + "张/" + coupon.getGrant() + "次");
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public interface Listener {
        void grantClick(CouponListData.CouponlistBean coupon);
    }

    /**
     * The fields are package-private so that the binder class in the same package can assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.coupon_name)
        TextView coupon_name;
        @Bind(R.id.coupon_price)
        TextView coupon_price;
        @Bind(R.id.coupon_price_limit)
        TextView coupon_price_limit;
        @Bind(R.id.used)
        TextView used;
        @Bind(R.id.deadline)
        TextView deadline;
        @Bind(R.id.tv_total_grant)
        TextView tv_total_grant;
        @Bind(R.id.grant)
        TextView grant;
        @Bind(R.id.use_limit)
        TextView use_limit;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
