/*
 * Static helpers that build and immediately show MaterialDialogs for messages, confirmations,
 * choice lists, custom views and app-update prompts, plus one shared ProgressDialog. Message text
 * goes through Html.fromHtml, so markup in it renders and literal angle brackets must be escaped.
 * Most builders set cancelable(false), which leaves the buttons as the only way to close the
 * dialog. Button presses reach the caller through the MaterialDialogs callbacks passed in. The
 * progress dialog lives in a static field, so showProgressDialog, setProgressDialogVisible and
 * dismissProgressDialog all act on the same instance, whichever activity created it.
 */
package com.torterex.kewuyou.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torterex.kewuyou.R;

public class DialogUtil {

    /**
     * 显示消息对话框
     *
     * @param context
     * @param message
     */
    public static void showMessageDialog(Context context, String message) {
        // One "确定" button with no callback; because cancelable(false) blocks back and outside
        // taps, pressing it is the only way to dismiss.
        new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message))
                .contentColor(context.getResources().getColor(R.color.text_primary))
                .cancelable(false)
                .positiveText("确定")
                .show();
    }

    /**
     * 显示消息对话框
     *
     * @param context
     * @param message
     */
    public static void showMessageDialog(Context context, String message, MaterialDialog.SingleButtonCallback positiveCallback) {
        // Same as the two-argument form, but positiveCallback runs when the button is pressed.
        new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message))
                .contentColor(context.getResources().getColor(R.color.text_primary))
                .positiveText("确定")
                .cancelable(false)
                .onPositive(positiveCallback)
                .show();
    }

    /**
     * 显示消息对话框
     *
     * @param context
     * @param title
     * @param message
     */
    public static void showMessageDialog(Context context, String title, String message) {
        // Adds a title above the content; otherwise identical to the plain message dialog.
        new MaterialDialog.Builder(context)
                .title(title)
                .content(Html.fromHtml(message))
                .contentColor(context.getResources().getColor(R.color.text_primary))
                .positiveText("确定")
                .cancelable(false)
                .show();
    }

    /**
     * 显示提示消息对话框
     *
     * @param context  上下文
     * @param content  内容
     * @param btnLabel 按钮文本
     * @param callback 委托
     */
    public static void showMessageDialog(Context context, String content, String btnLabel, MaterialDialog.SingleButtonCallback callback) {
        // Two buttons: the gray "取消" only closes, while the caller-labelled positive button closes
        // and invokes callback.
        new MaterialDialog.Builder(context)
                .content(Html.fromHtml(content))
                .contentColor(context.getResources().getColor(R.color.text_primary))
                .negativeText("取消")
                .negativeColor(context.getResources().getColor(R.color.gray))
                .positiveText(btnLabel)
                .onPositive(callback)
                .cancelable(false)
                .show();
    }

    /**
     * 显示确认对话框
     *
     * @param context
     * @param message
     */
    public static void showConfirmDialog(Context context, String message, MaterialDialog.SingleButtonCallback callback) {
        // Fixed "确定"/"取消" pair; only the positive button reaches callback, and the negative one
        // simply dismisses.
        new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message))
                .contentColor(context.getResources().getColor(R.color.text_primary))
                .cancelable(false)
                .negativeText("取消")
                .negativeColor(context.getResources().getColor(R.color.gray))
                .positiveText("确定")
                .onPositive(callback)
                .show();
    }

    /**
     * 显示确认对话框
     *
     * @param context
     * @param title
     * @param message
     */
    public static void showConfirmDialog(Context context, String title, String message, MaterialDialog.SingleButtonCallback callback) {
        // Titled variant of the confirm dialog; it sets no contentColor, so the content uses the
        // theme default rather than text_primary.
        new MaterialDialog.Builder(context)
                .title(title)
                .content(Html.fromHtml(message))
                .cancelable(false)
                .negativeText("取消")
                .negativeColor(context.getResources().getColor(R.color.gray))
                .positiveText("确定")
                .onPositive(callback)
                .show();
    }

    /**
     * 显示提示更新
     *
     * @param context       上下文
     * @param isPrompt      是否选择忽略该版本
     * @param title         标题
     * @param message       消息
     * @param label         确定按钮文本
     * @param promptListener 提示委托
     * @param callback 委托
     */
    public static void showAppUpdateDialog(Context context, boolean isPrompt, String title, String message, String label,
                                           CompoundButton.OnCheckedChangeListener promptListener, MaterialDialog.SingleButtonCallback callback) {
        // Same title, content and gray cancel button as the confirm dialog, with label on the
        // positive button.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(title)
                .content(Html.fromHtml(message))
                .cancelable(false)
                .negativeText("取消")
                .negativeColor(context.getResources().getColor(R.color.gray))
                .positiveText(label)
                .onPositive(callback);
        // When isPrompt is true, a "忽略该版本" checkbox starts unchecked and promptListener hears each
        // toggle; what ignoring means is left to the caller.
        if (isPrompt) {
            builder.checkBoxPrompt("忽略该版本", false, promptListener);
        }
        builder.show();
    }

    /**
     * 显示操作对话框
     *
     * @param context
     * @param title
     * @param items
     * @param callback
     */
    public static void showOperateDialog(Context context, String title, String[] items, MaterialDialog.ListCallback callback) {
        // Each item tap reports its index and text to callback; cancelable is left at the library
        // default, so back or an outside tap can close it.
        new MaterialDialog.Builder(context)
                .title(title)
                .items(items)
                .itemsColor(context.getResources().getColor(R.color.text_primary))
                .itemsCallback(callback)
                .show();
    }

    /**
     * 显示操作对话框
     *
     * @param context
     * @param items
     * @param callback
     */
    public static void showOperateDialog(Context context, String[] items, MaterialDialog.ListCallback callback) {
        // Untitled form of the list dialog above.
        new MaterialDialog.Builder(context)
                .items(items)
                .itemsColor(context.getResources().getColor(R.color.text_primary))
                .itemsCallback(callback)
                .show();
    }

    /**
     * 显示单选项对话框
     *
     * @param context
     * @param message
     * @param items
     * @param callback
     */
    public static void showSingleChoiceDialog(Context context, String message, String[] items, MaterialDialog.ListCallbackSingleChoice callback) {
        // Passing -1 starts with no item selected; callback receives the chosen index and text,
        // and its boolean result decides whether the selection is kept.
        new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message))
                .items(items)
                .itemsColor(context.getResources().getColor(R.color.text_primary))
                .itemsCallbackSingleChoice(-1, callback)
                .negativeText("取消")
                .negativeColor(context.getResources().getColor(R.color.gray))
                .positiveText("确定")
                .show();
    }

    /**
     * 显示自定义对话框
     *
     * @param context
     * @param title
     * @param customView
     * @param callback
     */
    public static void showCustomDialog(Context context, String title, View customView, MaterialDialog.SingleButtonCallback callback) {
        // The view is added without a ScrollView wrapper (second argument false), so it must
        // handle its own scrolling; only the positive button calls callback.
        new MaterialDialog.Builder(context)
                .title(title)
                .customView(customView, false)
                .negativeText("取消")
                .negativeColor(context.getResources().getColor(R.color.gray))
                .positiveText("确定")
                .onPositive(callback)
                .show();
    }

    /**
     * Single shared progress dialog; it keeps a reference to the Activity that created it until it
     * is dismissed and cleared.
     */
    private static ProgressDialog progressDialog;

    /**
     * Skipped for a finishing activity so no window is shown for a screen that is going away; any
     * previous dialog is dismissed first, so at most one is tracked.
     */
    public static void showProgressDialog(Activity activity, String message) {
        if (!activity.isFinishing()) {
            dismissProgressDialog();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * With visible true, an existing dialog is re-shown as is, so message applies only when a new
     * one is built; with visible false, it is hidden if showing and the field is always cleared.
     */
    public static void setProgressDialogVisible(Activity activity, boolean visible, String message) {
        if (visible) {
            if (!activity.isFinishing()) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage(message);
                }
                progressDialog.show();
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Does nothing when no dialog is tracked, so repeated calls are harmless; clearing the field
     * makes the next show build a fresh dialog.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
