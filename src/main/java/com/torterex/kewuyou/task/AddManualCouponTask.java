/*
 * Posts a manually entered coupon (name, price, expiry) for the current account's phone number to
 * /Kapi/couponAdd and turns the JSON reply into the inherited success, errorCode and errorMessage
 * fields. run() expects input to be an AddManualCouponParams set before it runs, and the outcome
 * is reported through listener.onTaskFinished.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.net.HttpData;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddManualCouponTask extends Task {
    public AddManualCouponTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        // input must be a non-null AddManualCouponParams; otherwise the cast or the first field
        // read throws before any request is sent.
        AddManualCouponParams params =
                (AddManualCouponParams) input;
        addManualCoupon(params);
    }

    private void addManualCoupon(AddManualCouponParams params) {
        List<BasicNameValuePair> signParams = new ArrayList<BasicNameValuePair>();
        signParams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        signParams.add(new BasicNameValuePair("name", params.name));
        signParams.add(new BasicNameValuePair("price", params.price));
        signParams.add(new BasicNameValuePair("validtime", params.validTime));
        HttpData httpData =
                HttpDataService.post("/Kapi/couponAdd", HttpDataService.signParams(signParams));
        try {
            if (httpData != null && httpData.getData() != null) {
                JSONObject jsonObject = new JSONObject(new String(httpData.getData()));
                // optInt yields 0 when errcode is absent or not a number, so a reply without
                // errcode counts as success.
                int errorCode = jsonObject.optInt("errcode");
                if (errorCode != 0) {
                    success = false;
                    // this. is needed because the local errorCode declared above shadows the
                    // inherited field.
                    this.errorCode = errorCode;
                    errorMessage = jsonObject.optString("errmsg");
                } else {
                    success = true;
                }
            } else if (httpData != null && httpData.getStatus().equals("-1")) {
                success = false;
                errorCode = 3;
                errorMessage = "当前网络不可用，请检查网络设置";
            } else {
                success = false;
                errorCode = 1;
                errorMessage = "无数据";
            }
        } catch (JSONException e) {
            success = false;
            errorCode = 2;
            errorMessage = "数据解析异常";
        } finally {
            // Runs on every path through the try, including the JSONException branch, so the
            // caller hears back once the request has returned.
            listener.onTaskFinished(this);
        }
    }

    /** 手动增加卡券时提交的参数信息 */
    public static class AddManualCouponParams {
        /** 优惠券名称 */
        public String name;
        /** 优惠券金额 */
        public String price;
        /** 过期时间 */
        public String validTime;
    }
}
