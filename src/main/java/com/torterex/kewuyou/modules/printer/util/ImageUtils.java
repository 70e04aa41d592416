/*
 * Scales a bitmap so its width becomes the target width, using the same factor for height so the
 * aspect ratio is kept; if the input is unusable or scaling fails, the original bitmap is
 * returned.
 */
package com.torterex.kewuyou.modules.printer.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageUtils {

    /**
     * 按照宽度比例，缩放图片
     *
     * @param origin       原图
     * @param targetWidth 新图的宽度
     * @return 缩放后的图片，无法缩放时返回原图
     */
    public static Bitmap zoomBitmapByWidth(Bitmap origin, int targetWidth) {
        // A null bitmap or a non-positive width skips scaling, so the caller gets back exactly
        // what it passed in.
        if (origin == null || targetWidth <= 0) {
            return origin;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        float mx = (float) targetWidth / (float) width;
        if (mx <= 0) {
            return origin;
        }
        Matrix matrix = new Matrix();
        // Using one factor on both axes keeps proportions: a 768x600 bitmap with a target width of
        // 384 gets a factor of 0.5 and becomes 384x300.
        matrix.postScale(mx, mx);
        // Starts as the original so that either catch below returns the unscaled bitmap.
        Bitmap newbm = origin;
        try {
            newbm = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
                    true);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return newbm;
    }

}
