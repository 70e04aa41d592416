/*
 * Receives push broadcasts: one action carries a client id that is stored on the account, and
 * another carries a JSON payload that is parsed into PayloadData and routed by its type field.
 * Unless the matching customer chat is open, each type posts a notification whose tap sends a
 * one-shot broadcast to the matching notification receiver. Order, micro, scan and other types
 * also add a Badge row, update the launcher badge and post EventBus refreshes, and orders may be
 * printed through BtService. mContext and mPayloadData are set at the start of each delivery and
 * read by every helper, so the helpers only work after handlePayload has filled them.
 */
package com.torterex.kewuyou.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.query.Select;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.CustomerMessageListRefreshEvent;
import com.torterex.kewuyou.eventbus.MessageBadgeUpdateEvent;
import com.torterex.kewuyou.eventbus.MessageListRefreshEvent;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.main.dao.Badge;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.message.ui.CustomerMessageListActivity;
import com.torterex.kewuyou.modules.printer.printer.GPrinterCommand;
import com.torterex.kewuyou.modules.printer.service.BtService;
import com.torterex.kewuyou.modules.printer.util.TextFormatUtil;
import com.torterex.kewuyou.modules.settings.info.Settings;
import com.torterex.kewuyou.utils.ActivityManager;
import com.torterex.kewuyou.utils.BadgeUtil;
import com.torterex.kewuyou.utils.JsonUtils;
import com.torterex.kewuyou.utils.SpeechSynthesisUtil;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Minimum gap in milliseconds (10 000) between two audible order bells.
     */
    private static final long bellSpace = 10 * 1000;

    /**
     * Time of the last audible order bell. Because it is static, every PushReceiver object in the
     * process shares it and it survives between broadcasts; the start value 0 lets the first order
     * ring.
     */
    public static long lastBellTime = 0;

    /**
     * Set on each onReceive and read by all helpers below.
     */
    private Context mContext;

    /**
     * Replaced by each parsed payload; the notification and badge helpers read their fields from
     * it.
     */
    private PayloadData mPayloadData;

    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;
        Bundle bundle = intent.getExtras();

        // A missing "action" reads as 0 and falls to the default branch, which ignores the
        // broadcast.
        switch (bundle.getInt("action")) {

            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    handlePayload(payload);
                }
                break;

            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                Log.d("GetuiSdkDemo", "cid : " + cid);
                AccountUtils.getInstance().setAccoutCid(cid);
                break;

            default:
                break;
        }
    }

    // 处理push消息
    private void handlePayload(byte[] payload) {

        try {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            Log.d("GetuiSdkDemo", "receiver payload : " + data);
            // A payload that is not a JSON object throws JSONException here, and the catch below
            // drops the whole push.
            JSONObject jsonObject = new JSONObject(data);

            String orderId = JsonUtils.getString(jsonObject, "order_id");

            String title = JsonUtils.getString(jsonObject, "title");

            String content = JsonUtils.getString(jsonObject, "subtitle");

            String customer_id = JsonUtils.getString(jsonObject, "customer_id");

            String type = JsonUtils.getString(jsonObject, "type");

            String data_id = JsonUtils.getString(jsonObject, "data_id");

            mPayloadData = new PayloadData(orderId, title, content, customer_id, type, data_id);
            // Notification channels exist only from Android O on. Registering an existing id again
            // does not reset its sound, so both channels are ensured on every payload before any
            // notification uses them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager channelNm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                channelNm.createNotificationChannel(new NotificationChannel("push", "推送消息", NotificationManager.IMPORTANCE_HIGH));
                // This twin has no sound. From O on, the channel rather than the builder's
                // setSound decides whether a notification plays sound, so quiet notifications
                // switch to this id.
                NotificationChannel silentChannel = new NotificationChannel("push_silent", "推送消息(静音)", NotificationManager.IMPORTANCE_HIGH);
                silentChannel.setSound(null, null);
                channelNm.createNotificationChannel(silentChannel);
            }

            // Chat shortcut: for any non-withdraw type whose customer_id equals the id of the open
            // customer chat, only that chat list is refreshed, with no notification, badge or
            // print. Example: type "order" with customer_id "42" while the chat with oppositeId
            // "42" is on top leads only to the refresh.
            if (!type.equals("withdraw") && !type.equals("withdraw_fail") && CustomerMessageListActivity.isTopActivity && CustomerMessageListActivity.oppositeId.equals(customer_id)) {
                EventBus.getDefault().post(new CustomerMessageListRefreshEvent());
            } else {
                // "order" notifies, prints and badges; "micro" and "scan" notify with speech and
                // badge; the two withdraw types only notify; any other type notifies and badges.
                switch (type) {
                    case "order":
                        handleOrder(data);
                        break;
                    case "micro":
                    case "scan":
                        handleMicroOrScan();
                        break;
                    case "withdraw":
                    case "withdraw_fail":
                        handleWithdraw();
                        break;
                    default:
                        handleOthers();
                        break;
                }
            }

        } catch (JSONException e) {
            // Only JSONException is caught here; other runtime errors from the handlers, such as a
            // non-numeric order id, propagate out of onReceive.
            e.printStackTrace();
        }

    }

    private void handleOrder(String data) {
        // The notification is posted first. Each print copy only builds a command list and starts
        // BtService.
        showOrderNotification();
        if (Settings.AUTO_PRINT.getValue(mContext)) {
            // One autoPrint call per copy, numbered from 1. For example, PRINT_NUMBER 2 prints
            // copies labelled 1 and 2, while 0 prints nothing.
            int printNum = Settings.PRINT_NUMBER.getValue(mContext);
            for (int i = 0; i < printNum; i++)
                autoPrint(i + 1, data);
        }
        saveAndShowBadge();
        // The list refresh is posted only while a MainActivity is tracked.
        if (ActivityManager.getActivity(MainActivity.class) != null) {
            EventBus.getDefault().post(new MessageListRefreshEvent());
        }
    }

    private void handleMicroOrScan() {
        showSwipeOrScanNotification();
        saveAndShowBadge();
        if (ActivityManager.getActivity(MainActivity.class) != null) {
            EventBus.getDefault().post(new MessageListRefreshEvent());
        }
    }

    private void handleWithdraw() {
        // Withdraw pushes add no Badge row and post no list refresh.
        showWithdrawNotification();
    }

    private void handleOthers() {
        showOthersNotification();
        saveAndShowBadge();
        if (ActivityManager.getActivity(MainActivity.class) != null) {
            EventBus.getDefault().post(new MessageListRefreshEvent());
        }
    }

    private void saveAndShowBadge() {
        // Each push stores one Badge row tagged with its customer_id, so the badge counts rows,
        // not distinct customers.
        Badge badge = new Badge();
        badge.customer_id = mPayloadData.customer_id;
        badge.save();
        // The row count is clamped to 0..99; for example, 150 stored rows show as 99.
        int count = Math.max(0, Math.min(new Select().from(Badge.class).count(), 99));
        BadgeUtil.setBadgeCount(mContext, count);
        // Subscribers receive the same clamped count through EventBus.
        EventBus.getDefault().post(new MessageBadgeUpdateEvent(count));
    }

    private void showOrderNotification() {
        Intent i = new Intent(mContext, OrderNotificationReceiver.class);
        i.putExtra(OrderNotificationReceiver.EXTRA_ORDER_ID, mPayloadData.orderId);
        // orderId must parse as an int, since it is both the request code and the notification id;
        // a second push for the same order therefore replaces the earlier notification. Example:
        // "1024" gives id 1024, while a non-numeric id throws NumberFormatException.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, Integer.parseInt(mPayloadData.orderId), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "push");
        builder.setContentTitle(mPayloadData.title)
                .setContentText(mPayloadData.content)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setWhen(System.currentTimeMillis());
        if (Settings.IS_VIBRATE.getValue(mContext)) {
            // Vibration pattern in milliseconds, alternating off and on: wait 0, vibrate 300,
            // pause 500, vibrate 700.
            builder.setVibrate(new long[]{0, 300, 500, 700});
        }
        if (Settings.IS_VOICE.getValue(mContext)) {
            long nowtime = System.currentTimeMillis();
            // Rings at most once per bellSpace. With a bell at time t, an order at t+4000 gives
            // 4000 > 10000 false and stays silent; one at t+12000 rings and moves lastBellTime to
            // t+12000.
            if (nowtime - lastBellTime > bellSpace) {
                // Custom bell from res/raw; on O and later the "push" channel's sound applies
                // instead.
                builder.setSound(Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.order_bell));
                lastBellTime = nowtime;
            } else {
                // setDefaults(0) clears the default sound and vibration flags, and the silent
                // channel keeps O and later devices quiet.
                builder.setDefaults(0).setChannelId("push_silent");
            }
        } else {
            builder.setDefaults(0).setChannelId("push_silent");
        }
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(Integer.parseInt(mPayloadData.orderId), builder.build());
    }

    private void showSwipeOrScanNotification() {
        Intent i = new Intent(mContext, SwipeOrScanNotificationReceiver.class);
        i.putExtra(SwipeOrScanNotificationReceiver.EXTRA_ORDER_ID, mPayloadData.data_id);
        // The request code and notification id are random in 0..99999999, so micro and scan pushes
        // do not replace each other.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, (int) (Math.random() * 100000000), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "push");
        builder.setContentTitle(mPayloadData.title)
                .setContentText(mPayloadData.content)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setWhen(System.currentTimeMillis());
        if (Settings.IS_VIBRATE.getValue(mContext)) {
            builder.setVibrate(new long[]{0, 300, 500, 700});
        }
        if (Settings.IS_VOICE.getValue(mContext)) {
            builder.setSound(Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.listen));
            // With voice on, the notification text is also read aloud through the speech util, and
            // unlike orders there is no bellSpace throttle.
            SpeechSynthesisUtil ssu = SpeechSynthesisUtil.getInstance(mContext);
            ssu.startSpeaking(mPayloadData.content);
        } else {
            builder.setDefaults(0).setChannelId("push_silent");
        }
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify((int) (Math.random() * 100000000), builder.build());
    }

    private void showWithdrawNotification() {
        // The tap opens the withdraw records (WithdrawNotificationReceiver).
        Intent i = new Intent(mContext, WithdrawNotificationReceiver.class);
        i.putExtra(SwipeOrScanNotificationReceiver.EXTRA_ORDER_ID, mPayloadData.data_id);
        PendingIntent pi = PendingIntent.getBroadcast(mContext, (int) (Math.random() * 100000000), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "push");
        builder.setContentTitle(mPayloadData.title)
                .setContentText(mPayloadData.content)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setWhen(System.currentTimeMillis());
        if (Settings.IS_VIBRATE.getValue(mContext)) {
            builder.setVibrate(new long[]{0, 300, 500, 700});
        }
        // With voice on, no custom sound is set, so the "push" channel's default sound plays.
        if (!Settings.IS_VOICE.getValue(mContext)) {
            builder.setDefaults(0).setChannelId("push_silent");
        }
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify((int) (Math.random() * 100000000), builder.build());
    }

    private void showOthersNotification() {
        // The tap intent carries no extras, because OthersNotificationReceiver only decides
        // whether to relaunch the app.
        Intent i = new Intent(mContext, OthersNotificationReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(mContext, (int) (Math.random() * 100000000), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "push");
        builder.setContentTitle(mPayloadData.title)
                .setContentText(mPayloadData.content)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setWhen(System.currentTimeMillis());
        if (Settings.IS_VIBRATE.getValue(mContext)) {
            builder.setVibrate(new long[]{0, 300, 500, 700});
        }
        if (!Settings.IS_VOICE.getValue(mContext)) {
            builder.setDefaults(0).setChannelId("push_silent");
        }
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify((int) (Math.random() * 100000000), builder.build());
    }

    /**
     * Builds one receipt copy as a list of printer commands and GBK-encoded lines, then hands it
     * to BtService. copyNumber is 1-based.
     */
    private void autoPrint(int copyNumber, String data) {
        try {
            // Re-parses the raw payload. If any field below is missing, getString or getJSONObject
            // throws and the final catch skips this copy entirely.
            JSONObject orderJsonObj = new JSONObject(data);
            JSONObject orderJo = orderJsonObj.getJSONObject("order_data");
            String no = orderJo.getString("no");
            String pay_method = orderJo.getString("pay_method");
            String customer_tel = orderJo.getString("customer_tel");
            String customer_address = orderJo.getString("customer_address");
            String preorder_time = orderJo.getString("preorder_time");
            String type = orderJo.getString("order_type");
            String create_time = orderJo.getString("create_time");

            String delivery_price = orderJo.getString("delivery_price");
            String score_discount_price = orderJo.getString("score_price");
            String coupon_price = orderJo.getString("coupon_price");
            String price = orderJo.getString("price");

            JSONArray productJA = orderJo.getJSONArray("prolist");

            TextFormatUtil tf = new TextFormatUtil();
            Intent intentService = new Intent(mContext, BtService.class); //初始化蓝牙服务
            ArrayList<byte[]> list = new ArrayList<>();
            // Command order matters: reset and center come first, big text covers only the title
            // line, and normal size applies to the rest.
            list.add(GPrinterCommand.reset);
            list.add(GPrinterCommand.center);
            list.add(GPrinterCommand.text_big_size);
            list.add((tf.getLineTitle("示例小店", 2) + "\r\n").getBytes("gbk")); //标题
            list.add(GPrinterCommand.text_normal_size);
            String shopName = AccountUtils.getInstance().getAccount().getShopName();
            // Keeps the text before the first '['. A name without '[' is kept whole.
            if (shopName.indexOf("[") >= 0) shopName = shopName.substring(0, shopName.indexOf("["));
            // Copy label; copyNumber 2 yields "(第2联)" after the shop name.
            list.add((shopName + "(第" + copyNumber + "联)" + "\r\n").getBytes("gbk")); //标题
            list.add("------------------------------\r\n".getBytes("gbk"));
            list.add("下单时间:".concat(create_time).concat("\r\n").getBytes("gbk"));
            list.add("------------------------------\r\n".getBytes("gbk"));
            // Column weights 6/2/2/2 are for name, unit price, quantity and subtotal. The summary
            // rows below use 8/2, so their label spans the first three columns.
            tf.addLineElement("商品名称", 6);
            tf.addLineElement("单价", 2);
            tf.addLineElement("数量", 2);
            tf.addLineElement("小计", 2);
            list.add(tf.endLine().getBytes("gbk")); //标题
            for (int j = 0; j < productJA.length(); j++) {
                JSONObject productJO = productJA.getJSONObject(j);
                String productName = productJO.getString("name");
                String productPrice = productJO.getString("price");
                String productNum = productJO.getString("num");
                tf.addLineElement(productName, 6);
                tf.addLineElement(productPrice, 2);
                // Two leading spaces shift the quantity within its column.
                tf.addLineElement("  " + productNum, 2);
                // Line subtotal as an exact decimal; for example, price "12.5" × num "3" prints 37.5.
                BigDecimal total_price = new BigDecimal(productPrice.trim()).multiply(BigDecimal.valueOf(Integer.parseInt(productNum)));
                // toPlainString avoids exponent notation. num must be a whole number, so "2.5"
                // throws and this copy is skipped.
                tf.addLineElement(total_price.toPlainString(), 2);
                list.add(tf.endLine().getBytes("gbk"));
            }

            list.add("------------------------------\r\n".getBytes("gbk"));

            // Records whether any fee row was printed, so the extra separator appears only then.
            boolean isPrice = false;

            // A fee row prints only when its string is non-empty and its value is nonzero, so
            // "0.00" is skipped. A non-numeric value throws and ends this copy.
            if (!TextUtils.isEmpty(delivery_price) && Float.valueOf(delivery_price) != 0) {
                tf.addLineElement("配送费", 8);
                tf.addLineElement(delivery_price, 2);
                list.add(tf.endLine().getBytes("gbk"));
                isPrice = true;
            }

            if (!TextUtils.isEmpty(score_discount_price) && Float.valueOf(score_discount_price) != 0) {
                tf.addLineElement("积分抵扣", 8);
                tf.addLineElement(score_discount_price, 2);
                list.add(tf.endLine().getBytes("gbk"));
                isPrice = true;
            }

            if (!TextUtils.isEmpty(coupon_price) && Float.valueOf(coupon_price) != 0) {
                tf.addLineElement("优惠券抵扣", 8);
                tf.addLineElement(coupon_price, 2);
                list.add(tf.endLine().getBytes("gbk"));
                isPrice = true;
            }

            if (isPrice) {
                list.add("------------------------------\r\n".getBytes("gbk"));
            }

            tf.addLineElement("合计", 8);
            tf.addLineElement(price, 2);
            list.add(tf.endLine().getBytes("gbk"));
            list.add("------------------------------\r\n".getBytes("gbk"));
            list.add("订单编号:".concat(no).concat("\r\n").getBytes("gbk"));
            list.add("支付方式:".concat(pay_method).concat("\r\n").getBytes("gbk"));
            list.add("客户电话:".concat(customer_tel).concat("\r\n").getBytes("gbk"));
            list.add("客户地址:".concat(customer_address).concat("\r\n").getBytes("gbk"));
            list.add("------------------------------\r\n".getBytes("gbk"));
            // The preorder block is printed only for a non-empty preorder_time.
            if (!TextUtils.isEmpty(preorder_time)) {
                list.add("预定时间:".concat(preorder_time).concat("\r\n").getBytes("gbk"));
                list.add("------------------------------\r\n".getBytes("gbk"));
            }
            list.add(GPrinterCommand.text_big_size);
            // Big-text footer with the order type: type "X" gives "***X订单***", with no line break.
            list.add("***".concat(type).concat("订单").concat("***").getBytes("gbk"));
            list.add(GPrinterCommand.print);
            list.add(GPrinterCommand.print);
            list.add(GPrinterCommand.print);
            // The ArrayList of byte arrays travels as a serializable extra, and BtService is
            // started with ACTION_PRINT.
            intentService.putExtra(BtService.EXTRA_PRINT, list);
            intentService.setAction(BtService.ACTION_PRINT);
            mContext.startService(intentService);
        } catch (Exception e) {
            // Any failure, including UnsupportedEncodingException from getBytes("gbk"), skips just
            // this copy; other copies and the notification are unaffected.
            e.printStackTrace();
        }
    }

    /**
     * Holds the fields parsed from one payload and is replaced as a whole on each push.
     */
    private class PayloadData {
        public String orderId;
        public String title;
        public String content;
        public String customer_id;
        public String type;

        public String data_id;

        public PayloadData(String orderId, String title, String content, String customer_id, String type, String data_id) {
            this.orderId = orderId;
            this.title = title;
            this.content = content;
            this.customer_id = customer_id;
            this.type = type;
            this.data_id = data_id;
        }
    }
}
