/*
 * Shows an order's details and runs the operations the server lists for it. onCreate resolves the
 * order id and, after a delay, asks DinnerOrderDetailResource to load; its callbacks toggle the
 * loading view and pass the detail to setOrderDetail, which fills the views, rebuilds the bottom
 * buttons, enables printing and fetches the QR image. A button's link URL picks a reason, server
 * or confirm dialog, and the rewritten URL goes through RequestFragment, whose results
 * onVolleyResponse routes by request code. An unpaid reply leads to cash, card or scanned-code
 * payment, the last polled through PollingManager; successes reload, post OrderUpdateEvent and
 * print.
 */
package com.torterex.kewuyou.modules.order.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.google.zxing.client.android.encode.QREncode;
import com.torterex.kewuyou.KwyApplication;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.component.polling.PollingManager;
import com.torterex.kewuyou.component.print.PrintManager;
import com.torterex.kewuyou.component.print.event.PrintMsgEvent;
import com.torterex.kewuyou.eventbus.OrderUpdateEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.main.info.OrderListData;
import com.torterex.kewuyou.modules.order.adapter.DinnerProductAdapter;
import com.torterex.kewuyou.modules.order.bean.DinnerMicroPayResult;
import com.torterex.kewuyou.modules.order.bean.DinnerOrderDetail;
import com.torterex.kewuyou.modules.order.bean.OrderOperateResult;
import com.torterex.kewuyou.modules.order.cache.DinnerOrderDetailResource;
import com.torterex.kewuyou.modules.scan.task.MicroPayQueryTask;
import com.torterex.kewuyou.modules.scan.ui.SwipeCardGatherActivity;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.Volley;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.LogUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.FullyLinearLayoutManager;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 堂食订单详情页
 */

public class DinnerOrderDetailActivity extends BaseActivity implements RequestFragment.Listener, DinnerOrderDetailResource.Listener, View.OnClickListener, MicroPayQueryTask.CallBack {
    /**
     * Prefixes intent extra keys with the class name so they cannot clash with other screens'
     * keys; for example, EXTRA_ORDER_ID ends in '.orderId'.
     */
    private static final String KEY_PREFIX = DinnerOrderDetailActivity.class.getName() + ".";
    public static final String EXTRA_ORDER = KEY_PREFIX + "order";
    public static final String EXTRA_ORDER_ID = KEY_PREFIX + "orderId";

    /**
     * Codes are distinct so that onVolleyResponse and onActivityResult can tell which request or
     * started activity a result belongs to.
     */
    private static final int REQUEST_CODE_ORDER_OPERATE = 21;
    private static final int REQUEST_CODE_SWIPE_CARD_PAY = 22;
    private static final int REQUEST_CODE_CASH_PAY = 23;
    private static final int REQUEST_CODE_DINNER_MICROPAY = 24;

    /**
     * Checked in onRequestPermissionsResult. REQUEST_CODE_CAPTURE is the activity-result code for
     * the scanner screen.
     */
    private static final int REQUEST_STORAGE_CAMERA_PERMISSION = 40;
    private static final int REQUEST_CODE_CAPTURE = 41;

    /**
     * Name under which the micro-pay query task is registered with PollingManager. The same name
     * is used to remove it in onResponse, on errcode '24' and in onDestroy.
     */
    private static final String POLLING_TASK_SWIPE_CASH_PAY = "cash_pay";

    // ball load
    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;
    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;

