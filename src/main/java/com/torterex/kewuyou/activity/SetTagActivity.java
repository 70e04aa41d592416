/*
 * Lets the user pick existing tags or type new ones for one customer, then saves the choice.
 * tagLayout shows every tag from the server, addTagLayout shows the chosen ones as chips, and
 * tagItems mirrors those chips in order so one index serves both. Loading is a chain of tasks
 * whose results come back through handleMessage: the customer's tags (only if none came with the
 * intent), then the full list, which showTagList draws and pre-selects. The confirm menu item
 * sends known tag ids and the names of newly typed tags in one save task.
 */
package com.torterex.kewuyou.activity;

import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.base.BaseNetLoadActivity;
import com.torterex.kewuyou.model.Tag;
import com.torterex.kewuyou.task.GetAllTagsOnCustomerTask;
import com.torterex.kewuyou.task.GetTagListTask;
import com.torterex.kewuyou.task.SetCustomerTagTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.widget.flowlayout.FlowLayout;
import com.torterex.kewuyou.widget.flowlayout.TagItem;
import com.torterex.sweetalert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class SetTagActivity extends BaseNetLoadActivity {

    FlowLayout addTagLayout;
    FlowLayout tagLayout;
    EditText addEditText;
    /**
     * Full tag list from the server, set by the code-23 result and read by position in
     * showTagList's click handlers.
     */
    List<Tag> tags;
    /**
     * Tags already on the customer, taken from the intent extra or the code-40 result; used only
     * to pre-select entries in showTagList.
     */
    private ArrayList<Tag> selectedTags;
    /**
     * Chosen tags in the same order as the chip views in addTagLayout; removeTag relies on this to
     * remove child i together with item i.
     */
    private ArrayList<TagItem> tagItems = new ArrayList<>();
    private String customerId;

    /**
     * @param tagName 标签名
     * @param isNew   是否是新建的标签
     * @param index   如果是已存在标签，则对应标签列表里面的索引位置
     * @param tagId   标签id，新建的标签为"-1"
     * @return 达到标签数量上限时返回false，否则返回true
     */
    final boolean addTag(final String tagName, boolean isNew, int index, String tagId) {
        // A name already chosen is not added twice; instead the existing entry is linked to the
        // list position, so removing it later deactivates that list view. Its id is left
        // unchanged.
        int existIndex = findTagIndex(tagName);
        if (existIndex >= 0) {
            TagItem existTag = tagItems.get(existIndex);
            existTag.isNew = false;
            existTag.index = index;
            return true;
        } else {
            int size = tagItems.size();
            // The cap is checked before adding, so the list never grows past 9999 items; on
            // refusal the caller keeps the list view inactive.
            if (size == 9999) {
                Toast.makeText(this, "最多选择9999个标签", Toast.LENGTH_SHORT).show();
                return false;
            }
            TagItem tag = new TagItem();
            tag.name = tagName;
            tag.isNew = isNew;
            tag.index = index;
            tag.id = tagId;
            tagItems.add(tag);
            final TextView tagView = (TextView) LayoutInflater.from(SetTagActivity.this).inflate(R.layout.tag_item_x, addTagLayout, false);
            tag.view = tagView;
            tagView.setText(tagName);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A first click marks the chip for deletion, clearing any other mark and
                    // appending "x"; a second click on the marked chip removes it.
                    if (tagView.isActivated()) {
                        removeTag(tagName);
                    } else {
                        disablePermanentMenuKey();
                        tagView.setText(tagView.getText() + "x");
                        tagView.setActivated(true);
                    }
                }
            });
            // Inserting at the old size keeps chip i in step with tagItems index i.
            addTagLayout.addView(tagView, size);
            // Once the cap is reached the input box is hidden; removeTag shows it again.
            if ((size + 1) == 9999) {
                addEditText.setVisibility(View.GONE);
            }
            return true;
        }
    }

    /**
     * Linear search by exact name; -1 means absent, which callers use to choose between adding and
     * updating.
     */
    protected int findTagIndex(String findName) {
        int size = tagItems.size();
        for (int i = 0; i < size; i++) {
            final String tagName = tagItems.get(i).name;
            if (findName.equals(tagName)) {
                return i;
            }
        }
        return -1;
    }

    protected void removeTag(String tagName) {
        int size = tagItems.size();
        // The input box is shown again before the search, so this happens even when no name
        // matches.
        addEditText.setVisibility(View.VISIBLE);
        for (int i = 0; i < size; i++) {
            final TagItem tagItem = tagItems.get(i);
            if (tagName.equals(tagItem.name)) {
                addTagLayout.removeViewAt(i);
                tagItems.remove(i);
                // Only tags taken from the server list carry an index into tagLayout; typed tags
                // hold -1 and have no list view to reset.
                if (!tagItem.isNew) {
                    View view = tagLayout.getChildAt(tagItem.index);
                    view.setActivated(false);
                }
                break;
            }
        }
    }

    /**
     * Clears the delete mark from every chip and restores its plain name, undoing the "x" suffix
     * added on a first click.
     */
    protected void disablePermanentMenuKey() {
        int size = tagItems.size();
        for (int i = 0; i < size; i++) {
            final TagItem tagItem = tagItems.get(i);
            tagItem.view.setActivated(false);
            tagItem.view.setText(tagItem.name);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_tag;
    }

    @Override
    public void initViews() {
        // When the caller passes the customer's tags, the customer lookup is skipped and the full
        // list is requested at once; loadData tests the same null.
        selectedTags = getIntent().getParcelableArrayListExtra("tags");
        if (selectedTags != null) {
            loadTagList();
        }
        customerId = getIntent().getStringExtra("intent_data_customer_id");
        super.initViews();
        emptyLayout.setNoDataContent(R.string.txt_empty_tag);
        addEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String tagName = addEditText.getEditableText().toString().trim();
                    if (tagName.length() > 0) {
                        // Typed tags get isNew true, index -1 and id "-1", which later puts them
                        // in the names part of the save request.
                        if (findTagIndex(tagName) < 0) {
                            addTag(tagName, true, -1, "-1");
                        }
                        addEditText.setText("");
                    }
                    // Done is consumed even for blank input, so the default Done handling does not
                    // run.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void loadData() {
        if (selectedTags == null) {
            loadCustomerTags();
        }
    }

    private void loadCustomerTags() {
        GetAllTagsOnCustomerTask task = new GetAllTagsOnCustomerTask(this);
        // The what code picks the branch in handleMessage; on success 40 chains into loadTagList.
        task.what = 40;
        GetAllTagsOnCustomerTask.GetAllTagsOnCustomerParams param = new GetAllTagsOnCustomerTask.GetAllTagsOnCustomerParams();
        param.customerId = customerId;
        task.input = param;
        task.submit();
    }

    private void loadTagList() {
        GetTagListTask task = new GetTagListTask(this);
        task.what = 23;
        task.submit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.editor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_confirm:
                showLoadingDialog("努力保存中...");
                // Tags with a real id are sent as ids and typed ones as names, each as a
                // comma-joined string.
                saveCustomerTags(getSelectedTagIds(), getSelectedTagNames());
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Joins the ids of items whose id is not "-1" with commas, then drops the trailing comma; ids
     * "a", "-1", "b" give "a,b", and no matches give an empty string.
     */
    private String getSelectedTagIds() {
        String result = "";
        int size = tagItems.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                final String tagId = tagItems.get(i).id;
                if (!"-1".equals(tagId)) {
                    result += tagId + ",";
                }
            }
            if (result.length() > 1) {
                result = result.substring(0, result.length() - 1);
            }
        }

        return result;
    }

    /**
     * Same as getSelectedTagIds but for items with id "-1": typed names "VIP" and "new" give
     * "VIP,new".
     */
    private String getSelectedTagNames() {
        String result = "";
        int size = tagItems.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                final String tagName = tagItems.get(i).name;
                if ("-1".equals(tagItems.get(i).id)) {
                    result += tagName + ",";
                }
            }
            if (result.length() > 1) {
                result = result.substring(0, result.length() - 1);
            }
        }

        return result;
    }

    private void showTagList() {
        for (int i = 0; i < tags.size(); i++) {
            final TextView tagView = (TextView) LayoutInflater.from(SetTagActivity.this).inflate(R.layout.tag_item, tagLayout, false);
            final int position = i;
            // A tag counts as selected when its objectId matches one in selectedTags; addTag's
            // result sets the view active, so a tag refused at the cap stays inactive.
            for (int j = 0; j < selectedTags.size(); j++) {
                if (tags.get(i).getObjectId().equals(selectedTags.get(j).getObjectId())) {
                    tagView.setActivated(addTag(tags.get(i).name, false, i, selectedTags.get(j).getObjectId()));
                }
            }
            tagView.setText(tags.get(i).name);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Activation is toggled first and reset if addTag refuses at the cap, so the
                    // view ends inactive when no chip was added.
                    tagView.setActivated(!tagView.isActivated());
                    disablePermanentMenuKey();
                    if (tagView.isActivated()) {
                        boolean isSuccess = addTag(tags.get(position).name, false, position, tags.get(position).objectId);
                        tagView.setActivated(isSuccess);
                    } else {
                        removeTag(tags.get(position).name);
                    }
                }
            });
            tagLayout.addView(tagView);
        }
    }

    @Override
    public void handleMessage(BaseActivity activity, Message msg) {
        // Only the two load results are passed on to the base handler; the save result is handled
        // here alone.
        if (msg.what == 40) {
            super.handleMessage(activity, msg);
            Task task = (Task) msg.obj;
            if (task.success) {
                selectedTags = (ArrayList<Tag>) task.result;
                loadTagList();
            }
        } else if (msg.what == 23) {
            super.handleMessage(activity, msg);
            Task task = (Task) msg.obj;
            if (task.success) {
                tags = (List<Tag>) task.result;
                showTagList();
            }
        } else if (msg.what == 41) {
            Task task = (Task) msg.obj;
            if (task.success) {
                showSuccessDialog("保存成功", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // RESULT_OK tells the caller the tags were saved before the screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            } else {
                showErrorDialog("保存失败", task.errorMessage);
            }
        }
    }

    private void saveCustomerTags(String customerTags, String customerTagsName) {
        SetCustomerTagTask task = new SetCustomerTagTask(this);
        // Code 41 routes the reply to the save branch of handleMessage, which shows success or the
        // task's error message.
        task.what = 41;
        SetCustomerTagTask.SetCustomerTagTaskParams params = new SetCustomerTagTask.SetCustomerTagTaskParams();
        params.id = customerId;
        params.tagIds = customerTags;
        params.names = customerTagsName;
        task.input = params;
        task.submit();
    }
}
