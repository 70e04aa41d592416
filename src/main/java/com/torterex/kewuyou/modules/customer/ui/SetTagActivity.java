/*
 * Lets the user pick the set of tags bound to one customer, starting from the tags passed in the
 * intent. The full tag list is loaded through TagListResource after a short delay and filtered. It
 * then fills mTagLayout with every available tag, while mAddTagLayout mirrors the selection list
 * mAddTags index for index. Tags can be chosen from the list or typed in, and typed ones carry id
 * "-1". Save is enabled when the selected ids differ from the original ones. It sends known ids
 * and new tag names, then posts CustomerTagUpdateEvent and finishes on success.
 */
package com.torterex.kewuyou.modules.customer.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.CustomerTagUpdateEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.customer.bean.CusBindTagResult;
import com.torterex.kewuyou.modules.tag.bean.Tag;
import com.torterex.kewuyou.modules.tag.bean.TagListData;
import com.torterex.kewuyou.modules.tag.cache.TagListResource;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.flowLayout.FlowLayout;
import com.torterex.kewuyou.widget.flowLayout.TagItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SetTagActivity extends BaseActivity implements TagListResource.Listener, RequestFragment.Listener {

    /**
     * Prefixing with the class name keeps the extra keys from clashing with other screens' extras.
     */
    private static final String KEY_PREFIX = SetTagActivity.class.getName();
    /**
     * doAddText refuses a new tag once mAddTags reaches this count, and hides the input box when
     * an add reaches it.
     */
    private static final int MAX_TAG_COUNT = Integer.MAX_VALUE;

    /**
     * Used to route the save response in onVolleyResponse.
     */
    private static final int REQUEST_CODE_SET_TAG = 0;

    /**
     * Must hold a parcelable ArrayList of Tag, because mCurrentTags is read without a null check
     * in initLayout and onPrepareOptionsMenu.
     */
    public static final String EXTRA_TAGS = KEY_PREFIX + "extra_tags";
    public static final String EXTRA_CUSTOMER_ID = KEY_PREFIX + "extra_customer_id";

    @Bind(R.id.add_tag_edit)
    EditText mAddTagEdit;
    @Bind(R.id.add_tag_layout)
    FlowLayout mAddTagLayout;
    @Bind(R.id.tag_layout)
    FlowLayout mTagLayout;
    private TagListResource mTagListResource;

    /**
     * The tags bound before editing; their ids are the baseline for currentTagsIfChanged.
     */
    private ArrayList<Tag> mCurrentTags;
    private String mCustomerId;

    /**
     * Position i here is also child i of mTagLayout, which is why TagItem.idx can address the list
     * view.
     */
    private List<Tag> mAllTags = new ArrayList<>();//所有标签

    //选中要添加的标签
    private ArrayList<TagItem> mAddTags = new ArrayList<>();
    /**
     * Posts the delayed tag load; its pending callbacks are dropped in onDestroy.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_tag);
        // Binding must come before the listener setup below, which uses mAddTagEdit.
        ButterKnife.bind(this);

        mTagListResource = TagListResource.attachTo(this);

        mCurrentTags = getIntent().getParcelableArrayListExtra(EXTRA_TAGS);
        mCustomerId = getIntent().getStringExtra(EXTRA_CUSTOMER_ID);

        //手动输入标签并回车全是新标签
        mAddTagEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is handled. Text matching an already selected tag is
                // ignored but the box is still cleared. A typed " vip " becomes a custom tag "vip"
                // with idx -1 and id "-1".
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String text = mAddTagEdit.getEditableText().toString().trim();
                    if (text.length() > 0) {
                        if (idxTextTag(text) < 0)
                            doAddText(text, true, -1, "-1");
                        mAddTagEdit.setText("");
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // The load runs 500 ms later; onDestroy removes it if the screen closes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTagListResource.load();
            }
        }, 500);
    }

    /**
     * 查找标签是否存在
     *
     * @param text 查找的标签值
     * @return 返回标签的位置，没有找到返回-1
     */
    protected int idxTextTag(String text) {
        // Exact, case-sensitive match on tag text; the first hit's index is returned.
        int tagCnt = mAddTags.size();
        for (int i = 0; i < tagCnt; i++) {
            TagItem item = mAddTags.get(i);
            if (text.equals(item.tagText))
                return i;
        }
        return -1;
    }

    /**
     * 添加标签文本
     *
     * @param text     标签的文本值
     * @param custom   手动添加的标签
     * @param idx      所选标签本地数据中的位置索引
     * @param fromId   所选标签在服务器数据中的id， -1表示标签还未获得id
     * @return 是否已经加入
     */
    private boolean doAddText(final String text, boolean custom, final int idx, String fromId) {
        // If the text is already selected, for example typed first and later tapped in the list,
        // the existing item is reused. It is marked as a list tag with the new idx so deletion
        // will deactivate the list view. No second view is added and the result stays true.
        int tempIdx = idxTextTag(text);
        boolean result = true;
        if (tempIdx >= 0) {
            TagItem item = mAddTags.get(tempIdx);
            item.tagCustomEdit = false; //不再需要手动输入而添加的标签
            item.idx = idx;
        } else {
            int tagCnt = mAddTags.size();
            if (tagCnt == MAX_TAG_COUNT) {
                Toast.makeText(this, "最多选择" + MAX_TAG_COUNT + "个标签", Toast.LENGTH_SHORT).show();
                result = false;
            } else {
                TagItem item = new TagItem();
                item.tagText = text;
                item.tagCustomEdit = custom;
                item.idx = idx;
                item.id = fromId;

                mAddTags.add(item);

                // The view is inflated without attaching and then inserted at tagCnt. Its position
                // in mAddTagLayout therefore equals the item's index in mAddTags, which doDelText
                // relies on.
                final TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.addtag_text, mAddTagLayout, false);
                item.mView = view;
                view.setText(text);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // First tap clears the marks on all selected tags, then appends "x" and
                        // activates this one; a second tap on the marked tag removes it.
                        if (view.isActivated()) {
                            doDelText(text); //已经点中字符串，则删除字符串
                            supportInvalidateOptionsMenu(); //更新Menu
                        } else {
                            doResetAddTagsStatus(); //取消所有标签子的状态
                            view.setText(view.getText() + "x"); //添加删除标记
                            view.setActivated(true); //设置标签字为激活状态
                        }
                    }
                });
                mAddTagLayout.addView(view, tagCnt);
                //加入后标签页为最大标签页，不可添加
                if (++tagCnt == MAX_TAG_COUNT) {
                    //标签添加完不再显示输入栏
                    mAddTagEdit.setVisibility(View.GONE);
                }
                // Rebuilds the menu so the Save item's enabled state tracks the new selection.
                supportInvalidateOptionsMenu();
            }
        }
        return result;
    }

    /**
     * 删除所依中标签的字符串
     *
     * @param string 要删除的字符串
     */
    protected void doDelText(String string) {
        int tagCnt = mAddTags.size();
        mAddTagEdit.setVisibility(View.VISIBLE); //删除标签后肯定是要再添加，因此显示文本框
        TagItem item;
        for (int i = 0; i < tagCnt; i++) {
            item = mAddTags.get(i);
            if (string.equals(item.tagText)) {
                // The same index works for both the view and the list because doAddText keeps them
                // aligned.
                mAddTagLayout.removeViewAt(i);
                mAddTags.remove(i);
                // Typed tags have idx -1 and no list view to reset, so only list-picked tags
                // deactivate the matching child of mTagLayout.
                if (!item.tagCustomEdit)
                    mTagLayout.getChildAt(item.idx).setActivated(false); //去除激活状纯所有标签中对应的字符串
                break;
            }
        }
    }

    /**
     * 去除所有被选中的字符串
     */
    protected void doResetAddTagsStatus() {
        int cnt = mAddTags.size();
        TagItem item;
        for (int i = 0; i < cnt; i++) {
            item = mAddTags.get(i);
            // Restoring the plain text drops the "x" that a first tap appended.
            item.mView.setActivated(false);
            item.mView.setText(item.tagText); //将已选中标签上的x删除
        }
    }

    private void initLayout() {
        // Runs on every tag-list change and rebuilds all list views. Selected items are kept, and
        // doAddText's text lookup stops them being duplicated.
        mTagLayout.removeAllViews();
        for (int i = 0; i < mAllTags.size(); i++) {
            final int pos = i;
            final TextView text = (TextView) LayoutInflater.from(this).inflate(R.layout.tag_text, mTagLayout, false);

            // Preselects a list tag when its id matches an original tag. The view is activated
            // only if doAddText accepted it.
            for (int j = 0; j < mCurrentTags.size(); j++) {
                if (mAllTags.get(i).getId().equals(mCurrentTags.get(j).getId())) {
                    boolean bResult = this.doAddText(mAllTags.get(pos).getTag_name(), false, pos, mCurrentTags.get(j).getId());
                    text.setActivated(bResult);
                }
            }
            text.setText(mAllTags.get(i).getTag_name());
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is flipped before acting: becoming active adds the tag (and
                    // reverts if refused), becoming inactive removes it.
                    text.setActivated(!text.isActivated()); //设置标签字的激活状态，下次点击时取反
                    doResetAddTagsStatus();
                    if (text.isActivated()) {
                        boolean bResult = SetTagActivity.this.doAddText(mAllTags.get(pos).getTag_name(), false, pos, mAllTags.get(pos).getId());
                        text.setActivated(bResult);
                    } else {
                        doDelText(mAllTags.get(pos).getTag_name());
                        supportInvalidateOptionsMenu();
                    }
                }
            });
            mTagLayout.addView(text);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch on each invalidate, so Save's enabled flag is always
        // recomputed from the current selection.
        menu.clear();
        getMenuInflater().inflate(R.menu.save, menu);
        MenuItem item = menu.findItem(R.id.save);
        boolean enabled = currentTagsIfChanged();
        item.setEnabled(enabled);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                setTag();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setTag() {
        DialogUtil.showProgressDialog(this, "保存中...");
        // Known tags go as a comma-separated id string and new typed tags as a comma-separated
        // name string.
        ApiRequest<CusBindTagResult> request = ApiRequests.newCustomerBindTagRequest(this, mCustomerId, getSelectedTagIds(), getSelectedTagNames());
        RequestFragment.startRequest(REQUEST_CODE_SET_TAG, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_SET_TAG:
                onSetTagResponse(successful, (CusBindTagResult) result, error);
                break;
        }
    }

    private void onSetTagResponse(boolean successful, CusBindTagResult result, VolleyError error) {
        DialogUtil.dismissProgressDialog();
        if (successful) {
            // The event carries the tag list returned by the server; the screen then closes.
            EventBus.getDefault().post(new CustomerTagUpdateEvent(result.getTaglist()));
            finish();
        } else {
            // On failure the progress dialog is already gone, and the screen stays open so the
            // user can retry.
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    /**
     * Builds Tag objects from the selection in display order, copying id and text. Typed tags keep
     * id "-1".
     */
    private List<Tag> constructTagList() {
        List<Tag> tags = new ArrayList<>();
        for (TagItem tagItem : mAddTags) {
            Tag tag = new Tag();
            tag.setId(tagItem.id);
            tag.setTag_name(tagItem.tagText);
            tags.add(tag);
        }

        return tags;
    }

    /**
     * 获取已选择的标签id（tagid）
     */
    private String getSelectedTagIds() {
        // Skips items whose id is "-1". The trailing comma is trimmed when anything was added, so
        // ids "3", "-1", "7" give "3,7" and no known ids give "".
        String tagids = "";
        String id;
        int count = mAddTags.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                id = mAddTags.get(i).id;
                if (!"-1".equals(id)) {
                    tagids += id + ",";
                }
            }
            if (tagids.length() > 1) {
                tagids = tagids.substring(0, tagids.length() - 1);
            }
        }
        return tagids;
    }

    /**
     * 获取已选择的标签名（tagname）
     */
    private String getSelectedTagNames() {
        // Mirror of getSelectedTagIds that collects names of items whose id is "-1". Typed "vip"
        // and "new" give "vip,new".
        String tagNames = "";
        String text;
        int count = mAddTags.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                text = mAddTags.get(i).tagText;
                if ("-1".equals(mAddTags.get(i).id)) {
                    tagNames += text + ",";
                }
            }
            if (tagNames.length() > 1) {
                tagNames = tagNames.substring(0, tagNames.length() - 1);
            }
        }
        return tagNames;
    }

    /**
     * Different sizes count as changed. Equal sizes compare sorted id arrays, so original [5,2]
     * against selected [2,5] is unchanged and Save stays disabled.
     */
    private boolean currentTagsIfChanged() {
        boolean changed = true;

        if (mCurrentTags.size() == mAddTags.size()) {
            String[] oldTags = new String[mCurrentTags.size()];
            for (int i = 0; i < mCurrentTags.size(); i++) {
                oldTags[i] = mCurrentTags.get(i).getId();
            }

            String[] newTags = new String[mAddTags.size()];
            for (int j = 0; j < mAddTags.size(); j++) {
                newTags[j] = mAddTags.get(j).id;
            }

            Arrays.sort(oldTags);
            Arrays.sort(newTags);

            changed = !Arrays.equals(newTags, oldTags);
        }

        return changed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed load so it cannot run against a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mTagListResource.detach();
    }

    @Override
    public void onLoadTagListData(int requestCode) {
    }

    @Override
    public void onLoadTagListComplete(int requestCode) {
    }

    @Override
    public void onLoadTagListChanged(int requestCode, TagListData newData) {
        // The list is replaced rather than merged, so positions match the views rebuilt by
        // initLayout.
        mAllTags.clear();
        mAllTags.addAll(getFilterTagList(newData.getTaglist()));
        SetTagActivity.this.initLayout();
    }

    @Override
    public void onLoadTagListError(int requestCode, VolleyError error) {
    }

    @Override
    public void onTagChanged(int requestCode, int position, Tag newTag) {
    }

    @Override
    public void onTagListRemoved(int requestCode, int position) {
    }

    @Override
    public void onTagListAdded(int requestCode, Tag addTag) {
    }

    //获取过滤后的标签列表
    private List<Tag> getFilterTagList(List<Tag> tags) {
        List<Tag> list = new ArrayList<>();
        // Keeps the input order, dropping tags of type "system" and the tag named "未分组".
        for (Tag tag : tags) {
            //过滤系统分组和未分组标签
            if (!"system".equals(tag.getType()) && !"未分组".equals(tag.getTag_name())) {
                list.add(tag);
            }
        }
        return list;
    }
}
