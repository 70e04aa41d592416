/*
 * Deletes one coupon by posting its id with the account tel to /Kapi/couponDelete. The reply is
 * turned into success, errorCode and errorMessage: a zero or missing errcode means success, a
 * non-zero one is copied with errmsg, and an empty reply, bad JSON or status "-1" give the local
 * codes 1, 2 and 3.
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

/** 提交删除卡券接口信息 */
public class DeleteCouponTask extends Task {
    public DeleteCouponTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        DeleteCouponParams params = (DeleteCouponParams) input;
        deleteCoupon(params);
    }

    private void deleteCoupon(DeleteCouponParams params) {
        List<BasicNameValuePair> signParams = new ArrayList<BasicNameValuePair>();
        signParams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        // couponId goes out under the key id.
        signParams.add(new BasicNameValuePair("id", params.couponId));
        HttpData httpData =
                HttpDataService.post("/Kapi/couponDelete", HttpDataService.signParams(signParams));
        try {
            if (httpData != null && httpData.getData() != null) {
                JSONObject jsonObject = new JSONObject(new String(httpData.getData()));
                int errorCode = jsonObject.optInt("errcode");
                if (errorCode != 0) {
                    success = false;
                    // Written through this. because the local errorCode declared above hides the
                    // field.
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
            // Called once per run on every path through the try; run returns nothing, so the
            // listener must read the result fields from the task.
            listener.onTaskFinished(this);
        }
    }

    /** 删除电子卡券时需要提交的参数信息 */
    public static class DeleteCouponParams {
        /** 卡券Id */
        public String couponId;
    }
}
