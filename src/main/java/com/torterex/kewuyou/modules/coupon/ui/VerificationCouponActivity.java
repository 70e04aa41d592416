/*
 * Shows a scanned coupon and lets the user redeem it. The coupon code comes from the launching
 * intent. A scan request fetches the coupon; the confirm button later sends a consume request for
 * the id that the scan returned. Both responses are handled by onVolleyResponse, which fills the
 * list header (the coupon card), the footer (the two buttons) and the tip rows in the middle from
 * the returned VerificationCouponData. The list stays hidden until a scan succeeds. On failure the
 * list is hidden and a tip text is shown instead.
 */
package com.torterex.kewuyou.modules.coupon.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.coupon.adapter.CouponContentAdapter;
import com.torterex.kewuyou.modules.coupon.bean.VerificationCouponData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class VerificationCouponActivity extends BaseActivity implements
        RequestFragment.Listener {

    /**
     * Request codes let onVolleyResponse tell a scan reply from a consume reply, since both use
     * this activity as listener.
     */
    private static final int REQUEST_SCAN = 0;
    private static final int REQUEST_CONSUME = 1;

    /**
     * Header and footer are inflated apart from the layout, so their child views must be looked up
     * on these views rather than on the activity.
     */
    private View vHeader;
    private View vFooter;

    private CircleImageView imvHeader;
    private TextView tvCouponCode;
    private TextView tvCouponTitle;
    private TextView tvAmount;
    private TextView tvCondition;
    private TextView tvValidity;
    private ImageView imvStamp;
    private LinearLayout llCouponBg;
    private Button btnConfirm;
    private Button btnCancle;
    private ListView lvCoupon;
    private TextView tvCouponTip;

    private CouponContentAdapter contentAdapter;

    /**
     * Backing list shared with contentAdapter; responses clear and refill it in place so the
     * adapter keeps the same reference, then notify it.
     */
    private ArrayList<String> sData = new ArrayList<>();

    /**
     * Coupon id from the last successful scan, sent by the confirm button; it stays empty until a
     * scan succeeds.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_coupon);
        // Header and footer must be inflated before bindViewById, which reads views out of them.
        vHeader = View.inflate(this, R.layout.layout_item_header, null);
        vFooter = View.inflate(this, R.layout.layout_item_footer, null);
        bindViewById();
        requestData();
        initView();
    }

    private void bindViewById() {
        lvCoupon = (ListView) findViewById(R.id.lv_coupon);
        // Hidden until a scan reply with a zero errcode makes it visible.
        lvCoupon.setVisibility(View.GONE);
        tvCouponTip = (TextView) findViewById(R.id.tv_coupon_tip);
        imvHeader = (CircleImageView) vHeader.findViewById(R.id.imv_header);
        tvCouponCode = (TextView) vHeader.findViewById(R.id.tv_coupon_code);
        tvCouponTitle = (TextView) vHeader.findViewById(R.id.tv_coupon_title);
        tvAmount = (TextView) vHeader.findViewById(R.id.tv_amount);
        tvCondition = (TextView) vHeader.findViewById(R.id.tv_condition);
        tvValidity = (TextView) vHeader.findViewById(R.id.tv_validity);
        imvStamp = (ImageView) vHeader.findViewById(R.id.imv_stamp);
        llCouponBg = (LinearLayout) vHeader.findViewById(R.id.ll_coupon_bg);
        btnConfirm = (Button) vFooter.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses whatever id holds at click time, so the consume request targets the coupon
                // from the latest scan.
                ApiRequest<VerificationCouponData> request = ApiRequests.consumeCouponRequest(VerificationCouponActivity.this, id);
                RequestFragment.startRequest(REQUEST_CONSUME, request, null, VerificationCouponActivity.this);
            }
        });
        btnCancle = (Button) vFooter.findViewById(R.id.btn_cancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VerificationCouponActivity.this.finish();
            }
        });
    }

    private void initView() {
        contentAdapter = new CouponContentAdapter(sData, this);
        lvCoupon.setAdapter(contentAdapter);
        // The coupon card and the buttons are added as list header and footer, so they scroll
        // together with the tip rows.
        lvCoupon.addHeaderView(vHeader);
        lvCoupon.addFooterView(vFooter);
    }

    private void requestData() {
        // The coupon code is read from the "coupon_code" intent extra and passed as-is to the scan
        // request.
        String code = getIntent().getStringExtra("coupon_code");
        ApiRequest<VerificationCouponData> request = ApiRequests.scanCouponRequest(this, code);
        RequestFragment.startRequest(REQUEST_SCAN, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Failed requests use the transport error for the toast. A reply that arrives but carries
        // a non-zero errcode counts as successful here and is handled in the per-request methods.
        if (successful) {
            switch (requestCode) {
                case REQUEST_SCAN:
                    onScanCouponResponse(result, requestState);
                    break;
                case REQUEST_CONSUME:
                    onConsumeCouponResponse(result, requestState);
                    break;
            }
        } else {
            // Only a failed scan swaps the list for the tip text; a failed consume keeps the
            // coupon on screen.
            if (requestCode == REQUEST_SCAN) {
                lvCoupon.setVisibility(View.GONE);
                tvCouponTip.setVisibility(View.VISIBLE);
            }
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    private void onScanCouponResponse(Object result, Object requestState) {
        final VerificationCouponData resultData = (VerificationCouponData) result;
        // Rendering is posted to the main looper so views are touched on the UI thread, whatever
        // thread delivers the reply.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An errcode of "0" is the only case that renders the coupon; any other value
                // falls through to the tip text and a toast of errmsg.
                if (resultData.errcode.equals("0")) {
                    sData.clear();
                    sData.addAll(resultData.tip);
                    id = resultData.coupon.id;

                    ImageLoadUtils.loadImage(imvHeader, resultData.coupon.logo, VerificationCouponActivity.this);
                    tvCouponTitle.setText(resultData.coupon.title);
                    tvCouponCode.setText("券码:" + resultData.coupon.code);
                    tvAmount.setText(resultData.coupon.coupon_name);
                    tvCondition.setText(resultData.coupon.use_limit);
                    tvValidity.setText(resultData.coupon.time);
                    // card_type selects one of three backgrounds; any value other than the two
                    // matched strings gets coupon1.
                    if (resultData.coupon.card_type.equals("电子券"))
                        llCouponBg.setBackgroundResource(R.drawable.coupon2);
                    else if (resultData.coupon.card_type.equals("朋友的券"))
                        llCouponBg.setBackgroundResource(R.drawable.coupon3);
                    else
                        llCouponBg.setBackgroundResource(R.drawable.coupon1);

                    // The stamp is only ever made visible here, never hidden again.
                    if (resultData.coupon.status.equals("已使用"))
                        imvStamp.setVisibility(View.VISIBLE);

                    btnConfirm.setText(resultData.button.title);
                    // When click_value is "Y", confirm is enabled and cancel is styled as
                    // secondary. Otherwise confirm is greyed and disabled, and cancel takes the
                    // highlighted style with a different label.
                    if (resultData.button.click_value.equals("Y")) {
                        btnConfirm.setBackgroundResource(R.drawable.shape_btn_orange);
                        btnConfirm.setEnabled(true);

                        btnCancle.setBackgroundResource(R.drawable.shape_btn_gray);
                        btnCancle.setText("取消");
                    }
                    else {
                        btnConfirm.setBackgroundResource(R.drawable.shape_btn_gray);
                        btnConfirm.setEnabled(false);

                        btnCancle.setBackgroundResource(R.drawable.shape_btn_orange);
                        btnCancle.setText("返回");
                    }

                    contentAdapter.notifyDataSetChanged();
                    lvCoupon.setVisibility(View.VISIBLE);
                } else {
                    lvCoupon.setVisibility(View.GONE);
                    tvCouponTip.setVisibility(View.VISIBLE);
                    ToastUtils.show(resultData.errmsg, VerificationCouponActivity.this);
                }
            }
        });
    }

    /**
     * Renders the reply to a consume request the same way as a scan. It does not update id or list
     * visibility, and on a non-zero errcode it only shows a toast, leaving the current card in
     * place.
     */
    private void onConsumeCouponResponse(Object result, Object requestState) {
        final VerificationCouponData resultData = (VerificationCouponData) result;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The returned coupon, typically now in used status, replaces the card so the
                // stamp and button states reflect the new server state.
                if (resultData.errcode.equals("0")) {
                    sData.clear();
                    sData.addAll(resultData.tip);

                    ImageLoadUtils.loadImage(imvHeader, resultData.coupon.logo, VerificationCouponActivity.this);
                    tvCouponTitle.setText(resultData.coupon.title);
                    tvCouponCode.setText("券码:" + resultData.coupon.code);
                    tvAmount.setText(resultData.coupon.coupon_name);
                    tvCondition.setText(resultData.coupon.use_limit);
                    tvValidity.setText(resultData.coupon.time);
                    if (resultData.coupon.card_type.equals("电子券"))
                        llCouponBg.setBackgroundResource(R.drawable.coupon2);
                    else if (resultData.coupon.card_type.equals("朋友的券"))
                        llCouponBg.setBackgroundResource(R.drawable.coupon3);
                    else
                        llCouponBg.setBackgroundResource(R.drawable.coupon1);

                    if (resultData.coupon.status.equals("已使用"))
                        imvStamp.setVisibility(View.VISIBLE);

                    btnConfirm.setText(resultData.button.title);
                    if (resultData.button.click_value.equals("Y")) {
                        btnConfirm.setBackgroundResource(R.drawable.shape_btn_orange);
                        btnConfirm.setEnabled(true);

                        btnCancle.setBackgroundResource(R.drawable.shape_btn_gray);
                        btnCancle.setText("取消");
                    }
                    else {
                        btnConfirm.setBackgroundResource(R.drawable.shape_btn_gray);
                        btnConfirm.setEnabled(false);

                        btnCancle.setBackgroundResource(R.drawable.shape_btn_orange);
                        btnCancle.setText("返回");
                    }
                    contentAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(resultData.errmsg, VerificationCouponActivity.this);
                }
            }
        });
    }
}
