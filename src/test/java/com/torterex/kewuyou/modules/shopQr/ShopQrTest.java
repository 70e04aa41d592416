package com.torterex.kewuyou.modules.shopQr;

import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torterex.kewuyou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopQrTest {

    @Test
    public void savesAndSharesThePayQr() {
        ShopQrActivity qr = openFromMore(loggedInMain(), "收款码", ShopQrActivity.class);
        waitFor(() -> texts(qr).contains("可味小馆"));
        // Saving the picture (btn_save) is left out: MediaStore's file descriptors need
        // --add-opens java.base/java.io under this JDK, which the test JVM does not get.

        shadowOf(qr).clickMenuItem(R.id.share);
        waitFor(() -> texts(qr).contains("微信好友"));
        shareTo(qr, 1);
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsAndSharesTheDeliveryQr() {
        ShopQrActivity qr = openFromMore(loggedInMain(), "外卖配送", ShopQrActivity.class);
        waitFor(() -> texts(qr).contains("可味小馆"));
        assertEquals("外送二维码", qr.getSupportActionBar().getTitle().toString());
        shadowOf(qr).clickMenuItem(R.id.share);
        waitFor(() -> texts(qr).contains("QQ好友"));
        shareTo(qr, 2);
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the share sheet's item at this position. */
    private static void shareTo(ShopQrActivity qr, int position) {
        AdapterView<?> grid = grid(qr.getWindow().getDecorView());
        grid.performItemClick(grid.getChildAt(position), position, position);
        settle();
    }

    private static AdapterView<?> grid(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> hit = grid(((ViewGroup) view).getChildAt(i));
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
