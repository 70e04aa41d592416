/*
 * Prints an order receipt when it receives an Intent carrying an Order and its PushPro list.
 * onReceive reads the copy count from App and builds one numbered receipt per copy. printReceipt
 * lays out each receipt as a list of ESC/POS commands and GBK-encoded text lines, using
 * TextFormatUtil to pad the columns. It then hands the list to BtService with the action
 * "action_print".
 */
package com.torterex.kewuyou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.model.Order;
import com.torterex.kewuyou.model.PushPro;
import com.torterex.kewuyou.printer.BtService;
import com.torterex.kewuyou.printer.print.GPrinterCommand;
import com.torterex.kewuyou.util.TextFormatUtil;

import java.io.IOException;
import java.util.ArrayList;

public class AutoPrintReceiver extends BroadcastReceiver {
    private static final String TAG = AutoPrintReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive");
        Order order = intent.getParcelableExtra("order");
        ArrayList<PushPro> proList = intent.getParcelableArrayListExtra("proList");

        //得到打印张数
        int num = App.getInstance().getPrintCount();

        for (int i = 0; i < num; i++) {
            // Copy numbers start at 1, so three copies are labelled 1, 2 and 3 on the shop line.
            printReceipt(context, i + 1, order, proList);
        }
    }

    private void printReceipt(Context context, int i, Order order, ArrayList<PushPro> proList) {
        try {
            TextFormatUtil tfu = new TextFormatUtil();
            Intent printIntent = new Intent(context, BtService.class);

            ArrayList<byte[]> datas = new ArrayList<>();
            datas.add(GPrinterCommand.INIT);
            datas.add(GPrinterCommand.ALIGN_CENTER);
            datas.add(GPrinterCommand.FONT_DOUBLE_WIDTH_HEIGHT);

            // Every text chunk is GBK-encoded. getBytes with a charset name can throw
            // UnsupportedEncodingException, which is an IOException, so the catch below logs it
            // and that copy is not sent.
            datas.add((tfu.centerText("示例小铺", 2) + "\r\n").getBytes("gbk"));
            // Resets the size after the double-size title so the rest of the receipt prints at
            // normal size.
            datas.add(GPrinterCommand.FONT_NORMAL);

            String name = App.getInstance().getShopName();
            // Only the part before "[" is printed; a name without it is printed whole.
            int bracket = name.indexOf("[");
            // With shop name A[B] and copy 2, this prints A(第2联).
            datas.add(((bracket < 0 ? name : name.substring(0, bracket)) + "(第" + i + "联)" + "\r\n").getBytes("gbk"));
            datas.add("------------------------------\r\n".getBytes("gbk"));
            datas.add(("下单时间:" + order.orderTime + "\r\n").getBytes("gbk"));
            datas.add("------------------------------\r\n".getBytes("gbk"));

            // Each product row below uses the same weights 6, 2, 2, 2. The summary rows use 8 and
            // 2, which also add up to 12.
            tfu.addItem("商品名称", 6f);
            tfu.addItem("单价", 2f);
            tfu.addItem("数量", 2f);
            tfu.addItem("小计", 2f);
            datas.add(tfu.flush().getBytes("gbk"));

            for (int j = 0; j < proList.size(); j++) {
                PushPro product = proList.get(j);
                tfu.addItem(product.name, 6f);
                tfu.addItem(product.price, 2f);
                tfu.addItem("  " + product.count, 2f);

                // Subtotal is price times count as a float, so price 2.5 and count 3 gives "7.5",
                // and price 3 and count 2 gives "6.0". A non-numeric price or count throws
                // NumberFormatException, which the IOException catch does not handle.
                Float unitPrice = Float.parseFloat(product.price);
                tfu.addItem(String.valueOf((unitPrice * Integer.parseInt(product.count))), 2f);
                datas.add(tfu.flush().getBytes("gbk"));
            }
            datas.add("------------------------------\r\n".getBytes("gbk"));

            //是否打印如下几项
            boolean havePrinted = false;
            // Each fee line prints only when its value is non-empty and not exactly the string
            // "0", so a value like "0.00" still prints.
            if (!TextUtils.isEmpty(order.deliveryFee) && !order.deliveryFee.equals("0")) {/*配送费*/
                tfu.addItem("配送费", 8f);
                tfu.addItem(order.deliveryFee, 2f);
                datas.add(tfu.flush().getBytes("gbk"));
                havePrinted = true;
            }

            if (!TextUtils.isEmpty(order.pointsDeduction) && !order.pointsDeduction.equals("0")) {/*积分抵扣*/
                tfu.addItem("积分抵扣", 8f);
                tfu.addItem(order.pointsDeduction, 2f);
                datas.add(tfu.flush().getBytes("gbk"));
                havePrinted = true;
            }

            if (!TextUtils.isEmpty(order.couponDeduction) && !order.couponDeduction.equals("0")) {/*优惠券抵扣*/
                tfu.addItem("优惠券抵扣", 8f);
                tfu.addItem(order.couponDeduction, 2f);
                datas.add(tfu.flush().getBytes("gbk"));
                havePrinted = true;
            }

            // The extra divider appears only if at least one fee line was printed, which avoids
            // two dividers in a row.
            if (havePrinted)
                datas.add("------------------------------\r\n".getBytes("gbk"));

            tfu.addItem("合计", 8f);
            tfu.addItem(order.totalPrice, 2f);
            datas.add(tfu.flush().getBytes("gbk"));

            datas.add("------------------------------\r\n".getBytes("gbk"));

            datas.add(("订单编号:" + order.orderNo + "\r\n").getBytes("gbk"));
            datas.add(("支付方式:" + order.payType + "\r\n").getBytes("gbk"));
            datas.add(("客户电话:" + order.customerPhone + "\r\n").getBytes("gbk"));
            datas.add(("客户地址:" + order.customerAddress + "\r\n").getBytes("gbk"));

            datas.add("------------------------------\r\n".getBytes("gbk"));

            if (!TextUtils.isEmpty(order.reserveTime)) {//预定时间
                datas.add(("预定时间:" + order.reserveTime + "\r\n").getBytes("gbk"));
                datas.add("------------------------------\r\n".getBytes("gbk"));
            }

            datas.add(GPrinterCommand.FONT_DOUBLE_WIDTH_HEIGHT);
            // No line break follows this text; the three line feeds below end the line and feed
            // paper.
            datas.add(("***" + order.orderType + "订单***").getBytes("gbk"));

            datas.add(GPrinterCommand.LINE_FEED);
            datas.add(GPrinterCommand.LINE_FEED);
            datas.add(GPrinterCommand.LINE_FEED);

            // An ArrayList of byte arrays is Serializable, so putExtra stores it as a serializable
            // extra under "print_extra".
            printIntent.putExtra("print_extra", datas);
            printIntent.setAction("action_print");
            // Each copy starts the service separately, so every copy arrives as its own intent.
            context.startService(printIntent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
