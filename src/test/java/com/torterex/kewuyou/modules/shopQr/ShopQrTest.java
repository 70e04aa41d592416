/*
 * Checks the payment and delivery QR screens, both hosted by ShopQrActivity and reached from
 * different More entries. The payment test saves the QR frame as a picture through MediaStore and
 * compares the stored bitmap's width with the on-screen frame; both tests then open the share
 * sheet and tap an entry by position. The entry is found by a depth-first search of the window's
 * views for the first AdapterView.
 */
package com.torterex.kewuyou.modules.shopQr;

import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torterex.kewuyou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShopQrTest {

    @Test
    public void savesAndSharesThePayQr() throws Exception {
        ShopQrActivity qr = openFromMore(loggedInMain(), "收款码", ShopQrActivity.class);
        waitFor(() -> texts(qr).contains("可味小馆"));
        // the picture of the QR frame is saved to the album (MediaStore)
        shadowOf(qr.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        qr.findViewById(R.id.btn_save).performClick();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        Uri album = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The saved row's _ID is appended to the album URI to open the stored PNG.
        try (Cursor saved = qr.getContentResolver().query(album, new String[]{MediaStore.MediaColumns._ID}, null, null, null)) {
            assertTrue(saved.moveToFirst());
            try (InputStream png = qr.getContentResolver().openInputStream(ContentUris.withAppendedId(album, saved.getLong(0)))) {
                // Equal widths show the saved picture was drawn from the frame view at its
                // laid-out size.
                assertEquals(qr.findViewById(R.id.ratioFrameLayout).getWidth(), BitmapFactory.decodeStream(png).getWidth());
            }
        }

        shadowOf(qr).clickMenuItem(R.id.share);
        waitFor(() -> texts(qr).contains("微信好友"));
        shareTo(qr, 1);
        // The success toast is waited for rather than read at once, since it may come after the
        // tap returns.
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsAndSharesTheDeliveryQr() {
        ShopQrActivity qr = openFromMore(loggedInMain(), "外卖配送", ShopQrActivity.class);
        waitFor(() -> texts(qr).contains("可味小馆"));
        // The title confirms the screen chose the delivery mode from the entry it was opened with.
        assertEquals("外送二维码", qr.getSupportActionBar().getTitle().toString());
        shadowOf(qr).clickMenuItem(R.id.share);
        waitFor(() -> texts(qr).contains("QQ好友"));
        shareTo(qr, 2);
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the share sheet's item at this position. */
    private static void shareTo(ShopQrActivity qr, int position) {
        // The share sheet is searched from this activity's decor view.
        AdapterView<?> grid = grid(qr.getWindow().getDecorView());
        // The position also serves as the item id, and the child at that index is the item's
        // on-screen view.
        grid.performItemClick(grid.getChildAt(position), position, position);
        settle();
    }

    /**
     * Visits children in order and returns the first AdapterView met, or null when the tree holds
     * none.
     */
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