    /* item 内容 begin */
    @Bind(R.id.ll_coupon_price)
    LinearLayout mCouponPriceLinearLayout;
    @Bind(R.id.coupon_price)
    TextView mCouponPriceTextView;
    @Bind(R.id.content)
    LinearLayout mContent;
    @Bind(R.id.title_shop_name)
    TextView title_shop_name;
    @Bind(R.id.total_consume_price)
    TextView total_consume_price;
    @Bind(R.id.unpay_price)
    TextView unpay_price;
    @Bind(R.id.pay_method)
    TextView pay_method;
    @Bind(R.id.pay_status_1)
    TextView pay_status_1;
    @Bind(R.id.pay_status_3)
    TextView pay_status_3;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.table_no)
    TextView table_no;
    @Bind(R.id.order_no)
    TextView order_no;
    @Bind(R.id.create_time)
    TextView create_time;
    @Bind(R.id.pay_status_2)
    TextView pay_status_2;
    @Bind(R.id.shop_name)
    TextView shop_name;
    @Bind(R.id.order_status)
    TextView order_status;
    @Bind(R.id.remark)
    TextView remark;
    /* item 内容 end */
    @Bind(R.id.ll_bottom_operate)
    LinearLayout mBottomOperateLayout;

    /**
     * Hold the last option picked in the reason, free-text or server dialogs. buildNewLinkUrl and
     * buildServerNewLinkUrl read these fields instead of taking the value as an argument.
     */
    private String selected_reason, selected_server;
    // 详情页的数据
    private DinnerOrderDetail mDinnerOrderDetail;

    // 列表中传过来的订单，默认为null
    private OrderListData.OrderlistBean mOrder;

    /**
     * Drives detail loading; this activity is its listener and detaches it in onDestroy.
     */
    private DinnerOrderDetailResource mDinnerOrderDetailResource;
    private DinnerProductAdapter mDinnerProductAdapter;
    /**
     * Id taken from the last loaded detail, not from the intent. It stays null until
     * setOrderDetail runs, so editing, URL rewriting or payment before then use null.
     */
    private String mDetailOrderId;

    /**
     * Gates the print menu item; set only in setOrderDetail and never cleared.
     */
    private boolean mLoadOrderDetailSuccess = false;
    /**
     * Posts the delayed loads. onDestroy clears its queue, so a pending load cannot run after the
     * activity is gone.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinner_order_detail);
        ButterKnife.bind(this);

        // Reads the list row under the literal key 'order'. It stays null when the screen is
        // opened without one, and later list-status updates are then skipped.
        mOrder = getIntent().getParcelableExtra("order");
        // Takes EXTRA_ORDER_ID if present, otherwise the plain 'id' extra. Only when that is empty
        // does it fall back to the list row, which must then be present.
        String orderId = getIntent().hasExtra(EXTRA_ORDER_ID) ? getIntent().getStringExtra(EXTRA_ORDER_ID) : getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(orderId)) {
            orderId = mOrder.getId();
        }

        mDinnerOrderDetailResource = DinnerOrderDetailResource.attachTo(this, orderId);
        mDinnerProductAdapter = new DinnerProductAdapter();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        recyclerView.setAdapter(mDinnerProductAdapter);

        // The first load starts 500 ms after creation through mHandler, so onDestroy can still
        // cancel it if the screen closes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDinnerOrderDetailResource.load();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending delayed loads before the views are unbound, and removes any micro-pay
        // polling task this screen registered.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mDinnerOrderDetailResource.detach();
        PollingManager.getInstance().removeTask(POLLING_TASK_SWIPE_CASH_PAY);
    }

    /**
     * ButterKnife binds this to the edit view through a debounced listener. It passes
     * mDetailOrderId, which is null until a detail has loaded.
     */
    @OnClick(R.id.edit)
    public void editOrder() {
        Intent intent = new Intent(this, DinnerEditActivity.class);
        intent.putExtra(DinnerEditActivity.EXTRA_ORDER_ID, mDetailOrderId);
        startActivity(intent);
    }

    /**
     * 网络请求状态和 UI 的统一处理
     */
    @Override
    public void onLoadOrderDetailDetail(int requestCode) {
        // Shows the loading layout when a load starts; onLoadOrderDetailComplete hides it again.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
    }

    @Override
    public void onLoadOrderDetailComplete(int requestCode) {
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
    }

    @Override
    public void onLoadOrderDetailChanged(int requestCode, DinnerOrderDetail dinnerOrderDetail) {
        // 1. 订单详情页信息
        setOrderDetail(dinnerOrderDetail);
    }

    /**
     * Load failures only show a toast; whatever the page already displays stays as it is.
     */
    @Override
    public void onLoadOrderDetailError(int requestCode, VolleyError error) {
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }

    /**
     * Fills the page from one detail object; cash-pay and micro-pay responses also call it with
     * server-built details. Order matters: mDinnerOrderDetail is set before loadQrCodeImage, which
     * reads it, and mLoadOrderDetailSuccess is set before the menu is invalidated, so
     * onPrepareOptionsMenu enables printing.
     */
    public void setOrderDetail(DinnerOrderDetail orderDetail) {
        mContent.setVisibility(View.VISIBLE);

        // The coupon row is shown only when the order has a coupon; otherwise its layout
        // visibility is left untouched.
        if (orderDetail.getOrder().getCoupon() != null) {
            mCouponPriceLinearLayout.setVisibility(View.VISIBLE);
            mCouponPriceTextView.setText("￥" + orderDetail.getOrder().getCoupon().getCoupon_value());
        }

        mDinnerProductAdapter.replace(orderDetail.getOrder().getProlist());

        title_shop_name.setText("店铺:" + orderDetail.getShop().getName());
        total_consume_price.setText("￥" + orderDetail.getOrder().getOriginal_price() + "元");

        // Only the exact status string '未支付' shows the unpaid badge and remaining amount; for any
        // other value both views are hidden.
        if ("未支付".equals(orderDetail.getOrder().getPay_status())) {
            pay_status_3.setText(orderDetail.getOrder().getPay_status());
            unpay_price.setText("￥" + orderDetail.getOrder().getSurplus_price() + "元");
        } else {
            pay_status_3.setVisibility(View.GONE);
            unpay_price.setVisibility(View.GONE);
        }

        pay_method.setText(orderDetail.getOrder().getPay_method());
        pay_status_1.setText(orderDetail.getOrder().getPay_status());
        table_no.setText(orderDetail.getOrder().getTable_no());
        order_no.setText(orderDetail.getOrder().getNo());
        create_time.setText(orderDetail.getOrder().getCreate_time());
        pay_status_2.setText(orderDetail.getOrder().getPay_status());
        shop_name.setText(orderDetail.getShop().getName());
        order_status.setText(orderDetail.getOrder().getStatus());
        remark.setText(orderDetail.getOrder().getRemarks());


        // Used by editing, URL rewriting and payment requests, so they all act on the id of the
        // loaded detail.
        mDetailOrderId = orderDetail.getOrder().getId();

        // 2. 底部操作栏按钮
        initBottomOperateBar(orderDetail.getOperation_list());

        mDinnerOrderDetail = orderDetail;
        mLoadOrderDetailSuccess = true;
        // 刷新menu
        supportInvalidateOptionsMenu();

        // Fetches the printable QR bitmap in the background. Until it arrives, the print info
        // keeps its previous bitmap.
        loadQrCodeImage();
    }

    /**
     * 打印信息中没有二维码 Bitmap 时，根据 URL 生成
     *
     * @param QR_URL
     */
    private void setPrintQrCode(String QR_URL) {
        // Generates a bitmap only when the print info has none, so a downloaded image is never
        // replaced here.
        if (mDinnerOrderDetail.getPrint().getQr_bitmap() == null) {
            Bitmap qr_bitmap = generateQrBitMap(QR_URL);
            mDinnerOrderDetail.getPrint().setQr_bitmap(qr_bitmap);
        }
    }

    /**
     * 根据 URL 生成二维码 Bitmap
     *
     * @param QR_URL
     * @return
     */
    private Bitmap generateQrBitMap(String QR_URL) {
        // Encodes the URL as a QR code drawn in the black colour resource.
        return QREncode.encodeQR(new QREncode.Builder(this).setColor(getResources().getColor(R.color.black)).setContents(QR_URL).build());
    }

    /**
     * 网络加载二维码 Bitmap
     */
    private void loadQrCodeImage() {
        // A maximum width and height of 0 tell Volley not to scale the image. On success the
        // bitmap replaces the QR bitmap in the current detail's print info.
        ImageRequest imageRequest = new ImageRequest(mDinnerOrderDetail.getPrint().getPic_url(), new Response.Listener<Bitmap>() {

            @Override
            public void onResponse(Bitmap response) {
                mDinnerOrderDetail.getPrint().setQr_bitmap(response);
            }
        }, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {

            // Download failures are ignored, and the print info keeps its existing bitmap.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        Volley.getInstance(DinnerOrderDetailActivity.this).addToRequestQueue(imageRequest);
    }

    private void initBottomOperateBar(List<DinnerOrderDetail.OperationListBean> operationList) {

        // Old buttons are removed first, so a reload after an operation does not add a second set.
        if (mBottomOperateLayout.getChildCount() > 0) {
            mBottomOperateLayout.removeAllViews();
        }

        // A null or empty operation list hides the bar entirely.
        if (operationList == null || operationList.size() == 0) {
            mBottomOperateLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < operationList.size(); i++) {
                DinnerOrderDetail.OperationListBean operationListBean = operationList.get(i);

                Button button = new Button(this);

                // MATCH_PARENT width with weight 1 makes the buttons share the row equally.
                // Margins and padding are in pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                params.setMargins(15, 5, 15, 5);
                button.setLayoutParams(params);
                button.setBackgroundResource(R.drawable.selector_btn_long_primary);
                button.setPadding(5, 15, 5, 15);
                button.setText(operationListBean.getName());
                button.setTextColor(Color.parseColor("#ffffff"));
                button.setTextSize(18);
                button.setGravity(Gravity.CENTER);

                // Each button carries its link URL and print code as tags, and onClick reads them
                // back as strings.
                button.setTag(R.id.link_url, operationListBean.getLink_url());
                button.setTag(R.id.print_code, operationListBean.getPrint_code());
                button.setOnClickListener(this);

                mBottomOperateLayout.addView(button);
            }

            mBottomOperateLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the Buttons built in initBottomOperateBar register this listener, so the instanceof
        // check selects those.
        if (v instanceof Button) {
            Button button = (Button) v;

            // 跳转链接
            String link_url = (String) button.getTag(R.id.link_url);
            // 打印单据code
            String print_code = (String) button.getTag(R.id.print_code);
            // 按钮内的文字
            String op = button.getText().toString();

            // The link URL decides the dialog, and 'cancel' is tested first, so a link containing
            // both 'cancel' and 'confirm' opens the reason choice. In the confirm, finish and
            // delivery group, a link that also contains 'server' asks for a server; otherwise a
            // confirm dialog uses the button text and print code. Links matching none of these
            // words do nothing.
            if (link_url.contains("cancel")) {
                // 单选dialog
                showSingleChoiceDialog(link_url);
            } else if (link_url.contains("confirm") || link_url.contains("finishdelivery")
                    || link_url.contains("finish") || link_url.contains("delivery")) {
                // 1.需要选择服务人员
                if (link_url.contains("server")) {
                    // 单选dialog
                    showServerChoiceDialog(link_url);
                    // 2.不需要选择服务人员
                } else {
                    // 确认dialog
                    showConfirmDialog(link_url, op, print_code);
                }
            }
        }
    }

    /**
     * 单选dialog，点击事件操作
     *
     * @param link_url
     */
    private void showSingleChoiceDialog(final String link_url) {

        // Options come from the link's last path segment; for example, 'p/q/r1,r2' offers r1 and
        // r2. The first option is preset as the reason.
        final String[] reasons = getReasonsFromLinkUrl(link_url);
        selected_reason = reasons[0];
        // 选择理由dialog
        DialogUtil.showSingleChoiceDialog(this, "选择理由", reasons, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                // 1. 未针对which选项做出选择
                if (which == -1) {
                    // A which of -1 means nothing was chosen, so only a toast appears. Choosing
                    // '其他' closes this dialog and opens a free-text one instead of sending the
                    // request.
                    ToastUtils.show("请至少选择一个选项", DinnerOrderDetailActivity.this);
                } else if ("其他".equals(reasons[which])) { // 2、选择其他理由
                    // 关闭选理由dialog
                    dialog.dismiss();

                    // 显示输入理由dialog
                    showEditDialog(link_url);
                    // 3、选择已有理由，直接执行操作
                } else {
                    // The chosen reason is written into segment 6 of the rebuilt URL, and the
                    // operation request is sent at once.
                    selected_reason = reasons[which];
                    String url = buildNewLinkUrl(link_url, true);

                    // 单据操作的接口，返回订单状态和errcode、errmsg
                    execOrderDetailOperate(url);
                }

                return true;
            }
        });
    }

    /**
     * 选择服务员dialog
     */
    private void showServerChoiceDialog(final String link_url) {
        // Server names are parsed from the link the same way as reasons, and the first one is
        // preset.
        final String[] servers = getReasonsFromLinkUrl(link_url);
        selected_server = servers[0];

        // 选择服务员
        DialogUtil.showSingleChoiceDialog(this, "选择服务人员", servers, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                // With no choice made, only a toast is shown. Otherwise the chosen name goes into
                // segment 6 through buildServerNewLinkUrl.
                if (which == -1) {
                    ToastUtils.show("请至少选择一个选项", DinnerOrderDetailActivity.this);
                    return true;
                }
                selected_server = servers[which];

                String url = buildServerNewLinkUrl(link_url, true);
                // 用选中的服务人员生成新的跳转链接，执行单据操作
                execOrderDetailOperate(url);

                return true;
            }
        });
    }

    /**
     * 网络请求，单据操作
     *
     * @param operate_url
     */
    private void execOrderDetailOperate(String operate_url) {
        // onOperateOrderResponse dismisses this dialog when the reply arrives through
        // onVolleyResponse under REQUEST_CODE_ORDER_OPERATE.
        DialogUtil.showProgressDialog(this, "正在处理...");

        // 单据操作的接口，返回订单状态和errcode、errmsg 的json
        ApiRequest<OrderOperateResult> request = ApiRequests.newOrderOperateRequest(this, operate_url);
        RequestFragment.startRequest(REQUEST_CODE_ORDER_OPERATE, request, null, this);
    }

    /**
     * 取 link_url 最后一段，按逗号拆分成可选项
     *
     * @param link_url
     * @return
     */
    public String[] getReasonsFromLinkUrl(String link_url) {
        // Splits everything after the last '/' on commas; for example, 'p/q/r1,r2' gives
        // {'r1','r2'}. In a link without '/', lastIndexOf gives -1, the index becomes 0 and the
        // whole string is split.
        int index = link_url.lastIndexOf("/") + 1;
        String reasonsStr = link_url.substring(index, link_url.length());
        return reasonsStr.split(",");
    }

    /**
     * 用当前订单id和选中的理由重组 link_url，得到一个新的完整的 跳转链接
     *
     * @param link_url
     * @return
     */
    public String buildNewLinkUrl(String link_url, boolean isReason) {
        // Segment 2 becomes the loaded order id. With isReason, segments 0 to 6 are rejoined with
        // segment 6 set to selected_reason, which needs at least seven segments; otherwise only
        // segments 0 to 4 are kept. For example, 's0/s1/old/s3/s4/s5/r1,r2' with id 9 and reason
        // r2 gives 's0/s1/9/s3/s4/s5/r2', or 's0/s1/9/s3/s4' without isReason. A leading '/'
        // leaves urls[0] empty, and the rejoin keeps it.
        String[] urls = link_url.split("/");
        // 更新url中的orderId
        urls[2] = mDetailOrderId;

        String newurl;
        if (isReason) {
            urls[6] = selected_reason;
            newurl = urls[0] + "/" + urls[1] + "/" + urls[2] + "/" + urls[3] + "/" + urls[4] + "/" + urls[5] + "/" + urls[6];
        } else {
            newurl = urls[0] + "/" + urls[1] + "/" + urls[2] + "/" + urls[3] + "/" + urls[4];
        }

        return newurl;
    }

    /**
     * 用当前订单id和选中的服务人员重组 link_url，得到一个新的完整的 跳转链接
     *
     * @param link_url
     * @return
     */
    public String buildServerNewLinkUrl(String link_url, boolean isReason) {
        // Same rewrite as buildNewLinkUrl but puts selected_server into segment 6; for example,
        // 's0/s1/old/s3/s4/s5/a,b' with id 9 and server b becomes 's0/s1/9/s3/s4/s5/b'.
        String[] urls = link_url.split("/");
        // orderId
        urls[2] = mDetailOrderId;

        String newUrls;
        if (isReason) {
            urls[6] = selected_server;
            newUrls = urls[0] + "/" + urls[1] + "/" + urls[2] + "/" + urls[3] + "/" + urls[4] + "/" + urls[5] + "/" + urls[6];
        } else {
            newUrls = urls[0] + "/" + urls[1] + "/" + urls[2] + "/" + urls[3] + "/" + urls[4];
        }

        return newUrls;
    }

    /**
     * 确认dialog
     *
     * @param link_url
     * @param op
     * @param print_code
     */
    private void showConfirmDialog(final String link_url, final String op, final String print_code) {
        // The title is the button text plus '?'. On confirm, the operation is sent with the URL
        // cut to five segments, and printing starts at once in background mode using the detail
        // from before the operation, without waiting for the reply. A print IOException is only
        // logged.
        DialogUtil.showConfirmDialog(this, op + "?", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // 通过link_url的path，生成新的link，进行单据操作
                execOrderDetailOperate(buildNewLinkUrl(link_url, false));

                /**
                 * 打印任务
                 * 1. 订单详情的信息 this.mDinnerOrderDetail
                 * 2. 桌号
                 * 3. 打印单据code
                 * 4. 是否是后台打印
                 */
                try {
                    PrintManager.getInstance(KwyApplication.getAppContext()).printDinner(mDinnerOrderDetail, mDinnerOrderDetail.getOrder().getTable_no(), print_code, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 编辑dialog
     */
    private void showEditDialog(final String link_url) {
        // The text field is the dialog body; its padding is in pixels and its text size in sp.
        final EditText editText = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        editText.setLayoutParams(params);
        editText.setHint("请填写理由");
        editText.setTextSize(16);
        editText.setPadding(32, 16, 32, 16);

        DialogUtil.showCustomDialog(this, "拒绝理由", editText, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Blank or whitespace-only input sends nothing; otherwise the trimmed text becomes
                // the reason in segment 6.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    selected_reason = editText.getText().toString().trim();

                    String url = buildNewLinkUrl(link_url, true);
                    // 单据操作，返回订单状态和errcode、errmsg
                    execOrderDetailOperate(url);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the screen is started, so PrintMsgEvent toasts appear only between
        // onStart and onStop, where it is unregistered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 网络请求结果的 数据处理
     *
     * @param requestCode
     * @param successful
     * @param result
     * @param error
     * @param requestState
     */
    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Routes each result by the code its request was started with, and only logs an unmatched
        // code. Each cast relies on that code's request producing that result type.
        switch (requestCode) {
            case REQUEST_CODE_ORDER_OPERATE:
                onOperateOrderResponse(successful, (OrderOperateResult) result, error);
                break;
            case REQUEST_CODE_CASH_PAY:
                onCashPayResponse(successful, (DinnerOrderDetail) result, error);
                break;
            case REQUEST_CODE_DINNER_MICROPAY:
                onMicroPayResponse(successful, (DinnerMicroPayResult) result, error);
                break;
            default:
                LogUtils.w("Unknown request code " + requestCode + ", with successful=" +
                        successful + ", result=" + result + ", error=" + error);
                break;
        }
    }

    private void onCashPayResponse(boolean successful, DinnerOrderDetail result, VolleyError error) {
        // Handles the cash and card pay reply. The returned detail is shown at once and a fresh
        // load also starts. Printing uses mDinnerOrderDetail, which setOrderDetail has just set to
        // the returned detail, and the print code from the reply.
        DialogUtil.dismissProgressDialog();
        if (successful) {
            setOrderDetail(result);
            DialogUtil.showMessageDialog(this, result.getErrmsg());
            mDinnerOrderDetailResource.load();

            // post 事件修改列表中的订单状态
            if (mOrder != null) {
                // The list row takes the status from the reply and is posted as an
                // OrderUpdateEvent.
                mOrder.setStatus(result.getOrder().getStatus());
                EventBus.getDefault().post(new OrderUpdateEvent(mOrder));
            }
            try {
                PrintManager.getInstance(KwyApplication.getAppContext()).printDinner(mDinnerOrderDetail, mDinnerOrderDetail.getOrder().getTable_no(), result.getPrint_code(), true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    private void onOperateOrderResponse(boolean successful, OrderOperateResult result, VolleyError error) {
        DialogUtil.dismissProgressDialog();
        if (successful) {
            // 订单未付款，先选择支付方式
            if ("UNPAY".equals(result.getErrcode())) {
                showUnPayDialog(result.getErrmsg());
            } else {
                DialogUtil.showMessageDialog(this, result.getErrmsg());

                // 成功后再调用一遍 详情，刷新页面信息
                mDinnerOrderDetailResource.load();
                // 修改 order 在 主页 中点击位置，对应的 订单信息
                if (mOrder != null) {
                    mOrder.setStatus(result.getOrder().getStatus());
                    EventBus.getDefault().post(new OrderUpdateEvent(mOrder));
                }
            }
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    private void onMicroPayResponse(boolean successful, DinnerMicroPayResult result, VolleyError error) {
        DialogUtil.dismissProgressDialog();
        if (successful) {
            // 支付成功，刷新详情，订单是已完成状态
            if ("0".equals(result.getErrcode())) {
                setOrderDetail(new DinnerOrderDetail(result.getOperation_list(), result.getShop(), result.getOrder(), result.getPrint()));
                DialogUtil.showMessageDialog(this, result.getErrmsg());

                if (mOrder != null) {
                    mOrder.setStatus("已完成");
                    EventBus.getDefault().post(new OrderUpdateEvent(mOrder));
                }
                try {
                    PrintManager.getInstance(KwyApplication.getAppContext()).printDinner(mDinnerOrderDetail, mDinnerOrderDetail.getOrder().getTable_no(), result.getPrint_code(), true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // 1. 返回信息的errCode为23，开始轮询
                // 2. 返回信息的errCode为24，取消轮询
                // 3. 其他errCode，提示errmsg
                onError(result);
            }
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    private void onError(DinnerMicroPayResult result) {
        // Errcode '23' starts polling the order behind a progress dialog showing the server
        // message, but only if the reply carries an order id. Errcode '24' removes the polling
        // task, and any other code just dismisses the dialog and shows a toast.
        if ("23".equals(result.getErrcode())) {
            // 执行轮询
            if (!TextUtils.isEmpty(result.getOrder().getId())) {
                DialogUtil.showProgressDialog(this, result.getErrmsg());
                callSwipePolling(result.getOrder().getId());
            }
        } else if ("24".equals(result.getErrcode())) {
            // 取消轮询
            DialogUtil.dismissProgressDialog();
            ToastUtils.show(result.getErrmsg(), this);
            PollingManager.getInstance().removeTask(POLLING_TASK_SWIPE_CASH_PAY);
        } else {
            DialogUtil.dismissProgressDialog();
            ToastUtils.show(result.getErrmsg(), this);
        }
    }

    private void callSwipePolling(String orderId) {
        // 轮询查询付款结果
        MicroPayQueryTask task = new MicroPayQueryTask(this, orderId);
        // Registers the task under POLLING_TASK_SWIPE_CASH_PAY so that onResponse, onError and
        // onDestroy can remove it by name. Each query result comes back to onResponse.
        PollingManager.getInstance().addTask(POLLING_TASK_SWIPE_CASH_PAY, 0, 3, task);

    }

    @Override
    public void onResponse(final String result) {
        // Handles each polled query result. Only errcode '0' stops polling, dismisses the progress
        // dialog and shows the message. Any other code, including a missing one, which optString
        // returns as '', leaves the task and dialog in place. Malformed JSON is logged and
        // ignored.
        try {
            JSONObject jsonObject = new JSONObject(result);
            String errcode = jsonObject.optString("errcode");
            String errmsg = jsonObject.optString("errmsg");

            LogUtils.d("errcode =" + errcode + ",errmsg =" + errmsg);

            // 轮询对象删除，提示 errmsg
            if ("0".equals(errcode)) {
                DialogUtil.dismissProgressDialog();
                PollingManager.getInstance().removeTask(POLLING_TASK_SWIPE_CASH_PAY);
                DialogUtil.showMessageDialog(this, errmsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更改actionbar的动作
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and inflated again on every preparation, so repeated invalidation
        // never duplicates the print item. The item is enabled only after a detail has loaded.
        menu.clear();
        getMenuInflater().inflate(R.menu.print, menu);
        // 默认不能点击，详情页数据加载完成后设置可以点击
        MenuItem item = menu.findItem(R.id.print);
        item.setEnabled(mLoadOrderDetailSuccess);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.print) {
            // 选择打印类型
            DialogUtil.showSingleChoiceDialog(this, "选择打印类型", new String[]{"前台小票", "结账单"}, new MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    String code = "0";

                    if (which == 0) {
                        code = "1";
                    } else if (which == 1) {
                        code = "13";
                    }

                    try {
                        PrintManager.getInstance(KwyApplication.getAppContext()).printDinner(mDinnerOrderDetail, mDinnerOrderDetail.getOrder().getTable_no(), code, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    return true;
                }
            });
        }

        return super.onOptionsItemSelected(item);
    }

    private void showUnPayDialog(String errMsg) {
        // The server message is the title. Option 0 sends the fixed type '现金', option 1 sends the
        // item's own text as the type, and option 2 opens the scanner; a which of -1 does nothing.
        DialogUtil.showSingleChoiceDialog(this, errMsg, new String[]{"现金支付", "银行卡", "刷码收款"}, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                if (which == 0) {
                    otherPayRequest("现金");
                } else if (which == 1) {
                    otherPayRequest(text.toString());
                } else if (which == 2) {
                    showCapture();
                }
                return true;
            }
        });
    }

    private void otherPayRequest(String type) {
        DialogUtil.showProgressDialog(this, "加载中...");
        // Cash and card both use REQUEST_CODE_CASH_PAY, so onCashPayResponse handles either reply.
        ApiRequest<DinnerOrderDetail> request = ApiRequests.newDinnerOrderCashPayRequest(this, mDetailOrderId, type);
        RequestFragment.startRequest(REQUEST_CODE_CASH_PAY, request, null, this);
    }

    private void showCapture() {
        // The runtime camera check applies only from Android 6.0. If permission is missing, the
        // method requests it and returns, and onRequestPermissionsResult calls it again once
        // permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.CAMERA, getString(R.string.permission_rationale_camera), REQUEST_STORAGE_CAMERA_PERMISSION);
                return;
            }
        }

        Intent intent = new Intent(this, SwipeCardGatherActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system says a rationale is due, an explanation dialog comes first, and only its
        // OK button requests the permission; its cancel button ends the attempt.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(DinnerOrderDetailActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denied or empty result silently drops the scan; other request codes go to the base
        // class.
        if (requestCode == REQUEST_STORAGE_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showCapture();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results other than RESULT_OK are ignored. Returning from card swipe reloads after 500 ms
        // on mHandler; returning from the scanner reads the 'barcode' extra as the auth code and
        // sends the micro-pay request after 600 ms.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 刷卡支付后重新加载订单详情
                case REQUEST_CODE_SWIPE_CARD_PAY:
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDinnerOrderDetailResource.load();
                        }
                    }, 500);
                    break;
                case REQUEST_CODE_CAPTURE:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String authCode = data.getStringExtra("barcode");

                            DialogUtil.showProgressDialog(DinnerOrderDetailActivity.this, "加载中...");
                            // The reply comes back through onVolleyResponse under
                            // REQUEST_CODE_DINNER_MICROPAY and goes to onMicroPayResponse.
                            ApiRequest<DinnerMicroPayResult> request = ApiRequests.newDinnerMicroPayRequest(DinnerOrderDetailActivity.this, authCode, mDetailOrderId);
                            RequestFragment.startRequest(REQUEST_CODE_DINNER_MICROPAY, request, null, DinnerOrderDetailActivity.this);
                        }
                    }, 600);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * EventBus calls this on the main thread, as its onEventMainThread naming convention sets,
     * while the activity is registered. Every print message, success or failure, is shown as a
     * toast.
     */
    public void onEventMainThread(PrintMsgEvent event) {
        // 成功或者失败的的toast都弹出来
        Toast.makeText(this, event.msg, Toast.LENGTH_SHORT).show();
    }
}
