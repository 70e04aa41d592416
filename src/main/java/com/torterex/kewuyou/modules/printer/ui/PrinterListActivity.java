/*
 * Shows the printers stored in the database and manages them. loadPrinters reads all Printer rows
 * into a PrinterAdapter shown under sticky type headers. Item taps open details and long presses
 * delete, while the add action picks the kind of printer to set up. The activity registers with
 * EventBus after the first load and reloads on each PrinterChangeEvent, including the one its own
 * deletion posts, until onDestroy unregisters it.
 */
package com.torterex.kewuyou.modules.printer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.PrinterChangeEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.printer.model.Printer;
import com.torterex.kewuyou.modules.printer.model.ProductCategory;
import com.torterex.kewuyou.modules.printer.model.Tables;
import com.torterex.kewuyou.modules.printer.ui.adapter.PrinterAdapter;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 打印机列表 (router "printer"): the saved Printer rows, Bluetooth and network printers under their
 * own sticky headers. A tap opens PrinterDetailActivity; a long press deletes the printer with its
 * table and category rows; add (menu or empty view) goes to SearchBtPrinterActivity or
 * AddNetPrinterActivity. The list reloads from the database on every PrinterChangeEvent.
 */
public class PrinterListActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    EmptyViewRecyclerView mRecyclerView;
    @Bind(R.id.empty_view)
    View mEmptyView;
    @Bind(R.id.tv_empty)
    TextView mEmptyText;
    @Bind(R.id.btn_empty)
    Button mEmptyButton;

    /**
     * The adapter is also the header source of mHeadersDecoration, which is built from it and must
     * be invalidated after each replace.
     */
    private PrinterAdapter mPrinterAdapter;
    private StickyRecyclerHeadersDecoration mHeadersDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_list);
        ButterKnife.bind(this);

        mPrinterAdapter = new PrinterAdapter(null, new ClickableSimpleAdapter.OnItemClickListener<Printer, PrinterAdapter.ViewHolder>() {
            @Override
            public void onItemClick(RecyclerView parent, Printer item, PrinterAdapter.ViewHolder holder) {
                Intent intent = new Intent(PrinterListActivity.this, PrinterDetailActivity.class);
                // Passes both the Printer and its row id; getId() is unboxed to a long for the
                // extra.
                intent.putExtra(PrinterDetailActivity.EXTRA_PRINTER, item);
                intent.putExtra(PrinterDetailActivity.EXTRA_ID, item.getId().longValue());
                startActivity(intent);
            }
        }, new ClickableSimpleAdapter.OnItemLongClickListener<Printer, PrinterAdapter.ViewHolder>() {
            @Override
            public boolean onItemLongClick(RecyclerView parent, final Printer item, PrinterAdapter.ViewHolder holder) {
                // Deletion happens only from the dialog's confirm callback; returning true marks
                // the long press as handled.
                DialogUtil.showConfirmDialog(PrinterListActivity.this, "删除打印机\"" + item.getName() + "\"?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deletePrinter(item);
                    }
                });
                return true;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mHeadersDecoration = new StickyRecyclerHeadersDecoration(mPrinterAdapter);
        // The sticky header decoration takes each row's header from mPrinterAdapter.
        mRecyclerView.addItemDecoration(mHeadersDecoration);
        mEmptyText.setText("暂无打印机");
        mEmptyButton.setText("添 加");
        mEmptyButton.setVisibility(View.VISIBLE);
        // The empty view's button reaches addPrinter through the @OnClick binding.
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.setAdapter(mPrinterAdapter);

        // The first load runs before registering, so the list is filled even before any event is
        // posted.
        loadPrinters();
        EventBus.getDefault().register(this);
    }

    /**
     * Bluetooth printers (type 0) first, then network printers, so each type is one header group.
     */
    private void loadPrinters() {
        List<Printer> printers = new Select().from(Printer.class).orderBy("Type ASC, Id ASC").execute();
        mPrinterAdapter.replace(printers);
        // Clears the header views the decoration has cached, so the headers follow the new rows.
        mHeadersDecoration.invalidateHeaders();
    }

    private void deletePrinter(Printer printer) {
        long id = printer.getId();
        // Child rows go first and the Printer row last, all keyed by the printer's row id. Tables
        // is matched with the long id and ProductCategory with its string form, as
        // CateSettingActivity stores it.
        new Delete().from(Tables.class).where("PrinterId=?", id).execute();
        new Delete().from(ProductCategory.class).where("PrinterId=?", String.valueOf(id)).execute();
        new Delete().from(Printer.class).where("Id=?", id).execute();
        // There is no direct reload here: the posted event reaches this activity's own
        // onEventMainThread, which reloads the list, as well as any other subscriber.
        EventBus.getDefault().post(new PrinterChangeEvent());
    }

    @Keep
    public void onEventMainThread(PrinterChangeEvent event) {
        loadPrinters();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            addPrinter();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_empty)
    public void addPrinter() {
        DialogUtil.showOperateDialog(this, "添加打印机", new String[]{"蓝牙打印机", "网络打印机"}, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                // which is the index of the chosen entry: 0 opens the Bluetooth search and 1 the
                // network printer form; any other index does nothing.
                if (which == 0) {
                    startActivity(new Intent(PrinterListActivity.this, SearchBtPrinterActivity.class));
                } else if (which == 1) {
                    startActivity(new Intent(PrinterListActivity.this, AddNetPrinterActivity.class));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery, so no reload touches the views that unbind clears
        // next.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
}
