/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the map of a
 * MapView. There are no map tiles here, so it only keeps what it is given: the markers, the
 * device position (while my-location is enabled) and the camera status.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    private final MapView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MapStatus mapStatus = new MapStatus.Builder().build();

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        if (!enabled) {
            myLocationData = null;
        }
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        if (myLocationEnabled) {
            this.myLocationData = data;
            view.invalidate();
        }
    }

    public void addOverlay(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        this.mapStatus = update.status;
        view.invalidate();
    }

    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public MyLocationData getMyLocationData() {
        return myLocationData;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }
}
