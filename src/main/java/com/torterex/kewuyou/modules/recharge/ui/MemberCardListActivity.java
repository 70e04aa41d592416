/*
 * Shows the user's member cards in a two-column grid and lets the user add or delete cards. The
 * card data lives in MemberCardListResource, which is attached in onCreate and loaded half a
 * second later. Its listener callbacks drive the loading indicator, error toasts and adapter
 * updates. A long press opens a delete dialog, and choosing the option sends a delete request
 * through RequestFragment; onVolleyResponse routes the result back by request code. The options
 * menu and the empty-state button open the add, recharge-record and usage-intro screens.
 */
package com.torterex.kewuyou.modules.recharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.MemberCardDeleteEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.common.WebViewActivity;
import com.torterex.kewuyou.modules.recharge.adapter.MemberCardAdapter;
import com.torterex.kewuyou.modules.recharge.bean.MemberCard;
import com.torterex.kewuyou.modules.recharge.bean.MemberCardListData;
import com.torterex.kewuyou.modules.recharge.cache.MemberCardListResource;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.SpaceItemDecoration;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

import de.greenrobot.event.EventBus;

/**
 * 开卡、卡列表
 */
public class MemberCardListActivity extends BaseActivity implements MemberCardListResource.Listener, RequestFragment.Listener {
    /**
     * Request code that onVolleyResponse matches to recognise the delete-card result.
     */
    private static final int REQUEST_CODE_DELETE_MEMBER_CARD = 3;

    @Bind(R.id.recyclerView)
    EmptyViewRecyclerView mRecyclerView;
    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;
    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;
    @Bind(R.id.empty_view)
    View mEmptyView;
    @Bind(R.id.tv_empty)
    TextView mEmptyText;
    @Bind(R.id.btn_empty)
    Button mEmptyButton;

