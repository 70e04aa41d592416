package com.torterex.kewuyou.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.campusapp.router.Router;
import cn.campusapp.router.route.ActivityRoute;

import com.torterex.kewuyou.modules.common.WebViewActivity;
import com.torterex.kewuyou.modules.shopQr.ShopQrActivity;

public class RouteUtil {

    public static void open(Context context, String link_url) {
        if (StringUtils.isEmpty(link_url)) {
            return;
        }
        // Links that StringUtils.isEmpty treats as empty have already returned; only these two
        // prefixes count as web pages.
        if (link_url.startsWith("http://") || link_url.startsWith("https://")) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(WebViewActivity.EXTRA_URL, link_url);
            context.startActivity(intent);
        } else if ("deliveryManage".equals(link_url)) {
            ActivityRoute route = (ActivityRoute) Router.getRoute("activity://" + link_url);
            route.withParams(ShopQrActivity.EXTRA_TYPE, "deliveryManage").open();
        } else if (link_url.contains("downpayDetail") || link_url.contains("orderDownpayDetail") || link_url.contains("orderDinnerDetail") || link_url.contains("orderDetail") || link_url.contains("rechargeOrderDetail") || link_url.contains("orderDeliveryDetail")) {
            String url = "activity://" + link_url;
            Uri uri = Uri.parse(url);
            String authority = uri.getAuthority();
            ActivityRoute route = (ActivityRoute) Router.getRoute(url);
            route.withParams("authority", authority).open();
        } else {
            // Any other value is opened as a route with no extra parameters.
            Router.open("activity://" + link_url);
        }
    }

}
