/*
 * Shows one recharge record, with its amounts, number, time, payment method and status, plus a row
 * of action buttons sent by the server. onCreate reads the record id from the intent and, after
 * 500 ms, asks RechargeDetailResource to load it. The resource answers through the Listener
 * callbacks, and onLoadRechargeDetailChanged fills the views and rebuilds the buttons. Tapping a
 * button asks for confirmation, rewrites its link with the current id and sends it through
 * RequestFragment. The response shows a message, reloads the record once that message is
 * dismissed, and may post a MessageUpdateEvent for the message that opened this screen.
 */
package com.torterex.kewuyou.modules.recharge.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.MessageUpdateEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.message.bean.CustomerMessageListData;
import com.torterex.kewuyou.modules.order.bean.OrderOperateResult;
import com.torterex.kewuyou.modules.recharge.bean.RechargeDetailData;
import com.torterex.kewuyou.modules.recharge.cache.RechargeDetailResource;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.LogUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 充值详情
 */
public class RechargeDetailActivity extends BaseActivity implements RechargeDetailResource.Listener, View.OnClickListener, RequestFragment.Listener {
    /**
     * Request code that onVolleyResponse uses to send the action response to
     * onOperateOrderResponse.
     */
    private static final int REQUEST_CODE_ORDER_OPERATE = 1;
    /**
     * Record id, set once in onCreate. It is read both when loading the detail and when building
     * action links.
     */
    private String id;
    //Intent extras
    private static final String KEY_PREFIX = RechargeDetailActivity.class.getName();
    /**
     * Keys carry the class name as a prefix so they cannot clash with other extras. EXTRA_ID is
     * only read when the plain "id" extra is absent or empty.
     */
    public static final String EXTRA_ID = KEY_PREFIX + "extra_id";
    public static final String EXTRA_MESSAGE = KEY_PREFIX + "extra_message";
    //Resources
    private RechargeDetailResource mRechargeDetailResource;
    /**
     * Handler for the delayed first load. onDestroy clears it so a pending load does not run after
     * teardown.
     */
    private final Handler mHandler = new Handler();
    /**
     * Records whether the shop real price section is open, so the arrow points up when it is open
     * and down when it is closed. It starts false, so the first tap counts as opening.
     */
    private boolean shop_real_price_isExpand = false;
    @Bind(R.id.original_price)
    TextView original_price;
    @Bind(R.id.no)
    TextView no;
    @Bind(R.id.create_time)
    TextView create_time;
    @Bind(R.id.pay_status)
    TextView pay_status;
    @Bind(R.id.pay_method)
    TextView pay_method;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.shop_real_price)
    TextView shop_real_price;
    @Bind(R.id.fee)
    TextView fee;
    @Bind(R.id.shop_real_price_expandableLayout)
    ExpandableRelativeLayout shop_real_price_expandableLayout;
    @Bind(R.id.shop_real_price_arrow)
    ImageView shop_real_price_arrow;
    @Bind(R.id.rl_pay_status)
    RelativeLayout rl_pay_status;
    @Bind(R.id.ll_bottom_operate)
    LinearLayout ll_bottom_operate;
    @Bind(R.id.iv_status)
    ImageView iv_status;
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.rl_shop_real_price)
    RelativeLayout rl_shop_real_price;
    /**
     * Message handed in by the caller; it may be null. When present, its order status is updated
     * after a successful action.
     */
    private CustomerMessageListData.ListBean mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_detail);
        ButterKnife.bind(this);
        // The plain "id" extra wins and EXTRA_ID is the fallback. If both are missing, id stays
        // null and the load is still scheduled with null.
        id = getIntent().getStringExtra("id");
        if (id == null || TextUtils.isEmpty(id)) {
            id = getIntent().getStringExtra(EXTRA_ID);
        }
        mMessage = getIntent().getParcelableExtra(EXTRA_MESSAGE);
        mRechargeDetailResource = RechargeDetailResource.attachTo(this);
        // The first load runs 500 ms after onCreate. The resource is attached before this point,
        // so the load it starts reports back to this activity.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRechargeDetailResource.load(id);
            }
        }, 500);
    }

    /**
     * Every value comes from getDetail(). Amounts get a sign prefix: an original price of 100
     * shows "+100" and a fee of 2 shows "-2". The pay status row is only made visible when a
     * status is present; otherwise it keeps the visibility set in the layout.
     */
    private void setRechargeDetail(RechargeDetailData rechargeDetailData) {
        original_price.setText("+" + rechargeDetailData.getDetail().getOriginal_price());
        no.setText(rechargeDetailData.getDetail().getNo());
        create_time.setText(rechargeDetailData.getDetail().getCreate_time());
        if (!StringUtils.isEmpty(rechargeDetailData.getDetail().getPay_status())) {
            rl_pay_status.setVisibility(View.VISIBLE);
            pay_status.setText(rechargeDetailData.getDetail().getPay_status());
        }
        shop_real_price.setText("+" + rechargeDetailData.getDetail().getShop_real_price());
        fee.setText("-" + rechargeDetailData.getDetail().getFee());
        pay_method.setText(rechargeDetailData.getDetail().getPay_method());
        price.setText(rechargeDetailData.getDetail().getPrice());
        initBottomOperateBar(rechargeDetailData.getOperation_list());
    }

    /**
     * 初始化底部操作栏
     */
    private void initBottomOperateBar(List<RechargeDetailData.OperationListBean> operations) {
        // Old buttons are removed first because this runs again on every reload that an action
        // triggers.
        ll_bottom_operate.removeAllViews();
        // When there are operations, each becomes a weight-1 button, so they share the row
        // equally; two operations give two half-width buttons, and the status reads waiting for
        // payment. When there are none, the row is hidden and the status shows the recharge
        // succeeded.
        if (operations.size() != 0) {
            for (int i = 0; i < operations.size(); i++) {
                RechargeDetailData.OperationListBean operation = operations.get(i);
                Button button = new Button(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                params.setMargins(15, 5, 15, 5);
                button.setLayoutParams(params);
                button.setBackgroundResource(R.drawable.selector_btn_long_primary);
                button.setPadding(5, 15, 5, 15);
                button.setText(operation.getName());
                button.setTextColor(Color.parseColor("#ffffff"));
                button.setTextSize(18);
                button.setGravity(Gravity.CENTER);
                // The link url travels on the button's tag and is read back in onClick. The
                // button's text becomes the confirm dialog's question.
                button.setTag(operation.getLink_url());
                button.setOnClickListener(this);
                ll_bottom_operate.addView(button);
            }
            iv_status.setImageResource(R.drawable.icon_question_mark);
            tv_status.setText("等待收款");
            ll_bottom_operate.setVisibility(View.VISIBLE);
        } else {
            ll_bottom_operate.setVisibility(View.GONE);
            iv_status.setImageResource(R.drawable.ic_jiaoyi_complete);
            tv_status.setText("充值成功");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed load before the views are unbound and the resource is
        // detached, so that load cannot run against a torn-down screen.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mRechargeDetailResource.detach();
    }

    @Override
    public void onLoadRechargeDetailData(int requestCode) {
        // The progress dialog opened here is closed in onLoadRechargeDetailComplete.
        DialogUtil.showProgressDialog(this, "加载中...");
    }

    @Override
    public void onLoadRechargeDetailComplete(int requestCode) {
        DialogUtil.dismissProgressDialog();
    }

    @Override
    public void onLoadRechargeDetailChanged(int requestCode, RechargeDetailData data) {
        setRechargeDetail(data);
    }

    @Override
    public void onLoadRechargeDetailError(int requestCode, VolleyError error) {
        // An error only shows a toast; the views keep whatever they showed before.
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }

    @OnClick(R.id.rl_shop_real_price)
    void shop_real_price_click() {
        // Toggles the layout first, then flips the flag and the arrow together so they stay in
        // step with each tap.
        shop_real_price_expandableLayout.toggle();
        if (shop_real_price_isExpand) {
            shop_real_price_arrow.setImageResource(R.drawable.ic_arrow_down);
            shop_real_price_isExpand = false;
        } else {
            shop_real_price_arrow.setImageResource(R.drawable.ic_arrow_up);
            shop_real_price_isExpand = true;
        }
    }


    @Override
    public void onClick(View v) {
        // Only the action buttons built in initBottomOperateBar use this activity as their click
        // listener, so the tag read here is their link url string.
        if (v instanceof Button) {
            Button button = (Button) v;
            String link_url = (String) button.getTag();
            String op = button.getText().toString();
            showConfirmDialog(link_url, op);
        }
    }

    /**
     * The operation name becomes the question: "Confirm" shows as "Confirm?". The link is only
     * rebuilt and sent if the user confirms.
     */
    private void showConfirmDialog(final String link_url, String operateName) {
        DialogUtil.showConfirmDialog(this, operateName + "?", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                execOrderDetailOperate(buildNewLinkUrl(link_url));
            }
        });
    }

    /**
     * 用当前记录的 id 替换链接中的第三段
     */
    public String buildNewLinkUrl(String linkUrl) {
        // Keeps only the first five slash-separated parts and replaces the third with id. With id
        // 42, "/x/old/y/z" splits into "", "x", "old", "y", "z" and becomes "/x/42/y/z". A link
        // with fewer than five parts throws ArrayIndexOutOfBoundsException.
        String[] splitUrl = linkUrl.split("/");
        splitUrl[2] = id;
        return splitUrl[0] + "/" + splitUrl[1] + "/" + splitUrl[2] + "/" + splitUrl[3] + "/" + splitUrl[4];
    }

    private void execOrderDetailOperate(String operate_url) {
        // The dialog is closed in onOperateOrderResponse. The request state is null because the
        // response handling needs none.
        DialogUtil.showProgressDialog(this, "正在处理...");
        ApiRequest<OrderOperateResult> request = ApiRequests.newOrderOperateRequest(this, operate_url);
        RequestFragment.startRequest(REQUEST_CODE_ORDER_OPERATE, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Only the action request is known here; any other code falls through to the warning log.
        switch (requestCode) {
            case REQUEST_CODE_ORDER_OPERATE:
                onOperateOrderResponse(successful, (OrderOperateResult) result, error);
                return;
            default:
                break;
        }
        LogUtils.w("Unknown request code " + requestCode + ", with successful=" + successful
                + ", result=" + result + ", error=" + error);
    }

    private void onOperateOrderResponse(boolean successful, OrderOperateResult result, VolleyError error) {
        // The progress dialog is dismissed first, whether the request succeeded or failed.
        DialogUtil.dismissProgressDialog();
        if (successful) {
            // The record reloads only when the user dismisses the message, so the buttons and
            // status are then rebuilt from the server's answer.
            DialogUtil.showMessageDialog(this, result.getErrmsg(), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    mRechargeDetailResource.load(id);
                }
            });
            // Each part is checked because mMessage is optional and the result may not carry an
            // order.
            if (mMessage != null && mMessage.getData() != null && result.getOrder() != null) {
                //修改传递的消息
                mMessage.getData().setOrder_status(result.getOrder().getStatus());
                //更新消息的状态
                EventBus.getDefault().post(new MessageUpdateEvent(mMessage));
            }
        } else {
            // On failure the record is not reloaded; only a toast explains the error.
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

}
