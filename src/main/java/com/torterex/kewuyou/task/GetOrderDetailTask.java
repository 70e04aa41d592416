/*
 * Posts a phone number and an order id to "/Kapi/orderDetail" and parses the reply into an
 * OrderDetailData. That object holds the order with its product lines, the available operations
 * and the shop's name and phone. run casts the task input to OrderDetailParams. requestOrderDetail
 * sets the inherited success, errorCode, errorMessage and result fields and calls the listener in
 * finally, and parseOrderDetail runs only when errcode is 0.
 */
package com.torterex.kewuyou.task;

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

/**
 * 获取订单详情
 */
public class GetOrderDetailTask extends Task {

    public GetOrderDetailTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        // input must be an OrderDetailParams; any other type fails the cast before the request is
        // made, and the listener is not called.
        requestOrderDetail((OrderDetailParams) input);
    }

    private void requestOrderDetail(OrderDetailParams params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("tel", params.tel));
        // params.orderId is sent under the key "id".
        pairs.add(new BasicNameValuePair("id", params.orderId));
        HttpData httpData = HttpDataService.post("/Kapi/orderDetail", HttpDataService.signParams(pairs));
        try {
            if (httpData != null && httpData.getData() != null) {
                JSONObject json = new JSONObject(new String(httpData.getData()));
                // A missing errcode reads as 0 through optInt and counts as success. The local
                // variable shadows the inherited field, hence this.errorCode below.
                int errorCode = json.optInt("errcode");
                if (errorCode != 0) {
                    success = false;
                    this.errorCode = errorCode;
                    errorMessage = json.optString("errmsg");
                } else {
                    success = true;
                    result = parseOrderDetail(json);
                }
            } else {
                // When httpData is null, the null check skips getStatus and code 1 is set. Status
                // "-1" with no body gives code 3.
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
            // Besides setting code 2, this task prints the stack trace of the parse failure.
            e.printStackTrace();
        } finally {
            // In finally, so the listener is called after success, a server error code, a missing
            // reply or a parse failure.
            listener.onTaskFinished(this);
        }
    }

    /**
     * Declared to return Object, but whenever it returns it returns an OrderDetailData, so a
     * listener must cast result to that type.
     */
    private Object parseOrderDetail(JSONObject json) throws JSONException {
        OrderDetailData orderDetailData = new OrderDetailData();

        // With no "order" key, order stays null and proList stays empty, since product lines are
        // read only from inside the order object.
        if (json.has("order")) {
            JSONObject orderJson = json.getJSONObject("order");
            // Each Order field is filled from its own reply key, for example "no" into orderNo and
            // "order_title" into orderTitle.
            Order order = new Order();
            order.id = JSONUtil.getStringOrDefault(orderJson, "id");
            order.orderNo = JSONUtil.getStringOrDefault(orderJson, "no");
            order.orderTitle = JSONUtil.getStringOrDefault(orderJson, "order_title");
            order.status = JSONUtil.getStringOrDefault(orderJson, "status");
            order.createTime = JSONUtil.getStringOrDefault(orderJson, "create_time");
            order.payMethod = JSONUtil.getStringOrDefault(orderJson, "pay_method");
            order.payStatus = JSONUtil.getStringOrDefault(orderJson, "pay_status");
            order.price = JSONUtil.getStringOrDefault(orderJson, "price");
            order.type = JSONUtil.getStringOrDefault(orderJson, "type");
            order.preorderTime = JSONUtil.getStringOrDefault(orderJson, "preorder_time");
            order.customerName = JSONUtil.getStringOrDefault(orderJson, "customer_name");
            order.customerTel = JSONUtil.getStringOrDefault(orderJson, "customer_tel");
            order.customerAddress = JSONUtil.getStringOrDefault(orderJson, "customer_address");
            order.customerRemark = JSONUtil.getStringOrDefault(orderJson, "customer_remark");
            order.deliveryPrice = JSONUtil.getStringOrDefault(orderJson, "delivery_price");
            order.couponPrice = JSONUtil.getStringOrDefault(orderJson, "coupon_price");
            order.scoreDiscountPrice = JSONUtil.getStringOrDefault(orderJson, "score_discount_price");
            order.originalPrice = JSONUtil.getStringOrDefault(orderJson, "original_price");
            order.lat = JSONUtil.getStringOrDefault(orderJson, "lat");
            order.lng = JSONUtil.getStringOrDefault(orderJson, "lng");
            order.couponName = JSONUtil.getStringOrDefault(orderJson, "coupon_name");
            order.randomDiscount = JSONUtil.getStringOrDefault(orderJson, "random_discount");
            order.commissionPrice = JSONUtil.getStringOrDefault(orderJson, "commission_price");
            order.commissionRate = JSONUtil.getStringOrDefault(orderJson, "commission_rate");
            orderDetailData.order = order;

            // prolist is nested in the order object, yet its entries go to orderDetailData.proList
            // rather than onto the Order.
            if (orderJson.has("prolist")) {
                JSONArray proListArray = orderJson.getJSONArray("prolist");
                for (int i = 0; i < proListArray.length(); ++i) {
                    JSONObject proListJson = proListArray.getJSONObject(i);
                    ProList proList = new ProList();
                    proList.id = JSONUtil.getStringOrDefault(proListJson, "id");
                    proList.name = JSONUtil.getStringOrDefault(proListJson, "name");
                    proList.num = JSONUtil.getStringOrDefault(proListJson, "num");
                    proList.price = JSONUtil.getStringOrDefault(proListJson, "price");
                    proList.picUrl = JSONUtil.getStringOrDefault(proListJson, "pic_url");
                    orderDetailData.proList.add(proList);
                }
            }
        }

        // operation_list and shop are top-level keys, read whether or not order was present.
        if (json.has("operation_list")) {
            JSONArray operationArray = json.getJSONArray("operation_list");
            for (int i = 0; i < operationArray.length(); ++i) {
                JSONObject operationJson = operationArray.getJSONObject(i);
                Operation operation = new Operation();
                operation.name = JSONUtil.getStringOrDefault(operationJson, "name");
                operation.linkUrl = JSONUtil.getStringOrDefault(operationJson, "link_url");
                orderDetailData.operations.add(operation);
            }
        }

        if (json.has("shop")) {
            JSONObject shopJson = json.getJSONObject("shop");
            Shop shop = new Shop();
            shop.name = JSONUtil.getStringOrDefault(shopJson, "name");
            shop.tel = JSONUtil.getStringOrDefault(shopJson, "tel");
            orderDetailData.shop = shop;
        }
        return orderDetailData;
    }

    /**
     * The lists start empty so they can be iterated when sections are missing; order and shop stay
     * null when absent.
     */
    public static class OrderDetailData {
        public Order order;
        public List<ProList> proList = new ArrayList<ProList>();
        public List<Operation> operations = new ArrayList<Operation>();
        public Shop shop;
    }

    /**
     * This is the task input; tel and orderId become the "tel" and "id" request parameters.
     */
    public static class OrderDetailParams {
        public String tel;
        public String orderId;
    }


    /**
     * This Shop is separate from GetIndexDataTask.Shop and holds only a name and a phone number.
     */
    public static class Shop {
        public String tel;
        public String name;
    }

    public static class Operation {
        public String name;
        public String linkUrl;
    }

    /**
     * Each instance is one product line of the order; num and price stay strings as read from the
     * reply.
     */
    public static class ProList {
        public String id;
        public String name;
        public String num;
        public String price;
        public String picUrl;
    }
}
