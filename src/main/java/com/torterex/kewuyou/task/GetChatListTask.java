/*
 * Fetches one page of a chat conversation from /Kapi/interactive and turns it into ChatMessage
 * objects for the chat widget. loadChatList builds the signed request and, on errcode 0, passes
 * the reply to parseChatMessages, whose list becomes result. parseChatMessages walks the "list"
 * array backwards and builds one ChatMessage for each entry whose type it recognises, picking the
 * ContentType and the constructor overload by that type. The listener is notified from the finally
 * block whatever happens.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.modules.message.Constants;
import com.torterex.kewuyou.net.HttpData;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;
import com.torterex.kewuyou.util.JSONUtil;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.util.TimeUtils;
import com.torterex.kewuyou.widget.chat.model.ChatMessage;
import com.torterex.kewuyou.widget.chat.model.Product;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取聊天列表 Task
 */
public class GetChatListTask extends Task {

    /**
     * All request values are strings sent as given; chatId goes out as "id", and the four paging
     * fields are optional.
     */
    public static class GetChatListParams {
        public String chatId;
        public String tel;
        public String page;
        public String pageSize;
        public String pageFrom;
        public String pageTo;
    }

    public GetChatListTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        loadChatList((GetChatListParams) input);
    }

    /**
     * Any JSONException inside the loop, such as an entry without a "data" object, aborts the
     * whole parse, so one bad entry makes the entire page report a parse failure instead of a
     * partial list.
     */
    private List<ChatMessage> parseChatMessages(JSONObject jsonObject) throws JSONException {
        JSONArray dataArray = jsonObject.getJSONArray("list");
        // Because the loop below runs from the last index down, the list comes out in the reverse
        // of the server's order: an array [a, b, c] yields [c, b, a].
        List<ChatMessage> chatList = new ArrayList<>();
        //倒序遍历
        for (int i = dataArray.length() - 1; i >= 0; i--) {
            JSONObject childObject = dataArray.getJSONObject(i);
            //唯一messageId
            long messageId = Long.parseLong(JSONUtil.getStringOrDefault(childObject, "id"));
            //自己
            String selfId = App.getInstance().getUserId();
            //对方
            String opId = JSONUtil.getStringOrDefault(childObject, "customer_id");
            // kwy_customer_id and kwy_user_id are read alongside customer_id and passed unchanged
            // into every ChatMessage, whatever its type.
            String kwyOpId = JSONUtil.getStringOrDefault(childObject, "kwy_customer_id");
            String kwyUserId = JSONUtil.getStringOrDefault(childObject, "kwy_user_id");
            String op = JSONUtil.getStringOrDefault(childObject, "op");
            //in: 0, 其他: 1
            int layoutType = "in".equals(op) ? Constants.LayoutType.LEFT : Constants.LayoutType.RIGHT;
            String type = JSONUtil.getStringOrDefault(childObject, "type");
            // data_id is passed to every ChatMessage regardless of type, not only to orders.
            String productOrRechargeId = JSONUtil.getStringOrDefault(childObject, "data_id");
            //时间日期
            long timestamp = Long.parseLong(TimeUtils.parseTimestamp(
                    JSONUtil.getStringOrDefault(childObject, "abs_createtime"), "yyyy-MM-dd HH:mm:ss"));

            //解析子Data
            JSONObject dataObj = childObject.getJSONObject("data");
            // An entry whose type matches no case below builds nothing and is skipped, so the
            // returned list can hold fewer messages than the server array.
            ChatMessage chatMessage;
            // The Constants.ContentType passed to ChatMessage marks the kind.
            switch (type) {
                // Text reads only title from data, and its send state is fixed to SUCCESS for
                // every message loaded here.
                case "text":
                    String txtContent = JSONUtil.getStringOrDefault(dataObj, "title");
                    chatMessage = new ChatMessage(messageId, selfId, opId, kwyOpId, kwyUserId, productOrRechargeId, timestamp,
                            layoutType, Constants.ContentType.TEXT, Constants.SendState.SUCCESS, txtContent);
                    chatList.add(chatMessage);
                    break;
                case "order":
                    //解析子Data - 解析商品
                    List<Product> productList = new ArrayList<>();
                    // getJSONArray requires order_prolist; an order without it raises
                    // JSONException and fails the whole page.
                    JSONArray productArr = dataObj.getJSONArray("order_prolist");
                    for (int n = 0; n < productArr.length(); n++) {
                        JSONObject jsonProduct = productArr.getJSONObject(n);
                        Product product = new Product();
                        product.setProductId(JSONUtil.getStringOrDefault(jsonProduct, "id"));
                        product.setName(JSONUtil.getStringOrDefault(jsonProduct, "name"));
                        product.setNum(JSONUtil.getStringOrDefault(jsonProduct, "num"));
                        product.setPrice(JSONUtil.getStringOrDefault(jsonProduct, "price"));
                        // Each product carries its message id as a string, linking it to the
                        // ChatMessage built below.
                        product.setMessageId(String.valueOf(messageId));
                        productList.add(product);
                    }
                    //标题
                    String tilteContent = JSONUtil.getStringOrDefault(dataObj, "title");
                    //订单状态
                    String orderStatus = JSONUtil.getStringOrDefault(dataObj, "order_status");
                    //付款方式
                    String payMethod = JSONUtil.getStringOrDefault(dataObj, "pay_method");
                    //价格(总金额)
                    String totalMoney = JSONUtil.getStringOrDefault(dataObj, "price");
                    // The order overload takes title, total, status, pay method and products in
                    // that order; the other kinds use overloads with different argument orders, so
                    // check the order when adding fields.
                    chatMessage = new ChatMessage(messageId, selfId, opId, kwyOpId, kwyUserId, productOrRechargeId, timestamp,
                            layoutType, Constants.ContentType.ORDER, tilteContent, totalMoney, orderStatus, payMethod, productList);
                    chatList.add(chatMessage);
                    break;
                case "scan":
                    // tilteContent, totalMoney and payMethod were declared in the order case; a
                    // switch body shares one scope, so later cases reuse them, and each case
                    // assigns them before reading.
                    tilteContent = JSONUtil.getStringOrDefault(dataObj, "title");
                    totalMoney = JSONUtil.getStringOrDefault(dataObj, "price");
                    payMethod = JSONUtil.getStringOrDefault(dataObj, "pay_method");
                    // Scan and swipe pass the total before the title, the reverse of the order and
                    // redenv overloads.
                    chatMessage = new ChatMessage(messageId, selfId, opId, kwyOpId, kwyUserId, productOrRechargeId, timestamp,
                            layoutType, Constants.ContentType.SCAN, totalMoney, tilteContent, payMethod);
                    chatList.add(chatMessage);
                    break;
                case "swipe":
                    tilteContent = JSONUtil.getStringOrDefault(dataObj, "title");
                    totalMoney = JSONUtil.getStringOrDefault(dataObj, "price");
                    payMethod = JSONUtil.getStringOrDefault(dataObj, "pay_method");
                    chatMessage = new ChatMessage(messageId, selfId, opId, kwyOpId, kwyUserId, productOrRechargeId, timestamp,
                            layoutType, Constants.ContentType.SWIPE, totalMoney, tilteContent, payMethod);
                    chatList.add(chatMessage);
                    break;
                case "redenv":
                    tilteContent = JSONUtil.getStringOrDefault(dataObj, "title");
                    totalMoney = JSONUtil.getStringOrDefault(dataObj, "price");
                    // Red envelopes read no pay method and pass title, then total, with
                    // SendState.SUCCESS last.
                    chatMessage = new ChatMessage(messageId, selfId, opId, kwyOpId, kwyUserId, productOrRechargeId, timestamp,
                            layoutType, Constants.ContentType.REDENV, tilteContent, totalMoney, Constants.SendState.SUCCESS);
                    chatList.add(chatMessage);
                    break;
                case "coupon":
                    tilteContent = JSONUtil.getStringOrDefault(dataObj, "title");
                    totalMoney = JSONUtil.getStringOrDefault(dataObj, "price");
                    // Coupons put SendState.SUCCESS before title and total, yet another argument
                    // order.
                    chatMessage = new ChatMessage(messageId, selfId, opId, kwyOpId, kwyUserId, productOrRechargeId, timestamp,
                            layoutType, Constants.ContentType.COUPON, Constants.SendState.SUCCESS, tilteContent, totalMoney);
                    chatList.add(chatMessage);
                    break;
            }
        }
        return chatList;
    }

    private void loadChatList(GetChatListParams params) {
        List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
        paramsList.add(new BasicNameValuePair("id", params.chatId));
        // tel comes from the params here, not from App as in most of the other tasks.
        paramsList.add(new BasicNameValuePair("tel", params.tel));
        // Each paging field is added only when StringUtils.isEmpty is false, so a null or empty
        // value is left out of the request rather than sent blank.
        if (!StringUtils.isEmpty(params.page)) paramsList.add(new BasicNameValuePair("page", params.page));
        if (!StringUtils.isEmpty(params.pageSize)) paramsList.add(new BasicNameValuePair("page_size", params.pageSize));
        if (!StringUtils.isEmpty(params.pageFrom)) paramsList.add(new BasicNameValuePair("page_from", params.pageFrom));
        if (!StringUtils.isEmpty(params.pageTo)) paramsList.add(new BasicNameValuePair("page_to", params.pageTo));
        HttpData httpData = HttpDataService.post("/Kapi/interactive",
                HttpDataService.signParams(paramsList));

        try {
            if (httpData != null && httpData.getData() != null) {
                JSONObject jsonObject = new JSONObject(new String(httpData.getData()));
                // A missing errcode reads as 0 through optInt and is treated as success.
                int errCode = jsonObject.optInt("errcode");
                if (errCode != 0) {
                    success = false;
                    errorCode = errCode;
                    errorMessage = jsonObject.optString("errmsg");
                } else {
                    success = true;
                    result = parseChatMessages(jsonObject);
                }
            } else {
                // These fallback branches and the catch below set only success and errorMessage;
                // errorCode is not assigned, so it keeps whatever value it held before.
                if (httpData != null && httpData.getStatus().equals("-1")) {
                    success = false;
                    errorMessage = "当前网络不可用，请检查网络设置";
                } else {
                    success = false;
                    errorMessage = "无数据";
                }
            }
        } catch (JSONException e) {
            success = false;
            errorMessage = "数据解析异常";
        } finally {
            listener.onTaskFinished(this);
        }
    }


}
