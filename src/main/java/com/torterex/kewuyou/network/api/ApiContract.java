/*
 * Central table of constants for the HTTP API. Under Response sit the JSON keys and code values
 * for reading server errors. Under Request sit the shared host, retry and User-Agent settings and,
 * per endpoint, a nested interface holding its full URL and the names of its request parameters.
 * Every URL is API_HOST plus a path, so each endpoint moves with the host. All fields are implicit
 * public static final interface constants, and nothing here has behavior.
 */
package com.torterex.kewuyou.network.api;

import android.os.Build;

/**
 * Serves only as a namespace and declares no members of its own. Response is public, while Request
 * has no access modifier and so is visible only inside this package.
 */
public class ApiContract {
    /**
     * Error reply keys and codes. The codes are strings, so an errcode must be compared as text,
     * for example "11" rather than the number 11.
     */
    public interface Response {
        interface Error {
            /**
             * CODE names the field that carries one of the code strings below.
             */
            String CODE = "errcode";
            String MSG = "errmsg";
            String REQUEST = "request";
            /**
             * LOCALIZED_MESSAGE holds the same key as MSG, so either constant reads the same
             * errmsg field.
             */
            String LOCALIZED_MESSAGE = "errmsg";

            /**
             * Full list of the known code values. Each one is distinct within this interface, so
             * one code maps to one case.
             */
            interface Base {
                //一般性错误
                String GENERAL_ERROR = "1";
                //账号未注册
                String ACCOUNT_NOT_REGISTERED_ERROR = "11";
                //用户未绑定门店
                String NOT_BINDED_SHOP = "20";
                //用户未微信授权
                String NOT_BINDED_WECHAT = "21";
                //账号被限制
                String ACCOUNT_BE_LIMITED = "22";
                //微信交易成功需要用户输入密码
                String WAITING_USER_PAY_COMPLETE = "23";
                //支付失败：提示『支付失败，请重新扫描付款码』
                String PAY_FAIL_RETRY = "24";
            }

            /**
             * These repeat values from Base, so "20" equals both Base.NOT_BINDED_SHOP and
             * Login.NOT_BINDED_SHOP. Changing one copy without the other makes the two checks
             * disagree on the same reply.
             */
            interface Login {
                String ACCOUNT_NOT_REGISTERED_ERROR = "11";
                String NOT_BINDED_SHOP = "20";
                String ACCOUNT_BE_LIMITED = "22";
            }

            interface MircoPay {
                /**
                 * Must stay equal to Base.WAITING_USER_PAY_COMPLETE ("23") for a reply to match
                 * either constant.
                 */
                String WAITING_USER_PAY_COMPLETE = "23";
            }
        }
    }

    interface Request {
        String API_HOST = "https://api.example/Kapi/";
        /**
         * Read as arguments to Volley's DefaultRetryPolicy, a 10000 ms start with 2 retries and
         * multiplier 1 doubles the timeout on each retry: 10000, then 20000, then 40000 ms, for at
         * most three attempts.
         */
        int INITIAL_TIMEOUT_MS = 10000;
        int MAX_NUM_RETRIES = 2;
        int BACKOFF_MULTIPLIER = 1;
        /**
         * The Build fields are read at runtime, so this is not a compile-time constant. It is
         * built once when Request is first initialized. With single spaces between parts, an SDK
         * level of 30 yields "api-client/Volley/1.0 kewuyou Android/30 " followed by product,
         * manufacturer and model.
         */
        String USER_AGENT = "api-client/Volley/1.0 kewuyou Android/" +
                Build.VERSION.SDK_INT + " " + Build.PRODUCT + " " + Build.MANUFACTURER + " " + Build.MODEL;

        /**
         * Keys shared across endpoints rather than tied to one. "tel" is also the query name under
         * which ServerApi sends its phone argument.
         */
        interface Common {
            String TEL = "tel";
        }

