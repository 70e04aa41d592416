package com.torterex.kewuyou.modules.promotion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.promotion.bean.Promotion;

/**
 * Shows a promotion's template page (its edit_url) in a web view. The menu's next step carries the
 * promotion on to PromotionEditOneActivity (title, subtitle, deadline), then to the prize settings
 * that save it. EXTRA_MODE 1 means an existing promotion is edited (from its detail screen); without
 * it a new promotion is made from a template (from the template list).
 */
public class TemplateWebViewActivity extends BaseActivity {

    private static final String KEY_PREFIX = TemplateWebViewActivity.class.getName();
    public static final String EXTRA_PROMOTION = KEY_PREFIX + "extra_promotion";
    public static final String EXTRA_MODE = KEY_PREFIX + "extra_mode";

    public static final int MODE_NEW = 0;
    public static final int MODE_EDIT = 1;

    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;
    @Bind(R.id.webView)
    WebView mWebView;

    private Promotion mPromotion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_web_view);
        ButterKnife.bind(this);

        mPromotion = getIntent().getParcelableExtra(EXTRA_PROMOTION);
        int mode = getIntent().getIntExtra(EXTRA_MODE, MODE_NEW);
        setTitle(mode == MODE_EDIT ? "编辑活动" : "使用模板");
        // A promotion made from a template has no content of its own yet (promotionEdit sends
        // content as it is): it goes empty, and the server starts it from the template's.
        if (mPromotion != null && mPromotion.getContent() == null) {
            mPromotion.setContent("");
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this view, not in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });

        if (mPromotion != null && !TextUtils.isEmpty(mPromotion.getEdit_url())) {
            mWebView.loadUrl(mPromotion.getEdit_url());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.template_web_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.next:
                if (mPromotion != null) {
                    Intent intent = new Intent(this, PromotionEditOneActivity.class);
                    intent.putExtra(PromotionEditOneActivity.EXTRA_PROMOTION, mPromotion);
                    startActivity(intent);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
        ButterKnife.unbind(this);
    }
}
