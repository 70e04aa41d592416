/*
 * Asks the server, via /Kapi/shopChange, to switch the current phone number's account to the shop
 * whose id is given in ChangeShopParams. The reply is classified as in the other tasks here:
 * errcode 0 means success; otherwise the result holds the server's code and message, or a local
 * code for missing data (1), bad JSON (2) or status "-1" (3).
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

/** 提交切换店铺接口 */
public class ChangeShopTask extends Task {
    public ChangeShopTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        ChangeShopParams params = (ChangeShopParams) input;
        changeShop(params);
    }

    private void changeShop(ChangeShopParams params) {
        List<BasicNameValuePair> signParams = new ArrayList<BasicNameValuePair>();
        signParams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        // The shop id is sent under the generic key id.
        signParams.add(new BasicNameValuePair("id", params.shopId));
        HttpData httpData =
                HttpDataService.post("/Kapi/shopChange", HttpDataService.signParams(signParams));
        try {
            if (httpData != null && httpData.getData() != null) {
                JSONObject jsonObject = new JSONObject(new String(httpData.getData()));
                int errorCode = jsonObject.optInt("errcode");
                if (errorCode != 0) {
                    success = false;
                    this.errorCode = errorCode;
                    // optString returns an empty string when errmsg is missing, so errorMessage is
                    // not null on this branch.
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
            listener.onTaskFinished(this);
        }
    }

    /** 提交切换店铺时提交的参数信息 */
    public static class ChangeShopParams {
        /**
         * Identifier of the target shop, sent verbatim as a string.
         */
        public String shopId;
    }
}
