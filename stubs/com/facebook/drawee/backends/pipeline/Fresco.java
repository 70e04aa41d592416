/*
 * Stand-in for Fresco's initialize (com.facebook.drawee.backends.pipeline): the served Fresco
 * needs its native libraries at initialize(), and the app shows no Fresco views, so the one
 * called method sets nothing up.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    public static void initialize(Context context) {
    }
}
