/*
 * Edits one printer's print area. The radio choice writes PrintArea to the Printer row at once,
 * while the chosen category subset is written only from the confirm menu item. onCreate reads the
 * printer and sets the radio before the listener exists, then loads the category list from the
 * server. The response restores the checks from the saved ProductCategory rows. Each change posts
 * PrinterChangeEvent, which the printer list subscribes to and reloads on.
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
import com.torterex.kewuyou.eventbus.PrinterChangeEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.printer.PrinterConstants;
import com.torterex.kewuyou.modules.printer.model.Printer;
import com.torterex.kewuyou.modules.printer.model.ProductCategory;
import com.torterex.kewuyou.modules.printer.ui.adapter.ProductCateAdapter;
import com.torterex.kewuyou.modules.productManage.bean.ProductCateData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.multiChoiceRecyclerView.MultiChoiceAdapterHelperBase;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Set;

/**
 * 按分类打印: lets a kitchen printer print every category or a chosen subset, the counterpart of
 * TableSettingActivity for receipt type 后厨. The subset is stored as ProductCategory rows whose
 * PrinterId is the printer's row id (as a string).
 */
public class CateSettingActivity extends BaseActivity implements RequestFragment.Listener {

    @Bind(R.id.all_cate)
    RadioButton allCate;
    @Bind(R.id.part_cate)
    RadioButton partCate;
    @Bind(R.id.cate_group)
    RadioGroup cateGroup;
    @Bind(R.id.cate_tip)
    TextView cateTip;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private static final String KEY_PREFIX = CateSettingActivity.class.getName() + ".";
    public static final String EXTRA_ID = KEY_PREFIX + "id";
    /**
     * Row id of the Printer being edited, taken from EXTRA_ID; it is 0 when the extra is missing.
     */
    private long mId;
    private ProductCateAdapter mCateAdapter;
    private final Handler mHandler = new Handler();

    private static final int REQUEST_CODE_LOAD_CATE_LIST = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_setting);
        ButterKnife.bind(this);
        mId = getIntent().getLongExtra(EXTRA_ID, 0);
        Printer printer = new Select().from(Printer.class).where("Id=?", mId).executeSingle();
        // With no matching row, for example mId 0, printer is null and the screen starts on all
        // categories.
        if (printer != null && printer.getPrint_area() == PrinterConstants.PrintArea.PART) {
            // This first check happens before init() registers the listener, so opening the screen
            // writes nothing to the database and posts no event.
            cateGroup.check(R.id.part_cate);
            cateTip.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            cateGroup.check(R.id.all_cate);
        }

        mCateAdapter = new ProductCateAdapter(savedInstanceState);
        mCateAdapter.setChoiceMode(MultiChoiceAdapterHelperBase.CHOICE_MODE_MULTIPLE);
        // Each check change re-runs onPrepareOptionsMenu, so the confirm title shows the current
        // count.
        mCateAdapter.setCheckChangeListener(new MultiChoiceAdapterHelperBase.OnCheckChangeListener() {
            @Override
            public void onCheckChanged() {
                supportInvalidateOptionsMenu();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        recyclerView.setAdapter(mCateAdapter);
        init();

        // The category request starts 500 ms after onCreate, behind a progress dialog; onDestroy
        // removes this callback if the activity goes first.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                DialogUtil.showProgressDialog(CateSettingActivity.this, "加载中...");
                loadProductCateList();
            }
        }, 500);
    }

    private void init() {
        cateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.all_cate) {
                    // Choosing all is saved at once and drops this printer's stored subset rows,
                    // with no confirm needed; the list checks are cleared to match.
                    new Update(Printer.class).set("PrintArea=?", PrinterConstants.PrintArea.ALL).where("Id=?", mId).execute();
                    new Delete().from(ProductCategory.class).where("PrinterId=?", String.valueOf(mId)).execute();
                    cateTip.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    mCateAdapter.uncheckAllItems();
                } else if (checkedId == R.id.part_cate) {
                    // Choosing part only stores the flag; the stored subset stays as it is until
                    // confirm rewrites it.
                    new Update(Printer.class).set("PrintArea=?", PrinterConstants.PrintArea.PART).where("Id=?", mId).execute();
                    cateTip.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                EventBus.getDefault().post(new PrinterChangeEvent());
                // The confirm item is shown only while part is checked, so the menu is refreshed
                // here.
                supportInvalidateOptionsMenu();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed load, so it cannot show a dialog or start a request on a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch on each call, so its title and visibility follow the
        // current radio choice and checks.
        menu.clear();
        getMenuInflater().inflate(R.menu.confirm, menu);
        MenuItem item = menu.findItem(R.id.confirm);
        item.setVisible(partCate.isChecked());
        // With n checked items the title reads 确定(n), for example 确定(3). With none checked, the
        // title and enabled state stay as the menu resource gives them.
        if (mCateAdapter != null && mCateAdapter.getCheckedItemCount() > 0) {
            item.setTitle("确定" + "(" + mCateAdapter.getCheckedItemCount() + ")");
            item.setEnabled(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.confirm) {
            String printerId = String.valueOf(mId);
            // Old rows are deleted only when the list has loaded. If the load failed or is still
            // pending the adapter is empty, so confirming keeps the stored subset instead of
            // wiping it and saving nothing.
            if (mCateAdapter.getItemCount() > 0) {
                new Delete().from(ProductCategory.class).where("PrinterId=?", printerId).execute();
            }
            // Checked positions are mapped back to their categories and saved as new rows, keyed
            // by the printer id string.
            Set<Integer> checkPositions = mCateAdapter.getCheckedItems();
            for (int checkPosition : checkPositions) {
                ProductCateData.CatelistBean cate = mCateAdapter.getItem(checkPosition);
                new ProductCategory(cate.getId(), printerId, cate.getName()).save();
            }
            EventBus.getDefault().post(new PrinterChangeEvent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadProductCateList() {
        ApiRequest<ProductCateData> request = ApiRequests.newProductCateRequest(this);
        RequestFragment.startRequest(REQUEST_CODE_LOAD_CATE_LIST, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean result, Object data, VolleyError volleyError,
                                 Object requestState) {
        DialogUtil.dismissProgressDialog();
        if (result) {
            ProductCateData cateData = (ProductCateData) data;
            mCateAdapter.replace(cateData.getCatelist());
            // On success the radio group is set visible; the failure path leaves it as the layout
            // has it.
            cateGroup.setVisibility(View.VISIBLE);
            // 恢复已保存的选中分类
            List<ProductCategory> saved = new Select().from(ProductCategory.class)
                    .where("PrinterId=?", String.valueOf(mId)).execute();
            // Each list item is compared by category id with every saved row. For example, saved
            // ids 3 and 7 against items with ids 1, 3, 5, 7 check positions 1 and 3. Saved rows
            // with a null id, or with no match in the list, are skipped.
            for (int i = 0; i < mCateAdapter.getItemCount(); i++) {
                for (ProductCategory category : saved) {
                    if (category.getCategory_id() != null
                            && category.getCategory_id().equals(mCateAdapter.getItem(i).getId())) {
                        mCateAdapter.setItemChecked(i, true);
                    }
                }
            }
        } else {
            // On failure only a toast with the request error is shown, and the adapter is not
            // touched.
            ToastUtils.show(ApiError.getErrorString(this, volleyError), this);
        }
    }
}
