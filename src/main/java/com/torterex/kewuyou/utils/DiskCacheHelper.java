/*
 * A string-keyed JSON file cache. Values are serialized with GsonHelper on the calling thread,
 * while every file operation is queued on a single daemon thread and runs one at a time in call
 * order. getGson posts its result through the caller's Handler, whereas delete and size block the
 * caller until the queue reaches them. A file that fails to parse is deleted when read and
 * reported as null, and writes go through a temporary file that is renamed into place.
 */
package com.torterex.kewuyou.utils;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * 磁盘缓存：每个 key 一个 JSON 文件，放在应用缓存目录的 disk_cache 下（文件名是 key 的 MD5）。
 * 文件读写都在同一个后台线程上按调用顺序执行，所以先 put 后 get 总能读到刚写的值。
 * 读到的值经调用方给的 Handler 回到它的线程；没有缓存或读不出来时回调 null。
 */
public class DiskCacheHelper {
    private static final String DIR_NAME = "disk_cache";
    private static final String CHARSET = "UTF-8";

    /**
     * A single thread is what keeps read-after-write ordering; it is a daemon so that the queue
     * does not keep the JVM from exiting.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "DiskCacheHelper");
            thread.setDaemon(true);
            return thread;
        }
    });

    private DiskCacheHelper() {
    }

    /**
     * 在后台读取 key 对应的对象，读完通过 handler 回调 callback（没有时为 null）
     */
    public static <T> void getGson(final String key, final TypeToken<T> token, final Handler handler,
                                   final Callback<T> callback, Context context) {
        // The directory is resolved before queueing, so the worker needs only the File.
        final File dir = getDir(context);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final T value = read(new File(dir, fileName(key)), token);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback runs on the thread of the handler's looper, for example the
                        // main thread for a Handler created there.
                        callback.onValue(value);
                    }
                });
            }
        });
    }

    /**
     * 保存对象：调用时即转成 JSON（之后调用方再改动 value 不影响缓存），写文件在后台进行
     */
    public static <T> void putGson(final String key, T value, TypeToken<T> token, Context context) {
        final File dir = getDir(context);
        final String json = GsonHelper.get().toJson(value, token.getType());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                write(dir, fileName(key), json);
            }
        });
    }

    /**
     * 删除一个 key 的缓存
     */
    public static void remove(final String key, Context context) {
        final File dir = getDir(context);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A missing file is not an error, and the result of delete is ignored.
                new File(dir, fileName(key)).delete();
            }
        });
    }

    /**
     * 删除全部缓存；等之前排队的写入完成后再删，返回时已删完
     */
    public static void delete(Context context) {
        final File dir = getDir(context);
        // Submitting and then waiting guarantees that every earlier put and remove has already
        // run; called from the main thread, this blocks it until the queue drains to this task.
        await(EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                File[] files = dir.listFiles();
                // listFiles returns null when the directory was never created, which means there
                // is nothing to delete.
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        }));
    }

    /**
     * 缓存占用的字节数（包括排队中还没写完的）
     */
    public static long size(Context context) {
        final File dir = getDir(context);
        // A one-element array lets the runnable add to a value that the caller reads after
        // future.get, which also makes the worker's writes visible.
        final long[] size = new long[1];
        await(EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        size[0] += file.length();
                    }
                }
            }
        }));
        // If the wait was interrupted, this may be a partial count or 0.
        return size[0];
    }

    private static File getDir(Context context) {
        return new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
    }

    private static String fileName(String key) {
        // Hashing gives a fixed-length name without path separators for any key, including keys
        // with slashes.
        return MD5Utils.MD5(key) + ".json";
    }

    private static <T> T read(File file, TypeToken<T> token) {
        if (!file.isFile()) {
            return null;
        }
        T value = null;
        boolean broken = false;
        Reader reader = null;
        try {
            InputStream in = new FileInputStream(file);
            reader = new InputStreamReader(in, CHARSET);
            // Gson returns null for an empty file without throwing, so such a file reads as null
            // and is kept.
            value = GsonHelper.get().fromJson(reader, token.getType());
        } catch (Exception e) {
            // 文件损坏或类型已变：当作没有缓存
            e.printStackTrace();
            broken = true;
        } finally {
            closeQuietly(reader);
        }
        // The broken file is deleted only after its reader has been closed.
        if (broken) {
            file.delete();
        }
        return value;
    }

    private static void write(File dir, String name, String json) {
        // If the directory cannot be created, the write is dropped with a warning and any old
        // content of the entry stays.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            LogUtils.w("DiskCacheHelper: cannot create " + dir);
            return;
        }
        // 先写临时文件再改名，写到一半失败时不会留下半个文件
        File tmp = new File(dir, name + ".tmp");
        File file = new File(dir, name);
        Writer writer = null;
        try {
            OutputStream out = new FileOutputStream(tmp);
            writer = new OutputStreamWriter(out, CHARSET);
            writer.write(json);
            writer.close();
            writer = null;
            // If the rename fails while the target exists, the old file is removed and the rename
            // tried once more; if that fails too, the temp file is removed and the entry is gone.
            if (!tmp.renameTo(file)) {
                file.delete();
                if (!tmp.renameTo(file)) {
                    tmp.delete();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // writer is set to null after a successful close, so this closes only a stream left
            // open by a failed write.
            closeQuietly(writer);
            tmp.delete();
        }
    }

    private static void await(Future<?> future) {
        try {
            future.get();
        } catch (InterruptedException e) {
            // The interrupt flag is restored for the caller, and the queued task may still run
            // later.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // Exceptions thrown by the task are only logged; the caller is not told.
            e.printStackTrace();
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
