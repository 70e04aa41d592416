/*
 * Runs one request and reply cycle. openDinner shows a progress dialog and starts the request
 * through RequestFragment with this activity as listener. onVolleyResponse then closes the dialog
 * and either broadcasts the new status and finishes, or shows the error and stays open.
 */
package com.torterex.kewuyou.modules.table.ui;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.DinnerStatusChangeEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 点餐引导页: shown by TableListActivity while the shop's dine-in ordering is not open (table list
 * status "0"). The open button sends openOrderDinner; on success DinnerStatusChangeEvent("1") is
 * posted and the guide closes, back to the table list.
 */
public class DinnerGuideActivity extends BaseActivity implements RequestFragment.Listener {
    /**
     * Labels the open request for onVolleyResponse; this screen starts no other request, so the
     * code is not checked there.
     */
    private static final int REQUEST_CODE_OPEN_DINNER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinner_guide);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_open)
    public void openDinner() {
        DialogUtil.showProgressDialog(this, "开通中...");
        ApiRequest<Object> request = ApiRequests.newStartDinner(this);
        RequestFragment.startRequest(REQUEST_CODE_OPEN_DINNER, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Dismissed on both paths, so a failed request leaves the screen usable for another try.
        DialogUtil.dismissProgressDialog();
        if (successful) {
            // Posted before finish, so the status change is already sent when this screen closes.
            EventBus.getDefault().post(new DinnerStatusChangeEvent("1"));
            ToastUtils.show("点餐已开通", this);
            finish();
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
