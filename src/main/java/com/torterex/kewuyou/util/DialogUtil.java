/*
 * Static helpers that build a support-library AlertDialog from the given Context, configure it and
 * show it at once, keeping no state between calls. Fixed button labels are the Chinese strings 确定
 * for the positive button and 取消 for the negative one. showConfirmDialog takes its positive label
 * from a resource, and showTwoButtonDialog takes both labels from the caller. Every cancel button
 * built here only dismisses the dialog. Caller listeners receive the dialog and the button
 * constant or item index. Three methods pass msg through Html.fromHtml, so markup in it is
 * rendered rather than shown as text.
 */
package com.torterex.kewuyou.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

public class DialogUtil {

    /**
     * Shows no title or message, only the two buttons, so the caller must give the prompt meaning
     * through the resource label itself; the cancel button closes the dialog without calling
     * listener.
     */
    public static void showConfirmDialog(Context context, int textResId, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setPositiveButton(textResId, listener)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The only button just dismisses, so the caller gets no callback; use showDismissDialog when
     * code must run after the dialog closes.
     */
    public static void showMessageDialog(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Has no cancel button, but the dialog stays cancelable by back press, in which case listener
     * is not called; clicking OK calls listener and AlertDialog then closes the dialog.
     */
    public static void showHtmlDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(Html.fromHtml(msg))
                .setPositiveButton("确定", listener)
                .show();
    }

    /**
     * The dismiss listener fires on every way the dialog closes (OK button, back press, touch
     * outside), which makes it the single place to continue after the message.
     */
    public static void showDismissDialog(Context context, String msg, DialogInterface.OnDismissListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setOnDismissListener(listener)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The caller reads input from view inside listener; view must not already be attached to
     * another parent, or showing the dialog fails.
     */
    public static void showViewDialog(Context context, String title, View view, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setView(view)
                .setTitle(title)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Both labels and listeners come from the caller; a null listener leaves that button simply
     * closing the dialog.
     */
    public static void showTwoButtonDialog(Context context, String msg, String positiveStr, DialogInterface.OnClickListener positiveListener,
                                           String negativeStr, DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(context)
                .setMessage(Html.fromHtml(msg))
                .setPositiveButton(positiveStr, positiveListener)
                .setNegativeButton(negativeStr, negativeListener)
                .show();
    }

    /**
     * listener fires on each radio tap with the tapped index and keeps the dialog open; okListener
     * receives the positive-button constant, not the selection, so the caller has to remember the
     * index from listener. A checkedItem of -1 starts with nothing selected.
     */
    public static void showSingleChoiceDialog(Context context, String title, String[] items, int checkedItem,
                                              DialogInterface.OnClickListener listener, DialogInterface.OnClickListener
                                                      okListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setSingleChoiceItems(items, checkedItem, listener);

        // A null or empty title leaves the dialog without a title bar instead of showing a blank
        // one.
        if(!TextUtils.isEmpty(title))
        {  alertDialogBuilder.setTitle(title);
        }
        alertDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setPositiveButton("确定", okListener);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.show();
    }


    /**
     * Tapping an item calls listener with its index and closes the dialog; cancel closes it
     * without any callback.
     */
    public static void showListDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setItems(items, listener)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * Same as showHtmlDialog but with a cancel button that closes without calling listener.
     */
    public static void showHtmlConfirmDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(Html.fromHtml(msg))
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
