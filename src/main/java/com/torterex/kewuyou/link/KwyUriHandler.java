/*
 * Routes in-app link URIs to activities. A static block registers the authority and path of each
 * UriType with one shared UriMatcher and uses the enum ordinal as the match code. open() matches
 * an incoming Uri and maps the code back to the enum through values(). It then builds an explicit
 * Intent for the target screen and starts it. It returns true only when an activity was actually
 * started.
 */
package com.torterex.kewuyou.link;

import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;

import com.torterex.kewuyou.modules.coupon.ui.CouponListNewActivity;
import com.torterex.kewuyou.modules.customer.ui.CustomerDetailActivity;
import com.torterex.kewuyou.modules.memberLevel.ui.MemberLevelListActivity;
import com.torterex.kewuyou.modules.printer.ui.PrinterListActivity;
import com.torterex.kewuyou.modules.productManage.ui.ProductListActivity;
import com.torterex.kewuyou.modules.promotion.ui.PromotionListActivity;
import com.torterex.kewuyou.modules.randomReduce.RandomReduceActivity;
import com.torterex.kewuyou.modules.recharge.ui.MemberCardListActivity;
import com.torterex.kewuyou.modules.settings.ui.SettingActivity;
import com.torterex.kewuyou.modules.shopManage.ui.ShopManageActivity;
import com.torterex.kewuyou.modules.shopQr.ShopQrActivity;
import com.torterex.kewuyou.modules.staffManage.ui.StaffListActivity;
import com.torterex.kewuyou.modules.statistics.StatisticsActivity;
import com.torterex.kewuyou.modules.withdraw.ui.MyAccountActivity;

public class KwyUriHandler {

    /**
     * Every UriType uses this host through the one-argument constructor, and it matches the host
     * that UriHandler puts in front of relative links.
     */
    private static final String AUTHORITY = "www.app-link.example";


    /**
     * With NO_MATCH as the root code, any URI that was not registered makes match() return
     * NO_MATCH.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);


    static {
        // Runs once at class initialization, so the matcher is filled before the first open()
        // call. Using the ordinal as the code lets open() index values() directly.
        for (UriType uriType : UriType.values()) {
            MATCHER.addURI(uriType.getAuthority(), uriType.getPath(),
                    uriType.ordinal());
        }
    }


    public static boolean open(Uri uri, Context context) {
        boolean isOpen = false;
        int code = MATCHER.match(uri);
        if (code != UriMatcher.NO_MATCH) {
            Intent intent = null;
            // The index is always in range here, because every code the matcher returns apart from
            // NO_MATCH was registered from an ordinal.
            UriType type = UriType.values()[code];
            switch (type) {
                case ACCOUNT: {
                    intent = makeIntent(context, MyAccountActivity.class);
                    break;
                }
                case DISCOUNT: {
                    intent = makeIntent(context, RandomReduceActivity.class);
                    break;
                }
                case PROMOTION: {
                    intent = makeIntent(context, PromotionListActivity.class);
                    break;
                }
                case PRINTER: {
                    intent = makeIntent(context, PrinterListActivity.class);
                    break;
                }
                case STATISTICS: {
                    intent = makeIntent(context, StatisticsActivity.class);
                    break;
                }
                case CUSTOMER: {
                    intent = makeIntent(context, CustomerDetailActivity.class);
                    break;
                }
                // ORDER has no screen of its own and opens the same settings screen as SETTING.
                case ORDER:
                case SETTING: {
                    intent = makeIntent(context, SettingActivity.class);
                    break;
                }
                case SHOP_MANAGE: {
                    intent = makeIntent(context, ShopManageActivity.class);
                    break;
                }
                case PRODUCT: {
                    intent = makeIntent(context, ProductListActivity.class);
                    break;
                }
                // MORE falls through to the coupon list, as COUPON does.
                case MORE:
                case COUPON: {
                    intent = makeIntent(context, CouponListNewActivity.class);
                    break;
                }
                case SHOP_PAY_QR: {
                    intent = makeIntent(context, ShopQrActivity.class);
                    break;
                }
                case RECHARGE: {
                    intent = makeIntent(context, MemberCardListActivity.class);
                    break;
                }
                case VIP: {
                    intent = makeIntent(context, MemberLevelListActivity.class);
                    // Sets the page-origin extra to 0 for this screen only; no other target
                    // receives extras.
                    intent.putExtra(MemberLevelListActivity.EXTRA_PAGE_FROM, 0);
                    break;
                }
                case STAFF: {
                    intent = makeIntent(context, StaffListActivity.class);
                    break;
                }
            }
            // PROMOTION_TEMPLATE is registered but has no case, so a match on it leaves intent
            // null, nothing starts and open() returns false.
            if (intent != null) {
                // Starting an activity from a non-Activity Context requires
                // FLAG_ACTIVITY_NEW_TASK, which makeIntent does not set, so the context passed in
                // must be able to start activities directly.
                context.startActivity(intent);
                isOpen = true;
            }

        }
        return isOpen;
    }

    /**
     * Builds a plain explicit Intent with no flags or extras; callers add any extras they need.
     */
    public static Intent makeIntent(Context context, Class cls) {
        return new Intent(context, cls);
    }

    /**
     * The order in which the constants are declared fixes their ordinals and so the matcher codes.
     * The two-argument constructor allows another authority, but every constant shown uses the
     * default one.
     */
    private enum UriType {
        PRODUCT("productList"),
        ORDER("orderNav"),
        SETTING("setting"),
        SHOP_MANAGE("shopInfo"),
        PRINTER("printer"),
        ACCOUNT("account"),
        SHOP_PAY_QR("shopPayQr"),
        MORE("more"),
        COUPON("shopcoupon"),
        STAFF("stafflist"),
        DISCOUNT("discount"),
        PROMOTION("promotion"),
        RECHARGE("recharge"),
        CUSTOMER("customerManage"),
        VIP("vipList"),
        STATISTICS("statistics"),
        PROMOTION_TEMPLATE("promotion_template");

        String mAuthority;
        String mPath;

        /**
         * Delegates to the two-argument constructor with the shared default authority.
         */
        UriType(String path) {
            this(AUTHORITY, path);
        }

        UriType(String authority, String path) {
            mAuthority = authority;
            mPath = path;
        }


        public String getAuthority() {
            return mAuthority;
        }

        public String getPath() {
            return mPath;
        }
    }
}
