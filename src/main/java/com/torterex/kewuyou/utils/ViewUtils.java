/*
 * View helpers: inflating list items, showing or hiding a loading animation together with its
 * layout, and fading views with ViewPropertyAnimator over the platform's short animation time.
 * Both fades first cancel any running animation on the view, so whichever fade was called last
 * decides the end state.
 */
package com.torterex.kewuyou.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * 用 parent 的上下文加载布局，不添加到 parent（RecyclerView 的 item 用）
     */
    public static View inflate(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    /**
     * 加载动画（BallRectangleView）和它所在的布局一起显示或隐藏
     *
     * @param loadStateLayout   加载状态布局
     * @param ballRectangleView 加载动画
     * @param visible           true 显示，false 隐藏（GONE）
     */
    public static void setBallRectangleViewVisibleOrGone(View loadStateLayout, View ballRectangleView, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        ballRectangleView.setVisibility(visibility);
        loadStateLayout.setVisibility(visibility);
    }

    /**
     * 渐显
     */
    public static void fadeIn(final View view) {
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            // Only a hidden view starts from transparent; a view that is already visible fades
            // from its current alpha, e.g. 0.4 midway through a fade-out, up to 1.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        // setListener(null) removes a fade-out listener left on the view's reusable animator,
        // which would otherwise hide the view when this fade ends.
        view.animate()
                .alpha(1f)
                .setDuration(getShortAnimTime(view))
                .setListener(null);
    }

    /**
     * 渐隐，结束后 GONE
     */
    public static void fadeOut(final View view) {
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate()
                .alpha(0f)
                .setDuration(getShortAnimTime(view))
                .setListener(new AnimatorListenerAdapter() {
                    private boolean mCanceled;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // Cancelling a fade-out, e.g. by a fadeIn, sets this flag so the end
                        // callback that follows does not hide the view.
                        mCanceled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only a completed fade hides the view, and alpha goes back to 1 so a
                        // later plain setVisibility(VISIBLE) shows it opaque.
                        if (!mCanceled) {
                            view.setVisibility(View.GONE);
                            view.setAlpha(1f);
                        }
                    }
                });
    }

    private static int getShortAnimTime(View view) {
        return view.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }
}
