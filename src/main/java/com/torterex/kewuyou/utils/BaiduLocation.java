/*
 * Wraps one Baidu LocationClient that is configured in the constructor. start and stop only
 * forward to it, and each fix goes to the listener registered there.
 */
package com.torterex.kewuyou.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位：每次 start() 定位一次，结果交给构造时传入的 listener；用完调用 stop()。
 */
public class BaiduLocation {
    private final LocationClient mLocationClient;

    public BaiduLocation(Context context, BDLocationListener listener) {
        // The application context is used, so the client keeps no reference to an Activity that
        // was passed in.
        mLocationClient = new LocationClient(context.getApplicationContext());
        mLocationClient.registerLocationListener(listener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // 百度经纬度坐标，和地图使用的坐标系一致
        option.setCoorType("bd09ll");
        // 0：只定位一次
        option.setScanSpan(0);
        mLocationClient.setLocOption(option);
    }

    /**
     * 开始定位
     */
    public void start() {
        mLocationClient.start();
    }

    /**
     * 停止定位
     */
    public void stop() {
        mLocationClient.stop();
    }
}
