/*
 * Loads the current user's coupon list and totals from /Kapi/couponlist, optionally narrowed by a
 * type. loadCouponList sends the tel from App and, on errcode 0, calls parseCouponData. That
 * method fills a GetCouponListData with the Coupon list and a CouponStatistics summary, which
 * becomes result. Failures use code 3 for no body with status "-1", 1 for other missing replies, 2
 * for malformed JSON, and otherwise the server's errcode. The listener is notified from finally.
 */
package com.torterex.kewuyou.task;

import android.text.TextUtils;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.model.Coupon;
import com.torterex.kewuyou.model.CouponStatistics;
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
 * 获取消费券列表Task
 */
public class GetCouponListTask extends Task {

    public GetCouponListTask(TaskListener listener) {
        super(listener);
    }

    public static class GetCouponListParams {
        public String type;
    }

    /**
     * A non-static inner class, so each instance holds a reference to the enclosing task. Either
     * field may be null when the reply omitted the matching key.
     */
    public class GetCouponListData {
        public List<Coupon> coupons;
        public CouponStatistics statistics;
    }

    @Override
    public void run() {
        loadCouponList((GetCouponListParams) input);
    }

    private GetCouponListData parseCouponData(JSONObject jsonObject) throws JSONException {
        GetCouponListData data = new GetCouponListData();
        // coupons is set only when "couponlist" is present; an absent key leaves it null while an
        // empty array gives an empty list, so callers must handle both.
        if (jsonObject.has("couponlist")) {
            List<Coupon> couponList = new ArrayList<>();
            JSONArray jsonArray = jsonObject.getJSONArray("couponlist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject childObj = jsonArray.getJSONObject(i);
                Coupon coupon = new Coupon();
                // Every coupon field is kept as the raw string from the reply; price, limits and
                // counts are not converted to numbers.
                coupon.id = JSONUtil.getStringOrDefault(childObj, "id");
                coupon.name = JSONUtil.getStringOrDefault(childObj, "name");
                coupon.price = JSONUtil.getStringOrDefault(childObj, "price");
                coupon.priceLimit = JSONUtil.getStringOrDefault(childObj, "price_limit");
                coupon.used = JSONUtil.getStringOrDefault(childObj, "used");
                coupon.validTime = JSONUtil.getStringOrDefault(childObj, "validtime");
                coupon.grant = JSONUtil.getStringOrDefault(childObj, "grant");
                coupon.total = JSONUtil.getStringOrDefault(childObj, "total");
                coupon.type = JSONUtil.getStringOrDefault(childObj, "type");
                couponList.add(coupon);
            }
            data.coupons = couponList;
        }
        // has() checks only that the key exists; if "total" is present but is not an object,
        // getJSONObject throws and the whole reply is reported as parse error code 2.
        if (jsonObject.has("total")) {
            CouponStatistics statistics = new CouponStatistics();
            JSONObject childObj = jsonObject.getJSONObject("total");
            statistics.totalPrice = JSONUtil.getStringOrDefault(childObj, "total_price");
            statistics.grant = JSONUtil.getStringOrDefault(childObj, "grant");
            statistics.used = JSONUtil.getStringOrDefault(childObj, "used");
            statistics.unused = JSONUtil.getStringOrDefault(childObj, "unused");
            data.statistics = statistics;
        }
        return data;
    }

    private void loadCouponList(GetCouponListParams params) {
        List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
        paramsList.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        // A null or empty type is left out of the request rather than sent blank, so the server
        // receives no filter.
        if (!TextUtils.isEmpty(params.type))
            paramsList.add(new BasicNameValuePair("type", params.type));
        HttpData httpData = HttpDataService.post("/Kapi/couponlist",
                HttpDataService.signParams(paramsList));
        try {
            if (httpData != null && httpData.getData() != null) {
                JSONObject jsonObject = new JSONObject(new String(httpData.getData()));
                // A missing errcode reads as 0 through optInt and is treated as success, even if
                // neither couponlist nor total follows.
                int errCode = jsonObject.optInt("errcode");
                if (errCode != 0) {
                    success = false;
                    errorCode = errCode;
                    errorMessage = jsonObject.optString("errmsg");
                } else {
                    success = true;
                    result = parseCouponData(jsonObject);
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
