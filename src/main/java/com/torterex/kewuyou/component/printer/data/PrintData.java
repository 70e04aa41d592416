/*
 * Turns order beans into the byte stream sent to a receipt printer, with one method per receipt
 * kind and per paper width (58mm or 80mm). Each method creates its own PrinterWriter58mm or
 * PrinterWriter80mm, makes alignment, emphasis, font-size and text calls in top-to-bottom receipt
 * order, and returns the writer's getData() bytes. The code resets font size and emphasis after
 * each heading, so the setter calls act as lasting state and their order matters. Product tables
 * are laid out as TextFormatUtil rows, weighted 6:2:2:2 for price lists or 10:1:1 for kitchen
 * lists. Every method is synchronized on the PrintData class, so only one receipt is built at a
 * time, and an IOException yields null instead of data.
 */
package com.torterex.kewuyou.component.printer.data;

import android.text.TextUtils;

import com.activeandroid.query.Select;
import com.torterex.kewuyou.component.printer.PrinterWriter58mm;
import com.torterex.kewuyou.component.printer.PrinterWriter80mm;
import com.torterex.kewuyou.modules.order.bean.DinnerOrderDetail;
import com.torterex.kewuyou.modules.order.bean.NewOrderDetailData;
import com.torterex.kewuyou.modules.order.bean.OrderDetailData;
import com.torterex.kewuyou.modules.printer.model.Printer;
import com.torterex.kewuyou.modules.printer.model.ProductCategory;
import com.torterex.kewuyou.modules.printer.util.TextFormatUtil;
import com.torterex.kewuyou.utils.StringUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 生成58mm / 80mm打印机对应的打印数据
 */

