/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the map view.
 * No map engine or tiles exist here: it is a plain View whose BaiduMap keeps the markers, device
 * position and camera it is given.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private boolean zoomControls = true;
    private boolean scaleControl = true;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showZoomControls(boolean show) {
        this.zoomControls = show;
    }

    public void showScaleControl(boolean show) {
        this.scaleControl = show;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
