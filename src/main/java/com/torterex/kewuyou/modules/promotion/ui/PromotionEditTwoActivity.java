/*
 * Edits the prize settings of a promotion passed in by Intent and sends the whole promotion back
 * to the server. onCreate reads the Promotion, and initView wires the option toggles, pre-fills
 * them from it, and only then attaches the master switch listener. There are two groups of
 * options: draw options (prize_type "1" or "2", the latter with a count) and prize content options
 * (red packet, coupon or prize). In each group, checking one option unchecks the others and shows
 * only its own input rows. save copies the UI back into the shared mPromotion through
 * setPromotionData and starts the request; onVolleyResponse routes the reply to
 * onEditPromotionResponse, and a chosen coupon comes back through onActivityResult.
 */
package com.torterex.kewuyou.modules.promotion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.kyleduo.switchbutton.SwitchButton;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.coupon.bean.CouponInfo;
import com.torterex.kewuyou.modules.coupon.ui.CouponListNewActivity;
import com.torterex.kewuyou.modules.promotion.bean.Promotion;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.EditInputFilter;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.CheckRelativeLayout;

public class PromotionEditTwoActivity extends BaseActivity implements RequestFragment.Listener {
    /**
     * Prefixing extras with the class name keeps this key distinct from extras defined by other
     * screens.
     */
    private static final String KEY_PREFIX = PromotionEditTwoActivity.class.getName();
    public static final String EXTRA_PROMOTION = KEY_PREFIX + "extra_promotion";

    @Bind(R.id.switchButton)
    SwitchButton switchButton;
    @Bind(R.id.check_layout_hits)
    CheckRelativeLayout check_layout_hits;
    @Bind(R.id.check_layout_share)
    CheckRelativeLayout check_layout_share;
    @Bind(R.id.check_layout_wx_luck_money)
    CheckRelativeLayout check_layout_wx_luck_money;
    @Bind(R.id.check_layout_coupon)
    CheckRelativeLayout check_layout_coupon;
    @Bind(R.id.check_layout_prizes)
    CheckRelativeLayout check_layout_prizes;
    @Bind(R.id.rl_hits_count)
    RelativeLayout rl_hits_count;
    @Bind(R.id.hits_count)
    EditText hits_count;
    @Bind(R.id.luck_money_price)
    EditText luck_money_price;
    @Bind(R.id.luck_money_number)
    EditText luck_money_number;
    @Bind(R.id.rl_select_coupon)
    RelativeLayout rl_select_coupon;
    @Bind(R.id.tv_select_coupon)
    TextView tv_select_coupon;
    @Bind(R.id.et_prizes)
    EditText et_prizes;
    @Bind(R.id.ll_luck_money_price)
    LinearLayout ll_luck_money_price;
    @Bind(R.id.ll_luck_money_number)
    LinearLayout ll_luck_money_number;
    @Bind(R.id.rl_prizes)
    RelativeLayout rl_prizes;
    @Bind(R.id.btn_save)
    Button btn_save;
    /**
     * The promotion being edited. It is read once in onCreate, given a chosen coupon id by
     * onActivityResult, updated from the UI by setPromotionData, and then sent whole by save.
     */
    private Promotion mPromotion;

