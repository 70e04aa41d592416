/*
 * Lets the shop choose a coupon for the dinner coupon setting, switch it on or off, and save the
 * poster and roll-up images to the photo gallery. onCreate binds the views, then posts loadData
 * half a second later. loadData shows the loading indicator and starts a detail request through
 * RequestFragment, and onVolleyResponse routes the answer by request code. setDinnerCouponDetail
 * stores the detail, preselects its coupon, reveals the content and loads both images. Picking a
 * coupon opens CouponListNewActivity in select mode and returns through onActivityResult. save
 * sends the chosen coupon id with the switch state and closes the screen on success.
 */
package com.torterex.kewuyou.modules.coupon.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.kyleduo.switchbutton.SwitchButton;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.common.GalleryActivity;
import com.torterex.kewuyou.modules.coupon.bean.CouponInfo;
import com.torterex.kewuyou.modules.coupon.bean.DinnerCouponDetail;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.BasicImageDownloader;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.ScreenShotTools;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.RatioImageView;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

public class FirstCouponSetActivity extends BaseActivity implements RequestFragment.Listener {

    /**
     * Request codes passed to RequestFragment and matched in onVolleyResponse. The two values must
     * differ, or responses would be routed to the wrong handler.
     */
    private static final int REQUEST_CODE_LOAD_DINNER_COUPON_DETAIL = 50;
    private static final int REQUEST_CODE_SET_DINNER_COUPON = 51;

    /**
     * Used with startActivityForResult for the coupon picker and checked in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_COUPON = 33;
    /**
     * The request code saveToGallery passes when asking for storage write access.
     */
    private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 66;

    @Bind(R.id.first_coupon_set_content)
    ScrollView mCouponSetContent;

    @Bind(R.id.iv_posters)
    RatioImageView mPostersImage;

    @Bind(R.id.iv_roll_up)
    RatioImageView mRollUpImage;

    /**
     * Stays null until a detail load succeeds. Both image click handlers return without doing
     * anything while it is null.
     */
    private DinnerCouponDetail mDinnerCouponDetail;


    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;
    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;
    @Bind(R.id.tv_coupon_select)
    TextView mCouponSelectText;

    @Bind(R.id.switchButton)
    SwitchButton mSwitchButton;