        interface Login {
            String URL = API_HOST + "login";
            /**
             * Login, Register and SetPwd all send the password under "password". StaffOp and
             * StaffAdd use "pwd" instead.
             */
            String PASSWORD = "password";
        }

        interface Code {
            String URL = API_HOST + "getCode";
            String TYPE = "type";
        }

        interface Register {
            /**
             * Path "register2". Like SetPwd's "editPwd2", it differs from ChangePwd's "editPwd",
             * so the three are separate endpoints.
             */
            String URL = API_HOST + "register2";
            String PASSWORD = "password";
        }

        interface SetPwd {
            String URL = API_HOST + "editPwd2";
            String PASSWORD = "password";
        }

        interface Index {
            String URL = API_HOST + "index";
        }

        interface MessageList {
            /**
             * The "page" and "page_size" keys recur verbatim in many list interfaces below. Each
             * interface keeps its own copy, so renaming a key means changing every copy.
             */
            String URL = API_HOST + "messageList";
            String PAGE = "page";
            String PAGE_SIZE = "page_size";
        }

        interface OrderList {
            String URL = API_HOST + "orderlist";
            String KEYWORD = "keyword";
            String STATUS = "status";
            String PAGE = "page";
            String PAGE_SIZE = "page_size";
            /**
             * Constant names drop the underscore that the sent keys have: DATETIME sends
             * "date_time" and PAYMETHOD sends "pay_method".
             */
            String DATETIME = "date_time";
            String PAYMETHOD = "pay_method";
        }

        interface OrderInfo2 {
            String URL = API_HOST + "orderInfo2";
            /**
             * This endpoint identifies the order by "no", unlike OrderDetail, which uses "id".
             */
            String NO = "no";
        }

        interface CustomerList {
            String URL = API_HOST + "customerList";
            String KEYWORD = "keyword";
            String ORDER = "order";
            String BY = "by";
            String PAGE = "page";
            String PAGE_SIZE = "page_size";
        }

        interface More {
            String URL = API_HOST + "more";
        }

        interface More2 {
            String URL = API_HOST + "more2";
        }

        interface IndustryList {
            String URL = API_HOST + "industryList";
        }

        interface ProvinceCityDistinct {
            String URL = API_HOST + "cityDist";
        }

        interface ShopInfo {
            String URL = API_HOST + "shopInfo";
        }

        interface OrderDetail {
            String URL = API_HOST + "orderDetail";
            /**
             * The key is the generic "id", shared by many endpoints with different meanings. Only
             * the constant name tells which kind of id is sent.
             */
            String ORDER_ID = "id";
        }

        interface OrderDeliveryDetail {
            String URL = API_HOST + "orderDeliveryDetail";
        }

        /**
         * 点餐订单详情
         */
        interface DinnerOrderDetail {
            /**
             * A separate path from OrderDetail, though both send the order under "id".
             */
            String URL = API_HOST + "orderDinnerDetail";
            String ORDER_ID = "id";
        }

        /**
         * 更改密码
         */
        interface ChangePwd {
            String URL = API_HOST + "editPwd";
            /**
             * The old password goes under the same "password" key that Login uses, and the new one
             * under "new_password".
             */
            String ORIGIN_PWD = "password";
            String NEW_PWD = "new_password";
        }

        /**
         * 奖励配置开启关闭api
         */
        interface openBonus {
            String URL = API_HOST + "bonusConfOp";
            /**
             * Many endpoints here carry an "op" key, including Refund, ProductOp, StaffOp, TagOp
             * and BankCardOp, each on its own path.
             */
            String OP = "op";
        }

        /**
         * 测试push
         */
        interface testPush {
            String URL = API_HOST + "testPush";
            String CLIENTID = "clientId";
        }

        /**
         * 优惠券消费
         */
        interface consumeCoupon {
            String URL = API_HOST + "consumeCoupon";
            String ID = "id";
        }

        /**
         * 优惠券码查询相关
         */
        interface scanCoupon {
            String URL = API_HOST + "scanCoupon";
            String CODE = "code";
        }

