/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves and whose
 * cloud engine is not reachable here: startSpeaking() makes no sound; it keeps the text (read
 * back with getLastSpokenText()) and tells the listener that speaking began and completed
 * without error.
 */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private static volatile String lastSpokenText;

    private final Map<String, String> parameters = new HashMap<>();

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        lastSpokenText = text;
        if (listener != null) {
            listener.onSpeakBegin();
            listener.onCompleted(null);
        }
        return 0;
    }

    /** The text of the last startSpeaking() call, or null when nothing was spoken. */
    public static String getLastSpokenText() {
        return lastSpokenText;
    }
}
