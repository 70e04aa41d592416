/*
 * Shows the user's bank cards with an empty placeholder, unbinds a card on long press, and opens
 * AddBankCardActivity from the menu or the empty button. A BankCardListResource attached in
 * onCreate supplies the rows and is loaded after a 500 ms delay. Its listener callbacks replace,
 * add or remove adapter rows and refresh the menu. A delete goes through RequestFragment with a
 * DeleteBankCardState carrying the card, so the response can post a BankCardDeleteEvent and clear
 * a matching cached withdraw way. On success this class does not remove the row itself; rows leave
 * only through onBankCardListRemoved.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.KwyApplication;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.BankCardDeleteEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.withdraw.adapter.BankCardListAdapter;
import com.torterex.kewuyou.modules.withdraw.bean.BankCard;
import com.torterex.kewuyou.modules.withdraw.bean.BankCardListData;
import com.torterex.kewuyou.modules.withdraw.bean.WithdrawData;
import com.torterex.kewuyou.modules.withdraw.cache.BankCardListResource;
import com.torterex.kewuyou.modules.withdraw.cache.MyWithdrawWayCache;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.TopBottomSpaceItemDecoration;

import de.greenrobot.event.EventBus;

/**
 * Description: 银行卡列表
 *
 */
public class BankCardListActivity extends BaseActivity implements BankCardListResource.Listener, RequestFragment.Listener {

    /**
     * Tags the delete request so onVolleyResponse can route its reply; the switch there handles
     * only this code and ignores any other.
     */
    private static final int REQUEST_CODE_DELETE_BANK_CARD = 0;

    @Bind(R.id.recyclerView)
    EmptyViewRecyclerView mRecyclerView;
    @Bind(R.id.empty_view)
    View mEmptyView;
    @Bind(R.id.tv_empty)
    TextView mEmptyText;
    @Bind(R.id.btn_empty)
    Button mEmptyButton;