        /**
         * 订单退款
         */
        interface Refund {
            /**
             * The path is downpayOrderOp, and it carries id, price and op.
             */
            String URL = API_HOST + "downpayOrderOp";
            String ID = "id";
            String PRICE = "price";
            String OP = "op";
        }

        /**
         * 反馈相关api
         */
        interface FeedBack {
            String URL = API_HOST + "suggest";
            String CONTENT = "content";
            /**
             * FeedBack sends the client's OS, version code and version name along with the
             * content. Update also sends "os".
             */
            String OS = "os";
            String VERSION_CODE = "ver_code";
            String VERSION_NAME = "ver_name";
        }

        interface Update {
            String URL = API_HOST + "update";
            String OS = "os";
        }

        /**
         * 分店列表
         */
        interface ShopList {
            /**
             * The same shopList path is called through an absolute URL in
             * ServerApi.getAuthShopList, so a host change must be made in both places.
             */
            String URL = API_HOST + "shopList";
        }

        /**
         * 分店变更对应的api
         */
        interface ShopChange {
            String URL = API_HOST + "shopChange";
            /**
             * The shop to switch to is sent under "id".
             */
            String SHOP_ID = "id";
        }

        /**
         * 商品分类相关
         */
        interface ProductCateList {
            String URL = API_HOST + "productCategoryList";
        }

        interface ProductList {
            String URL = API_HOST + "productList";
            String CATE_ID = "id";
            String PAGE = "page";
            String PAGE_SIZE = "page_size";
        }

        interface ProductCate {
            /**
             * Resolves to the same productCategoryList URL as ProductCateList, so the two
             * constants name one endpoint.
             */
            String URL = API_HOST + "productCategoryList";
        }

        /**
         * 商品相关
         */
        interface ProductOp {
            String URL = API_HOST + "productOp";
            String PRODUCT_ID = "id";
            String OP = "op";
        }

        interface ProductCateOp {
            String URL = API_HOST + "productCategoryOp";
            String OP = "op";
            String CATE_NAME = "name";
        }

        interface ProductCateDelete {
            String URL = API_HOST + "productCategoryDelete";
            String CATE_ID = "id";
        }

        interface ProductEdit {
            String URL = API_HOST + "productEdit";
            String ID = "id";
            String CATE_ID = "cateid";
            String NAME = "name";
            String PRICE = "price";
            /**
             * STOCK_NUM sends "stock_sum", the same key as CouponEdit2.STOCK_SUM.
             */
            String STOCK_NUM = "stock_sum";
            String UNIT_NAME = "unit_name";
            String COST_PRICE = "cost_price";
            String PIC_URL = "pic_url";
            /**
             * Separate from PIC_URL: the single picture goes under "pic_url" and the collection
             * under "pic_urls".
             */
            String PIC_URLS = "pic_urls";
            String USE_PSS = "use_pss";
            String BAR_CODE = "bar_code";
            String DESCRIPTION = "description";
        }

        /**
         * 门店注册相关
         */
        interface ShopRegister {
            String URL = API_HOST + "shopRegister";
            String NAME = "name";
            String INDUSTRY_ID = "industry_id";
            String PROV = "prov";
            String CITY = "city";
            String DIST = "dist";
            String LNG = "lng";
            String LAT = "lat";
            String CODE = "code";
            /**
             * BARCODE sends the key "str", not a barcode-named key. CODE separately sends "code".
             */
            String BARCODE = "str";
            String ADDRESS = "address";
            String PIC_URL = "pic_url";
        }

        /**
         * 员工相关账号的管理操作api
         */
        interface StaffList {
            String URL = API_HOST + "stafflist";
        }

        interface StaffIdentity {
            /**
             * The path is authGroupList, not a staff path.
             */
            String URL = API_HOST + "authGroupList";
        }

        interface StaffOp {
            String URL = API_HOST + "staffOp";
            String ID = "id";
            String OP = "op";
            /**
             * The staff password goes under "pwd".
             */
            String PWD = "pwd";
            String AUTH_ID = "auth_id";
            String NAME = "name";
            String REMARK = "remark";
        }