    /**
     * The two request codes live in different spaces. This one tags the RequestFragment call and
     * is matched in onVolleyResponse; REQUEST_CODE_SELECT_COUPON goes to startActivityForResult
     * and is matched in onActivityResult.
     */
    private static final int REQUEST_CODE_EDIT_PROMOTION = 1;
    //选择优惠券
    private static final int REQUEST_CODE_SELECT_COUPON = 55;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because bind looks up every field's
        // view in the inflated layout and fails on any missing id.
        setContentView(R.layout.activity_promotion_edit_two);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // May be null when no extra was sent; initView then skips the pre-fill.
        mPromotion = intent.getParcelableExtra(EXTRA_PROMOTION);
        initView();
    }

    /**
     * Installs all listeners, fills the form from mPromotion and caps the red packet amount;
     * called once from onCreate after binding.
     */
    private void initView() {
        //分享抽奖
        check_layout_hits.setCheckListener(new CheckRelativeLayout.CheckChangeListener() {
            @Override
            public void onCheckedChange(boolean isChecked) {
                // Checking the count option unchecks the other draw option and reveals the count
                // field; unchecking it only hides the field.
                if (isChecked) {
                    check_layout_share.setChecked(false);
                    rl_hits_count.setVisibility(View.VISIBLE);
                } else {
                    rl_hits_count.setVisibility(View.GONE);
                }
            }
        });

        //一次抽奖
        check_layout_share.setCheckListener(new CheckRelativeLayout.CheckChangeListener() {
            @Override
            public void onCheckedChange(boolean isChecked) {
                // Only the checked case acts, because this option has no input row of its own to
                // hide.
                if (isChecked) {
                    check_layout_hits.setChecked(false);
                    rl_hits_count.setVisibility(View.GONE);
                }
            }
        });

        //微信红包
        check_layout_wx_luck_money.setCheckListener(new CheckRelativeLayout.CheckChangeListener() {
            @Override
            public void onCheckedChange(boolean isChecked) {
                // Checking the red packet unchecks coupon and prize and shows only the amount and
                // number rows; unchecking hides those rows.
                if (isChecked) {
                    check_layout_coupon.setChecked(false);
                    check_layout_prizes.setChecked(false);
                    ll_luck_money_price.setVisibility(View.VISIBLE);
                    ll_luck_money_number.setVisibility(View.VISIBLE);
                    rl_select_coupon.setVisibility(View.GONE);
                    rl_prizes.setVisibility(View.GONE);
                } else {
                    ll_luck_money_price.setVisibility(View.GONE);
                    ll_luck_money_number.setVisibility(View.GONE);
                }
            }
        });

        //赠送优惠券
        check_layout_coupon.setCheckListener(new CheckRelativeLayout.CheckChangeListener() {
            @Override
            public void onCheckedChange(boolean isChecked) {
                // Same exclusive pattern; checking reveals the coupon picker row, whose tap runs
                // selectCoupon.
                if (isChecked) {
                    check_layout_wx_luck_money.setChecked(false);
                    check_layout_prizes.setChecked(false);
                    ll_luck_money_price.setVisibility(View.GONE);
                    ll_luck_money_number.setVisibility(View.GONE);
                    rl_select_coupon.setVisibility(View.VISIBLE);
                    rl_prizes.setVisibility(View.GONE);
                } else {
                    rl_select_coupon.setVisibility(View.GONE);
                }
            }
        });

        //赠送奖品
        check_layout_prizes.setCheckListener(new CheckRelativeLayout.CheckChangeListener() {
            @Override
            public void onCheckedChange(boolean isChecked) {
                // Same exclusive pattern, revealing the free-text prize field.
                if (isChecked) {
                    check_layout_wx_luck_money.setChecked(false);
                    check_layout_coupon.setChecked(false);

                    ll_luck_money_price.setVisibility(View.GONE);
                    ll_luck_money_number.setVisibility(View.GONE);
                    rl_select_coupon.setVisibility(View.GONE);
                    rl_prizes.setVisibility(View.VISIBLE);

                } else {
                    rl_prizes.setVisibility(View.GONE);

                }
            }
        });

        //界面回填
        if (mPromotion != null) {
            // The switch listener is attached only at the end of initView, so this setChecked
            // reaches no listener. That is why an "off" promotion has its options disabled
            // explicitly just below.
            switchButton.setChecked("on".equals(mPromotion.getPrize_onoff()));
            //判断总开关是否关闭
            if ("off".equals(mPromotion.getPrize_onoff())) {
                setAllCheckLayoutEnabled(false);
            }
            // Any value other than "on" or "off" leaves the switch unchecked but the options
            // enabled and empty.
            if ("on".equals(mPromotion.getPrize_onoff())) {
                //抽奖次数
                if ("1".equals(mPromotion.getPrize_type())) {
                    check_layout_share.setChecked(true);
                } else if ("2".equals(mPromotion.getPrize_type())) {
                    check_layout_hits.setChecked(true);
                    hits_count.setText(mPromotion.getPrize_times());
                }
                //奖品内容
                //微信红包
                if (!StringUtils.isEmpty(mPromotion.getPrize_price()) && !(Float.valueOf(mPromotion.getPrize_price()) == 0)) {
                    check_layout_wx_luck_money.setChecked(true);
                    luck_money_price.setText(mPromotion.getPrize_price());
                    luck_money_number.setText(mPromotion.getPrize_price_num());
                }
                //赠送奖品
                if (!StringUtils.isEmpty(mPromotion.getPrize_title())) {
                    check_layout_prizes.setChecked(true);
                    et_prizes.setText(mPromotion.getPrize_title());
                }
                //优惠券
                if (!StringUtils.isEmpty(mPromotion.getPrize_coupon_id())) {
                    // Only the coupon name is displayed; the id stays on mPromotion, and it is the
                    // id that save sends.
                    check_layout_coupon.setChecked(true);
                    tv_select_coupon.setText(mPromotion.getPrize_coupon_name());
                }
            }
        }

        //开关监听
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on only re-enables the options; nothing is rechecked, so the user picks
                // again after switching off.
                if (isChecked) {//打开
                    setAllCheckLayoutEnabled(true);
                } else {//关闭
                    // Switching off unchecks every option before disabling them, so the form
                    // matches the blank prize fields that setPromotionData writes for "off".
                    check_layout_hits.setChecked(false);
                    check_layout_share.setChecked(false);
                    check_layout_wx_luck_money.setChecked(false);
                    check_layout_prizes.setChecked(false);
                    check_layout_coupon.setChecked(false);
                    setAllCheckLayoutEnabled(false);
                }
            }
        });

        // The amount field gets a ceiling of 200, and when the filter reports an overflow the
        // field shows an error. setFilters replaces any filters set by the layout.
        InputFilter[] filters = {new EditInputFilter().setMaxValue(200).setListener(new EditInputFilter.InputListener() {
            @Override
            public void overMaxValue() {
                luck_money_price.setError("红包金额不可超出200元");
            }
        })
        };
        //金额限制
        luck_money_price.setFilters(filters);
    }

    @OnClick(R.id.btn_save)
    void save() {
        // The dialog is dismissed in onEditPromotionResponse, on success and on failure alike.
        DialogUtil.showProgressDialog(this, "保存中...");
        // Must run before the request is built, because every value below is read back from
        // mPromotion.
        setPromotionData();
        ApiRequest request = ApiRequests.newPromotionEditRequest(this,
                mPromotion.getId(),
                mPromotion.getTitle(),
                mPromotion.getSubtitle(),
                mPromotion.getPic_url(),
                mPromotion.getDeadline(),
                mPromotion.getContent(),
                mPromotion.getPrize_onoff(),
                mPromotion.getPrize_type(),
                mPromotion.getPrize_times(),
                mPromotion.getPrize_price(),
                mPromotion.getPrize_price_num(),
                mPromotion.getPrize_coupon_id(),
                mPromotion.getPrize_title(),
                mPromotion.getPrize_content_type(),
                mPromotion.getTemplate_id());
        // The null argument is the request state that comes back as requestState in
        // onVolleyResponse, which does not read it.
        RequestFragment.startRequest(REQUEST_CODE_EDIT_PROMOTION, request, null, this);
    }

    private void setPromotionData() {
        // With the switch on, only checked options overwrite fields; the rest keep the values the
        // promotion arrived with. For example, a promotion loaded with a prize title and saved
        // with the coupon option checked still sends that title alongside prize_content_type "1".
        mPromotion.setPrize_onoff(switchButton.isChecked() ? "on" : "off");
        if (switchButton.isChecked()) {
            //抽奖次数
            if (check_layout_share.isCheck()) {
                mPromotion.setPrize_type("1");
            } else if (check_layout_hits.isCheck()) {
                mPromotion.setPrize_type("2");
                mPromotion.setPrize_times(hits_count.getText().toString().trim());
            }
            //奖品内容
            if (check_layout_wx_luck_money.isCheck()) {
                mPromotion.setPrize_content_type("0");
                mPromotion.setPrize_price(luck_money_price.getText().toString().trim());
                mPromotion.setPrize_price_num(luck_money_number.getText().toString().trim());
            } else if (check_layout_coupon.isCheck()) {
                mPromotion.setPrize_content_type("1");
                // The coupon id itself was stored by onActivityResult when a coupon was picked, or
                // it came with the promotion.
                mPromotion.setPrize_coupon_id(mPromotion.getPrize_coupon_id());
            } else if (check_layout_prizes.isCheck()) {
                mPromotion.setPrize_content_type("2");
                mPromotion.setPrize_title(et_prizes.getText().toString().trim());
            }
        } else {
            // With the switch off, every prize field is blanked to "" so the request carries no
            // prize settings; prize_onoff was already set to "off" above.
            mPromotion.setPrize_coupon_id("");
            mPromotion.setPrize_content_type("");
            mPromotion.setPrize_title("");
            mPromotion.setPrize_price_num("");
            mPromotion.setPrize_type("");
            mPromotion.setPrize_coupon_name("");
            mPromotion.setPrize_times("");
            mPromotion.setPrize_price("");
        }
    }


    /**
     * Called during pre-fill for an "off" promotion and by the switch listener on every toggle.
     */
    private void setAllCheckLayoutEnabled(boolean isEnable) {
        check_layout_hits.setEnable(isEnable);
        check_layout_share.setEnable(isEnable);
        check_layout_wx_luck_money.setEnable(isEnable);
        check_layout_coupon.setEnable(isEnable);
        check_layout_prizes.setEnable(isEnable);
    }

    @OnClick(R.id.rl_select_coupon)
    void selectCoupon() {
        // EXTRA_MODE set to MODE_SELECT asks the list to return a coupon; the result arrives in
        // onActivityResult under REQUEST_CODE_SELECT_COUPON.
        Intent intent = new Intent(this, CouponListNewActivity.class);
        intent.putExtra(CouponListNewActivity.EXTRA_MODE, CouponListNewActivity.MODE_SELECT);
        startActivityForResult(intent, REQUEST_CODE_SELECT_COUPON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing. On RESULT_OK, data is read without a null check, so
        // the picker is expected to return an Intent carrying EXTRA_SELECT_RESULT.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_COUPON:
                    CouponInfo coupon = (CouponInfo) data.getSerializableExtra(CouponListNewActivity.EXTRA_SELECT_RESULT);
                    tv_select_coupon.setText(coupon.name);
                    // Only the id is stored on the promotion; the coupon name is just shown, so
                    // prize_coupon_name keeps its earlier value.
                    mPromotion.setPrize_coupon_id(coupon.id);
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Only the edit request is handled; any other request code is ignored.
        switch (requestCode) {
            case REQUEST_CODE_EDIT_PROMOTION:
                onEditPromotionResponse(successful, result, error);
                break;
        }

    }

    private void onEditPromotionResponse(boolean successful, Object result, VolleyError error) {
        // Success opens the promotion list; this activity is not finished here.
        if (successful) {
            Intent intent = new Intent(this, PromotionListActivity.class);
            startActivity(intent);
        } else {
            // ApiError turns the Volley error into a message shown as a toast. The form stays
            // filled, so the user can tap save again.
            String errorMsg = ApiError.getErrorString(this, error);
            ToastUtils.show(errorMsg, this);
        }
        DialogUtil.dismissProgressDialog();
    }
}
