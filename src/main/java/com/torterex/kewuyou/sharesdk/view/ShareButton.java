/*
 * Vertical, centered compound view that shows an icon above a caption, both read from the
 * ShareButton styled attributes in XML. The constructor inflates the two child views separately
 * and adds them in that order, and click listeners go to the icon only.
 */
package com.torterex.kewuyou.sharesdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torterex.kewuyou.R;

/** 分享按钮，用于分享实现 */
public class ShareButton extends LinearLayout {
    private String text;
    private Drawable icon;
    private ImageView iconView;
    private TextView textView;

    public ShareButton(Context context) {
        this(context, null);
    }

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShareButton, 0, 0);

        // Both indices are positions in R.styleable.ShareButton; text stays null if the
        // attribute is unset.
        text = a.getString(R.styleable.ShareButton_shareText);
        icon = a.getDrawable(R.styleable.ShareButton_shareIcon);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so layout_ attributes on these layouts' roots are ignored and
        // addView gives them LinearLayout defaults.
        iconView = (ImageView) inflater.inflate(R.layout.layout_icon_view, null);
        textView = (TextView) inflater.inflate(R.layout.layout_text_view, null);
        textView.setText(text);

        setOrientation(LinearLayout.VERTICAL);
        // With no shareIcon attribute, the icon view keeps whatever its layout sets.
        if (icon != null) {
            iconView.setImageDrawable(icon);
        }
        setGravity(Gravity.CENTER);
        addView(iconView);
        addView(textView);

        a.recycle();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Taps on the caption or the padding do not reach l; only the icon view fires it.
        iconView.setOnClickListener(l);
    }
}
