/*
 * Creates on first use a RequestQueue that caches on disk under a "volley" folder in the app's
 * cache directory and sends through BasicNetwork over the app's HurlStack. It starts the queue and
 * hands every later caller that same instance.
 */
package com.torterex.kewuyou.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * The app's one Volley request queue, sent through the app's HurlStack.
 */
public class Volley {

    private static Volley sInstance;
    private final RequestQueue mRequestQueue;

    private Volley(Context context) {
        // The application context is used so the singleton doesn't hold on to the first activity
        // that asked for it.
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
        mRequestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        // start() launches the cache and network dispatcher threads. Requests added before it
        // would only wait in the queue.
        mRequestQueue.start();
    }

    /**
     * The method is synchronized so that concurrent first calls don't build two queues. The
     * context of any call after the first is ignored.
     */
    public static synchronized Volley getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Volley(context);
        }
        return sInstance;
    }

    public <T> void addToRequestQueue(com.android.volley.Request<T> request) {
        mRequestQueue.add(request);
    }
}
