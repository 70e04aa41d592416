/*
 * Posts the stored phone number to "/Kapi/more" and parses the reply's "list" array into Function
 * entries. run ignores the task input. requestMoreFunctions sets the inherited success, errorCode,
 * errorMessage and result fields, and it notifies the listener in finally once those fields are
 * set.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取更多功能
 */
public class GetMoreFunctionTask extends Task {

    public GetMoreFunctionTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        // The input is passed along but never read.
        requestMoreFunctions(input);
    }

    private void requestMoreFunctions(Object params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // The phone number comes from the App singleton, not the task input, so whatever App holds
        // at run time is sent.
        pairs.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        HttpData httpData = HttpDataService.post("/Kapi/more", HttpDataService.signParams(pairs));
        try {
            if (httpData != null && httpData.getData() != null) {
                JSONObject json = new JSONObject(new String(httpData.getData()));
                // optInt gives 0 for a missing errcode, so such a reply counts as success. The
                // local variable shadows the inherited field.
                int errorCode = json.optInt("errcode");
                if (errorCode != 0) {
                    success = false;
                    this.errorCode = errorCode;
                    errorMessage = json.optString("errmsg");
                } else {
                    success = true;
                    result = parseFunctionList(json);
                }
            } else {
                // These are the same fallback codes as the other tasks: 3 for status "-1", and 1
                // for a null reply or a null body.
                if (httpData != null && httpData.getStatus().equals("-1")) {
                    errorCode = 3;
                    errorMessage = "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
                } else {
                    errorCode = 1;
                    errorMessage = "\u65e0\u6570\u636e";
                }
                success = false;
            }
        } catch (JSONException e) {
            errorCode = 2;
            errorMessage = "\u6570\u636e\u89e3\u6790\u5f02\u5e38";
            success = false;
        } finally {
            // This runs after every branch above, including a JSON parse failure.
            listener.onTaskFinished(this);
        }
    }

    /**
     * Returns null, not an empty list, when the reply has no "list" key, so result can be null
     * while success is true. An empty array gives an empty list.
     */
    private List<Function> parseFunctionList(JSONObject json) throws JSONException {
        List<Function> functions = null;
        if (json.has("list")) {
            functions = new ArrayList<Function>();
            JSONArray jsonArray = json.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject functionJson = jsonArray.getJSONObject(i);
                Function function = new Function();
                function.name = JSONUtil.getStringOrDefault(functionJson, "name");
                function.linkUrl = JSONUtil.getStringOrDefault(functionJson, "link_url");
                function.picUrl = JSONUtil.getStringOrDefault(functionJson, "pic_url");
                functions.add(function);
            }
        }
        return functions;
    }

    /**
     * This is a non-static inner class, so each instance is tied to this task and is created from
     * instance code such as parseFunctionList.
     */
    public class Function {
        public String name;
        public String picUrl;
        public String linkUrl;
    }
}
