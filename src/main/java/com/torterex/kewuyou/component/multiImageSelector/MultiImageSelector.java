/*
 * Collects picker options with chained setters on a fresh instance from create. start then packs
 * them into an Intent and launches the picker for a result under the caller's request code.
 */
package com.torterex.kewuyou.component.multiImageSelector;

import android.app.Activity;
import android.content.Intent;

import com.torterex.multiimageselector.MultiImageSelectorActivity;

/**
 * 图片选择器的构建类：设置是否显示拍照、单选/多选、最多张数，然后以 startActivityForResult 打开
 * MultiImageSelectorActivity。选中的图片路径在结果的 "select_result" 中返回。
 */
public class MultiImageSelector {

    /**
     * These keys must match the ones MultiImageSelectorActivity reads; if one differs, the picker
     * does not see that option.
     */
    private static final String EXTRA_SHOW_CAMERA = "show_camera";
    private static final String EXTRA_SELECT_COUNT = "max_select_count";
    private static final String EXTRA_SELECT_MODE = "select_count_mode";

    /**
     * These are the values sent under select_count_mode.
     */
    private static final int MODE_SINGLE = 0;
    private static final int MODE_MULTI = 1;
    /**
     * Up to nine images can be picked unless count is called.
     */
    private static final int DEFAULT_COUNT = 9;

    private boolean mShowCamera = true;
    private int mMaxCount = DEFAULT_COUNT;
    private int mMode = MODE_MULTI;
    /**
     * 最大宽高：选择器返回原图路径，压缩由 ImageUploadHelper 完成，这里只记下调用方的要求。
     */
    private int mMaxWidth;
    private int mMaxHeight;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    /**
     * The value is not checked; it is passed to the picker as given.
     */
    public MultiImageSelector count(int count) {
        mMaxCount = count;
        return this;
    }

    /**
     * single leaves mMaxCount unchanged; only the mode extra differs.
     */
    public MultiImageSelector single() {
        mMode = MODE_SINGLE;
        return this;
    }

    public MultiImageSelector multi() {
        mMode = MODE_MULTI;
        return this;
    }

    public MultiImageSelector maxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        return this;
    }

    public MultiImageSelector maxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // Only the camera, count and mode options go into the Intent; mMaxWidth and mMaxHeight
        // stay on this object.
        intent.putExtra(EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putExtra(EXTRA_SELECT_COUNT, mMaxCount);
        intent.putExtra(EXTRA_SELECT_MODE, mMode);
        // The result comes back through the caller's onActivityResult under this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
