/*
 * Turns a picture on disk into a size-limited JPEG under cache/upload_images. It reads the bounds,
 * decodes with a power-of-two sample size, scales and rotates with one Matrix, then lowers JPEG
 * quality in steps of 10 until the data fits or the quality reaches 30. Failures return null
 * instead of throwing, and every call writes a new file that nothing in this class removes.
 */
package com.torterex.kewuyou.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前的图片压缩（ImageUploadHelper 在后台线程调用）
 */
public class ImageUtil {
    /** 需要缩放时，长边不超过这个像素数 */
    private static final int SCALE_MAX_SIDE = 1280;
    /** JPEG 质量逐步降低，直到不超过这个大小 */
    private static final int MAX_SIZE_KB = 300;
    private static final int MIN_QUALITY = 30;
    private static final String DIR_NAME = "upload_images";

    private ImageUtil() {
    }

    /**
     * 压缩图片：按 EXIF 摆正方向；isScale 时把长边缩到 1280 像素以内；再降低 JPEG 质量到 300KB 以内
     * （最低质量 30）。结果写到应用缓存目录。
     *
     * @param imagePath 原图路径
     * @param isScale   是否缩小尺寸
     * @return 压缩后图片的路径，读不出原图或写入失败时返回 null
     */
    public static String compressImage(Context context, String imagePath, boolean isScale) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        // Decoding bounds only costs no pixel memory; a non-positive size means the path is
        // missing or is not a decodable image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        if (isScale) {
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            int sampleSize = 1;
            // This picks the largest power of two that still leaves the long side at 1280 or more.
            // For 4000 px: 4000/2 = 2000 is at least 1280, so the sample becomes 2; 4000/4 = 1000
            // is below 1280, so it stops at 2.
            while (longSide / (sampleSize * 2) >= SCALE_MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inSampleSize = sampleSize;
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }

        float scale = 1f;
        if (isScale) {
            int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longSide > SCALE_MAX_SIDE) {
                // The exact scale after sampling: 2000 px becomes 1280 with a scale of 0.64.
                scale = (float) SCALE_MAX_SIDE / longSide;
            }
        }
        int degree = readDegree(imagePath);
        if (scale != 1f || degree != 0) {
            Matrix matrix = new Matrix();
            // Scaling and rotating in one pass creates a single extra bitmap, and filter=true
            // smooths the scaled pixels.
            matrix.postScale(scale, scale);
            matrix.postRotate(degree);
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can hand back the source itself when the matrix changes nothing, and in
            // that case it must not be recycled.
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer division lets up to 308,223 bytes pass. Quality steps through 90, 80 and so on
        // down to 30, which is at most seven encodes, and the result can still be over the limit
        // at 30.
        while (baos.size() / 1024 > MAX_SIZE_KB && quality - 10 >= MIN_QUALITY) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The pixels are no longer needed once the encoded bytes are in baos.
        bitmap.recycle();

        File dir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // Six random characters after the millisecond time keep two calls in the same millisecond
        // from sharing a name.
        File out = new File(dir, "img_" + System.currentTimeMillis() + "_" + StringUtils.getRandomStr(6) + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            baos.writeTo(fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file is removed and no path is returned for it.
            out.delete();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return out.getAbsolutePath();
    }

    /**
     * EXIF 里记录的旋转角度
     */
    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Mirrored orientations fall into default and are treated as not rotated.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable EXIF header counts as no rotation.
            return 0;
        }
    }
}
