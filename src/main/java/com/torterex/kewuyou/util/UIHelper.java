/*
 * Static helpers that build explicit Intents for the app's screens, put the inputs each screen
 * reads under fixed string keys, and launch them. Methods that take an Activity or Fragment and a
 * number use startActivityForResult, so the result comes back to that caller's onActivityResult
 * under that request code. Several screens share a code, so callers must tell those results apart
 * some other way. handleUrl is the link dispatcher: it takes a URLsUtil from URLsUtil.parse and
 * maps its numeric type onto the open* methods below. A few helpers reach outside the app: the app
 * market, the phone dialer and a bound download service.
 */
package com.torterex.kewuyou.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.torterex.kewuyou.activity.AboutActivity;
import com.torterex.kewuyou.activity.AddAutoCouponActivity;
import com.torterex.kewuyou.activity.AddManualCouponActivity;
import com.torterex.kewuyou.activity.AddStaffActivity;
import com.torterex.kewuyou.activity.CateListActivity;
import com.torterex.kewuyou.activity.ChangePwdActivity;
import com.torterex.kewuyou.activity.CompleteRegActivity;
import com.torterex.kewuyou.activity.CouponListActivity;
import com.torterex.kewuyou.activity.CouponRecordActivity;
import com.torterex.kewuyou.activity.CustomerDetailActivity;
import com.torterex.kewuyou.activity.EvaluateActivity;
import com.torterex.kewuyou.activity.FeedbackActivity;
import com.torterex.kewuyou.activity.FormEditActivity;
import com.torterex.kewuyou.activity.GroupSmsActivity;
import com.torterex.kewuyou.activity.KwyDetailActivity;
import com.torterex.kewuyou.activity.LoginActivity;
import com.torterex.kewuyou.activity.MainActivity;
import com.torterex.kewuyou.activity.MainTab;
import com.torterex.kewuyou.activity.MapLocActivity;
import com.torterex.kewuyou.activity.MyAccountActivity;
import com.torterex.kewuyou.activity.OrderDetailActivity;
import com.torterex.kewuyou.activity.ProductManagerActivity;
import com.torterex.kewuyou.activity.ProductOpActivity;
import com.torterex.kewuyou.activity.PromotionAwardActivity;
import com.torterex.kewuyou.activity.RandomReduceActivity;
import com.torterex.kewuyou.activity.RegActivity;
import com.torterex.kewuyou.activity.RevenueStatisticsActivity;
import com.torterex.kewuyou.activity.ScOrderDetailActivity;
import com.torterex.kewuyou.activity.SelectShopActivity;
import com.torterex.kewuyou.activity.SelectTagActivity;
import com.torterex.kewuyou.activity.SetNewPwdActivity;
import com.torterex.kewuyou.activity.SetTagActivity;
import com.torterex.kewuyou.activity.SettingActivity;
import com.torterex.kewuyou.activity.ShopManagerActivity;
import com.torterex.kewuyou.activity.ShopNoticeActivity;
import com.torterex.kewuyou.activity.ShopPayQrActivity;
import com.torterex.kewuyou.activity.ShopRegActivity;
import com.torterex.kewuyou.activity.SplashActivity;
import com.torterex.kewuyou.activity.StaffDetailActivity;
import com.torterex.kewuyou.activity.StaffListActivity;
import com.torterex.kewuyou.activity.StatementActivity;
import com.torterex.kewuyou.activity.StatementDetailActivity;
import com.torterex.kewuyou.activity.SwipeCardActivity;
import com.torterex.kewuyou.activity.TagEditActivity;
import com.torterex.kewuyou.activity.TagListActivity;
import com.torterex.kewuyou.activity.UngroupedCustomerActivity;
import com.torterex.kewuyou.activity.ValidateCodeActivity;
import com.torterex.kewuyou.base.BaseWebViewActivity;
import com.torterex.kewuyou.interf.ICallbackResult;
import com.torterex.kewuyou.model.CouponStatistics;
import com.torterex.kewuyou.model.FormItem;
import com.torterex.kewuyou.model.Staff;
import com.torterex.kewuyou.model.Tag;
import com.torterex.kewuyou.printer.BtPrinterActivity;
import com.torterex.kewuyou.service.DownloadService;
import com.torterex.kewuyou.widget.chat.RendevActivity;
import com.torterex.kewuyou.widget.chat.SendCouponActivity;
import com.torterex.kewuyou.widget.chat.SendRedenvActivity;
import com.torterex.kewuyou.widget.chat.model.Redenv;
import com.torterex.multiimageselector.MultiImageSelectorActivity;

