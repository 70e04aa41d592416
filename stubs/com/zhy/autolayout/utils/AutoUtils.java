/*
 * Stand-in for the AutoLayout library (com.zhy.autolayout), which no registry serves: AutoUtils.
 * autoSize rescales a view's sizes from the design draft to this screen: factor = screen width /
 * the design width declared as the manifest meta-data "design_width". Without that declaration
 * the layouts are taken as written for this screen and nothing changes.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class AutoUtils {

    private static final String META_DESIGN_WIDTH = "design_width";

    /** Views already scaled, so a second call on the same view changes nothing. */
    private static final Set<View> sScaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private AutoUtils() {
    }

    /**
     * Scales the width, height, margins and padding of view and of every view inside it,
     * and the text size of text views, by screen width / design width.
     */
    public static void autoSize(View view) {
        float scale = scale(view.getContext());
        if (scale == 1f || !sScaled.add(view)) {
            return;
        }
        scaleTree(view, scale);
    }

    private static float scale(Context context) {
        int designWidth = 0;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                designWidth = meta.getInt(META_DESIGN_WIDTH, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            designWidth = 0;
        }
        if (designWidth <= 0) {
            return 1f;
        }
        return (float) context.getResources().getDisplayMetrics().widthPixels / designWidth;
    }

    private static void scaleTree(View view, float scale) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = Math.round(params.width * scale);
            }
            if (params.height > 0) {
                params.height = Math.round(params.height * scale);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(Math.round(margins.leftMargin * scale), Math.round(margins.topMargin * scale),
                        Math.round(margins.rightMargin * scale), Math.round(margins.bottomMargin * scale));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleTree(group.getChildAt(i), scale);
            }
        }
    }
}
