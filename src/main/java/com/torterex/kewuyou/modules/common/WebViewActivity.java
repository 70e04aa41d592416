/*
 * Shows one page from the intent's url in a WebView that handles the page's own navigation.
 * onCreate configures the settings, installs a WebViewClient that decides per link whether to load
 * it in place, and a WebChromeClient that drives the progress bar and title, then loads the url.
 * Back walks the page history before leaving the screen. onDestroy destroys the WebView while the
 * field is still bound.
 */
package com.torterex.kewuyou.modules.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

/**
 * 网页：打开 EXTRA_URL 给的地址，标题栏显示网页标题，顶部进度条显示加载进度。
 * 页面内的 http(s) 链接在本界面继续打开，其他协议（tel:、weixin: 等）交给系统。
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Prefixing the full class name keeps the key unique, so EXTRA_URL reads
     * "com.torterex.kewuyou.modules.common.WebViewActivity.url".
     */
    private static final String KEY_PREFIX = WebViewActivity.class.getName() + ".";
    public static final String EXTRA_URL = KEY_PREFIX + "url";

    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.web_view)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode lays pages out at their declared width and
        // zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets the WebView load the link itself, in this screen.
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // 没有能打开该协议的应用时留在当前页
                }
                // Returning true tells the WebView not to load the url, whether or not an app took
                // it.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Hidden once loading reaches 100, and shown again when a new page starts below
                // that.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are ignored, so the previous title stays.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });

        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a url nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // 先在网页内后退
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before unbind, because unbind sets mWebView to null.
        mWebView.destroy();
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
