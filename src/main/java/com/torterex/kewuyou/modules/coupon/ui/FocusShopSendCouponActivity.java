/*
 * Shows the shop's current follow-coupon setup and lets the user pick a coupon, refresh or save
 * its QR code, and switch the subscription on or off. Each action sends an ApiRequest through
 * RequestFragment.startRequest with its own request code, and onVolleyResponse routes each reply
 * by that code to a handler. Replies that carry detail data all end in setSubscribeDetail, which
 * fills the views and decides which QR button is enabled. The chosen coupon comes back from
 * CouponListNewActivity through onActivityResult, and saving the QR image first passes a runtime
 * storage permission check.
 */
package com.torterex.kewuyou.modules.coupon.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.kyleduo.switchbutton.SwitchButton;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.coupon.bean.CouponInfo;
import com.torterex.kewuyou.modules.coupon.bean.SubscribeCouponDetailData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.ScreenShotTools;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File description: 关注优惠券 activity
 */
public class FocusShopSendCouponActivity extends BaseActivity implements RequestFragment.Listener, CompoundButton.OnCheckedChangeListener {

    /**
     * This is the placeholder shown by setSubscribeDetail when the reply has no subscribe entry;
     * its button opens coupon selection.
     */
    @Bind(R.id.empty_view)
    View mEmptyView;
    @Bind(R.id.tv_empty)
    TextView mEmptyText;
    @Bind(R.id.btn_empty)
    Button mEmptyButton;
    @Bind(R.id.btn_change_coupon)
    Button mChangeButton;
    /**
     * This holds the coupon details, QR code and switch, and is made visible once a subscribe
     * entry exists.
     */
    @Bind(R.id.content)
    ScrollView mContent;
    /**
     * This is the loading overlay, shown while the first detail request runs and hidden when it
     * answers, whether it succeeded or not.
     */
    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;
    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;
    @Bind(R.id.tv_coupon_price)
    TextView mCouponPriceText;
    @Bind(R.id.tv_coupon_name)
    TextView mCouponNameText;
    @Bind(R.id.tv_dateline_time)
    TextView mDateLineTimeText;
    @Bind(R.id.tv_coupon_number)
    TextView mCouponNumberText;
    @Bind(R.id.tv_coupon_recipients)
    TextView mCouponRecipients;
    @Bind(R.id.iv_qr)
    ImageView mQrImage;
    @Bind(R.id.tv_over_time)
    TextView mOverTimeText;
    /**
     * This is enabled only when the QR code is expired or near expiry, always the opposite of
     * mDownloadQrButton.
     */
    @Bind(R.id.btn_reget_qr)
    Button mReGetQrButton;
    @Bind(R.id.btn_download_qr)
    Button mDownloadQrButton;
    /**
     * Toggling this by hand sends a status request; code that sets it detaches the listener first.
     */
    @Bind(R.id.switchButton)
    SwitchButton mSwitchButton;

    /**
     * This code belongs to startActivityForResult, so it is separate from the network request
     * codes below.
     */
    private static final int REQUEST_CODE_SELECT_COUPON = 33;
    /**
     * These four codes tag requests so onVolleyResponse can tell the replies apart; each must stay
     * distinct.
     */
    private static final int REQUEST_CODE_LOAD_SUBSCRIBE_DETAIL = 41;
    private static final int REQUEST_CODE_ADD_FOCUS_COUPON = 42;
    private static final int REQUEST_CODE_REFRESH_QR = 43;
    private static final int REQUEST_CODE_OPEN_OR_CLOSE_SUBSCRIBE = 44;

