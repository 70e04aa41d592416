/*
 * Shares a link card to WeChat chat, WeChat Moments, QQ, QZone and Alipay through ShareSDK. Each
 * share method does nothing when info is null; otherwise it looks up the platform, fills
 * SHARE_WEBPAGE parameters from the info bean, attaches the caller's listener wrapped by
 * listenerWrapper and starts the share. The wrapper reposts every callback to the main Looper of
 * the given context, so listener code runs there whatever thread ShareSDK reports on. Most methods
 * read ShareInfo.InfoBean getters; newShareWechat reads public fields of CouponInfo.ShareBean
 * instead.
 */
package com.torterex.kewuyou.component.share;

import android.content.Context;
import android.os.Handler;

import cn.sharesdk.alipay.friends.Alipay;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.torterex.kewuyou.modules.coupon.bean.CouponInfo;

import java.util.HashMap;

public class ShareUtils {
    /**
     * Each callback captures its arguments as finals and posts a Runnable on a new Handler bound
     * to the context's main Looper; listener must be non-null, as it is called without a check.
     */
    private static PlatformActionListener listenerWrapper(final Context context, final PlatformActionListener listener) {
        return new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, final int i, final HashMap<String, Object> hashMap) {
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(platform, i, hashMap);
                    }
                });
            }

            @Override
            public void onError(final Platform platform, final int i, final Throwable throwable) {
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(platform, i, throwable);

                    }
                });
            }

            @Override
            public void onCancel(final Platform platform, final int i) {
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCancel(platform, i);
                    }
                });
            }
        };
    }


    public static void shareWechat(Context context, ShareInfo.InfoBean info, PlatformActionListener listener) {
        if (info != null) {
            // Wechat.NAME targets chat sharing; the description goes in as text and the link
            // through setUrl.
            Platform plat = ShareSDK.getPlatform(context, Wechat.NAME);
            Wechat.ShareParams sp = new Wechat.ShareParams();
            sp.setTitle(info.getTitle());
            sp.setText(info.getDescription());
            sp.setImageUrl(info.getPic_url());
            sp.setUrl(info.getLink_url());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            plat.setPlatformActionListener(listenerWrapper(context, listener));
            plat.share(sp);
        }
    }

    /**
     * Same as shareWechat but reads a coupon's share data from the fields title, desc, pic_url and
     * link_url.
     */
    public static void newShareWechat(Context context, CouponInfo.ShareBean info, PlatformActionListener listener) {
        if (info != null) {
            Platform plat = ShareSDK.getPlatform(context, Wechat.NAME);
            Wechat.ShareParams sp = new Wechat.ShareParams();
            sp.setTitle(info.title);
            sp.setText(info.desc);
            sp.setImageUrl(info.pic_url);
            sp.setUrl(info.link_url);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            plat.setPlatformActionListener(listenerWrapper(context, listener));
            plat.share(sp);
        }
    }

    /**
     * Sets no text: only title, image and link, and shareType is assigned directly as a field
     * instead of through setShareType.
     */
    public static void shareWeChatTimeLine(Context context, ShareInfo.InfoBean info, PlatformActionListener listener) {
        if (info != null) {
            Platform plat = ShareSDK.getPlatform(context, WechatMoments.NAME);
            WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
            sp.setTitle(info.getTitle());
            sp.setImageUrl(info.getPic_url());
            sp.setUrl(info.getLink_url());
            sp.shareType = Platform.SHARE_WEBPAGE;
            plat.setPlatformActionListener(listenerWrapper(context, listener));
            plat.share(sp);
        }
    }

    /**
     * QQ and QZone take the link through setTitleUrl, not setUrl as the WeChat and Alipay methods
     * do.
     */
    public static void shareQQ(Context context, ShareInfo.InfoBean info, PlatformActionListener listener) {
        if (info != null) {
            Platform plat = ShareSDK.getPlatform(context, QQ.NAME);
            QQ.ShareParams sp = new QQ.ShareParams();
            sp.setTitle(info.getTitle());
            sp.setText(info.getDescription());
            sp.setImageUrl(info.getPic_url());
            sp.setTitleUrl(info.getLink_url());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            plat.setPlatformActionListener(listenerWrapper(context, listener));
            plat.share(sp);
        }
    }

    /**
     * Same fields as shareQQ, sent to the QZone platform.
     */
    public static void shareQzone(Context context, ShareInfo.InfoBean info, PlatformActionListener listener) {
        if (info != null) {
            Platform plat = ShareSDK.getPlatform(context, QZone.NAME);
            QZone.ShareParams sp = new QZone.ShareParams();
            sp.setTitle(info.getTitle());
            sp.setText(info.getDescription());
            sp.setImageUrl(info.getPic_url());
            sp.setTitleUrl(info.getLink_url());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            plat.setPlatformActionListener(listenerWrapper(context, listener));
            plat.share(sp);
        }
    }

    /**
     * Builds the generic Platform.ShareParams rather than a platform-specific subclass; the link
     * goes through setUrl.
     */
    public static void shareAplipay(Context context, ShareInfo.InfoBean info, PlatformActionListener listener) {
        if (info != null) {
            Platform.ShareParams sp = new Platform.ShareParams();
            Platform pf = ShareSDK.getPlatform(context, Alipay.NAME);
            sp.setTitle(info.getTitle());
            sp.setText(info.getDescription());
            sp.setImageUrl(info.getPic_url());
            sp.setUrl(info.getLink_url());
            sp.setShareType(Platform.SHARE_WEBPAGE);
            pf.setPlatformActionListener(listenerWrapper(context, listener));
            pf.share(sp);
        }
    }

}
