/*
 * Shows a dialog that shares one ShareInfo as a web page to WeChat, WeChat Moments or Alipay
 * through ShareSDK. Each share button builds platform share params from the info, attaches the one
 * listener that all three buttons share, starts the share and closes the dialog. The listener
 * turns each outcome into a toast text sent through a Handler on the thread that opened the
 * dialog. On success it also submits an UploadShareInfoTask that names the platform.
 */
package com.torterex.kewuyou.sharesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.alipay.share.Alipay;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.sharesdk.model.ShareInfo;
import com.torterex.kewuyou.sharesdk.view.ShareButton;
import com.torterex.kewuyou.task.UploadShareInfoTask;

import java.util.HashMap;

public class ShareHelper {

    /**
     * Must be called on a thread with a Looper, since the Handler created here binds to the
     * current thread; ShareSDK is initialized before any button can be clicked.
     */
    public static void showShareDialog(final Context context, final ShareInfo info) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        dialog.show();
        ShareSDK.initSDK(context);
        ShareButton wechat, alipay, wechatFriends;
        TextView closeBtn;
        wechat = (ShareButton) view.findViewById(R.id.share_wechat);
        alipay = (ShareButton) view.findViewById(R.id.share_alipay);
        wechatFriends = (ShareButton) view.findViewById(R.id.share_wechat_friends);
        closeBtn = (TextView) view.findViewById(R.id.btn_close);
        // Routing messages through this handler shows the toasts on the dialog's thread, whatever
        // thread the SDK calls back on; the callback shows msg.obj as the text.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        final PlatformActionListener listener = new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message message = Message.obtain(handler);
                message.obj = "分享成功";
                message.sendToTarget();
                // The upload is made only for completed shares, with the platform's name as the
                // target.
                uploadScanPayShare(platform.getName());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // String.valueOf turns a null message into the text "null", so the log call still
                // receives a string.
                Log.e("Error", String.valueOf(throwable.getMessage()));
                Message message = Message.obtain(handler);
                message.obj = "分享错误";
                message.sendToTarget();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message message = Message.obtain(handler);
                message.obj = "分享取消";
                message.sendToTarget();
            }
        };
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WeChat friends receive the title, text, image and link as a web page.
                Platform platform = ShareSDK.getPlatform(context, Wechat.NAME);
                final Wechat.ShareParams params = new Wechat.ShareParams();
                params.setTitle(info.getTitle());
                params.setText(info.getText());
                params.setImageUrl(info.getImageUrl());
                params.setUrl(info.getUrl());
                params.setShareType(Platform.SHARE_WEBPAGE);
                platform.setPlatformActionListener(listener);
                // The listener is attached before share so the outcome reaches it; the dialog is
                // dismissed right after the share starts, without waiting for the result.
                platform.share(params);
                dismissDialog(context, dialog);
            }
        });
        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Alipay uses the generic Platform.ShareParams with the same four fields as
                // WeChat.
                final Platform.ShareParams params = new Platform.ShareParams();
                Platform platform = ShareSDK.getPlatform(context, Alipay.NAME);
                params.setTitle(info.getTitle());
                params.setText(info.getText());
                params.setImageUrl(info.getImageUrl());
                params.setUrl(info.getUrl());
                params.setShareType(Platform.SHARE_WEBPAGE);
                platform.setPlatformActionListener(listener);
                platform.share(params);
                dismissDialog(context, dialog);
            }
        });
        wechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Platform platform = ShareSDK.getPlatform(context, WechatMoments.NAME);
                // Moments receives only the title, image and link, with no text; here shareType is
                // set as a field rather than through the setter.
                WechatMoments.ShareParams params = new WechatMoments.ShareParams();
                params.setTitle(info.getTitle());
                params.setImageUrl(info.getImageUrl());
                params.setUrl(info.getUrl());
                params.shareType = Platform.SHARE_WEBPAGE;
                platform.setPlatformActionListener(listener);
                platform.share(params);
                dismissDialog(context, dialog);
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog without sharing, so no listener callback or upload follows.
                dialog.dismiss();
            }
        });
    }

    static void dismissDialog(Context context, AlertDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Builds an upload task with a null constructor argument, sets the source to "scanpay" and the
     * destination to the platform name, and submits it.
     */
    static void uploadScanPayShare(String platName) {
        UploadShareInfoTask task = new UploadShareInfoTask(null);
        UploadShareInfoTask.UploadShareInfoParams params = new UploadShareInfoTask.UploadShareInfoParams();
        params.to = platName;
        params.from = "scanpay";
        task.input = params;
        task.submit();
    }
}