        interface StaffAdd {
            String URL = API_HOST + "staffCreate";
            /**
             * StaffAdd sends the new staff member's phone under "staff_tel", distinct from
             * Common.TEL.
             */
            String NO = "no";
            String PWD = "pwd";
            String AUTH_ID = "auth_id";
            String NAME = "name";
            String STAFF_TEL = "staff_tel";
            String REMARK = "remark";
        }

        /**
         * 优惠折扣相关api
         */
        interface GetDiscount {
            String URL = API_HOST + "getDiscount";
        }

        interface SetDiscount {
            /**
             * Discount settings are written with "discount" and "price" but read from a separate
             * path that takes no keys here.
             */
            String URL = API_HOST + "setDiscount";
            String DISCOUNT = "discount";
            String PRICE = "price";
        }

        /**
         * 客户详情
         */
        interface CustomerDetail {
            String URL = API_HOST + "customerDetail";
            String CUSTOMER_ID = "id";
        }

        interface CustomerOp {
            /**
             * The path keeps the capital C exactly as written, unlike most paths here. URI paths
             * are case-sensitive under the URI standard.
             */
            String URL = API_HOST + "CustomerOp";
            String CUSTOMER_TEL = "customer_tel";
            String CUSTOMER_ID = "id";
            /**
             * REMARK sends "remark_name".
             */
            String REMARK = "remark_name";
            String OP = "op";
        }

        interface CustomerByTag {
            String URL = API_HOST + "customerListOnTag";
            /**
             * Filters customers by tag; the path is customerListOnTag and the tag goes under "id".
             */
            String TAG_ID = "id";
        }

        interface TagList {
            String URL = API_HOST + "tagList";
        }

        interface TagCreate {
            String URL = API_HOST + "tagCreate";
        }

        interface TagOp {
            String URL = API_HOST + "tagOp";
            String OP = "op";
            String ID = "id";
            String NAME = "name";
            /**
             * Tag operations can carry several customer ids under "customer_ids".
             */
            String CUSTOMER_IDS = "customer_ids";
        }

        interface CustomerBindTags {
            String URL = API_HOST + "customerBindTags";
            String CUSTOMER_ID = "id";
            /**
             * Tag ids and tag names travel in separate keys, "tagids" and "names".
             */
            String TAG_IDS = "tagids";
            String TAG_NAMES = "names";
        }

        /**
         * 店铺优惠券相关
         */
        interface CouponList2 {
            /**
             * The path is spelled couponlist2, all lowercase.
             */
            String URL = API_HOST + "couponlist2";
        }

        interface ShopCouponDetail {
            String URL = API_HOST + "shopCouponDetail";
            String COUPON_ID = "id";
        }

        interface CouponEdit {
            /**
             * The older edit endpoint; compare it with CouponEdit2 below.
             */
            String URL = API_HOST + "couponEdit";
            String TYPE = "type";
            String COUPON_NAME = "name";
            String COUPON_PRICE = "price";
            String COUPON_TOTAL = "total";
            String VALIDATE_TIME = "validtime";
            //使用限制
            String USE_LIMIT = "use_limit";
            String GRANT_LIMIT = "grant_limit";
            String PRICE_LIMIT = "price_limit";
            //有效期
            String START_TIME = "start_time";
            String DEADLINE_TIME = "deadline_time";
            String USE_TIME_TYPE = "use_time_type";
        }

        interface CouponEdit2 {
            /**
             * The path is couponEditV2. Compared with CouponEdit, it adds id, card_type and
             * stock_sum but has no type, total, grant_limit or price_limit keys.
             */
            String URL = API_HOST + "couponEditV2";
            String COUPON_ID = "id";
            String COUPON_NAME = "name";
            String COUPON_PRICE = "price";
            String VALIDATE_TIME = "validtime";
            String CARD_TYPE = "card_type";
            //使用限制与有效期
            String USE_LIMIT = "use_limit";
            String START_TIME = "start_time";
            String DEADLINE_TIME = "deadline_time";
            String USE_TIME_TYPE = "use_time_type";
            String STOCK_SUM = "stock_sum";
        }

