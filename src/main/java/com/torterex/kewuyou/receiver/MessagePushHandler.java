/*
 * Routes each push payload (a JSON string) to the right on-screen and background reactions, chosen
 * by its "type" field. "order", "micro"/"scan" and other types each either tell an open chat
 * screen for the same customer that a message arrived, or raise a notification broadcast and
 * record a Notify row. The handler then fetches newer chat messages from the server, starting
 * after the newest one stored locally. When auto-print is on, it either broadcasts the pushed
 * order for printing or fetches the order detail and prints receipts over Bluetooth itself. Both
 * server fetches report back through onTaskFinished, which tells them apart by the task's "what"
 * code: 6 for order detail, 121 for the chat list.
 */
package com.torterex.kewuyou.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.query.Select;
import com.torterex.kewuyou.App;
import com.torterex.kewuyou.model.Notify;
import com.torterex.kewuyou.model.Order;
import com.torterex.kewuyou.model.PushPro;
import com.torterex.kewuyou.printer.BtService;
import com.torterex.kewuyou.printer.bt.BtUtil;
import com.torterex.kewuyou.printer.print.GPrinterCommand;
import com.torterex.kewuyou.printer.print.PrintUtil;
import com.torterex.kewuyou.task.GetChatListTask;
import com.torterex.kewuyou.task.GetChatListTask.GetChatListParams;
import com.torterex.kewuyou.task.GetOrderDetailTask;
import com.torterex.kewuyou.task.GetOrderDetailTask.OrderDetailData;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;
import com.torterex.kewuyou.util.CommonUtils;
import com.torterex.kewuyou.util.JSONUtil;
import com.torterex.kewuyou.util.StringUtil;
import com.torterex.kewuyou.util.TextFormatUtil;
import com.torterex.kewuyou.widget.chat.BaseChatActivity;
import com.torterex.kewuyou.widget.chat.model.ChatMessage;
import com.torterex.kewuyou.widget.chat.model.Product;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagePushHandler implements TaskListener {

    /**
     * Set only when the singleton is first created, so every later call works with that first
     * context, whichever receiver supplied it.
     */
    private static Context context;
    private static MessagePushHandler instance = null;

    private MessagePushHandler() {
    }

    /**
     * Synchronized so concurrent first calls create one instance; the context argument is ignored
     * once the instance exists.
     */
    public synchronized static MessagePushHandler getInstance(Context context) {
        if (instance == null) {
            instance = new MessagePushHandler();
            MessagePushHandler.context = context;
        }
        return instance;
    }

    /**
     * A malformed payload, or a missing "order_data" or "prolist" on an auto-printed order, throws
     * JSONException, which is caught at the end. Any step already done, such as a broadcast or a
     * saved Notify, stays done and the remaining steps are skipped.
     */
    public void handlePushMessage(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);

            String orderId = JSONUtil.getStringOrDefault(jsonObject, "order_id");
            String title = JSONUtil.getStringOrDefault(jsonObject, "title");
            String subtitle = JSONUtil.getStringOrDefault(jsonObject, "subtitle");
            String customerId = JSONUtil.getStringOrDefault(jsonObject, "customer_id");
            String messageType = JSONUtil.getStringOrDefault(jsonObject, "type");
            String dataId = JSONUtil.getStringOrDefault(jsonObject, "data_id");

            if ("order".equals(messageType)) {

                // The chat screen's static flags say whether this customer's conversation is
                // showing. If so, only an in-app broadcast is sent, and this branch neither
                // notifies nor reloads the chat list.
                if ((BaseChatActivity.chatVisible)
                        && (customerId
                        .equals(BaseChatActivity.currentCustomerId))) {

                    Intent statusBroadcastIntent = new Intent();
                    statusBroadcastIntent
                            .setAction("ACTION_CHAT_MESSAGE_ARRIVED");
                    CommonUtils.sendBroadcast(context, statusBroadcastIntent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("com.torterex.kewuyou.action." +
                            "SHOW_NOTIFCATION");
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("title", title);
                    intent.putExtra("content", subtitle);
                    context.sendBroadcast(intent);

                    // A Notify row is stored for the customer whenever a notification is raised.
                    Notify notify = new Notify();
                    notify.customerId = customerId;
                    notify.save();

                    // ActiveAndroid query for this customer's highest MessageId; only that one row
                    // is needed to know where the server fetch should resume.
                    ChatMessage chatMessage = new Select().from(
                            ChatMessage.class).where("CustomerId = ?",
                            customerId).orderBy("MessageId desc")
                            .executeSingle();

                    // A missing row or a stored id of 0 both fall back to "0". For example, newest
                    // stored id 57 requests messages after "57".
                    if (chatMessage != null && (chatMessage.getMessageId() != 0)) {
                        loadChatList(customerId,
                                String.valueOf(chatMessage.getMessageId()));
                    } else {
                        loadChatList(customerId, "0");
                    }
                }
                // 根据参数，判断是否自动打印
                if (App.getInstance().isAutoPrint()) {
                    // getJSONObject throws if "order_data" is absent. The chat and notification
                    // steps above run first, so they are not lost.
                    JSONObject data = jsonObject.getJSONObject("order_data");
                    Order order = new Order();
                    // 订单号
                    order.no = JSONUtil.getStringOrDefault(data, "no");
                    // 支付方式
                    order.payMethod = JSONUtil.getStringOrDefault(data, "pay_method");
                    // 电话
                    order.customerTel = JSONUtil.getStringOrDefault(data, "customer_tel");
                    // 客户地址
                    order.customerAddress = JSONUtil.getStringOrDefault(data, "customer_address");
                    // 预约时间
                    order.preorderTime = JSONUtil.getStringOrDefault(data, "preorder_time");
                    // order_type
                    order.orderType = JSONUtil.getStringOrDefault(data, "order_type");
                    // 下单时间
                    order.createTime = JSONUtil.getStringOrDefault(data, "create_time");
                    // 送货费
                    order.deliveryPrice = JSONUtil.getStringOrDefault(data, "delivery_price");
                    // 积分抵扣
                    order.scorePrice = JSONUtil.getStringOrDefault(data, "score_price");
                    // 优惠券抵扣金额
                    order.couponPrice = JSONUtil.getStringOrDefault(data, "coupon_price");
                    // 总价
                    order.price = JSONUtil.getStringOrDefault(data, "price");

                    // Each product must carry "name", "price" and "num", because getString throws
                    // on a missing key; an empty array yields an empty list.
                    JSONArray pros = data.getJSONArray("prolist");
                    ArrayList<PushPro> proList = new ArrayList<>();
                    for (int i = 0; i < pros.length(); i++) {
                        PushPro tmp = new PushPro();
                        JSONObject pro = pros.getJSONObject(i);
                        tmp.name = pro.getString("name");
                        tmp.price = pro.getString("price");
                        tmp.num = pro.getString("num");
                        proList.add(tmp);
                    }

                    // Printing for pushed orders is handed off by broadcast with the parsed Order
                    // and product list. This handler does not print them itself.
                    Intent intent = new Intent();
                    intent.setAction("com.torterex.kewuyou.action.AUTO_PRINT");
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("order", order);
                    intent.putParcelableArrayListExtra("proList", proList);
                    context.sendBroadcast(intent);

                    Notify notify = new Notify();
                    notify.customerId = customerId;
                    notify.save();
                }
            } else if ("micro".equals(messageType) || "scan".equals(messageType)) {

                // For these types the chat list is fetched and the index screen refreshed whether
                // or not the chat screen is showing.
                if ((BaseChatActivity.chatVisible)
                        && (customerId
                        .equals(BaseChatActivity.currentCustomerId))) {

                    Intent statusBroadcastIntent = new Intent();
                    statusBroadcastIntent
                            .setAction("ACTION_CHAT_MESSAGE_ARRIVED");
                    CommonUtils.sendBroadcast(context, statusBroadcastIntent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("com.torterex.kewuyou.action." +
                            "SHOW_NOTIFCATION_2");
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("title", title);
                    intent.putExtra("content", subtitle);
                    intent.putExtra("data_id", dataId);
                    context.sendBroadcast(intent);

                    Notify notify = new Notify();
                    notify.customerId = customerId;
                    notify.save();
                }

                // Package-scoped broadcast asking the index screen to refresh.
                Intent i = new Intent();
                i.setAction("com.torterex.kewuyou.action.INDEX_REFRESH");
                i.setPackage(context.getPackageName());
                context.sendBroadcast(i);
                ChatMessage chatMessage = new Select().from(
                        ChatMessage.class).where("CustomerId = ?",
                        customerId).orderBy("MessageId desc")

                        .executeSingle();

                if (chatMessage != null && (chatMessage.getMessageId() != 0)) {
                    loadChatList(customerId,
                            String.valueOf(chatMessage.getMessageId()));
                } else {
                    loadChatList(customerId, "0");
                }

                // 根据参数，判断是否自动打印
                if (App.getInstance().isAutoPrint()) {
                    // Unlike "order" pushes, the payload carries no order data here, so the detail
                    // is fetched by data_id and printed in onTaskFinished.
                    requestOrderDetail(dataId);
                }
            } else {

                // Any other type is only notified. Here the chat list is fetched only when the
                // chat screen is not showing this customer, and nothing is printed.
                if ((BaseChatActivity.chatVisible)
                        && (customerId
                        .equals(BaseChatActivity.currentCustomerId))) {

                    Intent statusBroadcastIntent = new Intent();
                    statusBroadcastIntent
                            .setAction("ACTION_CHAT_MESSAGE_ARRIVED");
                    CommonUtils.sendBroadcast(context, statusBroadcastIntent);
                } else {
                    Log.d("GetuiSdkDemo", "others");
                    Intent other = new Intent();
                    other.setAction("com.torterex.kewuyou.action." +
                            "SHOW_NOTIFCATION_3");
                    other.setPackage(context.getPackageName());
                    other.putExtra("title", title);
                    other.putExtra("content", subtitle);
                    context.sendBroadcast(other);
                    Notify notify = new Notify();
                    notify.customerId = customerId;
                    notify.save();
                    ChatMessage chatMessage = new Select().from(
                            ChatMessage.class).where("CustomerId = ?",
                            customerId).orderBy("MessageId desc")
                            .executeSingle();
                    if (chatMessage != null && (chatMessage.getMessageId() != 0)) {
                        loadChatList(customerId,
                                String.valueOf(chatMessage.getMessageId()));

                    } else {
                        loadChatList(customerId, "0");
                    }
                }

            }
        } catch (JSONException e) {
            // The stack trace is printed and the push is dropped without retry.
            e.printStackTrace();
        }
    }


    @Override
    public void onTaskFinished(Task task) {
        // Code 6 is set by requestOrderDetail and 121 by loadChatList; tasks with any other code
        // are ignored.
        if (task.what == 6) {
            if (task.success) {
                final OrderDetailData order = (OrderDetailData) task.result;
                // 判断是否设置默认打印机
                String address = PrintUtil.getDefaultAddress(context);
                // With no default printer address saved, the fetched order is not printed.
                if (!StringUtil.isEmpty(address)) {
                    // 已经设置默认打印机，自动打印
                    BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (!BtUtil.isOpen(btAdapter)) {
                        // 蓝牙适配器未打开，则打开蓝牙适配器
                        printWhenBluetoothOn(task);
                        // The state listener is registered before Bluetooth is switched on, so the
                        // STATE_ON event cannot be missed. Returning here defers printing until
                        // that event replays this method.
                        BtUtil.openBluetooth(btAdapter);
                        return;
                    }
                    if (order != null) {
                        // One receipt per configured copy, numbered from 1. A print count of 2
                        // gives copy 1 and copy 2, and a count of 0 prints nothing.
                        int printCount = App.getInstance().getPrintCount();
                        for (int i = 0; i < printCount; i++) {
                            int count = i + 1;
                            printOrderReceipt(count, order);
                        }
                    }
                }

            }
        } else if (task.what == 121) {
            if (task.success){
                final ArrayList<ChatMessage> messages = (ArrayList<ChatMessage>) task.result;
                if (messages != null && messages.size() > 0) {
                    // Saving runs on a new thread so the database writes stay off the thread that
                    // delivered the result.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Locking on the class keeps two overlapping chat-list results from
                            // both passing the existence check and saving the same message twice.
                            synchronized (MessagePushHandler.class) {
                            for (ChatMessage message : messages) {
                                // 判断是否已经保存该信息，如果没有，才进行保存
                                ChatMessage cm = new Select().from(
                                        ChatMessage.class).where(
                                        "MessageId = ?", message.getMessageId())
                                        .executeSingle();
                                // Only messages whose MessageId is not stored yet are saved,
                                // together with their products, so refetching an overlapping page
                                // adds no duplicates.
                                if (cm == null) {
                                    message.save();
                                    // 暂存该信息的商品信息
                                    List<Product> products = message.getProducts();

                                    if ((products != null)
                                            && (products.size() > 0)) {
                                        for (Product product : products) {
                                            product.save();
                                        }
                                    }
                                }
                            }
                            }
                        }
                    };
                    new Thread(runnable).start();
                }
            }
        }
    }

    /**
     * Registered on the application context, so it keeps listening after the caller's context is
     * gone. It re-runs onTaskFinished with the same finished task once the adapter is on.
     */
    private void printWhenBluetoothOn(final Task task) {
        final Context appContext = context.getApplicationContext();
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                // Intermediate states such as turning on keep the receiver registered. Either
                // final state removes it, so it fires at most one print attempt.
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    appContext.unregisterReceiver(this);
                }
                if (state == BluetoothAdapter.STATE_ON) {
                    // Re-entering onTaskFinished repeats the printer and adapter checks with the
                    // adapter now on, then prints.
                    MessagePushHandler.this.onTaskFinished(task);
                }
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    // 根据订单号请求订单详情
    public void requestOrderDetail(String orderId) {
        // Code 6 routes the result to the printing branch of onTaskFinished; the shop's phone
        // number comes from App.
        GetOrderDetailTask task = new GetOrderDetailTask(this);
        task.what = 6;
        GetOrderDetailTask.OrderDetailParams params = new GetOrderDetailTask.OrderDetailParams();
        params.tel = App.getInstance().getTel();
        params.orderId = orderId;
        task.input = params;
        task.submit();
    }

    /**
     * Builds the receipt as an ordered list of printer command and text byte arrays and hands it
     * to BtService. time is the copy number shown in the header.
     */
    private void printOrderReceipt(int time, OrderDetailData order) {
        try {
            TextFormatUtil textFormatUtil = new TextFormatUtil();
            Intent it = new Intent(context, BtService.class);
            // Order matters: the printer is initialised and aligned before any text, and label
            // size is switched before the header and the footer.
            ArrayList<byte[]> data = new ArrayList<>();
            // 设置为初始化
            data.add(GPrinterCommand.INIT);
            // 设置打印左对齐
            data.add(GPrinterCommand.ALIGN_LEFT);
            // 设置标签的大小
            data.add(GPrinterCommand.LABEL_SIZE);
            // 添加标签
            data.add((textFormatUtil.centerText("示例商家", 2) + "\r\n")
                    .getBytes("gbk"));
            // The body style applies to every line from here down to the footer.
            data.add(GPrinterCommand.BODY_STYLE);
            String prefix = App.getInstance().getPrintTitle();
            // The print title is cut at the first "[" (a title without it is kept whole) and the
            // copy label is appended, so "ABC[x]" with time 2 gives "ABC(第2联)".
            int bracket = prefix.indexOf("[");
            prefix = (bracket < 0 ? prefix : prefix.substring(0, bracket)) + "(" + "第" + time
                    + "联)" + "\r\n";
            data.add(prefix.getBytes("gbk"));
            data.add("------------------------------\r\n".getBytes("gbk"));
            data.add(("交易金额:" + order.order.amount + "\r\n").getBytes("gbk"));
            data.add(("订单编号:" + order.order.no + "\r\n").getBytes("gbk"));
            data.add(("下单时间:" + order.order.createTime + "\r\n").getBytes("gbk"));
            data.add(("客户名称:" + order.order.customerName + "\r\n").getBytes("gbk"));
            // The phone line is printed only when the order has a phone number; the other lines
            // are printed even if their values are empty.
            if (!TextUtils.isEmpty(order.order.customerTel)) {
                data.add(("联系方式:" + order.order.customerTel + "\r\n")
                        .getBytes("gbk"));
            }
            data.add(("实际收款:" + order.order.price + "\r\n").getBytes("gbk"));
            data.add("------------------------------\r\n".getBytes("gbk"));
            // The footer is printed in the label size, followed by three line feeds.
            data.add(GPrinterCommand.LABEL_SIZE);
            data.add(("***收款订单***").getBytes("gbk"));
            data.add(GPrinterCommand.LINE_FEED);
            data.add(GPrinterCommand.LINE_FEED);
            data.add(GPrinterCommand.LINE_FEED);

            // The list goes to BtService as a Serializable extra under the "action_print" action;
            // the actual Bluetooth write happens in the service.
            it.putExtra("print_extra", data);
            it.setAction("action_print");
            context.startService(it);
        } catch (IOException e) {
            // getBytes("gbk") can throw UnsupportedEncodingException, an IOException; if it does,
            // no print request is sent for this copy.
            e.printStackTrace();
        }
    }

    /**
     * Code 121 routes the result to the saving branch of onTaskFinished.
     */
    private void loadChatList(String customerId, String messageId) {
        GetChatListTask task = new GetChatListTask(this);
        GetChatListParams params = new GetChatListParams();
        task.what = 121;
        params.chatId = customerId;
        params.tel = App.getInstance().getTel();
        // The page starts at the given message id with direction "up". "0" is passed when nothing
        // is stored locally for this customer.
        params.pageFrom = messageId;
        params.pageTo = "up";
        task.input = params;
        task.submit();
    }
}
