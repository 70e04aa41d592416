/*
 * Binds SendRedenvActivity's five views by id into its package-private fields, from the price and
 * content inputs to the wallet line. findRequiredView fails naming the quoted field when a view is
 * missing, and reset sets every field back to null. Unlike the coupon injector, it binds nothing
 * for a base class.
 */
package com.torterex.kewuyou.widget.chat;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class SendRedenvActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, SendRedenvActivity sendRedenvActivity, Object obj) {
        sendRedenvActivity.priceInput = (EditText) finder.findRequiredView(obj, R.id.et_price, "field 'et_price'");
        sendRedenvActivity.contentInput = (EditText) finder.findRequiredView(obj, R.id.et_content, "field 'et_content'");
        sendRedenvActivity.priceTipView = (TextView) finder.findRequiredView(obj, R.id.tv_price_tip, "field 'tv_price_tip'");
        sendRedenvActivity.sendButton = (Button) finder.findRequiredView(obj, R.id.btn_send_redenv, "field 'btn_send_redenv'");
        sendRedenvActivity.walletView = (TextView) finder.findRequiredView(obj, R.id.tv_wallet, "field 'wallet'");
    }

    public static void reset(SendRedenvActivity sendRedenvActivity) {
        sendRedenvActivity.priceInput = null;
        sendRedenvActivity.contentInput = null;
        sendRedenvActivity.priceTipView = null;
        sendRedenvActivity.sendButton = null;
        sendRedenvActivity.walletView = null;
    }
}
