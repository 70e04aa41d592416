/*
 * Lets the user check several groups in a paged, sticky-header list and send to all of them in one
 * request, together with the id and type passed in the launching Intent. GroupSendListResource
 * loads the pages and reports them through the Listener callbacks, which feed the same groups into
 * the main adapter and the search adapter. Typing in the search box filters the search adapter and
 * swaps which RecyclerView is visible, and checks made in search are mirrored into the main
 * adapter. Only the main adapter's checked items form the request; the confirm menu item starts it
 * and RequestFragment returns the reply to onVolleyResponse.
 */
package com.torterex.kewuyou.modules.common;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.adapter.GroupSeachAdapter;
import com.torterex.kewuyou.modules.common.adapter.GroupSendAdapter;
import com.torterex.kewuyou.modules.common.bean.GroupSendListData;
import com.torterex.kewuyou.modules.common.cache.GroupSendListResource;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.LoadMoreAdapter;
import com.torterex.kewuyou.widget.OnVerticalScrollListener;
import com.torterex.kewuyou.widget.multiChoiceRecyclerView.MultiChoiceAdapterHelperBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GroupSendActivity extends BaseActivity
        implements GroupSendListResource.Listener, TextWatcher, RequestFragment.Listener {

    /**
     * onVolleyResponse uses this code to tell the group-send reply apart from any other request
     * started through RequestFragment.
     */
    private static final int REQUEST_CODE_GROUP_SEND = 0;

    private static final String KEY_PREFIX = GroupSendActivity.class.getName();
    public static final String EXTRA_TITLE = KEY_PREFIX + "extra_title";
    public static final String EXTRA_TYPE = KEY_PREFIX + "extra_type";
    public static final String EXTRA_ID = KEY_PREFIX + "extra_id";

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.searchRecyclerView)
    RecyclerView mSearchRecyclerView;

    @Bind(R.id.edit_search)
    EditText mSearchEditText;

    private GroupSeachAdapter mGroupSeachAdapter;
    private GroupSendAdapter mGroupSendAdapter;

    private LoadMoreAdapter mAdapter;
    private GroupSendListResource mGroupSendListResource;
    private String type;
    private String id;
    /**
     * Groups that were checked in the search list at the last check change; the search listener
     * compares against it to find groups to uncheck in the main list.
     */
    private List<GroupSendListData.ListBean> mSearchCheckedGroups = new ArrayList<>();
    private final Handler mHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_send);
        ButterKnife.bind(this);
        // The resource must be attached before any load call, and its results come back through
        // this activity's Listener methods.
        mGroupSendListResource = GroupSendListResource.attachTo(this);

        String title = getIntent().getStringExtra(EXTRA_TITLE);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }

        id = getIntent().getStringExtra(EXTRA_ID);
        type = getIntent().getStringExtra(EXTRA_TYPE);

        mSearchEditText.addTextChangedListener(this);

        mGroupSendAdapter = new GroupSendAdapter(savedInstanceState);
        mGroupSendAdapter.setChoiceMode(MultiChoiceAdapterHelperBase.CHOICE_MODE_MULTIPLE);
        // Each check change in the main list rebuilds the menu, so the confirm title follows the
        // current count.
        mGroupSendAdapter.setCheckChangeListener(new MultiChoiceAdapterHelperBase.OnCheckChangeListener() {
            @Override
            public void onCheckChanged() {
                supportInvalidateOptionsMenu();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mAdapter = new LoadMoreAdapter(R.layout.load_more_card_item, mGroupSendAdapter);
        mRecyclerView.setAdapter(mAdapter);
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mGroupSendAdapter);
        mRecyclerView.addItemDecoration(headersDecor);
        // The sticky-header decoration caches its headers, so they are invalidated whenever the
        // group adapter reports a full change.
        mGroupSendAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        // Reaching the bottom requests the next page; load(true) marks it as a load-more for the
        // callbacks.
        mRecyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                mGroupSendListResource.load(true);
            }
        });

        // 对多选模式的adapter进行特殊处理（searchAdapter点击后，相对应mGroupSendAdapter展示在选中的状态
        initSearchRecyclerView(savedInstanceState);

        // The first page is requested 500 ms after creation with load(false), which the callbacks
        // treat as a fresh load rather than a load-more.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGroupSendListResource.load(false);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending first load before the resource is detached, so it cannot run against a
        // detached resource.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);

        mGroupSendListResource.detach();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and re-inflated on every invalidate, so the confirm item starts from
        // its menu-resource state each time. It is retitled and enabled only while at least one
        // group is checked; for example, three checked groups give the confirm title with "(3)".
        menu.clear();
        getMenuInflater().inflate(R.menu.confirm, menu);
        MenuItem item = menu.findItem(R.id.confirm);
        if (mGroupSendAdapter.getCheckedItemCount() > 0) {
            item.setTitle("确定(" + mGroupSendAdapter.getCheckedItemCount() + ")");
            item.setEnabled(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.confirm:
                groupSend();
                break;

            default:
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The footer progress shows only for a load-more while the list already has items. A first
     * load (loadMore false) never shows it, and neither does loadMore true with 0 items.
     */
    private void setRefreshing(boolean refreshing, boolean loadMore) {
        mAdapter.setProgressVisible(refreshing && mGroupSendAdapter.getItemCount() > 0 && loadMore);
    }

    @Override
    public void onLoadGroupList(int requestCode, boolean loadMore) {
        setRefreshing(true, loadMore);
    }

    @Override
    public void onLoadGroupListComplete(int requestCode, boolean loadMore) {
        setRefreshing(false, loadMore);
    }

    @Override
    public void onGroupListAppended(int requestCode, List<GroupSendListData.ListBean> appendedGroupList) {
        // Both adapters get the same groups, so search filters over every page loaded so far.
        // Pages loaded by scrolling the search list also appear in the main list.
        mGroupSendAdapter.addAll(appendedGroupList);
        mGroupSeachAdapter.addAll(appendedGroupList);
    }

    @Override
    public void onGroupListChanged(int requestCode, List<GroupSendListData.ListBean> newGroupList) {
        mGroupSendAdapter.replace(newGroupList);
        mGroupSeachAdapter.replace(newGroupList);
    }

    @Override
    public void onGroupListError(int requestCode, boolean loadMore, VolleyError error) {
        // Load errors appear as a toast with the API error text; the lists are not touched here.
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The filter runs on every keystroke with the raw text. Only the trimmed text decides
        // which list is visible, so a query of spaces shows the main list while the filter still
        // receives the spaces.
        mGroupSeachAdapter.getFilter().filter(s);
        boolean isNull = TextUtils.isEmpty(s.toString().trim());
        mRecyclerView.setVisibility(isNull ? View.VISIBLE : View.GONE);
        mSearchRecyclerView.setVisibility(isNull ? View.GONE : View.VISIBLE);

        // mSearchCheckedGroups is cleared before uncheckAllItems. Any check-change callback that
        // follows therefore has no earlier search picks to uncheck in the main list, and groups
        // chosen through search stay checked there.
        if (isNull){
            // 清空，取消searchAdapter所有多选
            mSearchCheckedGroups.clear();
            mGroupSeachAdapter.uncheckAllItems();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void initSearchRecyclerView(Bundle savedInstanceState) {
        mGroupSeachAdapter = new GroupSeachAdapter(savedInstanceState);
        mGroupSeachAdapter.setChoiceMode(MultiChoiceAdapterHelperBase.CHOICE_MODE_MULTIPLE);

        mGroupSeachAdapter.setCheckChangeListener(new MultiChoiceAdapterHelperBase.OnCheckChangeListener() {
            @Override
            public void onCheckChanged() {
                // Mirrors search selections by diffing. Groups checked before but not now are
                // unchecked in the main list, then every group checked now is checked there. For
                // example, previous {A, B} and current {B, C} unchecks A and checks B and C.
                // Groups are matched through contains and indexOf, so by the beans' equals.
                List<GroupSendListData.ListBean> checkedGroups = new ArrayList<>();
                for (int position : mGroupSeachAdapter.getCheckedItems()) {
                    checkedGroups.add(mGroupSeachAdapter.getItem(position));
                }
                for (GroupSendListData.ListBean group : mSearchCheckedGroups) {
                    if (!checkedGroups.contains(group)) {
                        mGroupSendAdapter.setItemChecked(mGroupSendAdapter.getList().indexOf(group), false);
                    }
                }
                mSearchCheckedGroups = checkedGroups;
                if (mGroupSeachAdapter.getCheckedItemCount() > 0) {
                    Set<Integer> positions = mGroupSeachAdapter.getCheckedItems();
                    for (int position : positions) {
                        GroupSendListData.ListBean group = mGroupSeachAdapter.getItem(position);
                        mGroupSendAdapter.setItemChecked(mGroupSendAdapter.getList().indexOf(group), true);
                    }
                }
            }
        });

        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSearchRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mSearchRecyclerView.setAdapter(mGroupSeachAdapter);

        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mGroupSeachAdapter);
        mSearchRecyclerView.addItemDecoration(headersDecor);
        mGroupSeachAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        // Scrolling the filtered list to its bottom also loads the next page, which reaches both
        // adapters through onGroupListAppended.
        mSearchRecyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                mGroupSendListResource.load(true);
            }
        });
    }

    private void groupSend(){
        // onGroupSendResponse dismisses this progress dialog whether the send succeeds or fails.
        DialogUtil.showProgressDialog(this, "请稍候...");
        // Sends the id and type from the launching Intent with the comma-joined ids of the groups
        // checked in the main list.
        ApiRequest<Object> request = ApiRequests.newGroupSendRequest(this, id , generateGroupIds(), type);

        RequestFragment.startRequest(REQUEST_CODE_GROUP_SEND, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_GROUP_SEND:
                onGroupSendResponse(successful, result, error);
                break;
            default:
        }
    }

    private void onGroupSendResponse(boolean successful, Object result, VolleyError error){
        // On success a message dialog appears whose button finishes the activity. On failure a
        // toast appears and the selection is left as it was, so the user can try again.
        DialogUtil.dismissProgressDialog();
        if (successful){
            DialogUtil.showMessageDialog(this, "发放成功", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    finish();
                }
            });
        }else{
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    /**
     * Joins the ids of the checked main-list positions with commas, in the set's iteration order,
     * then trims the trailing comma. For example, ids 3 and 7 build "3,7," and return "3,7". With
     * nothing checked the string stays empty.
     */
    private String generateGroupIds() {
        String groupIds = "";
        Set<Integer> checkPositions = mGroupSendAdapter.getCheckedItems();
        if (checkPositions.size() > 0) {
            for (int checkPosition : checkPositions) {
                GroupSendListData.ListBean group = mGroupSendAdapter.getItem(checkPosition);
                groupIds += group.getId() + ",";
            }
            if (',' == groupIds.charAt(groupIds.length() - 1)) {
                groupIds = groupIds.substring(0, groupIds.length() - 1);
            }
        }
        return groupIds;
    }
}