    /**
     * This is matched in onRequestPermissionsResult to resume saving the QR image.
     */
    private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 123;
    /**
     * The delayed first load is posted here, so onDestroy can cancel it if the screen closes
     * within 500 ms.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_shop_send_coupon);
        ButterKnife.bind(this);
        // The views must be bound before initViews, which writes to them.
        initViews();
        // 延迟加载数据
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This drops the pending delayed loadData, so it cannot run against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The overlay stays up until onLoadSubscribeDetailResponse hides it.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
        ApiRequest<SubscribeCouponDetailData> request = ApiRequests.newSubscribeCouponDetail(this);
        RequestFragment.startRequest(REQUEST_CODE_LOAD_SUBSCRIBE_DETAIL, request, null, this);
    }

    private void initViews() {
        mEmptyText.setText("暂无关注优惠券");
        mEmptyButton.setText("添加关注优惠券");
        // The empty-state button and the change button both lead to the same coupon picker.
        mEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCoupon();
            }
        });

        mChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCoupon();
            }
        });
    }

    // 下载图片
    @OnClick(R.id.btn_download_qr)
    void downloadQr() {
        // The image view itself is handed over; ScreenShotTools.shotBitmap saves what it currently
        // shows.
        saveToGallery(mQrImage);
    }

    // 重新获取二维码
    @OnClick(R.id.btn_reget_qr)
    void resetQr() {
        // The progress dialog is closed in onRefreshQrResponse on both success and failure.
        DialogUtil.showProgressDialog(this, "正在获取...");
        ApiRequest<SubscribeCouponDetailData> request = ApiRequests.newQrRefresh(this);
        RequestFragment.startRequest(REQUEST_CODE_REFRESH_QR, request, null, this);
    }

    private void selectCoupon() {
        Intent couponIntent = new Intent(this, CouponListNewActivity.class);
        couponIntent.putExtra(CouponListNewActivity.EXTRA_MODE, CouponListNewActivity.MODE_FOCUS_SHOP);
        // The result returns in onActivityResult under REQUEST_CODE_SELECT_COUPON.
        startActivityForResult(couponIntent, REQUEST_CODE_SELECT_COUPON);
    }

    /**
     * The selected coupon id and the number returned by the picker go to the server, and the reply
     * refreshes the whole screen.
     */
    private void addFocusCoupon(String id, String number) {
        DialogUtil.showProgressDialog(this, "加载中...");
        ApiRequest<SubscribeCouponDetailData> request = ApiRequests.newSubscribeCouponSet(this, id, number);
        RequestFragment.startRequest(REQUEST_CODE_ADD_FOCUS_COUPON, request, null, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and is ignored, so no add request is
        // sent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_COUPON:
                    // The picker is expected to return both extras when the result is OK.
                    final CouponInfo coupon = (CouponInfo) data.getSerializableExtra(CouponListNewActivity.EXTRA_SELECT_RESULT);
                    final String number = data.getStringExtra(CouponListNewActivity.EXTRA_SELECT_RESULT_NUMBER_OF);
                    // 添加关注优惠券
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The add request starts 500 ms after the picker returns.
                            addFocusCoupon(coupon.id, number);
                        }
                    }, 500);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onVolleyResponse(int requestCode, boolean success, Object data, VolleyError error, Object requestState) {
        // Casts rely on each request code's ApiRequest type: the three detail requests return
        // SubscribeCouponDetailData, while the status request is typed Object and passes data on
        // unchanged.
        switch (requestCode) {
            case REQUEST_CODE_LOAD_SUBSCRIBE_DETAIL:
                onLoadSubscribeDetailResponse(success, (SubscribeCouponDetailData) data, error);
                break;
            case REQUEST_CODE_ADD_FOCUS_COUPON:
                onAddFocusCouponResponse(success, (SubscribeCouponDetailData) data, error);
                break;
            case REQUEST_CODE_REFRESH_QR:
                onRefreshQrResponse(success, (SubscribeCouponDetailData) data, error);
                break;
            case REQUEST_CODE_OPEN_OR_CLOSE_SUBSCRIBE:
                onOpenOrCloseSubscribe(success, data, error);
                break;
            default:
                break;
        }
    }

    private void onOpenOrCloseSubscribe(boolean success, Object data, VolleyError error) {
        // On failure the switch goes back to its previous state, because the user's toggle already
        // flipped it before the request went out.
        if (!success) {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
            // The listener is detached so that reverting the switch does not itself send a new
            // status request.
            mSwitchButton.setOnCheckedChangeListener(null);
            mSwitchButton.setChecked(!mSwitchButton.isChecked());
            mSwitchButton.setOnCheckedChangeListener(this);
        }
        DialogUtil.dismissProgressDialog();
    }

    /**
     * 重新获取二维码
     */
    private void onRefreshQrResponse(boolean success, SubscribeCouponDetailData data, VolleyError error) {
        // The dialog is dismissed before the branch, so it closes on both outcomes.
        DialogUtil.dismissProgressDialog();
        if (success) {
            setSubscribeDetail(data);
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    /**
     * 添加关注优惠券
     */
    private void onAddFocusCouponResponse(boolean success, SubscribeCouponDetailData data, VolleyError error) {
        DialogUtil.dismissProgressDialog();
        if (success) {
            setSubscribeDetail(data);
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    /**
     * 加载关注优惠首页
     */
    private void onLoadSubscribeDetailResponse(boolean success, SubscribeCouponDetailData data, VolleyError error) {
        // No progress dialog is used here; the overlay hidden below is the only loading indicator
        // for this request.
        if (success) {
            setSubscribeDetail(data);
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
    }

    private void setSubscribeDetail(SubscribeCouponDetailData data) {
        // A null subscribe means no follow coupon is set yet, and the empty view is shown instead
        // of the details.
        SubscribeCouponDetailData.SubscribeBean subscribe = data.getSubscribe();
        if (subscribe == null) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyButton.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);

            // Stock count and subscriber count are passed straight to setText, so their getters
            // must return text.
            mCouponPriceText.setText(subscribe.getCoupon().getPrice());
            mCouponNameText.setText(subscribe.getCoupon().getName());
            mDateLineTimeText.setText(subscribe.getCoupon().getValidtime() + "天");
            mCouponNumberText.setText(subscribe.getStock_sum());
            mOverTimeText.setText(subscribe.getQr().getOverdue_time());
            mCouponRecipients.setText(subscribe.getSubscribe_num());
            ImageLoadUtils.loadImage(mQrImage, subscribe.getQr().getTicket(), this);
            // The five-day window decides the QR buttons: for example, a QR code overdue in 3 days
            // gives true, so refresh is enabled and download is disabled. A date 10 days ahead
            // gives false, which enables download only.
            boolean expire = isExpireDate(subscribe.getQr().getOverdue_time(), 5);// 获取下载二维码按钮是否可点击
            mReGetQrButton.setEnabled(expire);
            mDownloadQrButton.setEnabled(!expire);
            //开关
            mSwitchButton.setOnCheckedChangeListener(null);
            // The switch is checked only when the status equals the same literal onCheckedChanged
            // sends for the checked state. Detaching the listener around this call stops the
            // display update from sending a request.
            mSwitchButton.setChecked(("开启").equals(subscribe.getStatus()));
            mSwitchButton.setOnCheckedChangeListener(this);
        }
    }

    /**
     * 是否小于指定天数
     *
     * @param date 要比较的日期
     * @param day  指定天数
     */
    private boolean isExpireDate(String date, int day) {
        // This stays false when parsing fails, so an unreadable date leaves refresh disabled and
        // download enabled.
        boolean expire = false;
        try {
            // The date is parsed in the "yyyy-MM-dd" pattern, so it means local midnight at the
            // start of that day.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date d1 = df.parse(date);
            Date d2 = new Date();
            // 5 days is 5 * 24 * 60 * 60 * 1000 = 432,000,000 ms, which fits in an int. A date
            // already past gives a negative difference and also counts as expired.
            if (d1.getTime() - d2.getTime() <= day * 24 * 60 * 60 * 1000) {
                expire = true;
            }
        } catch (ParseException e) {
            // The parse error is only printed, and the method then returns the default false.
            e.printStackTrace();
        }
        return expire;
    }

    // 保存图片到相册
    private void saveToGallery(View view) {
        // Runtime permission is needed only from Android M; on older versions the image is saved
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            // Nothing is saved on this path; saving resumes in onRequestPermissionsResult if the
            // user grants the permission.
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale_write_storage),
                    REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
        } else {
            // shotBitmap reports success as a boolean, and that value picks the toast.
            boolean result = ScreenShotTools.shotBitmap(this, view);
            if (result) {
                Toast.makeText(this, "已保存到相册", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // The explanation dialog is shown only when the platform advises it; its cancel button
        // ends the flow without asking for the permission.
        if (shouldShowRequestPermissionRationale(permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_WRITE_ACCESS_PERMISSION) {
            // A denied or empty result does nothing, so the user must tap download again to retry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveToGallery(mQrImage);
            }
        } else {
            // Other request codes go to the base class so its own permission requests still get
            // their results.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This runs only for user toggles, because every programmatic setChecked in this class
        // detaches the listener first.
        DialogUtil.showProgressDialog(this, "加载中...");
        // The checked state is sent as one of two literal status strings, and setSubscribeDetail
        // reads the same literal back to set the switch.
        ApiRequest<Object> request = ApiRequests.newSubscribeCouponStatus(this, isChecked ? "开启" : "关闭");
        RequestFragment.startRequest(REQUEST_CODE_OPEN_OR_CLOSE_SUBSCRIBE, request, null, this);
    }
}
