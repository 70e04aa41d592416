/*
 * Loads one page of a single customer's past orders. run casts input to GetHistoryOrderTaskParams,
 * loadHistoryOrders posts tel, the customer id as id, page and page_size to
 * /Kapi/customerOrderList, and parseOrders maps the orderlist array into Order objects. Success,
 * server errors, missing network, empty replies and JSON failures are recorded in the inherited
 * success, errorCode, errorMessage and result fields, and after that onTaskFinished is called from
 * finally.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.model.Order;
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

public class GetHistoryOrderTask extends Task {
    public GetHistoryOrderTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        // input must be a GetHistoryOrderTaskParams. A null input fails on params.customerId
        // before the try block runs, so the listener is not called.
        GetHistoryOrderTaskParams params = (GetHistoryOrderTaskParams) input;
        loadHistoryOrders(params);
    }

    public static class GetHistoryOrderTaskParams {
        public String customerId;
        public String page;
        public String pageSize;
    }

    private void loadHistoryOrders(GetHistoryOrderTaskParams params) {
        List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        // The customer id is sent under the key id, the same key the tag lookup uses for a tag id.
        requestParams.add(new BasicNameValuePair("id", params.customerId));
        requestParams.add(new BasicNameValuePair("page", params.page));
        requestParams.add(new BasicNameValuePair("page_size", params.pageSize));
        HttpData httpData = HttpDataService.post("/Kapi/customerOrderList", HttpDataService.signParams(requestParams));

        try {
            if (httpData != null && httpData.getData() != null) {
                JSONObject responseJson = new JSONObject(new String(httpData.getData()));
                // optInt gives 0 for a missing errcode, which selects the success branch.
                int errorCode = responseJson.optInt("errcode");
                if (errorCode != 0) {
                    success = false;
                    this.errorCode = errorCode;
                    errorMessage = responseJson.optString("errmsg");
                } else {
                    // success is set before parsing. If parseOrders throws, the catch resets
                    // success to false and result keeps whatever value it had before.
                    success = true;
                    result = parseOrders(responseJson);
                }
            } else if (httpData != null && httpData.getStatus().equals("-1")) {
                // status "-1": no network connection
                success = false;
                errorCode = 3;
                errorMessage = "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
            } else {
                // errorCode 1 is the fallback for a null HttpData, or for an empty body with a
                // status other than "-1".
                success = false;
                errorCode = 1;
                errorMessage = "\u65e0\u6570\u636e";
            }
        } catch (JSONException e) {
            success = false;
            errorCode = 2;
            errorMessage = "\u6570\u636e\u89e3\u6790\u5f02\u5e38";
        } finally {
            // Called on the server-error, success, no-network, no-data and parse-failure paths
            // alike, after the fields for that path are written.
            listener.onTaskFinished(this);
        }
    }

    private List<Order> parseOrders(JSONObject responseJson) throws JSONException {
        // Returns an empty list, not null, when orderlist is absent, so callers can iterate
        // without a null check.
        List<Order> orders = new ArrayList<Order>();
        if (responseJson.has("orderlist")) {
            JSONArray orderlistJSON = responseJson.getJSONArray("orderlist");
            for (int i = 0; i < orderlistJSON.length(); i++) {
                JSONObject orderJSON = orderlistJSON.getJSONObject(i);
                Order order = new Order();
                // All ten fields are copied as strings. price and original_price are not parsed as
                // numbers here, so formatting and arithmetic are left to the caller.
                order.objectId = JSONUtil.getStringOrDefault(orderJSON, "id");
                order.orderNo = JSONUtil.getStringOrDefault(orderJSON, "no");
                order.orderTitle = JSONUtil.getStringOrDefault(orderJSON, "order_title");
                order.status = JSONUtil.getStringOrDefault(orderJSON, "status");
                order.createTime = JSONUtil.getStringOrDefault(orderJSON, "create_time");
                order.payMethod = JSONUtil.getStringOrDefault(orderJSON, "pay_method");
                order.payStatus = JSONUtil.getStringOrDefault(orderJSON, "pay_status");
                order.price = JSONUtil.getStringOrDefault(orderJSON, "price");
                order.originalPrice = JSONUtil.getStringOrDefault(orderJSON, "original_price");
                order.type = JSONUtil.getStringOrDefault(orderJSON, "type");

                // Orders keep the array's order from the reply.
                orders.add(order);
            }
        }
        return orders;
    }
}
