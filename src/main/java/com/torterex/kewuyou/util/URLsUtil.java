/*
 * Turns a link string into a numeric type that UIHelper.handleUrl uses to choose a screen, keeping
 * the original string for the handlers that need it. parse tests substrings in a fixed order, and
 * the first match wins. Empty input yields null; anything unmatched gets type 0.
 */
package com.torterex.kewuyou.util;

import com.torterex.kewuyou.utils.StringUtils;

public class URLsUtil {
    private int type;
    /**
     * Defaults to an empty string, so getUrl is non-null even before setUrl is called.
     */
    private String url="";
    public static URLsUtil parse(String url){
        if(StringUtils.isEmpty(url))
            return null;
        URLsUtil urLsUtil = new URLsUtil();
        if (url.contains("http://")){
            urLsUtil.setUrl(url);
            urLsUtil.setType(1);
        }else if(url.contains("productList")){
            urLsUtil.setUrl(url);
            urLsUtil.setType(2);
        }else if(url.contains("orderNav")){
            urLsUtil.setUrl(url);
            urLsUtil.setType(3);
        }else if(url.contains("evaluationList")) {
            urLsUtil.setUrl(url);
            urLsUtil.setType(4);
        }else if(url.contains("setting")){
            urLsUtil.setUrl(url);
            urLsUtil.setType(5);
        }else if(url.contains("shopInfo")){
            urLsUtil.setUrl(url);
            urLsUtil.setType(6);
        }else if(url.contains("groupSms")){
            urLsUtil.setUrl(url);
            urLsUtil.setType(7);
        }else if(url.contains("printer")){
            urLsUtil.setUrl(url);
            urLsUtil.setType(8);
        }else if(url.contains("account")){
            urLsUtil.setUrl(url);
            urLsUtil.setType(9);
        }else if(url.contains("shopPayQr")){
            urLsUtil.setUrl(url);
            urLsUtil.setType(16);
        }else if(url.contains("alert")){
            urLsUtil.setUrl(url);
            urLsUtil.setType(17);
        }else if(url.contains("shopcoupon")){
            urLsUtil.setUrl(url);
            urLsUtil.setType(18);
        }else if(url.contains("noauth")){
            urLsUtil.setUrl(url);
            urLsUtil.setType(19);
        }else if(url.contains("more")){
            urLsUtil.setUrl(url);
            urLsUtil.setType(20);
        }else if(url.contains("stafflist")){
            urLsUtil.setUrl(url);
            urLsUtil.setType(21);
        }else if(url.contains("discount")){
            urLsUtil.setUrl(url);
            urLsUtil.setType(22);
        }else if(url.contains("share")){
            urLsUtil.setUrl(url);
            urLsUtil.setType(23);
        }else{
            urLsUtil.setUrl(url);
            urLsUtil.setType(0);
        }

        return urLsUtil;
    }
    public String getUrl() {
        return url;
    }
    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

}
