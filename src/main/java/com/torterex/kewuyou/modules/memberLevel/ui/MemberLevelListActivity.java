/*
 * Shows the member levels held by a LevelListResource and lets the user add, open or delete one.
 * The resource is attached in onCreate, its current list seeds the adapter, and a load starts half
 * a second later. After that, the resource reports progress and changes through the Listener
 * callbacks, which update the adapter, the loading animation and the options menu. A delete goes
 * through a confirm dialog and a RequestFragment request, and its success is broadcast on the
 * EventBus. EXTRA_PAGE_FROM decides whether tapping a row returns that level to the caller or
 * opens the edit screen.
 */
package com.torterex.kewuyou.modules.memberLevel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.MemberLevelDeleteEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.customer.ui.CustomerDetailActivity;
import com.torterex.kewuyou.modules.memberLevel.adapter.LevelListAdapter;
import com.torterex.kewuyou.modules.memberLevel.bean.Level;
import com.torterex.kewuyou.modules.memberLevel.bean.LevelListData;
import com.torterex.kewuyou.modules.memberLevel.cache.LevelListResource;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

import de.greenrobot.event.EventBus;

public class MemberLevelListActivity extends BaseActivity implements LevelListResource.Listener,RequestFragment.Listener {
    /**
     * These are the values for EXTRA_PAGE_FROM; a missing extra counts as PAGE_FROM_MORE.
     */
    public static final int PAGE_FROM_MORE = 0;
    public static final int PAGE_FROM_CUSTOMER_DETAIL = 1;

    private static final String KEY_PREFIX = MemberLevelListActivity.class.getName();
    public static final String EXTRA_PAGE_FROM = KEY_PREFIX + "extra_page_from";

    private static final int REQUEST_CODE_DELETE_LEVEL = 1;

    @Bind(R.id.recyclerView) EmptyViewRecyclerView mRecyclerView;
    @Bind(R.id.ballRectangleView) BallRectangleView mBallRectangleView;
    @Bind(R.id.load_state_layout) RelativeLayout mLoadStateLayout;
    @Bind(R.id.empty_view) View mEmptyView;
    @Bind(R.id.tv_empty) TextView mEmptyText;
    @Bind(R.id.btn_empty) Button mEmptyButton;

