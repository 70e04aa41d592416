/*
 * Encodes Bitmaps as JPEG to measure, shrink and save them on external storage. saveBitmap works
 * only while external storage is mounted: it creates the folder, replaces any existing file, asks
 * compressToSize for data of at most 100 KB and falls back to a quality-100 encode when that
 * returns null because the image is already small enough. clearDirectory empties a folder one
 * level deep. Sizes are in KB of 1024 bytes.
 */
package com.torterex.kewuyou.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtil {
    /**
     * Encodes the whole bitmap at quality 100 in memory and truncates to whole KB, e.g. 150,000
     * bytes gives 146; each call costs a full encode.
     */
    public static long getJpegSizeKb(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        return baos.toByteArray().length / 1024;
    }

    /**
     * Does nothing when storage is not mounted, and write errors are only printed, so the caller
     * cannot tell whether the file exists afterwards.
     */
    public static void saveBitmap(Bitmap bitmap, String filePath, String bitName) {
        if (isSdCardMounted()) {
            File f0 = new File(filePath);
            if (!f0.exists()) {
                f0.mkdirs();
            }
            File f = new File(filePath, bitName);
            if (f.exists()) {
                f.delete();
            }

            // A null result means the bitmap already encodes to at most 100 whole KB, which is why
            // the quality-100 fallback below is needed.
            byte[] jpegData = compressToSize(bitmap, 100);
            if (jpegData == null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                jpegData = baos.toByteArray();
            }
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(f);
                fOut.write(jpegData);
                // The finally block closes the stream again so it is released when write throws;
                // closing an already closed FileOutputStream has no effect.
                fOut.close();
            } catch (FileNotFoundException e) {
                // The partly written file is removed so a truncated JPEG is not left behind.
                f.delete();
                e.printStackTrace();
            } catch (IOException e) {
                f.delete();
                e.printStackTrace();
            } finally {
                try {
                    if (fOut != null) {
                        fOut.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Deletes only the direct children; File.delete fails on a non-empty subdirectory, so nested
     * folders and their contents stay.
     */
    public static void clearDirectory(String path) {
        if (isSdCardMounted()) {
            File f = new File(path);
            if (!f.exists()) {
                return;
            }
            File[] fileArray = f.listFiles();
            for (int i = 0; i < fileArray.length; i++) {
                fileArray[i].delete();
            }
        }
    }

    /**
     * Only the read-write MEDIA_MOUNTED state counts; a read-only card returns false.
     */
    public static boolean isSdCardMounted() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

	/*
	 ** 质量压缩
	 ** 逐步降低JPEG质量，直到数据不超过指定大小（KB），像素不会减少
	 ** 图片为空或已不超过指定大小时返回null
	 */
    public static byte[] compressToSize(Bitmap imageSouce, final float size) {

        // The early check uses whole KB, e.g. 100.9 KB truncates to 100 and counts as already
        // within a size of 100, while the loop below compares fractional KB.
        if (imageSouce == null || getJpegSizeKb(imageSouce) <= size) {
            return null;
        }

        final float MAX_SIZE = size;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        imageSouce.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality runs 100, 95, ..., 5. If even quality 5 is too large, the loop breaks and the
        // quality-5 data comes back.
        while ((baos.toByteArray().length / 1024F) > MAX_SIZE) {
            quality -= 5;// 每次都减少5
            if (quality <= 0) {
                break;
            } else {
                baos.reset();// 重置baos即清空baos
                imageSouce.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 按当前质量压缩，把压缩后的数据存放到baos中
            }
        }
        // Returns the last attempt, which may still exceed size when quality 5 was not small
        // enough.
        return baos.toByteArray();
    }
}
