package com.torterex.kewuyou.network;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * The app's one Volley request queue, sent through the app's HurlStack.
 */
public class Volley {

    private static Volley sInstance;
    private final RequestQueue mRequestQueue;

    private Volley(Context context) {
        mRequestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context.getApplicationContext(), new HurlStack());
    }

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
