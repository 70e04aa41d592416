/*
 * Requests a cash withdrawal for the app's stored phone number, with an optional price. The reply
 * is mapped onto success, errorCode and errorMessage, and a WithDrawData result is built from it
 * on both outcomes. run casts the input to WithDrawParams and calls withDraw, which always ends by
 * notifying the listener.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.net.HttpData;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;
import com.torterex.kewuyou.util.JSONUtil;
import com.torterex.kewuyou.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawTask extends Task {

    public WithDrawTask(TaskListener listener) {
        super(listener);
    }

    /**
     * Only keys present in the reply are copied. An absent "code" or "price" stays null rather
     * than becoming a default.
     */
    private WithDrawData parseWithDrawData(JSONObject data) {
        WithDrawData withdrawData = new WithDrawData();
        if (data.has("code")) {
            withdrawData.code = JSONUtil.getStringOrDefault(data, "code");
        }
        if (data.has("price")) {
            withdrawData.price = JSONUtil.getStringOrDefault(data, "price");
        }

        return withdrawData;
    }

    private void withDraw(WithDrawParams params) {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        // An empty price is left out entirely, so the request then carries only tel.
        if (!StringUtils.isEmpty(params.price)) {
            nvps.add(new BasicNameValuePair("price", params.price));
        }

        HttpData data = HttpDataService.post("/Kapi/withdrawCash", HttpDataService.signParams(nvps));
        try {
            if (data != null && data.getData() != null) {
                JSONObject jsonObject = new JSONObject(new String(data.getData()));
                int errorCode = jsonObject.optInt("errcode");
                // On both branches, errmsg is kept and a WithDrawData is built. A caller can
                // therefore read code and price after a failure as well as after a success.
                if (errorCode != 0) {
                    this.success = false;
                    this.errorCode = errorCode;
                    this.errorMessage = jsonObject.optString("errmsg");
                    this.result = parseWithDrawData(jsonObject);
                } else {
                    this.success = true;
                    this.errorMessage = jsonObject.optString("errmsg");
                    this.result = parseWithDrawData(jsonObject);
                }
            } else if (data != null && data.getStatus().equals("-1")) {
                // Locally, 3 means no body with status "-1", 1 means no data (including a null
                // HttpData), and 2 means a parse failure. None of these sets a result.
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
            listener.onTaskFinished(this);
        }
    }

    @Override
    public void run() {
        WithDrawParams params = (WithDrawParams) input;
        withDraw(params);
    }

    /**
     * Both fields are copied as strings straight from the reply.
     */
    public static class WithDrawData {
        public String price;
        public String code;
    }

    /**
     * price is optional. Leave it empty to send no price.
     */
    public static class WithDrawParams {
        public String price;
    }
}