        interface CouponDelete {
            String URL = API_HOST + "couponDelete";
            String COUPON_ID = "id";
        }

        interface CouponRecord {
            /**
             * The path is couponDetail, separate from ShopCouponDetail's shopCouponDetail. This
             * one is paged.
             */
            String URL = API_HOST + "couponDetail";
            String PAGE = "page";
            String PAGE_SIZE = "page_size";
        }

        /**
         * 门店收款二维码
         */
        interface ShopQr {
            String URL = API_HOST + "shopPayQr";
        }

        /**
         * 外卖配送方式的操作
         */
        interface DeliveryManage {
            /**
             * The same deliveryManage path is called through an absolute URL in
             * ServerApi.getQRInfo, so a host change must be made in both places.
             */
            String URL = API_HOST + "deliveryManage";
        }

        /**
         * 分组收发
         */
        interface GroupSendList {
            String URL = API_HOST + "groupSendList";
            String PAGE = "page";
            String PAGE_SIZE = "page_size";
        }

        interface GroupSend {
            /**
             * The path is promotionGroupSend. Send history is read from a separate path,
             * promotionGroupSendHistory.
             */
            String URL = API_HOST + "promotionGroupSend";
            String ID = "id";
            String TYPE = "type";
            String GROUP_IDS = "group_ids";
        }

        /**
         * 银行卡相关
         */
        interface Account {
            String URL = API_HOST + "account";
        }

        interface BankCardList {
            String URL = API_HOST + "bankcardList";
        }

        interface BankList {
            String URL = API_HOST + "banklist";
        }

        interface BankCardOp {
            /**
             * The path is bankcardEdit. BANK_NO sends "card_no" and BANK_RESERVED_TEL sends
             * "bank_tel".
             */
            String URL = API_HOST + "bankcardEdit";
            String ID = "id";
            String OP = "op";
            String NAME = "name";
            String BANK_NO = "card_no";
            String BANK_ID = "bank_id";
            String BANK_RESERVED_TEL = "bank_tel";
        }

        interface Withdraw {
            String URL = API_HOST + "withdraw";
        }

        interface WithdrawByPrice {
            String URL = API_HOST + "withdrawByPrice";
            String PRICE = "price";
            /**
             * ID sends "type_id" rather than "id".
             */
            String ID = "type_id";
        }

        /**
         * 推客
         */
        interface PromotionAward {
            /**
             * The path is shareHistory.
             */
            String URL = API_HOST + "shareHistory";
        }


        interface Share {
            String URL = API_HOST + "share";
            String SOURCE = "source";
        }

        interface UploadShareResult {
            String URL = API_HOST + "shareKeep";
            /**
             * TYPE sends "from" and PLATFORM_NAME sends "to".
             */
            String TYPE = "from";
            String PLATFORM_NAME = "to";
        }

        interface StatementDetail {
            String URL = API_HOST + "statementsDetail";
            String STATEMENT_ID = "id";
        }

        /**
         * 对账相关
         */
        interface DayStatement {
            /**
             * Day statements take a "time" key plus paging, while MonthStatement takes paging
             * only.
             */
            String URL = API_HOST + "statements";
            String TIME = "time";
            String PAGE = "page";
            String PAGE_SIZE = "page_size";
        }

        interface MonthStatement {
            String URL = API_HOST + "statementsMonthSum";
            String PAGE = "page";
            String PAGE_SIZE = "page_size";
        }


        /**
         * 营销相关的api
         */
        interface PromotionList {
            String URL = API_HOST + "promotionList";
        }

        interface TemplateList {
            String URL = API_HOST + "promotionTemplate";
        }

        interface PromotionDetail {
            String URL = API_HOST + "promotionDetail";
        }