    private LevelListAdapter mLevelListAdapter;
    private LevelListResource mLevelListResource;
    private int mPageFrom = PAGE_FROM_MORE;
    /**
     * Becomes true after the first load completes and is never reset; the add menu item stays
     * hidden until then.
     */
    private boolean isLoadLevelListComplete = false;
    /**
     * Holds the delayed first load; its callbacks are cleared in onDestroy so a pending load is
     * dropped if the screen closes within the delay.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_level);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mPageFrom = intent.getIntExtra(EXTRA_PAGE_FROM, PAGE_FROM_MORE);
        mLevelListResource = LevelListResource.attachTo(this);
        mLevelListAdapter = new LevelListAdapter(mLevelListResource.get(), new ClickableSimpleAdapter.OnItemClickListener<Level, LevelListAdapter.ViewHolder>() {
            @Override
            public void onItemClick(RecyclerView parent, Level item, LevelListAdapter.ViewHolder holder) {
                // When opened from customer detail, the screen acts as a picker: the tapped level
                // goes back as the result and the screen closes. From any other source, a tap
                // opens the edit screen for that level.
                if (mPageFrom == PAGE_FROM_CUSTOMER_DETAIL) {
                    Intent intent = new Intent();
                    intent.putExtra(CustomerDetailActivity.EXTRA_LEVEL, item);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(MemberLevelListActivity.this, UpdateLevelActivity.class);
                    intent.putExtra(UpdateLevelActivity.EXTRA_LEVEL, item);
                    startActivity(intent);
                }
            }
        }, new ClickableSimpleAdapter.OnItemLongClickListener<Level, LevelListAdapter.ViewHolder>() {
            @Override
            public boolean onItemLongClick(RecyclerView parent, final Level item, LevelListAdapter.ViewHolder holder) {
                DialogUtil.showConfirmDialog(MemberLevelListActivity.this, "确定要删除等级<font color='red'>["
                        + item.getVip_name() + "]", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteLevel(item);
                    }
                });
                // Returning true marks the long press as handled; the delete request is sent only
                // if the user confirms the dialog.
                return true;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mEmptyText.setText("暂无等级");
        mEmptyButton.setText("添加等级");
        mEmptyButton.setVisibility(View.VISIBLE);
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.setAdapter(mLevelListAdapter);
        // 延时加载数据
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLevelListResource.load();
            }
        }, 500);
    }

    private void deleteLevel(Level level) {
        DialogUtil.showProgressDialog(this, "处理中...");
        ApiRequest<Object> request = ApiRequests.newDeleteLevelRequest(this, level.getId());
        // The level travels as request state, so the reply handler knows which level to announce
        // as deleted without keeping it in a field.
        DeleteLevelState state = new DeleteLevelState(level);
        RequestFragment.startRequest(REQUEST_CODE_DELETE_LEVEL, request, state, this);
    }

    @OnClick(R.id.btn_empty) public void addLevel() {
        Intent intent = new Intent(this, AddLevelActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before the resource is detached, so the delayed load() can never
        // run against a detached resource.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mLevelListResource.detach();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        // The menu is rebuilt from scratch on each call. The add item appears only after the first
        // load has finished and only when at least one level exists, since an empty list already
        // shows its own add button. supportInvalidateOptionsMenu calls are what re-run this.
        if (isLoadLevelListComplete && mLevelListAdapter != null && mLevelListAdapter.getItemCount() != 0) {
            getMenuInflater().inflate(R.menu.add, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add:
                Intent intent = new Intent(this, AddLevelActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadLevelListData(int requestCode) {
        // The loading animation is shown only when nothing is listed yet, so a reload does not
        // cover rows that are already on screen.
        if (mLevelListAdapter.getItemCount() == 0) {
            ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
        }
    }

    @Override
    public void onLoadLevelListComplete(int requestCode) {
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
        isLoadLevelListComplete = true;
        // Rebuilds the menu now that the flag is set, which may reveal the add item.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onLoadLevelListChanged(int requestCode, LevelListData newData) {
        // A null payload or a null list leaves the current rows untouched.
        if (newData != null && newData.getList() != null) {
            mLevelListAdapter.replace(newData.getList());
        }
    }

    @Override
    public void onLoadLevelListError(int requestCode, VolleyError error) {
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }

    @Override
    public void onLevelChanged(int requestCode, int position, Level newLevel) {
        mLevelListAdapter.set(position, newLevel);
    }

    @Override
    public void onLevelRemoved(int requestCode, int position) {
        mLevelListAdapter.remove(position);
        // When the last row goes, the empty view replaces the list and the menu is rebuilt, which
        // hides the add item.
        if (mLevelListAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onLevelAdded(int requestCode, Level addLevel) {
        if (mLevelListAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        mLevelListAdapter.add(addLevel);
        // The count reaches 1 only when going from an empty list, so the menu is rebuilt once to
        // reveal the add item, provided loading has completed.
        if (mLevelListAdapter.getItemCount() == 1) {
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_DELETE_LEVEL:
                onDeleteLevelResponse(successful, result, error, (DeleteLevelState)requestState);
                break;
        }
    }

    private void onDeleteLevelResponse(boolean successful, Object result, VolleyError error, DeleteLevelState state) {
        if (successful) {
            // The adapter is not touched here; in this class a row disappears only through
            // onLevelRemoved.
            EventBus.getDefault().post(new MemberLevelDeleteEvent(state.level));
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
        DialogUtil.dismissProgressDialog();
    }

    /**
     * Request state for a delete, holding the level being deleted from the start of the request to
     * its reply.
     */
    private static class DeleteLevelState {
        public Level level;

        public DeleteLevelState(Level level) {
            this.level = level;
        }
    }
}
