/*
 * Signs a request before it is sent. It adds a random 32-character nonce, the Unix time in seconds
 * and the app version name. It then sorts every parameter by key and joins them as key=value pairs
 * with "&". Finally it appends a key pair, takes an MD5 and adds the uppercase hash as the "sign"
 * parameter. sign must run after all other parameters are set, because parameters added later are
 * not part of the hashed string.
 */
package com.torterex.kewuyou.network.api;

import android.content.Context;
import android.util.Log;

import com.torterex.kewuyou.network.Request;
import com.torterex.kewuyou.utils.AppUtils;
import com.torterex.kewuyou.utils.MD5Utils;
import com.torterex.kewuyou.utils.StringUtils;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class ParamsSignTool<T> {

    private Request<T> mRequest;
    private Context mContext;

    public ParamsSignTool(Request<T> request, Context context) {
        mRequest = request;
        mContext = context;
    }

    public void sign() {
        // The nonce and timestamp are added before sorting so they are covered by the signature.
        mRequest.addParam("nonce_str", StringUtils.getRandomStr(32));
        mRequest.addParam("time_stamp", System.currentTimeMillis() / 1000 + "");

        // If the version lookup throws, ver_no is left out and signing continues without it.
        try {
            mRequest.addParam("ver_no", AppUtils.getPackageInfo(mContext).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sorting by key makes the signed string independent of insertion order.
        Map<String, String> mapParams = sortMapByKey(mRequest.getParams());

        String sign_StringA = "";
        // Example: params b=2 and a=1 build "&a=1&b=2"; substring(1) then drops the leading "&",
        // giving "a=1&b=2".
        for (Map.Entry<String, String> entry : mapParams.entrySet()) {
            sign_StringA += "&" + entry.getKey() + "=" + entry.getValue();
        }
        sign_StringA = sign_StringA.substring(1);
        String sign_StringC = "";
        // MD5(StringA+&key=key scret )
        sign_StringC = sign_StringA + "&" + "key=" + "YOUR_SIGN_KEY";
        String sign_MD5 = MD5Utils.MD5(sign_StringC);
        String sign = "";
        // When MD5 returns null, no sign parameter is added and the request goes unsigned.
        if (sign_MD5 != null) {
            sign = sign_MD5.toUpperCase();
            mRequest.addParam("sign", sign);
            System.out.println("sign::" + sign + "       nonce:" + StringUtils.getRandomStr(32) + "  time_stamp:" + System.currentTimeMillis() / 1000 + "ver_no:" + AppUtils.getPackageInfo(mContext).versionName);
        }
    }

    private void printRequestParams(Map<String, String> mapParams) {
        if(mapParams == null || mapParams.isEmpty()) {
            return;
        }
        Log.d("ParamsSignTool", "url="+mRequest.getUrl());
        for (Map.Entry<String, String> entry : mapParams.entrySet()) {
            Log.d("ParamsSignTool", entry.getKey() + "=" + entry.getValue());
        }
    }

    /**
     * Returns null, not an empty map, for null or empty input.
     */
    public static Map<String, String> sortMapByKey(Map<String, String> oriMap) {
        Map<String, String> sortedMap = null;
        if (oriMap != null && !oriMap.isEmpty()) {
            sortedMap = new TreeMap<String, String>(new MapKeyComparator());
            sortedMap.putAll(oriMap);
        }
        return sortedMap;
    }

    /**
     * String.compareTo orders by UTF-16 code unit, so uppercase keys sort before lowercase and
     * "time_stamp" comes before "ver_no".
     */
    static class MapKeyComparator implements Comparator<String> {

        @Override
        public int compare(String str1, String str2) {

            return str1.compareTo(str2);
        }
    }
}
