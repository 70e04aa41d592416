package com.torterex.kewuyou.widget.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.util.StringUtil;

/**
 * str is the avatar URL, str2 the name shown in tv_name, and str3 the text shown in tv_content.
 */
public class RedenvDialog extends Dialog {
    RedenvDialog$RedenvListener listener;

    public RedenvDialog(Context context, String str, String str2, String str3) {
        super(context);
        initView(context, str, str2, str3);
    }

    private void initView(Context context, String str, String str2, String str3) {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_redenv, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_remove);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.iv_avatar);
        ImageView imageView3 = (ImageView) inflate.findViewById(R.id.btn_open);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_name);
        ((TextView) inflate.findViewById(R.id.tv_content)).setText(str3);
        textView.setText(str2);
        // The close icon cancels, so cancel listeners fire and onConfirm never runs.
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RedenvDialog.this.cancel();
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With no listener set, the open button does nothing and the dialog stays up.
                if (RedenvDialog.this.listener != null) {
                    // The dialog is dismissed before onConfirm runs.
                    RedenvDialog.this.dismiss();
                    RedenvDialog.this.listener.onConfirm();
                }
            }
        });
        // An empty URL skips loading, leaving iv_avatar as inflated.
        if (!StringUtil.isEmpty(str)) {
            Picasso.with(context).load(str).placeholder(R.mipmap.default_icon).into(imageView2);
        }
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView or the
        // window throws.
        requestWindowFeature(1);
        super.setContentView(inflate);
    }

    public void setListener(RedenvDialog$RedenvListener redenvListener) {
        this.listener = redenvListener;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Sizes the window from the display, e.g. 1080x1920 gives 972 wide by 1440 high.
        attributes.height = (int) (((double) defaultDisplay.getHeight()) * 0.75d);
        attributes.width = (int) (((double) defaultDisplay.getWidth()) * 0.9d);
        getWindow().setAttributes(attributes);
    }
}
