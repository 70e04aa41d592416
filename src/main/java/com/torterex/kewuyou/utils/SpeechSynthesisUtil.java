/*
 * Speaks text aloud with a cloud speech synthesizer through one process-wide instance. Each
 * startSpeaking call builds a new synthesizer, sets the voice, speed, volume, cloud engine and
 * audio focus, then starts speaking. The listener's callbacks are all empty, so progress and
 * errors are not reported to callers.
 */
package com.torterex.kewuyou.utils;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class SpeechSynthesisUtil {
    private SpeechSynthesizer mTts;
    private Context context;
    /**
     * Lazily created singleton; later getInstance calls return it and ignore their context
     * argument.
     */
    private static SpeechSynthesisUtil speechSynthesisUtil;

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mSynListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    private SpeechSynthesisUtil(Context context) {
        // Keeps the application context, so the singleton does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    public static SpeechSynthesisUtil getInstance(Context context) {
        if (speechSynthesisUtil == null) {
            speechSynthesisUtil = new SpeechSynthesisUtil(context);
        }
        return speechSynthesisUtil;
    }

    private void setParams() {
        // A fresh synthesizer is created on every call, replacing the previous one held in mTts.
        mTts = SpeechSynthesizer.createSynthesizer(this.context, null);
        mTts.setParameter("voice_name", "xiaoyan");
        mTts.setParameter("speed", "30");
        mTts.setParameter("volume", "100");
        // 设置云端
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("request_audio_focus", "true");
    }

    public void startSpeaking(String text) {
        setParams();
        mTts.startSpeaking(text, mSynListener);
    }
}
