/*
 * Shows the promotions held by a PromotionListResource in a RecyclerView, with an empty state and
 * a ball-rectangle loading indicator. onCreate binds the views, attaches the resource, and seeds
 * the adapter with the resource's current data. It then schedules the first load 500 ms later;
 * onDestroy cancels that, unbinds the views and detaches the resource. Resource callbacks drive
 * the indicator and replace, set, add or remove adapter rows. A long press confirms and then sends
 * a delete request through RequestFragment; its response only posts a PromotionDeleteEvent or
 * toasts an error. Row actions share through ShareSDK, open group send, or preview the link in a
 * web view.
 */
package com.torterex.kewuyou.modules.promotion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.component.share.ShareInfo;
import com.torterex.kewuyou.component.share.ShareUtils;
import com.torterex.kewuyou.eventbus.PromotionDeleteEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.common.GroupSendActivity;
import com.torterex.kewuyou.modules.common.WebViewActivity;
import com.torterex.kewuyou.modules.promotion.adapter.PromotionListAdapter;
import com.torterex.kewuyou.modules.promotion.bean.Promotion;
import com.torterex.kewuyou.modules.promotion.bean.PromotionListData;
import com.torterex.kewuyou.modules.promotion.cache.PromotionListResource;
import com.torterex.kewuyou.modules.shopQr.ShareAdapter;
import com.torterex.kewuyou.modules.shopQr.ShareItem;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.TopBottomSpaceItemDecoration;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PromotionListActivity extends BaseActivity
        implements PromotionListResource.Listener, PromotionListAdapter.Listener, RequestFragment.Listener {

    /**
     * Tags the delete request so onVolleyResponse can route its result; it is the only request
     * code this activity starts.
     */
    private static final int REQUEST_CODE_DELETE_PROMOTION = 2;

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

    /**
     * Attached in onCreate and detached in onDestroy; it supplies both the initial list and the
     * Listener callbacks below.
     */
    private PromotionListResource mPromotionListResource;
    private PromotionListAdapter mPromotionListAdapter;
    private ShareAdapter mShareAdapter;
    /**
     * Used only for the delayed first load. Its pending callbacks are cleared in onDestroy.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_list);
        ButterKnife.bind(this);

        // The activity passes itself here; it implements PromotionListResource.Listener. get()
        // seeds the adapter with whatever the resource already holds.
        mPromotionListResource = PromotionListResource.attachTo(this);
        mPromotionListAdapter = new PromotionListAdapter(mPromotionListResource.get(),
                new ClickableSimpleAdapter.OnItemClickListener<Promotion, PromotionListAdapter.ViewHolder>() {
                    @Override
                    public void onItemClick(RecyclerView parent, Promotion item, PromotionListAdapter.ViewHolder holder) {
                        Intent intent = new Intent(PromotionListActivity.this, PromotionDetailActivity.class);
                        intent.putExtra(PromotionDetailActivity.EXTRA_PROMOTION, item);
                        startActivity(intent);
                    }
                },
                new ClickableSimpleAdapter.OnItemLongClickListener<Promotion, PromotionListAdapter.ViewHolder>() {
                    @Override
                    public boolean onItemLongClick(RecyclerView parent, final Promotion item, PromotionListAdapter.ViewHolder holder) {
                        // Nothing is deleted until the confirm button's callback runs
                        // DeletePromotion with this row's promotion.
                        DialogUtil.showConfirmDialog(PromotionListActivity.this, "确定要删除活动<font color='red'>[" + item.getTitle() + "]", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                DeletePromotion(item);
                            }
                        });
                        // Returns true to report the long press as handled.
                        return true;
                    }
                }, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new TopBottomSpaceItemDecoration(12));
        // The empty view carries its own add button, which is bound to addPromotion, so an empty
        // list still offers a way to create one.
        mEmptyText.setText("暂无活动");
        mEmptyButton.setText("添加活动");
        mEmptyButton.setVisibility(View.VISIBLE);
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.setAdapter(mPromotionListAdapter);

        // ShareSDK is initialised here, before any share() call can reach ShareUtils.
        ShareSDK.initSDK(this);

        // The order of these four items fixes their grid positions: moments, WeChat, QQ, then
        // Qzone. share() maps position 0 to 3 to the matching ShareUtils call, so reordering this
        // list changes which platform each tile shares to.
        List<ShareItem> shareList = new ArrayList<>();
        ShareItem share1 = new ShareItem(R.drawable.ic_share_moments, "朋友圈");
        ShareItem share2 = new ShareItem(R.drawable.ic_share_wechat, "微信好友");
        ShareItem share3 = new ShareItem(R.drawable.ic_share_qq, "QQ好友");
        ShareItem share4 = new ShareItem(R.drawable.ic_share_qzone, "QQ空间");
        shareList.add(share1);
        shareList.add(share2);
        shareList.add(share3);
        shareList.add(share4);
        mShareAdapter = new ShareAdapter(this, shareList);

        // The first load runs 500 ms after creation rather than at once. The callback is removed
        // in onDestroy, so it cannot fire on a detached resource.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPromotionListResource.load();
            }
        }, 500);
    }

    /**
     * Same target as the add_promotion menu item.
     */
    @OnClick(R.id.btn_empty)
    public void addPromotion() {
        openTemplateListActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the delayed load if the activity is destroyed within the first 500 ms.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mPromotionListResource.detach();
    }

    /**
     * Shows a progress dialog and builds the delete request from the promotion's id. The promotion
     * is wrapped in DeletePromotionState, which RequestFragment hands back with the response so
     * the handler knows which one was deleted.
     */
    private void DeletePromotion(Promotion promotion) {
        DialogUtil.showProgressDialog(this, "正在删除...");
        ApiRequest<Object> request = ApiRequests.newDeletePromotionRequest(this, promotion.getId());
        DeletePromotionState state = new DeletePromotionState(promotion);
        RequestFragment.startRequest(REQUEST_CODE_DELETE_PROMOTION, request, state, this);
    }

    /**
     * Only REQUEST_CODE_DELETE_PROMOTION is handled; any other code is ignored. The cast holds
     * because DeletePromotion is the only place that starts a request with that code, and it
     * passes a DeletePromotionState.
     */
    @Override
    public void onVolleyResponse(int requestCode, boolean successful,
                                 Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_DELETE_PROMOTION:
                onDeletePromotionResponse(successful, result, error, (DeletePromotionState) requestState);
                break;
        }
    }

    /**
     * On success the deleted promotion is posted on the default EventBus; on failure the error
     * text is toasted. Either way the progress dialog is dismissed last, so it never stays up
     * after a response.
     */
    private void onDeletePromotionResponse(boolean successful, Object result,
                                           VolleyError error, DeletePromotionState state) {
        if (successful) {
            EventBus.getDefault().post(new PromotionDeleteEvent(state.promotion));
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
        DialogUtil.dismissProgressDialog();
    }

    /**
     * Reloads the list each time a new intent is delivered to the running instance.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPromotionListResource.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.promotion, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Both handled items still return whatever super returns.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_promotion:
                openTemplateListActivity();
                break;
            case R.id.group_send_record:
                Intent intent = new Intent(this, GroupSendRecordActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openTemplateListActivity() {
        Intent intent = new Intent(this, TemplateListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLoadPromotionListData(int requestCode) {
        // only display the progress bar when body was not shown.
        if (mPromotionListAdapter.getItemCount() == 0) {
            ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
        }
    }

    @Override
    public void onLoadPromotionListComplete(int requestCode) {
        // must hide load_state_layout, it is only visible when body is empty.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
    }

    /**
     * A null payload or null list is ignored and the current rows stay; otherwise every row is
     * replaced.
     */
    @Override
    public void onLoadPromotionListChanged(int requestCode, PromotionListData newData) {
        if (newData == null || newData.getList() == null) return;
        mPromotionListAdapter.replace(newData.getList());
    }

    /**
     * A load error only toasts; rows already shown are kept.
     */
    @Override
    public void onLoadPromotionListError(int requestCode, VolleyError error) {
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }

    @Override
    public void onPromotionChanged(int requestCode, int position, Promotion newPromotion) {
        mPromotionListAdapter.set(position, newPromotion);
    }

    /**
     * After the last row is removed, the empty view is shown and the list hidden explicitly. For
     * example, with one row, removing position 0 leaves a count of 0 and switches to the empty
     * state.
     */
    @Override
    public void onPromotionRemoved(int requestCode, int position) {
        mPromotionListAdapter.remove(position);
        if (mPromotionListAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Emptiness is checked before the add, while the count is still 0. Checking afterwards would
     * see 1 and leave the empty view showing.
     */
    @Override
    public void onPromotionAdded(int requestCode, Promotion addPromotion) {
        if (mPromotionListAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        mPromotionListAdapter.add(addPromotion);
    }

    /**
     * Builds a bottom sheet with a four-column grid of mShareAdapter's items. Tapping a tile
     * dismisses the sheet, builds ShareInfo from the promotion and shares to the platform at that
     * position. Positions outside 0 to 3 do nothing.
     */
    @Override
    public void share(final Promotion promotion) {
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new GridHolder(4))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setHeader(R.layout.share_header)
                .setFooter(R.layout.share_footer)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        ShareInfo mShareInfo = new ShareInfo();
                        // The arguments are title, picture URL, subtitle and link URL, with the
                        // subtitle passed again in the last slot.
                        mShareInfo.setInfo(new ShareInfo.InfoBean(promotion.getTitle(), promotion.getPic_url(), promotion.getSubtitle(), promotion.getLink_url(), promotion
                                .getSubtitle()));
                        switch (position) {
                            case 0:
                                ShareUtils.shareWeChatTimeLine(PromotionListActivity.this, mShareInfo.getInfo(), platformActionListener);
                                break;
                            case 1:
                                ShareUtils.shareWechat(PromotionListActivity.this, mShareInfo.getInfo(), platformActionListener);
                                break;
                            case 2:
                                ShareUtils.shareQQ(PromotionListActivity.this, mShareInfo.getInfo(), platformActionListener);
                                break;
                            case 3:
                                ShareUtils.shareQzone(PromotionListActivity.this, mShareInfo.getInfo(), platformActionListener);
                                break;
                        }
                    }
                })
                .setAdapter(mShareAdapter)
                .create();
        // The footer layout must contain a view with id cancel; it only dismisses the sheet.
        dialog.getFooterView().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens group send for this promotion by id, with the fixed type string "promotion" and a
     * fixed screen title.
     */
    @Override
    public void send(Promotion promotion) {
        Intent intent = new Intent(this, GroupSendActivity.class);
        intent.putExtra(GroupSendActivity.EXTRA_TITLE, "活动群发");
        intent.putExtra(GroupSendActivity.EXTRA_ID, promotion.getId());
        intent.putExtra(GroupSendActivity.EXTRA_TYPE, "promotion");
        startActivity(intent);
    }

    /**
     * Opens the promotion's link URL in the in-app web view.
     */
    @Override
    public void preview(Promotion promotion) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, promotion.getLink_url());
        startActivity(intent);
    }

    /**
     * All four share targets use this one listener. Each outcome (error, success or cancel) shows
     * a fixed toast.
     */
    final PlatformActionListener platformActionListener = new PlatformActionListener() {

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            ToastUtils.show("分享错误", PromotionListActivity.this);
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            ToastUtils.show("分享成功", PromotionListActivity.this);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            ToastUtils.show("分享取消", PromotionListActivity.this);
        }
    };

    /**
     * Carries the promotion from DeletePromotion through RequestFragment to
     * onDeletePromotionResponse, which puts it in the PromotionDeleteEvent.
     */
    private static class DeletePromotionState {
        public Promotion promotion;

        public DeletePromotionState(Promotion promotion) {
            this.promotion = promotion;
        }
    }
}
