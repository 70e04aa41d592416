/*
 * Charges a payment by posting an auth code and a price to the micropay endpoint, and reports the
 * order id. run casts input to SendPayParams. sendPay signs and posts tel, auth_code and price,
 * then maps the reply onto success, errorCode, errorMessage and result. It calls the listener from
 * finally on every path.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.net.HttpData;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;
import com.torterex.kewuyou.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SendPayTask extends Task {
    public SendPayTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        sendPay((SendPayParams) input);
    }

    private void sendPay(SendPayParams params) {

        List<NameValuePair> oparams = new ArrayList<NameValuePair>();
        oparams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        oparams.add(new BasicNameValuePair("auth_code", params.authCode));
        oparams.add(new BasicNameValuePair("price", params.price));
        // The price is sent as the exact string the caller supplied, with no formatting or checks
        // here.
        HttpData hd = HttpDataService.post("/Kapi/micropay", HttpDataService.signParams(oparams));
        try {
            if (hd != null && hd.getData() != null) {
                JSONObject json = new JSONObject(new String(hd.getData()));
                int errcode = json.optInt("errcode");
                if (errcode != 0) {
                    success = false;
                    errorCode = errcode;
                    // Even on a server error, result carries order_id, or an empty string when the
                    // reply lacks it, so a failed charge still exposes any order id the server
                    // returned.
                    result = json.optString("order_id");
                    errorMessage = json.optString("errmsg");
                } else {
                    success = true;
                    result = parseOrderId(json);
                }
            } else if (hd != null && hd.getStatus().equals("-1")) {
                success = false;
                errorCode = 3;
                errorMessage = "当前网络不可用，请检查网络设置";
            } else {
                success = false;
                errorCode = 1;
                errorMessage = "无数据";
            }
        } catch (JSONException e) {
            errorCode = 2;
            errorMessage = "数据解析异常";
            success = false;
            return;
        } finally {
            listener.onTaskFinished(this);
        }
    }

    /**
     * Returns the top-level order_id string through JSONUtil.getStringOrDefault; the error path
     * reads the same key with optString instead.
     */
    private String parseOrderId(JSONObject json) {
        return JSONUtil.getStringOrDefault(json, "order_id");
    }

    public static class SendPayParams {
        public String authCode;
        public String price;
    }
}
