/*
 * Shows one order's detail, fetched by order id, and prints it as receipts on a bound Bluetooth
 * printer. initViews reads the order id from the starting intent and wires the click listeners.
 * loadData submits a GetOrderDetailTask tagged with what 6; its result reaches handleMessage,
 * which stores it in orderDetail and fills the views. The two fold-out sections each keep an
 * expanded flag, flipped together with the arrow icon on each click. The print menu item needs a
 * bound printer, Bluetooth switched on and a loaded orderDetail, and then sends one print intent
 * per copy to BtService.
 */
package com.torterex.kewuyou.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.base.BaseNetLoadActivity;
import com.torterex.kewuyou.printer.BtPrinterActivity;
import com.torterex.kewuyou.printer.BtService;
import com.torterex.kewuyou.printer.bt.BtUtil;
import com.torterex.kewuyou.printer.print.GPrinterCommand;
import com.torterex.kewuyou.printer.print.PrintUtil;
import com.torterex.kewuyou.task.GetOrderDetailTask;
import com.torterex.kewuyou.task.GetOrderDetailTask.OrderDetailData;
import com.torterex.kewuyou.util.StringUtil;
import com.torterex.kewuyou.util.TextFormatUtil;
import com.torterex.kewuyou.util.UIHelper;
import com.torterex.kewuyou.widget.expandableLayout.ExpandableRelativeLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class ScOrderDetailActivity extends BaseNetLoadActivity implements View.OnClickListener{
    /**
     * Null until the detail task succeeds; the print path checks it before building receipts.
     */
    private OrderDetailData orderDetail;
    private String orderId;
    TextView customerTel;
    TextView orderIdText;
    TextView orderTime;
    TextView payMethod;
    TextView customerName;
    TextView gathering;
    TextView realIncome;
    RelativeLayout customerTelLayout;
    RelativeLayout shopDiscountLayout;
    ExpandableRelativeLayout shopDiscountExpandable;
    RelativeLayout realIncomeLayout;
    ExpandableRelativeLayout realIncomeExpandable;
    TextView shopDiscount;
    TextView couponName;
    TextView couponPrice;
    TextView randomReduce;
    TextView commission;
    TextView commissionPrice;
    RelativeLayout randomReduceLayout;
    RelativeLayout couponLayout;
    RelativeLayout commissionLayout;
    ImageView shopDiscountArrow;
    ImageView realIncomeArrow;
    TextView shopName;

    /**
     * Each starts false and is flipped in onClick together with its section's toggle call; neither
     * is read back from the layout.
     */
    private boolean shopDiscountExpanded = false;
    private boolean realIncomeExpanded = false;

    @Override
    public void initViews() {
        // Read before any load is submitted, because loadOrderDetail sends this value;
        // getStringExtra gives null if the extra is missing.
        orderId = getIntent().getStringExtra("intent_data_order_id");
        // Only the phone text and the two header rows get listeners; onClick tells them apart by
        // view id.
        customerTel.setOnClickListener(this);
        realIncomeLayout.setOnClickListener(this);
        shopDiscountLayout.setOnClickListener(this);
        super.initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sc_order_detail;
    }

    @Override
    public void loadData() {
        loadOrderDetail();
    }

    @Override
    public void handleMessage(BaseActivity activity, Message msg) {
        super.handleMessage(activity, msg);
        switch (msg.what) {
            // 6 matches the what set in loadOrderDetail. A failed load leaves orderDetail
            // unchanged and the views unfilled.
            case 6:
                if (loadTask.success) {
                    orderDetail = (OrderDetailData) loadTask.result;
                    bindDetailViews();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the tel held by App together with this screen's order id; the reply returns through
     * handleMessage under what 6.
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

    private void bindDetailViews() {
        orderIdText.setText(orderDetail.order.orderId);
        customerName.setText(orderDetail.order.customerName);
        orderTime.setText(orderDetail.order.orderTime);
        payMethod.setText(orderDetail.order.payMethod);
        // The discount section is hidden only when there is no coupon name and randomReduce is
        // exactly the string 0.00. Any other spelling, such as 0 or 0.0, counts as a reduction and
        // shows the section.
        if (StringUtil.isEmpty(orderDetail.order.couponName) && "0.00".equals(orderDetail.order.randomReduce)) {
            shopDiscountLayout.setVisibility(View.GONE);
            shopDiscountExpandable.setVisibility(View.GONE);
        }else {
            shopDiscountExpandable.setVisibility(View.VISIBLE);
            shopDiscountLayout.setVisibility(View.VISIBLE);
            // Adds the coupon price and the random reduction as doubles and formats the sum to two
            // places with Locale.US, so the separator is a dot. For example, 5.00 and 1.50 show as
            // -6.50. Both strings must parse as numbers, or Double.valueOf throws
            // NumberFormatException.
            String discountTotal = String.format(Locale.US, "%.2f", Double.valueOf(orderDetail.order.couponPrice)
                    + Double.valueOf(orderDetail.order.randomReduce));
            shopDiscount.setText("-"+discountTotal);
            // The coupon and random-reduce rows are only ever made visible here, never hidden, so
            // when a value is absent its row keeps the visibility the layout gives it.
            if (!StringUtil.isEmpty(orderDetail.order.couponName)) {
                couponLayout.setVisibility(View.VISIBLE);
                couponName.setText(orderDetail.order.couponName);
                couponPrice.setText("-"+orderDetail.order.couponPrice);
            }
            if (!"0.00".equals(orderDetail.order.randomReduce)) {
                randomReduceLayout.setVisibility(View.VISIBLE);
                randomReduce.setText("-"+orderDetail.order.randomReduce);
            }
        }

        // Builds a percentage label from the rate as sent, for example rate 0.6 shows 手续费(0.6%).
        commission.setText("手续费("+orderDetail.order.commissionRate+"%)");
        commissionPrice.setText("-"+orderDetail.order.commissionPrice);

        // Without a phone number the whole row is hidden, so the dial click cannot fire on empty
        // text.
        if(TextUtils.isEmpty(orderDetail.order.customerTel)){
            customerTelLayout.setVisibility(View.GONE);
        }else {
            customerTel.setText(orderDetail.order.customerTel);
        }
        shopName.setText(orderDetail.shop.name);
        gathering.setText("+"+orderDetail.order.gathering);
        realIncome.setText("+"+orderDetail.order.realIncome);
    }

    @Override
    public void onClick(View v) {
        // Dials whatever text the phone view currently shows.
        if (v.getId() == R.id.sc_customer_tel) {
            UIHelper.dialPhone(this, customerTel.getText().toString());
        } else if (v.getId() == R.id.rl_shop_discount) {
            // toggle changes the section first; the arrow and flag then flip together, so the icon
            // matches the flag's new value.
            shopDiscountExpandable.toggle();
            if (shopDiscountExpanded) {
                shopDiscountArrow.setImageResource(R.drawable.arrow_down);
                shopDiscountExpanded = false;
            }else {
                shopDiscountArrow.setImageResource(R.drawable.arrow_up);
                shopDiscountExpanded = true;
            }
        } else if (v.getId() == R.id.rl_real_income) {
            realIncomeExpandable.toggle();
            if (realIncomeExpanded) {
                realIncomeArrow.setImageResource(R.drawable.arrow_down);
                realIncomeExpanded = false;
            }else {
                realIncomeArrow.setImageResource(R.drawable.arrow_up);
                realIncomeExpanded = true;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_print, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:{
                // With no bound printer, the user is prompted and sent to BtPrinterActivity, and
                // the event is consumed without printing.
                if (StringUtil.isEmpty(PrintUtil.getBoundPrinter(this))) {
                    Toast.makeText(this, "请先绑定一台打印机", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(this, BtPrinterActivity.class);
                    startActivity(intent);
                    return true;
                }else {
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    //打开蓝牙
					if (!BtUtil.isBluetoothOn(bluetoothAdapter)) {
						BtUtil.turnOnBluetooth(bluetoothAdapter);
						Toast.makeText(this, "正在打开蓝牙，请稍后再试", Toast.LENGTH_SHORT).show();
						return true;
					}
                    // Sends getPrintCount copies, numbered from 1, each as its own BtService
                    // request; a count of zero or less prints nothing. A count of 2 sends copies
                    // tagged 第1联 and 第2联.
                    if (orderDetail != null) {
                        int count = 0;
                        int copyCount = App.getInstance().getPrintCount();
                        while (count < copyCount) {
                            printReceiptCopy(count+1);
                            count++;
                        }
                    }else {
                        Toast.makeText(this,"暂无订单信息",Toast.LENGTH_SHORT).show();
                    }
                }
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one receipt as an ordered list of printer commands and GBK-encoded text lines, and
     * hands it to BtService as the print_extra of an action_print intent. getBytes with a charset
     * name can throw UnsupportedEncodingException, an IOException; if it does, this copy is
     * skipped and a toast is shown.
     */
    private void printReceiptCopy(int index) {
        try {
            TextFormatUtil tfu = new TextFormatUtil();
            Intent sendIntent = new Intent(getApplicationContext(), BtService.class);
            ArrayList<Object> list = new ArrayList<Object>();
            list.add(GPrinterCommand.INIT);
            list.add(GPrinterCommand.ALIGN_CENTER);
            list.add(GPrinterCommand.FONT_DOUBLE_WIDTH_HEIGHT);
            list.add((tfu.centerText("示例商户", 2) + "\r\n").getBytes("gbk"));
            // Only the title is double width and height; the lines after it go back to normal
            // size.
            list.add(GPrinterCommand.FONT_NORMAL);
            // The copy index on this line lets several printed copies be told apart.
            list.add((orderDetail.shop.name+"(第"+index+"联)"+"\r\n").getBytes("gbk"));
            list.add("------------------------------\r\n".getBytes("gbk"));
            list.add(("交易金额:" + orderDetail.order.gathering + "\r\n").getBytes("gbk"));
            list.add(("订单编号:" + orderDetail.order.orderId + "\r\n").getBytes("gbk"));
            list.add(("下单时间:" + orderDetail.order.orderTime + "\r\n").getBytes("gbk"));
            list.add(("支付方式:" + orderDetail.order.payMethod+ "\r\n").getBytes("gbk"));
            list.add(("客户名称:" + orderDetail.order.customerName + "\r\n").getBytes("gbk"));
            // The contact line is left out when the order has no phone, matching the hidden row on
            // screen.
            if (!TextUtils.isEmpty(orderDetail.order.customerTel)) {
                list.add(("联系方式:" + orderDetail.order.customerTel + "\r\n").getBytes("gbk"));
            }
            list.add(("实际收款:" + orderDetail.order.realIncome + "\r\n").getBytes("gbk"));
            list.add("------------------------------\r\n".getBytes("gbk"));
            // The footer text carries no line break of its own; the three line feeds end it and
            // move the paper on past it.
            list.add(GPrinterCommand.FONT_DOUBLE_WIDTH_HEIGHT);
            list.add("***收款订单***".getBytes("gbk"));
            list.add(GPrinterCommand.LINE_FEED);
            list.add(GPrinterCommand.LINE_FEED);
            list.add(GPrinterCommand.LINE_FEED);

            // ArrayList is Serializable, so the whole command list can travel as a single intent
            // extra.
            sendIntent.putExtra("print_extra", list);
            sendIntent.setAction("action_print");

            startService(sendIntent);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "打印信息异常", Toast.LENGTH_SHORT).show();
        }
    }
}
