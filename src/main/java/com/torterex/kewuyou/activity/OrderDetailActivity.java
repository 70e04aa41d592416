/*
 * Shows one order fetched from the server, lets the user run the operations the server lists for
 * it, and prints a receipt over Bluetooth. initViews reads the order id from the intent, and
 * loadData submits a detail task whose result arrives in handleMessage as what 6; that result
 * fills the views and adds one button per operation. A button click picks a dialog path by its
 * label (reason choice, staff choice or plain confirmation). Each path rewrites the button's url
 * with the order id and the chosen value and submits an operate task answered as what 7, after
 * which the activity finishes with result 1. The printer menu turns the shown order into printer
 * byte commands for BtService, and print messages come back through EventBus while the activity is
 * started.
 */
package com.torterex.kewuyou.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.OrderDetailAdapter;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.base.BaseNetLoadActivity;
import com.torterex.kewuyou.printer.BtPrinterActivity;
import com.torterex.kewuyou.printer.BtService;
import com.torterex.kewuyou.printer.bt.BtUtil;
import com.torterex.kewuyou.printer.print.GPrinterCommand;
import com.torterex.kewuyou.printer.print.PrintMsgEvent;
import com.torterex.kewuyou.printer.print.PrintUtil;
import com.torterex.kewuyou.task.GetOrderDetailTask;
import com.torterex.kewuyou.task.OrderDetailOperateTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.DialogUtil;
import com.torterex.kewuyou.util.StringUtil;
import com.torterex.kewuyou.util.TextFormatUtil;
import com.torterex.kewuyou.util.UIHelper;
import com.torterex.kewuyou.widget.ExpandListView;

