/*
 * Sends an interactive message to one customer and reports the new record's id. run casts input to
 * SendMessageParams. sendMessage posts tel, customer_id, data, type and page_from as a signed form
 * and sets success and the error fields from the JSON errcode. On success it stores in result the
 * id read by parseListId. onTaskFinished is invoked in a finally block, so it fires after the
 * fields are set on every path, including parse errors.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.net.HttpData;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;
import com.torterex.kewuyou.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageTask extends Task {


    public SendMessageTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        sendMessage((SendMessageParams) input);
    }

    private void sendMessage(SendMessageParams params) {

        List<NameValuePair> oparams = new ArrayList<NameValuePair>();
        oparams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        oparams.add(new BasicNameValuePair("customer_id", params.customerId));
        oparams.add(new BasicNameValuePair("data", params.data));
        oparams.add(new BasicNameValuePair("type", params.type));
        oparams.add(new BasicNameValuePair("page_from", params.pageFrom));
        HttpData hd = HttpDataService.post("/Kapi/interactiveSend2Customer", HttpDataService.signParams(oparams));
            try {
                if (hd != null && hd.getData() != null) {
                    // The body bytes are decoded with the platform default charset; a body that is
                    // not a JSON object throws JSONException and ends up as code 2.
                    JSONObject json = new JSONObject(new String(hd.getData()));
                    int errcode = json.optInt("errcode");
                    if (errcode != 0) {
                        success = false;
                        errorCode = errcode;
                        errorMessage = json.optString("errmsg");
                    } else {
                        success = true;
                        // result is set to a Long only on this success path; the failure branches
                        // leave it unassigned.
                        result = parseListId(json);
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
                listener.onTaskFinished(this);
            }
    }

    /**
     * Reads list.id from the reply as a long and returns 0 when the reply has no list object, so 0
     * means no id was given; for example {"list":{"id":"42"}} gives 42 and {} gives 0. The id must
     * be a numeric string, or Long.parseLong throws NumberFormatException.
     */
    private Long parseListId(JSONObject json) {
        JSONObject listJson = json.optJSONObject("list");
        if (listJson != null) {
            return Long.parseLong(JSONUtil.getStringOrDefault(listJson, "id"));
        } else {
            return 0l;
        }
    }

    public static class SendMessageParams {
        public String customerId;
        public String data;
        public String type;
        public String pageFrom;
    }
}
