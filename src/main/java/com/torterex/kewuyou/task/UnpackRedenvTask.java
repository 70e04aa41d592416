/*
 * Asks the server to unpack one red envelope for the phone number the app has stored, and records
 * the outcome on the inherited task fields. run casts the input to UnpackRedenvParams and passes
 * it to requestUnpack. requestUnpack posts signed tel, id and op values and reads errcode from the
 * JSON reply. On zero it builds a Redenv from the reply as the result. Each path through
 * requestUnpack, including a JSON parse failure, ends by notifying the listener with this task.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.net.HttpData;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;
import com.torterex.kewuyou.util.JSONUtil;
import com.torterex.kewuyou.widget.chat.model.Redenv;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UnpackRedenvTask extends Task {

    public UnpackRedenvTask(TaskListener listener) {
        super(listener);
    }


    /**
     * The top-level pic_url and status are read first. When a "redenvelop" object is present, its
     * own status and pic_url overwrite them, so the nested values win. getJSONObject throws
     * JSONException if "redenvelop" is not an object, and requestUnpack reports that as a parse
     * error.
     */
    private Redenv parseRedenv(JSONObject object) throws JSONException {
        Redenv redenv = new Redenv();
        redenv.picUrl = object.optString("pic_url");
        redenv.status = object.optString("status");
        if (object.has("redenvelop")) {
            JSONObject redenvJsonObject = object.getJSONObject("redenvelop");
            redenv.id = JSONUtil.getStringOrDefault(redenvJsonObject, "id");
            redenv.title = JSONUtil.getStringOrDefault(redenvJsonObject, "title");
            redenv.content = JSONUtil.getStringOrDefault(redenvJsonObject, "content");
            redenv.price = JSONUtil.getStringOrDefault(redenvJsonObject, "price");
            redenv.status = JSONUtil.getStringOrDefault(redenvJsonObject, "status");
            redenv.picUrl = JSONUtil.getStringOrDefault(redenvJsonObject, "pic_url");
        }
        return redenv;
    }

    private void requestUnpack(UnpackRedenvParams params) {

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        nvps.add(new BasicNameValuePair("id", params.redenvId));
        nvps.add(new BasicNameValuePair("op", params.operation));
        HttpData data = HttpDataService.post("/Kapi/redenvUnpack", HttpDataService.signParams(nvps));
        try {
            // A body always takes priority and is parsed as JSON. Without a body, a status of "-1"
            // gives the network-unavailable message. Every other case, including a null HttpData,
            // gives the no-data message.
            if (data != null && data.getData() != null) {
                // new String(byte[]) decodes with the platform default charset.
                String result = new String(data.getData());
                JSONObject jsonObject = new JSONObject(result);
                // optInt yields 0 when errcode is missing or not numeric, so a reply without
                // errcode is treated as success.
                int errorCode = jsonObject.optInt("errcode");
                if (errorCode != 0) {
                    this.success = false;
                    this.errorCode = errorCode;
                    this.errorMessage = jsonObject.optString("errmsg");
                } else {
                    this.success = true;
                    this.result = parseRedenv(jsonObject);
                }
            } else if (data != null && data.getStatus().equals("-1")) {
                this.success = false;
                this.errorMessage = "当前网络不可用，请检查网络设置";
            } else {
                this.success = false;
                this.errorMessage = "无数据";
            }
        } catch (JSONException e) {
            this.success = false;
            this.errorMessage = "数据解析异常";
        } finally {
            // The callback sits in finally, so the listener hears back on success, on each failure
            // branch and after a JSONException.
            listener.onTaskFinished(this);
        }
    }

    @Override
    public void run() {
        // The cast is unchecked: input of any other type throws ClassCastException before a
        // request is made, and the listener is not called.
        UnpackRedenvParams params = (UnpackRedenvParams) input;
        requestUnpack(params);
    }

    /**
     * redenvId is sent as "id" and operation as "op".
     */
    public static class UnpackRedenvParams {
        public String redenvId;
        public String operation;
    }
}