import java.util.ArrayList;

public class UIHelper {

    /**
     * The Intent is built from the Activity, but the result is delivered to the fragment's own
     * onActivityResult with request code 7, not to the hosting Activity's.
     */
    public static void startSelectShopActivity(Activity context, Fragment fragment) {
        Intent intent = new Intent(context, SelectShopActivity.class);

        fragment.startActivityForResult(intent, 7);
    }

    /**
     * The form item and its list position go under separate keys, and the edited result returns to
     * this Activity under request code 9.
     */
    public static void startFormEditActivity(Activity context, FormItem item, int position) {
        Intent intent = new Intent(context, FormEditActivity.class);
        intent.putExtra("intent_data_form_item", item);
        intent.putExtra("intent_data_form_position", position);

        context.startActivityForResult(intent, 9);
    }

    public static void startStaffDetailActivity(Activity context, Staff staff) {
        Intent intent = new Intent(context, StaffDetailActivity.class);
        intent.putExtra("intent_data_staff", staff);

        // Request code 17 is also used by startAddStaff, so both flows reach the same
        // onActivityResult branch.
        context.startActivityForResult(intent, 17);
    }

    public static void startTagEditActivity(Activity context, Tag tag) {
        Intent intent = new Intent(context, TagEditActivity.class);
        intent.putExtra("intent_data_tag", tag);

        context.startActivityForResult(intent, 4);
    }

    /**
     * Unlike the other helpers, this one passes the customer id under the generic key
     * "EXTRA_DATA", which the target screen must read under that exact name.
     */
    public static void startSendRedenvActivity(Activity context, String customerId) {
        Intent intent = new Intent(context, SendRedenvActivity.class);
        intent.putExtra("EXTRA_DATA", customerId);

        context.startActivityForResult(intent, 19);
    }

    /**
     * The message id is stored as a long, so the receiver has to read it with getLongExtra. The
     * result comes back under request code 20.
     */
    public static void startSendCouponActivity(Activity context, String customerId, long msgId) {
        Intent intent = new Intent(context, SendCouponActivity.class);
        intent.putExtra("customer_id", customerId);
        intent.putExtra("messageId", msgId);

        context.startActivityForResult(intent, 20);
    }

    public static void startSetTagActivity(Activity context, String customerId, ArrayList<Tag> tags) {
        Intent intent = new Intent(context, SetTagActivity.class);
        intent.putExtra("intent_data_customer_id", customerId);
        // The tag list is stored under "tags", a different key from startSelectTagActivity's
        // "intent_data_tag_list".
        intent.putParcelableArrayListExtra("tags", tags);

        context.startActivityForResult(intent, 5);
    }

    /**
     * Shares request code 6 with startSelectTagForResult; this variant sends the current tags and
     * returns to the Activity rather than a Fragment.
     */
    public static void startSelectTagActivity(Activity context, ArrayList<Tag> tags) {
        Intent intent = new Intent(context, SelectTagActivity.class);
        intent.putParcelableArrayListExtra("intent_data_tag_list", tags);

        context.startActivityForResult(intent, 6);
    }

    /**
     * The three selector options go under the selector's own keys, and mode is passed through
     * unchanged. Picked images return under request code 16.
     */
    public static void startMultiImageSelector(Activity context, boolean showCarema, int maxSelectCount, int mode) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", showCarema);
        // max select image amount
        intent.putExtra("max_select_count", maxSelectCount);
        // select mode
        intent.putExtra("select_count_mode", mode);