    private BankCardListAdapter mBankCardListAdapter;
    private BankCardListResource mBankCardListResource;
    private final Handler mHandler = new Handler();
    /**
     * Set true once by onLoadBankCardListComplete and never reset; until then the add menu item
     * stays hidden even if rows exist.
     */
    private boolean isLoadBankCardListComplete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_list);
        ButterKnife.bind(this);
        // Registers this activity as the resource's listener; the matching detach is in onDestroy.
        mBankCardListResource = BankCardListResource.attachTo(this);
        // The adapter starts from the resource's current list, so rows the resource already holds
        // can show before the delayed load runs.
        mBankCardListAdapter = new BankCardListAdapter(mBankCardListResource.get(),
                new ClickableSimpleAdapter.OnItemClickListener<BankCard, BankCardListAdapter.ViewHolder>() {
                    // Plain taps on a card do nothing; only a long press acts.
                    @Override
                    public void onItemClick(RecyclerView parent, BankCard item, BankCardListAdapter.ViewHolder holder) {

                    }
                },
                new ClickableSimpleAdapter.OnItemLongClickListener<BankCard, BankCardListAdapter.ViewHolder>() {
                    @Override
                    public boolean onItemLongClick(RecyclerView parent, final BankCard item, BankCardListAdapter.ViewHolder holder) {
                        // The dialog has a single option, so any selection deletes the
                        // long-pressed card; returning true consumes the long click.
                        DialogUtil.showOperateDialog(BankCardListActivity.this, new String[]{"解绑该银行卡"},
                                new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                        deleteBandCard(item);
                                    }
                                });
                        return true;
                    }
                });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new TopBottomSpaceItemDecoration(16));

        // 设置空View
        mEmptyText.setText("暂无银行卡");
        mEmptyButton.setText("添加银行卡");
        mEmptyButton.setVisibility(View.VISIBLE);

        // The recycler view is handed the placeholder so it can switch between the two. The remove
        // and add callbacks below also set both visibilities directly.
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.setAdapter(mBankCardListAdapter);

        // Loading is deferred by 500 ms. onDestroy removes this pending runnable, so load is never
        // called on a detached resource.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBankCardListResource.load();
            }
        }, 500);
    }

    /**
     * The response result is not read, so the card is kept in the request state; that is how the
     * response handler knows which card was removed.
     */
    private void deleteBandCard(BankCard deleteBankCard) {
        ApiRequest<Object> request = ApiRequests.newDeleteBankCardRequest(this,
                deleteBankCard.getId());
        DeleteBankCardState state = new DeleteBankCardState(deleteBankCard);
        RequestFragment.startRequest(REQUEST_CODE_DELETE_BANK_CARD, request, state, this);
    }

    @OnClick(R.id.btn_empty)
    public void addBankCard() {
        Intent intent = new Intent(this, AddBankCardActivity.class);
        startActivity(intent);
    }

    /**
     * The menu is cleared and rebuilt each time. The add item appears only after loading completes
     * with at least one card, because an empty list offers the empty button instead. For example,
     * after two cards load the item shows; once both are removed the count is 0 and it is hidden
     * again.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        if (isLoadBankCardListComplete && mBankCardListAdapter != null && mBankCardListAdapter.getItemCount() != 0) {
            getMenuInflater().inflate(R.menu.add, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add:
                Intent intent = new Intent(this, AddBankCardActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Order of teardown: pending load dropped first, then views released, then the resource
        // detached so no further callbacks arrive.
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mBankCardListResource.detach();
    }

    @Override
    public void onLoadBankCardListData(int requestCode) {

    }

    @Override
    public void onLoadBankCardListComplete(int requestCode) {
        isLoadBankCardListComplete = true;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onLoadBankCardListChanged(int requestCode, BankCardListData data) {
        // A null result is ignored and the previous rows stay.
        if (data != null) {
            mBankCardListAdapter.replace(data.getList());
        }
    }

    @Override
    public void onBankCardListRemoved(int requestCode, int position) {
        // Removal is by adapter position. When the last row goes, the placeholder is shown and the
        // menu is rebuilt so the add item disappears.
        mBankCardListAdapter.remove(position);
        if (mBankCardListAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            supportInvalidateOptionsMenu();
        }

    }

    @Override
    public void onBankCardListAdded(int requestCode, BankCard addBankCard) {
        // The count is checked before adding: 0 means this is the first card, so the placeholder
        // is hidden. After the add, a count of 1 rebuilds the menu so the add item can appear; it
        // still needs loading to have completed.
        if (mBankCardListAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        mBankCardListAdapter.add(addBankCard);
        if (mBankCardListAdapter.getItemCount() == 1) {
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onLoadBankCardListError(int requestCode, VolleyError error) {
        // Load errors are only shown as a toast; the list keeps whatever it had.
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result,
                                 VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_DELETE_BANK_CARD:
                onDeleteBankCardResponse(successful, result, error, (DeleteBankCardState) requestState);
                break;
        }
    }

    private void onDeleteBankCardResponse(boolean successful, Object result, VolleyError error,
                                          final DeleteBankCardState state) {
        // On success the deleted card is broadcast on the default EventBus. The cached withdraw
        // way is then read through a callback, and it is cleared only if its id equals the deleted
        // card's id, so the cache never keeps pointing at the removed card.
        if (successful) {
            EventBus.getDefault().post(new BankCardDeleteEvent(state.bankCard));
            MyWithdrawWayCache.get(new Handler(), new Callback<WithdrawData.ListBean>() {
                @Override
                public void onValue(WithdrawData.ListBean value) {
                    if (value != null && value.getId().equals(state.bankCard.getId())) {
                        MyWithdrawWayCache.clear(KwyApplication.getAppContext());
                    }
                }
            }, this);
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    /**
     * Carries the deleted card from deleteBandCard through RequestFragment to
     * onDeleteBankCardResponse.
     */
    private static class DeleteBankCardState {
        public BankCard bankCard;

        public DeleteBankCardState(BankCard bankCard) {
            this.bankCard = bankCard;
        }
    }

}
