/*
 * Lists product categories and lets the user pick, add or delete one, each through a server task
 * whose result returns to handleMessage tagged by its what value. loadData fetches the first list
 * (9), and initList builds the adapter and row listeners from it. A create (16) shows a tip dialog
 * whose dismissal reloads on success; a delete (102) reloads directly; a reload (17) only swaps
 * the adapter's items. Tapping a row hands the category back to the caller with result code 2, and
 * a long press asks to delete it.
 */
package com.torterex.kewuyou.activity;

import android.graphics.Color;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.AdapterView;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.ProductCateAdapter;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.base.BaseNetLoadActivity;
import com.torterex.kewuyou.model.ProductCategory;
import com.torterex.kewuyou.task.DeleteProCateTask;
import com.torterex.kewuyou.task.GetProductCateListTask;
import com.torterex.kewuyou.task.ProductCategoryOpTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.DialogUtil;

import java.util.List;

public class CateListActivity extends BaseNetLoadActivity {

    ListView mListView;
    /**
     * Stays null until the first load succeeds. The row listeners are attached only after initList
     * sets it, and updateList checks it for null.
     */
    ProductCateAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cate_list;
    }

    @Override
    public void handleMessage(BaseActivity context, Message msg) {

        // 9 is the first load from loadCategories. This is the only branch that calls
        // super.handleMessage, so the base class sees no other message. A failed first load leaves
        // adapter null and the list without listeners.
        if (msg.what == 9) {
            super.handleMessage(context, msg);
            Task mTask = (Task) msg.obj;
            if (mTask.success) {
                initList((List<ProductCategory>) mTask.result);
            }
        } else if (msg.what == 16) {
            // 添加分类返回

            dismissProgress();
            // Result of createCategory. The progress shown by AddConfirmListener is closed first;
            // then a tip dialog appears, and on failure the server's message is also shown as a
            // toast.
            Task task = (Task) msg.obj;
            if (task.success) {
                showResultDialog(true);
            } else {
                showResultDialog(false);
                Toast.makeText(this, task.errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == 17) {
            // 17 comes from reloadCategories. On success the items in the existing adapter are
            // replaced rather than a new adapter being built.
            Task task = (Task) msg.obj;
            if (task.success) {
                updateList((List<ProductCategory>) task.result);
                Toast.makeText(this, "刷新成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "刷新失败", Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == 102) {
            dismissProgress();
            // 102 is a delete result. On success a reload tagged 17 follows, so the list refreshes
            // through the branch above.
            Task task = (Task) msg.obj;
            if (task.success) {
                reloadCategories();
            } else {
                Toast.makeText(this, task.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void updateList(List<ProductCategory> categoryList) {
        // A create can succeed before any first load did, leaving adapter null; the refreshed data
        // is then dropped.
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

        // The listener is passed as a dismiss listener, so a successful create reloads the list
        // when the tip goes away rather than as soon as the result arrives.
        DialogUtil.showTipDialog(this, msg, new ReloadOnDismissListener(this, success));
    }

    private void createCategory(String name) {

        ProductCategoryOpTask task = new ProductCategoryOpTask(this);
        // Tag 16 routes the result to the create branch of handleMessage.
        task.what = 16;

        ProductCategoryOpTask.ProductCategoryOpParams input = new ProductCategoryOpTask.ProductCategoryOpParams();
        // The op value "create" tells ProductCategoryOpTask which operation to perform; the name
        // arrives already trimmed by AddConfirmListener.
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
        // Tag 102 routes the result to the delete branch of handleMessage.
        task.what = 102;

        DeleteProCateTask.DeleteProCateParams input = new DeleteProCateTask.DeleteProCateParams();
        input.categoryId = categoryId;
        task.input = input;
        task.submit();
    }

    /**
     * Called by DeleteConfirmListener with the id of the long-pressed category.
     */
    static void requestDeleteCategory(CateListActivity activity, String categoryId) {
        activity.deleteCategory(categoryId);
    }

    @Override
    public void loadData() {
        // Only starts the first fetch; the list itself is built later, in handleMessage, when the
        // result tagged 9 arrives.
        loadCategories();
    }

    private void loadCategories() {
        GetProductCateListTask task = new GetProductCateListTask(this);
        // Tag 9 marks the first load, which builds the adapter. reloadCategories uses 17, so a
        // later fetch only replaces the items.
        task.what = 9;

        task.submit();
    }

    final void reloadCategories() {
        GetProductCateListTask task = new GetProductCateListTask(this);
        // The same fetch as loadCategories, but tag 17 sends its result to updateList instead of
        // initList.
        task.what = 17;

        task.submit();
    }

    private void initList(List<ProductCategory> categories) {
        // Each call builds a new adapter and adds the categories in list order.
        adapter = new ProductCateAdapter();
        for (ProductCategory category : categories) {
            adapter.addItem(category);
        }

        mListView.setAdapter(adapter);
        // Both listeners read activity.adapter, so they are attached only here, after the adapter
        // exists.
        mListView.setOnItemClickListener(new CategoryClickListener(this));

        mListView.setOnItemLongClickListener(new CategoryLongClickListener(this));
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
        // The EditText is handed to AddConfirmListener so its text can be read when the user
        // confirms.
        DialogUtil.showInputDialog(this, "分类名称", editText, new AddConfirmListener(this, editText));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (App.getInstance().getShopType().equals("外送")) {
            // The add-category action is inflated only for the shop type matched above; for other
            // types this activity adds no menu items.
            getMenuInflater().inflate(R.menu.menu_cate, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This is the only item handled here; super still runs for every item.
            case R.id.action_add_cate:
                showAddCategoryDialog();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the tip dialog, and reloads the list only when the create succeeded.
     */
    static class ReloadOnDismissListener implements DialogInterface.OnDismissListener {
        final CateListActivity activity;
        final boolean success;

        ReloadOnDismissListener(CateListActivity activity, boolean success) {
            this.activity = activity;
            this.success = success;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            dialog.dismiss();
            if (success) {
                activity.reloadCategories();
            }
        }
    }

    static class CategoryClickListener implements AdapterView.OnItemClickListener {
        final CateListActivity activity;

        CategoryClickListener(CateListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The tapped category goes back under the key "intent_data_category" with result code
            // 2, which the caller has to check for.
            ProductCategory category = (ProductCategory) activity.adapter.getItem(position);
            Intent backIntent = new Intent();
            backIntent.putExtra("intent_data_category", category);
            activity.setResult(2, backIntent);
            activity.finish();
        }
    }

    static class CategoryLongClickListener implements AdapterView.OnItemLongClickListener {
        final CateListActivity activity;

        CategoryLongClickListener(CateListActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            // Returning true consumes the long press, so onItemClick does not also fire. The
            // confirm text embeds the category name in HTML font markup.
            ProductCategory category = (ProductCategory) activity.adapter.getItem(position);
            DialogUtil.showConfirmDialog(activity,
                    "确认将分类<font color='red' >[" + category.name + "]</font>删除吗?",
                    new DeleteConfirmListener(this, category));
            return true;
        }

        static class DeleteConfirmListener implements DialogInterface.OnClickListener {
            final CategoryLongClickListener parent;
            final ProductCategory category;

            DeleteConfirmListener(CategoryLongClickListener parent, ProductCategory category) {
                this.parent = parent;
                this.category = category;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Progress is shown before the request; the delete branch of handleMessage
                // dismisses it.
                parent.activity.showProgress(parent.activity, "正在删除...");
                CateListActivity.requestDeleteCategory(parent.activity, category.id);
            }
        }
    }

    static class AddConfirmListener implements DialogInterface.OnClickListener {
        final CateListActivity activity;
        final EditText editText;

        AddConfirmListener(CateListActivity activity, EditText editText) {
            this.activity = activity;
            this.editText = editText;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Logs the raw text, before trimming.
            Log.d("edittext", editText.getText().toString());
            activity.showProgress(activity, "正在添加分类...");
            CateListActivity.requestCreateCategory(activity, editText.getText().toString().trim());

        }
    }
}
