/*
 * Collects feedback text and sends it as one request. submitClick rejects empty input, shows a
 * progress dialog and starts the request through RequestFragment with this activity as listener.
 * onVolleyResponse matches the request code, closes the dialog, and then either thanks the user
 * and finishes or shows the error text.
 */
package com.torterex.kewuyou.modules.settings.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;

/**
 * 意见反馈：输入内容后提交到 suggest 接口（附带系统和版本），成功后关闭。
 */
public class FeedBackActivity extends BaseActivity implements RequestFragment.Listener {

    /**
     * Used to match the response in onVolleyResponse to this request.
     */
    private static final int REQUEST_CODE_FEEDBACK = 1;

    @Bind(R.id.et_content)
    EditText mContentEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_submit)
    void submitClick() {
        // Trimming makes input that is only whitespace count as empty.
        String content = mContentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入反馈内容", this);
            return;
        }
        DialogUtil.showProgressDialog(this, "提交中...");
        ApiRequest<Object> request = ApiRequests.newFeedBackRequest(this, content);
        // No request state is passed; the outcome arrives in onVolleyResponse.
        RequestFragment.startRequest(REQUEST_CODE_FEEDBACK, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Responses with any other code are ignored and leave the dialog open.
        if (requestCode == REQUEST_CODE_FEEDBACK) {
            // Closed before branching, so the dialog goes away on success and on failure alike.
            DialogUtil.dismissProgressDialog();
            if (successful) {
                ToastUtils.show("感谢您的反馈", this);
                finish();
            } else {
                ToastUtils.show(ApiError.getErrorString(this, error), this);
            }
        }
    }
}
