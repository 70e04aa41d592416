/*
 * Stand-in for the maker's alert-dialog library com.torterex.sweetalert, which no registry serves:
 * a dialog with a progress, success, error or warning header, a title, a content text and
 * confirm/cancel buttons, built from plain views in code. Written from its callers
 * (base/BaseActivity, base/BaseFragment and the older screens in activity/ and fragment/).
 */
package com.torterex.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {

    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    private static final int COLOR_SUCCESS = 0xFFA5DC86;
    private static final int COLOR_ERROR = 0xFFF27474;
    private static final int COLOR_WARNING = 0xFFF8BB86;

    /**
     * Called when the confirm button is pressed. Without one, the button dismisses the dialog.
     */
    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private int mAlertType;
    private boolean mShowContent = true;
    private String mContentText;
    private String mCancelText;
    private OnSweetClickListener mConfirmClickListener;

    private final TextView mIconView;
    private final ProgressBar mProgressBar;
    private final TextView mTitleView;
    private final TextView mContentView;
    private final Button mConfirmButton;
    private final Button mCancelButton;
    private final ProgressHelper mProgressHelper;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(20);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth(dp(280));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(6));
        root.setBackgroundDrawable(bg);

        mIconView = new TextView(context);
        mIconView.setGravity(Gravity.CENTER);
        mIconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        mIconView.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(mIconView, new LinearLayout.LayoutParams(dp(64), dp(64)));

        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        root.addView(mProgressBar, new LinearLayout.LayoutParams(dp(64), dp(64)));
        mProgressHelper = new ProgressHelper(mProgressBar);

        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        mTitleView.setTextColor(0xFF575757);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = dp(12);
        root.addView(mTitleView, titleLp);

        mContentView = new TextView(context);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentView.setTextColor(0xFF797979);
        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLp.topMargin = dp(8);
        root.addView(mContentView, contentLp);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonsLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsLp.topMargin = dp(16);
        root.addView(buttons, buttonsLp);

        mCancelButton = new Button(context);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });
        buttons.addView(mCancelButton);

        mConfirmButton = new Button(context);
        mConfirmButton.setText(android.R.string.ok);
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismissWithAnimation();
                }
            }
        });
        LinearLayout.LayoutParams confirmLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmLp.leftMargin = dp(10);
        buttons.addView(mConfirmButton, confirmLp);

        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setTitleText(null);
        changeAlertType(alertType);
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleView.setText(text);
        mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Setting a text also shows the content area again after showContentText(false).
     */
    public SweetAlertDialog setContentText(String text) {
        mContentText = text;
        mContentView.setText(text);
        return showContentText(true);
    }

    public SweetAlertDialog showContentText(boolean show) {
        mShowContent = show;
        mContentView.setVisibility(show && !TextUtils.isEmpty(mContentText) ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmButton.setText(text);
        return this;
    }

    /**
     * The cancel button shows only on a warning dialog that has a cancel text; it dismisses the
     * dialog.
     */
    public SweetAlertDialog setCancelText(String text) {
        mCancelText = text;
        mCancelButton.setText(text);
        applyAlertType();
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public ProgressHelper getProgressHelper() {
        return mProgressHelper;
    }

    /**
     * Restyles the header and the buttons for the type: a spinning bar and no buttons for
     * PROGRESS_TYPE, an icon and the confirm button for the others.
     */
    public void changeAlertType(int alertType) {
        mAlertType = alertType;
        applyAlertType();
    }

    /**
     * Closes the dialog with the window's fade-out.
     */
    public void dismissWithAnimation() {
        getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        dismiss();
    }

    private void applyAlertType() {
        boolean progress = mAlertType == PROGRESS_TYPE;
        mProgressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        mIconView.setVisibility(progress ? View.GONE : View.VISIBLE);
        mConfirmButton.setVisibility(progress ? View.GONE : View.VISIBLE);
        mCancelButton.setVisibility(mAlertType == WARNING_TYPE && !TextUtils.isEmpty(mCancelText)
                ? View.VISIBLE : View.GONE);
        switch (mAlertType) {
            case SUCCESS_TYPE:
                styleIcon("\u2713", COLOR_SUCCESS);
                break;
            case ERROR_TYPE:
                styleIcon("\u2715", COLOR_ERROR);
                break;
            case WARNING_TYPE:
                styleIcon("!", COLOR_WARNING);
                break;
            default:
                break;
        }
        showContentText(mShowContent);
    }

    private void styleIcon(String glyph, int color) {
        mIconView.setText(glyph);
        mIconView.setTextColor(color);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(dp(3), color);
        mIconView.setBackgroundDrawable(ring);
    }

    private int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