        interface PromotionPicEdit {
            String URL = API_HOST + "promotionPicEdit";
        }

        interface PromotionDelete {
            String URL = API_HOST + "promotionDelete";
        }

        interface PromotionEdit {
            String URL = API_HOST + "promotionEdit";
        }

        interface GroupSendRecord {
            String URL = API_HOST + "promotionGroupSendHistory";
        }

        /**
         * 会员卡的api
         */
        interface MemberCardList {
            /**
             * Every member card endpoint in this group uses a recharge-prefixed path.
             */
            String URL = API_HOST + "rechargeList";
        }

        interface AddMemberCard {
            String URL = API_HOST + "rechargeCreate";
        }

        interface DeleteMemberCard {
            String URL = API_HOST + "rechargeDelete";
        }

        interface RechargeRecord {
            String URL = API_HOST + "rechargeHistory";
        }

        interface RechargeDetail {
            String URL = API_HOST + "rechargeOrderDetail";
        }

        interface ConsumeRecord {
            String URL = API_HOST + "rechargeDetailByCustomer";
        }

        interface WithdrawRecord {
            String URL = API_HOST + "withdrawHistory";
        }

        /**
         * 拉取商品详情
         */
        interface ProductDetail {
            /**
             * The path is simply "product".
             */
            String URL = API_HOST + "product";
        }

        /**
         * 客户消息相关的api
         */
        interface CustomerMessageList {
            /**
             * The path is "interactive". SendCouponToCustomer below uses
             * "interactiveSend2Customer".
             */
            String URL = API_HOST + "interactive";
        }

        /**
         * 发红包相关的
         */
        interface SendRendenv {
            String URL = API_HOST + "sendRedenv2Customer";
        }

        interface UnpackRendenv{
            String URL = API_HOST + "redenvUnpack";

        }

        /**
         * 关于设备信息相关api
         */
        interface DeviceInfo {
            String URL = API_HOST + "deviceinfo";
        }

        /**
         * 获取商品单位列表
         */
        interface GetProUnitArr {
            String URL = API_HOST + "getProUnitArr";
        }

        /**
         * 启动时拉取的数据
         */
        interface Splash {
            String URL = API_HOST + "onStart";
        }

        /**
         * 清理cid
         */
        interface ClearClientId {
            /**
             * The path is "logout".
             */
            String URL = API_HOST + "logout";
        }

        /**
         * 设置相关的api
         */
        interface SettingList {
            String URL = API_HOST + "settings";
        }

        /**
         * 发优惠券相关的
         */
        interface SendCouponToCustomer {
            String URL = API_HOST + "interactiveSend2Customer";
        }

        /**
         * 点餐订单商品操作
         */
        interface DinnerOrderProOp {
            String URL = API_HOST + "orderDinnerProOp";

        }

        /**
         * 点餐现金支付
         */
        interface DinnerOrderCashPay {
            String URL = API_HOST + "orderDinnerCashPay";
        }

        /**
         * 获取弹窗
         */
        interface IndexPopup {
            String URL = API_HOST + "indexPopup";
        }

        /**
         * 点餐桌台列表
         */
        interface ShopTableList {
            String URL = API_HOST + "shopTableList";
        }


        /**
         * 开台点餐
         */
        interface StartDinner {
            String URL = API_HOST + "openOrderDinner";
        }

        interface TableOp {
            String URL = API_HOST + "shopTableOp";
        }

        interface Recharge {
            String URL = API_HOST + "kwyRecharge";
        }


        //门店认证
        interface ShopAuth {
            /**
             * The path is "ShopAuthentication", while the ShopAuthentication interface below
             * points at "ShopAuthenticationV4". The two are separate endpoints despite the similar
             * names.
             */
            String URL = API_HOST + "ShopAuthentication";
        }

        /**
         * 核销二维码
         */
        interface CouponVerify {
            /**
             * The path is scanQr, separate from scanCoupon.
             */
            String URL = API_HOST + "scanQr";
        }


