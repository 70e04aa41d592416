/*
 * Submits user feedback to the server and reports the outcome through the task listener. run casts
 * the inherited input to SendFeedbackParams. sendFeedback builds a signed form from the stored
 * phone number plus the params' fields, posts it, and turns the reply into the inherited success,
 * errorCode and errorMessage fields. The listener is called from a finally block after those
 * fields are set, so callers read them inside onTaskFinished.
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

public class SendFeedbackTask extends Task {

    public SendFeedbackTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        // input must hold a SendFeedbackParams before run; any other type throws
        // ClassCastException here.
        sendFeedback((SendFeedbackParams) input);
    }

    private void sendFeedback(SendFeedbackParams params) {

        List<NameValuePair> oparams = new ArrayList<NameValuePair>();
        oparams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        oparams.add(new BasicNameValuePair("os", params.os));
        oparams.add(new BasicNameValuePair("ver_code", params.verCode));
        oparams.add(new BasicNameValuePair("ver_name", params.verName));
        oparams.add(new BasicNameValuePair("content", params.content));
        HttpData hd = HttpDataService.post("/Kapi/suggest", HttpDataService.signParams(oparams));
        try {
            if (hd != null && hd.getData() != null) {
                JSONObject json = new JSONObject(new String(hd.getData()));
                // optInt yields 0 when errcode is missing or not numeric, so a reply without
                // errcode counts as success.
                int errcode = json.optInt("errcode");
                if (errcode != 0) {
                    success = false;
                    errorCode = errcode;
                    errorMessage = json.optString("errmsg");
                } else {
                    success = true;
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
            // Runs after every branch, including the catch with its return, so the listener is
            // notified after the result fields are set, even on a parse error.
            listener.onTaskFinished(this);
        }

    }

    public static class SendFeedbackParams {
        public String verCode;
        public String verName;
        public String os;
        public String content;
    }
}
