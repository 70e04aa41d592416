/*
 * Builds the launch intent for FieldEditActivity, which edits one labelled text value. of stores
 * the key and value in a bundle, and withOptions merges optional limits into that bundle. start or
 * getIntent copies the bundle into the intent and launches the editor for a result. That result
 * carries the edited value and the key under the two result extras.
 */
package com.torterex.kewuyou.modules.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

public class FieldEdit {

    public static final String EXTRA_RESULT_VALUE = "extra_result_value";
    public static final String EXTRA_RESULT_KEY = "extra_result_key";
    private static final String KEY_PREFIX = FieldEditActivity.class.getName() + ".";
    public static final String EXTRA_KEY = KEY_PREFIX + "extra_key";
    public static final String EXTRA_VALUE = KEY_PREFIX + "extra_value";

    /**
     * Default request code used by the single-argument start.
     */
    public static final int REQUEST_EDIT = 66;

    private Intent mFieldEditIntent;
    private Bundle mFieldEditBundle;

    /**
     * Collects limits in its own bundle; any key left unset is absent, and the editor then falls
     * back to its defaults.
     */
    public static class Options {
        public static final String EXTRA_MAX_LINES = KEY_PREFIX + "maxLines";
        public static final String EXTRA_MAX_LENGTH = KEY_PREFIX + "maxLength";

        public static final String EXTRA_INPUT_TYPE = KEY_PREFIX + "inputType";
        private final Bundle mOptionBundle = new Bundle();

        @NonNull
        public Bundle getOptionBundle() {
            return mOptionBundle;
        }

        public void setKey(String key) {
            mOptionBundle.putString(EXTRA_KEY, key);
        }

        public void setValue(String value) {
            mOptionBundle.putString(EXTRA_VALUE, value);
        }

        public void setMaxLines(int maxLines) {
            mOptionBundle.putInt(EXTRA_MAX_LINES, maxLines);
        }

        public void setMaxLength(int maxLength) {
            mOptionBundle.putInt(EXTRA_MAX_LENGTH, maxLength);
        }

        public void setInputType(int inputType) {
            mOptionBundle.putInt(EXTRA_INPUT_TYPE, inputType);
        }
    }

    public static FieldEdit of(@NonNull String key, @NonNull String value) {
        return new FieldEdit(key, value);
    }

    private FieldEdit(@NonNull String key, @NonNull String value) {
        mFieldEditIntent = new Intent();
        mFieldEditBundle = new Bundle();
        mFieldEditBundle.putString(EXTRA_KEY, key);
        mFieldEditBundle.putString(EXTRA_VALUE, value);
    }

    public FieldEdit withOptions(@NonNull Options options) {
        // putAll overwrites matching keys, so an Options with setKey or setValue replaces the key
        // and value given to of.
        mFieldEditBundle.putAll(options.getOptionBundle());
        return this;
    }

    public void start(@NonNull Activity activity) {
        start(activity, REQUEST_EDIT);
    }

    public void start(@NonNull Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }

    /**
     * The same intent instance is reused and refilled on each call, so every returned intent is
     * that one object.
     */
    public Intent getIntent(@NonNull Context context) {
        mFieldEditIntent.setClass(context, FieldEditActivity.class);
        mFieldEditIntent.putExtras(mFieldEditBundle);
        return mFieldEditIntent;
    }

}
