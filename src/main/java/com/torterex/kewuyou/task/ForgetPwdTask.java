/*
 * Asks /Kapi/forgetPwd to issue a validation code for the phone number in GetValidateCodeParams.
 * The outcome is recorded in the inherited success, errorCode, errorMessage and result fields, and
 * the listener is notified from the finally block. run expects input to already hold a
 * GetValidateCodeParams. Failures use the same codes as the other tasks: 3 when there is no body
 * and the status is "-1", 1 for other missing replies, 2 for malformed JSON, and otherwise the
 * server's errcode.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.net.HttpData;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码请求验证码Task
 */
public class ForgetPwdTask extends Task {
    public ForgetPwdTask(TaskListener listener) {
        super(listener);
    }

    public static class GetValidateCodeParams {
        public String tel;
    }

    @Override
    public void run() {
        requestValidateCode((GetValidateCodeParams) input);
    }

    private void requestValidateCode(GetValidateCodeParams params) {
        List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
        // The number comes from the params rather than from App, so the caller decides which
        // number receives the code.
        paramsList.add(new BasicNameValuePair("tel", params.tel));
        HttpData httpData = HttpDataService.post("/Kapi/forgetPwd",
                HttpDataService.signParams(paramsList));
        try {
            if (httpData != null && httpData.getData() != null) {
                JSONObject jsonObject = new JSONObject(new String(httpData.getData()));
                // A missing errcode reads as 0 through optInt and is treated as success.
                int errCode = jsonObject.optInt("errcode");
                if (errCode != 0) {
                    success = false;
                    errorCode = errCode;
                    errorMessage = jsonObject.optString("errmsg");
                } else {
                    success = true;
                    // opt returns the raw JSON value for "code", so result may be a String, a
                    // Number or null when the key is absent; callers must check its type before
                    // using it.
                    result = jsonObject.opt("code");
                }
            } else {
                if (httpData != null && httpData.getStatus().equals("-1")) {
                    success = false;
                    errorCode = 3;
                    errorMessage = "当前网络不可用，请检查网络设置";
                } else {
                    success = false;
                    errorCode = 1;
                    errorMessage = "无数据";
                }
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
