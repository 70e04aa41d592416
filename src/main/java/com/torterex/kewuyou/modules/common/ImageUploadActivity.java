/*
 * Lets a subclass pick images with MultiImageSelector, compress them through ImageUploadHelper and
 * receive the result in onImageUploadSuccess. pickImage stores the pick settings in fields, then
 * either asks for storage read permission or opens the selector in single or multi mode; a granted
 * permission re-enters pickImage from those fields. An OK result under REQUEST_IMAGE fills
 * mSelectPath, and compressImages runs 1000 ms later and hands the helper's list on with the
 * stored request code. startUpload passes the upload to the same helper.
 */
package com.torterex.kewuyou.modules.common;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.component.multiImageSelector.MultiImageSelector;
import com.torterex.kewuyou.utils.ImageUploadHelper;
import com.torterex.kewuyou.utils.ImageUploadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * imageloader allInOne
 *
 */
public abstract class ImageUploadActivity extends BaseActivity implements ImageUploadListener {
    /**单选模式
     */
    public static final int MODE_SINGLE = 0;
    /**多选模式
     */
    public static final int MODE_MULTI = 1;
    /**
     * Only results returned under this code are handled in onActivityResult, so a caller must pass
     * it to pickImage for compression to follow.
     */
    public static final int REQUEST_IMAGE = 999;
    /**默认宽度
     */
    public static final int DEFAULT_MAX_WIDTH = 1920;
    /**默认高度
     */
    public static final int DEFAULT_MAX_HEIGHT = 1920;
    /**延迟回调数据的时间
     */
    public static final int CALLBACK_DELAY_TIME = 1000;
    /**
     * Own request code for the storage permission, kept apart from other codes in
     * onRequestPermissionsResult.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * The pick settings live in fields so the permission callback can restart the same pick and
     * compressImages can report the same request code.
     */
    private int mRequestCode;
    private int mMode;
    private int mCount;
    /**最大宽高
     */
    private int mMaxWidth;
    private int mMaxHeight;
    public ArrayList<String> mSelectPath;
    /**是否需要压缩
     */
    private boolean mIsScale = true;

    /**
     * Created along with the activity object; one helper serves both compression and upload.
     */
    private ImageUploadHelper mImageUploadHelper = ImageUploadHelper.get(this);

    /**
     * Uses DEFAULT_MAX_WIDTH and DEFAULT_MAX_HEIGHT, 1920 each, as the size limits.
     */
    public void pickImage(boolean showCamera, int mode, int count, int requestCode) {
        pickImage(showCamera, mode, count, requestCode, ImageUploadActivity.DEFAULT_MAX_WIDTH, ImageUploadActivity.DEFAULT_MAX_HEIGHT);
    }

    public void pickImage(boolean showCamera, int mode, int count, int requestCode, int maxWidth, int maxHeight) {
        mShowCamera = showCamera;
        mMode = mode;
        mCount = count;
        mRequestCode = requestCode;
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        // Cleared on every pick, so compress receives false after any pickImage call.
        mIsScale = false;
        // Below Jelly Bean the permission is not checked and the selector opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            // A mode other than MODE_SINGLE or MODE_MULTI opens nothing.
            if (mode == MODE_SINGLE) {
                singleSelect();
            } else if (mode == MODE_MULTI) {
                multiSelect();
            }
        }
    }

    private boolean mShowCamera = false;

    private void singleSelect() {
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(mShowCamera);
        selector.maxWidth(mMaxWidth);
        selector.maxHeight(mMaxHeight);
        selector.single();
        selector.start(this, mRequestCode);
    }

    private void multiSelect() {
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(mShowCamera);
        selector.count(mCount);
        selector.maxWidth(mMaxWidth);
        selector.maxHeight(mMaxHeight);
        selector.multi();
        selector.start(this, mRequestCode);
    }

    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // The dialog appears only when the platform says a rationale should be shown; Cancel
        // closes it without requesting, so no pick starts.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(ImageUploadActivity.this,
                                    new String[]{permission},
                                    requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * Set to false as soon as a selection result arrives.
     */
    public boolean isCanClick=true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks leave mSelectPath and isCanClick untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 选择照片的请求码
                case REQUEST_IMAGE:
                    isCanClick = false;
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    // 延迟压缩
                    Handler handler = new Handler();
                    // Compression starts 1000 ms after the result, on the thread this Handler was
                    // created on, which is the main thread here.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            compressImages();
                        }
                    }, 1000);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            // Only the first grant result is read; a denial ends the pick without any message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Re-entry goes through the four-argument overload, so any custom maximum size is
                // replaced by the 1920 defaults.
                pickImage(mShowCamera, mMode, mCount, mRequestCode);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 压缩图片
     */
    public void compressImages() {
        // The listener is set before compress is called; its onSuccess forwards the helper's list
        // together with the request code from the last pickImage.
        mImageUploadHelper.setListener(new ImageUploadHelper.Listener() {
            @Override
            public void onSuccess(List<String> urls) {
                onImageUploadSuccess(urls, mRequestCode);
            }
        }).compress(mSelectPath, mIsScale);
    }

    /**
     * 开始上传图片,对外的api接口
     *
     */
    @Override
    public void startUpload() {
        // Delegates to the same helper instance that compressImages used.
        mImageUploadHelper.startUpload();
    }

    /**
     *  图片压缩完后，可以处理后续的上传图片事宜
     * @param urls
     */
    public abstract void onImageUploadSuccess(List<String> urls, int requestCode);
}
