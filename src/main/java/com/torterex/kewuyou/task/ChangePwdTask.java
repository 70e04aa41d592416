/*
 * Sends the old and new password for the logged-in phone number to /Kapi/editPwd and records the
 * outcome in the inherited result fields before notifying the listener. A non-zero server errcode
 * is copied through with its errmsg; the local codes 1, 2 and 3 mark an empty reply, unparsable
 * JSON and a status of "-1".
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

public class ChangePwdTask extends Task {
    public ChangePwdTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        // input must be a ChangePwdParams; the cast happens before any network call.
        ChangePwdParams params = (ChangePwdParams) input;
        changePwd(params);
    }

    private void changePwd(ChangePwdParams params) {
        List<BasicNameValuePair> signParams = new ArrayList<BasicNameValuePair>();
        signParams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        signParams.add(new BasicNameValuePair("password", params.password));
        signParams.add(new BasicNameValuePair("new_password", params.newPassword));
        HttpData httpData =
                HttpDataService.post("/Kapi/editPwd", HttpDataService.signParams(signParams));
        try {
            // A present body wins over the status: the status is only checked when there is no
            // body.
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

    /** 修改密码时提交的参数信息 */
    public static class ChangePwdParams {
        /** 原密码 */
        public String password;
        /** 新密码 */
        public String newPassword;
    }
}
