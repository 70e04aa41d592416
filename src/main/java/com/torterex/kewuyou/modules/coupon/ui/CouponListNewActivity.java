/*
 * Shows a merchant's coupons in two lists, cash coupons and gift coupons, with a tab bar to switch
 * between them. What a tap on a row does depends on the mode given in the launching intent: open
 * the coupon for editing, return the chosen coupon to the caller, or ask for a quantity and return
 * the coupon with that quantity. requestData sends the list request through RequestFragment. The
 * reply comes back in onVolleyResponse, which posts it to the main thread, and onRequestResponse
 * then refills both lists and refreshes their adapters. The selected tab decides which list a
 * delete acts on, and update events from EventBus patch matching rows in place.
 */
package com.torterex.kewuyou.modules.coupon.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.component.share.ShareUtils;
import com.torterex.kewuyou.eventbus.CouponNewUpdateEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.common.FieldEdit;
import com.torterex.kewuyou.modules.common.WebViewActivity;
import com.torterex.kewuyou.modules.coupon.adapter.CouponListNewAdapter;
import com.torterex.kewuyou.modules.coupon.bean.CouponDetailData;
import com.torterex.kewuyou.modules.coupon.bean.CouponInfo;
import com.torterex.kewuyou.modules.coupon.bean.CouponlistNewData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class CouponListNewActivity extends BaseActivity implements RequestFragment.Listener {
    /**
     * Prefixing with the class name keeps the mode extra from clashing with other extras in the
     * same intent; the two result extras below carry no prefix.
     */
    private static final String KEY_PREFIX = CouponListNewActivity.class.getName();
    /**
     * Read once in initView; if it is missing, MODE_NORMAL is used.
     */
    public static final String EXTRA_MODE = KEY_PREFIX + "extra_mode";
    /**
     * Holds the CouponInfo the user chose, returned in select mode and in focus-shop mode.
     */
    public static final String EXTRA_SELECT_RESULT = "extra_select_result";
    /**
     * Only set in focus-shop mode, and holds the quantity exactly as the field editor returned it,
     * as a String.
     */
    public static final String EXTRA_SELECT_RESULT_NUMBER_OF = "extra_select_result_number_of";
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SELECT = 1;
    public static final int MODE_FOCUS_SHOP = 2;

    /**
     * Both lists are handed to their adapters once and are only ever changed in place (clear,
     * addAll, remove, set), so the adapters keep seeing the same objects; assigning new lists here
     * would leave the adapters showing stale data.
     */
    private ArrayList<CouponInfo> cashData = new ArrayList<>();
    private ArrayList<CouponInfo> giftData = new ArrayList<>();
    /**
     * Set when a row is tapped in focus-shop mode and read back in onActivityResult once the
     * quantity editor returns.
     */
    private CouponInfo mSelectCoupon;
    /**
     * Taken from the last successful list response; stays null until one arrives.
     */
    private CouponlistNewData.TotalBean mTotalBean;

    @Bind(R.id.lv_coupon_list)
    ListView lvCouponList;
    @Bind(R.id.lv_gift_list)
    ListView lvGiftList;
    @Bind(R.id.tab_select_type)
    android.support.design.widget.TabLayout tabSelectType;
    @Bind(R.id.empty_view)
    View emptyView;
    @Bind(R.id.btn_empty)
    Button btnEmpty;

    private CouponListNewAdapter couponAdapter;
    private CouponListNewAdapter giftAdapter;

    /**
     * The coupon and delete codes go to RequestFragment and come back in onVolleyResponse; the add
     * code is used with startActivityForResult.
     */
    private static final int REQUEST_CODE_COUPON = 0;
    private static final int REQUEST_CODE_ADD_COUPON = 1;
    private static final int REQUEST_CODE_DELETE_COUPON = 2;
    private int mode;

    /**
     * Only shows a toast for the share outcome (success, error or cancel); the list is not
     * changed.
     */
    private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtils.show("分享成功", CouponListNewActivity.this);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtils.show("分享错误", CouponListNewActivity.this);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtils.show("分享取消", CouponListNewActivity.this);
        }
    };

    /**
     * Chooses which of the two lists showView makes visible.
     */
    public enum CouponType {
        CASH,
        GIFT
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list_new);
        // Views must be bound before initView runs, because initView attaches adapters and
        // listeners to them.
        ButterKnife.bind(this);
        // Registration here is matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();

        requestData();
    }

    private void initView() {
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_NORMAL);
        // Tab order is relied on elsewhere: position 0 always means cash coupons and position 1
        // gift coupons, both when choosing the list to delete from and when passing the coupon
        // type to AddCouponActivity.
        tabSelectType.addTab(tabSelectType.newTab().setText("优惠券"));
        tabSelectType.addTab(tabSelectType.newTab().setText("礼品券"));
        tabSelectType.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any position other than 0 is treated as the gift tab.
                if(tab.getPosition() == 0){
                    showView(CouponType.CASH);
                }else{
                    showView(CouponType.GIFT);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Gift list setup; the cash list below is wired the same way, but against cashData.
        giftAdapter = new CouponListNewAdapter(giftData, this);
        lvGiftList.setAdapter(giftAdapter);
        lvGiftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final CouponInfo coupon = giftData.get(position);
                // Select mode asks for confirmation with the coupon name highlighted in red, then
                // returns the coupon with RESULT_OK and closes this screen.
                if (mode == MODE_SELECT) {
                    DialogUtil.showConfirmDialog(CouponListNewActivity.this, "选择优惠券<font color='red'>[" +
                            coupon.name + "]</font>?", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent data = new Intent();
                            data.putExtra(EXTRA_SELECT_RESULT, coupon);
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    });
                } else if (mode == MODE_NORMAL) {
                    // Only the coupon id is passed; the edit screen works from that id.
                    Intent intent = new Intent(CouponListNewActivity.this, EditManualCouponActivity.class);
                    intent.putExtra(EditManualCouponActivity.EXTRA_COUPON_ID, coupon.id);
                    startActivity(intent);
                }else if (mode == MODE_FOCUS_SHOP) {
                    // Opens the field editor for a quantity, starting empty, and remembers the
                    // coupon so onActivityResult can return both once the user enters a value.
                    FieldEdit.of("发放张数", "")
                            .start(CouponListNewActivity.this);
                    mSelectCoupon = coupon;

                }
            }
        });
        lvGiftList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Long press only offers actions in normal mode. Returning true consumes the long
                // press in every mode, so a long press never also counts as a tap.
                if (mode == MODE_NORMAL) {
                    // The row position is kept so the delete can later remove that exact index
                    // once the server confirms it.
                    final int index = position;
                    final CouponInfo coupon = giftData.get(index);
                    DialogUtil.showOperateDialog(CouponListNewActivity.this, new String[]{"删除", "分享至微信"}, new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // The choice is matched by the item's label text, so these labels must
                            // stay identical to the strings in the array above.
                            if ("删除".equals(text)) {
                                DialogUtil.showConfirmDialog(CouponListNewActivity.this,
                                        "确认删除优惠券<font color='red'>[" + coupon.name + "]</font>?", new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                deleteCoupon(index);
                                            }
                                        });
                            } else if ("分享至微信".equals(text)) {
                                // Shares the coupon's share payload to WeChat; the outcome is
                                // reported by mPlatformActionListener.
                                shareCoupon(coupon.share);
                            }
                        }
                    });
                }
                return true;
            }
        });

        // Cash list setup, mirroring the gift list above.
        couponAdapter = new CouponListNewAdapter(cashData, this);
        lvCouponList.setAdapter(couponAdapter);

        lvCouponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final CouponInfo coupon = cashData.get(position);
                if (mode == MODE_SELECT) {
                    DialogUtil.showConfirmDialog(CouponListNewActivity.this, "选择优惠券<font color='red'>[" +
                            coupon.name + "]</font>?", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent data = new Intent();
                            data.putExtra(EXTRA_SELECT_RESULT, coupon);
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    });
                } else if (mode == MODE_NORMAL) {
                    Intent intent = new Intent(CouponListNewActivity.this, EditManualCouponActivity.class);
                    intent.putExtra(EditManualCouponActivity.EXTRA_COUPON_ID, coupon.id);
                    startActivity(intent);
                }else if (mode == MODE_FOCUS_SHOP) {
                    FieldEdit.of("发放张数", "")
                            .start(CouponListNewActivity.this);
                    mSelectCoupon = coupon;

                }
            }
        });

        lvCouponList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (mode == MODE_NORMAL) {
                    final int index = position;
                    final CouponInfo coupon = cashData.get(index);
                    DialogUtil.showOperateDialog(CouponListNewActivity.this, new String[]{"删除", "分享至微信"}, new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            if ("删除".equals(text)) {
                                DialogUtil.showConfirmDialog(CouponListNewActivity.this,
                                        "确认删除优惠券<font color='red'>[" + coupon.name + "]</font>?", new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                deleteCoupon(index);
                                            }
                                        });
                            } else if ("分享至微信".equals(text)) {
                                shareCoupon(coupon.share);
                            }
                        }
                    });
                }
                return true;
            }
        });
        // Initialises ShareSDK when the screen is set up so it is ready before any share from the
        // long-press menu.
        ShareSDK.initSDK(this);
    }

    @Keep
    public void onEventMainThread(CouponNewUpdateEvent event) {
        CouponDetailData.InfoBean.DetailBean coupon = event.coupon;
        // A card_type of "coupon" is routed to the cash list; any other value goes to the gift
        // list.
        if(coupon.card_type.equals("coupon")) {//优惠券
            if (cashData != null) {
                // Searches for the first row with the same id, copies the edited fields onto that
                // object and stops. If no row matches, nothing is added and the list stays as it
                // was.
                for (int i = 0; i < cashData.size(); i++) {
                    if (coupon.id.equals(cashData.get(i).id)) {
                        CouponInfo updateCoupon = cashData.get(i);
                        updateCoupon.id = coupon.id;
                        updateCoupon.name = coupon.name;
                        updateCoupon.price = coupon.price;
                        updateCoupon.use_time_type = coupon.use_time_type;
                        updateCoupon.validtime = coupon.validtime;
                        updateCoupon.start_time = coupon.start_time;
                        updateCoupon.deadline_time = coupon.deadline_time;
                        updateCoupon.card_type = coupon.card_type;
                        updateCoupon.use_limit = coupon.use_limit;
                        updateCoupon.wx_card_status = coupon.wx_card_status;
                        cashData.set(i, updateCoupon);
                        couponAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }else {//礼品券
            if (giftData != null) {
                for (int i = 0; i < giftData.size(); i++) {
                    if (coupon.id.equals(giftData.get(i).id)) {
                        CouponInfo updateCoupon = giftData.get(i);
                        updateCoupon.id = coupon.id;
                        updateCoupon.name = coupon.name;
                        updateCoupon.price = coupon.price;
                        updateCoupon.use_time_type = coupon.use_time_type;
                        updateCoupon.validtime = coupon.validtime;
                        updateCoupon.start_time = coupon.start_time;
                        updateCoupon.deadline_time = coupon.deadline_time;
                        updateCoupon.card_type = coupon.card_type;
                        updateCoupon.use_limit = coupon.use_limit;
                        updateCoupon.wx_card_status = coupon.wx_card_status;
                        giftData.set(i, updateCoupon);
                        giftAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    //删除优惠券
    private void deleteCoupon(int position) {
        // The progress dialog is closed in onVolleyResponse. The row position is passed as the
        // request state so the response can remove that same index.
        DialogUtil.showProgressDialog(this, "处理中...");
        if (tabSelectType.getSelectedTabPosition() == 0) {
            //优惠券
            ApiRequest<Object> request = ApiRequests.newDeleteCouponRequest(this, cashData.get(position).id);
            RequestFragment.startRequest(REQUEST_CODE_DELETE_COUPON, request, position, this);
        } else {
            //礼品券
            ApiRequest<Object> request = ApiRequests.newDeleteCouponRequest(this, giftData.get(position).id);
            RequestFragment.startRequest(REQUEST_CODE_DELETE_COUPON, request, position, this);
        }
    }

    //分享优惠券
    private void shareCoupon(CouponInfo.ShareBean info) {
        // The listener passed here turns the share result into a toast.
        ShareUtils.newShareWechat(this,info,mPlatformActionListener);
    }

    private void requestData() {
        // No request state is needed, because the response replaces both lists completely.
        DialogUtil.showProgressDialog(this, "请稍候...");
        ApiRequest<CouponlistNewData> request = ApiRequests.newCouponList2Request(this);
        RequestFragment.startRequest(REQUEST_CODE_COUPON, request, null, this);
    }

    @Override
    public void onVolleyResponse(final int requestCode, boolean successful, final Object result, final VolleyError error, final Object requestState) {
        // Dismissed before the success check, so the dialog closes whether the request worked or
        // failed.
        DialogUtil.dismissProgressDialog();
        if (successful) {
            // Posting to the main looper makes sure the list and view updates in onRequestResponse
            // run on the UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onRequestResponse(requestCode, result, requestState);
                }
            });
        } else {
            // On failure only a toast is shown; both lists and the current view are left
            // unchanged.
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    private void onRequestResponse(final int requestCode, final Object result, final Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_COUPON:
                final CouponlistNewData resultData = (CouponlistNewData) result;
                // errcode is compared as the string "0"; any other value shows errmsg and keeps
                // the old data.
                if(resultData.errcode.equals("0")) {
                    mTotalBean = resultData.total;
                    // Clearing and refilling keeps the lists the adapters already hold, as noted
                    // on the fields.
                    cashData.clear();
                    cashData.addAll(resultData.cash);
                    giftData.clear();
                    giftData.addAll(resultData.gift);
                    couponAdapter.notifyDataSetChanged();
                    giftAdapter.notifyDataSetChanged();

                    // Redrawing the current tab updates the empty view for the newly loaded data.
                    if(tabSelectType.getSelectedTabPosition() == 0){
                        showView(CouponType.CASH);
                    }else{
                        showView(CouponType.GIFT);
                    }
                }else{
                    ToastUtils.show(resultData.errmsg,this);
                }
                break;
            case REQUEST_CODE_DELETE_COUPON:
                // The list is picked by the tab selected when the response arrives, not when the
                // delete was started.
                if (tabSelectType.getSelectedTabPosition() == 0) {
                    // Unboxing to int makes remove drop the row at that index instead of searching
                    // for an equal object. For example, a state of 2 removes the third row and
                    // moves the later rows up by one.
                    cashData.remove(((Integer) requestState).intValue());
                    couponAdapter.notifyDataSetChanged();
                    // Follows the same empty-view rule as showView.
                    if(cashData.size() == 0){
                        emptyView.setVisibility(View.VISIBLE);
                        btnEmpty.setVisibility(View.VISIBLE);
                        btnEmpty.setText("添加");
                    }else{
                        emptyView.setVisibility(View.GONE);
                        btnEmpty.setVisibility(View.GONE);
                    }
                } else {
                    giftData.remove(((Integer) requestState).intValue());
                    giftAdapter.notifyDataSetChanged();
                    if(giftData.size() == 0){
                        emptyView.setVisibility(View.VISIBLE);
                        btnEmpty.setVisibility(View.VISIBLE);
                        btnEmpty.setText("添加");
                    }else{
                        emptyView.setVisibility(View.GONE);
                        btnEmpty.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Shows one list and hides the other. When the shown list is empty, the empty view and its
     * button labelled "添加" (add) appear; otherwise both are hidden.
     */
    private void showView(CouponType type){
        switch (type){
            case CASH:
                lvCouponList.setVisibility(View.VISIBLE);
                lvGiftList.setVisibility(View.GONE);
                if(cashData.size() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                    btnEmpty.setVisibility(View.VISIBLE);
                    btnEmpty.setText("添加");
                }else{
                    emptyView.setVisibility(View.GONE);
                    btnEmpty.setVisibility(View.GONE);
                }
                break;
            case GIFT:
                lvCouponList.setVisibility(View.GONE);
                lvGiftList.setVisibility(View.VISIBLE);
                if(giftData.size() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                    btnEmpty.setVisibility(View.VISIBLE);
                    btnEmpty.setText("添加");
                }else{
                    emptyView.setVisibility(View.GONE);
                    btnEmpty.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.coupon, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_coupon:
                Intent intent = new Intent(this, AddCouponActivity.class);
                // Passes the selected tab position as the coupon type, so 0 means cash and 1 means
                // gift, as set up in initView.
                intent.putExtra(AddCouponActivity.EXTRA_COUPON_TYPE, tabSelectType.getSelectedTabPosition());
                startActivityForResult(intent, REQUEST_CODE_ADD_COUPON);
                break;
            case R.id.exchange_record:
                //ExchangeRecordActivity
                Intent i = new Intent(this, ExchangeRecordActivity.class);
                // This may be null if the coupon list has not loaded successfully yet.
                i.putExtra(ExchangeRecordActivity.EXTRA_TOTAL,mTotalBean);
                startActivity(i);
                break;
            case R.id.use_intro:
                Intent webIntent = new Intent(this, WebViewActivity.class);
                webIntent.putExtra(WebViewActivity.EXTRA_URL,"http://www.shop-app.example/Pub/couponInfo");
                startActivity(webIntent);
                break;
        }
        // The result of super is returned even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ADD_COUPON:
                // After the add screen closes, the whole list is fetched again whatever resultCode
                // it returned, so a new coupon shows up.
                requestData();
                break;
            case FieldEdit.REQUEST_EDIT:
                // When no result intent comes back, nothing happens and the screen stays open.
                if (data != null) {
                    String value = data.getStringExtra(FieldEdit.EXTRA_RESULT_VALUE);
                    String key = data.getStringExtra(FieldEdit.EXTRA_RESULT_KEY);
                    // Only a result for the quantity field ends the screen. It returns the coupon
                    // remembered in mSelectCoupon together with the entered value.
                    if ("发放张数".equals(key)) {
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_SELECT_RESULT, mSelectCoupon);
                        intent.putExtra(EXTRA_SELECT_RESULT_NUMBER_OF, value);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding the views and unregistering here match the binding and registration done in
        // onCreate.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_empty)
    public void onViewClicked() {
        // Does the same as the add menu item, so adding from the empty view also reloads the list
        // when it returns.
        Intent intent = new Intent(this, AddCouponActivity.class);
        intent.putExtra(AddCouponActivity.EXTRA_COUPON_TYPE, tabSelectType.getSelectedTabPosition());
        startActivityForResult(intent, REQUEST_CODE_ADD_COUPON);
    }
}
