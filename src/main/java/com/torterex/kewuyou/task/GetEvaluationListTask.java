/*
 * Loads one page of evaluations filtered by type. run casts input to GetEvaluationListParams,
 * loadEvaluations posts tel, type, page and page_size to /Kapi/evaluationList, and
 * parseEvaluations maps the evaluationlist array to Evaluate objects. The outcome goes into the
 * inherited success, errorCode, errorMessage and result fields, and onTaskFinished runs from
 * finally on every handled path.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.model.Evaluate;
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

public class GetEvaluationListTask extends Task {
    public GetEvaluationListTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        // input must be a GetEvaluationListParams. A null input fails on params.type before the
        // try block, so onTaskFinished is not reached.
        GetEvaluationListParams params = (GetEvaluationListParams) input;
        loadEvaluations(params);
    }

    /**
     * All three values are forwarded as strings, with no defaults or checks.
     */
    public static class GetEvaluationListParams {
        public String type;
        public String page;
        public String pageSize;
    }

    private void loadEvaluations(GetEvaluationListParams params) {
        List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        requestParams.add(new BasicNameValuePair("type", params.type));
        requestParams.add(new BasicNameValuePair("page", params.page));
        requestParams.add(new BasicNameValuePair("page_size", params.pageSize));
        HttpData httpData = HttpDataService.post("/Kapi/evaluationList", HttpDataService.signParams(requestParams));

        try {
            if (httpData != null && httpData.getData() != null) {
                JSONObject responseJson = new JSONObject(new String(httpData.getData()));
                // optInt reads a missing errcode as 0, which counts as success.
                int errorCode = responseJson.optInt("errcode");
                if (errorCode != 0) {
                    success = false;
                    this.errorCode = errorCode;
                    errorMessage = responseJson.optString("errmsg");
                } else {
                    // success is set before parsing. If parseEvaluations throws, the catch resets
                    // success to false and result is not assigned.
                    success = true;
                    result = parseEvaluations(responseJson);
                }
            } else if (httpData != null && httpData.getStatus().equals("-1")) {
                // status "-1": no network connection
                success = false;
                errorCode = 3;
                errorMessage = "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
            } else {
                // errorCode 1 means either no HttpData at all, or no body and a status other than
                // "-1".
                success = false;
                errorCode = 1;
                errorMessage = "\u65e0\u6570\u636e";
            }
        } catch (JSONException e) {
            // Because the list key is checked with has before it is read, this is reached through
            // the JSONObject constructor or through getJSONObject on an array entry that is not an
            // object.
            success = false;
            errorCode = 2;
            errorMessage = "\u6570\u636e\u89e3\u6790\u5f02\u5e38";
        } finally {
            listener.onTaskFinished(this);
        }
    }

    private List<Evaluate> parseEvaluations(JSONObject responseJson) throws JSONException {
        // The list is created before the key check, so a reply without evaluationlist still gives
        // an empty list, never null.
        List<Evaluate> evaluates = new ArrayList<Evaluate>();
        if (responseJson.has("evaluationlist")) {
            JSONArray evaluationListJSON = responseJson.getJSONArray("evaluationlist");
            for (int i = 0; i < evaluationListJSON.length(); i++) {
                JSONObject evalJSON = evaluationListJSON.getJSONObject(i);
                Evaluate eval = new Evaluate();
                // Each entry is copied field by field with JSONUtil.getStringOrDefault. The key on
                // each line, not the field name, decides what that Evaluate field holds.
                eval.objectId = JSONUtil.getStringOrDefault(evalJSON, "id");
                eval.reply = JSONUtil.getStringOrDefault(evalJSON, "comment");
                eval.content = JSONUtil.getStringOrDefault(evalJSON, "customer_id");
                eval.score = JSONUtil.getStringOrDefault(evalJSON, "evaluate_time");
                eval.createTime = JSONUtil.getStringOrDefault(evalJSON, "nickname");
                eval.imageUrl = JSONUtil.getStringOrDefault(evalJSON, "pic_url");

                // Entries keep the array's order, so the list follows the server's order for the
                // page.
                evaluates.add(eval);
            }
        }

        return evaluates;
    }
}