    /**
     * Filled either from the coupon in the loaded detail or from the picker's result. save refuses
     * to run while it is null or its id is empty.
     */
    private CouponInfo mSelectedCoupon;
    /**
     * Holds the delayed loadData call until it runs or onDestroy removes it.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_coupon_set);
        ButterKnife.bind(this);
        initView();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The detail request starts 500 ms after creation.
                loadData();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending runnable stops loadData from running after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        mPostersImage.setRatio(1f);
        mRollUpImage.setRatio(1f);
    }

    private void loadData() {
        // Shows the loading indicator. onLoadDinnerCouponDetailResponse hides it again whether or
        // not the request succeeded.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);

        ApiRequest<DinnerCouponDetail> request = ApiRequests.newDinnerCouponDetail(this);
        // No request state is passed. The answer arrives in onVolleyResponse under code 50.
        RequestFragment.startRequest(REQUEST_CODE_LOAD_DINNER_COUPON_DETAIL, request, null, this);
    }


    @OnClick(R.id.rl_coupon_select)
    void couponSelectClick() {
        // MODE_SELECT makes the list return the chosen coupon under EXTRA_SELECT_RESULT.
        Intent intent = new Intent(this, CouponListNewActivity.class);
        intent.putExtra(CouponListNewActivity.EXTRA_MODE, CouponListNewActivity.MODE_SELECT);
        startActivityForResult(intent, REQUEST_CODE_SELECT_COUPON);
    }

    @OnClick(R.id.btn_save)
    void save() {
        // Without a coupon id there is nothing to send, so the user gets a toast asking them to
        // choose a coupon first.
        if (mSelectedCoupon == null || StringUtils.isEmpty(mSelectedCoupon.id)) {
            ToastUtils.show("请先选择优惠券", this);
            return;
        }

        // The progress dialog stays up until onSetDinnerCouponResponse dismisses it.
        DialogUtil.showProgressDialog(this, "保存中...");

        // The switch is sent as one of two words, "开启" for on and "关闭" for off.
        // setDinnerCouponDetail checks the switch only when the loaded status equals "开启".
        String switchOn = mSwitchButton.isChecked() ? "开启" : "关闭";
        ApiRequest<Object> request = ApiRequests.newDinnerCouponSet(this, mSelectedCoupon.id, switchOn);
        RequestFragment.startRequest(REQUEST_CODE_SET_DINNER_COUPON, request, null, this);
    }


    @OnClick(R.id.iv_posters)
    void PosterImageClick() {

        // Nothing happens until a detail with a poster URL has loaded.
        if (mDinnerCouponDetail == null || mDinnerCouponDetail.getList().getPosterUrl() == null)
            return;
        // Only the callback given to the confirmation dialog starts the download, so a dismissed
        // dialog saves nothing.
        DialogUtil.showConfirmDialog(this, "确认保存到相册吗", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                downloadAndSaveImage(mDinnerCouponDetail.getList().getPosterUrl());
            }
        });
    }

    @OnClick(R.id.iv_roll_up)
    void rollUpImageClick() {

        // Same guard as the poster, applied to the roll-up (Ylb) URL.
        if (mDinnerCouponDetail == null || mDinnerCouponDetail.getList().getYlbUrl() == null)
            return;
        DialogUtil.showConfirmDialog(this, "确认保存到相册吗", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                downloadAndSaveImage(mDinnerCouponDetail.getList().getYlbUrl());
            }
        });
    }

    private void downloadAndSaveImage(String imageUrl) {
        // Download failures show a toast. Progress is ignored. On completion the saved path is
        // handed to the media scanner.
        BasicImageDownloader down = new BasicImageDownloader(new BasicImageDownloader.OnImageLoaderListener() {
            @Override
            public void onError(BasicImageDownloader.ImageError error) {
                Toast.makeText(FirstCouponSetActivity.this, "图片下载异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressChange(int percent) {
            }

            @Override
            public void onComplete(String path) {
                //Scan media, then it will display in photo gallery.
                MediaScannerConnection.scanFile(
                        FirstCouponSetActivity.this,
                        new String[]{path},
                        null,
                        null);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                ToastUtils.show("已保存到相册", FirstCouponSetActivity.this);
            }
        });

        down.download(imageUrl, false);
    }


    /**
     * Opens GalleryActivity on the single given URL and passes the view's on-screen x, y, width
     * and height as extras.
     */
    private void showTemplateGalley(View view, String url) {
        int locationX, locationY;
        int[] location = new int[2];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Rect outRect1 = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
            int topHide = outRect1.top;
            view.getLocationOnScreen(location);
            // On KitKat and later, the top of the window's visible frame is added to y. For
            // example, a view at y=300 with a frame top of 50 is sent as 350.
            location[1] += topHide;
            locationX = location[0];
            locationY = location[1];
        } else {
            view.getLocationOnScreen(location);
            locationX = location[0];
            locationY = location[1];
        }

        view.invalidate();
        int width = view.getWidth();
        int height = view.getHeight();

        Intent intent = new Intent(this, GalleryActivity.class);

        Bundle bundle = new Bundle();
        // The source array has one element, so 0 is the only valid select position.
        String[] ids = new String[]{url};
        bundle.putStringArray(GalleryActivity.EXTRA_PHOTO_SOURCE, ids);
        intent.putExtras(bundle);

        intent.putExtra(GalleryActivity.EXTRA_SELECT_POSITION, 0);
        intent.putExtra(GalleryActivity.EXTRA_X, locationX);
        intent.putExtra(GalleryActivity.EXTRA_Y, locationY);
        intent.putExtra(GalleryActivity.EXTRA_W, width);
        intent.putExtra(GalleryActivity.EXTRA_H, height);