import com.torterex.sweetalert.SweetAlertDialog;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseNetLoadActivity implements View.OnClickListener {

    /**
     * These view fields are package-private because OrderDetailActivity$$ViewInjector assigns them
     * directly; they stay null until injection runs.
     */
    TextView moneyText;
    TextView statusText;
    TextView typeText;
    TextView preorderTimeText;
    TextView noText;
    TextView createTimeText;
    TextView customerNameText;
    TextView customerTelText;
    TextView customerAddressText;
    LinearLayout bottomOperateLayout;
    ExpandListView productListView;
    TextView shopNameText;
    TextView shopTelText;
    TextView payMethodText;
    TextView payStatusText;
    TextView deliveryPriceText;
    TextView scoreDiscountPriceText;
    TextView couponPriceText;
    LinearLayout deliveryPriceLayout;
    LinearLayout priceLayout;
    LinearLayout preorderTimeLayout;
    TextView customerRemarkText;

    /**
     * Order id taken from the launching intent; it is sent with the detail request and substituted
     * into segment 2 of every operation url.
     */
    private String orderId;
    private OrderDetailAdapter productAdapter;
    /**
     * Latest detail result, null until the what-6 task succeeds; fillViews, printing and the map
     * click all read it.
     */
    private GetOrderDetailTask.OrderDetailData orderDetail;

    /**
     * Holds a choice between dialog callbacks: the reason or staff picked in a dialog is stored
     * here and read by buildUrlWithReason or buildUrlWithStaff when the dialog is confirmed.
     */
    String selectedReason;
    String selectedStaff;

    /**
     * Returns the comma-separated list after the last slash, e.g. "a/reject/x,y,z" gives
     * {"x","y","z"}. With no slash, lastIndexOf is -1 and the whole url is split; a url ending in
     * a slash yields {""}.
     */
    public String[] extractOptions(String url) {
        int last = url.lastIndexOf("/");
        String options = url.substring(last+1, url.length());
        return options.split(",");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initViews() {
        // A missing extra leaves orderId null, and it is still sent as the request parameter.
        orderId = getIntent().getStringExtra("intent_data_order_id");
        productAdapter = new OrderDetailAdapter(this);
        // The price rows start hidden; fillViews shows each one only for a non-zero amount, and
        // printReceipt reads these visibilities to decide which price lines to print.
        deliveryPriceText.setVisibility(View.GONE);
        scoreDiscountPriceText.setVisibility(View.GONE);
        couponPriceText.setVisibility(View.GONE);
        // Called last so the base setup runs with orderId and productAdapter already in place.
        super.initViews();
    }

    @Override
    public void loadData() {
        loadOrderDetail();
    }
    @Override
    public void handleMessage(BaseActivity activity, Message msg) {

        // what 6 is the id that loadOrderDetail gives the detail task, and only this branch passes
        // the message on to the base handler. On failure nothing is filled and no buttons are
        // added.
        if (msg.what == 6) {
            super.handleMessage(activity, msg);
            Task task = (Task) msg.obj;
            if (task.success) {
                orderDetail = (GetOrderDetailTask.OrderDetailData)task.result;
                fillViews();
                addOperateButtons(((GetOrderDetailTask.OrderDetailData)task.result).operations);
            }
        } else if(msg.what == 7) {
            Task task = (Task) msg.obj;
            if (task.success) {
                showSuccessDialogWithContent("操作成功", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        OrderDetailActivity.this.setResult(1);
                        OrderDetailActivity.this.finish();
                    }
                }, false);
            } else {
                showErrorDialog("操作失败", task.message);
            }
        }
    }

    /**
     * Requires orderDetail to be loaded, since the coordinates come from it while the address text
     * comes from the view.
     */
    public void customerAddressClick(View view) {
        UIHelper.openMapLoc(this, customerAddressText.getText().toString(), orderDetail.order.latitude, orderDetail.order.longitude);
    }

    public void telClick(View view) {
        UIHelper.dialPhone(this, customerTelText.getText().toString());
    }


    /**
     * Sends the app's stored phone number plus orderId; the result is delivered to handleMessage
     * as what 6.
     */
    public void loadOrderDetail() {
        GetOrderDetailTask task = new GetOrderDetailTask(this);
        task.what = 6;
        GetOrderDetailTask.OrderDetailParams params = new GetOrderDetailTask.OrderDetailParams();
        params.tel = App.getInstance().getTel();
        params.orderId = orderId;
        task.input = params;
        task.submit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_printer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.printer: {
                // Three checks run in order. With no saved printer address, BtPrinterActivity
                // opens so one can be bound. With Bluetooth off, it is asked to open and the user
                // must retry. With no loaded order, a notice appears. Only after all three pass
                // are copies printed.
                if (StringUtil.isEmpty(PrintUtil.getDefaultAddress(this))) {
                    Toast.makeText(this, "请先绑定一台打印机", Toast.LENGTH_SHORT).show();
                    Intent confPrinterIntent = new Intent();
                    confPrinterIntent.setClass(this, BtPrinterActivity.class);
                    startActivity(confPrinterIntent);
                    return true;
                } else {
                    BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (!BtUtil.isOpen(btAdapter)) {
                        BtUtil.openBluetooth(btAdapter);
                        Toast.makeText(this, "请在蓝牙开启后重试", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    if (orderDetail != null) {
                        // Prints getPrintCount copies, each numbered from 1; a count of 2 sends
                        // copy 1, then copy 2, as separate service requests, and a count of 0 or
                        // less prints nothing.
                        int number = App.getInstance().getPrintCount();
                        for (int index = 0; index < number; index++) {
                            printReceipt(index + 1);
                        }
                    } else {
                        Toast.makeText(this, "暂无订单信息", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the receipt as an ordered list of byte arrays, with GPrinterCommand commands
     * interleaved with GBK-encoded text lines, and hands it to BtService in an intent with action
     * "action_print". num is the copy number printed after the shop name. The IOException catch
     * covers the UnsupportedEncodingException that getBytes can throw. Text is read from both the
     * views and orderDetail, so a loaded order is required.
     */
    private void printReceipt(int num) {
        TextFormatUtil format = null;
        try {
            format = new TextFormatUtil();
            Intent intent = new Intent(getApplicationContext(), BtService.class);
            ArrayList<byte[]> infoArr = new ArrayList<byte[]>();
            infoArr.add(GPrinterCommand.init);
            infoArr.add(GPrinterCommand.defaultMode);
            infoArr.add(GPrinterCommand.highlight);
            // The title line is printed in the highlight mode set just before it, and normal mode
            // is restored right after.
            infoArr.add((format.formatText("示例小店", 2) + "\r\n").getBytes("gbk"));
            infoArr.add(GPrinterCommand.normal);
            infoArr.add((shopNameText.getText().toString() + "(第" + num + "联)\r\n").getBytes("gbk"));
            infoArr.add("------------------------------\r\n".getBytes("gbk"));
            infoArr.add(("下单时间:" + createTimeText.getText().toString() + "\r\n").getBytes("gbk"));
            infoArr.add("------------------------------\r\n".getBytes("gbk"));
            // Each row is built by adding columns with relative widths, here 6:2:2:2, and then
            // calling buildRow; the product rows below use the same widths so they line up under
            // this header.
            format.addColumn("商品名称", 6f);
            format.addColumn("单价", 2f);
            format.addColumn("数量", 2f);
            format.addColumn("小计", 2f);
            infoArr.add(format.buildRow().getBytes("gbk"));
            for (int i = 0; i < productAdapter.getCount(); i++) {
                GetOrderDetailTask.ProList pro = productAdapter.getItem(i);
                format.addColumn(pro.name, 6f);
                format.addColumn(pro.price, 2f);
                format.addColumn("  " + pro.count, 2f);
                // The subtotal is computed here rather than taken from the server: price "3.5"
                // with count "2" gives 2*3.5f = 7.0. A price or count that does not parse throws
                // NumberFormatException, which the IOException catch does not handle.
                Float f = Float.parseFloat(pro.price);
                Integer pCount = Integer.parseInt(pro.count);
                format.addColumn(String.valueOf(pCount*f), 2f);
                infoArr.add(format.buildRow().getBytes("gbk"));
            }
            infoArr.add("------------------------------\r\n".getBytes("gbk"));
            // A separator follows the extra price rows only when at least one was printed. Each
            // row prints only if fillViews made the matching view visible, using widths 8:2.
            boolean hasPrice = false;
            if (deliveryPriceText.getVisibility() == View.VISIBLE) {
                hasPrice = true;
                format.addColumn("配送费", 8f);
                format.addColumn(orderDetail.order.deliveryPrice, 2f);
                infoArr.add(format.buildRow().getBytes("gbk"));
            }
            if (scoreDiscountPriceText.getVisibility() == View.VISIBLE) {
                hasPrice = true;
                format.addColumn("积分抵扣", 8f);
                format.addColumn(orderDetail.order.scoreDiscountPrice, 2f);
                infoArr.add(format.buildRow().getBytes("gbk"));
            }
            if (couponPriceText.getVisibility() == View.VISIBLE) {
                hasPrice = true;
                format.addColumn("优惠券抵扣", 8f);
                format.addColumn(orderDetail.order.couponPrice, 2f);
                infoArr.add(format.buildRow().getBytes("gbk"));
            }
            if (hasPrice) {
                infoArr.add("------------------------------\r\n".getBytes("gbk"));
            }
            format.addColumn("合计", 8f);
            format.addColumn(orderDetail.order.money, 2f);
            infoArr.add(format.buildRow().getBytes("gbk"));
            infoArr.add("------------------------------\r\n".getBytes("gbk"));
            infoArr.add(("订单编号:" + orderDetail.order.orderNo + "\r\n").getBytes("gbk"));
            infoArr.add(("支付方式:" + orderDetail.order.payMethod + "\r\n").getBytes("gbk"));
            infoArr.add(("客户电话:" + orderDetail.order.customerTel + "\r\n").getBytes("gbk"));
            infoArr.add(("客户地址:" + orderDetail.order.customerAddress + "\r\n").getBytes("gbk"));
            infoArr.add("------------------------------\r\n".getBytes("gbk"));
            // The preorder time is printed only when fillViews showed its row, that is, when the
            // order has a non-empty preorder time.
            if (preorderTimeLayout.getVisibility() == View.VISIBLE) {
                infoArr.add(("预定时间:" + orderDetail.order.preorderTime + "\r\n").getBytes("gbk"));
                infoArr.add("------------------------------\r\n".getBytes("gbk"));
            }
            infoArr.add(GPrinterCommand.highlight);
            // The order type is the last highlighted text, followed by three feed commands.
            infoArr.add(("***" + orderDetail.order.type + "订单***").getBytes("gbk"));
            infoArr.add(GPrinterCommand.feed);
            infoArr.add(GPrinterCommand.feed);
            infoArr.add(GPrinterCommand.feed);
            // ArrayList and byte arrays are Serializable, so the whole list travels as one extra
            // under "print_extra".
            intent.putExtra("print_extra", infoArr);
            intent.setAction("action_print");
            startService(intent);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "打印信息异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with onStop, so PrintMsgEvent messages are shown only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * By greenrobot EventBus naming convention, onEventMainThread receives the event on the main
     * thread, where showing a Toast is allowed.
     */
    public void onEventMainThread(PrintMsgEvent event) {
        Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
    }

    public void shopTelClick(View view) {
        UIHelper.dialPhone(this, shopTelText.getText().toString());
    }

    /**
     * Copies orderDetail into the views. A price row appears only for an amount that is non-empty
     * and not exactly the string "0", so "0.00" still shows. priceLayout becomes visible as soon
     * as any amount qualifies.
     */
    private void fillViews() {
        fillProductList(orderDetail.products);
        statusText.setText(orderDetail.order.status);
        typeText.setText(orderDetail.order.type);
        if (!StringUtil.isEmpty(orderDetail.order.preorderTime)) {
            preorderTimeLayout.setVisibility(View.VISIBLE);
            preorderTimeText.setText(orderDetail.order.preorderTime);
        }
        noText.setText(orderDetail.order.orderNo);
        createTimeText.setText(orderDetail.order.createTime);
        // An empty name or the literal text "null" shows the guest label instead.
        if (TextUtils.isEmpty(orderDetail.order.customerName) || "null".equals(orderDetail.order.customerName)) {
            customerNameText.setText("游客");
        }else {
            customerNameText.setText(orderDetail.order.customerName);
        }
        customerTelText.setText(orderDetail.order.customerTel);
        // setFlags replaces all of the paint's flags with the underline flag alone, which is why
        // anti-aliasing is turned back on right after.
        customerTelText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        customerTelText.getPaint().setAntiAlias(true);
        customerAddressText.setText(orderDetail.order.customerAddress);
        customerAddressText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        customerAddressText.getPaint().setAntiAlias(true);
        customerRemarkText.setText(orderDetail.order.customerRemark);
        shopNameText.setText(orderDetail.shop.name);
        shopTelText.setText(orderDetail.shop.tel);
        shopTelText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        shopTelText.getPaint().setAntiAlias(true);
        payMethodText.setText(orderDetail.order.payMethod);
        payStatusText.setText(orderDetail.order.payStatus);
        moneyText.setText("\uffe5 " + orderDetail.order.money);
        // In delivery service mode, a non-zero delivery price also reveals deliveryPriceLayout;
        // the later block shows the delivery price text for any service type.
        if (App.getInstance().getServiceType().equals("外送") && !TextUtils.isEmpty(orderDetail.order.deliveryPrice) && !orderDetail.order.deliveryPrice.equals("0")) {
            priceLayout.setVisibility(View.VISIBLE);
            deliveryPriceLayout.setVisibility(View.VISIBLE);
            deliveryPriceText.setText("\uffe5 " + orderDetail.order.deliveryPrice);
        }
        if (!TextUtils.isEmpty(orderDetail.order.couponPrice) && !orderDetail.order.couponPrice.equals("0")) {
            priceLayout.setVisibility(View.VISIBLE);
            couponPriceText.setText("\uffe5 " + orderDetail.order.couponPrice);
            couponPriceText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(orderDetail.order.deliveryPrice) && !orderDetail.order.deliveryPrice.equals("0")) {
            priceLayout.setVisibility(View.VISIBLE);
            deliveryPriceText.setText("\uffe5 " + orderDetail.order.deliveryPrice);
            deliveryPriceText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(orderDetail.order.scoreDiscountPrice) && !orderDetail.order.scoreDiscountPrice.equals("0")) {
            priceLayout.setVisibility(View.VISIBLE);
            scoreDiscountPriceText.setText("\uffe5 " + orderDetail.order.scoreDiscountPrice);
            scoreDiscountPriceText.setVisibility(View.VISIBLE);
        }
    }

    private void fillProductList(List<GetOrderDetailTask.ProList> list) {
        // Clearing first means a reload replaces the rows instead of appending to them.
        productAdapter.clear();
        for (int index = 0; index < list.size(); ++index) {
            productAdapter.add(list.get(index));
        }
        productListView.setAdapter(productAdapter);
    }

    /**
     * Creates one equally weighted button per operation. The button text is operation.name and the
     * tag is operation.url, both read later by onClick. An empty list returns before the layout is
     * made visible.
     */
    private void addOperateButtons(List<GetOrderDetailTask.Operation> list) {

        if (list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); ++i) {
            GetOrderDetailTask.Operation operation = list.get(i);
            Button operateBtn = new Button(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    ,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1f;
            // setMargins and setPadding take pixel values, while setTextSize(18) is in scaled
            // pixels.
            lp.setMargins(15, 5, 15, 5);
            operateBtn.setLayoutParams(lp);
            operateBtn.setBackgroundResource(R.drawable.operate_btn_bg_selector);
            operateBtn.setPadding(5, 15, 5, 15);
            operateBtn.setText(operation.name);
            operateBtn.setTextColor(Color.parseColor("#ffffff"));
            operateBtn.setTextSize(18);
            operateBtn.setGravity(Gravity.CENTER);
            operateBtn.setTag(operation.url);
            operateBtn.setOnClickListener(this);
            bottomOperateLayout.addView(operateBtn);
        }
        bottomOperateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the fifth url segment (index 4) to a label for the confirm dialog; "a/b/c/d/cancel"
     * gives the reject label for the current service type. Fewer than five segments, or an action
     * not listed, give an empty string.
     */
    private String getOperationLabel(String url) {

        String[] parts = url.split("/");
        String operation = "";
        final String serviceType = App.getInstance().getServiceType();

        if (parts.length <= 4) {
            return operation;
        }

        switch (parts[4]) {
            case "confirm":
                operation = "外送".equals(serviceType) ? "确认配送":"确认服务";
                break;
            case "cancel":
                operation = "外送".equals(serviceType) ? "拒绝配送":"拒绝服务";
                break;
            case "finish":
                operation = "完成服务";
                break;
            case "finishdelivery":
                operation = "完成配送";
                break;
        }

        return operation;
    }

    private void confirmOperation(final String url) {
        String tip = getOperationLabel(url);
        // The label, followed by a question mark, is the dialog text and also the confirm button's
        // text.
        showConfirmDialog("提示", tip + "?", tip, "取消", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Without a reason, the url keeps only its first five segments, with the order id
                // in segment 2.
                String finalUrl = buildUrlWithReason(url, false);
                operateOrder(finalUrl);
            }
        });
    }

    /**
     * The first option is preselected both in the dialog (index 0) and in selectedReason, so
     * confirming without touching the list sends it. Choosing the "other" option dismisses this
     * dialog and moves to the free-text dialog, which submits on its own.
     */
    private void chooseReason(final String url) {
        final String [] options = extractOptions(url);
        selectedReason = options[0];
        DialogUtil.showSingleChoiceDialog(this, "选择理由", options, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if ("其他".equals(options[which])) {
                    dialog.dismiss();
                    showRejectReasonDialog(url);
                }else {
                    selectedReason = options[which];
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String finalUrl = buildUrlWithReason(url, true);
                operateOrder(finalUrl);
            }
        });
    }

    /**
     * Offers a free-text reason; the entered text is trimmed, so blank input ends the url with an
     * empty final segment.
     */
    final void showRejectReasonDialog(final String url) {

        final EditText reasonEdit = new EditText(this);
        LinearLayout.LayoutParams tip_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        reasonEdit.setLayoutParams(tip_lp);
        reasonEdit.setHint("请填写理由");
        reasonEdit.setBackgroundColor(Color.parseColor("#e3e3e3"));
        reasonEdit.setTextSize(16);
        reasonEdit.setPadding(32, 16, 32, 16);
        DialogUtil.showViewDialog(this, "拒绝理由", reasonEdit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoadingDialog("努力处理中...");
                selectedReason = reasonEdit.getText().toString().trim();
                String finalUrl = buildUrlWithReason(url, true);
                operateOrder(finalUrl);
            }
        });
    }


    /**
     * Splits on "/", and split drops trailing empty strings. With a reason, the url must have at
     * least seven segments; segment 6 is replaced by selectedReason and any segments past it are
     * dropped. For example, "p/q/x/r/reject/s/a,b" with orderId "42" and reason "b" becomes
     * "p/q/42/r/reject/s/b". Fewer segments throw ArrayIndexOutOfBoundsException.
     */
    public String buildUrlWithReason(String url, boolean appendReason) {

        String [] parts = url.split("/");
        // Segment 2 is always replaced by this activity's orderId, whatever the server put there.
        parts[2] = orderId;

        // 拼接原因
        String finalUrl = "";
        if (appendReason) {
            // When the url has exactly seven segments, segment 6 is the comma list that
            // extractOptions read, so it is replaced by the single chosen value.
            parts[6] = selectedReason;
            finalUrl = parts[0]+"/"+parts[1]+"/"+parts[2]+"/"+parts[3]+"/"+parts[4]+"/"+parts[5]+"/"+parts[6];
        }else {
            finalUrl = parts[0]+"/"+parts[1]+"/"+parts[2]+"/"+parts[3]+"/"+parts[4];
        }

        return finalUrl;
    }

    /**
     * Does the same rebuild as buildUrlWithReason but fills segment 6 with selectedStaff;
     * chooseStaff always passes true, so the same seven-segment requirement applies.
     */
    public String buildUrlWithStaff(String url, boolean appendStaff) {
        String [] parts = url.split("/");
        parts[2] = orderId;
        String finalUrl = "";
        if (appendStaff) {
            parts[6] = selectedStaff;
            finalUrl = parts[0]+"/"+parts[1]+"/"+parts[2]+"/"+parts[3]+"/"+parts[4]+"/"+parts[5]+"/"+parts[6];
        }else {
            finalUrl = parts[0]+"/"+parts[1]+"/"+parts[2]+"/"+parts[3]+"/"+parts[4];
        }

        return finalUrl;
    }

    /**
     * Staff names come from the url's last segment. The first is preselected, each tap updates
     * selectedStaff, and confirming submits at once.
     */
    private void chooseStaff(final String url) {
        final String [] staffs = extractOptions(url);
        selectedStaff = staffs[0];
        DialogUtil.showSingleChoiceDialog(this, "选择服务人员", staffs, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedStaff = staffs[which];
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String finalUrl = buildUrlWithStaff(url, true);
                operateOrder(finalUrl);
            }
        });
    }

    /**
     * Routes by button text, which came from the server's operation name, not from
     * getOperationLabel. Either reject label opens the reason dialog, the confirm-service label
     * with "server" in the url opens staff selection, and every other operation gets a plain
     * confirmation.
     */
    @Override
    public void onClick(View view) {

        // Clicks from views that are not buttons are ignored.
        if (!(view instanceof Button)) return;

        Button operateBtn = (Button)view;
        String url = (String) operateBtn.getTag();
        String operation = operateBtn.getText().toString();

        if (operation.equals("拒绝配送") || operation.equals("拒绝服务")) {
            chooseReason(url);
        } else if (operation.equals("确认服务") && url.contains("server")) {
            // 服务
            chooseStaff(url);
        }else {
            confirmOperation(url);
        }
    }

    /**
     * The rebuilt url is passed to the task as its tag rather than as input, and the result
     * returns to handleMessage as what 7.
     */
    public void operateOrder(String url) {

        // If the inherited dialog field already holds a dialog, its progress text is updated
        // instead; only when it is null is a new loading dialog shown.
        if(dialog == null) {
            showLoadingDialog("努力处理中");
        }else {
            showProgress(dialog, "努力处理中");
        }
        OrderDetailOperateTask task = new OrderDetailOperateTask(this);
        task.what = 7;
        task.tag = url;
        task.submit();
    }
}
