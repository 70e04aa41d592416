/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: hands
 * navigation to the Baidu Maps app. That app is absent here, so every call throws
 * BaiduMapAppNotSupportNaviException, as when the installed app cannot navigate.
 */
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

    public static void openBaiduMapBikeNavi(NaviParaOption option, Context context) {
        throw new BaiduMapAppNotSupportNaviException("Baidu Maps app cannot start bike navigation");
    }

    public static void openBaiduMapWalkNavi(NaviParaOption option, Context context) {
        throw new BaiduMapAppNotSupportNaviException("Baidu Maps app cannot start walking navigation");
    }
}
