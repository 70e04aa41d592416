/*
 * Submits a new coupon definition (name, face value, total issue count, expiry and two limits) to
 * /Kapi/couponCreate under the current phone number. Every value is sent as the string held in
 * CreateCouponParams, so any number formatting has to happen before the task runs. The JSON reply
 * is mapped onto the inherited result fields, and the listener is called from finally.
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

/** 提交创建卡券接口信息 */
public class CreateCouponTask extends Task {
    public CreateCouponTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        // The cast requires a CreateCouponParams in input.
        CreateCouponParams params = (CreateCouponParams) input;
        createCoupon(params);
    }

    private void createCoupon(CreateCouponParams params) {
        List<BasicNameValuePair> signParams = new ArrayList<BasicNameValuePair>();
        signParams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        signParams.add(new BasicNameValuePair("name", params.name));
        signParams.add(new BasicNameValuePair("price", params.price));
        signParams.add(new BasicNameValuePair("total", params.total));
        signParams.add(new BasicNameValuePair("validtime", params.validTime));
        // The wire keys differ from the field names: priceLimit goes out as price_limit and
        // grantLimit as grant_limit, and the pairs are added in this order.
        signParams.add(new BasicNameValuePair("price_limit", params.priceLimit));
        signParams.add(new BasicNameValuePair("grant_limit", params.grantLimit));
        HttpData httpData =
                HttpDataService.post("/Kapi/couponCreate", HttpDataService.signParams(signParams));
        try {
            if (httpData != null && httpData.getData() != null) {
                // The body is turned into a String and must be a JSON object; an array or plain
                // text raises JSONException and gives errorCode 2.
                JSONObject jsonObject = new JSONObject(new String(httpData.getData()));
                int errorCode = jsonObject.optInt("errcode");
                // Any non-zero errcode, including negative ones, is copied as is together with
                // errmsg.
                if (errorCode != 0) {
                    success = false;
                    this.errorCode = errorCode;
                    errorMessage = jsonObject.optString("errmsg");
                } else {
                    // Setting success leaves errorCode and errorMessage untouched.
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
            listener.onTaskFinished(this);
        }
    }

    /** 创建电子卡券时提交的参数信息 */
    public static class CreateCouponParams {
        /** 卡券名称 */
        public String name;
        /** 卡券面额 */
        public String price;
        /** 发放总量 */
        public String total;
        /** 过期时间 */
        public String validTime;
        /** 发放条件 */
        public String grantLimit;
        /** 满额限制 */
        public String priceLimit;
    }
}
