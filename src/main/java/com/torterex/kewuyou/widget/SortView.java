/*
 * Shows a three-column sort bar inflated from view_sort_layout. Tapping a column toggles its
 * direction and reports one of six integer codes to a registered listener. All three constructors
 * go through init, which inflates, binds the views, fills sortEntities and only then attaches
 * click listeners, so onClick always finds bound views and three entries. sortEntities keeps one
 * selected flag per column. onClick flips the tapped column's flag, clears the other two, and
 * redraws the arrows and label colors to match. With no listener set, clicks only change the
 * display.
 */
package com.torterex.kewuyou.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

import java.util.ArrayList;
import java.util.List;

public class SortView extends LinearLayout implements View.OnClickListener {

    @Bind(R.id.ll_consume_time)
    LinearLayout ll_consume_time;
    @Bind(R.id.iv_consume_time_arrow)
    ImageView iv_consume_time_arrow;
    @Bind(R.id.ll_shop_times)
    LinearLayout ll_shop_times;
    @Bind(R.id.iv_shop_times_arrow)
    ImageView iv_shop_times_arrow;
    @Bind(R.id.ll_amount)
    LinearLayout ll_amount;
    @Bind(R.id.iv_amount_arrow)
    ImageView iv_amount_arrow;
    @Bind(R.id.tv_consume_time)
    TextView tv_consume_time;
    @Bind(R.id.tv_shop_times)
    TextView tv_shop_times;
    @Bind(R.id.tv_amount)
    TextView tv_amount;
    /**
     * Indexed directly as 0, 1 and 2 in onClick, for the ll_consume_time, ll_shop_times and
     * ll_amount columns, so setData must add exactly these three in this order.
     */
    private List<SortEntity> sortEntities = new ArrayList<>();
    private OnSortClickListener onSortClickListener;

    public SortView(Context context) {
        super(context);
        init(context);
    }

    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        // Passing this as root attaches the layout's children to this LinearLayout and returns
        // this, so the view handed to ButterKnife is the SortView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_sort_layout, this);
        ButterKnife.bind(this,view);
        setData();
        setListener();
    }

    public interface OnSortClickListener{
        public void onSortClickListener(int position);//0=消费时间降序,1=消费时间升序,2=到店次数降序，3=到店次数升序,4=余额降序,5=余额升序
    }

    private void setData() {
        // Only the first column starts selected, so the first tap on it flips the flag to false
        // and reports 1. A first tap on either other column flips its flag to true and reports 2
        // or 4.
        sortEntities.add(new SortEntity("消费时间",true));
        sortEntities.add(new SortEntity("到店次数",false));
        sortEntities.add(new SortEntity("余额",false));
    }

    private void setListener() {
        ll_consume_time.setOnClickListener(this);
        ll_shop_times.setOnClickListener(this);
        ll_amount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_consume_time:
                SortEntity consumeEntity = sortEntities.get(0);
                // Clearing the other two flags means that returning to a column always starts from
                // true. For example, after a tap on ll_amount the first flag is false, so the next
                // tap on ll_consume_time sets it true, shows the down arrow and reports 0. Each
                // further tap on the same column alternates 1, 0, 1.
                consumeEntity.setIsSelected(!consumeEntity.isSelected());

                sortEntities.get(1).setIsSelected(false);
                sortEntities.get(2).setIsSelected(false);

                if (consumeEntity.isSelected()) {
                    iv_consume_time_arrow.setImageResource(R.drawable.customer_sort_down);
                }else{
                    iv_consume_time_arrow.setImageResource(R.drawable.customer_sort_up);
                }
                iv_shop_times_arrow.setImageResource(R.drawable.customer_sort_normal);
                iv_amount_arrow.setImageResource(R.drawable.customer_sort_normal);

                // The active label gets the accent color and the other two a fixed grey, so
                // exactly one label is highlighted after any tap.
                tv_consume_time.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_shop_times.setTextColor(Color.parseColor("#616161"));
                tv_amount.setTextColor(Color.parseColor("#616161"));

                if (onSortClickListener != null) {
                    onSortClickListener.onSortClickListener(consumeEntity.isSelected() ? 0 : 1);
                }
                break;
            case R.id.ll_shop_times:
                SortEntity shopEntity = sortEntities.get(1);
                shopEntity.setIsSelected(!shopEntity.isSelected());
                sortEntities.get(0).setIsSelected(false);
                sortEntities.get(2).setIsSelected(false);

                if (shopEntity.isSelected()) {
                    iv_shop_times_arrow.setImageResource(R.drawable.customer_sort_down);
                }else{
                    iv_shop_times_arrow.setImageResource(R.drawable.customer_sort_up);
                }

                iv_consume_time_arrow.setImageResource(R.drawable.customer_sort_normal);
                iv_amount_arrow.setImageResource(R.drawable.customer_sort_normal);
                // In this branch the listener runs before the label colors are updated, while the
                // other two branches call it last.
                if (onSortClickListener != null) {
                    onSortClickListener.onSortClickListener(shopEntity.isSelected() ? 2 : 3);
                }

                tv_shop_times.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_consume_time.setTextColor(Color.parseColor("#616161"));
                tv_amount.setTextColor(Color.parseColor("#616161"));
                break;
            case R.id.ll_amount:
                SortEntity amountEntity = sortEntities.get(2);
                amountEntity.setIsSelected(!amountEntity.isSelected());

                sortEntities.get(0).setIsSelected(false);
                sortEntities.get(1).setIsSelected(false);

                if (amountEntity.isSelected()) {
                    iv_amount_arrow.setImageResource(R.drawable.customer_sort_down);
                }else{
                    iv_amount_arrow.setImageResource(R.drawable.customer_sort_up);
                }

                iv_consume_time_arrow.setImageResource(R.drawable.customer_sort_normal);
                iv_shop_times_arrow.setImageResource(R.drawable.customer_sort_normal);
                tv_amount.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_consume_time.setTextColor(Color.parseColor("#616161"));
                tv_shop_times.setTextColor(Color.parseColor("#616161"));

                if (onSortClickListener != null) {
                    // Reports 4 when the amount flag is now set, and 5 when the tap has just
                    // cleared it.
                    onSortClickListener.onSortClickListener(amountEntity.isSelected() ? 4 : 5);
                }
                break;
        }
    }

    public OnSortClickListener getOnSortClickListener() {
        return onSortClickListener;
    }

    /**
     * Replaces any earlier listener. Passing null stops notifications without affecting the
     * display.
     */
    public void setOnSortClickListener(OnSortClickListener onSortClickListener) {
        this.onSortClickListener = onSortClickListener;
    }
}
