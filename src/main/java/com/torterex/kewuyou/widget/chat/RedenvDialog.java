/*
 * Shows a dialog with a sender avatar, name and message, a close icon and an open button. The
 * constructor builds the whole view, and onCreate then sizes the window to a share of the screen.
 * Callers register a RedenvListener with setListener to learn when open is tapped.
 */
package com.torterex.kewuyou.widget.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.util.StringUtil;

/**
 * Shows the avatar loaded from avatarUrl, name in tv_name and content in tv_content.
 */
public class RedenvDialog extends Dialog {
    /**
     * Package-private and may stay null; until it is set, tapping the open button does nothing.
     */
    RedenvListener listener;

    public RedenvDialog(Context context, String avatarUrl, String name, String content) {
        super(context);
        initView(context, avatarUrl, name, content);
    }

    /**
     * Runs from the constructor, so the content view is in place before the dialog is first shown.
     */
    private void initView(Context context, String avatarUrl, String name, String content) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_redenv, null);
        ImageView removeButton = (ImageView) contentView.findViewById(R.id.iv_remove);
        ImageView avatarImage = (ImageView) contentView.findViewById(R.id.iv_avatar);
        ImageView openButton = (ImageView) contentView.findViewById(R.id.btn_open);
        TextView nameText = (TextView) contentView.findViewById(R.id.tv_name);
        ((TextView) contentView.findViewById(R.id.tv_content)).setText(content);
        nameText.setText(name);
        removeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RedenvDialog.this.cancel();
            }
        });
        // With no listener the tap is ignored and the dialog stays open; otherwise the dialog is
        // dismissed before onConfirm is called.
        openButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (RedenvDialog.this.listener != null) {
                    RedenvDialog.this.dismiss();
                    RedenvDialog.this.listener.onConfirm();
                }
            }
        });
        // With an empty URL no request is made and the image view keeps what the layout gives it;
        // otherwise the placeholder shows until Picasso finishes loading.
        if (!StringUtil.isEmpty(avatarUrl)) {
            Picasso.with(context).load(avatarUrl).placeholder(R.mipmap.default_icon).into(avatarImage);
        }
        // The no-title feature must be requested before setContentView or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(contentView);
    }

    public void setListener(RedenvListener redenvListener) {
        this.listener = redenvListener;
    }

    /**
     * Width and height come from the display size, e.g. a 1080×1920 display gives 972×1440;
     * fractions are dropped by the int cast.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = (int) (((double) defaultDisplay.getHeight()) * 0.75d);
        attributes.width = (int) (((double) defaultDisplay.getWidth()) * 0.9d);
        getWindow().setAttributes(attributes);
    }

    public interface RedenvListener {
        void onConfirm();
    }
}
