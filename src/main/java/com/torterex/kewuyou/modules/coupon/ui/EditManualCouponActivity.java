/*
 * Loads one coupon by the id in the launching intent, shows its fields and grant rules, and lets
 * the user edit them one field at a time. Every network call goes through RequestFragment and
 * comes back to onVolleyResponse, which routes it by request code. Field edits arrive through
 * onActivityResult and are written only to copyCoupon. Each OK result resubmits the whole copy,
 * and coupon is replaced by the copy only after the server accepts it. Grant rules are added and
 * deleted with their own requests, and ruleList is kept in the same order as the rows inside
 * mRuleLayout.
 */
package com.torterex.kewuyou.modules.coupon.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.CouponNewUpdateEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.common.DateIntervalActivity;
import com.torterex.kewuyou.modules.common.FieldEdit;
import com.torterex.kewuyou.modules.coupon.bean.AddCouponRuleResult;
import com.torterex.kewuyou.modules.coupon.bean.CouponDetailData;
import com.torterex.kewuyou.modules.coupon.bean.CouponRule;
import com.torterex.kewuyou.modules.coupon.bean.CouponRulesData;
import com.torterex.kewuyou.modules.coupon.ui.dialog.CouponRulesDialog;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DensityUtils;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.GsonHelper;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 编辑手工发放的优惠券
 */
public class EditManualCouponActivity extends BaseActivity implements RequestFragment.Listener {

    /**
     * Prefixing the key with the class name keeps this extra from colliding with keys used by
     * other activities.
     */
    private static final String KEY_PREFIX = EditManualCouponActivity.class.getName();
    public static final String EXTRA_COUPON_ID = KEY_PREFIX + "extra_coupon_id";
    /**
     * These codes tell onVolleyResponse which response has arrived.
     * REQUEST_CODE_SELECT_DATE_INTERVAL is also the startActivityForResult code for the date
     * picker and is matched in onActivityResult.
     */
    private static final int REQUEST_CODE_GET_MANUAL_COUPON = 0;
    private static final int REQUEST_CODE_EDIT_MANUAL_COUPON = 1;
    private static final int REQUEST_CODE_SELECT_DATE_INTERVAL = 2;
    private static final int REQUEST_CODE_ADD_COUPON_RULE = 3;
    private static final int REQUEST_CODE_DELETE_COUPON_RULE = 4;

