package com.torterex.kewuyou;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import cn.campusapp.router.Router;
import cn.campusapp.router.router.IActivityRouteTableInitializer;

import com.activeandroid.ActiveAndroid;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.iflytek.cloud.SpeechUtility;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.IoniconsModule;
import com.joanzapata.iconify.fonts.MaterialModule;
import com.tencent.bugly.crashreport.CrashReport;
import com.uuch.adlibrary.utils.DisplayUtil;
import com.torterex.kewuyou.activity.ShopAuthActivity;
import com.torterex.kewuyou.component.polling.PollingLog;
import com.torterex.kewuyou.component.polling.PollingManager;
import com.torterex.kewuyou.modules.Authorization.ui.AuthorizationActivity;
import com.torterex.kewuyou.modules.bonus.view.BonusActivity;
import com.torterex.kewuyou.modules.coupon.ui.CouponListNewActivity;
import com.torterex.kewuyou.modules.coupon.ui.FirstCouponSetActivity;
import com.torterex.kewuyou.modules.coupon.ui.FocusShopSendCouponActivity;
import com.torterex.kewuyou.modules.customer.ui.CustomerDetailActivity;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.main.ui.SwitchShopActivity;
import com.torterex.kewuyou.modules.memberLevel.ui.MemberLevelListActivity;
import com.torterex.kewuyou.modules.message.ui.CustomerMessageListActivity;
import com.torterex.kewuyou.modules.order.ui.CFOrderDetailActivity;
import com.torterex.kewuyou.modules.printer.ui.PrinterListActivity;
import com.torterex.kewuyou.modules.productManage.ui.ProductDetailActivity;
import com.torterex.kewuyou.modules.productManage.ui.ProductListActivity;
import com.torterex.kewuyou.modules.promotion.ui.PromotionListActivity;
import com.torterex.kewuyou.modules.randomReduce.RandomReduceActivity;
import com.torterex.kewuyou.modules.recharge.ui.MemberCardListActivity;
import com.torterex.kewuyou.modules.scan.ui.MoneyInputActivity;
import com.torterex.kewuyou.modules.settings.ui.SettingActivity;
import com.torterex.kewuyou.modules.shopManage.ui.ShopManageActivity;
import com.torterex.kewuyou.modules.shopQr.ShopQrActivity;
import com.torterex.kewuyou.modules.staffManage.ui.StaffListActivity;
import com.torterex.kewuyou.modules.statistics.StatisticsActivity;
import com.torterex.kewuyou.modules.table.ui.TableListActivity;
import com.torterex.kewuyou.modules.tag.ui.TagListActivity;
import com.torterex.kewuyou.modules.withdraw.ui.MyAccountActivity;

import java.util.Map;

