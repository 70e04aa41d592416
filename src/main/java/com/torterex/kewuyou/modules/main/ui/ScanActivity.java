/*
 * Runs a barcode scan from the camera preview. surfaceCreated and onResume open the camera, and
 * onPause and surfaceDestroyed release it. Frames are requested one at a time, and each is decoded
 * on a background HandlerThread with the result posted back to the main thread. A non-empty result
 * finishes the activity with RESULT_OK, while an empty one asks for the next frame. A null mCamera
 * is the shared sign that capture has stopped, and mFinished keeps late results from finishing
 * twice.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.galnenor.android.scanner.ZbarManager;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.utils.LogUtils;
import com.torterex.kewuyou.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

/**
 * 扫码：用相机预览，逐帧交给 ZbarManager 识别取景框（画面中央）里的二维码/条码，
 * 识别出内容后以 extra "newbarcode" 返回 RESULT_OK；返回键取消。
 * 调用方：MainActivity、ShopRegActivity、TableListActivity（这三处先取得相机权限）和 SwipeCardGatherActivity。
 */
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * 识别结果的 extra 名，调用方按 "newbarcode" 读取
     */
    public static final String EXTRA_RESULT = "newbarcode";

    /**
     * 取景框边长占预览短边的比例
     */
    private static final float CROP_RATIO = 0.7f;

    @Bind(R.id.surface_view)
    SurfaceView mSurfaceView;

    private ZbarManager mZbarManager;
    private Camera mCamera;
    /**
     * The preview size is read in startCamera, and onPreviewFrame copies it for each decode task.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;
    /**
     * onResume uses this flag to restart the camera only when a surface already exists to preview
     * into.
     */
    private boolean mHasSurface;
    /**
     * Set once a result is returned, so results still in flight are ignored.
     */
    private boolean mFinished;

    /**
     * Created on the main thread, so anything posted to it, including onDecoded, runs there.
     */
    private final Handler mMainHandler = new Handler();
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);

        mZbarManager = new ZbarManager();
        mSurfaceView.getHolder().addCallback(this);

        // Decoding runs on this thread so the main thread stays free. Its looper backs
        // mDecodeHandler.
        mDecodeThread = new HandlerThread("scan-decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the surface does not exist yet, surfaceCreated opens the camera later instead.
        if (mHasSurface) {
            startCamera(mSurfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the decode looper, and tasks still queued on it are dropped.
        mDecodeThread.quit();
        ButterKnife.unbind(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        startCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
        stopCamera();
    }

    private void startCamera(SurfaceHolder holder) {
        // Both surfaceCreated and onResume can call this, so an already open camera is kept rather
        // than opened twice.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open throws if the camera is busy or not permitted, and returns null if there
            // is no back-facing camera. Both cases end in the toast and finish below.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            LogUtils.e("open camera failed: " + e);
        }
        if (mCamera == null) {
            ToastUtils.show("无法打开相机", this);
            finish();
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only when the device lists it; otherwise the default mode
            // stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            // The size is read from fresh parameters after any setParameters call.
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mPreviewWidth = size.width;
            mPreviewHeight = size.height;
            // 竖屏显示
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            // A one-shot callback delivers only the next frame, and onDecoded re-arms it, so
            // frames are decoded one after another instead of queuing up.
            mCamera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            LogUtils.e("start preview failed: " + e);
            // Releases a half-started camera before finishing.
            stopCamera();
            ToastUtils.show("无法打开相机", this);
            finish();
        }
    }

    private void stopCamera() {
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 每次只取一帧，在解码线程识别；没识别出来再取下一帧
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames that arrive after stopCamera has run are dropped.
        if (data == null || mCamera == null) {
            return;
        }
        // The size is copied on the main thread so the task keeps the values for this frame even
        // if the camera restarts.
        final int width = mPreviewWidth;
        final int height = mPreviewHeight;
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String result = decode(data, width, height);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDecoded(result);
                    }
                });
            }
        });
    }

    /**
     * 预览帧是 NV21，开头 width*height 字节为灰度，zbar 只用这一部分；只识别画面中央的取景框
     */
    private String decode(byte[] data, int width, int height) {
        // For a 640x480 preview the side is 336, so the square starts at x 152 and y 72 and is
        // centred both ways.
        int side = (int) (Math.min(width, height) * CROP_RATIO);
        int x = (width - side) / 2;
        int y = (height - side) / 2;
        return mZbarManager.decode(data, width, height, true, x, y, side, side);
    }

    private void onDecoded(String result) {
        // A decode posted before finishing may still arrive here, and it is ignored.
        if (mFinished) {
            return;
        }
        if (result != null && result.length() > 0) {
            mFinished = true;
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESULT, result);
            setResult(RESULT_OK, intent);
            finish();
        } else if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }
}
