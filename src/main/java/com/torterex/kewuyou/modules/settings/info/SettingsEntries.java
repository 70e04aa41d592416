/*
 * Wraps single keys in the default SharedPreferences with typed access. An entry holds two
 * resource ids and resolves them through the Context on every call, so both the key and the
 * default follow the current resources. getValue falls back to getDefaultValue when the key is
 * unset, and putValue and remove write with apply. The subclasses differ only in the typed get and
 * put calls and in how the default resource is read.
 */
package com.torterex.kewuyou.modules.settings.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * One stored setting each: its key and its default come from resources, and its value lives in
 * the app's default shared preferences.
 */
public class SettingsEntries {

    /**
     * Base for one setting; T is the stored type. The resource ids are fixed at construction and
     * resolved again on each call.
     */
    public abstract static class SettingsEntry<T> {
        final int mKeyResId;
        final int mDefaultValueResId;

        SettingsEntry(int keyResId, int defaultValueResId) {
            mKeyResId = keyResId;
            mDefaultValueResId = defaultValueResId;
        }

        String getKey(Context context) {
            return context.getString(mKeyResId);
        }

        /**
         * Looks up the default preferences on every call; no instance is kept in the entry.
         */
        static SharedPreferences getPreferences(Context context) {
            return PreferenceManager.getDefaultSharedPreferences(context);
        }

        public abstract T getDefaultValue(Context context);

        public abstract T getValue(Context context);

        public abstract void putValue(T value, Context context);

        /**
         * After removal, getValue returns the resource default again.
         */
        public void remove(Context context) {
            getPreferences(context).edit().remove(getKey(context)).apply();
        }
    }

    public static class StringSettingsEntry extends SettingsEntry<String> {
        public StringSettingsEntry(int keyResId, int defaultValueResId) {
            super(keyResId, defaultValueResId);
        }

        @Override
        public String getDefaultValue(Context context) {
            return context.getString(mDefaultValueResId);
        }

        @Override
        public String getValue(Context context) {
            // The default is resolved on every read, even when a stored value exists, because it
            // is passed as an argument.
            return getPreferences(context).getString(getKey(context), getDefaultValue(context));
        }

        @Override
        public void putValue(String value, Context context) {
            // Passing null for the value clears the key, just as remove does.
            getPreferences(context).edit().putString(getKey(context), value).apply();
        }
    }

    public static class BooleanSettingsEntry extends SettingsEntry<Boolean> {
        public BooleanSettingsEntry(int keyResId, int defaultValueResId) {
            super(keyResId, defaultValueResId);
        }

        @Override
        public Boolean getDefaultValue(Context context) {
            return context.getResources().getBoolean(mDefaultValueResId);
        }

        @Override
        public Boolean getValue(Context context) {
            return getPreferences(context).getBoolean(getKey(context), getDefaultValue(context));
        }

        @Override
        public void putValue(Boolean value, Context context) {
            // putBoolean takes a primitive, so a null value throws NullPointerException on
            // unboxing.
            getPreferences(context).edit().putBoolean(getKey(context), value).apply();
        }
    }

    public static class IntegerSettingsEntry extends SettingsEntry<Integer> {
        public IntegerSettingsEntry(int keyResId, int defaultValueResId) {
            super(keyResId, defaultValueResId);
        }

        @Override
        public Integer getDefaultValue(Context context) {
            return context.getResources().getInteger(mDefaultValueResId);
        }

        @Override
        public Integer getValue(Context context) {
            return getPreferences(context).getInt(getKey(context), getDefaultValue(context));
        }

        @Override
        public void putValue(Integer value, Context context) {
            // putInt takes a primitive, so a null value throws NullPointerException on unboxing.
            getPreferences(context).edit().putInt(getKey(context), value).apply();
        }
    }
}
