/*
 * Runs a push round-trip test and shows device details next to it. Pressing the test button
 * records a send timestamp and asks the server, through ApiRequests.testPushRequest, to push to
 * this account's client ID. The push comes back as a PushTestSuccessdEvent on EventBus, which
 * stamps the receive time and computes the delay from the two timestamp strings. The text of
 * pushState serves as the test's state: the 10-second timeout, the copy menu's enabled flag and
 * the copied report all branch on whether it reads "推送成功" or "推送失败". Registration with EventBus in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.torterex.kewuyou.modules.settings.ui;

import android.app.Service;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.PushTestSuccessdEvent;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TestPushActivity extends BaseActivity implements RequestFragment.Listener {
    /**
     * Request code handed to RequestFragment.startRequest; onVolleyResponse does not check it,
     * because this screen starts only this one request.
     */
    private static final int REQUEST_TESTPUSH = 0;

    private TextView clientID;
    private TextView modelType;
    private TextView vendorInfo;
    private TextView systemVersion;
    private TextView appVersion;
    private TextView outVolume;

    private TextView pushState;
    private TextView sendTime;

    private TextView receivedTime;
    private TextView delayTime;

    private Button testBtn;

    /**
     * Timestamps in getCurrentDate's format, kept as strings because getTimeDifference parses them
     * back and the copy report reuses them unchanged.
     */
    private String receivedTimeStr;
    private String delayTimeStr;
    private String sendTimeStr ;

    /**
     * The copy menu item; onPrepareOptionsMenu reassigns it whenever it inflates the menu, and the
     * event handler and the response callback enable it once a result exists.
     */
    private MenuItem item;
    /**
     * Main-thread handler that holds the 10-second timeout; onDestroy clears it so the timeout
     * cannot touch views after the screen is gone.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_push);

        // Must run first, since the click listener and the info lines below dereference the view
        // fields it fills.
        getControls();


        //点击测试按钮触发发送请求
        testBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This class never shows the button again, so each screen instance runs a single
                // test.
                testBtn.setVisibility(View.GONE);

                pushState.setText("推送中...");
                pushState.setVisibility(View.VISIBLE);

                // The send time is taken before the request starts, so the measured delay covers
                // both the request and the push path.
                sendTimeStr=getCurrentDate();
                sendTime.setText("推送时间:"+sendTimeStr);
                sendTime.setVisibility(View.VISIBLE);

                String clientId = AccountUtils.getInstance().getAccount().getCid();
                ApiRequest<Object> request = ApiRequests.testPushRequest(TestPushActivity.this, clientId);
                RequestFragment.startRequest(REQUEST_TESTPUSH, request, null, TestPushActivity.this);
                Toast.makeText(TestPushActivity.this,"已发出推送",Toast.LENGTH_SHORT).show();
            }
        });
        //显示推送ID
        clientID.setText(AccountUtils.getInstance().getAccount().getCid());
        //显示手机信息
        getPhoneInfo();
        //获取客无忧版本号
        appVersion.setText(getAppVersion());
        //获取设备当前音量
        outVolume.setText(getCurrentVolume());

        EventBus.getDefault().register(this);
    }
    /**
     * greenrobot EventBus delivers onEventMainThread methods on the main thread, so views can be
     * updated directly; events of this type whose message is not "testPush" are ignored.
     */
    public void onEventMainThread(PushTestSuccessdEvent event) {
        if(event.getMsg().equals("testPush")){
            //推送成功，手机震动，显示提示，并可复制详情
            setVibration(500);
            pushState.setText("推送成功");

            receivedTimeStr=getCurrentDate();
            receivedTime.setText("收到时间:"+receivedTimeStr);
            receivedTime.setVisibility(View.VISIBLE);

            // Example: sent at 10:00:05:100 and received at 10:00:07:450 gives 2350 ms, shown as
            // "2秒"; received at 10:00:05:900 instead gives 800 ms, shown as "800毫秒".
            delayTimeStr=getTimeDifference(sendTimeStr,receivedTimeStr);
            delayTime.setText("延迟时间:"+delayTimeStr);
            delayTime.setVisibility(View.VISIBLE);

            item.setEnabled(true);
        }
    }

    //手机震动方法
    private void setVibration(long time) {
        Vibrator vib = (Vibrator)getSystemService( Service.VIBRATOR_SERVICE);
        vib.vibrate(time);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean success, Object response, VolleyError err, Object stateObject) {
        // The dialog is dismissed for both outcomes before branching.
        DialogUtil.dismissProgressDialog();
        if(success){//成功发出指令后的10秒内若还未收到推送，则显示推送失败
            // A successful response only means the server accepted the request, and the push may
            // still be on its way. The check reads the label, so a push that already set "推送成功" is
            // left as it is, and in either case the copy item becomes usable.
            mHandler.postDelayed(new Runnable(){
                public void run() {
                    if (!pushState.getText().equals("推送成功"))
                        pushState.setText("推送失败");
                    item.setEnabled(true);
                }
            }, 10000);
        }else {
            // When the request itself fails, no push is expected, so failure is shown at once
            // without waiting for the timeout.
            ToastUtils.show(ApiError.getErrorString(this, err),this);
            pushState.setText("推送失败");
            item.setEnabled(true);
        }
    }
    /**
     * Fills vendor, model and OS release from android.os.Build; these values are fixed for the
     * device, so a single call from onCreate is enough.
     */
    public void getPhoneInfo(){
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // 获取手机厂商信息
        String vendorInfoStr=android.os.Build.BRAND;
        // 获取手机型号
        String modelTypeStr=android.os.Build.MODEL;
        // 获取手机系统版本
        String systemVersionStr= Build.VERSION.RELEASE;

        vendorInfo.setText(vendorInfoStr);
        modelType.setText(modelTypeStr);
        systemVersion.setText(systemVersionStr);

    }
    /**
     * Returns the app's versionName with a fixed prefix, or an empty string if the package lookup
     * throws; the result goes into appVersion and into the copied report.
     */
    public String getAppVersion(){
        String versionName="";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
            versionName="客无忧"+versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    /**
     * Reports the music stream's volume as a fraction of its maximum instead of the raw step
     * number.
     */
    public String getCurrentVolume(){
        AudioManager audioManager;
        //获得AudioManager对象
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //获得当前音量
        double currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/(double)audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        String volumeStr ;

        // Example: with a maximum of 15, a stream volume of 7 gives 7 / 15.0 ≈ 0.4667, shown as "0.47". "0.##" drops
        // trailing zeros, so the maximum gives "1". A zero reading is shown as "0".
        if(currentVolume>0){
            DecimalFormat df = new DecimalFormat("0.##");
            volumeStr = df.format(currentVolume);
        }else volumeStr ="0";

       return volumeStr;
    }
    /**
     * Looks up each view field by ID; every other method assumes these fields are set, so the
     * layout must contain all of these IDs.
     */
    public void getControls(){
        clientID=(TextView)findViewById(R.id.clientID);
        modelType=(TextView)findViewById(R.id.modelType);
        vendorInfo=(TextView)findViewById(R.id.vendorInfo);
        systemVersion=(TextView)findViewById(R.id.systemVersion);
        appVersion=(TextView)findViewById(R.id.appVersion);
        outVolume=(TextView)findViewById(R.id.outVolume);

        pushState=(TextView)findViewById(R.id.pushState);
        sendTime=(TextView)findViewById(R.id.sendTime);

        receivedTime=(TextView)findViewById(R.id.receivedTime);
        delayTime=(TextView)findViewById(R.id.delayTime);

        testBtn=(Button)findViewById(R.id.pushBtn);

    }
    //获取当前系统时间的方法（精确到毫秒）
    public String getCurrentDate(){
        // The pattern puts a colon, not a dot, before the milliseconds and must match the one in
        // getTimeDifference exactly, or parsing there fails and the delay reads "error time".
        SimpleDateFormat    formatter   =   new SimpleDateFormat  ("yyyy-MM-dd HH:mm:ss:SSS");
        Date    curDate    =   new Date(System.currentTimeMillis());//获取当前时间
       return formatter.format(curDate);
    }
    /**
     * Returns time2 minus time1 as whole seconds with "秒" when at least one full second has
     * passed, otherwise as milliseconds with "毫秒"; zero and negative differences also take the
     * millisecond branch. Any exception while parsing leaves the default "error time".
     */
    public String getTimeDifference(String time1, String time2){
        String dfStr = "error time";
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = df.parse(time1);
            d2 = df.parse(time2);

            long diff = d2.getTime() - d1.getTime();
            // Integer division truncates, so 1999 ms gives 1 second and drops the remainder.
            long second=diff/1000;
            if(second>0){
                dfStr=second+"秒";
            }else dfStr=diff+"毫秒";

        } catch (Exception e) {
        }

        return dfStr;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt each time it is prepared, so the item field always points at the
        // current copy item, and that item stays disabled until a result exists.
        menu.clear();
        getMenuInflater().inflate(R.menu.field_copy, menu);

         item = menu.findItem(R.id.copy);
         item.setEnabled(pushState.getText().equals("推送成功") || pushState.getText().equals("推送失败"));

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Builds a plain-text report of the screen. The receive and delay times appear only after
        // success, because only the event handler sets them.
        switch (item.getItemId()) {
            case R.id.copy:
                String copyStr;

                if (pushState.getText().equals("推送成功")) {
                    copyStr=("推送ID："+AccountUtils.getInstance().getAccount().getCid()+"\n手机型号："+modelType.getText()+"\n厂商信息："+vendorInfo.getText()+
                            "\n系统名称："+systemVersion.getText() +"\n版本号："+appVersion.getText() +"\n设备音量："+outVolume.getText() +
                            "\n推送时间："+sendTimeStr+ "\n收到时间："+receivedTimeStr +"\n延迟时间："+delayTimeStr +"\n推送状态："+pushState.getText());
                }else {
                    copyStr=("推送ID："+AccountUtils.getInstance().getAccount().getCid()+"\n手机型号："+modelType.getText()+"\n厂商信息："+vendorInfo.getText()+
                            "\n系统名称："+systemVersion.getText() +"\n版本号："+appVersion.getText() +"\n设备音量："+outVolume.getText() +
                            "\n推送时间："+sendTimeStr+"\n推送状态："+pushState.getText());

                }

                // The older android.text.ClipboardManager is used here; its setText places plain
                // text on the clipboard.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(copyStr);
                Toast.makeText(this,"复制成功" ,Toast.LENGTH_SHORT).show();

                break;
        }
        // Every item, including copy, is also passed on to the base class.
        return super.onOptionsItemSelected(item);
    }



}
