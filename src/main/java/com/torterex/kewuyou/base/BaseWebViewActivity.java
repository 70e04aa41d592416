package com.torterex.kewuyou.base;

import android.text.TextUtils;
import android.webkit.WebView;

import com.torterex.kewuyou.widget.ProgressWebView;

public class BaseWebViewActivity extends BaseActivity implements ProgressWebView.WebTitleListener {

    ProgressWebView webView;

    @Override
    public int getLayoutId() {
        return 2130968607;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        setActionBarTitle(title);

    }

    @Override
    public void initViews() {
        // A missing or empty extra loads nothing. Any value containing "http" anywhere is loaded
        // as a URL; everything else is rendered as HTML with no base URL.
        String url = getIntent().getStringExtra("url");
        webView.setWebTitleListener(this);
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("http") || url.contains("https")) {
                webView.loadUrl(url);
            } else {
                //塞一些内容
                webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public int getHomeIndicatorRes() {
        return 2131165409;
    }
}
