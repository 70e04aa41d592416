/*
 * Builds the Intent that opens ImageEditActivity with a list of image URLs and a title, and starts
 * it for a result. Callers read the edited list from the result Intent under EXTRA_RESULT, which
 * ImageEditActivity fills when the user saves.
 */
package com.torterex.kewuyou.modules.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import java.util.ArrayList;

public class ImageEdit {

    /**
     * Default request code used by start(Activity); the caller's onActivityResult has to match it.
     */
    public static final int REQUEST_IMAGE_EDIT = 0x17;

    /**
     * Every extra key is the ImageEditActivity class name, a dot, then its suffix.
     */
    private static final String KEY_PREFIX = ImageEditActivity.class.getName() + ".";
    public static final String EXTRA_IMAGE_URLS = KEY_PREFIX + "imageUrls";
    public static final String EXTRA_TITLE = KEY_PREFIX + "title";
    public static final String EXTRA_RESULT = KEY_PREFIX + "extra_result";

    private Intent mImageEditIntent = new Intent();
    private ArrayList<String> mImageUrls;
    private String mTitle;

    public ImageEdit(ArrayList<String> imageUrls, String title) {
        mImageUrls = imageUrls;
        mTitle = title;
    }

    public static ImageEdit of(ArrayList<String> imageUrls, String title) {
        return new ImageEdit(imageUrls, title);
    }

    public void start(@NonNull Activity activity) {
        start(activity, REQUEST_IMAGE_EDIT);
    }

    public void start(@NonNull Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }

    /**
     * Each builder reuses one Intent, so every call overwrites the target class and both extras on
     * the same object and returns it.
     */
    public Intent getIntent(@NonNull Context context) {
        mImageEditIntent.setClass(context, ImageEditActivity.class);
        mImageEditIntent.putStringArrayListExtra(EXTRA_IMAGE_URLS, mImageUrls);
        mImageEditIntent.putExtra(EXTRA_TITLE, mTitle);
        return mImageEditIntent;
    }
}