        /**
         * 订阅消息
         */
        interface SubscribeCouponDetail {
            String URL = API_HOST + "subscribeCouponDetail";
        }

        interface SubscribeCouponSet {
            String URL = API_HOST + "subscribeCouponSet";
        }

        interface SubscribeCouponStatus {
            String URL = API_HOST + "subscribeCouponStatus";
        }


        interface QrRefresh {
            /**
             * The path is qrcodeRefresh.
             */
            String URL = API_HOST + "qrcodeRefresh";
        }

        /**
         * 点餐模块
         */
        interface DinnerCouponDetail {
            String URL = API_HOST + "orderDinnerCouponDetail";

        }

        interface DinnerCouponSet {
            String URL = API_HOST + "orderDinnerCouponSet";

        }


        /**
         * Product Spec
         */
        interface ProductSpecList {
            /**
             * The product spec endpoints use productStyle paths: productStyleList,
             * productStyleDelete and productStyleEdit.
             */
            String URL = API_HOST + "productStyleList";
        }

        interface DeleteProductSpec {
            String URL = API_HOST + "productStyleDelete";
        }

        /**
         * 增加商品规格 productStyleEdit
         */

        interface OpProductSpec {
            String URL = API_HOST + "productStyleEdit";
        }

        /**
         * 收银折扣支持优惠券
         */
        interface CouponRule {
            /**
             * Coupon rules are read, added and deleted through three separate paths.
             */
            String URL = API_HOST + "couponRule";
        }

        interface CouponRuleAdd {
            String URL = API_HOST + "couponRuleAdd";
        }

        interface CouponRuleDelete {
            String URL = API_HOST + "couponRuleDelete";
        }


        /**
         * 门店认证信息
         */
        interface ShopAuthInfo {
            String URL = API_HOST + "shopAuthInfo";
        }

        interface ShopAuthSubBank {

            String URL = API_HOST + "shopAuthGetBank";
        }


        interface ShopAuthentication {
            /**
             * The path is ShopAuthenticationV4.
             */
            String URL = API_HOST + "ShopAuthenticationV4";
        }


        interface BankInfo {
            String URL = API_HOST + "bankInfoAll";
        }

        interface PushResponse {
            /**
             * The path is gtPushResponse.
             */
            String URL = API_HOST + "gtPushResponse";
        }

        interface BonusRuleList {
            String URL = API_HOST + "bonusRuleList";
        }

        interface Bonus {
            String URL = API_HOST + "bonus";
        }

        interface AddBonusRule {
            String URL = API_HOST + "addBonusRule";
        }

        interface DelBonusRule {
            String URL = API_HOST + "delBonusRule";
        }

        interface KwyAuthList {
            /**
             * Every Kwy interface here sends "type". KwyAuthInfo, KwyAuthEdit and
             * KwyAuthAddToThird also send "id", and KwyAuthAddToThird adds "shop_ids".
             */
            String URL = API_HOST + "KwyAuthList";
            String TYPE = "type";
        }

        interface KwyAuthInfo {
            String URL = API_HOST + "KwyAuthInfo";
            String ID = "id";
            String TYPE = "type";
        }

        interface KwyAuthEdit {
            String URL = API_HOST + "KwyAuthEdit";
            String ID = "id";
            String TYPE = "type";
        }

        interface KwyAuthAddToThird {
            String URL = API_HOST + "KwyAuthAddToThird";
            String ID = "id";
            String TYPE = "type";
            String SHOP_IDS = "shop_ids";
        }

        interface getKwyAuthShopList {
            String URL = API_HOST + "getKwyAuthShopList";
            String TYPE = "type";
        }

        /**
         * 商品查询接口
         */
        interface SearchProduct {
            String URL = API_HOST + "searchProduct";
            String NAME = "name";
            /**
             * Searches by "name" with "page" but, unlike the other paged lists, declares no
             * "page_size" key.
             */
            String PAGE = "page";
        }
    }
}
