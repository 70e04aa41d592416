/*
 * Asks the server for the user's discount with a tel-only POST to /Kapi/getDiscount. The reply's
 * top-level price and discount strings are copied into a RandomReduce object, which is stored as
 * result. The reply is sorted into success, server error, no network, no data or parse failure,
 * and onTaskFinished is called from finally.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.net.HttpData;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDiscountTask extends Task {
    public GetDiscountTask(TaskListener listener) {
        super(listener);
    }

    /**
     * Holder returned as result on success. Both values stay strings, exactly as the server sent
     * them.
     */
    public static class RandomReduce {
        public String price;
        public String discount;
    }

    @Override
    public void run() {
        // input is passed along, but loadDiscount never reads it.
        loadDiscount(input);
    }

    private void loadDiscount(Object params) {
        List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        HttpData httpData = HttpDataService.post("/Kapi/getDiscount", HttpDataService.signParams(requestParams));

        try {
            if (httpData != null && httpData.getData() != null) {
                JSONObject responseJson = new JSONObject(new String(httpData.getData()));
                int errorCode = responseJson.optInt("errcode");
                if (errorCode != 0) {
                    success = false;
                    this.errorCode = errorCode;
                    errorMessage = responseJson.optString("errmsg");
                } else {
                    success = true;
                    // parseRandomReduce cannot throw. Once the body parses as JSON with errcode 0,
                    // the task succeeds even if price and discount are absent.
                    result = parseRandomReduce(responseJson);
                }
            } else if (httpData != null && httpData.getStatus().equals("-1")) {
                // status "-1": no network connection
                success = false;
                errorCode = 3;
                errorMessage = "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
            } else {
                success = false;
                errorCode = 1;
                errorMessage = "\u65e0\u6570\u636e";
            }
        } catch (JSONException e) {
            // Here only the JSONObject constructor can throw, which happens when the body is not
            // valid JSON.
            success = false;
            errorCode = 2;
            errorMessage = "\u6570\u636e\u89e3\u6790\u5f02\u5e38";
        } finally {
            listener.onTaskFinished(this);
        }
    }

    private RandomReduce parseRandomReduce(JSONObject responseJson) {
        RandomReduce randomReduce = new RandomReduce();
        // optString does not throw, so missing keys give default strings rather than a parse
        // error.
        randomReduce.price = responseJson.optString("price");
        randomReduce.discount = responseJson.optString("discount");
        return randomReduce;
    }

}
