/*
 * Shows the seven fields of an automatic coupon and lets the user edit them one at a time, sending
 * every change to the server. The coupon arrives as a Parcelable extra, and onCreate keeps a
 * second copy made through a Parcel. Each row click opens FieldEdit with a label and the current
 * text. onActivityResult uses the returned label to write the new value into the copy only, then
 * editCoupon sends the whole copy after a 500 ms delay. On success the copy becomes the displayed
 * coupon and a CouponUpdateEvent is posted; on failure the copy is rebuilt from the coupon. The
 * Chinese labels act as keys, so the strings in the edit methods and in the result switch must
 * match exactly.
 */
package com.torterex.kewuyou.modules.coupon.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.CouponUpdateEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.common.FieldEdit;
import com.torterex.kewuyou.modules.coupon.bean.CouponListData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class EditAutoCouponActivity extends BaseActivity implements RequestFragment.Listener {

    /**
     * Code passed to RequestFragment and matched in onVolleyResponse; it is unrelated to the
     * activity-result code FieldEdit returns with.
     */
    private static final int REQUEST_CODE_EDIT_AUTO_COUPON = 3;
    private static final String KEY_PREFIX = EditAutoCouponActivity.class.getName();
    /**
     * The class name is followed directly by "extra_coupon" with no separator, so callers must use
     * this constant rather than build the key themselves.
     */
    public static final String EXTRA_COUPON = KEY_PREFIX + "extra_coupon";

    //优惠券名称
    @Bind(R.id.coupon_name)
    TextView coupon_name;
    //面值
    @Bind(R.id.price)
    TextView price;
    //发放总量
    @Bind(R.id.total)
    TextView total;
    //有效期
    @Bind(R.id.validate_time)
    TextView validate_time;
    //每人限领
    @Bind(R.id.grant_limit)
    TextView grant_limit;
    //订单金额
    @Bind(R.id.order_price)
    TextView order_price;
    //满多少使用
    @Bind(R.id.use_limit)
    TextView use_limit;

    /**
     * coupon holds the last state the server accepted and is what initView displays; copyCoupon
     * collects the pending edit that is sent to the server.
     */
    private CouponListData.CouponlistBean coupon;
    private CouponListData.CouponlistBean copyCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_auto_coupon);
        ButterKnife.bind(this);
        // If the extra is absent, coupon is null and copyOf fails on writeToParcel.
        coupon = getIntent().getParcelableExtra(EXTRA_COUPON);
        // copyCoupon is a separate copy, so a rejected edit can be rolled back from coupon.
        copyCoupon = copyOf(coupon);
        initView();
    }

    /**
     * Copies by writing src to a pooled Parcel and then rewinding to position 0, so CREATOR reads
     * from the first byte. The result holds whatever writeToParcel writes and CREATOR reads back.
     * The finally block recycles the parcel even if either step throws.
     */
    private static CouponListData.CouponlistBean copyOf(CouponListData.CouponlistBean src) {
        Parcel parcel = Parcel.obtain();
        try {
            src.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return CouponListData.CouponlistBean.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Always fills the views from coupon, never from copyCoupon, so the screen shows only accepted
     * values. The order_price view shows price_limit.
     */
    private void initView() {
        coupon_name.setText(coupon.getName());
        total.setText(coupon.getTotal());
        price.setText(coupon.getPrice());
        validate_time.setText(coupon.getValidtime());
        grant_limit.setText(coupon.getGrant_limit());
        order_price.setText(coupon.getPrice_limit());
        use_limit.setText(coupon.getUse_limit());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.rl_coupon_name)
    void editCouponName() {
        // The label goes to FieldEdit as the title and comes back as EXTRA_RESULT_KEY, where it
        // selects which field of copyCoupon to change.
        FieldEdit.of("优惠券名称",
                coupon_name.getText().toString())
                .start(this);
    }

    @OnClick(R.id.rl_price)
    void editPrice() {
        FieldEdit.Options options = new FieldEdit.Options();
        // Money fields allow decimal input. The whole-number fields (total, validity, per-person
        // limit) use TYPE_CLASS_NUMBER alone.
        options.setInputType((EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL));
        FieldEdit.of("面值", price.getText().toString())
                .withOptions(options)
                .start(this);
    }

    @OnClick(R.id.rl_total)
    void editTotal() {
        FieldEdit.Options options = new FieldEdit.Options();
        options.setInputType(InputType.TYPE_CLASS_NUMBER);
        FieldEdit.of("发放总量", total.getText().toString())
                .withOptions(options)
                .start(this);
    }

    @OnClick(R.id.rl_validate_time)
    void editValidateTime() {
        FieldEdit.Options options = new FieldEdit.Options();
        // The validity value is sent in editCoupon together with the use_time_type_day string
        // resource.
        options.setInputType(InputType.TYPE_CLASS_NUMBER);
        FieldEdit.of("有效期", validate_time.getText().toString())
                .withOptions(options)
                .start(this);
    }

    @OnClick(R.id.rl_grant_limit)
    void editGrantLimit() {
        FieldEdit.Options options = new FieldEdit.Options();
        options.setInputType(InputType.TYPE_CLASS_NUMBER);
        FieldEdit.of("每人限领", grant_limit.getText().toString())
                .withOptions(options)
                .start(this);
    }

    @OnClick(R.id.rl_order_price)
    void editOrderPrice() {
        FieldEdit.Options options = new FieldEdit.Options();
        options.setInputType((EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL));
        FieldEdit.of("订单金额", order_price.getText().toString())
                .withOptions(options)
                .start(this);
    }

    @OnClick(R.id.rl_use_limit)
    void editUseLimit() {
        FieldEdit.Options options = new FieldEdit.Options();
        options.setInputType((EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL));
        FieldEdit.of("满多少使用", use_limit.getText().toString())
                .withOptions(options)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is handled whatever its requestCode. A cancelled editor changes
        // nothing and sends no request.
        if (resultCode == RESULT_OK) {
            String value = data.getStringExtra(FieldEdit.EXTRA_RESULT_VALUE);
            String key = data.getStringExtra(FieldEdit.EXTRA_RESULT_KEY);
            int flag = -1;
            // Switching on a null String throws, so a result without the key extra crashes here.
            // An unknown label leaves flag at -1: no field changes, but editCoupon still resends
            // the current copy.
            switch (key) {
                case "优惠券名称":
                    flag = 0;
                    break;
                case "面值":
                    flag = 1;
                    break;
                case "发放总量":
                    flag = 2;
                    break;
                case "有效期":
                    flag = 3;
                    break;
                case "每人限领":
                    flag = 4;
                    break;
                case "订单金额":
                    flag = 5;
                    break;
                case "满多少使用":
                    flag = 6;
                    break;
            }
            // Example: the key "面值" gives flag 1, so the new value goes into copyCoupon's price
            // while coupon keeps the old one.
            switch (flag) {
                case 0:
                    copyCoupon.setName(value);
                    break;
                case 1:
                    copyCoupon.setPrice(value);
                    break;
                case 2:
                    copyCoupon.setTotal(value);
                    break;
                case 3:
                    copyCoupon.setValidtime(value);
                    break;
                case 4:
                    copyCoupon.setGrant_limit(value);
                    break;
                case 5:
                    copyCoupon.setPrice_limit(value);
                    break;
                case 6:
                    copyCoupon.setUse_limit(value);
                    break;
            }
            editCoupon();
        }
    }

    private void editCoupon() {
        // The Handler is created on the main thread inside onActivityResult, so the runnable also
        // runs there, 500 ms later. The dialog and the request both wait for that delay.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                DialogUtil.showProgressDialog(EditAutoCouponActivity.this, "加载中...");
                // Arguments are positional: id, name, price, total, the use_time_type_day string,
                // validity, two nulls, price_limit, grant_limit, use_limit. Every edited value
                // comes from copyCoupon.
                ApiRequest<Object> request = ApiRequests.newEditAutoCouponRequest(
                        EditAutoCouponActivity.this, copyCoupon.getId(), copyCoupon.getName(), copyCoupon.getPrice(), copyCoupon.getTotal(), getString(R.string.use_time_type_day), copyCoupon.getValidtime(), null, null, copyCoupon.getPrice_limit(), copyCoupon.getGrant_limit(), copyCoupon.getUse_limit());
                RequestFragment.startRequest(REQUEST_CODE_EDIT_AUTO_COUPON, request, null, EditAutoCouponActivity.this);
            }
        };
        handler.postDelayed(runnable, 500);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Only REQUEST_CODE_EDIT_AUTO_COUPON is handled; any other code is ignored.
        switch (requestCode) {
            case REQUEST_CODE_EDIT_AUTO_COUPON:
                onEditAutoCouponResponse(successful, result, error);
                break;
        }
    }

    private void onEditAutoCouponResponse(boolean successful, Object result, VolleyError error) {
        if (successful) {
            // A fresh copy keeps coupon and copyCoupon as separate objects, so later edits to
            // copyCoupon do not change the displayed state until the server accepts them.
            coupon = copyOf(copyCoupon);
            initView();
            EventBus.getDefault().post(new CouponUpdateEvent(coupon));
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
            // Rebuilding the copy from coupon discards the rejected value, so the next edit is
            // sent on top of the last accepted state only.
            copyCoupon = copyOf(coupon);
        }
        // Dismissed in both branches, closing the dialog the delayed runnable showed.
        DialogUtil.dismissProgressDialog();
    }
}
