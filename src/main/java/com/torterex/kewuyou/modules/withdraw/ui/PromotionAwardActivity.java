/*
 * Shows the user's promotion award with the share records, and lets the user share through one of
 * four platforms. The award is requested each time the activity starts; RequestFragment reports
 * responses to onVolleyResponse, which routes by request code to the award or the share handler. A
 * share tap first fetches share content, carrying the chosen platform in a ShareState as request
 * state, then hands that content to the matching ShareUtils call, and a completed share is
 * reported back to the server with a further request.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.component.share.ShareInfo;
import com.torterex.kewuyou.component.share.ShareUtils;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.withdraw.adapter.ShareRecordAdapter;
import com.torterex.kewuyou.modules.withdraw.bean.PromotionAwardData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.DividerItemDecoration;

import java.util.HashMap;

public class PromotionAwardActivity extends BaseActivity implements RequestFragment.Listener {

    /**
     * Request codes tell the two kinds of response apart in onVolleyResponse; the upload of a
     * finished share is started without one.
     */
    private static final int REQUEST_CODE_PROMOTION_AWARD = 0;
    private static final int REQUEST_CODE_SHARE = 1;

    @Bind(R.id.prize_desc)
    TextView mPrizeDescText;

    @Bind(R.id.total_price_desc)
    TextView mTotalPriceDescText;

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ShareRecordAdapter mShareRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_award);

        ButterKnife.bind(this);

        // ShareSDK.initSDK runs here, before any share call that a later tap can trigger.
        ShareSDK.initSDK(this);

        mShareRecordAdapter = new ShareRecordAdapter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mRecyclerView.setAdapter(mShareRecordAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Loading in onStart rather than onCreate refreshes the award and records each time the
        // screen becomes visible again.
        loadPromotionAwardData();
    }

    private void loadPromotionAwardData() {
        ApiRequest<PromotionAwardData> request = ApiRequests.newPromotionAwardRequest(this);
        RequestFragment.startRequest(REQUEST_CODE_PROMOTION_AWARD, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result,
                                 VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_PROMOTION_AWARD:
                onGetPromotionAward(successful, (PromotionAwardData) result, error);
                break;
            case REQUEST_CODE_SHARE:
                // The state passed to startRequest comes back here, and the cast to ShareState
                // holds because getShareInfo, the only starter of REQUEST_CODE_SHARE requests,
                // always passes one.
                onGetShareResponse(successful, (ShareInfo) result, error, (ShareState) requestState);
        }
    }

    private void onGetShareResponse(boolean successful, ShareInfo result, VolleyError error, ShareState state) {
        // The progress dialog opened in getShareInfo is closed on both success and failure.
        DialogUtil.dismissProgressDialog();
        if (successful) {
            // Each tap handler passes one of these four platform names, so exactly one branch
            // picks the share call.
            if (state.platformName.equals(WechatMoments.NAME)) {
                ShareUtils.shareWeChatTimeLine(this, result.getInfo(), platformActionListener);
            } else if (state.platformName.equals(Wechat.NAME)) {
                ShareUtils.shareWechat(this, result.getInfo(), platformActionListener);
            } else if (state.platformName.equals(QZone.NAME)) {
                ShareUtils.shareQzone(this, result.getInfo(), platformActionListener);
            } else if (state.platformName.equals(QQ.NAME)) {
                ShareUtils.shareQQ(this, result.getInfo(), platformActionListener);
            }
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    /**
     * One listener serves all four share calls: it only toasts on error or cancel, and on
     * completion it also reports the platform name to the server through a request with no request
     * code.
     */
    final PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtils.show("分享成功", PromotionAwardActivity.this);

            ApiRequest<Object> request = ApiRequests.newUploadShareResultRequest(PromotionAwardActivity.this, platform.getName(), "kewuyou");
            RequestFragment.startRequest(request, null, PromotionAwardActivity.this);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtils.show("分享错误", PromotionAwardActivity.this);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtils.show("分享取消", PromotionAwardActivity.this);
        }
    };

    private void onGetPromotionAward(boolean successful, PromotionAwardData result, VolleyError error) {
        if (successful) {
            setPromotionAward(result);
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    public void setPromotionAward(PromotionAwardData promotionAward) {
        // A null result changes nothing, leaving the previous texts, list and share URL in place.
        if (promotionAward != null) {
            mPrizeDescText.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.format_prize_desc,
                    promotionAward.getPrize()));
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            // The red span starts at character 14 and is as long as the prize string: a prize of
            // "8.50" colors characters 14 to 17, with the end index 18 exclusive.
            builder.setSpan(redSpan, 14, promotionAward.getPrize().length() + 14,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mPrizeDescText.setText(builder);

            mTotalPriceDescText.setText(getString(R.string.format_total_price_desc, promotionAward.getTotal()));

            mShareRecordAdapter.replace(promotionAward.getList());

            // Setting the share URL enables the share buttons, since getShareInfo does nothing
            // while it is null.
            mShareUrl = promotionAward.getLink_url();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);
    }

    @OnClick(R.id.wechatmomentsLayout)
    void weChatMomentsShare() {
        getShareInfo(WechatMoments.NAME);
    }

    @OnClick(R.id.wechatLayout)
    void wechatShare() {
        getShareInfo(Wechat.NAME);
    }

    @OnClick(R.id.qzoneLayout)
    void qzoneShare() {
        getShareInfo(QZone.NAME);
    }

    @OnClick(R.id.qqLayout)
    void qqShare() {
        getShareInfo(QQ.NAME);
    }

    private String mShareUrl;

    private void getShareInfo(String platformName) {
        // Until the first award arrives mShareUrl is null and share taps are ignored; the URL
        // itself is not sent with the share request.
        if (mShareUrl != null) {
            DialogUtil.showProgressDialog(this, "获取分享资源...");
            ApiRequest<ShareInfo> request = ApiRequests.newShareRequest(this, "kewuyou");
            ShareState state = new ShareState(platformName);
            RequestFragment.startRequest(REQUEST_CODE_SHARE, request, state, this);
        }
    }


    /**
     * Carries the chosen platform through the asynchronous share request, since the response
     * handler has no other way to know which row was tapped.
     */
    private static class ShareState {
        public String platformName;

        public ShareState(String platformName) {
            this.platformName = platformName;
        }
    }
}
