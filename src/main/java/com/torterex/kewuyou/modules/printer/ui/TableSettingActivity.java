/*
 * Lets the user choose whether one printer covers all tables or only some of them. Both the
 * printer's print area and its chosen tables are stored in local database rows keyed by the
 * printer id passed in. On create, the activity reads the printer to set the radio group. It then
 * starts a delayed request for the shop's table list, and when that list arrives it re-checks the
 * tables already saved for this printer. Picking "all" writes the area and deletes the saved
 * tables at once. Picking "part" only writes the area; the checked tables are saved when the
 * confirm menu item replaces the printer's rows.
 */
package com.torterex.kewuyou.modules.printer.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.printer.PrinterConstants;
import com.torterex.kewuyou.modules.printer.model.Printer;
import com.torterex.kewuyou.modules.printer.model.Tables;
import com.torterex.kewuyou.modules.printer.ui.adapter.TableAdapter;
import com.torterex.kewuyou.modules.table.bean.Table;
import com.torterex.kewuyou.modules.table.bean.TableListData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.multiChoiceRecyclerView.MultiChoiceAdapterHelperBase;

import java.util.List;
import java.util.Set;

public class TableSettingActivity extends BaseActivity implements RequestFragment.Listener {

    @Bind(R.id.all_table)
    RadioButton allTable;
    @Bind(R.id.part_table)
    RadioButton partTable;
    @Bind(R.id.table_group)
    RadioGroup tableGroup;
    @Bind(R.id.table_tip)
    TextView tableTip;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private static final String KEY_PREFIX = TableSettingActivity.class.getName() + ".";
    /**
     * Intent extra carrying the database id of the printer being configured.
     */
    public static final String EXTRA_ID = KEY_PREFIX + "id";
    /**
     * Printer row id; every query and write in this class is filtered by it.
     */
    private long mId;
    private TableAdapter mTableAdapter;
    /**
     * Runs the delayed table-list load; onDestroy removes its pending callbacks.
     */
    private final Handler mHandler = new Handler();

