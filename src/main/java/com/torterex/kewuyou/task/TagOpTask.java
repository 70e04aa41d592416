/*
 * Performs a tag operation on the server, chosen by op for the given id. run casts input to
 * TagOpParams. tagOperate always sends tel, id and op, adds name and customer_ids only when
 * present, posts the signed form, and maps the reply to success, errorCode and errorMessage. The
 * listener is notified from finally after those fields are set.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.net.HttpData;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;
import com.torterex.kewuyou.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TagOpTask extends Task {

    public TagOpTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        tagOperate((TagOpParams) input);
    }

    private void tagOperate(TagOpParams params) {

        List<NameValuePair> oparams = new ArrayList<NameValuePair>();
        oparams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        oparams.add(new BasicNameValuePair("id", params.id));
        oparams.add(new BasicNameValuePair("op", params.op));
        // name is left out whenever StringUtils.isEmpty reports it empty.
        if (!StringUtils.isEmpty(params.name)) {
            oparams.add(new BasicNameValuePair("name", params.name));
        }
        // customerIds is tested only for null, unlike name: an empty string is still sent as
        // customer_ids="", while null leaves the key out.
        if (params.customerIds != null) {
            oparams.add(new BasicNameValuePair("customer_ids", params.customerIds));
        }
        HttpData hd = HttpDataService.post("/Kapi/tagOp", HttpDataService.signParams(oparams));
            try {
                // A missing body with status "-1" gives code 3, any other missing body gives code
                // 1, and a body that is not a JSON object gives code 2.
                if (hd != null && hd.getData() != null) {
                    JSONObject json = new JSONObject(new String(hd.getData()));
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
                listener.onTaskFinished(this);
            }
    }

    /**
     * A plain holder that the caller fills and passes as the task's input; name and customerIds
     * are optional.
     */
    public static class TagOpParams {
        public String id;
        public String op;
        public String name;
        public String customerIds;
    }
}
