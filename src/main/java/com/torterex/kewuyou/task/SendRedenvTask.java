/*
 * Sends a red envelope to a customer and, on success, turns the server's detail record into a
 * ChatMessage. run casts input to SendRedenvParams. sendRedEnvelope posts tel, title, price and
 * customer_id as a signed form and maps errcode to success, errorCode and errorMessage. When
 * errcode is 0, buildRedEnvelopeMessage reads the detail object into result. The listener is
 * notified from finally on every path.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.modules.message.Constants;
import com.torterex.kewuyou.net.HttpData;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;
import com.torterex.kewuyou.util.JSONUtil;
import com.torterex.kewuyou.util.TimeUtils;
import com.torterex.kewuyou.widget.chat.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SendRedenvTask extends Task {

    public SendRedenvTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        sendRedEnvelope((SendRedenvParams) input);
    }

    private void sendRedEnvelope(SendRedenvParams params) {

        List<NameValuePair> oparams = new ArrayList<NameValuePair>();
        oparams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        oparams.add(new BasicNameValuePair("title", params.title));
        oparams.add(new BasicNameValuePair("price", params.price));
        oparams.add(new BasicNameValuePair("customer_id", params.customerId));
        HttpData hd = HttpDataService.post("/Kapi/sendRedenv2Customer", HttpDataService.signParams(oparams));
        try {
            if (hd != null && hd.getData() != null) {
                JSONObject json = new JSONObject(new String(hd.getData()));
                int errcode = json.optInt("errcode");
                if (errcode != 0) {
                    success = false;
                    errorCode = errcode;
                    errorMessage = json.optString("errmsg");
                } else {
                    success = true;
                    // result may be null here: a reply with errcode 0 but no detail object still
                    // sets success to true.
                    result = buildRedEnvelopeMessage(json);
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
     * Maps the reply's detail object, field by field, onto a new ChatMessage with content type
     * REDENV; returns null when detail is absent.
     */
    private Object buildRedEnvelopeMessage(JSONObject json) {
        Object message = null;
        JSONObject detailJson = json.optJSONObject("detail");
        if (detailJson != null) {
            ChatMessage msg = new ChatMessage();
            // The layout is RIGHT only when op is exactly "out"; any other or missing value gives LEFT.
            msg.setLayoutType("out".equals(JSONUtil.getStringOrDefault(detailJson, "op"))
                    ? Constants.LayoutType.RIGHT : Constants.LayoutType.LEFT);
            msg.setMessageContentType(Constants.ContentType.REDENV);
            // id and the parsed creation time must be numeric strings, or Long.parseLong throws
            // NumberFormatException.
            msg.setMessageId(Long.parseLong(JSONUtil.getStringOrDefault(detailJson, "id")));
            msg.setCustomerId(JSONUtil.getStringOrDefault(detailJson, "customer_id"));
            msg.setKwyUserId(JSONUtil.getStringOrDefault(detailJson, "kwy_user_id"));
            // The server's content field becomes the message title.
            msg.setTitle(JSONUtil.getStringOrDefault(detailJson, "content"));
            // abs_createtime is read with the yyyy-MM-dd HH:mm:ss pattern.
            // TimeUtils.parseTimestamp converts it to a string, which is then parsed as a long.
            msg.setCreateTime(Long.parseLong(TimeUtils.parseTimestamp(JSONUtil.getStringOrDefault(detailJson,"abs_createtime"),"yyyy-MM-dd HH:mm:ss")));
            msg.setDataId(JSONUtil.getStringOrDefault(detailJson, "data_id"));
            // The status is a fixed label string, the same for every envelope built here.
            msg.setStatus("查看红包");
            message = msg;
        }
        return message;
    }

    public static class SendRedenvParams {
        public String customerId;
        public String title;
        public String price;
    }
}
