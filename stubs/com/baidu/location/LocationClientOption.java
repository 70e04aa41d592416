/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the
 * options of a LocationClient.
 */
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String coorType;
    int scanSpan;

    /** Whether the GPS provider may be used. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * The coordinate system asked for. The stand-in has no Baidu datum conversion: it delivers the
     * platform's coordinates as they are, whatever is asked.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; below 1000 the client locates once per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
