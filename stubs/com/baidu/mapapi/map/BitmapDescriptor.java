/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a marker
 * icon, kept as its drawable resource id.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    private final int resourceId;
    private boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Frees the icon; the stand-in holds no bitmap, so it only marks it recycled. */
    public void recycle() {
        recycled = true;
    }
}
