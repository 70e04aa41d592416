/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves and whose
 * cloud engine is not reachable here: the SDK set-up with the app id, which it only keeps.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility(params);
    }
}