    @Bind(R.id.coupon_name)
    TextView coupon_name;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.validate_time)
    TextView validate_time;
    @Bind(R.id.use_limit)
    TextView use_limit;
    @Bind(R.id.validate_time_type)
    TextView validate_time_type;
    /**
     * total_layout and total_divider are shown or hidden together, depending on whether stock_sum
     * is empty.
     */
    @Bind(R.id.rl_total)
    RelativeLayout total_layout;
    @Bind(R.id.divider_total)
    View total_divider;
    @Bind(R.id.tv_total)
    TextView totalTxt;
    @Bind(R.id.tv_grant)
    TextView grantTxt;
    @Bind(R.id.tv_used)
    TextView usedTxt;
    /**
     * Holds one row per entry of ruleList, in the same order; the delete handler depends on this.
     */
    @Bind(R.id.rule_layout)
    LinearLayout mRuleLayout;
    @Bind(R.id.stock_sum)
    TextView stock_sum;

    /**
     * Hidden for gift coupons, which are submitted without a price.
     */
    @Bind(R.id.ll_price)
    LinearLayout llPrice;
    @Bind(R.id.ll_coupon_detail)
    LinearLayout llCouponDetail;

    /**
     * The values the server last confirmed; setViewContent fills the views from this object.
     */
    private CouponDetailData.InfoBean.DetailBean coupon;
    /**
     * Working copy that onActivityResult writes edits into and editCoupon submits; it is null
     * until the first load succeeds.
     */
    private CouponDetailData.InfoBean.DetailBean copyCoupon;
    private ArrayList<CouponRule> ruleList = new ArrayList<>();
    /**
     * Created with the activity on the main thread and used for the delayed bubble tips, so
     * onDestroy can cancel any that are still pending.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_mannal_coupon);
        ButterKnife.bind(this);

        // Stays hidden until onGetManualCouponResponse has filled the views and made it visible.
        llCouponDetail.setVisibility(View.GONE);

        requestData();
    }

    private void requestData() {
        DialogUtil.showProgressDialog(this, "请稍候...");
        // The state argument is null because the detail response needs no extra context to be
        // handled.
        String couponId = getIntent().getStringExtra(EXTRA_COUPON_ID);
        ApiRequest<CouponDetailData> request = ApiRequests.getCouponDetailRequest(this, couponId);
        RequestFragment.startRequest(REQUEST_CODE_GET_MANUAL_COUPON, request, null, this);
    }

    private void setViewContent(boolean firstLoad) {
        coupon_name.setText(coupon.name);
        price.setText(coupon.price);
        // Gift coupons hide the price row, and editCoupon sends a null price for them.
        if (coupon.card_type.equals("gift")) {
            llPrice.setVisibility(View.GONE);
        } else {
            llPrice.setVisibility(View.VISIBLE);
        }
        use_limit.setText(coupon.use_limit);
        validate_time_type.setText(coupon.use_time_type);
        // The total row appears only when stock_sum is non-empty, but the stock row text is set
        // either way.
        if (StringUtils.isEmpty(coupon.stock_sum)) {
            total_layout.setVisibility(View.GONE);
            total_divider.setVisibility(View.GONE);
        } else {
            total_layout.setVisibility(View.VISIBLE);
            total_divider.setVisibility(View.VISIBLE);
            totalTxt.setText(coupon.stock_sum);
        }
        stock_sum.setText(coupon.stock_sum);
        grantTxt.setText(coupon.grant);
        usedTxt.setText(coupon.used);
        // For the day type, the validity period is the count in validtime. Otherwise it is a date
        // range written as start + DATE_SEPARATOR + deadline, the same form that editValidateTime
        // splits back apart.
        if (coupon.use_time_type.equals(getString(R.string.use_time_type_day))) {
            validate_time.setText(coupon.validtime);
        } else {
            validate_time.setText(coupon.start_time + DateIntervalActivity.DATE_SEPARATOR + coupon.deadline_time);
        }
        // Rule rows are built only on the first load. Refreshes after an edit pass false because
        // the rows already exist, and adding them again would duplicate them.
        if (firstLoad) for (CouponRule rule : ruleList) addRuleItem(rule, false);
    }

    /**
     * Appends a vertical LinearLayout to the end of mRuleLayout, holding a 1-pixel divider above a
     * single-line text with the rule title. Tapping the text shows the hint bubble, and a long
     * press asks for confirmation before calling deleteCouponRule. With showTip true, the bubble
     * also appears once by itself after a 1000 ms delay.
     */
    private void addRuleItem(final CouponRule rule, boolean showTip) {
        View divider = new View(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fixed height of 1 pixel overrides the WRAP_CONTENT given in the constructor.
        params.height = 1;
        divider.setLayoutParams(params);
        divider.setBackgroundColor(getResources().getColor(R.color.divider_dark));
        final TextView textView = new TextView(this);
        textView.setText(rule.getTitle());
        // Converts 16 dp to pixels for the current screen density, so the padding looks the same
        // size on all screens.
        int padding = DensityUtils.dip2px(this, 16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundResource(R.drawable.selector_bg_list_item);
        textView.setSingleLine(true);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBubbleView(v);
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogUtil.showConfirmDialog(EditManualCouponActivity.this, "确定删除该规则吗?",
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                                @NonNull DialogAction which) {
                                deleteCouponRule(rule);
                            }
                        });
                return true;
            }
        });
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params1);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(divider);
        layout.addView(textView);
        mRuleLayout.addView(layout);
        if (showTip) {
            // Posted on mHandler so that onDestroy removes it if the activity closes before the
            // delay ends.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showBubbleView(textView);
                }
            }, 1000);
        }
    }

    /**
     * Inflates a bubble with the hint text and points its arrow up at anchorView. The bubble
     * closes on a touch inside or outside it, or by itself after a 3000 delay.
     */
    private void showBubbleView(View anchorView) {
        View popup = LayoutInflater.from(this).inflate(R.layout.simple_text_bubble, null);
        BubbleTextView bubbleView = (BubbleTextView) popup.findViewById(R.id.popup_bubble);
        bubbleView.setText("长按删除");
        BubblePopupWindow window = new BubblePopupWindow(popup, bubbleView);
        window.setCancelOnTouch(true);
        window.setCancelOnTouchOutside(true);
        window.setCancelOnLater(3000);
        window.showArrowTo(anchorView, BubbleStyle.ArrowDirection.Up);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any bubble tips still queued by addRuleItem before unbind clears the view fields.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.rl_coupon_name)
    void editCouponName() {
        FieldEdit.Options options = new FieldEdit.Options();
        // Coupon names are limited to 10 characters.
        options.setMaxLength(10);
        // The title passed to FieldEdit.of is also the key that onActivityResult switches on to
        // choose which copyCoupon field to set. The literals in editPrice, editValidateTime,
        // editUseLimit and editStock must match that switch in the same way.
        FieldEdit.of("优惠券名称", coupon_name.getText().toString())
                .withOptions(options)
                .start(this);
    }

    @OnClick(R.id.rl_price)
    void editPrice() {
        FieldEdit.Options options = new FieldEdit.Options();
        options.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        FieldEdit.of("面值", price.getText().toString())
                .withOptions(options)
                .start(this);
    }

    @OnClick(R.id.rl_validate_time)
    void editValidateTime() {
        // The type is read back from the displayed text, which setViewContent set from
        // coupon.use_time_type.
        String useTimeType = validate_time_type.getText().toString();
        if (getString(R.string.use_time_type_day).equals(useTimeType)) {
            FieldEdit.Options options = new FieldEdit.Options();
            options.setInputType(InputType.TYPE_CLASS_NUMBER);
            FieldEdit.of("有效天数", validate_time.getText().toString())
                    .withOptions(options)
                    .start(this);
        } else {
            String sub = validate_time.getText().toString();
            String startDate = null;
            String endDate = null;
            // Empty text leaves both dates null, so the picker opens with no preset range.
            // Non-empty text is split using DATE_SEPARATOR as a regular expression and must give a
            // start and an end, e.g. "A" + separator + "B" gives startDate "A" and endDate "B".
            if (!TextUtils.isEmpty(sub)) {
                String[] split = sub.split(DateIntervalActivity.DATE_SEPARATOR);
                startDate = split[0];
                endDate = split[1];
            }
            Intent intent = DateIntervalActivity.newInstance(this, startDate, endDate);
            startActivityForResult(intent, REQUEST_CODE_SELECT_DATE_INTERVAL);
        }
    }

    @OnClick(R.id.rl_use_limit)
    void editUseLimit() {
        FieldEdit.Options options = new FieldEdit.Options();
        options.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        FieldEdit.of("满多少使用", use_limit.getText().toString())
                .withOptions(options)
                .start(this);
    }

    @OnClick(R.id.rl_validate_time_type)
    void timeTypeClick() {
        // The validity type cannot be changed here, so this row only shows a message.
        ToastUtils.show("不允许修改有效期类型", this);
    }

    @OnClick(R.id.rl_grant_rule)
    void editGrantRule() {
        // Nothing is sent until the dialog reports the chosen rule and amount through onOkClick.
        CouponRulesDialog.newInstance()
                .setListener(new CouponRulesDialog.Listener() {
                    @Override
                    public void onOkClick(CouponRulesData.ListBean rule, String amount) {
                        addCouponRule(rule, amount);
                    }
                })
                .show(getSupportFragmentManager(), CouponRulesDialog.class.getSimpleName());
    }

    @OnClick(R.id.rl_stock)
    void editStock() {
        FieldEdit.Options options = new FieldEdit.Options();
        options.setInputType(InputType.TYPE_CLASS_NUMBER);
        FieldEdit.of("库存", stock_sum.getText().toString())
                .withOptions(options)
                .start(this);
    }

    private void addCouponRule(CouponRulesData.ListBean rule, String amount) {
        DialogUtil.showProgressDialog(EditManualCouponActivity.this, "请稍候...");
        // The new row is added only after the server answers, in onAddCouponRuleResponse.
        ApiRequest<AddCouponRuleResult> request = ApiRequests.newCouponRuleAdd(this,
                rule.getId(), coupon.id, amount);
        RequestFragment.startRequest(REQUEST_CODE_ADD_COUPON_RULE, request, null, this);
    }

    private void deleteCouponRule(CouponRule rule) {
        DialogUtil.showProgressDialog(EditManualCouponActivity.this, "请稍候...");
        // The state travels with the request and comes back in onVolleyResponse, so the response
        // handler knows which rule to remove.
        DeleteRuleState state = new DeleteRuleState(rule);
        ApiRequest<Object> request = ApiRequests.newCouponRuleDelete(this, rule.getId());
        RequestFragment.startRequest(REQUEST_CODE_DELETE_COUPON_RULE, request, state, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen changes nothing and triggers no request.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_SELECT_DATE_INTERVAL:
                String interval = DateIntervalActivity.resultDate(data);
                // The picker result is expected in start + DATE_SEPARATOR + end form: index 0
                // becomes start_time and index 1 becomes deadline_time.
                String[] split = interval.split(DateIntervalActivity.DATE_SEPARATOR);
                copyCoupon.start_time = split[0];
                copyCoupon.deadline_time = split[1];
                break;
            // result of a FieldEdit screen
            case FieldEdit.REQUEST_EDIT:
                String value = data.getStringExtra(FieldEdit.EXTRA_RESULT_VALUE);
                String key = data.getStringExtra(FieldEdit.EXTRA_RESULT_KEY);
                // A key that matches no case leaves copyCoupon unchanged, but the request below is
                // still sent.
                switch (key) {
                    case "库存":
                        copyCoupon.stock_sum = value;
                        break;
                    case "面值":
                        copyCoupon.price = value;
                        break;
                    case "优惠券名称":
                        copyCoupon.name = value;
                        break;
                    case "满多少使用":
                        copyCoupon.use_limit = value;
                        break;
                    case "有效天数":
                        copyCoupon.validtime = value;
                        break;
                }
                break;
        }
        // Every OK result reaches this line, whatever its request code, and each one submits the
        // whole copyCoupon.
        editCoupon();
    }

    private void editCoupon() {
        // The request is built after a 500 ms delay on a Handler tied to the calling thread's
        // looper. The progress dialog is shown inside the runnable, so it appears only when the
        // request starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showProgressDialog(EditManualCouponActivity.this, "加载中...");
                String price = copyCoupon.price;
                if (copyCoupon.card_type.equals("gift")) price = null;
                // Every field of copyCoupon is sent, not only the one just edited, and
                // copyCoupon.id identifies the coupon.
                ApiRequest<Object> request = ApiRequests.newAddCouponRequest(
                        EditManualCouponActivity.this, copyCoupon.id, copyCoupon.name, price,
                        copyCoupon.use_time_type, copyCoupon.validtime, copyCoupon.start_time,
                        copyCoupon.deadline_time, copyCoupon.use_limit, copyCoupon.stock_sum,
                        copyCoupon.card_type);
                RequestFragment.startRequest(REQUEST_CODE_EDIT_MANUAL_COUPON, request,
                        null, EditManualCouponActivity.this);
            }
        }, 500);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean success, Object result,
                                 VolleyError error, Object state) {
        // Request codes not listed here are ignored. Only the delete request carries a meaningful
        // state.
        switch (requestCode) {
            case REQUEST_CODE_GET_MANUAL_COUPON:
                onGetManualCouponResponse(success, result, error, state);
                break;
            case REQUEST_CODE_EDIT_MANUAL_COUPON:
                onEditManualCouponResponse(success, result, error);
                break;
            case REQUEST_CODE_ADD_COUPON_RULE:
                onAddCouponRuleResponse(success, (AddCouponRuleResult) result, error);
                break;
            case REQUEST_CODE_DELETE_COUPON_RULE:
                onDeleteCouponRuleResponse(success, result, error, (DeleteRuleState) state);
                break;
        }
    }

    private void onGetManualCouponResponse(boolean success, Object result, VolleyError error,
                                           Object state) {
        // The cast happens before the success check; when success is false, the result is never
        // read.
        final CouponDetailData resultData = (CouponDetailData) result;
        if (success) {
            if (resultData.errcode.equals("0")) {
                // coupon, ruleList and the views are set inside a runnable posted to the main
                // looper, so they run after this method returns and after the progress dialog is
                // dismissed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        coupon = resultData.info.detail;
                        // addAll appends to the list, which is still empty because the detail is
                        // loaded once per onCreate.
                        ruleList.addAll(resultData.info.rule_list);
                        // Gives copyCoupon its own objects, so edits to it do not change coupon.
                        copyCoupon = copyOf(coupon);
                        setViewContent(true);
                        llCouponDetail.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                ToastUtils.show(resultData.errmsg, this);
            }
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
        DialogUtil.dismissProgressDialog();
    }

    private void onDeleteCouponRuleResponse(boolean success, Object result, VolleyError error,
                                            DeleteRuleState state) {
        if (success) {
            // Relies on row i of mRuleLayout belonging to ruleList entry i. Removing the view and
            // the list entry at the same index keeps the two aligned. indexOf matches entries
            // using CouponRule.equals.
            int index = ruleList.indexOf(state.rule);
            mRuleLayout.removeViewAt(index);
            ruleList.remove(index);
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
        DialogUtil.dismissProgressDialog();
    }

    private void onAddCouponRuleResponse(boolean success, AddCouponRuleResult result,
                                         VolleyError error) {
        if (success) {
            // The row and the list entry are both appended, so the new rule is last in both.
            // showTip true points the bubble at the new row.
            addRuleItem(result.getInfo(), true);
            ruleList.add(result.getInfo());
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
        DialogUtil.dismissProgressDialog();
    }

    /**
     * On success, the submitted values become coupon, the text is refreshed without re-adding
     * rules, and the update is posted on EventBus. On failure, copyCoupon is copied again from
     * coupon.
     */
    private void onEditManualCouponResponse(boolean success, Object result, VolleyError error) {
        if (success) {
            // A fresh copy, so later edits written to copyCoupon do not also change coupon.
            coupon = copyOf(copyCoupon);
            setViewContent(false);
            EventBus.getDefault().post(new CouponNewUpdateEvent(coupon));
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
            copyCoupon = copyOf(coupon);
        }
        DialogUtil.dismissProgressDialog();
    }

    /** A separate copy, so edits held in copyCoupon leave coupon as the server last saved it. */
    private static CouponDetailData.InfoBean.DetailBean copyOf(CouponDetailData.InfoBean.DetailBean coupon) {
        // Serialising to JSON and parsing it back creates new objects for nested values too. Any
        // fields Gson skips, such as transient ones, come back with default values.
        return GsonHelper.get().fromJson(GsonHelper.get().toJson(coupon), CouponDetailData.InfoBean.DetailBean.class);
    }

    private static class DeleteRuleState {
        /**
         * The rule whose deletion was requested; onDeleteCouponRuleResponse looks up its index in
         * ruleList.
         */
        private CouponRule rule;

        public DeleteRuleState(CouponRule rule) {
            this.rule = rule;
        }
    }
}
