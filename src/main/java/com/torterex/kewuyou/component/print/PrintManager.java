/*
 * Routes print jobs to the printers stored in the database. Each public print method checks the
 * cached printer list on the caller's thread, then hands a Runnable to a single background thread.
 * That Runnable walks the printers, builds a 58 or 80 byte layout from PrintData according to
 * paper specification, and queues the bytes with the printer's copy count. Network printers (type
 * 1) get a queue keyed by IP and port, Bluetooth printers (type 0) the shared Bluetooth queue
 * addressed by MAC. The list is loaded at construction, reloaded on every getInstance call and on
 * each PrinterChangeEvent delivered through EventBus. Because one executor thread runs every job,
 * jobs run one at a time in submission order.
 */
package com.torterex.kewuyou.component.print;

import android.content.Context;
import android.support.annotation.Keep;

import com.activeandroid.query.Select;
import com.torterex.kewuyou.component.print.bt.BtPrintQueue;
import com.torterex.kewuyou.component.print.net.NetPrintQueue;
import com.torterex.kewuyou.component.printer.data.PrintData;
import com.torterex.kewuyou.component.printer.data.PrintModel;
import com.torterex.kewuyou.eventbus.PrinterChangeEvent;
import com.torterex.kewuyou.modules.order.bean.DinnerOrderDetail;
import com.torterex.kewuyou.modules.order.bean.NewOrderDetailData;
import com.torterex.kewuyou.modules.order.bean.OrderDetailData;
import com.torterex.kewuyou.modules.printer.model.Printer;
import com.torterex.kewuyou.modules.printer.model.Tables;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrintManager {
    /**
     * Value of print()'s type argument that selects the order layouts; any printer chosen by the
     * force/auto rule gets it, whatever its receipt type.
     */
    public static final int TYPE_ORDER = 1;
    /**
     * Value of print()'s type argument that selects the scan/swipe layouts, which only
     * receipt-type-0 printers print.
     */
    public static final int TYPE_SCAN_SWIPE = 2;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static PrintManager instance;
    private Context mContext;
    /**
     * Read by the background Runnables when they run, not when they are submitted, so a reload in
     * between changes which printers receive a queued job.
     */
    private List<Printer> printers;
    /**
     * One worker thread, so PrintData building and queue hand-off for different jobs never
     * overlap.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    public PrintManager(Context context) {
        this.mContext = context;
        // Registration is what lets onEventMainThread receive PrinterChangeEvent and reload the
        // list.
        EventBus.getDefault().register(this);
        printers = new Select().from(Printer.class).execute();
    }

    /**
     * The Context is used only when the instance is first built, but every call re-queries the
     * printer table so callers always start from the stored list.
     */
    public static PrintManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrintManager(context);
        }
        instance.printers = new Select().from(Printer.class).execute();
        new Select().from(Printer.class).execute();
        return instance;
    }

    //普通对象打印
    public void print(final boolean force, final int type, final PrintModel model) throws IOException {
        // This check runs on the caller's thread; the "no printer" toast appears only for forced
        // (manual) prints, so automatic prints with no printers end silently.
        if (printers == null || printers.size() == 0) {
            if (force) {
                ToastUtils.show("暂无打印机", mContext);
            }
            return;
        }
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Checked again because the list may have been replaced between submission and
                // execution.
                if (printers != null && printers.size() > 0) {
                    for (Printer printer : printers) {
                        // A forced print goes to every printer; otherwise only printers flagged
                        // for automatic printing take it.
                        if (force || printer.isAuto_print()) {
                            if (printer.getType() == 1) {//网络打印
                                if (type == TYPE_ORDER) {
                                    byte data[];
                                    // Paper specification 0 picks the 58 layout; any other value,
                                    // e.g. 1, picks the 80 layout.
                                    if (printer.getPager_specification() == 0) {
                                        // The model must be an OrderDetailData; another PrintModel
                                        // class throws ClassCastException on the executor thread,
                                        // not back to the caller.
                                        data = PrintData.getOrder58((OrderDetailData) model);
                                    } else {
                                        data = PrintData.getOrder80((OrderDetailData) model);
                                    }
                                    // Each IP and port pair has its own network queue; print_num
                                    // is the number of copies.
                                    NetPrintQueue.getQueue(mContext, printer.getIp(), printer.getPort()).add(data, printer.getPrint_num());
                                } else if (type == TYPE_SCAN_SWIPE && printer.getReceipt_type() == 0) {
                                    byte data[];
                                    if (printer.getPager_specification() == 0) {
                                        data = PrintData.getScanSwipe58((OrderDetailData) model);
                                    } else {
                                        data = PrintData.getScanSwipe80((OrderDetailData) model);
                                    }
                                    NetPrintQueue.getQueue(mContext, printer.getIp(), printer.getPort()).add(data, printer.getPrint_num());
                                }
                            } else if (printer.getType() == 0) {//蓝牙打印
                                if (type == TYPE_ORDER) {
                                    byte data[];
                                    if (printer.getPager_specification() == 0) {
                                        data = PrintData.getOrder58((OrderDetailData) model);
                                    } else {
                                        data = PrintData.getOrder80((OrderDetailData) model);
                                    }
                                    // All Bluetooth printers share one queue; the MAC tells it
                                    // which device to send to.
                                    BtPrintQueue.getQueue(mContext).add(data, printer.getPrint_num(), printer.getMac());
                                } else if (type == TYPE_SCAN_SWIPE && printer.getReceipt_type() == 0) {
                                    byte data[];
                                    if (printer.getPager_specification() == 0) {
                                        data = PrintData.getScanSwipe58((OrderDetailData) model);
                                    } else {
                                        data = PrintData.getScanSwipe80((OrderDetailData) model);
                                    }
                                    BtPrintQueue.getQueue(mContext).add(data, printer.getPrint_num(), printer.getMac());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 点餐消息和结算单 打印
     *
     * @param model      对象
     * @param table_no   桌台ID
     * @param print_code 打印类型
     * @param autoPrint  false手动，true自动
     * @throws IOException
     */
    public void printDinner(final PrintModel model, final String table_no, final String print_code, final boolean autoPrint) throws IOException {
        // As in print(), only a manual print (autoPrint false) reports a missing printer.
        if (printers == null || printers.size() == 0) {
            if (!autoPrint) {
                ToastUtils.show("暂无打印机", mContext);
            }
            return;
        }
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Re-checked because the printer list may have been reloaded before this Runnable
                // started.
                if (printers != null && printers.size() > 0) {

                    for (Printer printer : printers) {
                        // Automatic jobs skip printers without auto printing; manual jobs consider
                        // every printer.
                        if (autoPrint && !printer.isAuto_print())
                            continue;
                        // Print area 1 limits a front printer (receipt type 0) to the tables linked to it by PrinterId.
                        // With an empty table_no this check is skipped, so the printer takes the
                        // job.
                        if (!StringUtils.isEmpty(table_no) && printer.getPrint_area() == 1 && printer.getReceipt_type() == 0) {
                            //取得桌台打印机集
                            List<Tables> tables = new Select().from(Tables.class).where("PrinterId=?", printer.getId()).execute();
                            // Set when any table linked to this printer matches; e.g. table_no "5"
                            // with linked tables "3" and "5" passes, while "7" skips the printer.
                            boolean has = false;//是否包含桌台
                            for (Tables tables1 : tables) {
                                if (table_no.equals(tables1.getTable_id())) {
                                    has = true;
                                }
                            }
                            if (!has) {//如果打印机不包含此桌台，则下一个
                                continue;
                            }
                        }
                        // An empty code or "0" prints nothing on any printer; every iteration ends
                        // here.
                        if (StringUtils.isEmpty(print_code) || "0".equals(print_code)) {//堂食设置
                            continue;
                        }
                        // Code "1" goes only to front printers (receipt type 0); the foreground
                        // layout receives autoPrint.
                        if ("1".equals(print_code)) {//前台
                            if (printer.getReceipt_type() != 0) {
                                continue;
                            }
                            if (printer.getType() == 1) {//网络打印机
                                byte data[] = null;
                                if (printer.getPager_specification() == 0) {
                                    data = PrintData.getDinnerForeground58((DinnerOrderDetail) model, autoPrint);
                                } else {
                                    data = PrintData.getDinnerForeground80((DinnerOrderDetail) model, autoPrint);
                                }
                                // A layout builder may return null, in which case nothing is
                                // queued for this printer.
                                if (data != null)
                                    NetPrintQueue.getQueue(mContext, printer.getIp(), printer.getPort()).add(data, printer.getPrint_num());
                            } else if (printer.getType() == 0) {//蓝牙打印机
                                byte data[] = null;
                                if (printer.getPager_specification() == 0) {
                                    data = PrintData.getDinnerForeground58((DinnerOrderDetail) model, autoPrint);
                                } else {
                                    data = PrintData.getDinnerForeground80((DinnerOrderDetail) model, autoPrint);
                                }
                                if (data != null)
                                    BtPrintQueue.getQueue(mContext).add(data, printer.getPrint_num(), printer.getMac());
                            }
                        } else if ("2".equals(print_code)) {//后台
                            if (printer.getReceipt_type() != 1) {
                                continue;
                            }
                            if (printer.getType() == 1) {//网络打印机
                                byte data[] = null;
                                if (printer.getPager_specification() == 0) {
                                    data = PrintData.getDinnerBackground58((DinnerOrderDetail) model, printer);
                                } else {
                                    data = PrintData.getDinnerBackground80((DinnerOrderDetail) model, printer);
                                }
                                if (data != null)
                                    NetPrintQueue.getQueue(mContext, printer.getIp(), printer.getPort()).add(data, printer.getPrint_num());
                            } else if (printer.getType() == 0) {//蓝牙打印机
                                byte data[] = null;
                                if (printer.getPager_specification() == 0) {
                                    data = PrintData.getDinnerBackground58((DinnerOrderDetail) model, printer);
                                } else {
                                    data = PrintData.getDinnerBackground80((DinnerOrderDetail) model, printer);
                                }
                                if (data != null)
                                    BtPrintQueue.getQueue(mContext).add(data, printer.getPrint_num(), printer.getMac());
                            }
                        } else if ("3".equals(print_code)) {//前台+后台
                            if (printer.getType() == 1) {
                                if (printer.getReceipt_type() == 0) {
                                    byte data[] = null;
                                    if (printer.getPager_specification() == 0) {
                                        data = PrintData.getDinnerForeground58((DinnerOrderDetail) model, autoPrint);
                                    } else {
                                        data = PrintData.getDinnerForeground80((DinnerOrderDetail) model, autoPrint);
                                    }
                                    if (data != null)
                                        NetPrintQueue.getQueue(mContext, printer.getIp(), printer.getPort()).add(data, printer.getPrint_num());
                                } else if (printer.getReceipt_type() == 1) {
                                    byte data[] = null;
                                    if (printer.getPager_specification() == 0) {
                                        data = PrintData.getDinnerBackground58((DinnerOrderDetail) model, printer);
                                    } else {
                                        data = PrintData.getDinnerBackground80((DinnerOrderDetail) model, printer);
                                    }
                                    if (data != null)
                                        NetPrintQueue.getQueue(mContext, printer.getIp(), printer.getPort()).add(data, printer.getPrint_num());
                                }
                            } else if (printer.getType() == 0) {
                                if (printer.getReceipt_type() == 0) {
                                    byte data[] = null;
                                    if (printer.getPager_specification() == 0) {
                                        data = PrintData.getDinnerForeground58((DinnerOrderDetail) model, autoPrint);
                                    } else {
                                        data = PrintData.getDinnerForeground80((DinnerOrderDetail) model, autoPrint);
                                    }
                                    if (data != null)
                                        BtPrintQueue.getQueue(mContext).add(data, printer.getPrint_num(), printer.getMac());
                                } else if (printer.getReceipt_type() == 1) {
                                    byte data[] = null;
                                    if (printer.getPager_specification() == 0) {
                                        data = PrintData.getDinnerBackground58((DinnerOrderDetail) model, printer);
                                    } else {
                                        data = PrintData.getDinnerBackground80((DinnerOrderDetail) model, printer);
                                    }
                                    if (data != null)
                                        BtPrintQueue.getQueue(mContext).add(data, printer.getPrint_num(), printer.getMac());
                                }
                            }
                        } else if ("13".equals(print_code)) {//结算单
                            if (printer.getReceipt_type() != 0) {
                                continue;
                            }
                            if (printer.getType() == 1) {//网络打印机
                                byte data[] = null;
                                if (printer.getPager_specification() == 0) {
                                    data = PrintData.getStatementData58((DinnerOrderDetail) model);
                                } else {
                                    data = PrintData.getStatementData80((DinnerOrderDetail) model);
                                }
                                if (data != null)
                                    NetPrintQueue.getQueue(mContext, printer.getIp(), printer.getPort()).add(data, printer.getPrint_num());
                            } else if (printer.getType() == 0) {//蓝牙打印机
                                byte data[] = null;
                                if (printer.getPager_specification() == 0) {
                                    data = PrintData.getStatementData58((DinnerOrderDetail) model);
                                } else {
                                    data = PrintData.getStatementData80((DinnerOrderDetail) model);
                                }
                                if (data != null)
                                    BtPrintQueue.getQueue(mContext).add(data, printer.getPrint_num(), printer.getMac());
                            }
                        }
                    }
                }
            }
        });
    }

    @Keep
    public void onEventMainThread(PrinterChangeEvent event) {
        // Runnables that start after this reload use the new list, including jobs already queued.
        printers = new Select().from(Printer.class).execute();
    }

    /**
     * Prints order and product data on every selected printer with no receipt-type filter; the
     * force/auto rule is the same as in print().
     */
    public void newPrint(final boolean force, final NewOrderDetailData.DataBean.PrintBean order, final List<NewOrderDetailData.DataBean.ProductListBean> products) throws IOException {
        if (printers == null || printers.size() == 0) {
            if (force) {
                ToastUtils.show("暂无打印机", mContext);
            }
            return;
        }
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (printers != null && printers.size() > 0) {
                    for (Printer printer : printers) {
                        if (force || printer.isAuto_print()) {
                            byte[] data;
                            // The byte layout is built per printer, so printers with different
                            // paper specifications each get their own width.
                            if (printer.getPager_specification() == 0) {
                                data = PrintData.getNewOrder58(order, products);
                            } else {
                                data = PrintData.getNewOrder80(order, products);
                            }
                            if (printer.getType() == 1) {//网络打印
                                NetPrintQueue.getQueue(mContext, printer.getIp(), printer.getPort()).add(data, printer.getPrint_num());
                            } else if (printer.getType() == 0) {//蓝牙打印
                                BtPrintQueue.getQueue(mContext).add(data, printer.getPrint_num(), printer.getMac());
                            }
                        }
                    }
                }
            }
        });


    }
}
