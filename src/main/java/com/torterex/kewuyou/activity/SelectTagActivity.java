/*
 * Lets the user pick several tags from a list loaded from the server and returns the picks to the
 * caller. onCreate keeps the saved instance state and the tags passed in by the caller. loadData
 * submits a GetTagListTask whose result arrives in handleMessage under what 23; there the
 * multi-choice adapter is built and the passed-in tags are checked again. Confirming returns the
 * checked tags with RESULT_OK under the same intent key, and with nothing checked the activity
 * stays open.
 */
package com.torterex.kewuyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.TagMultiChoiceAdapter;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.base.BaseNetLoadActivity;
import com.torterex.kewuyou.model.Tag;
import com.torterex.kewuyou.task.GetTagListTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.widget.multiChoiceAdapter.ItemClickInActionModePolicy;

import java.util.ArrayList;
import java.util.Set;

public class SelectTagActivity extends BaseNetLoadActivity{

    /**
     * Kept for the adapter, which is built only after the tags load and takes this state in its
     * constructor.
     */
    private Bundle savedState;
    private TagMultiChoiceAdapter adapter;
    private ArrayList<Tag> selectedTags;
    private ArrayList<Tag> allTags;
    ListView listView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_select_tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        // The caller's current picks; null when the extra is absent.
        selectedTags = getIntent().getParcelableArrayListExtra("intent_data_tag_list");
    }

    @Override
    public void loadData() {
        loadTags();
    }

    @Override
    public void handleMessage(BaseActivity activity, Message msg) {
        super.handleMessage(activity, msg);
        switch (msg.what) {
            case 23:{
                // A failed load leaves adapter null, so the confirm item then does nothing.
                Task task = (Task) msg.obj;
                if (task.success) {
                    allTags = (ArrayList<Tag>) task.result;
                    disablePermanentMenuKey();
                }
            }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the adapter over the loaded tags, lets taps check items directly, attaches it to the
     * list, then re-checks the caller's tags.
     */
    private void disablePermanentMenuKey() {
        adapter = new TagMultiChoiceAdapter(savedState,allTags);
        adapter.setItemClickInActionModePolicy(ItemClickInActionModePolicy.DIRECT);
        adapter.setAdapterView(listView);
        if (selectedTags != null && selectedTags.size() > 0) {
            restoreSelection();
        }
    }

    /**
     * Checks every adapter row equal to a passed-in tag under Tag.equals. It runs only when the
     * list has at least as many rows as there are passed-in tags, so three passed-in tags against
     * a two-row list check nothing. Each tag is compared against every row.
     */
    private void restoreSelection() {
        if (adapter.getCount() >= selectedTags.size()) {
            for (int i=0;i<selectedTags.size();i++) {
                Tag tag = selectedTags.get(i);
                for (int j=0;j<adapter.getCount();j++) {
                    if (tag.equals(adapter.getItem(j))){
                        adapter.setItemChecked(j,true);
                    }
                }
            }
        }
    }

    private void loadTags() {
        GetTagListTask getTagListTask = new GetTagListTask(this);
        getTagListTask.what = 23;
        getTagListTask.submit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sure, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sure:{
                // Needs a built adapter and at least one checked row; otherwise the tap is ignored
                // and the screen stays open.
                if (adapter != null && adapter.getCheckedItemCount() > 0) {
                    Intent data = new Intent();
                    data.putParcelableArrayListExtra("intent_data_tag_list",collectSelectedTags());
                    setResult(RESULT_OK,data);
                    finish();
                }
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns the checked ids into tags by using each id as a row position, so this depends on the
     * adapter's ids being positions. The result's order follows the Set's iteration, not the list
     * order.
     */
    private ArrayList<Tag> collectSelectedTags() {
        Set<Long> set = adapter.getCheckedItems();
        ArrayList<Tag> list = new ArrayList<Tag>();
        for (Long id : set) {
            list.add((Tag) adapter.getItem((int) id.longValue()));
        }
        return list;
    }
}
