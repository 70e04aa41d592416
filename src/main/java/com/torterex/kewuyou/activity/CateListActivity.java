package com.torterex.kewuyou.activity;

import android.graphics.Color;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.ProductCateAdapter;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.base.BaseNetLoadActivity;
import com.torterex.kewuyou.model.ProductCategory;
import com.torterex.kewuyou.task.DeleteProCateTask;
import com.torterex.kewuyou.task.DeleteProCateTask$DeleteProCateParams;
import com.torterex.kewuyou.task.GetProductCateListTask;
import com.torterex.kewuyou.task.ProductCategoryOpTask;
import com.torterex.kewuyou.task.ProductCategoryOpTask$ProductCategoryOpParams;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.DialogUtil;

import java.util.List;

/**
 * Lists product categories. Tapping one returns it to the caller, a long press deletes it, and the
 * menu can add one.
 */
public class CateListActivity extends BaseNetLoadActivity {

    ListView mListView;
    ProductCateAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cate_list;
    }

    @Override
    public void handleMessage(BaseActivity context, Message msg) {

        // 9 is the first load. Only this case passes through the base handler, and its result
        // builds a new adapter.
        if (msg.what == 9) {
            super.handleMessage(context, msg);
            Task mTask = (Task) msg.obj;
            if (mTask.success) {
                initList((List<ProductCategory>) mTask.result);
            }
        } else if (msg.what == 16) {
            // 添加分类返回

            dismissProgress();
            // Answers createCategory. The progress shown from the add dialog is dismissed before
            // the result dialog.
            Task task = (Task) msg.obj;
            if (task.success) {
                showResultDialog(true);
            } else {
                showResultDialog(false);
                Toast.makeText(this, task.errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == 17) {
            // 17 is a reload. It only swaps the items in the existing adapter and does not dismiss
            // any progress.
            Task task = (Task) msg.obj;
            if (task.success) {
                updateList((List<ProductCategory>) task.result);
                Toast.makeText(this, "刷新成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "刷新失败", Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == 102) {
            // 102 answers deleteCategory. On success the list is reloaded through the 17 path.
            dismissProgress();
            Task task = (Task) msg.obj;
            if (task.success) {
                reloadCategories();
            } else {
                Toast.makeText(this, task.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void updateList(List<ProductCategory> categoryList) {
        // Before the first load succeeds there is no adapter, so a reload result is dropped.
        if (adapter != null) {
            adapter.setItems(categoryList);
        }
    }

    private void showResultDialog(boolean success) {
        String msg;
        if (success) {
            msg = "操作成功!";
        } else {
            msg = "操作失败!";
        }

        // The list is reloaded only after a successful operation, once the dialog is dismissed.
        DialogUtil.showTipDialog(this, msg, new CateListActivity$1(this, success));
    }

    private void createCategory(String name) {

        ProductCategoryOpTask task = new ProductCategoryOpTask(this);
        // Routed to the 16 branch of handleMessage.
        task.what = 16;

        ProductCategoryOpTask$ProductCategoryOpParams input = new ProductCategoryOpTask$ProductCategoryOpParams();
        input.op = "create";
        input.name = name;
        task.input = input;

        task.submit();

    }

    // Lets the dialog listeners reach the private request methods.
    static void requestCreateCategory(CateListActivity activity, String name) {
        activity.createCategory(name);
    }

    private void deleteCategory(String categoryId) {
        DeleteProCateTask task = new DeleteProCateTask(this);
        // Routed to the 102 branch of handleMessage.
        task.what = 102;

        DeleteProCateTask$DeleteProCateParams input = new DeleteProCateTask$DeleteProCateParams();
        input.categoryId = categoryId;
        task.input = input;
        task.submit();
    }

    static void requestDeleteCategory(CateListActivity activity, String categoryId) {
        activity.deleteCategory(categoryId);
    }

    @Override
    public void loadData() {
        loadCategories();
    }

    private void loadCategories() {
        GetProductCateListTask task = new GetProductCateListTask(this);
        // Routed to 9, which builds the list. reloadCategories uses 17 instead, so the existing
        // adapter is reused.
        task.what = 9;

        task.submit();
    }

    final void reloadCategories() {
        GetProductCateListTask task = new GetProductCateListTask(this);
        task.what = 17;

        task.submit();
    }

    private void initList(List<ProductCategory> categories) {
        // A fresh adapter on every call. The item listeners read the adapter field, so they see
        // whichever adapter was set last.
        adapter = new ProductCateAdapter();
        for (ProductCategory category : categories) {
            adapter.addItem(category);
        }

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new CateListActivity$2(this));

        mListView.setOnItemLongClickListener(new CateListActivity$3(this));
    }

    private void showAddCategoryDialog() {
        EditText editText = new EditText(this);
        editText.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        editText.setHint("最多输入8个字符");
        editText.setBackgroundColor(Color.parseColor("#e3e3e3"));
        editText.setTextSize(16);
        editText.setPadding(32, 16, 32, 16);
        DialogUtil.showInputDialog(this, "分类名称", editText, new CateListActivity$4(this, editText));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (App.getInstance().getShopType().equals("外送")) {
            // The add action exists only when the shop type equals this literal. Otherwise the
            // screen only selects and deletes.
            getMenuInflater().inflate(R.menu.menu_cate, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_cate:
                showAddCategoryDialog();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
