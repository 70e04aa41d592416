/*
 * Shows the amount to collect, opens ScanActivity once, and turns the scan result into this
 * screen's own result. A non-empty code is returned with RESULT_OK; a cancelled scan, missing data
 * or empty text gives RESULT_CANCELED. Either way the screen finishes as soon as the scanner
 * returns.
 */
package com.torterex.kewuyou.modules.scan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.main.ui.ScanActivity;

/**
 * 收款码采集: shows the amount to collect (EXTRA_PRICE, optional) and opens the scanner for the
 * payer's pay code. The scanned code is returned with RESULT_OK under "barcode"; a cancelled scan
 * closes this screen with RESULT_CANCELED.
 */
public class SwipeCardGatherActivity extends BaseActivity {
    /**
     * Prefixed with the class name so the price extra does not clash with other extras in the
     * intent.
     */
    private static final String KEY_PREFIX = SwipeCardGatherActivity.class.getName() + ".";
    public static final String EXTRA_PRICE = KEY_PREFIX + "price";
    /**
     * Left without the prefix, so callers read the scanned code under the plain key.
     */
    private static final String EXTRA_BARCODE = "barcode";

    private static final int REQUEST_CODE_SCAN = 1;

    @Bind(R.id.price)
    TextView mPriceTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_card_gather);
        ButterKnife.bind(this);

        // For example, "12.50" is shown as "￥12.50", while a missing or empty extra hides the
        // label.
        String price = getIntent().getStringExtra(EXTRA_PRICE);
        if (TextUtils.isEmpty(price)) {
            mPriceTextView.setVisibility(View.GONE);
        } else {
            mPriceTextView.setText("￥" + price);
        }

        // Re-created after a configuration change the scanner is already open.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, ScanActivity.class), REQUEST_CODE_SCAN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's result is handled here.
        if (requestCode != REQUEST_CODE_SCAN) {
            return;
        }
        // A null intent is treated like an empty code.
        String barcode = data == null ? null : data.getStringExtra(ScanActivity.EXTRA_RESULT);
        // For example, RESULT_OK with an empty code still gives RESULT_CANCELED, so the caller
        // never receives an empty barcode.
        if (resultCode == RESULT_OK && !TextUtils.isEmpty(barcode)) {
            Intent result = new Intent();
            result.putExtra(EXTRA_BARCODE, barcode);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        // Finishes in both cases, so this screen never stays open after the scanner closes.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
