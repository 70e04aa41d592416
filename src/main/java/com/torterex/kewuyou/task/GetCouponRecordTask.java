/*
 * Loads one page of the current user's coupon usage records from /Kapi/couponDetail.
 * loadCouponRecords sends the tel from App with page and page_size from GetCouponRecordParams. On
 * errcode 0, parseRecords turns the "list" array into CouponRecord objects that become result.
 * Otherwise the usual codes apply (3 for no body with status "-1", 1 for other missing replies, 2
 * for malformed JSON), and the listener is notified from finally.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.model.CouponRecord;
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
 * 获取消费券使用明细Task
 */
public class GetCouponRecordTask extends Task {

    public GetCouponRecordTask(TaskListener listener) {
        super(listener);
    }

    public static class GetCouponRecordParams {
        public String page;
        public String pageSize;
    }

    @Override
    public void run() {
        loadCouponRecords((GetCouponRecordParams) input);
    }

    /**
     * An absent "list" key gives an empty list rather than null, unlike the coupon list task;
     * elements keep the server's order.
     */
    private List<CouponRecord> parseRecords(JSONObject jsonObject) throws JSONException {
        List<CouponRecord> recordList = new ArrayList<>();
        if (jsonObject.has("list")) {
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject childObj = jsonArray.getJSONObject(i);
                CouponRecord record = new CouponRecord();
                record.objectId = JSONUtil.getStringOrDefault(childObj, "id");
                // Record fields are reused for other meanings: title holds the coupon name,
                // content the creation time and code the price, so display code must follow this
                // mapping.
                record.title = JSONUtil.getStringOrDefault(childObj, "name");
                record.content = JSONUtil.getStringOrDefault(childObj, "create_time");
                record.code = JSONUtil.getStringOrDefault(childObj, "price");
                recordList.add(record);
            }
        }
        return recordList;
    }

    private void loadCouponRecords(GetCouponRecordParams params) {
        List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
        paramsList.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        // page and page_size are always added, even when null or empty, unlike the optional paging
        // in the chat list request.
        paramsList.add(new BasicNameValuePair("page", params.page));
        paramsList.add(new BasicNameValuePair("page_size", params.pageSize));
        HttpData httpData = HttpDataService.post("/Kapi/couponDetail",
                HttpDataService.signParams(paramsList));
        try {
            if (httpData != null && httpData.getData() != null) {
                JSONObject jsonObject = new JSONObject(new String(httpData.getData()));
                // A missing errcode reads as 0 through optInt and counts as success, which then
                // yields an empty list if "list" is also absent.
                int errCode = jsonObject.optInt("errcode");
                if (errCode != 0) {
                    success = false;
                    errorCode = errCode;
                    errorMessage = jsonObject.optString("errmsg");
                } else {
                    success = true;
                    result = parseRecords(jsonObject);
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
