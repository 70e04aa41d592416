/*
 * Shows a list of coupon rules fetched from the server. On creation it binds views, shows a
 * progress dialog and starts a request tagged with code 500. The callback dismisses the dialog. It
 * then either adds one styled single-line input row per rule to the container or toasts the error.
 */
package com.torterex.kewuyou.modules.coupon.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.coupon.bean.CouponRulesData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

public class CouponRulesActivity extends BaseActivity implements RequestFragment.Listener{
    /**
     * Tag matched in onVolleyResponse to route this activity's one request to its handler.
     */
    private static final int REQUEST_CODE_LOAD_COUPON_RULES = 500;
    @Bind(R.id.container)
    LinearLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_rules);
        // Binding must follow setContentView so the container exists, and must come before
        // loadData, since the response handler adds rows to mContainer.
        ButterKnife.bind(this);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void loadData(){
        DialogUtil.showProgressDialog(this, "加载中...");
        ApiRequest<CouponRulesData> request = ApiRequests.newCouponRuleList(this);
        // The result arrives later in onVolleyResponse, and the progress dialog stays up until
        // then.
        RequestFragment.startRequest(REQUEST_CODE_LOAD_COUPON_RULES, request, null,this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean success, Object result,
                                 VolleyError volleyError, Object requestState) {
        // Other request codes are ignored, and result is cast to CouponRulesData only for code
        // 500.
        switch (requestCode) {
            case REQUEST_CODE_LOAD_COUPON_RULES:
                onLoadCouponRulesResponse(success, (CouponRulesData) result, volleyError);
                break;
        }
    }

    private void onLoadCouponRulesResponse(boolean success, CouponRulesData result,
                                           VolleyError volleyError){
        // The dialog is dismissed first so it closes on both success and failure.
        DialogUtil.dismissProgressDialog();
        if(success){
            initView(result);
        }else{
            // The message comes from ApiError for the Volley error, and the container stays empty.
            ToastUtils.show(ApiError.getErrorString(this, volleyError),this);
        }
    }

    private void initView(CouponRulesData couponRulesData) {
        // A null list adds nothing. Rows are appended, so a second call would add a second set.
        if(couponRulesData.getList()!=null) {
            final int size = couponRulesData.getList().size();
            for (int i = 0; i < size; i++) {
                CouponRulesData.ListBean rule = couponRulesData.getList().get(i);
                EnhancedEditText enhanceEditText = new EnhancedEditText(this);
                enhanceEditText.setPrefixColorRes(R.color.black);
                // The rule title is shown as a black prefix label, and any suffix is drawn in the
                // accent color.
                enhanceEditText.setPrefixText(rule.getTitle());
                enhanceEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                enhanceEditText.setSingleLine(true);
                enhanceEditText.setSuffixColor(getResources().getColor(R.color.colorAccent));
                enhanceEditText.setBackgroundResource(R.drawable.selector_edit_text);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The margins are raw pixels, 15 above and below each row.
                layoutParams.setMargins(0, 15, 0, 15);
                enhanceEditText.setLayoutParams(layoutParams);
                // last field finishes input, the others move to the next one
                if(i == size - 1){
                    enhanceEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }else{
                    enhanceEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                mContainer.addView(enhanceEditText);
            }
        }
    }
}
