/*
 * Loads the tags attached to one customer. loadTagsOnCustomer posts the customer id and the
 * current user's tel from App to /Kapi/tagListOnCustomer. On errcode 0 it hands the parsed JSON to
 * parseTags, whose ArrayList of Tag becomes result. A missing response, an unreachable network and
 * malformed JSON set errorCode 1, 3 and 2 respectively, and the listener is notified from the
 * finally block in every case.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.model.Tag;
import com.torterex.kewuyou.net.HttpData;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;
import com.torterex.kewuyou.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取指定客户的所有标签Task
 */
public class GetAllTagsOnCustomerTask extends Task {

    public GetAllTagsOnCustomerTask(TaskListener listener) {
        super(listener);
    }

    public static class GetAllTagsOnCustomerParams {
        public String customerId;
    }

    @Override
    public void run() {
        loadTagsOnCustomer((GetAllTagsOnCustomerParams) input);
    }

    /**
     * Maps each element of "taglist" to a Tag, keeping id as objectId and tag_name as name, in the
     * server's order. getJSONArray throws JSONException when "taglist" is absent or not an array,
     * so a reply with errcode 0 but no list is reported as parse error code 2 rather than as an
     * empty result. An empty array yields an empty list.
     */
    private ArrayList<Tag> parseTags(JSONObject jsonObject) throws JSONException {
        JSONArray tagArray = jsonObject.getJSONArray("taglist");
        ArrayList<Tag> tagList = new ArrayList<>();
        for (int i = 0; i < tagArray.length(); i++) {
            Tag tag = new Tag();
            JSONObject childJsonObj = tagArray.getJSONObject(i);
            tag.objectId = JSONUtil.getStringOrDefault(childJsonObj, "id");
            tag.name = JSONUtil.getStringOrDefault(childJsonObj, "tag_name");
            tagList.add(tag);
        }
        return tagList;
    }

    private void loadTagsOnCustomer(GetAllTagsOnCustomerParams params) {
        List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
        paramsList.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        // The customer id goes out under the key "id"; tel identifies the logged-in user making
        // the request.
        paramsList.add(new BasicNameValuePair("id", params.customerId));
        HttpData httpData = HttpDataService.post("/Kapi/tagListOnCustomer",
                HttpDataService.signParams(paramsList));
        try {
            if (httpData != null && httpData.getData() != null) {
                JSONObject jsonObject = new JSONObject(new String(httpData.getData()));
                // A missing errcode reads as 0 through optInt and is treated as success, which
                // then requires "taglist" to be present.
                int errCode = jsonObject.optInt("errcode");
                if (errCode != 0) {
                    success = false;
                    errorCode = errCode;
                    errorMessage = jsonObject.optString("errmsg");
                } else {
                    success = true;
                    result = parseTags(jsonObject);
                }
            } else {
                if (httpData != null && httpData.getStatus().equals("-1")) {
                    success = false;
                    errorCode = 3;
                    errorMessage = "当前网络不可用，请检查网络设置";
                } else {
                    success = false;
                    errorCode = 1;
                    errorMessage = "无数据";
                }
            }
        } catch (JSONException e) {
            success = false;
            errorCode = 2;
            errorMessage = "数据解析异常";
        } finally {
            listener.onTaskFinished(this);
        }
    }

}
