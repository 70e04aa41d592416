package com.torterex.kewuyou.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.torterex.kewuyou.modules.common.WebViewActivity;

public class UriHandler {
    public static void open(String link_url, Context context) {
        if (link_url.startsWith("http://") || link_url.startsWith("https://")) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(WebViewActivity.EXTRA_URL, link_url);
            context.startActivity(intent);
        } else {
            final String URL = "http://www.app-link.example/" + link_url;
            Uri uri = Uri.parse(URL);
            KwyUriHandler.open(uri, context);
        }
    }
}