    /**
     * Request code passed to RequestFragment; the response handler does not branch on it.
     */
    private static final int REQUEST_CODE_LOAD_TABLE_LIST = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_setting);
        // 注册依赖注入框架
        ButterKnife.bind(this);
        // A missing extra gives 0, which then takes part in the printer lookup below.
        mId = getIntent().getLongExtra(EXTRA_ID, 0);
        // The code requires that a Printer row with this id exists, because the print area is read
        // from it on the next line.
        Printer printer = new Select().from(Printer.class)
                .where("Id=?",mId).executeSingle();
        // Any print area other than ALL or PART leaves both radio buttons unchecked.
        if (printer.getPrint_area() == PrinterConstants.PrintArea.ALL) {
            tableGroup.check(R.id.all_table);
        } else if (printer.getPrint_area() == PrinterConstants.PrintArea.PART) {
            tableGroup.check(R.id.part_table);
            tableTip.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        mTableAdapter = new TableAdapter(savedInstanceState);
        mTableAdapter.setChoiceMode(MultiChoiceAdapterHelperBase.CHOICE_MODE_MULTIPLE);
        // Each check or uncheck rebuilds the menu, so the count in the confirm title stays
        // current.
        mTableAdapter.setCheckChangeListener(new MultiChoiceAdapterHelperBase.OnCheckChangeListener() {
            @Override
            public void onCheckChanged() {
            supportInvalidateOptionsMenu();
            }});

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL_LIST));

        recyclerView.setAdapter(mTableAdapter);
        // The listener is attached only after the initial check above, so setting the saved state
        // does not write to the database or delete saved tables.
        init();
        // The progress dialog and the network request start 500 ms after onCreate; onDestroy
        // cancels them if the activity goes away first.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                DialogUtil.showProgressDialog(TableSettingActivity.this, "加载中...");
                loadShopTableList();
            }
        }, 500);

    }

    private void init() {
        tableGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // "All" takes effect at once: the area is stored, this printer's saved tables are
                // deleted, and any checks in the list are cleared.
                if (checkedId == R.id.all_table) {
                    new Update(Printer.class).set("PrintArea=?",PrinterConstants.PrintArea.ALL).where("Id=?",mId).execute();
                    new Delete().from(Tables.class).where("PrinterId=?", mId).execute();
                    tableTip.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    mTableAdapter.uncheckAllItems();

                } else if (checkedId == R.id.part_table) {
                    // "Part" stores only the area; the chosen tables are written later by the
                    // confirm item.
                    new Update(Printer.class).set("PrintArea=?",PrinterConstants.PrintArea.PART).where("Id=?",mId).execute();
                    tableTip.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // Rebuilds the menu so the confirm item shows or hides with the part button.
                supportInvalidateOptionsMenu();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the pending load so it cannot show a dialog or start a request after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // 解除依赖注入框架的注册
        ButterKnife.unbind(this);
    }

    // Option menu

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and inflated again on every invalidation, so items are not added
        // twice and the title and enabled state start from the resource each time.
        menu.clear();
        getMenuInflater().inflate(R.menu.confirm, menu);
        MenuItem item = menu.findItem(R.id.confirm);
        // Confirm is shown only while "part" is checked.
        item.setVisible(partTable.isChecked());
        // For example, three checked rows give the title "确定(3)" and enable the item; with none
        // checked, the resource defaults stay.
        if (mTableAdapter != null && mTableAdapter.getCheckedItemCount() > 0) {
            item.setTitle("确定" + "(" + mTableAdapter.getCheckedItemCount() +")");
            item.setEnabled(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.confirm: {
                // Replaces rather than merges: once the table list is loaded, every row for this
                // printer is deleted, then one row is saved for each checked position.
                if (mTableAdapter.getItemCount() > 0) {
                    new Delete().from(Tables.class).where("PrinterId=?", mId).execute();
                }
                // The checked set holds adapter positions, so the rows must still be in the
                // adapter's current list order.
                Set<Integer> checkPositions = mTableAdapter.getCheckedItems();
                for (int checkPosition : checkPositions) {
                    Table table = mTableAdapter.getItem(checkPosition);
                    // Each saved row stores the table id, this printer's id and the table name.
                    Tables tables = new Tables(table.getId(),mId,table.getName());
                    tables.save();
                }
                // The activity closes after saving; nothing else is returned to the caller.
                finish();
                break;
            }

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadShopTableList() {
        ApiRequest<TableListData> request = ApiRequests.newShopTableList(this);

        RequestFragment.startRequest(REQUEST_CODE_LOAD_TABLE_LIST, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean result, Object data, VolleyError volleyError,
                                 Object requestState) {
        if (result) {
            TableListData tableListData = (TableListData) data;
            // The adapter list is replaced with the response before the saved checks are applied,
            // so the positions below refer to the new list.
            mTableAdapter.replace(tableListData.getList());

            // The radio group is made visible here, after a successful load.
            tableGroup.setVisibility(View.VISIBLE);
            // 恢复已保存的选中桌台
            if(mTableAdapter.getItemCount() > 0) {
                // The saved rows are compared with every adapter row by table id using equals. For
                // example, with 20 tables and 3 saved rows this makes 60 comparisons, and each
                // match checks that position.
                List<Tables> tablesList = new Select().from(Tables.class)
                        .where("PrinterId=?",mId).execute();
                for (int i = 0; i < mTableAdapter.getItemCount(); i++) {
                    for (Tables table : tablesList) {
                        if (table.getTable_id().equals(mTableAdapter.getItem(i).getId())) {
                            mTableAdapter.setItemChecked(i, true);
                        }
                    }
                }
            }



        } else {
            // On failure, the list and the saved checks are left untouched and only the error text
            // is shown.
            ToastUtils.show(ApiError.getErrorString(this, volleyError),
                    this);
        }
        // The progress dialog is dismissed after both success and failure.
        DialogUtil.dismissProgressDialog();
    }

}
