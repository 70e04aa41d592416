/*
 * Creates a tag with the given name for the current phone number's account via /Kapi/tagCreate.
 * The request carries only tel and name. The reply is read as JSON, with errcode 0 meaning
 * success, and failures fall back to the local codes 1, 2 or 3 before the listener is told.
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

/** 提交创建标签接口信息 */
public class CreateTagTask extends Task {
    public CreateTagTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        // The cast needs a CreateTagParams in input.
        CreateTagParams params = (CreateTagParams) input;
        createTag(params);
    }

    private void createTag(CreateTagParams params) {
        List<BasicNameValuePair> signParams = new ArrayList<BasicNameValuePair>();
        signParams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        signParams.add(new BasicNameValuePair("name", params.name));
        HttpData httpData =
                HttpDataService.post("/Kapi/tagCreate", HttpDataService.signParams(signParams));
        try {
            // A response with a body is parsed even if its status is "-1"; the status matters only
            // when the body is null.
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
                // Also reached when httpData itself is null, which is why the status branch checks
                // it again.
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

    /** 创建标签时提交的参数信息 */
    public static class CreateTagParams {
        /**
         * Tag name, sent verbatim.
         */
        public String name;
    }
}
