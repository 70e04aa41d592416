/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: thrown when
 * the Baidu Maps app cannot take a navigation or route request.
 */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
