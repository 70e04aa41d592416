/*
 * Sends only the logged-in phone number to /Kapi/logout and fills the inherited success, errorCode
 * and errorMessage fields from the reply. Unlike the other tasks here, it reads no parameter
 * fields, so it needs no params object. The listener is notified from the finally block on
 * whichever branch is taken.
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

/** 提交退出登录的接口信息 */
public class ClearClientIdTask extends Task {
    public ClearClientIdTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        clearClientId(input);
    }

    private void clearClientId(Object o) {
        List<BasicNameValuePair> signParams = new ArrayList<BasicNameValuePair>();
        signParams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        HttpData httpData =
                HttpDataService.post("/Kapi/logout", HttpDataService.signParams(signParams));
        try {
            // Both checks cover a missing response object and a response without a body; either
            // case moves on to the status check or the no-data branch.
            if (httpData != null && httpData.getData() != null) {
                JSONObject jsonObject = new JSONObject(new String(httpData.getData()));
                int errorCode = jsonObject.optInt("errcode");
                if (errorCode != 0) {
                    success = false;
                    this.errorCode = errorCode;
                    errorMessage = jsonObject.optString("errmsg");
                } else {
                    success = true;
                }
            } else if (httpData != null && httpData.getStatus().equals("-1")) {
                success = false;
                // Code 3, with the network message, is chosen only when the response has no body
                // and its status equals "-1".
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
}
