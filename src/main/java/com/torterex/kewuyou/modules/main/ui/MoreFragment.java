/*
 * Shows the "more" screen: a shop header above a two-column grid of link sections, inside a
 * pull-to-refresh frame. MoreDataResource loads the sections and shop info and reports back
 * through MoreDataResource.Listener. Its callbacks rebuild the sections, refresh the header, and
 * end the progress dialog or pull indicator. Shop switches and shop edits arrive as EventBus
 * events and update the header. Tapping certain items also clears their stored new-badge rows.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.MoreBadgeChangeEvent;
import com.torterex.kewuyou.eventbus.ShopInfoChangeEvent;
import com.torterex.kewuyou.eventbus.SwitchShopEvent;
import com.torterex.kewuyou.modules.account.Account;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.main.cache.MoreDataResource;
import com.torterex.kewuyou.modules.main.dao.NewBadge;
import com.torterex.kewuyou.modules.main.info.MoreData;
import com.torterex.kewuyou.modules.main.info.MoreSelection;
import com.torterex.kewuyou.modules.main.inter.RefreshInterface;
import com.torterex.kewuyou.modules.shopManage.ui.ShopManageActivity;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.LogUtils;
import com.torterex.kewuyou.utils.RouteUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.Bookends;
import com.torterex.kewuyou.widget.sectionRecyclerViewAdapter.SectionedRecyclerViewAdapter;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.List;

public class MoreFragment extends Fragment implements MoreDataResource.Listener, RefreshInterface {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;

    /**
     * These three views are not bound by ButterKnife. They are looked up in the header inflated in
     * onActivityCreated, so setShopInfo depends on that header existing.
     */
    ImageView mShopImage;
    TextView mShopNameTextView;
    ImageView mAccountTypeImage;
    private SectionedRecyclerViewAdapter mSectionAdapter;
    private MoreDataResource mMoreDataResource;
    /**
     * Runs the delayed refreshes. onDestroyView clears all of its pending work.
     */
    private final Handler mHandler = new Handler();

    public static MoreFragment newInstance() {

        return new MoreFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * The account type selects either the staff icon or the shop-owner icon. Any other value, null
     * included, leaves the current icon as it is.
     */
    private void setShopInfo(String image, String name, String accountType) {
        ImageLoadUtils.loadImage(mShopImage, image, getContext());
        mShopNameTextView.setText(name);

        if ("员工".equals(accountType)) {
            mAccountTypeImage.setImageResource(R.drawable.icon_staff);
        } else if ("店主".equals(accountType)) {
            mAccountTypeImage.setImageResource(R.drawable.icon_shop_owner);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mMoreDataResource = MoreDataResource.attachTo(this);

        // header
        final View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_ball_slogan_refresh, null);
        mPtrFrameLayout.setHeaderView(headerView);
        mPtrFrameLayout.addPtrUIHandler((PtrUIHandler) headerView);

        // ptr
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mMoreDataResource.load();
            }
        });

        // The grid has two columns. Section-level views of type 0 fill a full row, and every other
        // view takes one column. For example, adapter position 3 looks up section item 2.
        GridLayoutManager glm = new GridLayoutManager(getContext(), 2);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // position - 1 skips the shop header added through Bookends
                switch (mSectionAdapter.getSectionItemViewType(position - 1)) {
                    case 0:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(glm);
        mSectionAdapter = new SectionedRecyclerViewAdapter();

        // Inflated with the RecyclerView as parent but not attached, so RecyclerView layout params
        // apply when Bookends adds it.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.more_shop_header, mRecyclerView, false);

        mShopImage = (ImageView) header.findViewById(R.id.image);
        mShopNameTextView = (TextView) header.findViewById(R.id.shop_name);
        mAccountTypeImage = (ImageView) header.findViewById(R.id.account_type);

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopManageActivity.class);
                startActivity(intent);
            }
        });

        // Fills the header from the stored account straight away, before the server's shop info
        // arrives in onLoadShopInfo.
        Account account = AccountUtils.getInstance().getAccount();
        if (account != null) {
            setShopInfo(account.getShopIcon(), account.getShopName(), account.getAuthorityType());
        }
        // Bookends puts the header at position 0 ahead of the sections. That offset is why the
        // span lookup subtracts one.
        Bookends<SectionedRecyclerViewAdapter> adapter = new Bookends<>(mSectionAdapter);
        adapter.addHeader(header);

        mRecyclerView.setAdapter(adapter);

        // The first refresh runs through mHandler, so onDestroyView can cancel it. An exception
        // from autoRefresh is printed and swallowed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    mPtrFrameLayout.autoRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Keep
    public void onEventMainThread(SwitchShopEvent e) {
        if (e.shopInfo != null) {
            setShopInfo(e.shopInfo.shopAvatarUrl, e.shopInfo.shopName, e.shopInfo.identity);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMoreDataResource.load();
            }
        }, 500);
    }

    @Keep
    public void onEventMainThread(ShopInfoChangeEvent e) {
        if (e.shop != null) {
            // A null account type keeps the current staff or owner icon.
            setShopInfo(e.shop.pic_url, e.shop.name, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending delayed loads and refreshes before the views are unbound.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    @Override
    public void startRefresh() {
        // Posted on the frame itself. The null check skips the refresh once unbind has cleared the
        // field.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrameLayout != null)
                    mPtrFrameLayout.autoRefresh();
            }
        }, 500);
    }

    @Override
    public void onLoadMoreData(int requestId) {
        // The blocking dialog appears only on a first load, when there are no sections yet. Later
        // loads show only the pull header.
        if (mSectionAdapter.getItemCount() == 0) {
            DialogUtil.showProgressDialog(getActivity(), "加载中...");
        }
    }

    @Override
    public void onLoadMoreDataComplete(int requestId) {
        // The dismiss is skipped once the activity is finishing, and any exception from it is
        // printed and ignored.
        if (!getActivity().isFinishing()) {
            try {
                DialogUtil.dismissProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadMoreChanged(int requestId, List<MoreData.ListBean> moreDatas) {


        // A null or empty result keeps the sections already shown. Otherwise every section is
        // rebuilt, one MoreSelection per entry, with its title and child items.
        if (moreDatas != null && moreDatas.size() > 0) {
            mSectionAdapter.removeAllSections();
            for (int i = 0; i < moreDatas.size(); i++) {
                mSectionAdapter.addSection(new MoreSelection(moreDatas.get(i).getTitle(), moreDatas.get(i).getChildList(), new MoreSelection.OnItemClickListener() {

                    @Override
                    public void onItemClick(MoreData.ListBean.ChildListBean item, MoreSelection.ItemViewHolder holder, View badgeView) {

                        String link_url = item.getLink_url();
                        RouteUtil.open(getActivity(), link_url);
                        // For the two named promotion items, a visible badge is cleared on tap.
                        // Its NewBadge rows are deleted by name, the view is hidden, and a
                        // MoreBadgeChangeEvent tells other screens to update.
                        if (("关注送券".equals(item.getName()) || "点餐送券".equals(item.getName())) && badgeView.getVisibility() == View.VISIBLE) {
                            new Delete().from(NewBadge.class).where("Name = ?", item.getName()).execute();
                            badgeView.setVisibility(View.GONE);
                            EventBus.getDefault().post(new MoreBadgeChangeEvent());
                        }
                    }
                }));
            }
            mSectionAdapter.notifyDataSetChanged();
        }
        // The pull indicator is ended whether or not the list changed.
        mPtrFrameLayout.refreshComplete();

    }

    @Override
    public void onLoadMoreError(int requestId, VolleyError error) {
        LogUtils.e(error.toString());

        Activity activity = getActivity();
        ToastUtils.show(ApiError.getErrorString(getActivity(), error), activity);
        // Ends the pull indicator after the error toast so the header does not stay in its loading
        // state.
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void onLoadShopInfo(int requestId, MoreData.ShopBean shopInfo) {
        // Server shop info replaces whatever the header showed from the stored account.
        if (shopInfo != null) {
            setShopInfo(shopInfo.getPic_url(), shopInfo.getShop_name(), shopInfo.getAuthority_type());
        }
    }
}
