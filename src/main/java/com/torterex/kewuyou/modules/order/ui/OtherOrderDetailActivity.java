/*
 * Shows the details of a single order: it loads the order through OrderDetailResource, fills the
 * bound views from the result, and offers printing and a refund request. onCreate schedules the
 * first load after a short delay. The resource's listener callbacks toggle a loading indicator and
 * pass data to setOrderDetail. setOrderDetail stores the order in mOrderDetailData and enables the
 * print menu item. The refund dialog and the print action both read that stored order, and a
 * successful refund response triggers another delayed load so the screen shows the new state.
 */
package com.torterex.kewuyou.modules.order.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.torterex.kewuyou.KwyApplication;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.component.print.PrintManager;
import com.torterex.kewuyou.component.print.event.PrintMsgEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.order.bean.OrderDetailData;
import com.torterex.kewuyou.modules.order.cache.OrderDetailResource;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.CommonUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;
import com.torterex.kewuyou.widget.dialog.RefundInputDialog;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Acts as the listener both for the order-detail resource (load start, finish, data, error) and
 * for the network helper that runs the refund request.
 */
public class OtherOrderDetailActivity extends BaseActivity implements OrderDetailResource.Listener, RequestFragment.Listener {

    /**
     * Intent extra keys are prefixed with the class name, so EXTRA_ORDER_ID is the full class name
     * followed by ".orderId".
     */
    public static final String KEY_PREFIX = OtherOrderDetailActivity.class.getName() + ".";
    public static final String EXTRA_ORDER_ID = KEY_PREFIX + "orderId";

    @Bind(R.id.sc_customer_tel)
    TextView sc_customer_tel;
    @Bind(R.id.sc_order_id)
    TextView sc_order_id;
    @Bind(R.id.sc_order_time)
    TextView sc_order_time;
    @Bind(R.id.pay_method)
    TextView pay_method;
    @Bind(R.id.sc_customer_name)
    TextView sc_customer_name;
    @Bind(R.id.gathering)
    TextView gathering;
    @Bind(R.id.real_income)
    TextView real_income;
    @Bind(R.id.rl_customer_tel)
    RelativeLayout rl_customer_tel;
    @Bind(R.id.rl_shop_discount)
    RelativeLayout rl_shop_discount;
    @Bind(R.id.shop_discount_expandableLayout)
    ExpandableRelativeLayout shop_discount_expandableLayout;
    @Bind(R.id.rl_real_income)
    RelativeLayout rl_real_income;
    @Bind(R.id.real_income_expandableLayout)
    ExpandableRelativeLayout real_income_expandableLayout;
    @Bind(R.id.tv_shop_discount)
    TextView tv_shop_discount;
    @Bind(R.id.coupon_name)
    TextView coupon_name;
    @Bind(R.id.coupon_price)
    TextView coupon_price;
    @Bind(R.id.random_reduce)
    TextView random_reduce;
    @Bind(R.id.member_discount)
    TextView member_discount;
    @Bind(R.id.commission)
    TextView commission;
    @Bind(R.id.commission_price)
    TextView commission_price;
    @Bind(R.id.rl_random_reduce)
    RelativeLayout rl_random_reduce;
    @Bind(R.id.rl_member_discount)
    RelativeLayout rl_member_discount;
    @Bind(R.id.rl_coupon)
    RelativeLayout rl_coupon;
    @Bind(R.id.rl_commission)
    RelativeLayout rl_commission;
    @Bind(R.id.shop_discount_arrow)
    ImageView shop_discount_arrow;
    @Bind(R.id.real_income_arrow)
    ImageView real_income_arrow;
    @Bind(R.id.shop_name)
    TextView shop_name;
    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;
    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;
    @Bind(R.id.content)
    LinearLayout mContent;

