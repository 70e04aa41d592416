/*
 * Each download call starts its own thread, which fetches the bytes over HttpURLConnection, checks
 * that they decode as an image, names the file by its MIME type and saves it through
 * ScreenShotTools.saveToGallery. Every outcome (progress, the saved path or an ImageError) is
 * posted through one main-looper Handler, so the listener runs only on the main thread. Failures
 * are sorted into three codes: download, decode and save.
 */
package com.torterex.kewuyou.utils;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.torterex.kewuyou.KwyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片并存进相册。下载在后台线程进行，结果回到主线程的 OnImageLoaderListener。
 */
public class BasicImageDownloader {
    /**
     * Timeouts are in milliseconds: 15 s to connect and 30 s for each read.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * Results are delivered without a null check, so this must not be null.
     */
    private final OnImageLoaderListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BasicImageDownloader(OnImageLoaderListener listener) {
        this.mListener = listener;
    }

    public interface OnImageLoaderListener {
        void onError(ImageError error);

        /**
         * @param percent 0~100，只在 download(url, true) 且服务器给出长度时回调
         */
        void onProgressChange(int percent);

        /**
         * @param path 保存到相册后的文件路径
         */
        void onComplete(String path);
    }

    /**
     * 下载失败的原因
     */
    public static final class ImageError extends Exception {
        /** 网络错误或服务器没有返回图片 */
        public static final int ERROR_DOWNLOAD = 1;
        /** 下载到的不是图片 */
        public static final int ERROR_DECODE_FAILED = 2;
        /** 存进相册失败 */
        public static final int ERROR_SAVE_FAILED = 3;

        private final int mErrorCode;

        public ImageError(String message, int errorCode) {
            super(message);
            this.mErrorCode = errorCode;
        }

        public int getErrorCode() {
            return mErrorCode;
        }
    }

    /**
     * 下载 imageUrl 并存进相册
     *
     * @param displayProgress 是否回调下载进度
     */
    public void download(final String imageUrl, final boolean displayProgress) {
        // Every call gets a fresh thread, so concurrent downloads do not queue behind each other,
        // and nothing here cancels a download once it has started.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = fetch(imageUrl, displayProgress);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decoding bounds reads only the header, so no pixel memory is allocated; a
                    // zero or negative size means the data is not an image.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    if (options.outWidth <= 0 || options.outHeight <= 0) {
                        throw new ImageError("not an image: " + imageUrl, ImageError.ERROR_DECODE_FAILED);
                    }
                    // A format that BitmapFactory can size but not name falls back to JPEG and the
                    // .jpg extension.
                    String mimeType = options.outMimeType != null ? options.outMimeType : "image/jpeg";
                    // Milliseconds keep the names apart, giving for example "image_<millis>.png"
                    // for a PNG.
                    String fileName = "image_" + System.currentTimeMillis() + extension(mimeType);
                    String saved;
                    try {
                        // Any runtime exception from the save becomes the save-failed code below
                        // instead of ending the thread.
                        saved = ScreenShotTools.saveToGallery(KwyApplication.getAppContext(), data, mimeType, fileName);
                    } catch (RuntimeException e) {
                        // 例如没有存储权限时的 SecurityException
                        e.printStackTrace();
                        saved = null;
                    }
                    final String path = saved;
                    // A null path from the save is handled the same way as an exception: both
                    // become ERROR_SAVE_FAILED.
                    if (path == null) {
                        throw new ImageError("cannot save " + imageUrl, ImageError.ERROR_SAVE_FAILED);
                    }
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onComplete(path);
                        }
                    });
                } catch (final ImageError error) {
                    // ImageErrors from the fetch, the bounds check and the save all end up here as
                    // one onError call.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onError(error);
                        }
                    });
                }
            }
        }, "BasicImageDownloader").start();
    }

    private byte[] fetch(String imageUrl, boolean displayProgress) throws ImageError {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setInstanceFollowRedirects(true);
            // Redirects are followed before the status is read, so only the final response counts;
            // any code but 200, including 206 or 304, is a download error.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new ImageError("HTTP " + code + ": " + imageUrl, ImageError.ERROR_DOWNLOAD);
            }
            // getContentLength gives -1 when the server sends no length; the buffer then starts at
            // 8 KB and no progress is reported.
            int total = connection.getContentLength();
            in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream(total > 0 ? total : 8192);
            byte[] buffer = new byte[8192];
            int read;
            int lastPercent = -1;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                if (displayProgress && total > 0) {
                    // Long arithmetic avoids int overflow: 3,000,000 of 12,000,000 bytes gives 25.
                    // Only changed values are posted, so a step of under 1% sends no extra
                    // callback.
                    final int percent = (int) (out.size() * 100L / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onProgressChange(percent);
                            }
                        });
                    }
                }
            }
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            // RuntimeException also covers a URL whose connection is not an HttpURLConnection (the
            // cast fails); every such case becomes ERROR_DOWNLOAD with the exception text as its
            // message.
            throw new ImageError(e.toString(), ImageError.ERROR_DOWNLOAD);
        } finally {
            // The stream is closed and the connection dropped on every path, including the throw
            // for a non-200 status.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Any type other than PNG, GIF or WebP gets .jpg.
     */
    private static String extension(String mimeType) {
        if ("image/png".equals(mimeType)) {
            return ".png";
        } else if ("image/gif".equals(mimeType)) {
            return ".gif";
        } else if ("image/webp".equals(mimeType)) {
            return ".webp";
        }
        return ".jpg";
    }
}