        context.startActivityForResult(intent, 16);
    }

    public static void openLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same order-id key as openOrderDetail, but launched for a result (request code 1) that is
     * delivered to the fragment.
     */
    public static void startOrderDetailForResult(Context context, Fragment fragment, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("intent_data_order_id", orderId);
        fragment.startActivityForResult(intent, 1);
    }

    public static void openCouponRecord(Context context, CouponStatistics couponStatistics) {
        Intent intent = new Intent(context, CouponRecordActivity.class);
        intent.putExtra("intent_data_coupon_statistics", couponStatistics);
        context.startActivity(intent);
    }
    /**
     * A null parser result is ignored. For cases 3 and 20 the context must be a MainActivity,
     * because it is cast to switch tabs in place instead of opening a new screen.
     */
    static public void  handleUrl(Context context,URLsUtil urLsUtil) {
        if(urLsUtil == null)
            return;

        // Type 0, which parse gives to unrecognised links, has no case here, so such links do
        // nothing. The same holds for any other unlisted number.
        switch (urLsUtil.getType()) {
            case 1://web页
                UIHelper.openWebView(context, urLsUtil.getUrl());
                break;
            case 2://商品管理
                UIHelper.openProductManager(context);
                break;
            case 3://订单
                ((MainActivity)context).switchTab(context.getString(MainTab.values()[MainTab.ORDER.ordinal()].getTitleRes()));
                break;
            case 4://评价
                UIHelper.openEvaluate(context);
                break;
            case 5://设置
                UIHelper.openSetting(context);
                break;
            case 6://店铺资料
                UIHelper.openShopManager(context);
                break;
            case 7://群发短信
                UIHelper.openGroupSms(context);
                break;
            case 8://打印机
                UIHelper.openBtPrinter(context);
                break;
            case 9://我的账户
                UIHelper.openMyAccount(context);
                break;
            case 16://收款码页
                UIHelper.openShopPayQr(context);
                break;
            case 17://msg
                Toast.makeText(context, urLsUtil.getUrl().substring(urLsUtil.getUrl().lastIndexOf("/")+1,urLsUtil.getUrl().length()), Toast.LENGTH_SHORT).show();
                break;
            case 18://优惠页
                UIHelper.openCouponList(context);
                break;
            case 19:
                Toast.makeText(context,"没有权限",Toast.LENGTH_SHORT).show();
                break;
            case 20:
                ((MainActivity)context).switchTab(context.getString(MainTab.values()[MainTab.MORE.ordinal()].getTitleRes()));
                break;
            case 21://员工-staff列表
                UIHelper.openStaffList(context);
                break;
            case 22://优惠设置-discount
                UIHelper.openRandomReduce(context);
                break;
            case 23://推广赚能-promotionAward
                UIHelper.openPromotionAward(context);
                break;
        }
    }
    public static void openRendevActivity(Context context,Redenv redenv){
        Intent intent = new Intent(context, RendevActivity.class);
        intent.putExtra("redenv",redenv);
        context.startActivity(intent);
    }
    public static void  openCompleteReg(Context context,String tel) {
        Intent intent = new Intent(context, CompleteRegActivity.class);
        intent.putExtra("intent_data_tel", tel);
        context.startActivity(intent);
    }
    public static void  openValidateCode(Context context,String sms_code,String tel) {
        Intent intent = new Intent(context, ValidateCodeActivity.class);
        intent.putExtra("intent_data_code", sms_code);
        intent.putExtra("intent_data_tel", tel);
        context.startActivity(intent);
    }
    /**
     * The customer name is stored under the address key. Latitude and longitude travel as strings,
     * not numbers.
     */
    public static void openMapLoc(Context context,String customer_name,String lat,String lng){
        Intent intent = new Intent(context,MapLocActivity.class);
        intent.putExtra("intent_data_order_customer_address",customer_name);
        intent.putExtra("intent_data_order_lat",lat);
        intent.putExtra("intent_data_order_lng",lng);
        context.startActivity(intent);
    }

    /**
     * fragment.getActivity() must be non-null, so the fragment has to be attached. Request code 8
     * is shared with both add-manual-coupon helpers.
     */
    public static void startAddAutoCoupon(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), AddAutoCouponActivity.class);

        fragment.startActivityForResult(intent, 8);
    }

    /**
     * Operation code 2 plus a product id puts ProductOpActivity in edit mode. startProductView
     * sends identical extras but returns the result to an Activity instead.
     */
    public static void startProductEditForResult(Fragment fragment, String productId) {
        Intent intent = new Intent(fragment.getActivity(), ProductOpActivity.class);
        intent.putExtra("intent_data_product_op", 2);
        intent.putExtra("intent_data_product_id", productId);

        fragment.startActivityForResult(intent, 3);
    }

    /**
     * Operation code 1 with no product id puts the same screen in add mode, still under request
     * code 3.
     */
    public static void startProductAddActivity(Activity context) {
        Intent intent = new Intent(context, ProductOpActivity.class);
        intent.putExtra("intent_data_product_op", 1);

        context.startActivityForResult(intent, 3);
    }

    /**
     * Category list result returns under request code 2.
     */
    public static void startCateList(Activity context) {
        Intent intent = new Intent(context, CateListActivity.class);
        context.startActivityForResult(intent, 2);
    }

    public static void startProductView(Activity context, String productId) {
        Intent intent = new Intent(context, ProductOpActivity.class);
        intent.putExtra("intent_data_product_op", 2);
        intent.putExtra("intent_data_product_id", productId);

        context.startActivityForResult(intent, 3);
    }

    public static void openSplash(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the main screen carrying an order id under the same key the order-detail helpers use.
     */
    public static void openMainWithOrder(Context context, String orderId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("intent_data_order_id", orderId);

        context.startActivity(intent);
    }

    /**
     * Counts the activities that answer a MAIN intent in the APP_MARKET category; any match at all
     * counts as a market being installed.
     */
    public static boolean isAppMarketAvailable(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    /**
     * Starts the download service and then binds to it just long enough to hand over a callback
     * and begin the download.
     */
    public static void startDownloadService(final Context context, String url, String title) {
        final ICallbackResult callback = new ICallbackResult() {
            @Override
            public void onResult(Object result) {

            }
        };

        ServiceConnection conn = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast only works if the service returns its DownloadBinder, which requires
                // the service to run in this process.
                DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
                binder.setCallback(callback);
                binder.start2();
                // Unbinding right after start2 releases the connection. The service stays alive
                // afterwards because it was also started with startService below.
                context.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_url", url);
        intent.putExtra("title", title);
        // Both start and bind get the same Intent, so the URL and title extras reach the service
        // either way. The start is what keeps it running after the unbind.
        context.startService(intent);

        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Request code 8 is shared with startAddAutoCoupon, so the fragment sees both coupon flows
     * under one code.
     */
    public static void startAddManualCoupon(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), AddManualCouponActivity.class);

        fragment.startActivityForResult(intent, 8);
    }

    public static void startAddManualCouponActivity(Activity context) {
        Intent intent = new Intent(context, AddManualCouponActivity.class);

        context.startActivityForResult(intent, 8);
    }

    public static void openReg(Context context) {
        Intent intent = new Intent(context, RegActivity.class);
        context.startActivity(intent);
    }

    public static void openOrderDetail(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("intent_data_order_id", orderId);

        context.startActivity(intent);
    }

    /**
     * Sends no tag list, unlike startSelectTagActivity, but uses the same request code 6 and
     * returns to the fragment.
     */
    public static void startSelectTagForResult(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), SelectTagActivity.class);

        fragment.startActivityForResult(intent, 6);
    }

    public static void startAddStaff(Activity context) {
        Intent intent = new Intent(context, AddStaffActivity.class);

        context.startActivityForResult(intent, 17);
    }

    public static void openPromotionAward(Context cotext){
        Intent intent = new Intent(cotext,PromotionAwardActivity.class);
        cotext.startActivity(intent);
    }

    public static void openCustomerDetail(Context context, String customerId) {
        Intent intent = new Intent(context, CustomerDetailActivity.class);
        intent.putExtra("intent_data_customer_id", customerId);

        context.startActivity(intent);
    }

    public static void openMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * The page address goes under the key "url", which handleUrl relies on for type 1 links.
     */
    public static void openWebView(Context context, String url) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("url", url);

        context.startActivity(intent);
    }

    public static void openSetNewPwd(Context context) {
        Intent intent = new Intent(context, SetNewPwdActivity.class);
        context.startActivity(intent);
    }

    public static void openShopReg(Context context, String tel) {
        Intent intent = new Intent(context, ShopRegActivity.class);
        intent.putExtra("intent_data_tel", tel);
        context.startActivity(intent);
    }

    public static void openMyAccount(Context context) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        context.startActivity(intent);
    }

    public static void openScOrderDetail(Context context, String orderId) {
        Intent intent = new Intent(context, ScOrderDetailActivity.class);
        intent.putExtra("intent_data_order_id", orderId);

        context.startActivity(intent);
    }

    public static void openUngroupedCustomer(Context context) {
        Intent intent = new Intent(context, UngroupedCustomerActivity.class);
        context.startActivity(intent);
    }

    public static void openStatementDetail(Context context, String statementId) {
        Intent intent = new Intent(context, StatementDetailActivity.class);
        intent.putExtra("intent_data_statement_id", statementId);

        context.startActivity(intent);
    }

    public static void openProductManager(Context context) {
        Intent intent = new Intent(context, ProductManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * A null context returns at once. When no market app is installed, openMarketDetail shows a
     * toast and returns normally, so the web fallback runs only if openMarketDetail throws.
     */
    public static void openAppMarket(Context context, String appPackageName) {
        if(context==null) return;
            try {
                openMarketDetail(context, appPackageName);
            } catch (Exception e) {
                try {
                    // fall back to the web page of the market
                    String url = "http://market.android.com/details?id="+appPackageName;
                    // A failure here is only logged, so the caller never sees an exception.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

    }

    public static void openEvaluate(Context context) {
        Intent intent = new Intent(context, EvaluateActivity.class);
        context.startActivity(intent);
    }

    public static void openMarketDetail(Context context, String packageName) {
        if(!isAppMarketAvailable(context)) {
            Toast.makeText(context, "你手机中没有安装应用市场！", Toast.LENGTH_SHORT).show();
            return;
        }
            Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        // If no installed app resolves the link, nothing is launched and the user gets no message.
        if(intent.resolveActivity(context.getPackageManager())!=null){
            context.startActivity(intent);
        }

    }

    public static void openKwyDetail(Context context) {
        Intent intent = new Intent(context, KwyDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
     */
    public static void dialPhone(Context context, String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openTagList(Context context) {
        Intent intent = new Intent(context, TagListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The notice text goes under the plain key "content".
     */
    public static void openShopNotice(Context context, String notice) {
        Intent intent = new Intent(context, ShopNoticeActivity.class);
        intent.putExtra("content", notice);

        context.startActivity(intent);
    }

    public static void openSetting(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void openRevenueStatistics(Context context) {
        Intent intent = new Intent(context, RevenueStatisticsActivity.class);
        context.startActivity(intent);
    }

    public static void openRandomReduce(Context context) {
        Intent intent = new Intent(context, RandomReduceActivity.class);
        context.startActivity(intent);
    }

    public static void openFeedback(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    public static void openAbout(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    public static void openShopManager(Context context) {
        Intent intent = new Intent(context, ShopManagerActivity.class);
        context.startActivity(intent);
    }

    public static void openStatement(Context context) {
        Intent intent = new Intent(context, StatementActivity.class);
        context.startActivity(intent);
    }

    public static void openCouponList(Context context) {
        context.startActivity(new Intent(context, CouponListActivity.class));
    }

    public static void openChangePwd(Context context) {
        Intent intent = new Intent(context, ChangePwdActivity.class);
        context.startActivity(intent);
    }

    public static void openGroupSms(Context context) {
        Intent intent = new Intent(context, GroupSmsActivity.class);
        context.startActivity(intent);
    }

    public static void openSwipeCard(Context context) {
        Intent intent = new Intent(context, SwipeCardActivity.class);
        context.startActivity(intent);
    }

    public static void openBtPrinter(Context context) {
        Intent intent = new Intent(context, BtPrinterActivity.class);
        context.startActivity(intent);
    }

    public static void openShopPayQr(Context context) {
        Intent intent = new Intent(context, ShopPayQrActivity.class);
        context.startActivity(intent);
    }
    public static void openStaffList(Context context){
        context.startActivity(new Intent(context,StaffListActivity.class));
    }
}