    private MemberCardAdapter mMemberCardAdapter;
    private MemberCardListResource mMemberCardListResource;
    /**
     * Runs the delayed first load; its pending callbacks are cleared in onDestroy.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_card_list);
        // Binding must happen right after setContentView, because every statement below uses the
        // bound views.
        ButterKnife.bind(this);

        mMemberCardListResource = MemberCardListResource.attachTo(this);
        // The adapter starts from the resource's current list, so cached cards can appear before
        // the delayed load runs.
        mMemberCardAdapter = new MemberCardAdapter(mMemberCardListResource.get(),
                new ClickableSimpleAdapter.OnItemClickListener<MemberCard, MemberCardAdapter.ViewHolder>() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, MemberCard item, MemberCardAdapter.ViewHolder viewHolder) {

                    }
                },
                new ClickableSimpleAdapter.OnItemLongClickListener<MemberCard, MemberCardAdapter.ViewHolder>() {
                    @Override
                    public boolean onItemLongClick(RecyclerView recyclerView, final MemberCard item, MemberCardAdapter.ViewHolder viewHolder) {
                        DialogUtil.showOperateDialog(MemberCardListActivity.this,
                                new String[]{"删除会员卡"},
                                new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                        DialogUtil.showProgressDialog(MemberCardListActivity.this, "处理中...");
                                        ApiRequest<Object> apiRequest = ApiRequests.newDeleteMemberCardRequest(MemberCardListActivity.this, item.getId());
                                        DeleteCardState state = new DeleteCardState(item);
                                        RequestFragment.startRequest(REQUEST_CODE_DELETE_MEMBER_CARD, apiRequest, state, MemberCardListActivity.this);
                                    }
                                });
                        return true;
                    }
                });
        // Attach to the recycler view.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(15));
        mEmptyText.setText("暂无会员卡");
        mEmptyButton.setText("添加会员卡");
        mEmptyButton.setVisibility(View.VISIBLE);
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.setAdapter(mMemberCardAdapter);

        // The first load runs 500 ms after onCreate rather than inline. If the activity is
        // destroyed first, onDestroy removes this runnable so load is not called on a finished
        // screen.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMemberCardListResource.load();
            }
        }, 500);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean succeeded, Object data, VolleyError error, Object state) {
        // Only the delete request is handled, and other codes are ignored. The cast holds because
        // the delete path passes a DeleteCardState as its state.
        switch (requestCode) {
            case REQUEST_CODE_DELETE_MEMBER_CARD:
                onDeleteMemberCardResponse(succeeded, data, error, (DeleteCardState) state);
                break;
        }
    }

    private void onDeleteMemberCardResponse(boolean succeeded, Object data, VolleyError error, DeleteCardState state) {
        // On success no row is removed here; the deleted card is posted as a MemberCardDeleteEvent
        // for subscribers. On failure, ApiError turns the VolleyError into a message. In both
        // cases the progress dialog shown at selection is dismissed.
        if (succeeded) {
            EventBus.getDefault().post(new MemberCardDeleteEvent(state.memberCard));
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
        DialogUtil.dismissProgressDialog();
    }
    @OnClick(R.id.btn_empty)
    void addMemberCardClick(){
        Intent intent=new Intent(this, AddMemberCardActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending callback and message on this handler, including the
        // delayed load.
        mHandler.removeCallbacksAndMessages(null);
        // Nulls the bound fields so the views are not held after destroy.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.memer_card, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case opens another screen, and unmatched ids do nothing. Every path returns the
        // base class's result.
        switch(item.getItemId()){
            case R.id.use_intro:
                Intent introIntent=new Intent(this, WebViewActivity.class);
                introIntent.putExtra(WebViewActivity.EXTRA_URL,"http://www.shop.example/Pub/rechargeInfo");
                startActivity(introIntent);
                break;
            case R.id.add_member_card:
                Intent intent=new Intent(this,AddMemberCardActivity.class);
                startActivity(intent);
                break;
            case R.id.recharge_record:
                Intent recordIntent=new Intent(this,RechargeRecordActivity.class);
                startActivity(recordIntent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadMemberCardListData(int requestCode) {
        // The loading indicator appears only when the grid is empty, so a reload over cards
        // already shown leaves them visible without an overlay.
        if (mMemberCardAdapter.getItemCount() == 0) {
            ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
        }
    }

    @Override
    public void onLoadMemberCardListComplete(int requestCode) {
        // The indicator is hidden unconditionally, which also covers the case where it was never
        // shown.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
    }

    @Override
    public void onLoadMemberCardListChanged(int requestCode, MemberCardListData newData) {
        // A null response or a null list leaves the current cards in place instead of clearing
        // them.
        if (newData != null && newData.getList() != null) {
            mMemberCardAdapter.replace(newData.getList());
        }
    }

    @Override
    public void onLoadMemberCardListError(int requestCode, VolleyError error) {
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }

    @Override
    public void onMemberCardChanged(int requestCode, int position, MemberCard newCard) {
        mMemberCardAdapter.set(position, newCard);
    }

    @Override
    public void onMemberCardRemoved(int requestCode, int position) {
        // When the last card goes, the grid is swapped for the empty view by hand. Example: with
        // one card, removing position 0 brings the count to 0, so the empty view is shown and the
        // list is hidden.
        mMemberCardAdapter.remove(position);
        if (mMemberCardAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMemberCardAdded(int requestCode, MemberCard addedCard) {
        // The count is checked before add so that the empty-to-list swap happens exactly when the
        // first card arrives, reversing what onMemberCardRemoved did.
        if (mMemberCardAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        mMemberCardAdapter.add(addedCard);
    }


    /**
     * Request state that carries the card being deleted from the long-press handler to
     * onDeleteMemberCardResponse.
     */
    private static class DeleteCardState {
        public MemberCard memberCard;

        public DeleteCardState(MemberCard memberCard) {
            this.memberCard = memberCard;
        }
    }
}
