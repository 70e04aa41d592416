/*
 * Builds the signed HTTP requests the app sends to its shop backend. Each static factory creates
 * an ApiRequest whose Gson TypeToken sets the response type, fills form parameters with addParam,
 * runs ParamsSignTool.sign on the finished request and returns it without sending it. Most
 * factories first add the stored account's login name as "tel", read from the AccountUtils
 * singleton, so they need an account to be loaded. The login and registration helpers take tel as
 * an argument instead. The class keeps no state, and each method follows the same order:
 * construct, add parameters, set a retry policy where needed, sign last.
 */
package com.torterex.kewuyou.network.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.bean.AuthShopListBean;
import com.torterex.kewuyou.bean.QRResultBean;
import com.torterex.kewuyou.component.appUpdate.Update;
import com.torterex.kewuyou.component.share.ShareInfo;
import com.torterex.kewuyou.modules.Authorization.bean.AuthEditBean;
import com.torterex.kewuyou.modules.Authorization.bean.AuthInfoBean;
import com.torterex.kewuyou.modules.Authorization.bean.AuthListBean;
import com.torterex.kewuyou.modules.Authorization.bean.AuthShopBean;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.bankInfo.BankUpdateInfo;
import com.torterex.kewuyou.modules.bonus.bean.BaseBean;
import com.torterex.kewuyou.modules.bonus.bean.Bonus;
import com.torterex.kewuyou.modules.bonus.bean.BonusRuleList;
import com.torterex.kewuyou.modules.common.bean.GroupSendListData;
import com.torterex.kewuyou.modules.coupon.bean.AddCouponRuleResult;
import com.torterex.kewuyou.modules.coupon.bean.CouponDetailData;
import com.torterex.kewuyou.modules.coupon.bean.CouponRulesData;
import com.torterex.kewuyou.modules.coupon.bean.CouponlistNewData;
import com.torterex.kewuyou.modules.coupon.bean.DinnerCouponDetail;
import com.torterex.kewuyou.modules.coupon.bean.ExchangeRecordData;
import com.torterex.kewuyou.modules.coupon.bean.SubscribeCouponDetailData;
import com.torterex.kewuyou.modules.coupon.bean.VerificationCouponData;
import com.torterex.kewuyou.modules.customer.bean.ConsumeRecordData;
import com.torterex.kewuyou.modules.customer.bean.CusBindTagResult;
import com.torterex.kewuyou.modules.customer.bean.CustomerDetailData;
import com.torterex.kewuyou.modules.loginAndReg.info.CodeWrapper;
import com.torterex.kewuyou.modules.loginAndReg.info.IndustryListData;
import com.torterex.kewuyou.modules.loginAndReg.info.LoginResult;
import com.torterex.kewuyou.modules.loginAndReg.info.ProvinceCityDistinctData;
import com.torterex.kewuyou.modules.loginAndReg.info.ShopRegResult;
import com.torterex.kewuyou.modules.main.info.CouponVerifyResult;
import com.torterex.kewuyou.modules.main.info.CustomerListData;
import com.torterex.kewuyou.modules.main.info.IndexData;
import com.torterex.kewuyou.modules.main.info.MessageListData;
import com.torterex.kewuyou.modules.main.info.MoreData;
import com.torterex.kewuyou.modules.main.info.OrderListData;
import com.torterex.kewuyou.modules.main.info.PopupData;
import com.torterex.kewuyou.modules.main.info.ShopListData;
import com.torterex.kewuyou.modules.main.info.SplashData;
import com.torterex.kewuyou.modules.main.info.SwitchShopResult;
import com.torterex.kewuyou.modules.memberLevel.bean.AddLevelResult;
import com.torterex.kewuyou.modules.memberLevel.bean.LevelListData;
import com.torterex.kewuyou.modules.message.bean.CustomerMessageListData;
import com.torterex.kewuyou.modules.message.bean.SendCouponResult;
import com.torterex.kewuyou.modules.message.bean.SendRedenvResult;
import com.torterex.kewuyou.modules.message.bean.SendTextResult;
import com.torterex.kewuyou.modules.message.bean.UnpackRendenvResult;
import com.torterex.kewuyou.modules.order.bean.DinnerMicroPayResult;
import com.torterex.kewuyou.modules.order.bean.DinnerOrderDetail;
import com.torterex.kewuyou.modules.order.bean.NewOrderDetailData;
import com.torterex.kewuyou.modules.order.bean.OrderDetailData;
import com.torterex.kewuyou.modules.order.bean.OrderOperateResult;
import com.torterex.kewuyou.modules.productManage.bean.OperateSpecResult;
import com.torterex.kewuyou.modules.productManage.bean.ProductCateData;
import com.torterex.kewuyou.modules.productManage.bean.ProductDetailData;
import com.torterex.kewuyou.modules.productManage.bean.ProductEditResult;
import com.torterex.kewuyou.modules.productManage.bean.ProductListData;
import com.torterex.kewuyou.modules.productManage.bean.ProductSpecListData;
import com.torterex.kewuyou.modules.productManage.bean.UnitNameData;
import com.torterex.kewuyou.modules.promotion.bean.GroupSendRecordData;
import com.torterex.kewuyou.modules.promotion.bean.PromotionDetailData;
import com.torterex.kewuyou.modules.promotion.bean.PromotionListData;
import com.torterex.kewuyou.modules.promotion.bean.TemplateListData;
import com.torterex.kewuyou.modules.randomReduce.DiscountData;
import com.torterex.kewuyou.modules.recharge.bean.AddMemberCardResult;
import com.torterex.kewuyou.modules.recharge.bean.MemberCardListData;
import com.torterex.kewuyou.modules.recharge.bean.RechargeDetailData;
import com.torterex.kewuyou.modules.recharge.bean.RechargeRecordData;
import com.torterex.kewuyou.modules.scan.bean.MicroPayResult;
import com.torterex.kewuyou.modules.settings.bean.SettingList;
import com.torterex.kewuyou.modules.shopAuth.bean.ShopAuthInfo;
import com.torterex.kewuyou.modules.shopAuth.bean.ShopAuthResult;
import com.torterex.kewuyou.modules.shopAuth.bean.SubBankListData;
import com.torterex.kewuyou.modules.shopManage.bean.ShopInfo;
import com.torterex.kewuyou.modules.shopQr.DeliveryManage;
import com.torterex.kewuyou.modules.shopQr.ShopQr;
import com.torterex.kewuyou.modules.staffManage.bean.AddStaffResult;
import com.torterex.kewuyou.modules.staffManage.bean.StaffIdentityData;
import com.torterex.kewuyou.modules.staffManage.bean.StaffListData;
import com.torterex.kewuyou.modules.statistics.StatisticsData;
import com.torterex.kewuyou.modules.table.bean.OperateTableResult;
import com.torterex.kewuyou.modules.table.bean.TableListData;
import com.torterex.kewuyou.modules.tag.bean.AddTagResult;
import com.torterex.kewuyou.modules.tag.bean.TagCustomerData;
import com.torterex.kewuyou.modules.tag.bean.TagListData;
import com.torterex.kewuyou.modules.withdraw.bean.AccountData;
import com.torterex.kewuyou.modules.withdraw.bean.AddBardCardResult;
import com.torterex.kewuyou.modules.withdraw.bean.BankCardListData;
import com.torterex.kewuyou.modules.withdraw.bean.BankListData;
import com.torterex.kewuyou.modules.withdraw.bean.DayStatementData;
import com.torterex.kewuyou.modules.withdraw.bean.MonthStatementData;
import com.torterex.kewuyou.modules.withdraw.bean.PromotionAwardData;
import com.torterex.kewuyou.modules.withdraw.bean.RechargeResult;
import com.torterex.kewuyou.modules.withdraw.bean.StatementDetail;
import com.torterex.kewuyou.modules.withdraw.bean.WithdrawData;
import com.torterex.kewuyou.modules.withdraw.bean.WithdrawRecordData;
import com.torterex.kewuyou.modules.withdraw.bean.WithdrawResult;
import com.torterex.kewuyou.utils.AppUtils;
import com.torterex.kewuyou.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiRequests {

    /**
     * The private constructor means the class is never instantiated. Every factory is static and
     * keeps nothing between calls, so requests built from different screens cannot interfere
     * through this class.
     */
    private ApiRequests() {
    }

    /**
     * Login does not read AccountUtils, because no account is stored yet at this point. tel and
     * password come from the caller and are added only when non-null, so a missing argument is
     * left out of the form instead of being sent as a value.
     */
    public static ApiRequest<LoginResult> newLoginRequest(String tel, String password, Context context) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, which Gson
        // needs to parse the body into LoginResult. The same pattern in every factory decides how
        // the response is parsed, separately from which endpoint is called.
        ApiRequest<LoginResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/login", new TypeToken<LoginResult>() {
        }, context);
        if (tel != null)
            request.addParam("tel", tel);
        if (password != null)
            request.addParam("password", password);
        // sign() runs after the last addParam, so it sees the complete parameter set. Any
        // parameter added to the returned request later was not present when signing ran. Every
        // factory below keeps this order, and new parameters belong above the sign() line.
        new ParamsSignTool<LoginResult>(request, context).sign();
        return request;
    }

    /**
     * Asks for a verification code for a caller-supplied phone number. tel is skipped when null,
     * but "type" is always added from fun, even a null fun, so callers must pass the purpose value
     * the server expects for this code.
     */
    public static ApiRequest<CodeWrapper> newGetCode(Context context, String fun, String tel) {
        ApiRequest<CodeWrapper> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/getCode", new TypeToken<CodeWrapper>() {
        }, context);
        if (tel != null)
            request.addParam("tel", tel);
        request.addParam("type", fun);
        new ParamsSignTool<CodeWrapper>(request, context).sign();
        return request;
    }

    /**
     * Finishes registration with the caller's tel and password, each left out when null. It does
     * not depend on a stored account, so it can run before any login has happened.
     */
    public static ApiRequest<Object> newCompleteReg(Context context, String tel, String password) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/register2", new TypeToken<Object>() {
        }, context);
        if (tel != null)
            request.addParam("tel", tel);
        if (password != null)
            request.addParam("password", password);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Resets the password by phone number without a logged-in account. The new password goes under
     * "password"; the logged-in change in newChangePwdRequest uses "new_password" for the new
     * value and "password" for the old one.
     */
    public static ApiRequest<Object> newSetNewPwd(Context context, String tel, String newPwd) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/editPwd2", new TypeToken<Object>() {
        }, context);
        if (tel != null)
            request.addParam("tel", tel);
        if (newPwd != null)
            request.addParam("password", newPwd);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * This is the simplest account-bound form: the only parameter is the login name, read from
     * AccountUtils when the request is built. A request built before a shop or account switch
     * still carries the login name that was current at build time.
     */
    public static ApiRequest<IndexData> newIndex(Context context) {
        ApiRequest<IndexData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/index", new TypeToken<IndexData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<IndexData>(request, context).sign();
        return request;
    }

    /**
     * Paged message list. page and pageSize are ints written as decimal strings, so page 2 with
     * size 20 becomes "2" and "20". There is no range check here, so 0 or negative values reach
     * the server unchanged.
     */
    public static ApiRequest<MessageListData> newMessageListRequest(Context context, int page, int pageSize) {
        ApiRequest<MessageListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/messageList", new TypeToken<MessageListData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("page", String.valueOf(page));
        request.addParam("page_size", String.valueOf(pageSize));
        new ParamsSignTool<MessageListData>(request, context).sign();
        return request;
    }

    /**
     * Paged order list with four optional filters: tag, keyword, date and status. Each filter that
     * is null is left out entirely, so passing all four as null lists orders by page alone.
     */
    public static ApiRequest<OrderListData> newOrderListRequest(Context context, int page, int pageSize
            , String tag, String kw, String dw, String status) {
        ApiRequest<OrderListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/orderlist", new TypeToken<OrderListData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("page", String.valueOf(page));
        request.addParam("page_size", String.valueOf(pageSize));
        if (tag != null) {
            // tag has two meanings. Only this one literal label switches to the has_coupon=Y
            // filter, and any other non-null tag is sent as the pay_method value. For example, tag
            // "wx" gives pay_method=wx, while the label gives has_coupon=Y and no pay_method.
            if ("只看优惠券".equals(tag)) {
                request.addParam("has_coupon", "Y");
            } else {
                request.addParam("pay_method", tag);
            }
        }
        if (kw != null) {
            request.addParam("keyword", kw);
        }
        if (dw != null) {
            request.addParam("date_time", dw);
        }
        // status is sent as given. The comparison is against null only, so an empty string is
        // still added as an empty status value.
        if (status != null){
            request.addParam("status",status);
        }
        new ParamsSignTool<OrderListData>(request, context).sign();
        return request;
    }

    /**
     * Paged customer list. kw is sent as "keyword", orderBy as "order" and by as "by", each only
     * when non-null, so sorting falls back to whatever the server does when no order is supplied.
     */
    public static ApiRequest<CustomerListData> newCustomerListRequest(Context context, int page, int pageSize, String kw
            , String orderBy, String by) {
        ApiRequest<CustomerListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/customerList", new TypeToken<CustomerListData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("page", String.valueOf(page));
        request.addParam("page_size", String.valueOf(pageSize));
        if (kw != null)
            request.addParam("keyword", kw);
        if (orderBy != null)
            request.addParam("order", orderBy);
        if (by != null)
            request.addParam("by", by);
        new ParamsSignTool<CustomerListData>(request, context).sign();
        return request;
    }

    /**
     * Requests the "more2" data for the logged-in account, with the login name as the only
     * parameter.
     */
    public static ApiRequest<MoreData> newMore2(Context context) {
        ApiRequest<MoreData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/more2", new TypeToken<MoreData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<MoreData>(request, context).sign();
        return request;
    }

    /**
     * Industry list used during registration. The caller passes tel, so no stored account is
     * needed; the value is added without a null check.
     */
    public static ApiRequest<IndustryListData> newIndustryListRequest(Context context, String tel) {
        ApiRequest<IndustryListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/industryList", new TypeToken<IndustryListData>() {
        }, context);
        request.addParam("tel", tel);
        new ParamsSignTool<IndustryListData>(request, context).sign();
        return request;
    }

    /**
     * Province, city and district data for registration, keyed by the caller's tel rather than by
     * AccountUtils.
     */
    public static ApiRequest<ProvinceCityDistinctData> newProvinceCityDistinctRequest(Context context, String tel) {
        ApiRequest<ProvinceCityDistinctData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/cityDist", new TypeToken<ProvinceCityDistinctData>() {
        }, context);
        request.addParam("tel", tel);
        new ParamsSignTool<ProvinceCityDistinctData>(request, context).sign();
        return request;
    }

    /**
     * Registers a shop for the caller-supplied tel. Some fields are optional and skipped when
     * null: pic_url, city, dist, lng, lat, code, shop_ids and scan_code. shop_ids is sent as
     * "sync_authed_shopid" and scan_code as "str".
     */
    public static ApiRequest<ShopRegResult> newShopRegRequest(Context context, String tel, String pic_url, String full_name, String industry_id
            , String prov, String city, String dist, Double lng, Double lat, String code, String address, String scan_code, String shop_ids) {
        ApiRequest<ShopRegResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/shopRegister", new TypeToken<ShopRegResult>() {
        }, context);
        if (pic_url != null)
            request.addParam("pic_url", pic_url);
        // name, industry_id, prov, and later address and tel, are added without null checks. What
        // addParam does with a null value is up to ApiRequest.
        request.addParam("name", full_name);
        request.addParam("industry_id", industry_id);
        request.addParam("prov", prov);
        if (city != null)
            request.addParam("city", city);
        if (dist != null)
            request.addParam("dist", dist);
        // lng and lat are boxed Doubles so null can mean "no location". A present value goes
        // through String.valueOf, so 116.4 is sent as "116.4".
        if (lng != null)
            request.addParam("lng", String.valueOf(lng));
        if (lat != null)
            request.addParam("lat", String.valueOf(lat));
        if (code != null)
            request.addParam("code", code);
        if (shop_ids != null)
            request.addParam("sync_authed_shopid", shop_ids);
        request.addParam("address", address);
        request.addParam("tel", tel);
        if (scan_code != null)
            request.addParam("str", scan_code);
        new ParamsSignTool<ShopRegResult>(request, context).sign();
        return request;
    }

    /**
     * Fetches the current shop's information, keyed only by the account's login name.
     */
    public static ApiRequest<ShopInfo> newShopInfoRequest(Context context) {
        ApiRequest<ShopInfo> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/shopInfo", new TypeToken<ShopInfo>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<ShopInfo>(request, context).sign();

        return request;
    }

    /**
     * General order action. The caller picks the path segment appended to the Kapi base path, and
     * every entry of params is added after tel. params must be non-null, because keySet() on null
     * throws a NullPointerException.
     */
    public static ApiRequest<BaseBean> orderActionRequest(Context context, String url, HashMap<String, String> params) {
        ApiRequest<BaseBean> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/" + url, new TypeToken<BaseBean>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        // HashMap iteration order is unspecified, so the map's parameters are added in no fixed
        // order. A "tel" key in the map would be added a second time after the account's tel, and
        // which value wins depends on addParam.
        for (String key : params.keySet()) {
            request.addParam(key, params.get(key));
        }
        new ParamsSignTool<BaseBean>(request, context).sign();
        return request;
    }

    /**
     * Order detail looked up by order number, sent as "no" to the orderInfo2 endpoint and parsed
     * as NewOrderDetailData.
     */
    public static ApiRequest<NewOrderDetailData> orderDetailRequest(Context context, String orderNo) {
        ApiRequest<NewOrderDetailData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/orderInfo2", new TypeToken<NewOrderDetailData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("no", orderNo);
        new ParamsSignTool<NewOrderDetailData>(request, context).sign();
        return request;
    }

    /**
     * mode is appended to the Kapi base path, so the caller chooses the detail endpoint while the
     * response is always parsed as OrderDetailData. The order id is sent under "id".
     */
    public static ApiRequest<OrderDetailData> newOrderDetailRequest(Context context, String orderId, String mode) {
        ApiRequest<OrderDetailData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/" + mode, new TypeToken<OrderDetailData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", orderId);
        new ParamsSignTool<OrderDetailData>(request, context).sign();
        return request;
    }

    /**
     * Detail of a dinner order by id. Several dinner-order actions below also parse their replies
     * as DinnerOrderDetail, so the screen can refresh from any of them.
     */
    public static ApiRequest<DinnerOrderDetail> newDinnerOrderDetailRequest(Context context, String orderId) {
        ApiRequest<DinnerOrderDetail> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/orderDinnerDetail", new TypeToken<DinnerOrderDetail>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", orderId);
        new ParamsSignTool<DinnerOrderDetail>(request, context).sign();
        return request;
    }

    // operate_url is "action/key/value/..."; the path segments after the action become key/value params
    public static ApiRequest<OrderOperateResult> newOrderOperateRequest(Context context, String operate_url) {
        // The path defaults to the whole operate_url. Only when "/reason/" appears and there are
        // more than four segments is the path cut to the first five. For example,
        // "cancel/id/7/reason/busy/more/x" becomes the path "cancel/id/7/reason/busy".
        String url = operate_url;
        if (operate_url.contains("/reason/")) {
            String[] arr = operate_url.split("/");
            if (arr.length > 4) {
                url = arr[0] + "/" + arr[1] + "/" + arr[2] + "/" + arr[3] + "/" + arr[4];
            }
        }
        String mode = "https://www.shop-api.example/Kapi/" + url;
        ApiRequest<OrderOperateResult> request = new ApiRequest<>(Request.Method.POST, mode, new TypeToken<OrderOperateResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        // temp drops the action and its slash, so "cancel/id/7/reason/busy" becomes
        // "id/7/reason/busy", which gives id=7 and reason=busy. The parameters come from the full
        // operate_url, so in the cut-down example above more=x is also sent even though it was
        // removed from the path.
        String temp = operate_url.substring(operate_url.indexOf("/") + 1, operate_url.length());
        String[] param_s = temp.split("/");
        int i = 0;
        // Segments are read two at a time, key then value, and i advances by 2 each pass. The part
        // after the action must therefore hold an even number of segments.
        while (i < param_s.length) {
            request.addParam(param_s[i], param_s[i + 1]);
            i += 2;
        }
        new ParamsSignTool<OrderOperateResult>(request, context).sign();
        return request;
    }

    /**
     * Changes the password of the logged-in account. The current password is sent as "password"
     * and the new one as "new_password", both without null checks.
     */
    public static ApiRequest<Object> newChangePwdRequest(Context context, String originPwd, String newPwd) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/editPwd", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("password", originPwd);
        request.addParam("new_password", newPwd);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Turns the bonus setting on or off. The caller's status string is sent as "op" exactly as
     * given.
     */
    public static ApiRequest<Object> openBonusRequest(Context context, String status) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/bonusConfOp", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("op", status);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Sends the push client id to the testPush endpoint together with the login name.
     */
    public static ApiRequest<Object> testPushRequest(Context context, String clientId) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/testPush", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("clientId", clientId);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Looks up a coupon from a scanned code. It shares VerificationCouponData with
     * consumeCouponRequest, so the scan result and the consume result are parsed the same way.
     */
    public static ApiRequest<VerificationCouponData> scanCouponRequest(Context context, String code) {
        ApiRequest<VerificationCouponData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/scanCoupon", new TypeToken<VerificationCouponData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());

        request.addParam("code", code);
        new ParamsSignTool<VerificationCouponData>(request, context).sign();
        return request;
    }

    /**
     * Consumes (redeems) a coupon by id. It is usually reached with an id taken from a scan result
     * of the same type, but nothing here enforces that.
     */
    public static ApiRequest<VerificationCouponData> consumeCouponRequest(Context context, String id) {
        ApiRequest<VerificationCouponData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/consumeCoupon", new TypeToken<VerificationCouponData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());

        request.addParam("id", id);
        new ParamsSignTool<VerificationCouponData>(request, context).sign();
        return request;
    }

    /**
     * Order operation on downpayOrderOp. The caller's op picks the action and amount is sent as
     * "price". All three values are strings passed through without parsing, so their format is the
     * caller's job.
     */
    public static ApiRequest<Object> refundRequest(Context context, String id, String op, String amount) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/downpayOrderOp", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", id);
        request.addParam("op", op);
        request.addParam("price", amount);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Sends feedback text along with the platform and the app version. The version code is an int
     * turned into a string by concatenating it with "", so code 42 is sent as "42".
     */
    public static ApiRequest<Object> newFeedBackRequest(Context context, String content) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/suggest", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("content", content);
        request.addParam("os", "android");
        request.addParam("ver_name", AppUtils.getVersionName(context));
        request.addParam("ver_code", AppUtils.getVersionCode(context) + "");
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Update check. os is fixed to "android" so the server can answer with the Android build
     * described in Update.
     */
    public static ApiRequest<Update> newUpdateRequest(Context context) {
        ApiRequest<Update> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/update", new TypeToken<Update>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("os", "android");
        new ParamsSignTool<Update>(request, context).sign();
        return request;
    }

    /**
     * Shop list parsed as ShopListData. The two ShopListRequest overloads below call the same
     * endpoint and parse it as AuthShopListBean, so the TypeToken alone decides which bean the
     * same response fills.
     */
    public static ApiRequest<ShopListData> newShopListRequest(Context context) {
        ApiRequest<ShopListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/shopList", new TypeToken<ShopListData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<ShopListData>(request, context).sign();
        return request;
    }
    /**
     * The account lookup is wrapped in try/catch. If reading the login name throws, for example
     * when no account is loaded, the caller's tel is sent instead. Nothing else in this class has
     * that fallback.
     */
    public static ApiRequest<AuthShopListBean> ShopListRequest(Context context ,String tel) {
        ApiRequest<AuthShopListBean> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/shopList", new TypeToken<AuthShopListBean>() {
        }, context);
        try{
            request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        }catch (Exception e){
            request.addParam("tel", tel);
        }

        new ParamsSignTool<AuthShopListBean>(request, context).sign();
        return request;
    }
    /**
     * Same endpoint and bean as the overload above, but with no fallback: if the account lookup
     * fails, the exception goes to the caller.
     */
    public static ApiRequest<AuthShopListBean> ShopListRequest(Context context) {
        ApiRequest<AuthShopListBean> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/shopList", new TypeToken<AuthShopListBean>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<AuthShopListBean>(request, context).sign();
        return request;
    }

    /**
     * Switches the active shop by sending its id. The reply is a SwitchShopResult, and later
     * requests still send only the login name as tel.
     */
    public static ApiRequest<SwitchShopResult> newShopChangeRequest(Context context, String shop_id) {
        ApiRequest<SwitchShopResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/shopChange", new TypeToken<SwitchShopResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", shop_id);
        new ParamsSignTool<SwitchShopResult>(request, context).sign();
        return request;
    }

    /**
     * Product category list. newProductCateRequest builds the same request with the same endpoint,
     * parameters and response type.
     */
    public static ApiRequest<ProductCateData> newProductCateListRequest(Context context) {
        ApiRequest<ProductCateData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/productCategoryList", new TypeToken<ProductCateData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<ProductCateData>(request, context).sign();
        return request;
    }

    /**
     * Paged product list. The category id is sent only when productCateId > 0, so 0 or a negative
     * value gives a request with no "id" at all. For example, category 0, page 1, size 20 sends
     * only tel, page=1 and page_size=20.
     */
    public static ApiRequest<ProductListData> newProductListRequest(Context context, int productCateId, int page, int pageSize) {
        ApiRequest<ProductListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/productList", new TypeToken<ProductListData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        if (productCateId > 0) {
            request.addParam("id", String.valueOf(productCateId));
        }
        request.addParam("page", String.valueOf(page));
        request.addParam("page_size", String.valueOf(pageSize));
        new ParamsSignTool<ProductListData>(request, context).sign();
        return request;
    }

    /**
     * Builds exactly the same request as newProductCateListRequest.
     */
    public static ApiRequest<ProductCateData> newProductCateRequest(Context context) {
        ApiRequest<ProductCateData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/productCategoryList", new TypeToken<ProductCateData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<ProductCateData>(request, context).sign();
        return request;
    }

    /**
     * Product operation by id. op is passed through as given, so the caller names the action.
     */
    public static ApiRequest<Object> newProductOpRequest(Context context, String productId, String op) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/productOp", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", productId);
        request.addParam("op", op);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Category operation keyed by category name, not id. op chooses the action. Deletion has its
     * own endpoint and uses the id, in newProductCateDeleteRequest.
     */
    public static ApiRequest<Object> newProductCateOpRequest(Context context, String catename, String op) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/productCategoryOp", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("name", catename);
        request.addParam("op", op);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Deletes a product category by its id.
     */
    public static ApiRequest<Object> newProductCateDeleteRequest(Context context, String catId) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/productCategoryDelete", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", catId);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Creates or edits a product. The id is added only when proId is non-null; name, cateid,
     * price, unit_name and pic_url are always added. Optional fields are checked in two ways:
     * against null, or for emptiness through StringUtils or TextUtils.
     */
    public static ApiRequest<ProductEditResult> newProductEditRequest(Context context, String proId, String proName, String catId, String price
            , String icon_url, String desc, String unit, String img_urls, String stock_num, String prod_spec, String open_pss, String pro_cost_price,
                                                                      String bar_code) {
        ApiRequest<ProductEditResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/productEdit", new TypeToken<ProductEditResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        // Without proId no "id" is sent, which is the only difference between the request for a
        // new product and the request for an existing one.
        if (proId != null) {
            request.addParam("id", proId);
        }
        request.addParam("name", proName);
        request.addParam("cateid", catId);
        request.addParam("price", price);
        request.addParam("unit_name", unit);
        request.addParam("pic_url", icon_url);
        // desc and stock_num are sent only when StringUtils.isEmpty reports them as not empty, and
        // stock_num goes under "stock_sum".
        if (!StringUtils.isEmpty(desc)) {
            request.addParam("description", desc);
        }
        if (!StringUtils.isEmpty(stock_num)) {
            request.addParam("stock_sum", stock_num);
        }
        if (img_urls != null) {
            request.addParam("pic_urls", img_urls);
        }
        // Any non-empty open_pss value is forwarded as "use_pss"; an empty or null value leaves
        // the key out.
        if (!StringUtils.isEmpty(open_pss)) {
            if (open_pss.equals("0")) {
                request.addParam("use_pss", open_pss);
            } else {
                request.addParam("use_pss", open_pss);
            }
        }
        if(!StringUtils.isEmpty(pro_cost_price)){
            request.addParam("cost_price",pro_cost_price);
        }
        // bar_code is always present: a non-empty code is sent as is, otherwise an empty string is
        // sent. This differs from the optional fields, which are left out.
        if(!StringUtils.isEmpty(bar_code)){
            request.addParam("bar_code",bar_code);
        }else {
            request.addParam("bar_code","");
        }
        // The spec string goes under "style" and is checked with TextUtils.isEmpty, which is true
        // for both null and "".
        if (!TextUtils.isEmpty(prod_spec))
            request.addParam("style", prod_spec);
        new ParamsSignTool<ProductEditResult>(request, context).sign();
        return request;
    }

    /**
     * Staff list for the current shop, keyed only by the login name.
     */
    public static ApiRequest<StaffListData> newStaffListRequest(Context context) {
        ApiRequest<StaffListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/stafflist", new TypeToken<StaffListData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<StaffListData>(request, context).sign();
        return request;
    }

    /**
     * Staff roles come from the authGroupList endpoint. Their ids are what newAddStaffRequest and
     * newStaffOpRequest send as "auth_id".
     */
    public static ApiRequest<StaffIdentityData> newStaffIdentityRequest(Context context) {
        ApiRequest<StaffIdentityData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/authGroupList", new TypeToken<StaffIdentityData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<StaffIdentityData>(request, context).sign();
        return request;
    }

    /**
     * Staff operation. op and staffId are always sent. nickName goes as "name", pwd as "pwd",
     * identityId as "auth_id" and identityName as "remark", each only when non-null, so an edit
     * can change just one field.
     */
    public static ApiRequest<Object> newStaffOpRequest(Context context, String op, String staffId, String nickName, String pwd, String identityId, String identityName) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/staffOp", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("op", op);
        request.addParam("id", staffId);
        if (identityId != null) {
            request.addParam("auth_id", identityId);
        }
        if (nickName != null) {
            request.addParam("name", nickName);
        }
        if (pwd != null) {
            request.addParam("pwd", pwd);
        }
        if (identityName != null) {
            request.addParam("remark", identityName);
        }
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Creates a staff member. The account's login name is "tel", while the new member's phone goes
     * as "staff_tel", so the two numbers never share a key. name goes as "remark", staffType as
     * "auth_id", and code as "no" only when non-empty.
     */
    public static ApiRequest<AddStaffResult> newAddStaffRequest(Context context, String nickName, String tel, String pwd, String name, String code, String staffType) {
        ApiRequest<AddStaffResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/staffCreate", new TypeToken<AddStaffResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("name", nickName);
        request.addParam("staff_tel", tel);
        request.addParam("pwd", pwd);
        request.addParam("remark", name);
        request.addParam("auth_id", staffType);
        if (!TextUtils.isEmpty(code)) {
            request.addParam("no", code);
        }
        new ParamsSignTool<AddStaffResult>(request, context).sign();
        return request;
    }

    /**
     * Reads the current discount setting for the shop.
     */
    public static ApiRequest<DiscountData> newGetDiscountRequest(Context context) {
        ApiRequest<DiscountData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/getDiscount", new TypeToken<DiscountData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<DiscountData>(request, context).sign();
        return request;
    }

    /**
     * The only factory here built as GET rather than POST. It still uses addParam and sign like
     * the rest; how the parameters are carried for GET is up to ApiRequest.
     */
    public static ApiRequest<Object> newSetDiscountRequest(Context context, String price, String discount) {

        ApiRequest<Object> request = new ApiRequest<>(Request.Method.GET, "https://www.shop-api.example/Kapi/setDiscount", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("price", price);
        request.addParam("discount", discount);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Customer detail by customer id.
     */
    public static ApiRequest<CustomerDetailData> newGetCustomerDetailRequest(Context context, String customerId) {
        ApiRequest<CustomerDetailData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/customerDetail", new TypeToken<CustomerDetailData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", customerId);
        new ParamsSignTool<CustomerDetailData>(request, context).sign();
        return request;
    }

    /**
     * Customer operation. op and id are always sent. phone goes as "customer_tel" and newName as
     * "remark_name", only when non-null.
     */
    public static ApiRequest<Object> newCustomerOpRequest(Context context, String op, String customerId, String phone, String newName) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/CustomerOp", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("op", op);
        request.addParam("id", customerId);
        if (phone != null) {
            request.addParam("customer_tel", phone);
        }
        if (newName != null) {
            request.addParam("remark_name", newName);
        }
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Tag list, always sent with flag "Y". Callers have no way to leave the flag out or change it.
     */
    public static ApiRequest<TagListData> newTagListRequest(Context context) {
        ApiRequest<TagListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/tagList", new TypeToken<TagListData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("flag", "Y");
        new ParamsSignTool<TagListData>(request, context).sign();
        return request;
    }

    /**
     * Creates a tag by name. Its id comes back in AddTagResult.
     */
    public static ApiRequest<AddTagResult> newAddTagRequest(Context context, String tagName) {
        ApiRequest<AddTagResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/tagCreate", new TypeToken<AddTagResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("name", tagName);
        new ParamsSignTool<AddTagResult>(request, context).sign();
        return request;
    }

    /**
     * Lists the customers who carry the given tag id.
     */
    public static ApiRequest<TagCustomerData> newGetCustomerByTagRequest(Context context, String tagId) {
        ApiRequest<TagCustomerData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/customerListOnTag", new TypeToken<TagCustomerData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", tagId);
        new ParamsSignTool<TagCustomerData>(request, context).sign();
        return request;
    }

    /**
     * Tag operation on one tag. newTagName goes as "name" and customerId as "customer_ids", each
     * only when non-null. The plural key means the caller may pass several ids in one string, in
     * whatever format the server expects.
     */
    public static ApiRequest<Object> newTagOpRequest(Context context, String tagId, String op, String newTagName, String customerId) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/tagOp", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", tagId);
        request.addParam("op", op);
        if (newTagName != null) {
            request.addParam("name", newTagName);
        }
        if (customerId != null) {
            request.addParam("customer_ids", customerId);
        }
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Binds tags to a customer. tagIds and tagNames are single pre-joined strings; the caller
     * builds both lists and keeps them in the same order.
     */
    public static ApiRequest<CusBindTagResult> newCustomerBindTagRequest(Context context, String customerId, String tagIds, String tagNames) {
        ApiRequest<CusBindTagResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/customerBindTags", new TypeToken<CusBindTagResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", customerId);
        request.addParam("tagids", tagIds);
        request.addParam("names", tagNames);
        new ParamsSignTool<CusBindTagResult>(request, context).sign();
        return request;
    }

    /**
     * Coupon list from the couponlist2 endpoint, keyed only by the login name.
     */
    public static ApiRequest<CouponlistNewData> newCouponList2Request(Context context) {
        ApiRequest<CouponlistNewData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/couponlist2", new TypeToken<CouponlistNewData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<CouponlistNewData>(request, context).sign();
        return request;
    }

    // 获取优惠券详情
    public static ApiRequest<CouponDetailData> getCouponDetailRequest(Context context, String couponId) {
        // Detail of one shop coupon, looked up by its id.
        ApiRequest<CouponDetailData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/shopCouponDetail", new TypeToken<CouponDetailData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", couponId);
        new ParamsSignTool<CouponDetailData>(request, context).sign();
        return request;
    }

    /**
     * Creates an automatic coupon with type "on". useTimeType must be non-null, because equals is
     * called on it below. priceLimit, grantLimit and sum are sent without checks, as
     * "price_limit", "grant_limit" and "total".
     */
    public static ApiRequest<Object> newAddAutoCouponRequest(Context context, String couponName, String couponPrice, String sum, String useTimeType
            , String day, String startDate, String endDate, String priceLimit, String grantLimit, String useLimit) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/couponEdit", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("name", couponName);
        request.addParam("price", couponPrice);
        request.addParam("total", sum);
        request.addParam("price_limit", priceLimit);
        request.addParam("grant_limit", grantLimit);
        request.addParam("use_time_type", useTimeType);
        request.addParam("type", "on");
        // The validity window depends on useTimeType. If it equals the day-mode string resource,
        // only "validtime" is sent. Any other value sends "start_time" and "deadline_time"
        // instead, and the unused arguments are ignored.
        if (useTimeType.equals(context.getString(R.string.use_time_type_day))) {
            request.addParam("validtime", day);
        } else {
            request.addParam("start_time", startDate);
            request.addParam("deadline_time", endDate);
        }
        // use_limit is optional and is skipped when null or empty.
        if (!TextUtils.isEmpty(useLimit)) {
            request.addParam("use_limit", useLimit);
        }
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Creates a manual coupon with type "off". num is sent as "stock_sum" and maxVerifyTime as
     * "use_limit" when non-empty. The validity window follows the same day-mode branch as the
     * automatic coupon.
     */
    public static ApiRequest<Object> newAddManualCouponRequest(Context context, String couponName, String price, String useTimeType
            , String day, String startDate, String endDate, String maxVerifyTime, String num) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/couponEdit", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("name", couponName);
        request.addParam("price", price);
        request.addParam("type", "off");
        request.addParam("use_time_type", useTimeType);
        request.addParam("stock_sum", num);
        if (useTimeType.equals(context.getString(R.string.use_time_type_day))) {
            request.addParam("validtime", day);
        } else {
            request.addParam("start_time", startDate);
            request.addParam("deadline_time", endDate);
        }
        if (!TextUtils.isEmpty(maxVerifyTime)) {
            request.addParam("use_limit", maxVerifyTime);
        }
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Coupon creation or edit on the couponEditV2 endpoint. id and price are each optional, and
     * cardType takes the place of the on/off type field. An id means an existing coupon is being
     * changed, while omitting it sends a new-coupon request.
     */
    public static ApiRequest<Object> newAddCouponRequest(Context context, String id, String couponName, String price, String useTimeType
            , String day, String startDate, String endDate,  String maxVerifyTime, String  num, String cardType) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/couponEditV2", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        if (id !=null) {
            request.addParam("id", id);
        }
        request.addParam("name", couponName);
        if (price !=null ) {
            request.addParam("price", price);
        }
        request.addParam("card_type", cardType);
        request.addParam("use_time_type", useTimeType);
        request.addParam("stock_sum", num);
        // As in the older coupon factories, the comparison with the day-mode resource is
        // locale-sensitive. The resource string for the current locale must match exactly what the
        // caller passes in useTimeType.
        if (useTimeType.equals(context.getString(R.string.use_time_type_day))) {
            request.addParam("validtime", day);
        } else {
            request.addParam("start_time", startDate);
            request.addParam("deadline_time", endDate);
        }
        if (!TextUtils.isEmpty(maxVerifyTime)) {
            request.addParam("use_limit", maxVerifyTime);
        }
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Edits an automatic coupon. It is the same as newAddAutoCouponRequest plus a required "id",
     * with type fixed to "on".
     */
    public static ApiRequest<Object> newEditAutoCouponRequest(Context context, String id, String couponName, String couponPrice, String sum
            , String useTimeType, String day, String startDate, String endDate, String priceLimit, String grantLimit, String useLimit) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/couponEdit", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", id);
        request.addParam("name", couponName);
        request.addParam("price", couponPrice);
        request.addParam("total", sum);
        request.addParam("price_limit", priceLimit);
        request.addParam("grant_limit", grantLimit);
        request.addParam("use_time_type", useTimeType);
        if (useTimeType.equals(context.getString(R.string.use_time_type_day))) {
            request.addParam("validtime", day);
        } else {
            request.addParam("start_time", startDate);
            request.addParam("deadline_time", endDate);
        }
        request.addParam("type", "on");
        if (!TextUtils.isEmpty(useLimit)) {
            request.addParam("use_limit", useLimit);
        }
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Edits a manual coupon. It is the same as newAddManualCouponRequest plus a required "id",
     * with "stock_sum" added last.
     */
    public static ApiRequest<Object> newEditManualCouponRequest(Context context, String id, String couponName, String price, String useTimeType, String day, String startDate, String endDate
            , String maxVerifyTime, String num) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/couponEdit", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", id);
        request.addParam("name", couponName);
        request.addParam("price", price);
        request.addParam("use_time_type", useTimeType);
        if (useTimeType.equals(context.getString(R.string.use_time_type_day))) {
            request.addParam("validtime", day);
        } else {
            request.addParam("start_time", startDate);
            request.addParam("deadline_time", endDate);
        }
        request.addParam("type", "off");
        if (!TextUtils.isEmpty(maxVerifyTime)) {
            request.addParam("use_limit", maxVerifyTime);
        }
        request.addParam("stock_sum", num);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Deletes a coupon by id.
     */
    public static ApiRequest<Object> newDeleteCouponRequest(Context context, String couponId) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/couponDelete", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", couponId);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Paged coupon redemption records. The endpoint is named couponDetail but the reply is parsed
     * as ExchangeRecordData, not as a coupon detail.
     */
    public static ApiRequest<ExchangeRecordData> newCouponRecordRequest(Context context, int page, int pageSize) {
        ApiRequest<ExchangeRecordData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/couponDetail", new TypeToken<ExchangeRecordData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("page", String.valueOf(page));
        request.addParam("page_size", String.valueOf(pageSize));
        new ParamsSignTool<ExchangeRecordData>(request, context).sign();
        return request;
    }

    /**
     * Requests the shop's payment QR data, keyed only by the login name.
     */
    public static ApiRequest<ShopQr> newShopQrRequest(Context context) {
        ApiRequest<ShopQr> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/shopPayQr", new TypeToken<ShopQr>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<ShopQr>(request, context).sign();
        return request;
    }

    /**
     * Delivery management data parsed as DeliveryManage. newDeliveryManageRequestV2 calls the same
     * endpoint but parses the reply as QRResultBean.
     */
    public static ApiRequest<DeliveryManage> newDeliveryManageRequest(Context context) {
        ApiRequest<DeliveryManage> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/deliveryManage", new TypeToken<DeliveryManage>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<DeliveryManage>(request, context).sign();
        return request;
    }
    /**
     * Same endpoint and parameters as newDeliveryManageRequest; only the response bean is
     * different.
     */
    public static ApiRequest<QRResultBean> newDeliveryManageRequestV2(Context context) {
        ApiRequest<QRResultBean> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/deliveryManage", new TypeToken<QRResultBean>() {}, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<QRResultBean>(request, context).sign();
        return request;
    }

    /**
     * Paged group-send list. The page parameters are added before tel here, unlike the other paged
     * factories. That order is what ApiRequest receives.
     */
    public static ApiRequest<GroupSendListData> newGroupSendListRequest(Context context, int page, int pageSize) {
        ApiRequest<GroupSendListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/groupSendList", new TypeToken<GroupSendListData>() {
        }, context);
        request.addParam("page", String.valueOf(page));
        request.addParam("page_size", String.valueOf(pageSize));
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<GroupSendListData>(request, context).sign();
        return request;
    }

    /**
     * Group-sends a coupon. couponId goes as "id", tagIds as "group_ids" and sendTo as "type", all
     * without null checks.
     */
    public static ApiRequest<Object> newGroupSendRequest(Context context, String couponId, String tagIds, String sendTo) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/promotionGroupSend", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", couponId);
        request.addParam("group_ids", tagIds);
        request.addParam("type", sendTo);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Account balance data for the withdraw screens.
     */
    public static ApiRequest<AccountData> newAccountRequest(Context context) {
        ApiRequest<AccountData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/account", new TypeToken<AccountData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<AccountData>(request, context).sign();
        return request;
    }

    /**
     * Lists the shop's saved bank cards.
     */
    public static ApiRequest<BankCardListData> newBankCardListRequest(Context context) {
        ApiRequest<BankCardListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/bankcardList", new TypeToken<BankCardListData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<BankCardListData>(request, context).sign();
        return request;
    }

    /**
     * Lists the banks that can be chosen when adding a card. The chosen id is what
     * newAddBankCardRequest sends as "bank_id".
     */
    public static ApiRequest<BankListData> newBankListRequest(Context context) {
        ApiRequest<BankListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/banklist", new TypeToken<BankListData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<BankListData>(request, context).sign();
        return request;
    }

    /**
     * Adds a bank card with op "create". Despite its name, bankName is sent as "bank_id", so
     * callers must pass the id from the bank list. The card phone "bank_tel" is optional.
     */
    public static ApiRequest<AddBardCardResult> newAddBankCardRequest(Context context, String holderName, String bankName, String bardCardNum,
                                                                      String bardCardTel) {
        ApiRequest<AddBardCardResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/bankcardEdit", new TypeToken<AddBardCardResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("op", "create");
        request.addParam("name", holderName);
        request.addParam("bank_id", bankName);
        request.addParam("card_no", bardCardNum);
        if (!TextUtils.isEmpty(bardCardTel))
            request.addParam("bank_tel", bardCardTel);
        new ParamsSignTool<AddBardCardResult>(request, context).sign();
        return request;
    }

    /**
     * Same bankcardEdit endpoint as adding, told apart only by op "delete" and the card "id".
     */
    public static ApiRequest<Object> newDeleteBankCardRequest(Context context, String cardId) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/bankcardEdit", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("op", "delete");
        request.addParam("id", cardId);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Withdraw screen data for the current account.
     */
    public static ApiRequest<WithdrawData> newWithDrawRequest(Context context) {
        ApiRequest<WithdrawData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/withdraw", new TypeToken<WithdrawData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<WithdrawData>(request, context).sign();
        return request;
    }

    /**
     * Withdraws an amount to a card. The card id is sent as "type_id" and price passes through as
     * a string.
     */
    public static ApiRequest<WithdrawResult> newWithDrawByPriceRequest(Context context, String cardId, String price) {
        ApiRequest<WithdrawResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/withdrawByPrice", new TypeToken<WithdrawResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("type_id", cardId);
        request.addParam("price", price);
        new ParamsSignTool<WithdrawResult>(request, context).sign();
        return request;
    }

    /**
     * Share and promotion award history, keyed only by the login name.
     */
    public static ApiRequest<PromotionAwardData> newPromotionAwardRequest(Context context) {
        ApiRequest<PromotionAwardData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/shareHistory", new TypeToken<PromotionAwardData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<PromotionAwardData>(request, context).sign();
        return request;
    }

    /**
     * Share content for the given source, parsed as ShareInfo for the share component.
     */
    public static ApiRequest<ShareInfo> newShareRequest(Context context, String source) {
        ApiRequest<ShareInfo> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/share", new TypeToken<ShareInfo>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("source", source);
        new ParamsSignTool<ShareInfo>(request, context).sign();
        return request;
    }

    /**
     * Records a share after it happens. plat_name is sent as "to" and type as "from".
     */
    public static ApiRequest<Object> newUploadShareResultRequest(Context context, String plat_name, String type) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/shareKeep", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("to", plat_name);
        request.addParam("from", type);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Monthly statement summaries, paged.
     */
    public static ApiRequest<MonthStatementData> newMonthStatementRequest(Context context, int page, int pageSize) {
        ApiRequest<MonthStatementData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/statementsMonthSum", new TypeToken<MonthStatementData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("page", String.valueOf(page));
        request.addParam("page_size", String.valueOf(pageSize));
        new ParamsSignTool<MonthStatementData>(request, context).sign();
        return request;
    }

    /**
     * Daily statements, paged. time is optional and narrows the list when given.
     */
    public static ApiRequest<DayStatementData> newDayStatementStatementRequest(Context context, int page, int pageSize, String time) {
        ApiRequest<DayStatementData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/statements", new TypeToken<DayStatementData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("page", String.valueOf(page));
        request.addParam("page_size", String.valueOf(pageSize));
        if (time != null)
            request.addParam("time", time);
        new ParamsSignTool<DayStatementData>(request, context).sign();
        return request;
    }

    /**
     * One statement's detail by id.
     */
    public static ApiRequest<StatementDetail> newStatementDetailRequest(Context context, String statementId) {
        ApiRequest<StatementDetail> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/statementsDetail", new TypeToken<StatementDetail>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", statementId);
        new ParamsSignTool<StatementDetail>(request, context).sign();
        return request;
    }

    /**
     * Saves the shop profile. All ten fields are sent without checks. displayName goes as
     * "contact_name", slogan as "description", startTime as "worktime", deliveryFee as
     * "delivery_price", discountRestriction as "delivery_free_price" and deliveryFeeRestriction as
     * "delivery_limit".
     */
    public static ApiRequest<Object> newEditShopRequest(Context context, String displayName, String slogan, String picUrl, String qq, String telNum
            , String startTime, String deliveryFee, String discountRestriction, String deliveryFeeRestriction, String picUrls) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/shopEdit", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("contact_name", displayName);
        request.addParam("description", slogan);
        request.addParam("pic_url", picUrl);
        request.addParam("qq", qq);
        request.addParam("shop_tel", telNum);
        request.addParam("worktime", startTime);
        request.addParam("delivery_price", deliveryFee);
        request.addParam("delivery_free_price", discountRestriction);
        request.addParam("delivery_limit", deliveryFeeRestriction);
        request.addParam("pic_urls", picUrls);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Member level list.
     */
    public static ApiRequest<LevelListData> newLevelListRequest(Context context) {
        ApiRequest<LevelListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/vipList", new TypeToken<LevelListData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<LevelListData>(request, context).sign();
        return request;
    }

    /**
     * Creates a member level on vipEdit with op "create". name goes as "vip_name" and discount as
     * "vip_discount".
     */
    public static ApiRequest<AddLevelResult> newAddLevelRequest(Context context, String name, String discount) {
        ApiRequest<AddLevelResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/vipEdit", new TypeToken<AddLevelResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("vip_name", name);
        request.addParam("op", "create");
        request.addParam("vip_discount", discount);
        new ParamsSignTool<AddLevelResult>(request, context).sign();
        return request;
    }

    /**
     * Deletes a level on the same vipEdit endpoint; op "delete" and the level id pick the action.
     */
    public static ApiRequest<Object> newDeleteLevelRequest(Context context, String levelId) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/vipEdit", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", levelId);
        request.addParam("op", "delete");
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Updates a level: op "update" with id, name and discount, all required.
     */
    public static ApiRequest<Object> newEditLevelRequest(Context context, String id, String name, String discount) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/vipEdit", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", id);
        request.addParam("op", "update");
        request.addParam("vip_name", name);
        request.addParam("vip_discount", discount);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Assigns a member level to one customer. The ids are sent as "customer_id" and "vip_id".
     */
    public static ApiRequest<Object> newSetCustomerLevelRequest(Context context, String customerId, String levelId) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/customerUpdateVip", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("customer_id", customerId);
        request.addParam("vip_id", levelId);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Scan-to-pay charge. The scanned code goes as "auth_code" and the amount string as "price",
     * both passed through unchanged.
     */
    public static ApiRequest<MicroPayResult> newMicroPayRequest(Context context, String authCode, String price) {
        ApiRequest<MicroPayResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/micropay", new TypeToken<MicroPayResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("auth_code", authCode);
        request.addParam("price", price);
        new ParamsSignTool<MicroPayResult>(request, context).sign();
        return request;
    }

    /**
     * Dinner-order payment from a scanned code. The order id is sent in place of a price, because
     * the amount comes from the order.
     */
    public static ApiRequest<DinnerMicroPayResult> newDinnerMicroPayRequest(Context context, String authCode, String orderId) {
        ApiRequest<DinnerMicroPayResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/orderDinnerMicropay", new TypeToken<DinnerMicroPayResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("auth_code", authCode);
        request.addParam("id", orderId);
        new ParamsSignTool<DinnerMicroPayResult>(request, context).sign();
        return request;
    }

    /**
     * Polls a payment result. times is the caller's attempt counter written as a decimal string,
     * so the third poll sends "3".
     */
    public static ApiRequest<Object> newPayQueryRequest(Context context, String orderNo, int times) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/micropayQuery", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("order_id", orderNo);
        request.addParam("times", String.valueOf(times));
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Statistics for the current shop.
     */
    public static ApiRequest<StatisticsData> newStatistics(Context context) {
        ApiRequest<StatisticsData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/statisticsData", new TypeToken<StatisticsData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<StatisticsData>(request, context).sign();
        return request;
    }

    /**
     * Promotion list.
     */
    public static ApiRequest<PromotionListData> newPromotionListRequest(Context context) {
        ApiRequest<PromotionListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/promotionList", new TypeToken<PromotionListData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<PromotionListData>(request, context).sign();
        return request;
    }

    /**
     * Promotion templates, always asking for page 1 with page_size 20. Only the first 20 templates
     * can be fetched through this factory.
     */
    public static ApiRequest<TemplateListData> newTemplateListRequest(Context context) {
        ApiRequest<TemplateListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/promotionTemplate", new TypeToken<TemplateListData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("page", "1");
        request.addParam("page_size", "20");
        new ParamsSignTool<TemplateListData>(request, context).sign();
        return request;
    }

    /**
     * Promotion detail by id.
     */
    public static ApiRequest<PromotionDetailData> newPromotionDetailRequest(Context context, String accId) {
        ApiRequest<PromotionDetailData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/promotionDetail", new TypeToken<PromotionDetailData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", accId);
        new ParamsSignTool<PromotionDetailData>(request, context).sign();
        return request;
    }

    /**
     * Replaces a promotion's picture, sent as "pic_url".
     */
    public static ApiRequest<Object> newPromotionEditPicRequest(Context context, String id, String imgUrl) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/promotionPicEdit", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", id);
        request.addParam("pic_url", imgUrl);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Deletes a promotion by id.
     */
    public static ApiRequest<Object> newDeletePromotionRequest(Context context, String promotionId) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/promotionDelete", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", promotionId);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Creates or edits a promotion, and adds "id" only when promotionId is non-empty. title,
     * subtitle, pic_url, content and prize_onoff are always sent. The prize fields are added only
     * when present and, for the numeric ones, non-zero.
     */
    public static ApiRequest<Object> newPromotionEditRequest(Context context, String promotionId, String name, String desc, String url, String endTime, String promotionContent
            , String prize_onoff, String isPaymentRequired, String couponType, String droppedNum, String payDate, String couponId, String couponIds, String type, String templateId) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/promotionEdit", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        if (!TextUtils.isEmpty(promotionId))
            request.addParam("id", promotionId);
        request.addParam("title", name);
        request.addParam("subtitle", desc);
        request.addParam("pic_url", url);
        if (!TextUtils.isEmpty(endTime)) {
            request.addParam("deadline", endTime);
        }
        request.addParam("content", promotionContent);
        request.addParam("prize_onoff", prize_onoff);
        if (!TextUtils.isEmpty(isPaymentRequired)) {
            request.addParam("prize_type", isPaymentRequired);
        }
        // couponType must parse as an int. A non-numeric value throws NumberFormatException while
        // the request is being built. "0" is left out and "3" is sent as "prize_times".
        if (!TextUtils.isEmpty(couponType) && Integer.parseInt(couponType) != 0) {
            request.addParam("prize_times", couponType);
        }
        // droppedNum is parsed with Float.valueOf and compared to 0, so "0" and "0.0" are both
        // left out, while "1.5" is sent as "prize_price". A non-numeric string throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(droppedNum) && Float.valueOf(droppedNum) != 0) {
            request.addParam("prize_price", droppedNum);
        }
        // payDate is parsed as an int like couponType, so a zero value is left out and any other
        // number goes as "prize_price_num".
        if (!TextUtils.isEmpty(payDate) && Integer.parseInt(payDate) != 0) {
            request.addParam("prize_price_num", payDate);
        }
        // The remaining prize fields are text checked only for emptiness. couponId goes as
        // "prize_coupon_id", couponIds as "prize_title", type as "prize_content_type" and
        // templateId as "template_id".
        if (!TextUtils.isEmpty(couponId)) {
            request.addParam("prize_coupon_id", couponId);
        }
        if (!TextUtils.isEmpty(couponIds)) {
            request.addParam("prize_title", couponIds);
        }
        if (!TextUtils.isEmpty(type)) {
            request.addParam("prize_content_type", type);
        }
        if (!TextUtils.isEmpty(templateId)) {
            request.addParam("template_id", templateId);
        }
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Paged history of promotion group sends.
     */
    public static ApiRequest<GroupSendRecordData> newGroupSendRecordRequest(Context context, int page, int pageSize) {
        ApiRequest<GroupSendRecordData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/promotionGroupSendHistory", new TypeToken<GroupSendRecordData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("page", String.valueOf(page));
        request.addParam("page_size", String.valueOf(pageSize));
        new ParamsSignTool<GroupSendRecordData>(request, context).sign();
        return request;
    }

    /**
     * Lists member recharge cards.
     */
    public static ApiRequest<MemberCardListData> newMemberCardListRequest(Context context) {
        ApiRequest<MemberCardListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/rechargeList", new TypeToken<MemberCardListData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<MemberCardListData>(request, context).sign();
        return request;
    }

    /**
     * Creates a recharge card. price goes as "price" and get_price as "original_price".
     */
    public static ApiRequest<AddMemberCardResult> newAddMemberCardRequest(Context context, String price, String get_price) {
        ApiRequest<AddMemberCardResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/rechargeCreate", new TypeToken<AddMemberCardResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("price", price);
        request.addParam("original_price", get_price);
        new ParamsSignTool<AddMemberCardResult>(request, context).sign();
        return request;
    }

    /**
     * Deletes a recharge card by id.
     */
    public static ApiRequest<Object> newDeleteMemberCardRequest(Context context, String cardId) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/rechargeDelete", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", cardId);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Paged recharge history.
     */
    public static ApiRequest<RechargeRecordData> newRechargeRecordRequest(Context context, int page, int pageSize) {
        ApiRequest<RechargeRecordData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/rechargeHistory", new TypeToken<RechargeRecordData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("page", String.valueOf(page));
        request.addParam("page_size", String.valueOf(pageSize));
        new ParamsSignTool<RechargeRecordData>(request, context).sign();
        return request;
    }

    /**
     * Recharge order detail by id.
     */
    public static ApiRequest<RechargeDetailData> newRechargeDetailRequest(Context context, String rechargeOrderId) {
        ApiRequest<RechargeDetailData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/rechargeOrderDetail", new TypeToken<RechargeDetailData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", rechargeOrderId);
        new ParamsSignTool<RechargeDetailData>(request, context).sign();
        return request;
    }

    /**
     * A customer's recharge spending records, paged, with the customer id under "id".
     */
    public static ApiRequest<ConsumeRecordData> newConsumeRecordRequest(Context context, String userId, int page, int pageSize) {
        ApiRequest<ConsumeRecordData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/rechargeDetailByCustomer", new TypeToken<ConsumeRecordData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", userId);
        request.addParam("page", String.valueOf(page));
        request.addParam("page_size", String.valueOf(pageSize));
        new ParamsSignTool<ConsumeRecordData>(request, context).sign();
        return request;
    }

    /**
     * Paged withdraw history.
     */
    public static ApiRequest<WithdrawRecordData> newWithdrawRecordRequest(Context context, int page, int pageSize) {
        ApiRequest<WithdrawRecordData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/withdrawHistory", new TypeToken<WithdrawRecordData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("page", String.valueOf(page));
        request.addParam("page_size", String.valueOf(pageSize));
        new ParamsSignTool<WithdrawRecordData>(request, context).sign();
        return request;
    }

    /**
     * Product detail by id, used before editing with newProductEditRequest.
     */
    public static ApiRequest<ProductDetailData> newProductDetailRequest(Context context, String productId) {
        ApiRequest<ProductDetailData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/product", new TypeToken<ProductDetailData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", productId);
        new ParamsSignTool<ProductDetailData>(request, context).sign();
        return request;
    }

    /**
     * Loads the chat messages with one customer. identifier becomes "page_from" and
     * reverseIdentifier "page_to", each only when non-empty. With neither, only page_size limits
     * the result.
     */
    public static ApiRequest<CustomerMessageListData> newCustomerMessageListRequest(Context context, int pageSize, String customerId, String identifier, String reverseIdentifier) {
        ApiRequest<CustomerMessageListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/interactive", new TypeToken<CustomerMessageListData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", customerId);
        request.addParam("page_size", String.valueOf(pageSize));
        if (!StringUtils.isEmpty(identifier)) {
            request.addParam("page_from", identifier);
        }
        if (!StringUtils.isEmpty(reverseIdentifier)) {
            request.addParam("page_to", reverseIdentifier);
        }
        new ParamsSignTool<CustomerMessageListData>(request, context).sign();
        return request;
    }

    /**
     * Sends a red envelope to one customer. It adds customer_id, title and price from the caller's
     * strings with no checks.
     */
    public static ApiRequest<SendRedenvResult> newSendRendenvRequest(Context context, String customerId, String price, String title) {
        ApiRequest<SendRedenvResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/sendRedenv2Customer", new TypeToken<SendRedenvResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("customer_id", customerId);
        request.addParam("title", price);
        request.addParam("price", title);
        new ParamsSignTool<SendRedenvResult>(request, context).sign();
        return request;
    }

    /**
     * Opens a red envelope. The two caller strings are sent under "id" and "op", without null
     * checks.
     */
    public static ApiRequest<UnpackRendenvResult> newUnpackRendenvRequest(Context context, String redenvCode, String redenvId) {
        ApiRequest<UnpackRendenvResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/redenvUnpack", new TypeToken<UnpackRendenvResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", redenvCode);
        request.addParam("op", redenvId);
        new ParamsSignTool<UnpackRendenvResult>(request, context).sign();
        return request;
    }

    /**
     * Reports device details with the push client id. The version name is sent both as "ver" and
     * inside the combined deviceinfo string.
     */
    public static ApiRequest<Object> newDeviceInfoRequest(Context context, String clientId) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/deviceinfo", new TypeToken<Object>() {
        }, context);
        // deviceinfo is one query-style string built from Build fields. A model "Pixel 7" on
        // release "13" with version "2.1" gives "os=android&model=Pixel
        // 7&deviceVer=13&appVer=2.1". The pieces are joined as they are, not encoded one by one.
        String deviceInfo = "os=" + "android" + "&model=" + Build.MODEL + "&deviceVer=" + Build.VERSION.RELEASE + "&appVer=" + AppUtils.getVersionName(context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("ver", AppUtils.getVersionName(context));
        request.addParam("os", "android");
        request.addParam("clientid", clientId);
        request.addParam("deviceinfo", deviceInfo);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Product unit names, used for the unit_name field when editing products.
     */
    public static ApiRequest<UnitNameData> getProUnitArrRequest(Context context) {
        ApiRequest<UnitNameData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/getProUnitArr", new TypeToken<UnitNameData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<UnitNameData>(request, context).sign();
        return request;
    }

    /**
     * Logout request. The client id is read from the stored account, so it must be built before
     * that account is cleared.
     */
    public static ApiRequest<Object> newClearClientIdRequest(Context context) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/logout", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("clientid", AccountUtils.getInstance().getAccount().getCid());
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Settings list for the current account.
     */
    public static ApiRequest<SettingList> newSettingListRequest(Context context) {
        ApiRequest<SettingList> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/settings", new TypeToken<SettingList>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<SettingList>(request, context).sign();
        return request;
    }

    /**
     * Sends a coupon into a customer chat. It shares the endpoint with text messages and is told
     * apart by type "coupon". identifier is added as "page_from" only when non-null.
     */
    public static ApiRequest<SendCouponResult> newSendCouponRequest(Context context, String customerId, String couponId, String identifier) {
        ApiRequest<SendCouponResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/interactiveSend2Customer", new TypeToken<SendCouponResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("customer_id", customerId);
        request.addParam("data", couponId);
        request.addParam("type", "coupon");
        if (identifier != null)
            request.addParam("page_from", identifier);
        new ParamsSignTool<SendCouponResult>(request, context).sign();
        return request;
    }

    /**
     * Sends a text chat message on the same endpoint with type "text". Unlike the coupon version,
     * "page_from" is always added from msgType, even when it is null.
     */
    public static ApiRequest<SendTextResult> newSendTextMessageRequest(Context context, String customerId, String msgContent, String msgType) {
        ApiRequest<SendTextResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/interactiveSend2Customer", new TypeToken<SendTextResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("customer_id", customerId);
        request.addParam("data", msgContent);
        request.addParam("type", "text");
        request.addParam("page_from", msgType);
        new ParamsSignTool<SendTextResult>(request, context).sign();
        return request;
    }

    /**
     * Dinner-order product operation. The cancel argument is sent as "op", and proId goes as
     * "pro_ids", so several products may be passed in one string.
     */
    public static ApiRequest<DinnerOrderDetail> newDinnerOrderProOpRequest(Context context, String cancel, String orderId, String proId) {
        ApiRequest<DinnerOrderDetail> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/orderDinnerProOp", new TypeToken<DinnerOrderDetail>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("op", cancel);
        request.addParam("id", orderId);
        request.addParam("pro_ids", proId);
        new ParamsSignTool<DinnerOrderDetail>(request, context).sign();
        return request;
    }

    /**
     * Marks a dinner order as paid in cash or another method. payMethod is sent as "type" and the
     * updated order comes back as DinnerOrderDetail.
     */
    public static ApiRequest<DinnerOrderDetail> newDinnerOrderCashPayRequest(Context context, String orderId, String payMethod) {
        ApiRequest<DinnerOrderDetail> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/orderDinnerCashPay", new TypeToken<DinnerOrderDetail>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", orderId);
        request.addParam("type", payMethod);
        new ParamsSignTool<DinnerOrderDetail>(request, context).sign();
        return request;
    }

    /**
     * Home-screen popup data.
     */
    public static ApiRequest<PopupData> newIndexPopup(Context context) {
        ApiRequest<PopupData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/indexPopup", new TypeToken<PopupData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<PopupData>(request, context).sign();
        return request;
    }

    /**
     * Lists the shop's tables.
     */
    public static ApiRequest<TableListData> newShopTableList(Context context) {
        ApiRequest<TableListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/shopTableList", new TypeToken<TableListData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<TableListData>(request, context).sign();
        return request;
    }

    /**
     * Opens dinner ordering for the shop, keyed only by the login name.
     */
    public static ApiRequest<Object> newStartDinner(Context context) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/openOrderDinner", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Table operation. op is always sent, while name, id and url (sent as "str") are each added
     * only when non-null.
     */
    public static ApiRequest<OperateTableResult> newTableOp(Context context, String op, String name, String id, String url) {
        ApiRequest<OperateTableResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/shopTableOp", new TypeToken<OperateTableResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("op", op);
        if (name != null) {
            request.addParam("name", name);
        }
        if (id != null) {
            request.addParam("id", id);
        }
        if (url != null) {
            request.addParam("str", url);
        }
        new ParamsSignTool<OperateTableResult>(request, context).sign();
        return request;
    }

    /**
     * Recharges the account by the given price, with pay_method fixed to "wx".
     */
    public static ApiRequest<RechargeResult> newRecharge(Context context, String price) {
        ApiRequest<RechargeResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/kwyRecharge", new TypeToken<RechargeResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("price", price);
        request.addParam("pay_method", "wx");
        new ParamsSignTool<RechargeResult>(request, context).sign();
        return request;
    }

    /**
     * The annotation makes the compiler warn callers. It posts the older ShopAuthentication form,
     * with ID data under "no" and "name" instead of the V4 keys "id_no" and "id_name". business is
     * optional.
     */
    @Deprecated
    public static ApiRequest<ShopAuthResult> newShopAuth(Context context, String idCardNumber, String idCardName, String idCardFrontPic, String idCardBackPic, String business) {
        ApiRequest<ShopAuthResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/ShopAuthentication", new TypeToken<ShopAuthResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("no", idCardNumber);
        request.addParam("name", idCardName);
        request.addParam("front", idCardFrontPic);
        request.addParam("back", idCardBackPic);
        if (business != null)
            request.addParam("business", business);
        new ParamsSignTool<ShopAuthResult>(request, context).sign();
        return request;
    }

    /**
     * Sends a scanned QR string as "str" and parses the reply as CouponVerifyResult.
     */
    public static ApiRequest<CouponVerifyResult> newCouponVerify(Context context, String str) {
        ApiRequest<CouponVerifyResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/scanQr", new TypeToken<CouponVerifyResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("str", str);
        new ParamsSignTool<CouponVerifyResult>(request, context).sign();
        return request;
    }

    /**
     * Startup data. Besides tel, the fixed pair public=public is always sent.
     */
    public static ApiRequest<SplashData> newSplash(Context context) {
        ApiRequest<SplashData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/onStart", new TypeToken<SplashData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("public", "public");
        new ParamsSignTool<SplashData>(request, context).sign();
        return request;
    }

    /**
     * Reads the subscribe-coupon setup.
     */
    public static ApiRequest<SubscribeCouponDetailData> newSubscribeCouponDetail(Context context) {
        ApiRequest<SubscribeCouponDetailData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/subscribeCouponDetail", new TypeToken<SubscribeCouponDetailData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<SubscribeCouponDetailData>(request, context).sign();
        return request;
    }

    /**
     * Saves the subscribe coupon. pecunia is sent as "num", and the reply uses the same bean as
     * the detail request, so the screen can redraw from it.
     */
    public static ApiRequest<SubscribeCouponDetailData> newSubscribeCouponSet(Context context, String couponId, String pecunia) {
        ApiRequest<SubscribeCouponDetailData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/subscribeCouponSet", new TypeToken<SubscribeCouponDetailData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("coupon_id", couponId);
        request.addParam("num", pecunia);
        new ParamsSignTool<SubscribeCouponDetailData>(request, context).sign();
        return request;
    }

    /**
     * Refreshes the QR code. It is parsed as SubscribeCouponDetailData like the two factories
     * above.
     */
    public static ApiRequest<SubscribeCouponDetailData> newQrRefresh(Context context) {
        ApiRequest<SubscribeCouponDetailData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/qrcodeRefresh", new TypeToken<SubscribeCouponDetailData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<SubscribeCouponDetailData>(request, context).sign();
        return request;
    }

    /**
     * Switches the subscribe coupon on or off with the caller's "status" value.
     */
    public static ApiRequest<Object> newSubscribeCouponStatus(Context context, String onOff) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/subscribeCouponStatus", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("status", onOff);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Reads the dinner coupon setup.
     */
    public static ApiRequest<DinnerCouponDetail> newDinnerCouponDetail(Context context) {
        ApiRequest<DinnerCouponDetail> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/orderDinnerCouponDetail", new TypeToken<DinnerCouponDetail>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<DinnerCouponDetail>(request, context).sign();
        return request;
    }

    /**
     * Saves the dinner coupon. Here pecunia is sent as "status", not as "num" as in
     * newSubscribeCouponSet.
     */
    public static ApiRequest<Object> newDinnerCouponSet(Context context, String couponId, String pecunia) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/orderDinnerCouponSet", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("coupon_id", couponId);
        request.addParam("status", pecunia);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Lists the specs of one product by its id.
     */
    public static ApiRequest<ProductSpecListData> newProductSpecList(Context context, String productId) {
        ApiRequest<ProductSpecListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/productStyleList", new TypeToken<ProductSpecListData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", productId);
        new ParamsSignTool<ProductSpecListData>(request, context).sign();
        return request;
    }

    /**
     * Deletes a product spec by id.
     */
    public static ApiRequest<OperateSpecResult> newDeleteProductSpecRequest(Context context, String spceId) {
        ApiRequest<OperateSpecResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/productStyleDelete", new TypeToken<OperateSpecResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", spceId);
        new ParamsSignTool<OperateSpecResult>(request, context).sign();
        return request;
    }

    /**
     * Creates or edits a spec from a bean, which must be non-null. "id" is added only when the
     * bean has one. product_id, name, price and stock_sum are always read from the bean.
     */
    public static ApiRequest<OperateSpecResult> newOpProductSpecRequest(Context context, ProductSpecListData.ListBean specBean) {
        ApiRequest<OperateSpecResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/productStyleEdit", new TypeToken<OperateSpecResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        if (specBean.getId() != null) {
            request.addParam("id", specBean.getId());
        }
        request.addParam("product_id", specBean.getProduct_id());
        request.addParam("name", specBean.getName());
        request.addParam("price", specBean.getPrice());
        request.addParam("stock_sum", specBean.getStock_sum());
        // use_pss and cost_price are sent only when pss_no is exactly "1". Any other value,
        // including "0" or empty, sends neither field.
        if(!TextUtils.isEmpty(specBean.getPss_no())) {
            if (specBean.getPss_no().equals("1")) {
                request.addParam("use_pss","1");
                request.addParam("cost_price",specBean.getCost_price());
            }
        }
        // As in newProductEditRequest, bar_code is always sent, as an empty string when the bean
        // has none.
        if(!TextUtils.isEmpty(specBean.getBar_code())){
            request.addParam("bar_code",specBean.getBar_code());
        }else {
            request.addParam("bar_code","");
        }
        new ParamsSignTool<OperateSpecResult>(request, context).sign();
        return request;
    }

    /**
     * Lists coupon rules.
     */
    public static ApiRequest<CouponRulesData> newCouponRuleList(Context context) {
        ApiRequest<CouponRulesData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/couponRule", new TypeToken<CouponRulesData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<CouponRulesData>(request, context).sign();
        return request;
    }

    /**
     * Adds a coupon rule linking a rule id and a coupon id. The person argument is sent as
     * "param".
     */
    public static ApiRequest<AddCouponRuleResult> newCouponRuleAdd(Context context, String ruleId, String couponId, String person) {
        ApiRequest<AddCouponRuleResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/couponRuleAdd", new TypeToken<AddCouponRuleResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("rule_id", ruleId);
        request.addParam("coupon_id", couponId);
        request.addParam("param", person);
        new ParamsSignTool<AddCouponRuleResult>(request, context).sign();
        return request;
    }

    /**
     * Deletes a coupon rule by id.
     */
    public static ApiRequest<Object> newCouponRuleDelete(Context context, String id) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/couponRuleDelete", new TypeToken<Object>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", id);
        new ParamsSignTool<Object>(request, context).sign();
        return request;
    }

    /**
     * Current shop authentication info.
     */
    public static ApiRequest<ShopAuthInfo> newShopAuthInfo(Context context) {
        ApiRequest<ShopAuthInfo> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/shopAuthInfo", new TypeToken<ShopAuthInfo>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<ShopAuthInfo>(request, context).sign();
        return request;
    }

    /**
     * Searches bank branches by name. province and city narrow the search only when non-null.
     */
    public static ApiRequest<SubBankListData> newShopAuthSubBankInfo(Context context, String name, String prov, String city) {
        ApiRequest<SubBankListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/shopAuthGetBank", new TypeToken<SubBankListData>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("name", name);
        if (prov != null) {
            request.addParam("province", prov);
        }
        if (city != null) {
            request.addParam("city", city);
        }
        new ParamsSignTool<SubBankListData>(request, context).sign();
        return request;
    }

    /**
     * Posts to the same V4 endpoint as the factories below but with a smaller field set. business
     * is optional and everything else is unconditional. No retry policy is set, so ApiRequest's
     * default applies.
     */
    public static ApiRequest<ShopAuthResult> newShopAuthentication(Context context, String idCardNumber,
                                                                   String idCardName, String bardCardNum, String idCardFrontPic, String idCardBackPic, String business, String cnap,
                                                                   String bankNo, String province, String city, String mobile, String syncShopIds) {
        ApiRequest<ShopAuthResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/ShopAuthenticationV4", new TypeToken<ShopAuthResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id_no", idCardNumber);
        request.addParam("id_name", idCardName);
        request.addParam("bank_card_id", bardCardNum);
        request.addParam("front", idCardFrontPic);
        request.addParam("back", idCardBackPic);
        if (business != null)
            request.addParam("business", business);
        request.addParam("sync_shopids", syncShopIds);
        request.addParam("cnap", cnap);
        request.addParam("bank_id", bankNo);
        request.addParam("province", province);
        request.addParam("city", city);
        request.addParam("user_tel", mobile);

        new ParamsSignTool<ShopAuthResult>(request, context).sign();
        return request;
    }

    /**
     * Personal V4 authentication. checting_type is sent as "bank_account_type", area as "county",
     * merchants as "fullname" and mer_short_name as "shortname". appid and authorizationLetter
     * (sent as "protocol") are the only optional fields.
     */
    public static ApiRequest<ShopAuthResult> newShopAuthenticationV4(Context context, String handHoldIdCard, String
            checting_type,
                                                                     String idCardName, String bardCardNum, String idCardFrontPic, String idCardBackPic,
                                                                     String business, String cnap,
                                                                     String bankNo, String province, String city, String mobile, String syncShopIds,
                                                                     String area, String merchants, String mer_short_name, String appid,
                                                                     String license, String authorizationLetter) {
        ApiRequest<ShopAuthResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/ShopAuthenticationV4", new TypeToken<ShopAuthResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id_no", handHoldIdCard);
        request.addParam("bank_account_type", checting_type);
        request.addParam("id_name", idCardName);
        request.addParam("bank_card_id", bardCardNum);
        request.addParam("front", idCardFrontPic);
        request.addParam("county", area);
        request.addParam("back", idCardBackPic);
        request.addParam("business", business);
        request.addParam("fullname", merchants);
        request.addParam("shortname", mer_short_name);
        if (appid != null)
            request.addParam("appid", appid);
        request.addParam("business_license", license);
        if (authorizationLetter != null)
            request.addParam("protocol", authorizationLetter);
        // Volley's DefaultRetryPolicy(30000, 0, 1.0f) gives one attempt with a 30-second timeout
        // and no retries. A slow upload then fails after 30 s instead of being posted again.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(30000, 0, 1.0f);
        request.setRetryPolicy(retryPolicy);
        request.addParam("sync_shopids", syncShopIds);
        request.addParam("cnap", cnap);
        request.addParam("bank_id", bankNo);
        request.addParam("province", province);
        request.addParam("city", city);
        request.addParam("user_tel", mobile);

        new ParamsSignTool<ShopAuthResult>(request, context).sign();
        return request;
    }

    /**
     * Company V4 authentication with the largest field set. email, appid and industry_pic_url are
     * optional. The principal photos and the ali_loa picture go only with an authorization letter.
     * All other values are sent even when null.
     */
    public static ApiRequest<ShopAuthResult> newCompanyShopAuthenticationV4(
            Context context, String
                    handHoldIdCardName,
            String handHoldIdCardNumber, String businessCardNumber, String checting_type, String
                    businessCardFrontPic, String businessCardBackPic, String business, String cnap,
            String bankNo, String province, String city, String mobile, String syncShopIds,
            String companyBankAccountName, String area, String merchants, String mer_short_name,
            String appid, String email, String ali_account, String license, String authorizationLetter,
            String bank_account_id_no, String shop_main_photo, String store_img,
            String principal_front, String principal_back, String bank_account_photos,
            String industry_pic_url, String ali_loa_pic_url) {
        ApiRequest<ShopAuthResult> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/ShopAuthenticationV4", new TypeToken<ShopAuthResult>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id_name", handHoldIdCardName);
        request.addParam("id_no", handHoldIdCardNumber);
        request.addParam("county", area);
        request.addParam("bank_card_id", businessCardNumber);
        request.addParam("bank_account_id_no", bank_account_id_no);
        request.addParam("bank_account_type", checting_type);
        request.addParam("front", businessCardFrontPic);
        request.addParam("back", businessCardBackPic);
        request.addParam("bank_account_name", companyBankAccountName);
        request.addParam("sync_shopids", syncShopIds);
        request.addParam("business", business);
        request.addParam("fullname", merchants);
        request.addParam("shortname", mer_short_name);
        request.addParam("ali_account", ali_account);
        if (email != null)
            request.addParam("email", email);
        if (appid != null)
            request.addParam("appid", appid);
        request.addParam("bank_pic_url", bank_account_photos);
        if (industry_pic_url != null)
            request.addParam("industry_pic_url", industry_pic_url);

        request.addParam("business_license", license);
        // With no authorization letter, the principal front and back pictures and ali_loa_pic_url
        // are dropped even if the caller passed them. They are tied to the letter being present.
        if (authorizationLetter != null) {//授权委托书
            request.addParam("protocol", authorizationLetter);
            request.addParam("principal_front_pic_url", principal_front);
            request.addParam("principal_back_pic_url", principal_back);
            request.addParam("ali_loa_pic_url", ali_loa_pic_url);
        }
        request.addParam("main_photo_pic_url", shop_main_photo);
        request.addParam("store_img_pic_urls", store_img);
        // Same single-attempt, 30-second policy as the personal V4 request. It is set before the
        // remaining parameters are added and does not affect the signed parameters.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(30000, 0, 1.0f);
        request.setRetryPolicy(retryPolicy);
        request.addParam("cnap", cnap);
        request.addParam("bank_id", bankNo);
        request.addParam("province", province);
        request.addParam("city", city);
        request.addParam("user_tel", mobile);
        new ParamsSignTool<ShopAuthResult>(request, context).sign();
        return request;
    }

    /**
     * Bank information sync. bankVer is the caller's stored data version.
     */
    public static ApiRequest<BankUpdateInfo> newBankInfo(Context context, String bankVer) {
        ApiRequest<BankUpdateInfo> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/bankInfoAll", new TypeToken<BankUpdateInfo>() {
        }, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("bank_ver", bankVer);
        new ParamsSignTool<BankUpdateInfo>(request, context).sign();
        return request;
    }

    /**
     * Acknowledges a push task by taskId. The device model is always sent, and the stored push
     * client id is added as "gt_clientid" only when it is non-empty.
     */
    public static ApiRequest<Object> newPushResponse(Context context, String taskId) {
        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/gtPushResponse", new TypeToken<Object>() {}, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("taskId",taskId);
        String cid = AccountUtils.getInstance().getAccount().getCid();
        if(!TextUtils.isEmpty(cid))
            request.addParam("gt_clientid",cid);
        request.addParam("model", Build.MODEL);//设备型号
        new ParamsSignTool<Object>(request,context).sign();
        return request;
    }

    /**
     * Bonus rules filtered by ruleCode, which is sent as "type".
     */
    public static ApiRequest<BonusRuleList> getRonusRules(Context context , String ruleCode) {
        ApiRequest<BonusRuleList> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/bonusRuleList", new TypeToken<BonusRuleList>() {}, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("type",ruleCode);
        new ParamsSignTool<BonusRuleList>(request,context).sign();
        return request;
    }

    /**
     * Bonus overview for the current account.
     */
    public static ApiRequest<Bonus> getRonus(Context context) {
        ApiRequest<Bonus> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/bonus", new TypeToken<Bonus>() {}, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<Bonus>(request,context).sign();
        return request;
    }

    /**
     * Adds a bonus rule. param1 and param2 are optional and skipped when empty. tel is added last
     * here, after the rule fields.
     */
    public static ApiRequest<BaseBean> addBonusRule(Context context,String ruleCode,String param1, String param2) {
        ApiRequest<BaseBean> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/addBonusRule", new TypeToken<BaseBean>() {}, context);
        request.addParam("rule_code",ruleCode);
        if(!TextUtils.isEmpty(param1))
            request.addParam("param1",param1);
        if(!TextUtils.isEmpty(param2))
            request.addParam("param2",param2);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<BaseBean>(request,context).sign();
        return request;
    }

    /**
     * Deletes a bonus rule by its code, not by an id.
     */
    public static ApiRequest<BaseBean> delBonusRule (Context context ,String ruleCode) {
        ApiRequest<BaseBean> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/delBonusRule", new TypeToken<BaseBean>() {}, context);
        request.addParam("rule_code",ruleCode);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        new ParamsSignTool<BaseBean>(request,context).sign();
        return request;
    }

    /**
     * Authorization list of the given type from the KwyAuthList endpoint.
     */
    public static ApiRequest<AuthListBean> getAuthListRequest(Context context , String type) {
        ApiRequest<AuthListBean> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/KwyAuthList", new TypeToken<AuthListBean>() {}, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("type", type);
        new ParamsSignTool<AuthListBean>(request,context).sign();
        return request;
    }

    /**
     * One authorization record, looked up by id and type.
     */
    public static ApiRequest<AuthInfoBean> getAuthInfoRequest(Context context , String id,String type) {
        ApiRequest<AuthInfoBean> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/KwyAuthInfo", new TypeToken<AuthInfoBean>() {}, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", id);
        request.addParam("type", type);
        new ParamsSignTool<AuthInfoBean>(request,context).sign();
        return request;
    }

    /**
     * Creates or edits an authorization record. id is sent only when non-empty, and type is always
     * sent. Every entry of param is then added, so param must be non-null.
     */
    public static ApiRequest<AuthEditBean> authEditRequest(Context context , String id , String type, HashMap<String,String> param) {
        ApiRequest<AuthEditBean> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/KwyAuthEdit", new TypeToken<AuthEditBean>() {}, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        if(!TextUtils.isEmpty(id))
            request.addParam("id", id);
        request.addParam("type",type);
        // Map entries come after tel, id and type. An entry with one of those keys would be added
        // a second time, and how repeated keys are resolved is up to addParam.
        for(Map.Entry<String ,String > entity : param.entrySet()) {
            request.addParam(entity.getKey(),entity.getValue());
        }
        new ParamsSignTool<AuthEditBean>(request,context).sign();
        return request;
    }

    /**
     * Pushes an authorization record to a third party. shop_ids narrows the target shops only when
     * non-null.
     */
    public static ApiRequest<BaseBean> authAddToThirdRequest(Context context , String id , String type , String shop_ids) {
        ApiRequest<BaseBean> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/KwyAuthAddToThird", new TypeToken<BaseBean>() {}, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("id", id);
        request.addParam("type", type);
        if(shop_ids != null)
            request.addParam("shop_ids", shop_ids);
        new ParamsSignTool<BaseBean>(request,context).sign();
        return request;
    }

    /**
     * Shops available for authorization of the given type.
     */
    public static ApiRequest<AuthShopBean> getAuthShopListRequest(Context context , String type) {
        ApiRequest<AuthShopBean> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/getKwyAuthShopList", new TypeToken<AuthShopBean>() {}, context);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("type", type);
        new ParamsSignTool<AuthShopBean>(request,context).sign();
        return request;
    }

    /**
     * Searches products by name, one page at a time. No page_size is sent here, unlike
     * newProductListRequest, although the result uses the same ProductListData bean.
     */
    public static ApiRequest<ProductListData> searchProductRequest(Context mContext ,int page,String name) {
        ApiRequest<ProductListData> request = new ApiRequest<>(Request.Method.POST, "https://www.shop-api.example/Kapi/searchProduct", new TypeToken<ProductListData>() {}, mContext);
        request.addParam("tel", AccountUtils.getInstance().getAccount().getLoginName());
        request.addParam("page", String.valueOf(page));
        request.addParam("name", name);
        new ParamsSignTool<ProductListData>(request,mContext).sign();
        return request;
    }
}
