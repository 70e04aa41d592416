/*
 * Receives Getui push callbacks. A payload is decoded from JSON into a PushBean and shown as a
 * notification, with sound, vibration and speech chosen from the settings and the push type. Most
 * pushes also post list-refresh events and store a badge row. After handling, the message is
 * acknowledged to the server by its task id. A new client id is posted on the event bus, and
 * order, micro or scan pushes with sound enabled also fetch the order detail and send it to the
 * printer.
 */
package com.torterex.kewuyou.push.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.activeandroid.query.Select;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.torterex.kewuyou.KwyApplication;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.component.print.PrintManager;
import com.torterex.kewuyou.eventbus.CustomerMessageListRefreshEvent;
import com.torterex.kewuyou.eventbus.MessageBadgeUpdateEvent;
import com.torterex.kewuyou.eventbus.OrderListRefreshEvent;
import com.torterex.kewuyou.eventbus.PushTestSuccessdEvent;
import com.torterex.kewuyou.eventbus.UploadDeviceInfoEvent;
import com.torterex.kewuyou.modules.main.dao.Badge;
import com.torterex.kewuyou.modules.order.bean.NewOrderDetailData;
import com.torterex.kewuyou.modules.settings.info.Settings;
import com.torterex.kewuyou.network.Volley;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.push.bean.PushBean;
import com.torterex.kewuyou.push.receiver.CommonNotificationReceiver;
import com.torterex.kewuyou.utils.BadgeUtil;
import com.torterex.kewuyou.utils.GsonHelper;
import com.torterex.kewuyou.utils.LogUtils;
import com.torterex.kewuyou.utils.SpeechSynthesisUtil;
import com.torterex.kewuyou.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Random;

/**
 * 继承 GTIntentService 接收来信
 * <p/>
 * onReceiveMessageData 处理透传消息
 * onReceiveClientId 接收 cid
 * onReceiveOnlineState cid 离线上线通知
 * onReceiveCommandResult 各种事件处理回执
 */
