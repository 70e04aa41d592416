/*
 * Runs a scan end to end through ScanActivity itself: the test fires the preview surface's
 * callbacks, takes the camera the screen opened, and feeds it a generated preview frame holding a
 * QR code. frame paints a ZXing-encoded code onto a white NV21 image sized to the camera's
 * preview, and the screen decodes it and finishes with the code as EXTRA_RESULT. That result is
 * then handed to the main screen, which opens coupon verification showing the code.
 */
package com.torterex.kewuyou.modules.main;

import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.coupon.ui.VerificationCouponActivity;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.main.ui.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The toolbar's scan: the camera screen reads a printed coupon code from a preview frame with zbar. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void scannedCouponCodeOpensItsVerification() throws Exception {
        MainActivity main = loggedInMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(main).clickMenuItem(R.id.action_scan);
        ScanActivity scan = waitForNext(ScanActivity.class);

        // the preview surface appears, the camera starts and hands the screen a frame showing the code
        SurfaceView surface = scan.findViewById(R.id.surface_view);
        // The fake holder keeps the callbacks the screen registered; calling surfaceCreated on
        // each plays the part of the surface coming up.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // mCamera is read by reflection to reach the camera the screen opened; its preview size
        // sets the frame's dimensions so the buffer matches what the screen expects.
        Camera camera = ReflectionHelpers.getField(scan, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // invokePreviewCallback hands the frame to the preview callback the screen installed, as a
        // real camera would.
        shadowOf(camera).invokePreviewCallback(frame("880000000002", size.width, size.height));
        waitFor(scan::isFinishing);
        assertEquals("880000000002", shadowOf(scan).getResultIntent().getStringExtra(ScanActivity.EXTRA_RESULT));

        // The scan screen's intent, code and result are passed on so main receives what the scan
        // returned.
        shadowOf(main).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        VerificationCouponActivity verify = waitForNext(VerificationCouponActivity.class);
        waitFor(() -> texts(verify).contains("券码:880000000002"));
    }

    /** An NV21 preview frame of a QR code printed in the middle of white paper. */
    private static byte[] frame(String code, int width, int height) throws Exception {
        // The code takes half of the shorter side and is centred; for a 640x480 preview, side is
        // 240, the buffer is 460800 bytes and the code's top-left corner is at row 120, column
        // 200.
        int side = Math.min(width, height) / 2;
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds a full-size luminance plane followed by interleaved chroma at quarter
        // resolution, width*height/2 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Luminance 0xff paints the page white.
        Arrays.fill(frame, 0, width * height, (byte) 0xff);
        // Chroma 0x80 is neutral, so the image carries no colour.
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) {
                    // Only the luminance plane is written: dark modules become 0, offset by the
                    // centring margins.
                    frame[(y + (height - side) / 2) * width + x + (width - side) / 2] = 0;
                }
            }
        }
        return frame;
    }
}