public class KwyApplication extends Application {
    /**
     * Set at the very start of onCreate, so every setup call below and any later caller of
     * getAppContext sees a non-null value; it is null only before onCreate runs.
     */
    private static Context appContext;
    private static final String TAG = "Init";
    /**
     * Flipped to true after the first failure toast is shown, so later push-registration failures
     * in the same process only log.
     */
    private static boolean fristAlert = false;
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the setup calls below, because CrashReport, SpeechUtility and the
        // router receive appContext and would get null otherwise.
        appContext = this.getApplicationContext();
        MultiDex.install(this);
        ActiveAndroid.initialize(this);
        // The third argument turns off the crash reporter's debug mode.
        CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", false);
        Iconify.with(new IoniconsModule()).with(new MaterialModule());
        SpeechUtility.createUtility(appContext, "appid=YOUR_IFLYTEK_APP_ID");
        PollingLog.log(false);
        PollingManager.setup(this);
        // Fills DisplayUtil's static screen fields before later code reads them.
        initDisplayOpinion();//初始化屏幕尺寸
        Fresco.initialize(this);//图片框架
        initAndRoute();
        //初始化阿里云推送服务，在application的oncreate方法里面进行初始化操作
        initCloudChannel(this);
    }
    /**
     * Registers the URI-to-activity table and then the browser router. Patterns containing :{no}
     * or :{id} take a value in that path segment, so an order URI with a number after "no/"
     * resolves to CFOrderDetailActivity.
     */
    private void initAndRoute() {
        Router.initActivityRouter(appContext, new IActivityRouteTableInitializer() {
            @Override
            public void initRouterTable(Map<String, Class<? extends Activity>> map) {
                // Keys are URI patterns and values are target activities; because this is a Map,
                // putting the same key twice would keep only the last class.
                map.put("activity://printer", PrinterListActivity.class);
                //订单详情
                map.put("activity://orderDetail/no/:{no}", CFOrderDetailActivity.class);
                // Six order patterns lead to the same CFOrderDetailActivity and differ only in
                // their URI.
                map.put("activity://orderDinnerDetail/no/:{no}", CFOrderDetailActivity.class);
                map.put("activity://downpayDetail/no/:{no}", CFOrderDetailActivity.class);
                map.put("activity://orderDownpayDetail/no/:{no}", CFOrderDetailActivity.class);
                ////储值订单
                map.put("activity://rechargeOrderDetail/no/:{no}", CFOrderDetailActivity.class);
                //外卖订单
                map.put("activity://orderDeliveryDetail/no/:{no}", CFOrderDetailActivity.class);

                //设置
                map.put("activity://setting", SettingActivity.class);
                //商品列表
                map.put("activity://productList", ProductListActivity.class);
                //订单tab
                map.put("activity://orderNav", MainActivity.class);
                //商品详情
                map.put("activity://product/id/:{id}", ProductDetailActivity.class);
                //客户列表
                map.put("activity://customerList", MainActivity.class);
                //客户详情
                map.put("activity://customerDetail", CustomerDetailActivity.class);
                //客户标签
                map.put("activity://tagList", TagListActivity.class);
                //商家信息
                map.put("activity://shopInfo", ShopManageActivity.class);
                //账户
                map.put("activity://account", MyAccountActivity.class);
                //支付二维码
                map.put("activity://shopPayQr", ShopQrActivity.class);
                //门店列表
                map.put("activity://shopList", SwitchShopActivity.class);
                //员工列表
                map.put("activity://stafflist", StaffListActivity.class);
                //收银
                map.put("activity://microPay", MoneyInputActivity.class);
                //抹零
                map.put("activity://discount", RandomReduceActivity.class);
                //优惠促销
                map.put("activity://promotion", PromotionListActivity.class);
                //会员充值
                map.put("activity://recharge", MemberCardListActivity.class);
                // orderNav, customerList, customerManage and messageList all open MainActivity.
                // Likewise, promotion and promotionTemplate share PromotionListActivity, and
                // shopPayQr and deliveryManage share ShopQrActivity.
                map.put("activity://customerManage", MainActivity.class);
                //会员等级
                map.put("activity://vipList", MemberLevelListActivity.class);
                //消息
                map.put("activity://messageList", MainActivity.class);
                //互动
                map.put("activity://interactive", CustomerMessageListActivity.class);
                //统计
                map.put("activity://statistics", StatisticsActivity.class);
                //促销
                map.put("activity://promotionTemplate", PromotionListActivity.class);
                //桌码
                map.put("activity://shopTableList", TableListActivity.class);
                //优惠券
                map.put("activity://shopcoupon", CouponListNewActivity.class);
                //关注优惠
                map.put("activity://subscribeCouponDetail", FocusShopSendCouponActivity.class);
                //首单优惠
                map.put("activity://orderDinnerCouponDetail", FirstCouponSetActivity.class);
                //外卖配送
                map.put("activity://deliveryManage", ShopQrActivity.class);
                //商家认证
                map.put("activity://shopAuthentication", ShopAuthActivity.class);
                //红包中心
                map.put("activity://bonus", BonusActivity.class);
                //授权列表
                map.put("activity://KwyAuthList", AuthorizationActivity.class);
            }
        });

        Router.initBrowserRouter(appContext);
        // The debug flag is hard-coded to true, so it is the same in every build.
        Router.setDebugMode(true);
    }
    /**
     * Returns the context captured in onCreate; it returns null if called before the Application
     * has been created.
     */
    public static Context getAppContext(){
        return appContext;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, so this dispose step does not run
        // when a device kills the app.
        ActiveAndroid.dispose();
    }
    /**
     * Copies raw density, dpi and pixel size into DisplayUtil, then derives dp sizes. For example,
     * 1080 px at density 3.0 is 360 dp.
     */
    private void initDisplayOpinion()
    {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        DisplayUtil.density = dm.density;
        DisplayUtil.densityDPI = dm.densityDpi;
        DisplayUtil.screenWidthPx = dm.widthPixels;
        DisplayUtil.screenhightPx = dm.heightPixels;

        DisplayUtil.screenWidthDip = DisplayUtil.px2dip(getApplicationContext(), dm.widthPixels);
        DisplayUtil.screenHightDip = DisplayUtil.px2dip(getApplicationContext(), dm.heightPixels);

    }
	/**
	 * PushServiceFactory.init must run before getCloudPushService. register returns at once and
	 * reports its outcome later through the callback.
	 */
	private void initCloudChannel(Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, "init cloudchannel success");
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
                // If showing the toast throws, the exception is dropped and fristAlert stays
                // false, so the next failure tries the toast again.
                try{
                    if(!fristAlert){
                        Toast.makeText(KwyApplication.this,"初始化云通道错误，错误码："+errorCode,Toast.LENGTH_SHORT).show();
                        fristAlert = true;
                    }
                }catch (Exception e){
                    return;
                }
            }
        });
    }
}
