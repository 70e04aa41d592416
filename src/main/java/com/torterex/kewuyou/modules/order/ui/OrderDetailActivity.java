/*
 * Shows one order's details, loaded through OrderDetailResource, and lets the user run the
 * operations the server offers for it. onCreate reads the order id and an optional order and
 * message from the intent, binds views, and schedules the load half a second later. The resource
 * reports progress and data back through the Listener callbacks, and setOrderDetail fills the
 * views, builds one button per operation and enables the print menu item. Tapping an operation
 * button routes by the URL in its tag to a choice, text or confirm dialog, which rewrites the URL
 * and sends it through RequestFragment; the response reloads the details and posts status updates
 * for the passed-in order and message.
 */
package com.torterex.kewuyou.modules.order.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.KwyApplication;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.component.print.PrintManager;
import com.torterex.kewuyou.component.print.event.PrintMsgEvent;
import com.torterex.kewuyou.eventbus.MessageUpdateEvent;
import com.torterex.kewuyou.eventbus.OrderUpdateEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.main.info.OrderListData;
import com.torterex.kewuyou.modules.message.bean.CustomerMessageListData;
import com.torterex.kewuyou.modules.order.adapter.ProductAdapter;
import com.torterex.kewuyou.modules.order.bean.OrderDetailData;
import com.torterex.kewuyou.modules.order.bean.OrderOperateResult;
import com.torterex.kewuyou.modules.order.cache.OrderDetailResource;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.CommonUtils;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.LogUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.FullyLinearLayoutManager;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity
        implements RequestFragment.Listener, View.OnClickListener, OrderDetailResource.Listener {

    /**
     * Prefixing the extras with the class name keeps them from colliding with keys other screens
     * put in the same intent.
     */
    private static final String KEY_PREFIX = OrderDetailActivity.class.getName() + '.';
    public static final String EXTRA_ORDER_ID = KEY_PREFIX + "orderId";
    public static final String EXTRA_ORDER = KEY_PREFIX + "order";
    public static final String EXTRA_MESSAGE = KEY_PREFIX + "extra_message";

    /**
     * Tags the order-operation request so onVolleyResponse can route its answer to
     * onOperateOrderResponse.
     */
    private static final int REQUEST_CODE_ORDER_OPERATE = 1;

    @Bind(R.id.productRecyclerView)
    RecyclerView mProductRecyclerView;
    @Bind(R.id.ll_delivery_price)
    LinearLayout mDeliveryPriceLinearLayout;
    @Bind(R.id.delivery_price)
    TextView mDeliveryPriceTextView;
    @Bind(R.id.ll_score_discount_price)
    LinearLayout mScoreDiscountPriceLinearLayout;
    @Bind(R.id.score_discount_price)
    TextView mScoreDiscountPriceTextView;
    @Bind(R.id.ll_coupon_price)
    LinearLayout mCouponPriceLinearLayout;
    @Bind(R.id.coupon_price)
    TextView mCouponPriceTextView;
    @Bind(R.id.money)
    TextView mMoneyTextView;
    @Bind(R.id.pay_method)
    TextView mPayMethodTextView;
    @Bind(R.id.pay_status)
    TextView mPayStatusTextView;
    @Bind(R.id.order_status)
    TextView mOrderStatusTextView;
    @Bind(R.id.order_type)
    TextView mOrderTypeTextView;
    @Bind(R.id.ll_preorder_time)
    LinearLayout mPreOrderTimeLinearLayout;
    @Bind(R.id.preorder_time)
    TextView mPreOrderTimeTextView;
    @Bind(R.id.order_no)
    TextView mOrderNoTextView;
    @Bind(R.id.order_shop_name)
    TextView mOrderShopNameTextView;
    @Bind(R.id.order_shop_tel)
    TextView mOrderShopTelTextView;
    @Bind(R.id.order_create_time)
    TextView mOrderCreateTimeTextView;
    @Bind(R.id.customer_name)
    TextView mCustomeNameTextView;
    @Bind(R.id.customer_tel)
    TextView mCustomerTelTextView;
    @Bind(R.id.customer_address)
    TextView mCustomerAddress;
    @Bind(R.id.customer_remark)
    TextView mCustomerRemark;
    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;
    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;
    @Bind(R.id.ll_bottom_operate)
    LinearLayout mBottomOperateLayout;
    @Bind(R.id.content)
    LinearLayout mContent;

    private ProductAdapter mProductAdapter;

    private OrderDetailResource mOrderDetailResource;
    private String mOrderId;
    /**
     * mOrder and mMessage are present only when the caller passed them; onOperateOrderResponse
     * writes the new status into whichever is non-null and broadcasts it.
     */
    private OrderListData.OrderlistBean mOrder;
    private CustomerMessageListData.ListBean mMessage;
    /**
     * Last data shown by setOrderDetail; null until the first successful load, which is why
     * printing stays disabled until then.
     */
    private OrderDetailData mOrderDetailData;
    /**
     * Created on the main thread, so the delayed load runs there too; onDestroy clears its queue.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        mMessage = getIntent().getParcelableExtra(EXTRA_MESSAGE);
        mOrder = getIntent().getParcelableExtra(EXTRA_ORDER);
        // An explicit EXTRA_ORDER_ID wins; otherwise the id comes from a plain "id" extra, and
        // with both missing mOrderId stays null.
        mOrderId = getIntent().hasExtra(EXTRA_ORDER_ID) ? getIntent().getStringExtra(EXTRA_ORDER_ID) : getIntent().getStringExtra("id");
        // The authority follows the same rule: callers using EXTRA_ORDER_ID always get
        // "orderDetail", others must supply an "authority" extra.
        String authority = getIntent().hasExtra(EXTRA_ORDER_ID) ? "orderDetail" : getIntent().getStringExtra("authority");
        mOrderDetailResource = OrderDetailResource.attachTo(this, mOrderId, authority);

        // The adapter starts empty; setOrderDetail fills it with replace on each load.
        mProductAdapter = new ProductAdapter();
        mProductRecyclerView.setHasFixedSize(true);
        mProductRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mProductRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mProductRecyclerView.setAdapter(mProductAdapter);

        // 延迟加载订单详情
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after onCreate on the main thread, so listener callbacks only arrive
                // once the views and adapter above are ready.
                mOrderDetailResource.load();
            }
        },500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued Runnables are dropped before the resource is detached, so closing the screen
        // within the first 500 ms never calls load on a detached resource.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mOrderDetailResource.detach();
    }


    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Only REQUEST_CODE_ORDER_OPERATE is handled; any other code leaves the switch and reaches
        // the warning below.
        switch (requestCode) {
            case REQUEST_CODE_ORDER_OPERATE:
                onOperateOrderResponse(successful, (OrderOperateResult) result, error);
                return;
            default:
                break;
        }
        LogUtils.w("Unknown request code " + requestCode + ", with successful=" + successful + ", result=" + result + ", error=" + error);
    }

    private void onOperateOrderResponse(boolean successful, OrderOperateResult result, VolleyError error) {
        // The progress dialog is dismissed on both outcomes, before any result is shown.
        DialogUtil.dismissProgressDialog();
        if (successful) {
            // The server's message is shown even on success, and the details reload only when the
            // user acknowledges it, so the new status and operation buttons appear after that tap.
            DialogUtil.showMessageDialog(this, result.getErrmsg(), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    mOrderDetailResource.load();
                }
            });
            // The message and order handed in by the caller are updated in place with the returned
            // status and re-posted on EventBus, so screens holding the same objects can refresh
            // without reloading; each step is skipped when that object was not passed.
            if (mMessage != null && mMessage.getData() != null) {
                mMessage.getData().setOrder_status(result.getOrder().getStatus());
                EventBus.getDefault().post(new MessageUpdateEvent(mMessage));
            }
            if(mOrder!=null) {
                mOrder.setStatus(result.getOrder().getStatus());
                EventBus.getDefault().post(new OrderUpdateEvent(mOrder));
            }
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), OrderDetailActivity.this);
        }

    }

    @Override
    public void onLoadOrderDetailDetail(int requestCode) {
        // Shows the loading animation and its container while a load is in flight;
        // onLoadOrderDetailComplete hides them again.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
    }

    @Override
    public void onLoadOrderDetailComplete(int requestCode) {
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
    }

    @Override
    public void onLoadOrderDetailChanged(int requestCode, final OrderDetailData orderDetailData) {
        setOrderDetail(orderDetailData);
    }

    @Override
    public void onLoadOrderDetailError(int requestCode, VolleyError error) {
        // A load failure only shows a toast; details already on screen stay, and the print item
        // keeps its state.
        ToastUtils.show(ApiError.getErrorString(this, error), OrderDetailActivity.this);
    }

    public void setOrderDetail(final OrderDetailData orderDetail) {
        // mContent is made visible on the first successful load; each optional row below is
        // likewise only switched to visible here.
        mContent.setVisibility(View.VISIBLE);
        // Coupon and delivery rows appear when the price string is non-empty and not exactly "0";
        // the check is textual, so "0" hides the row but "0.00" shows it as "￥0.00".
        if (!StringUtils.isEmpty(orderDetail.getOrder().getCoupon_price()) && !orderDetail.getOrder().getCoupon_price().equals("0")) {
            mCouponPriceLinearLayout.setVisibility(View.VISIBLE);
            mCouponPriceTextView.setText("￥" + orderDetail.getOrder().getCoupon_price());
        }

        if (!StringUtils.isEmpty(orderDetail.getOrder().getDelivery_price()) && !orderDetail.getOrder().getDelivery_price().equals("0")) {
            mDeliveryPriceLinearLayout.setVisibility(View.VISIBLE);
            mDeliveryPriceTextView.setText("￥" + orderDetail.getOrder().getDelivery_price());
        }
        // The score discount is compared as a number instead, so both 0 and 0.00 keep its row
        // hidden; its text has a space after the currency sign, unlike the other prices.
        if (orderDetail.getOrder().getScore_discount_price().floatValue() != 0) {
            mScoreDiscountPriceLinearLayout.setVisibility(View.VISIBLE);
            mScoreDiscountPriceTextView.setText("￥ " + orderDetail.getOrder().getScore_discount_price());
        }
        // replace swaps in the whole product list, so a reload does not append to the old items.
        mProductAdapter.replace(orderDetail.getOrder().getProlist());

        mPayMethodTextView.setText(orderDetail.getOrder().getPay_method());
        mPayStatusTextView.setText(orderDetail.getOrder().getPay_status());
        mMoneyTextView.setText("￥" + orderDetail.getOrder().getPrice());
        mOrderStatusTextView.setText(orderDetail.getOrder().getStatus());
        mOrderTypeTextView.setText(orderDetail.getOrder().getType());
        if (!StringUtils.isEmpty(orderDetail.getOrder().getPreorder_time())) {
            mPreOrderTimeLinearLayout.setVisibility(View.VISIBLE);
            mPreOrderTimeTextView.setText(orderDetail.getOrder().getPreorder_time());
        }
        mOrderNoTextView.setText(orderDetail.getOrder().getNo());
        mCustomeNameTextView.setText(orderDetail.getOrder().getCustomer_name());
        // The phone text is underlined only when a number exists; tapping it is handled by
        // customerTelClick, bound separately.
        if (!StringUtils.isEmpty(orderDetail.getOrder().getCustomer_tel()))
        {
            mCustomerTelTextView.setText(orderDetail.getOrder().getCustomer_tel());
            mCustomerTelTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mCustomerTelTextView.getPaint().setAntiAlias(true);//抗锯齿
        }
        if (!StringUtils.isEmpty(orderDetail.getOrder().getCustomer_address())) {
            mCustomerAddress.setText(orderDetail.getOrder().getCustomer_address());
            mCustomerAddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mCustomerAddress.getPaint().setAntiAlias(true);//抗锯齿
            // The listener captures orderDetail, so it reads the coordinates of the load that
            // attached it; a later load with an address attaches a new listener in its place.
            mCustomerAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String lat = orderDetail.getOrder().getLat();
                    String lng = orderDetail.getOrder().getLng();
                    // With both coordinates present it builds a geo URI, e.g. lat 30.1 and lng
                    // 120.2 give geo:30.1,120.2, and asks the system for an app to view it;
                    // otherwise the tap does nothing.
                    if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {

                        Uri uri = Uri.parse("geo:" + lat + "," + lng);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    }
                }
            });
        }
        mOrderCreateTimeTextView.setText(orderDetail.getOrder().getCreate_time());
        mOrderShopNameTextView.setText(orderDetail.getShop().getName());
        mOrderShopTelTextView.setText(orderDetail.getShop().getTel());
        mCustomerRemark.setText(orderDetail.getOrder().getCustomer_remark());

        // Operation buttons are rebuilt from this load's list before the data is stored and the
        // menu refreshed.
        initBottomOperateBar(orderDetail.getOperation_list());
        mOrderDetailData = orderDetail;

        // Setting the flag and invalidating the menu makes onPrepareOptionsMenu run again and
        // enable the print item.
        mLoadOrderDetailSuccess = true;
        supportInvalidateOptionsMenu();
    }

    private void initBottomOperateBar(List<OrderDetailData.OperationListBean> operations) {
        // Old buttons are removed first so that repeated loads don't stack duplicates.
        if (mBottomOperateLayout.getChildCount() > 0) {
            mBottomOperateLayout.removeAllViews();
        }
        // With no operations the method returns right after clearing, leaving the bar's visibility
        // as it was.
        if (operations == null || operations.size() == 0) {
            return;
        }
        for (int i = 0; i < operations.size(); i++) {
            OrderDetailData.OperationListBean operation = operations.get(i);
            Button button = new Button(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each button gets the same weight, so in a horizontal bar they split its width
            // equally, e.g. three operations take a third each.
            params.weight = 1;
            // Margins and padding are raw pixels, not dp, so their visual size varies with screen
            // density; text size 18 is in sp.
            params.setMargins(15, 5, 15, 5);
            button.setLayoutParams(params);
            button.setBackgroundResource(R.drawable.selector_btn_long_primary);
            button.setPadding(5, 15, 5, 15);
            button.setText(operation.getName());
            button.setTextColor(Color.parseColor("#ffffff"));
            button.setTextSize(18);
            button.setGravity(Gravity.CENTER);
            // The operation's link URL travels in the tag; onClick reads it back to pick a dialog,
            // and the activity itself is the listener for every button.
            button.setTag(operation.getLink_url());
            button.setOnClickListener(this);

            mBottomOperateLayout.addView(button);
        }

        mBottomOperateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof Button) {
            Button button = (Button) v;
            String link_url = (String) button.getTag();
            String op = button.getText().toString();
            // The order of checks matters: a URL containing "cancel" always opens the reason list,
            // even if it also contains one of the words tested next. URLs matching none of the
            // words do nothing.
            if (link_url.contains("cancel")) {
                showSingleChoiceDialog(link_url);
            } else if (link_url.contains("confirm")||link_url.contains("finishdelivery")||link_url.contains("finish")||link_url.contains("delivery")) {
                // Among the confirm-type URLs, one containing "server" asks for a service person
                // instead of a plain yes/no confirmation.
                if(link_url.contains("server")){
                    showServerChoiceDialog(link_url);
                }else {
                    showConfirmDialog(link_url, op);
                }
            }
        }
    }

    /**
     * Shared between the dialogs and buildNewLinkUrl: it must hold the chosen reason before
     * buildNewLinkUrl is called with isReason true.
     */
    private String selected_reason;

    private void showSingleChoiceDialog(final String link_url) {
        final String[] reasons = getReasonsFromLinkUrl(link_url);
        // Defaults to the first option so a value is set before the user picks one.
        selected_reason = reasons[0];
        DialogUtil.showSingleChoiceDialog(this, "选择理由", reasons, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                // which is -1 when nothing is selected; the dialog then asks for a choice and
                // sends nothing.
                if (which == -1) {
                    ToastUtils.show("请至少选择一个选项",OrderDetailActivity.this);
                    return true;
                }
                // The option "其他" swaps this list for a free-text dialog; any other option becomes
                // the reason and is sent immediately.
                if ("其他".equals(reasons[which])) {
                    dialog.dismiss();
                    showEditDialog(link_url);
                } else {
                    selected_reason = reasons[which];
                    String url = buildNewLinkUrl(link_url,true);
                    execOrderDetailOperate(url);
                }
                return true;
            }
        });
    }

    /**
     * Same role as selected_reason, but read by buildServerNewLinkUrl.
     */
    private String selected_server;

    private void showServerChoiceDialog(final String link_url) {
        final String[] servers = getReasonsFromLinkUrl(link_url);
        selected_server = servers[0];
        DialogUtil.showSingleChoiceDialog(this, "选择服务人员", servers, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                if (which == -1) {
                    ToastUtils.show("请至少选择一个选项",OrderDetailActivity.this);
                    return true;
                }
                selected_server = servers[which];
                String url = buildServerNewLinkUrl(link_url, true);
                execOrderDetailOperate(url);
                return true;
            }
        });
    }

    /**
     * Takes everything after the last '/' and splits it on commas, e.g. "a/b/c/x,y,z" gives x, y
     * and z; a URL with no '/' is split whole, since lastIndexOf returns -1 and index becomes 0.
     */
    public String[] getReasonsFromLinkUrl(String link_url) {
        int index = link_url.lastIndexOf("/") + 1;
        return link_url.substring(index, link_url.length()).split(",");
    }

    /**
     * @param linkUrl 操作订单的接口地址
     */
    public String buildNewLinkUrl(String linkUrl, boolean isReason) {
        // Segments are positional: index 2 is replaced by mOrderId and, when isReason is true,
        // index 6 by selected_reason, so the URL needs at least seven '/'-separated parts then and
        // five otherwise. E.g. "/op/9/cancel/a/b/x,y" splits into "", op, 9, cancel, a, b, x,y
        // and, with order 42 and reason x, becomes "/op/42/cancel/a/b/x". Without a reason only
        // the first five parts are kept.
        String splitUrl[] = linkUrl.split("/");

        splitUrl[2] = mOrderId;

        String s = "";
        if (isReason) {
            splitUrl[6] = selected_reason;
            s = splitUrl[0] + "/" +
                splitUrl[1] + "/" +
                splitUrl[2] + "/" +
                splitUrl[3] + "/" +
                splitUrl[4] + "/" +
                splitUrl[5] + "/" +
                splitUrl[6];
        } else {
            s = splitUrl[0] + "/" + splitUrl[1] + "/" + splitUrl[2] + "/" + splitUrl[3] + "/" + splitUrl[4];
        }

        return s;
    }


    /**
     * @param linkUrl 操作订单的接口地址
     */
    public String buildServerNewLinkUrl(String linkUrl, boolean isReason) {
        // Same positional rewrite as buildNewLinkUrl, with selected_server placed at index 6.
        String splitUrl[] = linkUrl.split("/");

        splitUrl[2] = mOrderId;

        String s = "";
        if (isReason) {
            splitUrl[6] = selected_server;
            s = splitUrl[0] + "/" +
                    splitUrl[1] + "/" +
                    splitUrl[2] + "/" +
                    splitUrl[3] + "/" +
                    splitUrl[4] + "/" +
                    splitUrl[5] + "/" +
                    splitUrl[6];
        } else {
            s = splitUrl[0] + "/" + splitUrl[1] + "/" + splitUrl[2] + "/" + splitUrl[3] + "/" + splitUrl[4];
        }

        return s;
    }

    private void showConfirmDialog(final String link_url, String op) {
        // The dialog title is the button's label plus a question mark; on confirm the URL is cut
        // to its first five segments with mOrderId at index 2, then sent.
        DialogUtil.showConfirmDialog(this, op + "?", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                execOrderDetailOperate(buildNewLinkUrl(link_url,false));
            }
        });

    }

    /**
     * The trimmed text becomes selected_reason; blank or whitespace-only input sends nothing.
     */
    private void showEditDialog(final String link_url) {
        final EditText editText = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        editText.setLayoutParams(params);
        editText.setHint("请填写理由");
        editText.setTextSize(16);
        editText.setPadding(32, 16, 32, 16);

        DialogUtil.showCustomDialog(this, "拒绝理由", editText, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    DialogUtil.showProgressDialog(OrderDetailActivity.this, "正在提交中...");
                    selected_reason = editText.getText().toString().trim();
                    String url = buildNewLinkUrl(link_url,true);
                    execOrderDetailOperate(url);
                }
            }
        });
    }


    /**
     * Every operation path ends here: a progress dialog is shown and the request is tagged
     * REQUEST_CODE_ORDER_OPERATE, so its result returns through onVolleyResponse, which dismisses
     * the dialog.
     */
    private void execOrderDetailOperate(String operate_url) {
        DialogUtil.showProgressDialog(this, "正在处理...");
        ApiRequest<OrderOperateResult> request = ApiRequests.newOrderOperateRequest(this, operate_url);
        RequestFragment.startRequest(REQUEST_CODE_ORDER_OPERATE, request, null, this);
    }

    @OnClick(R.id.order_shop_tel)
    void shopTelClick() {
        // Passes whatever text the view shows to CommonUtils.call; setOrderDetail fills it from
        // the shop data.
        CommonUtils.call(this, mOrderShopTelTextView.getText().toString());
    }

    @OnClick(R.id.customer_tel)
    void customerTelClick() {
        // Same as shopTelClick, using the customer number that setOrderDetail placed in the view.
        CommonUtils.call(this, mCustomerTelTextView.getText().toString());
    }

    /**
     * Stays false until setOrderDetail runs once; later load errors do not reset it.
     */
    private boolean mLoadOrderDetailSuccess = false;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and re-inflated on every call, so supportInvalidateOptionsMenu can
        // rerun this without duplicating the print item.
        menu.clear();
        this.getMenuInflater().inflate(R.menu.print, menu);
        MenuItem item = menu.findItem(R.id.print);
        item.setEnabled(mLoadOrderDetailSuccess);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.print:
                try {
                    // Prints the last loaded details through the shared PrintManager instance; an
                    // IOException is only logged.
                    PrintManager.getInstance(KwyApplication.getAppContext()).print(true,1,mOrderDetailData);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so PrintMsgEvent toasts only reach this screen
        // while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each PrintMsgEvent posted while registered,
     * showing its msg as a short toast.
     */
    public void onEventMainThread(PrintMsgEvent event){
        Toast.makeText(this, event.msg, Toast.LENGTH_SHORT).show();
    }
}
