/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the start and
 * end of a route planning request.
 */
package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

public class RouteParaOption {

    private LatLng startPoint;
    private LatLng endPoint;

    public RouteParaOption startPoint(LatLng point) {
        this.startPoint = point;
        return this;
    }

    public RouteParaOption endPoint(LatLng point) {
        this.endPoint = point;
        return this;
    }
}
