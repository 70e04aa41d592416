/*
 * Reports the client version, OS, client id and device details for the app's stored phone number.
 * It posts the signed values and maps the reply onto success, errorCode and errorMessage. run
 * casts the input to UploadDeviceInfoParams and calls requestDeviceInfo, which always ends by
 * notifying the listener.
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

/**
 * 设备信息
 */
public class UploadDeviceInfoTask extends Task {

    public UploadDeviceInfoTask(TaskListener listener) {
        super(listener);
    }

    private void requestDeviceInfo(UploadDeviceInfoParams params) {

        // The phone number comes from the App singleton, not from the params, so it must already
        // be set before this task runs.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        nvps.add(new BasicNameValuePair("ver", params.version));
        nvps.add(new BasicNameValuePair("os", params.os));
        nvps.add(new BasicNameValuePair("clientid", params.clientId));
        nvps.add(new BasicNameValuePair("deviceinfo", params.deviceInfo));
        HttpData data = HttpDataService.post("/Kapi/deviceinfo", HttpDataService.signParams(nvps));
        try {
            // A server errcode is passed through unchanged. Local failures use fixed codes: 3 when
            // there is no body and the status is "-1", 1 for no data (including a null HttpData),
            // and 2 when the JSON cannot be parsed.
            if (data != null && data.getData() != null) {
                JSONObject jsonObject = new JSONObject(new String(data.getData()));
                // A missing errcode reads as 0 and counts as success. No result is set in that
                // case.
                int errorCode = jsonObject.optInt("errcode");
                if (errorCode != 0) {
                    this.success = false;
                    this.errorCode = errorCode;
                    this.errorMessage = jsonObject.optString("errmsg");
                } else {
                    this.success = true;
                }
            } else if (data != null && data.getStatus().equals("-1")) {
                this.success = false;
                this.errorCode = 3;
                this.errorMessage = "当前网络不可用，请检查网络设置";
            } else {
                this.success = false;
                this.errorCode = 1;
                this.errorMessage = "无数据";
            }

        } catch (JSONException e) {
            this.success = false;
            this.errorCode = 2;
            this.errorMessage = "数据解析异常";
        } finally {
            // In finally, so the listener is notified after every branch and after a
            // JSONException.
            listener.onTaskFinished(this);
        }
    }

    @Override
    public void run() {
        UploadDeviceInfoParams params = (UploadDeviceInfoParams) input;
        requestDeviceInfo(params);

    }

    /**
     * Each field maps to a form key: version to "ver", clientId to "clientid", os to "os" and
     * deviceInfo to "deviceinfo".
     */
    public static class UploadDeviceInfoParams {
        public String version;
        public String clientId;
        public String os;
        public String deviceInfo;
    }
}
