/*
 * Three Glide shortcuts that load a URL into an ImageView, each with the fade-in turned off. They
 * differ only in an added result listener or a shared placeholder and error drawable.
 */
package com.torterex.kewuyou.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.torterex.kewuyou.R;

/**
 * 网络图片加载（Glide）。不做渐显动画：CircleImageView 显示不了渐显用的 TransitionDrawable。
 */
public class ImageLoadUtils {

    private ImageLoadUtils() {
    }

    /**
     * 加载图片到 imageView
     */
    public static void loadImage(ImageView imageView, String url, Context context) {
        // Glide.with ties the request to the lifecycle of the given context when it is an
        // Activity.
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载图片到 imageView，结果交给 listener（listener 返回 true 时由它自己设置图片）
     */
    public static void loadImage(ImageView imageView, String url, RequestListener<String, GlideDrawable> listener,
                                 Context context) {
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .listener(listener)
                .into(imageView);
    }

    /**
     * 加载图片，加载中和加载失败时显示默认图片 R.drawable.image_default
     */
    public static void loadDefaultImage(ImageView imageView, String url, Context context) {
        // One drawable covers both the loading state and a failed load, so the view is not left
        // empty when a URL is null or broken.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.image_default)
                .error(R.drawable.image_default)
                .dontAnimate()
                .into(imageView);
    }
}
