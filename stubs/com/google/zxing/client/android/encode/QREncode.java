/*
 * Stand-in for the maker's zxing client module (com.google.zxing.client.android), which no
 * registry serves: draws a QR code Bitmap of some text with the served zxing core encoder.
 */
package com.google.zxing.client.android.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public final class QREncode {

    private final String mContents;
    private final int mColor;
    private final int mDimension;

    private QREncode(Builder builder) {
        mContents = builder.mContents;
        mColor = builder.mColor;
        mDimension = builder.mDimension;
    }

    /**
     * A square Bitmap of the QR code: dark modules in the chosen colour on white. Null when there
     * are no contents or they don't fit in a QR code.
     */
    public static Bitmap encodeQR(QREncode qr) {
        if (qr.mContents == null || qr.mContents.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(qr.mContents, BarcodeFormat.QR_CODE, qr.mDimension, qr.mDimension, hints);
        } catch (WriterException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                pixels[row + x] = matrix.get(x, y) ? qr.mColor : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static final class Builder {
        private String mContents;
        private int mColor = Color.BLACK;
        private final int mDimension;

        /**
         * The code's side is 7/8 of the screen's shorter side.
         */
        public Builder(Context context) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            mDimension = Math.max(1, Math.min(metrics.widthPixels, metrics.heightPixels) * 7 / 8);
        }

        /** The colour of the dark modules. */
        public Builder setColor(int color) {
            mColor = color;
            return this;
        }

        public Builder setContents(String contents) {
            mContents = contents;
            return this;
        }

        public QREncode build() {
            return new QREncode(this);
        }
    }
}