        startActivity(intent);
        // Zero resource ids turn off the default activity transition.
        overridePendingTransition(0, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled picker leaves the earlier selection untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_COUPON:
                    mSelectedCoupon = (CouponInfo) data.getSerializableExtra(CouponListNewActivity.EXTRA_SELECT_RESULT);
                    if (mSelectedCoupon != null) {
                        // The label changes only when a coupon actually came back.
                        mCouponSelectText.setText(mSelectedCoupon.name);
                    }
                    break;
            }
        }
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError volleyError, Object requestState) {
        // Each request code goes to its own handler. Unknown codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_LOAD_DINNER_COUPON_DETAIL:
                onLoadDinnerCouponDetailResponse(successful, (DinnerCouponDetail) result, volleyError);
                break;
            case REQUEST_CODE_SET_DINNER_COUPON:
                onSetDinnerCouponResponse(successful, result, volleyError);
                break;
            default:
                break;
        }
    }

    private void onSetDinnerCouponResponse(boolean successful, Object result, VolleyError volleyError) {
        // The progress dialog opened in save is closed before the outcome is checked, so it closes
        // on failure too.
        DialogUtil.dismissProgressDialog();

        if (successful) {
            // On success the screen closes. On failure it stays open with an error toast so the
            // user can retry.
            FirstCouponSetActivity.this.finish();
        } else {
            ToastUtils.show(ApiError.getErrorString(this, volleyError), this);
        }
    }


    private void onLoadDinnerCouponDetailResponse(boolean successful, DinnerCouponDetail dinnerCouponDetail, VolleyError volleyError) {
        if (successful) {
            setDinnerCouponDetail(dinnerCouponDetail);
        } else {
            ToastUtils.show(ApiError.getErrorString(FirstCouponSetActivity.this, volleyError), FirstCouponSetActivity.this);
        }

        // The indicator is hidden after both success and failure, so a failed load does not leave
        // it spinning.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);

    }


    /**
     * Expects a non-null detail whose getList() is non-null, because every step below reads from
     * it.
     */
    public void setDinnerCouponDetail(DinnerCouponDetail dinnerCouponDetail) {
        mDinnerCouponDetail = dinnerCouponDetail;

        // Preselecting the coupon the server already holds lets save work without opening the
        // picker.
        if (dinnerCouponDetail.getList().getCoupon() != null) {
            mSelectedCoupon = new CouponInfo();
            mSelectedCoupon.id = dinnerCouponDetail.getList().getCoupon().getId();
            mSelectedCoupon.name = dinnerCouponDetail.getList().getCoupon().getName();
        }

        // The content becomes visible only here, that is, after a successful load.
        mCouponSetContent.setVisibility(View.VISIBLE);

        // Only an exact "开启" status checks the switch. Any other status, null included, leaves it
        // off.
        mSwitchButton.setChecked("开启".equals(dinnerCouponDetail.getList().getStatus()));
        // Shows "选择" (choose) when the detail has no coupon.
        mCouponSelectText.setText(dinnerCouponDetail.getList().getCoupon() == null ? "选择" : dinnerCouponDetail.getList().getCoupon().getName());
        ImageLoadUtils.loadImage(mPostersImage, dinnerCouponDetail.getList().getPosterUrl(), this);
        ImageLoadUtils.loadImage(mRollUpImage, dinnerCouponDetail.getList().getYlbUrl(), this);
    }


    /**
     * Saves a screenshot of the view through ScreenShotTools and toasts the result. From Android M
     * on, if write access is not granted, this only asks for the permission and returns without
     * saving, so the user must try again once it is granted. Below M the screenshot is taken at
     * once.
     */
    private void saveToGallery(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getString(R.string.mis_permission_rationale_write_storage),
                        REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
            } else {
                boolean result = ScreenShotTools.shotBitmap(this, view);
                if(result){
                    Toast.makeText(this, "已保存到相册", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            boolean result = ScreenShotTools.shotBitmap(this, view);
            if(result){
                Toast.makeText(this, "已保存到相册", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Marked for API M because shouldShowRequestPermissionRationale and requestPermissions are
     * Activity methods added in that level. When a rationale is due, a dialog's positive button
     * makes the request and its negative button just closes the dialog. Otherwise the request is
     * made at once.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission(final String permission, String rationale, final int requestCode) {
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
}
