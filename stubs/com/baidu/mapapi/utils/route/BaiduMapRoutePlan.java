/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: hands route
 * planning to the Baidu Maps app. That app is absent here, so every call throws
 * BaiduMapAppNotSupportNaviException, as when the installed app cannot plan the route.
 */
package com.baidu.mapapi.utils.route;

import android.content.Context;

import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;

public class BaiduMapRoutePlan {

    public static void openBaiduMapTransitRoute(RouteParaOption option, Context context) {
        throw new BaiduMapAppNotSupportNaviException("Baidu Maps app cannot plan a transit route");
    }

    public static void openBaiduMapWalkingRoute(RouteParaOption option, Context context) {
        throw new BaiduMapAppNotSupportNaviException("Baidu Maps app cannot plan a walking route");
    }

    public static void openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        throw new BaiduMapAppNotSupportNaviException("Baidu Maps app cannot plan a driving route");
    }
}