public class PrintData {
    /**
     * 前台小票80
     */
    public synchronized static byte[] getDinnerForeground80(DinnerOrderDetail mData, boolean isOnline) {

        // Null is returned if the writer throws IOException. Other runtime exceptions are not
        // caught and reach the caller, such as a NullPointerException from a null shop or order,
        // or a NumberFormatException from parsing a price.
        byte[] data = null;
        try {
            PrinterWriter80mm printer = new PrinterWriter80mm();

            //店铺名称
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.setFontSize(1);
            printer.print(mData.getShop().getName());
            printer.printLineFeed();

            //桌位号
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.setAlignLeft();
            // Line height 80 is set once here and stays in force for the table and footer until
            // the QR block sets it to 0.
            printer.setLineHeight(80);
            printer.print("桌位号：" + mData.getOrder().getTable_no());
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();

            //商品列表
            TextFormatUtil tf = new TextFormatUtil();
            // 80mm rows are laid out over 48 bytes. The header and every item row use the same
            // weights, 6 for the name and 2 each for price, quantity and subtotal, so the columns
            // line up.
            tf.setLineByteSize(48);
            tf.addLineElement("品名", 6f);
            tf.addLineElement("单价", 2f);
            tf.addLineElement("数量", 2f);
            tf.addLineElement("小计", 2f);
            printer.print(tf.endLine());

            // price adds up only the subtotals of rows that are printed, so the 合计 line equals the
            // sum of what appears on this slip rather than an order-level total.
            List<DinnerOrderDetail.OrderBean.ProlistBean> data_prolist = mData.getOrder().getProlist();
            float price = 0;
            // ##0.00 keeps two decimals and at least one integer digit: 0 gives 0.00, 25 gives
            // 25.00, and 7.125 rounds half-even to 7.12.
            DecimalFormat df = new DecimalFormat("##0.00");
            // A null or empty product list prints only the header row, followed by a total of
            // 0.00.
            if (data_prolist != null && data_prolist.size() > 0) {
                for (int i = 0; i < data_prolist.size(); i++) {
                    // isOnline picks which batch is itemized. True lists items still 未下厨 (not yet
                    // sent to the kitchen) and false lists items already 已下厨. Items with any other
                    // status are skipped, and so are items with a null status, because equals is
                    // called on the constant.
                    String wantedStatus = isOnline ? "未下厨" : "已下厨";
                    if (wantedStatus.equals(data_prolist.get(i).getStatus())) {
                        DinnerOrderDetail.OrderBean.ProlistBean item = data_prolist.get(i);
                        // Price and quantity arrive as strings and are parsed with Float.valueOf,
                        // and a non-numeric value throws NumberFormatException, which this method
                        // does not catch. Example: price "12.5" and num "2" give 25.0, which
                        // prints as 25.00 and adds 25.0 to price.
                        Float sum = Float.valueOf(item.getPrice()) * Float.valueOf(item.getNum());

                        tf.addLineElement(item.getName(), 6f);
                        tf.addLineElement(item.getPrice(), 2f);
                        // The quantity cell shows a multiplication sign before the count, for
                        // example ×2.
                        tf.addLineElement("×" + item.getNum(), 2f);
                        tf.addLineElement(df.format(sum), 2f);
                        printer.print(tf.endLine());
                        price += sum;
                    }
                }
            }
            printer.printLine();
            printer.printLineFeed();
            // Total of the listed items, formatted with the same DecimalFormat as each subtotal.
            printer.printInOneLine("合计：", df.format(price) + "   ", 0);
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();

            //订单号
            printer.print("订单号：" + mData.getOrder().getNo());
            printer.printLineFeed();
            printer.print("下单时间：" + mData.getOrder().getCreate_time());
            printer.printLineFeed();
            // The remarks line appears only when StringUtils.isEmpty reports the remarks as
            // non-empty.
            if (!StringUtils.isEmpty(mData.getOrder().getRemarks())) {
                printer.print("备注：" + mData.getOrder().getRemarks());
                printer.printLineFeed();
            }
            // getPrint() must be non-null here. The QR section prints only when a bitmap is
            // present: line height is reset to 0 and alignment centered, then the bitmap and the
            // scan caption are printed.
            if (mData.getPrint().getQr_bitmap() != null) {
                //二维码
                printer.setLineHeight(0);
                printer.setAlignCenter();
                printer.printBitmap(mData.getPrint().getQr_bitmap());//打印二维码
                printer.print("扫一扫，查看订单");
            }
            printer.printLineFeed();
            printer.printLineFeed();
            // The trailing feeds come before the partial cut, and getData is read only after the
            // cut is issued, so the cut is part of the returned bytes.
            printer.feedPaperCutPartial();
            data = printer.getData();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * 前台小票58
     */
    public synchronized static byte[] getDinnerForeground58(DinnerOrderDetail mData, boolean isOnline) {
        // Same layout as the 80mm front slip, with three differences: no setLineByteSize, so
        // TextFormatUtil's own default width applies; no line-height change; and the shop name
        // goes through printTitle. An IOException here returns null without printing a trace.
        byte[] data = null;
        try {
            PrinterWriter58mm printer = new PrinterWriter58mm();

            //店铺名称
            printer.printLineFeed();
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.setFontSize(1);
            // The title is printed centered, then alignment switches back to left before the feed,
            // so the next block starts left-aligned.
            printer.printTitle((mData.getShop().getName()), 0);
            printer.setAlignLeft();
            printer.printLineFeed();

            //桌位号
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.setAlignLeft();
            printer.print("桌位号：" + mData.getOrder().getTable_no());
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();

            //商品列表
            TextFormatUtil tf = new TextFormatUtil();
            tf.addLineElement("品名", 6f);
            tf.addLineElement("单价", 2f);
            tf.addLineElement("数量", 2f);
            tf.addLineElement("小计", 2f);
            printer.print(tf.endLine());

            float price = 0;
            DecimalFormat df = new DecimalFormat("##0.00");
            List<DinnerOrderDetail.OrderBean.ProlistBean> data_prolist = mData.getOrder().getProlist();
            if (data_prolist != null && data_prolist.size() > 0) {
                for (int i = 0; i < data_prolist.size(); i++) {
                    // Same status filter as getDinnerForeground80: online orders itemize 未下厨 items
                    // and offline ones itemize 已下厨 items.
                    String wantedStatus = isOnline ? "未下厨" : "已下厨";
                    if (wantedStatus.equals(data_prolist.get(i).getStatus())) {
                        DinnerOrderDetail.OrderBean.ProlistBean item = data_prolist.get(i);
                        Float sum = Float.valueOf(item.getPrice()) * Float.valueOf(item.getNum());

                        tf.addLineElement(item.getName(), 6f);
                        tf.addLineElement(item.getPrice(), 2f);
                        tf.addLineElement("×" + item.getNum(), 2f);
                        tf.addLineElement(df.format(sum), 2f);
                        printer.print(tf.endLine());

                        price += sum;
                    }

                }
            }
            printer.printLine();
            printer.printLineFeed();
            // Unlike the 80mm version, no trailing spaces are appended to the total value.
            printer.printInOneLine("合计：", df.format(price), 0);
            printer.printLineFeed();

            printer.printLine();
            printer.printLineFeed();

            //订单号
            printer.print("订单号：" + mData.getOrder().getNo());
            printer.printLineFeed();
            printer.print("下单时间：" + mData.getOrder().getCreate_time());
            printer.printLineFeed();
            if (!StringUtils.isEmpty(mData.getOrder().getRemarks())) {
                printer.print("备注：" + mData.getOrder().getRemarks());
                printer.printLineFeed();
            }
            // getPrint() must be non-null. Without a bitmap, only the closing feeds and the cut
            // follow.
            if (mData.getPrint().getQr_bitmap() != null) {
                //二维码
                printer.setAlignCenter();
                printer.printBitmap(mData.getPrint().getQr_bitmap());//打印二维码
                printer.print("扫一扫，查看订单");
            }
            printer.printLineFeed();
            printer.printLineFeed();
            printer.feedPaperCutPartial();
            data = printer.getData();

        } catch (IOException e) {
        }
        return data;

    }

    /**
     * 后台清单80
     */
    public synchronized static byte[] getDinnerBackground80(DinnerOrderDetail mData, Printer mPrinter) {
        // Kitchen list for 80mm. Only items not yet sent to the kitchen are listed, optionally
        // narrowed to the categories bound to mPrinter. If nothing qualifies, the method returns
        // null, which lets callers skip this printer. An IOException also returns null, with no
        // trace printed.
        byte[] data = null;
        try {
            PrinterWriter80mm printer = new PrinterWriter80mm();

            //桌位号
            printer.setFontSize(8);
            printer.setEmphasizedOff();
            printer.setAlignLeft();
            printer.setLineHeight(80);
            printer.print("桌位号：" + mData.getOrder().getTable_no());
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();

            //商品名 × 1
            TextFormatUtil tf = new TextFormatUtil();
            // Rows use weights 10:1:1 over 48 bytes, giving a wide name column, a × column and the
            // count, for example 宫保鸡丁 × 2.
            tf.setLineByteSize(48);

            // isHas records whether at least one row was printed. It decides whether the method
            // returns the writer's bytes or null.
            boolean isHas = false;
            List<DinnerOrderDetail.OrderBean.ProlistBean> data_prolist = mData.getOrder().getProlist();
            if (data_prolist != null && data_prolist.size() > 0) {
                for (int i = 0; i < data_prolist.size(); i++) {
                    DinnerOrderDetail.OrderBean.ProlistBean item = data_prolist.get(i);
                    //只打印该打印机所绑定分类下的商品
                    if (mPrinter.getPrint_area() == 1) {
                        boolean isPrint = false;
                        // The loop keeps scanning after a match, so duplicate category rows do no
                        // harm. getCategory_id() must be non-null here, because equals is called
                        // on it.
                        List<ProductCategory> pcs = new Select().from(ProductCategory.class).where("PrinterId=?", mPrinter.getId()).execute();
                        for (ProductCategory pc : pcs) {
                            if (item.getCategory_id().equals(pc.getCategory_id())) {
                                isPrint = true;
                            }
                        }
                        if (!isPrint) {
                            continue;
                        }
                    }
                    // Only 未下厨 items are listed, whatever the order source. Items already sent to
                    // the kitchen never appear on a kitchen list.
                    if (("未下厨").equals(item.getStatus())) {
                        isHas = true;
                        tf.addLineElement(item.getName(), 10f);
                        tf.addLineElement("×", 1f);
                        tf.addLineElement(item.getNum(), 1f);
                        printer.print(tf.endLine());
                    }
                }
            }
            // With no qualifying item, data stays null even though the table number and separator
            // were already written to the writer. Those bytes are discarded.
            if (!isHas) {
                data = null;
            } else {
                printer.printLine();
                printer.printLineFeed();
                //下单时间
                printer.print("下单时间：" + mData.getOrder().getCreate_time());
                printer.printLineFeed();
                if (!StringUtils.isEmpty(mData.getOrder().getRemarks())) {
                    printer.print("备注：" + mData.getOrder().getRemarks());
                    printer.printLineFeed();
                }
                printer.printLineFeed();
                printer.printLineFeed();
                // Two feeds and then the partial cut. getData is taken last, so the cut is
                // included in the returned bytes.
                printer.feedPaperCutPartial();
                data = printer.getData();
            }
        } catch (IOException e) {
        }
        return data;

    }

    /**
     * 后台清单58
     */
    public synchronized static byte[] getDinnerBackground58(DinnerOrderDetail mData, Printer mPrinter) {
        // 58mm counterpart of getDinnerBackground80, with the same category filter and the same
        // rule of returning null when nothing qualifies. It uses TextFormatUtil's default width
        // and sets no line height.
        byte[] data = null;
        try {
            PrinterWriter58mm printer = new PrinterWriter58mm();

            //桌位号
            printer.setFontSize(8);
            printer.setEmphasizedOff();
            printer.setAlignLeft();
            printer.print("桌位号：" + mData.getOrder().getTable_no());
            printer.printLineFeed();
            printer.printLine();

            printer.printLineFeed();

            //商品名 × 1
            TextFormatUtil tf = new TextFormatUtil();

            boolean isHas = false;
            List<DinnerOrderDetail.OrderBean.ProlistBean> data_prolist = mData.getOrder().getProlist();
            if (data_prolist != null && data_prolist.size() > 0) {
                for (int i = 0; i < data_prolist.size(); i++) {
                    DinnerOrderDetail.OrderBean.ProlistBean item = data_prolist.get(i);
                    //只打印该打印机所绑定分类下的商品
                    if (mPrinter.getPrint_area() == 1) {
                        boolean isPrint = false;
                        // Same per-item check as the 80mm kitchen list: a ProductCategory row must
                        // exist whose PrinterId equals mPrinter.getId() and whose category id
                        // equals the item's.
                        List<ProductCategory> pcs = new Select().from(ProductCategory.class).where("PrinterId=?", mPrinter.getId()).execute();
                        for (ProductCategory pc : pcs) {
                            if (item.getCategory_id().equals(pc.getCategory_id())) {
                                isPrint = true;
                            }
                        }
                        if (!isPrint) {
                            continue;
                        }
                    }
                    if (("未下厨").equals(item.getStatus())) {
                        isHas = true;
                        tf.addLineElement(item.getName(), 10f);
                        tf.addLineElement("×", 1f);
                        tf.addLineElement(item.getNum(), 1f);
                        printer.print(tf.endLine());
                    }
                }
            }
            // No listed item means null, so a printer bound only to unrelated categories receives
            // nothing for this order.
            if (!isHas) {
                data = null;
            } else {
                printer.printLine();
                printer.printLineFeed();
                //下单时间
                printer.print("下单时间：" + mData.getOrder().getCreate_time());
                printer.printLineFeed();
                if (!StringUtils.isEmpty(mData.getOrder().getRemarks())) {
                    printer.print("备注：" + mData.getOrder().getRemarks());
                    printer.printLineFeed();
                }
                // Four feeds here before the cut, where the 80mm list uses two.
                printer.printLineFeed();
                printer.printLineFeed();
                printer.printLineFeed();
                printer.printLineFeed();
                printer.feedPaperCutPartial();
                data = printer.getData();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;

    }

    /**
     * 订单小票80
     */
    public synchronized static byte[] getOrder80(OrderDetailData mData) {
        // Order receipt for 80mm built from OrderDetailData. It prints the items, any adjustment
        // lines, the order total, payment and customer details, and then a 普通订单 (regular order)
        // banner.
        byte[] data = null;
        try {
            PrinterWriter80mm printer = new PrinterWriter80mm();
            //店铺名称
            printer.printLineFeed();
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.setFontSize(1);
            printer.printTitle((mData.getShop().getName()), 1);
            printer.printLineFeed();

            //日期
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.setAlignLeft();
            // The creation time is printed alone under the shop name, with no label.
            printer.print(mData.getOrder().getCreate_time());
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();

            //商品列表
            TextFormatUtil tf = new TextFormatUtil();
            tf.setLineByteSize(48);
            tf.addLineElement("商品名称", 6f);
            tf.addLineElement("单价", 2f);
            tf.addLineElement("数量", 2f);
            tf.addLineElement("小计", 2f);
            printer.print(tf.endLine());

            // Every item is listed regardless of status. Unlike the dinner slips there is no
            // status filter and no running sum, because the total is read from the order.
            List<OrderDetailData.OrderBean.ProlistBean> data_prolist = mData.getOrder().getProlist();
            if (data_prolist != null && data_prolist.size() > 0) {
                for (int i = 0; i < data_prolist.size(); i++) {
                    OrderDetailData.OrderBean.ProlistBean item = data_prolist.get(i);
                    // A new DecimalFormat is made for each row, with the same ##0.00 output: for
                    // example 3.5 × 3 = 10.5 prints as 10.50.
                    DecimalFormat df = new DecimalFormat("##0.00");
                    Float sum = Float.valueOf(item.getPrice()) * Float.valueOf(item.getNum());
                    tf.addLineElement(item.getName(), 6f);
                    tf.addLineElement(item.getPrice(), 2f);
                    tf.addLineElement("×" + item.getNum(), 2f);
                    tf.addLineElement(df.format(sum), 2f);
                    printer.print(tf.endLine());
                }
            }

            printer.printLine();
            printer.printLineFeed();
            // notTurn becomes true when any adjustment line is printed (delivery fee, points
            // deduction or coupon), and then a separator closes that block. With none, the total
            // follows the item separator directly.
            boolean notTurn = false;
            // The delivery fee is shown unless it is empty or exactly the string "0"; a value such
            // as "0.00" still prints.
            if (!StringUtils.isEmpty(mData.getOrder().getDelivery_price()) && !mData.getOrder().getDelivery_price().equals("0")) {
                printer.printInOneLine("配送费：", mData.getOrder().getDelivery_price(), 0);
                printer.printLineFeed();
                notTurn = true;
            }
            // Score_discount_price is compared with 0 as a number and turned into text by
            // concatenating it with an empty string.
            if (mData.getOrder().getScore_discount_price() != 0) {
                printer.printInOneLine("积分抵扣：", mData.getOrder().getScore_discount_price() + "", 0);
                printer.printLineFeed();
                notTurn = true;
            }
            // The coupon deduction follows the same rule as the delivery fee: it is hidden only
            // when empty or exactly "0".
            if (!StringUtils.isEmpty(mData.getOrder().getCoupon_price()) && !mData.getOrder().getCoupon_price().equals("0")) {
                printer.printInOneLine("优惠券抵扣：", mData.getOrder().getCoupon_price(), 0);
                printer.printLineFeed();
                notTurn = true;
            }
            if (notTurn) {
                printer.printLine();
                printer.printLineFeed();
            }

            // 合计 prints the order's price field as given. It is not recomputed from the rows
            // above, so it can differ from their sum.
            printer.printInOneLine("合计：", mData.getOrder().getPrice(), 0);
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();

            //订单号
            printer.print("订单号：" + mData.getOrder().getNo());
            printer.printLineFeed();
            printer.print("支付方式：" + mData.getOrder().getPay_method());
            printer.printLineFeed();
            // The reservation time line prints only for orders with a non-empty preorder time.
            if (!StringUtils.isEmpty(mData.getOrder().getPreorder_time())) {
                printer.print("预定时间：" + mData.getOrder().getPreorder_time());
                printer.printLineFeed();
            }
            printer.printLine();
            printer.printLineFeed();
            // Phone and address print even when empty; only the customer remark below is optional.
            printer.print("客户电话：" + mData.getOrder().getCustomer_tel());
            printer.printLineFeed();
            printer.print("客户地址：" + mData.getOrder().getCustomer_address());
            printer.printLineFeed();
            if (!StringUtils.isEmpty(mData.getOrder().getCustomer_remark())) {
                printer.print("备注：" + mData.getOrder().getCustomer_remark());
                printer.printLineFeed();
            }
            printer.printLine();
            // The banner is printed in large emphasized text, then size and emphasis are reset
            // before the closing feeds and the cut.
            printer.setEmphasizedOn();
            printer.setFontSize(1);
            printer.print("***普通订单***");
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.feedPaperCutPartial();
            data = printer.getData();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 订单小票58
     */
    public synchronized static byte[] getOrder58(OrderDetailData mData) {
        // 58mm version of getOrder80 with the same sections and conditions. It passes 0 instead of
        // 1 as printTitle's second argument and uses TextFormatUtil's default row width.
        byte[] data = null;
        try {
            PrinterWriter58mm printer;
            printer = new PrinterWriter58mm();
            //店铺名称
            printer.printLineFeed();
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.setFontSize(1);
            printer.printTitle((mData.getShop().getName()), 0);
            printer.printLineFeed();

            //日期
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.setAlignLeft();
            printer.print(mData.getOrder().getCreate_time());
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();

            //商品列表

            TextFormatUtil tf = new TextFormatUtil();
            tf.addLineElement("商品名称", 6f);
            tf.addLineElement("单价", 2f);
            tf.addLineElement("数量", 2f);
            tf.addLineElement("小计", 2f);
            printer.print(tf.endLine());

            // All items are listed with subtotals computed here, while the 合计 further down still
            // comes from the order's price.
            List<OrderDetailData.OrderBean.ProlistBean> data_prolist = mData.getOrder().getProlist();
            if (data_prolist != null && data_prolist.size() > 0) {
                for (int i = 0; i < data_prolist.size(); i++) {
                    OrderDetailData.OrderBean.ProlistBean item = data_prolist.get(i);
                    DecimalFormat df = new DecimalFormat("##0.00");
                    Float sum = Float.valueOf(item.getPrice()) * Float.valueOf(item.getNum());
                    tf.addLineElement(item.getName(), 6f);
                    tf.addLineElement(item.getPrice(), 2f);
                    tf.addLineElement("×" + item.getNum(), 2f);
                    tf.addLineElement(df.format(sum), 2f);
                    printer.print(tf.endLine());
                }
            }

            printer.printLine();
            printer.printLineFeed();
            // The separator after the adjustment block prints only if at least one adjustment line
            // was printed.
            boolean notTurn = false;
            // "0" suppresses the delivery-fee line, but "0.00" does not.
            if (!StringUtils.isEmpty(mData.getOrder().getDelivery_price()) && !mData.getOrder().getDelivery_price().equals("0")) {
                printer.printInOneLine("配送费：", mData.getOrder().getDelivery_price(), 0);
                printer.printLineFeed();
                notTurn = true;
            }
            if (mData.getOrder().getScore_discount_price() != 0) {
                printer.printInOneLine("积分抵扣：", mData.getOrder().getScore_discount_price() + "", 0);
                printer.printLineFeed();
                notTurn = true;
            }
            if (!StringUtils.isEmpty(mData.getOrder().getCoupon_price()) && !mData.getOrder().getCoupon_price().equals("0")) {
                printer.printInOneLine("优惠券抵扣：", mData.getOrder().getCoupon_price(), 0);
                printer.printLineFeed();
                notTurn = true;
            }
            if (notTurn) {
                printer.printLine();
                printer.printLineFeed();
            }

            printer.printInOneLine("合计：", mData.getOrder().getPrice(), 0);
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();

            //订单号
            printer.print("订单号：" + mData.getOrder().getNo());
            printer.printLineFeed();
            printer.print("支付方式：" + mData.getOrder().getPay_method());
            printer.printLineFeed();
            // Optional reservation time. The telephone and address lines below print
            // unconditionally.
            if (!StringUtils.isEmpty(mData.getOrder().getPreorder_time())) {
                printer.print("预定时间：" + mData.getOrder().getPreorder_time());
                printer.printLineFeed();
            }
            printer.printLine();
            printer.printLineFeed();
            printer.print("客户电话：" + mData.getOrder().getCustomer_tel());
            printer.printLineFeed();
            printer.print("客户地址：" + mData.getOrder().getCustomer_address());
            printer.printLineFeed();
            if (!StringUtils.isEmpty(mData.getOrder().getCustomer_remark())) {
                printer.print("备注：" + mData.getOrder().getCustomer_remark());
                printer.printLineFeed();
            }
            printer.printLine();
            printer.setEmphasizedOn();
            printer.setFontSize(1);
            printer.print("***普通订单***");
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.feedPaperCutPartial();
            data = printer.getData();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 扫码收款详情80
     */
    public synchronized static byte[] getScanSwipe80(OrderDetailData mData) {
        // Receipt for a scan-to-pay collection on 80mm paper. It prints amounts and payer details
        // as labelled lines, optional discount lines, an optional refund section and a 收款订单
        // banner, with no product table.
        byte[] data = null;
        try {
            PrinterWriter80mm printer = new PrinterWriter80mm();
            //店铺名称
            printer.printLineFeed();
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.setFontSize(1);
            printer.printTitle(mData.getShop().getName(), 1);
            printer.printLineFeed();
            //日期
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.printLineFeed();
            // Line height 80 covers the whole body. The 58mm version does not set it.
            printer.setLineHeight(80);
            printer.setAlignLeft();
            printer.printLineFeed();
            // The transaction amount comes from original_price, while the received amount further
            // down comes from price. Both get a 元 suffix.
            printer.print("交易金额：" + mData.getOrder().getOriginal_price() + "元");
            printer.printLineFeed();
            printer.print("订单编号：" + mData.getOrder().getNo());
            printer.printLineFeed();
            printer.print("下单时间：" + mData.getOrder().getCreate_time());
            printer.printLineFeed();
            printer.print("支付方式：" + mData.getOrder().getPay_method());
            printer.printLineFeed();
            printer.print("客户名称：" + mData.getOrder().getCustomer_name());
            printer.printLineFeed();
            // The contact line prints only when the phone is non-empty; the customer-name line
            // above always prints.
            if (!StringUtils.isEmpty(mData.getOrder().getCustomer_tel())) {
                printer.print("联系方式：" + mData.getOrder().getCustomer_tel());
                printer.printLineFeed();
            }
            printer.print("实际收款：" + mData.getOrder().getPrice() + "元");
            printer.printLineFeed();
            // Each discount line is hidden when its value is empty or exactly "0.00", so "0" would
            // still print. This is the reverse of the "0" rule in getOrder80.
            if (!TextUtils.isEmpty(mData.getOrder().getRandom_discount()) && !mData.getOrder().getRandom_discount().equals("0.00")) {
                printer.print("随机立减：" + mData.getOrder().getRandom_discount() + "元");
                printer.printLineFeed();
            }
            if (!TextUtils.isEmpty(mData.getOrder().getDiscount_price()) && !mData.getOrder().getDiscount_price().equals("0.00")) {
                printer.print("会员折扣：" + mData.getOrder().getDiscount_price() + "元");
                printer.printLineFeed();
            }
            if (!TextUtils.isEmpty(mData.getOrder().getBonus_price()) && !mData.getOrder().getBonus_price().equals("0.00")) {
                printer.print("积分抵扣：" + mData.getOrder().getBonus_price() + "元");
                printer.printLineFeed();
            }
            // The coupon line depends on the coupon name and prints as name:price元. The price part
            // prints even when empty.
            if (!TextUtils.isEmpty(mData.getOrder().getCoupon_name())) {
                printer.print(mData.getOrder().getCoupon_name() + ":" + mData.getOrder().getCoupon_price() + "元");
                printer.printLineFeed();
            }

            printer.printLine();
            // The refund section prints only when the pay status equals 已退款 (refunded).
            // getPay_status() must be non-null, because equals is called on it.
            if (mData.getOrder().getPay_status().equals("已退款")) {
                printer.print("退款详情：");
                printer.printLineFeed();
                printer.print("退款金额（含费率）：" + mData.getOrder().getRefund_price() + "元");
                printer.printLineFeed();
                printer.print("退款单号：" + mData.getOrder().getRefund_no());
                printer.printLineFeed();
                printer.print("退款时间：" + mData.getOrder().getRefund_time());
                printer.printLineFeed();
                printer.printLine();
            }
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.setFontSize(1);
            // The closing banner goes through printTitle while centered and enlarged, then font
            // and emphasis return to normal before the cut.
            printer.printTitle("***收款订单***", 1);
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.feedPaperCutPartial();
            data = printer.getData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 扫码收款详情58
     */
    public synchronized static byte[] getScanSwipe58(OrderDetailData mData) {
        // 58mm copy of getScanSwipe80 with the same conditional lines. It sets no line height and
        // passes 0 as printTitle's second argument.
        byte[] data = null;
        try {
            PrinterWriter58mm printer = new PrinterWriter58mm();
            //店铺名称
            printer.printLineFeed();
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.setFontSize(1);
            printer.printTitle(mData.getShop().getName(), 0);
            printer.printLineFeed();
            //日期
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.setAlignLeft();
            printer.print("交易金额：" + mData.getOrder().getOriginal_price() + "元");
            printer.printLineFeed();
            printer.print("订单编号：" + mData.getOrder().getNo());
            printer.printLineFeed();
            printer.print("下单时间：" + mData.getOrder().getCreate_time());
            printer.printLineFeed();
            printer.print("支付方式：" + mData.getOrder().getPay_method());
            printer.printLineFeed();
            printer.print("客户名称：" + mData.getOrder().getCustomer_name());
            printer.printLineFeed();
            if (!StringUtils.isEmpty(mData.getOrder().getCustomer_tel())) {
                printer.print("联系方式：" + mData.getOrder().getCustomer_tel());
                printer.printLineFeed();
            }
            printer.print("实际收款：" + mData.getOrder().getPrice() + "元");
            printer.printLineFeed();
            // Discount lines are suppressed only when empty or exactly "0.00".
            if (!TextUtils.isEmpty(mData.getOrder().getRandom_discount()) && !mData.getOrder().getRandom_discount().equals("0.00")) {
                printer.print("随机立减：" + mData.getOrder().getRandom_discount() + "元");
                printer.printLineFeed();
            }
            if (!TextUtils.isEmpty(mData.getOrder().getDiscount_price()) && !mData.getOrder().getDiscount_price().equals("0.00")) {
                printer.print("会员折扣：" + mData.getOrder().getDiscount_price() + "元");
                printer.printLineFeed();
            }
            if (!TextUtils.isEmpty(mData.getOrder().getBonus_price()) && !mData.getOrder().getBonus_price().equals("0.00")) {
                printer.print("积分抵扣：" + mData.getOrder().getBonus_price() + "元");
                printer.printLineFeed();
            }
            if (!TextUtils.isEmpty(mData.getOrder().getCoupon_name())) {
                printer.print(mData.getOrder().getCoupon_name() + ":" + mData.getOrder().getCoupon_price() + "元");
                printer.printLineFeed();
            }

            printer.printLine();
            // Refund block for refunded payments; the pay status must not be null.
            if (mData.getOrder().getPay_status().equals("已退款")) {
                printer.print("退款详情：");
                printer.printLineFeed();
                printer.print("退款金额（含费率）：" + mData.getOrder().getRefund_price() + "元");
                printer.printLineFeed();
                printer.print("退款单号：" + mData.getOrder().getRefund_no());
                printer.printLineFeed();
                printer.print("退款时间：" + mData.getOrder().getRefund_time());
                printer.printLineFeed();
                printer.printLine();
            }
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.setFontSize(1);
            printer.printTitle("***收款订单***", 0);
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.feedPaperCutPartial();
            data = printer.getData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 结账单80
     */
    public synchronized static byte[] getStatementData80(DinnerOrderDetail mData) {
        // Checkout slip (结账联) for dine-in orders on 80mm paper. It lists only items already sent
        // to the kitchen and prints the order's received amount.
        byte[] data = null;
        try {
            PrinterWriter80mm printer = new PrinterWriter80mm();
            //标题
            printer.printLineFeed();
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.setFontSize(1);
            printer.printTitle("结账联", 1);
            printer.printLineFeed();
            //店铺名称
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.setAlignLeft();
            // The shop name appears as a labelled body line, because the heading is the 结账联 title.
            printer.print("店铺：" + mData.getShop().getName());
            printer.printLineFeed();
            //桌位号
            printer.setLineHeight(80);
            printer.print("桌位号：" + mData.getOrder().getTable_no());
            printer.printLineFeed();


            printer.printLine();
            printer.printLineFeed();

            //商品名 金额 × 数量
            TextFormatUtil tf = new TextFormatUtil();
            tf.setLineByteSize(48);
            tf.addLineElement("品名", 6f);
            tf.addLineElement("单价", 2f);
            tf.addLineElement("数量", 2f);
            tf.addLineElement("小计", 2f);
            printer.print(tf.endLine());

            List<DinnerOrderDetail.OrderBean.ProlistBean> data_prolist = mData.getOrder().getProlist();
            if (data_prolist != null && data_prolist.size() > 0) {
                for (int i = 0; i < data_prolist.size(); i++) {
                    // Only 已下厨 items are itemized. 未下厨 items and items with a null status are left
                    // off the checkout slip.
                    if ("已下厨".equals(data_prolist.get(i).getStatus())) {
                        DinnerOrderDetail.OrderBean.ProlistBean item = data_prolist.get(i);
                        DecimalFormat df = new DecimalFormat("##0.00");
                        Float sum = Float.valueOf(item.getPrice()) * Float.valueOf(item.getNum());
                        tf.addLineElement(item.getName(), 6f);
                        tf.addLineElement(item.getPrice(), 2f);
                        tf.addLineElement("×" + item.getNum(), 2f);
                        tf.addLineElement(df.format(sum), 2f);
                        printer.print(tf.endLine());
                    }


                }
            }
            printer.printLine();
            printer.printLineFeed();

            // 实收金额 prints the order's price string, not a sum of the rows above, so it can differ
            // from the listed subtotals.
            printer.printInOneLine("实收金额：", mData.getOrder().getPrice(), 0);
            printer.printLineFeed();

            printer.printLine();
            printer.printLineFeed();

            //订单号
            printer.print("订单号：" + mData.getOrder().getNo());
            printer.printLineFeed();
            printer.print("下单时间：" + mData.getOrder().getCreate_time());
            printer.printLineFeed();
            printer.print("支付方式：" + mData.getOrder().getPay_method());
            printer.printLineFeed();
            // The footer has no remarks or QR code; one extra feed comes before the cut.
            printer.printLineFeed();
            printer.feedPaperCutPartial();
            data = printer.getData();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 结账单58
     */
    public synchronized static byte[] getStatementData58(DinnerOrderDetail mData) {

        // 58mm checkout slip with the same content and status filter as getStatementData80, but
        // without the line-height or row-width settings.
        byte[] data = null;
        try {
            PrinterWriter58mm printer = new PrinterWriter58mm();
            //标题
            printer.printLineFeed();
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.setFontSize(1);
            printer.printTitle("结账联", 0);
            printer.printLineFeed();


            //店铺名称
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.setAlignLeft();
            printer.print("店铺：" + mData.getShop().getName());
            printer.printLineFeed();
            //桌位号
            printer.print("桌位号：" + mData.getOrder().getTable_no());
            printer.printLineFeed();


            printer.printLine();
            printer.printLineFeed();

            //商品名 金额 × 数量
            TextFormatUtil tf = new TextFormatUtil();
            tf.addLineElement("品名", 6f);
            tf.addLineElement("单价", 2f);
            tf.addLineElement("数量", 2f);
            tf.addLineElement("小计", 2f);
            printer.print(tf.endLine());

            List<DinnerOrderDetail.OrderBean.ProlistBean> data_prolist = mData.getOrder().getProlist();
            if (data_prolist != null && data_prolist.size() > 0) {
                for (int i = 0; i < data_prolist.size(); i++) {
                    // Itemizes 已下厨 rows only.
                    if ("已下厨".equals(data_prolist.get(i).getStatus())) {
                        DinnerOrderDetail.OrderBean.ProlistBean item = data_prolist.get(i);
                        DecimalFormat df = new DecimalFormat("##0.00");
                        Float sum = Float.valueOf(item.getPrice()) * Float.valueOf(item.getNum());
                        tf.addLineElement(item.getName(), 6f);
                        tf.addLineElement(item.getPrice(), 2f);
                        tf.addLineElement("×" + item.getNum(), 2f);
                        tf.addLineElement(df.format(sum), 2f);
                        printer.print(tf.endLine());
                    }


                }
            }
            printer.printLine();
            printer.printLineFeed();

            // The amount comes from the order's price field, as on the 80mm slip.
            printer.printInOneLine("实收金额：", mData.getOrder().getPrice(), 0);
            printer.printLineFeed();


            printer.printLine();
            printer.printLineFeed();

            //订单号
            printer.print("订单号：" + mData.getOrder().getNo());
            printer.printLineFeed();
            printer.print("下单时间：" + mData.getOrder().getCreate_time());
            printer.printLineFeed();
            printer.print("支付方式：" + mData.getOrder().getPay_method());
            printer.printLineFeed();
            printer.printLineFeed();
            printer.feedPaperCutPartial();
            data = printer.getData();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 新订单小票58
     */
    public synchronized static byte[] getNewOrder58(NewOrderDetailData.DataBean.PrintBean mData, List<NewOrderDetailData.DataBean.ProductListBean> productListBeen) {
        // Receipt driven by a PrintBean whose text is largely preformatted. It prints optional
        // header fields, an optional product table, and then customer, payment and refund lines
        // verbatim. Each section is emitted only when its data is present, so a sparse bean yields
        // a short slip.
        byte[] data = null;
        try {
            PrinterWriter58mm printer;
            printer = new PrinterWriter58mm();
            printer.printLineFeed();

            //标题
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.setFontSize(1);
            // The 58mm title is printed without an emptiness check, unlike getNewOrder80.
            printer.printTitle(mData.title, 0);
            printer.printLineFeed();
            //头部信息
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.setAlignLeft();
            if (!TextUtils.isEmpty(mData.table_name)) {
                printer.print("桌号:" + mData.table_name);
                printer.printLineFeed();
            }

            if (!TextUtils.isEmpty(mData.no)) {
                printer.print("订单号:" + mData.no);
                printer.printLineFeed();
            }
            // At most one time line is printed: the checkout time when finish_time is set,
            // otherwise the creation time when create_time is set, otherwise none.
            if (!TextUtils.isEmpty(mData.finish_time)) {
                printer.print("结账时间:" + mData.finish_time);
                printer.printLineFeed();
            } else if (!TextUtils.isEmpty(mData.create_time)) {
                printer.print("下单时间:" + mData.create_time);
                printer.printLineFeed();
            }


            //产品列表
            if (productListBeen != null && productListBeen.size() > 0) {
                printer.printLine();
                printer.printLineFeed();

                TextFormatUtil tf = new TextFormatUtil();
                tf.addLineElement("商品名", 6f);
                tf.addLineElement("单价", 2f);
                tf.addLineElement("数量", 2f);
                tf.addLineElement("小计", 2f);
                printer.print(tf.endLine());
                // Rows print the strings supplied for price, quantity and subtotal as they are.
                // Nothing is parsed or summed, so no NumberFormatException can arise here.
                for (NewOrderDetailData.DataBean.ProductListBean item : productListBeen) {
                    // Items with status 已取消 (cancelled) are skipped. A null or empty status counts
                    // as printable, as does any other status.
                    if (!TextUtils.isEmpty(item.status)) {
                        if (!item.status.equals("已取消")) {
                            tf.addLineElement(item.name, 6f);
                            tf.addLineElement(item.price, 2f);
                            tf.addLineElement(item.num, 2f);
                            tf.addLineElement(item.sum_price, 2f);
                            printer.print(tf.endLine());
                        }
                    } else {
                        tf.addLineElement(item.name, 6f);
                        tf.addLineElement(item.price, 2f);
                        tf.addLineElement(item.num, 2f);
                        tf.addLineElement(item.sum_price, 2f);
                        printer.print(tf.endLine());
                    }
                }
            }
            //客户信息
            if (mData.customer != null && mData.customer.size() > 0) {
                printer.printLine();
                printer.printLineFeed();

                for (String content : mData.customer) {
                    printer.print(content);
                    printer.printLineFeed();
                }
            }
            //实收信息
            if (!TextUtils.isEmpty(mData.original_price)) {
                printer.printLine();
                printer.printLineFeed();
                printer.print("订单金额:" + mData.original_price);
                printer.printLineFeed();
            }
            if (mData.pay_detail != null && mData.pay_detail.size() > 0) {
                for (String content : mData.pay_detail) {
                    printer.print(content);
                    printer.printLineFeed();
                }
            }
            //退款
            if (mData.refund != null && mData.refund.size() > 0) {
                printer.printLine();
                printer.printLineFeed();
                printer.print("退款详情");
                printer.printLineFeed();
                for (String content : mData.refund) {
                    printer.print(content);
                    printer.printLineFeed();
                }
            }

            // Two feeds and then the partial cut, all captured by getData.
            printer.printLineFeed();
            printer.printLineFeed();
            printer.feedPaperCutPartial();
            data = printer.getData();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 新订单小票80
     */
    public synchronized static byte[] getNewOrder80(NewOrderDetailData.DataBean.PrintBean mData, List<NewOrderDetailData.DataBean.ProductListBean> productListBeen) {
        // 80mm version of getNewOrder58 using 48-byte rows. It also skips the title when the title
        // is empty.
        byte[] data = null;
        try {
            PrinterWriter80mm printer;
            printer = new PrinterWriter80mm();
            printer.printLineFeed();
            //标题
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            printer.setFontSize(1);
            // An empty title skips both the heading and its feed. The centered large style is
            // still set here and reset below.
            if (!TextUtils.isEmpty(mData.title)) {
                printer.printTitle(mData.title, 1);
                printer.printLineFeed();
            }
            //头部信息
            printer.setFontSize(0);
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.setAlignLeft();
            if (!TextUtils.isEmpty(mData.table_name)) {
                printer.print("桌号:" + mData.table_name);
                printer.printLineFeed();
            }

            if (!TextUtils.isEmpty(mData.no)) {
                printer.print("订单号:" + mData.no);
                printer.printLineFeed();
            }
            if (!TextUtils.isEmpty(mData.finish_time)) {
                printer.print("结账时间:" + mData.finish_time);
                printer.printLineFeed();
            } else if (!TextUtils.isEmpty(mData.create_time)) {
                printer.print("下单时间:" + mData.create_time);
                printer.printLineFeed();
            }


            //产品列表
            if (productListBeen != null && productListBeen.size() > 0) {
                printer.printLine();
                printer.printLineFeed();

                TextFormatUtil tf = new TextFormatUtil();
                // 48-byte rows with weights 6:2:2:2, as on the other 80mm tables.
                tf.setLineByteSize(48);
                tf.addLineElement("商品名", 6f);
                tf.addLineElement("单价", 2f);
                tf.addLineElement("数量", 2f);
                tf.addLineElement("小计", 2f);
                printer.print(tf.endLine());
                for (NewOrderDetailData.DataBean.ProductListBean item : productListBeen) {
                    // Cancelled items are left out, while items with a null or empty status still
                    // print.
                    if (!TextUtils.isEmpty(item.status)) {
                        if (!item.status.equals("已取消")) {
                            tf.addLineElement(item.name, 6f);
                            tf.addLineElement(item.price, 2f);
                            tf.addLineElement(item.num, 2f);
                            tf.addLineElement(item.sum_price, 2f);
                            printer.print(tf.endLine());
                        }
                    } else {
                        tf.addLineElement(item.name, 6f);
                        tf.addLineElement(item.price, 2f);
                        tf.addLineElement(item.num, 2f);
                        tf.addLineElement(item.sum_price, 2f);
                        printer.print(tf.endLine());
                    }
                }
            }
            //客户信息
            if (mData.customer != null && mData.customer.size() > 0) {
                printer.printLine();
                printer.printLineFeed();

                for (String content : mData.customer) {
                    printer.print(content);
                    printer.printLineFeed();
                }
            }
            //实收信息
            if (!TextUtils.isEmpty(mData.original_price)) {
                printer.printLine();
                printer.printLineFeed();
                printer.print("订单金额:" + mData.original_price);
                printer.printLineFeed();
            }
            // The payment lines share the separator printed for original_price, if there is one.
            if (mData.pay_detail != null && mData.pay_detail.size() > 0) {
                for (String content : mData.pay_detail) {
                    printer.print(content);
                    printer.printLineFeed();
                }
            }
            //退款
            if (mData.refund != null && mData.refund.size() > 0) {
                printer.printLine();
                printer.printLineFeed();
                printer.print("退款详情");
                printer.printLineFeed();
                for (String content : mData.refund) {
                    printer.print(content);
                    printer.printLineFeed();
                }
            }

            // Closing feeds and the cut are issued before the bytes are taken and returned.
            printer.printLineFeed();
            printer.printLineFeed();
            printer.feedPaperCutPartial();
            data = printer.getData();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }
}