public class MyGTIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The acknowledgement is sent only after handleMessage returns.
        handleMessage(msg);

        // 消息反馈
        responsePush(msg.getTaskId());
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The client id is posted as an UploadDeviceInfoEvent for subscribers on the default bus.
        EventBus.getDefault().post(new UploadDeviceInfoEvent(clientid));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    private void handleMessage(GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload != null) {
            // new String(byte[]) uses the platform default charset, UTF-8 on Android.
            String data = new String(payload);
            LogUtils.d("receive push data :" + data);
            Gson mGson = GsonHelper.get();
            // A null payload skips everything below: no notification, events or badge.
            PushBean mPushBean = mGson.fromJson(data, PushBean.class);

            // 1 显示通知
            showNotification(mPushBean);

            // 2 支持测试推送
            if ("test".equals(mPushBean.getType())) {
                EventBus.getDefault().post(new PushTestSuccessdEvent("testPush"));
            }

            // 3 刷新消息列表和订单列表
            if (!("withdraw".equals(mPushBean.getType()) || "withdraw_fail".equals(mPushBean.getType())  || ("test".equals(mPushBean.getType())))) {
                EventBus.getDefault().post(new CustomerMessageListRefreshEvent()); // refresh message
                EventBus.getDefault().post(new OrderListRefreshEvent()); // refresh order
                saveAndShowBadge(mPushBean.getCustomer_id());
            }
        }
    }

    /**
     * 显示通知栏
     */
    private void showNotification(PushBean pushBean) {
        // 点击 通知栏 转发通知到指定receiver，由receiver来起页面
        Intent intent = new Intent(MyGTIntentService.this, CommonNotificationReceiver.class);
        // With no link_url in the push, the receiver gets an empty string.
        String link_url = "";
        if (!StringUtils.isEmpty(pushBean.getLink_url())) {
            // Any of the six detail patterns is rewritten to a route by order number. Example: a
            // link containing "orderDinnerDetail/id/5" with no "A1" becomes "orderDetail/no/A1".
            if ((pushBean.getLink_url().contains("orderDetail/id/")
                    || pushBean.getLink_url().contains("orderDinnerDetail/id/")
                    || pushBean.getLink_url().contains("downpayDetail/id/")
                    || pushBean.getLink_url().contains("orderDownpayDetail/id/")
                    || pushBean.getLink_url().contains("rechargeOrderDetail/id/"))
                    || pushBean.getLink_url().contains("orderDeliveryDetail/id/")
                    ) {
                link_url = "orderDetail/" + "no/" + pushBean.getNo();
            } else {
                link_url = pushBean.getLink_url();
            }
        }
        intent.putExtra(CommonNotificationReceiver.EXTRA_LINK_URL, link_url);
        // requestCode使用随机的int值，避免覆盖上一个pendingIntent的intent
        Random mRandom = new Random();
        // FLAG_ONE_SHOT lets each tap intent fire only once; FLAG_IMMUTABLE stops other apps from
        // changing its extras.
        PendingIntent resultIntent = PendingIntent.getBroadcast(this,
                mRandom.nextInt(Integer.MAX_VALUE), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


        // Posts to the "push" channel unless the silent branch below switches it to "push_silent".
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "push");
        builder.setContentTitle(pushBean.getTitle())
                .setContentText(pushBean.getSubtitle())
                .setContentIntent(resultIntent)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setWhen(System.currentTimeMillis());
        // 自定义提示音
        String pushType = pushBean.getType();

        // 震动
        if (Settings.IS_VIBRATE.getValue(this)) {
            // Pattern in milliseconds: wait 0, vibrate 1000, pause 1500, vibrate 2000.
            builder.setVibrate(new long[]{0, 1000, 1500, 2000});
        }

        // 声音
        if (Settings.IS_VOICE.getValue(this)) {
            // 有声音：播放声音之前先请求订单，实现边响边打
            if ("order".equals(pushType) || "micro".equals(pushType) || "scan".equals(pushType)) {
                // Order fetching and printing happen only when voice is enabled, and start before
                // the notification is posted.
                fetchOrderData(pushBean);
            }

            if ("order".equals(pushType)) {
                builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.order));
            } else if ("micro".equals(pushType) || "scan".equals(pushType)) {
                builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.pay));

                SpeechSynthesisUtil speechSynthesisUtil = SpeechSynthesisUtil.getInstance(this);
                // Micro and scan pushes also read the subtitle aloud.
                speechSynthesisUtil.startSpeaking(pushBean.getSubtitle());
            } else if ("dinner".equals(pushType) || "delivery".equals(pushType)) {
                builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.takeout_order));
            } else if ("dinnerPay".equals(pushType)) {
                builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.delivery_pay));
            } else {
                builder.setDefaults(android.app.Notification.DEFAULT_SOUND);
            }
        } else {
            // 静音：移除声音、振动等设置
            builder.setDefaults(0).setChannelId("push_silent");

        }

        // 测试消息不显示通知栏
        if ("test".equals(pushType)) {
            // Test pushes leave before the channels are created and before notify, though their
            // settings were already applied.
            return;
        }

        // 发起 通知
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels only exist on Android O and later; creating one that already exists keeps the
        // user's changes to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("push", "推送消息", NotificationManager.IMPORTANCE_HIGH));
            NotificationChannel silentChannel = new NotificationChannel("push_silent", "推送消息(静音)", NotificationManager.IMPORTANCE_HIGH);
            // Clearing the sound makes this channel silent, matching the IS_VOICE-off branch.
            silentChannel.setSound(null, null);
            notificationManager.createNotificationChannel(silentChannel);
        }
        // A random id gives each push its own entry instead of replacing the previous one.
        notificationManager.notify(mRandom.nextInt(Integer.MAX_VALUE), builder.build());
    }

    private void fetchOrderData(PushBean pushBean) {
        if (StringUtils.isEmpty(pushBean.getNo())) {
            return;
        }

        String order_no = pushBean.getNo();

        ApiRequest<NewOrderDetailData> request = ApiRequests.orderDetailRequest(this, order_no);
        // Only a success listener is set, and printing happens only when the detail includes print
        // data.
        request.setListener(new Response.Listener<NewOrderDetailData>() {
            @Override
            public void onResponse(NewOrderDetailData response) {
                // 调用打印
                if (response.data.print != null) {
                    try {
                        PrintManager.getInstance(KwyApplication.getAppContext()).newPrint(false, response.data.print, response.data.product_list);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Volley.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Each push saves a new Badge row, so two pushes for the same customer count as two.
     */
    private void saveAndShowBadge(String customer_id) {
        if (StringUtils.isEmpty(customer_id)) {
            return;
        }

        Badge badge = new Badge();
        badge.customer_id = customer_id;
        badge.save();

        // 显示角标
        Select select = new Select();
        // The total row count drives both the launcher badge and the in-app badge event.
        int count = select.from(Badge.class).count();
        BadgeUtil.setBadgeCount(this, count);
        EventBus.getDefault().post(new MessageBadgeUpdateEvent(count));
    }

    /**
     * 推送消息反馈
     */
    private void responsePush(String taskId) {
        // Tells the server that the push with this task id arrived; the response is not read.
        ApiRequest<Object> request = ApiRequests.newPushResponse(this, taskId);
        Volley.getInstance(this).addToRequestQueue(request);
    }
}
