/*
 * A dialog set up entirely in its constructor: it drops the title bar, inflates dialog_my_qrcode,
 * fills qr_image from the given URL and closes on a tap inside qr_layout or outside the window.
 */
package com.torterex.kewuyou.modules.shopManage.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.utils.ImageLoadUtils;

/**
 * 店铺二维码对话框：显示店铺的二维码图片，点击任意处关闭。
 */
public class MyQrodeDialog extends Dialog {

    public MyQrodeDialog(Context context, String qrPicUrl) {
        super(context);
        // requestWindowFeature has to run before setContentView; Android throws if a window
        // feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my_qrcode);
        setCanceledOnTouchOutside(true);

        ImageView qrImage = (ImageView) findViewById(R.id.qr_image);
        // 地址为空或加载失败时显示默认图片
        ImageLoadUtils.loadDefaultImage(qrImage, qrPicUrl, context);
        findViewById(R.id.qr_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