    @Bind(R.id.layout_refund)
    RelativeLayout layoutRefund;
    @Bind(R.id.tv_refund_no)
    TextView tvRefundNo;
    @Bind(R.id.tv_refund_time)
    TextView tvRefundTime;
    @Bind(R.id.tv_refund_money)
    TextView tvRefundMoney;
    @Bind(R.id.layout_refund_order)
    LinearLayout layoutRefundOrder;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.layout_tel)
    LinearLayout layoutTel;
    @Bind(R.id.bonus_discount)
    TextView bonusDiscount;
    @Bind(R.id.rl_bonus_discount)
    RelativeLayout rlBonusDiscount;


    /**
     * Created in onCreate with the order id and authority; it is detached in onDestroy and
     * reloaded after each successful refund.
     */
    private OrderDetailResource mOrderDetailResource;

    /**
     * These two flags track whether each collapsible section is open, and decide which arrow image
     * the next tap shows; both start closed.
     */
    private boolean shop_discount_isExpand = false;
    private boolean real_income_isExpand = false;

    private OrderDetailData mOrderDetailData;

    /**
     * Stays false until setOrderDetail runs; onPrepareOptionsMenu reads it to enable or disable
     * the print item.
     */
    private boolean mLoadOrderDetailSuccess = false;
    /**
     * Created on the thread that builds the activity, so delayed loads posted through it run on
     * that same looper.
     */
    private final Handler mHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_order_detail);
        ButterKnife.bind(this);
        // Two launch forms are accepted. If EXTRA_ORDER_ID is present, it supplies the id and the
        // authority is fixed to "downpayDetail". Otherwise the plain "id" and "authority" extras
        // are read, and either one may be null if the caller did not set it.
        String orderId = getIntent().hasExtra(EXTRA_ORDER_ID) ? getIntent().getStringExtra(EXTRA_ORDER_ID) : getIntent().getStringExtra("id");
        String authority = getIntent().hasExtra(EXTRA_ORDER_ID) ? "downpayDetail" : getIntent().getStringExtra("authority");
        mOrderDetailResource = OrderDetailResource.attachTo(this, orderId,authority);

        // The first load is deferred by 500 ms instead of running directly in onCreate; onDestroy
        // removes this runnable if the activity closes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mOrderDetailResource.load();
            }
        }, 500L);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending delayed loads are removed after super.onDestroy but before the views are
        // unbound, so no queued load can run against nulled view fields.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        // Detaching after unbinding stops resource callbacks from reaching this activity once it
        // is gone.
        mOrderDetailResource.detach();
    }


    @Override
    public void onLoadOrderDetailDetail(int requestCode) {

        // Shows the loading animation while a load is in progress; onLoadOrderDetailComplete hides
        // it again.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);

    }

    @Override
    public void onLoadOrderDetailComplete(int requestCode) {
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
    }

    /**
     * Every successful load, including the reload after a refund, goes through setOrderDetail with
     * the new data.
     */
    @Override
    public void onLoadOrderDetailChanged(int requestCode, OrderDetailData orderDetailData) {
        setOrderDetail(orderDetailData);
    }

    @Override
    public void onLoadOrderDetailError(int requestCode, VolleyError error) {
        // Load failures show only a toast. The content stays as it was, and the print item stays
        // disabled if no load has succeeded yet.
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }


    @OnClick(R.id.sc_customer_tel)
    void customerTelClick() {
        // Dials whatever text the phone view currently shows. setOrderDetail fills it only when
        // the order has a phone number, and hides its row otherwise.
        CommonUtils.call(this, sc_customer_tel.getText().toString());
    }

    @OnClick(R.id.rl_real_income)
    void realIncomeClick() {
        // The layout is toggled first and the arrow is then set from the old flag value. Example:
        // with real_income_isExpand false, the section opens, the arrow turns to ic_arrow_up and
        // the flag becomes true.
        real_income_expandableLayout.toggle();
        if (real_income_isExpand) {
            real_income_arrow.setImageResource(R.drawable.ic_arrow_down);
            real_income_isExpand = false;
        } else {
            real_income_arrow.setImageResource(R.drawable.ic_arrow_up);
            real_income_isExpand = true;
        }

    }

    @OnClick(R.id.rl_shop_discount)
    void shopDiscountClick() {
        // Same toggle logic as realIncomeClick, applied to the shop-discount section and its own
        // flag.
        shop_discount_expandableLayout.toggle();
        if (shop_discount_isExpand) {
            shop_discount_arrow.setImageResource(R.drawable.ic_arrow_down);
            shop_discount_isExpand = false;
        } else {
            shop_discount_arrow.setImageResource(R.drawable.ic_arrow_up);
            shop_discount_isExpand = true;
        }
    }


    public void setOrderDetail(OrderDetailData orderDetailData) {

        // The content container is made visible only here, so it appears once the first load has
        // returned data.
        mContent.setVisibility(View.VISIBLE);

        sc_order_id.setText(orderDetailData.getOrder().getNo());
        sc_customer_name.setText(orderDetailData.getOrder().getCustomer_name());
        sc_order_time.setText(orderDetailData.getOrder().getCreate_time());
        pay_method.setText(orderDetailData.getOrder().getPay_method());

        // The discount section is hidden only when all four parts are empty: coupon name, random
        // discount, member discount price and bonus price. If any one is set, the section and its
        // total are shown.
        if (StringUtils.isEmpty(orderDetailData.getOrder().getCoupon_name())
                && TextUtils.isEmpty(orderDetailData.getOrder().getRandom_discount())
                && TextUtils.isEmpty(orderDetailData.getOrder().getDiscount_price())
                && TextUtils.isEmpty(orderDetailData.getOrder().getBonus_price())) {
            rl_shop_discount.setVisibility(View.GONE);
            shop_discount_expandableLayout.setVisibility(View.GONE);
        } else {
            shop_discount_expandableLayout.setVisibility(View.VISIBLE);
            rl_shop_discount.setVisibility(View.VISIBLE);
            // Random, member and bonus amounts fall back to "0.00" when empty so they can be
            // parsed. The coupon price is parsed as given.
            DecimalFormat fnum = new DecimalFormat("##0.00");
            String random_discount = "0.00";
            if (!TextUtils.isEmpty(orderDetailData.getOrder().getRandom_discount())) {
                random_discount = orderDetailData.getOrder().getRandom_discount();
            }
            String discount_price = "0.00";
            if (!TextUtils.isEmpty(orderDetailData.getOrder().getDiscount_price())) {
                discount_price = orderDetailData.getOrder().getDiscount_price();
            }

            String bonus_price = "0.00";
            if (!TextUtils.isEmpty(orderDetailData.getOrder().getBonus_price())) {
                bonus_price = orderDetailData.getOrder().getBonus_price();
            }

            // The four amounts are summed as floats and formatted to two decimals. Example: coupon
            // "5", random empty → "0.00", member "1.5", bonus "0.00" gives 6.5, shown as "-6.50".
            String shop_discount = fnum.format(Float.valueOf(orderDetailData.getOrder().getCoupon_price()) + Float.valueOf
                    (random_discount) + Float.valueOf(discount_price) + Float.valueOf(bonus_price));
            tv_shop_discount.setText("-" + shop_discount);
            // Each breakdown row is only switched to visible here and never hidden in this method,
            // so a row's starting visibility comes from the layout.
            if (!StringUtils.isEmpty(orderDetailData.getOrder().getCoupon_name())) {
                rl_coupon.setVisibility(View.VISIBLE);
                coupon_name.setText(orderDetailData.getOrder().getCoupon_name());
                coupon_price.setText("-" + orderDetailData.getOrder().getCoupon_price());
            }
            // A row is shown only when its amount is non-empty and not exactly the string "0.00".
            // The test compares strings, so "1.20" shows the row while "0.00" does not.
            if (!"0.00".equals(orderDetailData.getOrder().getRandom_discount()) && !TextUtils.isEmpty(orderDetailData.getOrder().getRandom_discount())) {
                rl_random_reduce.setVisibility(View.VISIBLE);
                random_reduce.setText("-" + orderDetailData.getOrder().getRandom_discount());
            }
            if (!"0.00".equals(orderDetailData.getOrder().getDiscount_price()) && !TextUtils.isEmpty(orderDetailData.getOrder().getDiscount_price())) {
                rl_member_discount.setVisibility(View.VISIBLE);
                member_discount.setText("-" + orderDetailData.getOrder().getDiscount_price());
            }

            if (!"0.00".equals(orderDetailData.getOrder().getBonus_price()) && !TextUtils.isEmpty(orderDetailData.getOrder()
                    .getBonus_price())) {
                rlBonusDiscount.setVisibility(View.VISIBLE);
                bonusDiscount.setText("-" + orderDetailData.getOrder().getBonus_price());
            }
        }


        // The fee label wraps the rate in parentheses with a percent sign. Example: a rate of
        // "0.6" displays as the fixed prefix followed by "(0.6%)".
        commission.setText("手续费(" + orderDetailData.getOrder().getCommission_rate() + "%)");
        commission_price.setText("-" + orderDetailData.getOrder().getCommission_price());

        // The phone row is hidden when there is no number. Otherwise it is left at its current
        // visibility and only its text is set.
        if (TextUtils.isEmpty(orderDetailData.getOrder().getCustomer_tel())) {
            rl_customer_tel.setVisibility(View.GONE);
        } else {
            sc_customer_tel.setText(orderDetailData.getOrder().getCustomer_tel());
        }
        shop_name.setText(orderDetailData.getShop().getName());


        // The amount received is the original price and the net income is the final price, and
        // both are shown with a leading "+".
        gathering.setText("+" + orderDetailData.getOrder().getOriginal_price());
        real_income.setText("+" + orderDetailData.getOrder().getPrice());


        // Compares the pay status with a fixed status string. On a match, the refund button is
        // hidden and the refund details and description are shown; otherwise the button is shown
        // and the details are hidden.
        if (orderDetailData.getOrder().getPay_status().equals("已退款")) {
            layoutRefund.setVisibility(View.GONE);
            layoutRefundOrder.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText("" + orderDetailData.getOrder().getRefund_description());
        } else {
            layoutRefund.setVisibility(View.VISIBLE);
            layoutRefundOrder.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
        }

        // The refund number, time and amount are filled for every order. Prefixing "" turns each
        // value into text whatever its type.
        tvRefundNo.setText("" + orderDetailData.getOrder().getRefund_no());
        tvRefundTime.setText("" + orderDetailData.getOrder().getRefund_time());
        tvRefundMoney.setText("" + orderDetailData.getOrder().getRefund_price());


        //设置打印数据
        mOrderDetailData = orderDetailData;

        //打开打印选项菜单
        mLoadOrderDetailSuccess = true;
        // Invalidating the menu makes the system call onPrepareOptionsMenu again, which now sees
        // mLoadOrderDetailSuccess as true.
        supportInvalidateOptionsMenu();
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared before inflating because this runs on every invalidation; without
        // clearing, each run would add another print item.
        menu.clear();
        getMenuInflater().inflate(R.menu.print, menu);
        MenuItem item = menu.findItem(R.id.print);
        item.setEnabled(mLoadOrderDetailSuccess);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.print:
                try {   //打印小票
                    // Prints the order stored by the last setOrderDetail. The item stays disabled
                    // until that has run, so the data is set before printing is possible.
                    PrintManager.getInstance(KwyApplication.getAppContext()).print(true, 2, mOrderDetailData);
                } catch (IOException e) {
                    // A print IOException is only logged; results that reach the user arrive as
                    // PrintMsgEvent through onEventMainThread.
                    e.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The activity subscribes in onStart and unsubscribes in onStop, so print messages appear
        // as toasts only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each PrintMsgEvent posted while the activity is
     * registered, and it shows the event's message as a toast.
     */
    public void onEventMainThread(PrintMsgEvent event) {
        Toast.makeText(this, event.msg, Toast.LENGTH_SHORT).show();
    }


    //组件点击回调
    @OnClick({R.id.layout_refund, R.id.layout_tel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_refund:
                //退款
                OtherOrderDetailActivity.MyClickListener clickListener = new OtherOrderDetailActivity.MyClickListener();
                // A new dialog is stored in refundInputDialog on each tap; the shared listener
                // reads that field when a button is clicked, so it always acts on the latest
                // dialog.
                refundInputDialog = new RefundInputDialog(this);
                refundInputDialog.show();
                // The hint shows the order's pay price as the refund limit. The typed amount is
                // not checked against it here and is sent as entered.
                String hintText = "输入不得超过" + mOrderDetailData.getOrder().getPay_price() + "元";
                refundInputDialog.mEditText.setHint(hintText);
                refundInputDialog.mCancleButton.setOnClickListener(clickListener);
                refundInputDialog.mOkButton.setOnClickListener(clickListener);
                refundInputDialog.mEditText.setFocusable(true);
                refundInputDialog.mEditText.setFocusableInTouchMode(true);
                refundInputDialog.mEditText.requestFocus();
                // The input is made focusable and focused, and the window asks for the soft
                // keyboard to stay visible, so the amount can be typed right away.
                refundInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                break;

            case R.id.layout_tel:
                //联系客服
                CommonUtils.call(this, "4000000000");
                break;
        }
    }

    /***
     * 退款框点击事件监听
     */
    class MyClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Both buttons close the dialog, and only the OK button, matched by view id, goes on
            // to send the refund request.
            refundInputDialog.dismiss();
            if (v.getId() == refundInputDialog.mOkButton.getId()) {
                refundRequest(refundInputDialog.mEditText.getText().toString());
            }

        }
    }


    private RefundInputDialog refundInputDialog;

    private void refundRequest(String num) {
        // The refund uses the id of the order from the last load, so mOrderDetailData has to be
        // set; the refund row is usually only reachable after a load has succeeded.
        String id = mOrderDetailData.getOrder().getId();

        // Blocks further refund clicks while the request runs. onVolleyResponse re-enables them
        // when the request completes.
        layoutRefund.setClickable(false);
        // Builds a request that sends the order id, the action string "refund" and the typed
        // amount.
        ApiRequest<Object> request = ApiRequests.refundRequest(this, id, "refund", num);
        // Starts the request with request code 0; the result comes back through onVolleyResponse.
        RequestFragment.startRequest(0, request, null, this);
    }


    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {

        // The refund row is made clickable again on either outcome. On success the order is
        // reloaded after 500 ms, which redraws the refund state through setOrderDetail. On failure
        // the error is shown as a toast.
        if (successful) {
            layoutRefund.setClickable(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mOrderDetailResource.load();

                }
            }, 500L);
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
            layoutRefund.setClickable(true);
        }
    }


}
