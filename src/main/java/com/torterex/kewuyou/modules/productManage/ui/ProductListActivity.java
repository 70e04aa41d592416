/*
 * Shows a paged, pull-to-refresh product list with a category filter, driven by two attached
 * resources. ProductListResource reports load state and list changes through its Listener
 * callbacks into ProductListAdapter, which LoadMoreAdapter wraps with a progress footer;
 * ProductCateResource supplies categories that become FilterView entries. mCurrentCateId carries
 * the chosen category into the filter, pull-to-refresh and scroll-to-bottom loads. Delete and
 * on/off-shelf actions are confirmed in a dialog, sent through RequestFragment with an
 * OpProductState, and applied when onVolleyResponse returns. The add menu item appears only after
 * a list load has completed and the list holds at least one product.
 */
package com.torterex.kewuyou.modules.productManage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.ProductDeleteEvent;
import com.torterex.kewuyou.eventbus.ProductListRefreshEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.productManage.adapter.ProductListAdapter;
import com.torterex.kewuyou.modules.productManage.bean.Product;
import com.torterex.kewuyou.modules.productManage.bean.ProductCateData;
import com.torterex.kewuyou.modules.productManage.cache.ProductCateResource;
import com.torterex.kewuyou.modules.productManage.cache.ProductListResource;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.LoadMoreAdapter;
import com.torterex.kewuyou.widget.OnVerticalScrollListener;
import com.torterex.kewuyou.widget.filterView.FilterData;
import com.torterex.kewuyou.widget.filterView.FilterEntity;
import com.torterex.kewuyou.widget.filterView.FilterView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表 界面.
 * <pre>
 *     status
 *     * 商品上下架状态。 为 1 的是上架商品， 为 0 的是下架商品。
 * </pre>
 *
 * <pre>
 *     cate_id
 *     * 商品类型ID，为0是全部类型
 * </pre>
 */
public class ProductListActivity extends BaseActivity
        implements ProductListResource.Listener,
        ProductCateResource.Listener,
        ProductListAdapter.Listener,
        RequestFragment.Listener{

    @Bind(R.id.filterView)
    FilterView mFilterView;
    /**
     * Holds the category entries handed to FilterView; setFilterView replaces its sorts each time
     * categories arrive.
     */
    private FilterData mFilterData = new FilterData();
    @Bind(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @Bind(R.id.recyclerView)
    EmptyViewRecyclerView mRecyclerView;
    @Bind(R.id.empty_view)
    View mEmptyView;

    /**
     * This wrapper, not mProductListAdapter, is the adapter set on the RecyclerView; setRefreshing
     * toggles its footer progress.
     */
    private LoadMoreAdapter mAdapter;

    /**
     * The only request code onVolleyResponse handles; responses with any other code are ignored.
     */
    private static final int REQUEST_CODE_PRODUCT_OP = 0;

    @Bind(R.id.tv_empty)
    TextView mEmptyText;
    @Bind(R.id.btn_empty)
    Button mEmptyButton;

    private ProductListResource mProductListResource;
    private ProductCateResource mProductCateResource;
    private ProductListAdapter mProductListAdapter;
    /**
     * Runs the delayed first load; onDestroy removes its pending callbacks.
     */
    private final Handler mHandler = new Handler();


    //当前正在选择的商品类型 Id
    private int mCurrentCateId;

    /**
     * Carries the product, its adapter position and the op string (delete, on or off) through
     * RequestFragment so the response handler knows what to apply and where.
     */
    private static class OpProductState {
        Product product;
        int position;
        String op;

        public OpProductState(Product product, int position, String op) {
            this.product = product;
            this.position = position;
            this.op = op;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        // Must run before any use of the @Bind fields below.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // Each resource calls back into this activity through its Listener methods until detached
        // in onDestroy.
        mProductListResource = ProductListResource.attachTo(this);
        mProductCateResource = ProductCateResource.attachTo(this);

        // The adapter is seeded with the resource's current list; a tap opens the detail screen by
        // product id and a long press asks to confirm deletion.
        mProductListAdapter = new ProductListAdapter(mProductListResource.get(),
                new ClickableSimpleAdapter.OnItemClickListener<Product, ProductListAdapter.ViewHolder>() {
                    @Override
                    public void onItemClick(RecyclerView parent, Product item, ProductListAdapter.ViewHolder holder) {
                        Intent intent = new Intent(ProductListActivity.this, ProductDetailActivity.class);
                        intent.putExtra(ProductDetailActivity.EXTRA_ID, item.getId());
                        startActivity(intent);
                    }
                }, new ClickableSimpleAdapter.OnItemLongClickListener<Product, ProductListAdapter.ViewHolder>() {
            @Override
            public boolean onItemLongClick(RecyclerView parent, final Product item, ProductListAdapter.ViewHolder holder) {
                DialogUtil.showConfirmDialog(ProductListActivity.this, "确认将商品<font color='red' >[" + item.getName() + "]</font>删除吗?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The position is looked up when the user confirms, not at long-press
                        // time, so it matches the adapter even if the list changed while the
                        // dialog was open.
                        productOp(item, "delete", mProductListAdapter.getPositionByItem(item));
                    }
                });
                // Returning true consumes the long press.
                return true;
            }
        });

        mProductListAdapter.setListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));

        mAdapter = new LoadMoreAdapter(R.layout.load_more_card_item, mProductListAdapter);
        mEmptyText.setText("暂无商品");
        mEmptyButton.setText("添加商品");
        mEmptyButton.setVisibility(View.VISIBLE);

        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                // true marks a load-more request for the current category, which setRefreshing
                // uses to show the footer progress.
                mProductListResource.load(true, mCurrentCateId);
            }
        });

        View headerView = LayoutInflater.from(this).inflate(R.layout.header_ball_slogan_refresh, null);
        mPtrFrameLayout.setHeaderView(headerView);
        // The header layout's root is cast to PtrUIHandler, so that root view must implement it or
        // this throws ClassCastException.
        mPtrFrameLayout.addPtrUIHandler((PtrUIHandler) headerView);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads from the start (false) within the current category.
                mProductListResource.load(false, mCurrentCateId);
            }
        });

        // The first load runs 500 ms after onCreate, using the one-argument overload for all
        // products, and also fetches categories for the filter.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProductListResource.load(false);//加载 全部 商品
                mProductCateResource.load();
            }
        }, 500);
    }

    private void setFilterView(List<FilterEntity> list) {

        // A null or empty list leaves the filter unconfigured with no listeners attached.
        if (list != null && !list.isEmpty()) {
            mFilterView.setTitleOne("全部分类");//这里默认显示全部分类
            mFilterData.setSorts(list);
            mFilterView.setFilterData(this, mFilterData);

            mFilterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
                @Override
                public void onFilterClick(int index) {
                    //设置要展开的项
                    mFilterView.showFilterLayout(index);
                }
            });

            mFilterView.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
                @Override
                public void onItemSortClick(FilterEntity entity) {

                    mFilterView.setTitleOne(entity.getKey());//显示当前选择

                    //-1 表示 全部
                    if (entity.getValue() == -1) {
                        // -1 comes from the 全部分类 entry built in
                        // convertProductCateDataToFilterEntity; it is stored as 0 so later refresh
                        // and load-more calls pass 0, the all-types id.
                        mCurrentCateId = 0;
                        mProductListResource.load(false);//加载全部商品
                    } else {
                        mCurrentCateId = entity.getValue();
                        mProductListResource.load(false, mCurrentCateId);//加载某一个类型的商品
                    }
                }
            });
        }
    }

    @OnClick(R.id.btn_empty)
    public void addProduct() {
        openAddProductActivity();
    }


    /**
     * Event bus
     */
    @Keep
    public void onEventMainThread(ProductListRefreshEvent event) {
        // autoRefresh starts the pull-to-refresh handler, which reloads the current category.
        mPtrFrameLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending first load so it cannot run against detached resources.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        mProductListResource.detach();
        mProductCateResource.detach();
    }

    @Override
    public void onLoadProductList(int requestCode, boolean loadMore) {
        setRefreshing(true, loadMore);
    }

    /**
     * Stays false until the first list load finishes, so the add menu item stays hidden while
     * loading.
     */
    private boolean isLoadProductListComplete = false;
    @Override
    public void onLoadProductListComplete(int requestCode, boolean loadMore) {
        setRefreshing(false, loadMore);
        isLoadProductListComplete = true;
        // Re-runs onPrepareOptionsMenu so the add item reflects whether products arrived.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onProductListAppended(int requestCode, List<Product> appendedProductList) {
        mProductListAdapter.addAll(appendedProductList);
    }

    @Override
    public void onProductListChanged(int requestCode, List<Product> newProductList) {
        mProductListAdapter.replace(newProductList);
    }

    @Override
    public void onProductListError(int requestCode, boolean loadMore, VolleyError error) {
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }

    @Override
    public void onProductChanged(int requestCode, int position, Product newProduct) {
        mProductListAdapter.set(position, newProduct);
    }

    @Override
    public void onProductRemoved(int requestCode, int position) {
        mProductListAdapter.remove(position);
        // When the last product is removed, the empty view is shown by hand and the menu is
        // rebuilt, which hides the add item.
        if (mProductListAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onProductAdded(int requestCode, Product product) {
        // Checked before adding: a count of 0 means the empty view is showing and must be swapped
        // for the list.
        if (mProductListAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        mProductListAdapter.add(0, product);
        mRecyclerView.scrollToPosition(0);
        // A count of 1 means this was the first product, so the menu gains its add item.
        if (mProductListAdapter.getItemCount() == 1) {
            supportInvalidateOptionsMenu();
        }
    }


    /**
     * While a load runs, pull-to-refresh is turned off; when it ends, refreshComplete collapses
     * the header. The footer progress shows only for a running load-more on a non-empty list:
     * refreshing=true, loadMore=true with 10 items shows it, while a first load with 0 items does
     * not.
     */
    private void setRefreshing(boolean refreshing, boolean loadMore) {
        mPtrFrameLayout.setPullToRefresh(!refreshing);
        if (!refreshing) {
            mPtrFrameLayout.refreshComplete();
        }
        mAdapter.setProgressVisible(refreshing
                && mProductListAdapter.getItemCount() > 0
                && loadMore);
    }

    @Override
    public void onLoadProductCateData(int requestCode) {
    }

    @Override
    public void onLoadProductCateDataComplete(int requestCode) {
    }

    @Override
    public void onLoadProductCateChanged(int requestCode, ProductCateData productCateData) {
        setFilterView(convertProductCateDataToFilterEntity(productCateData));
    }

    @Override
    public void onLoadProductCateError(int requestCode, VolleyError error) {
    }

    @Override
    public void onProductCateRemoved(int requestCode, int position) {
        // Offset by one because index 0 of the filter list is the added 全部分类 entry, so category
        // position 0 is filter entity 1.
        mFilterView.removeEntity(position + 1);
    }


    /**
     * Returns null rather than an empty list when there are no categories, which setFilterView
     * treats as nothing to show.
     */
    private List<FilterEntity> convertProductCateDataToFilterEntity(ProductCateData productCateData) {
        List<FilterEntity> filterEntityList = null;
        if (productCateData != null
                && productCateData.getCatelist() != null
                && productCateData.getCatelist().size() != 0) {
            List<ProductCateData.CatelistBean> cateList = productCateData.getCatelist();

            filterEntityList = new ArrayList<>();
            //默认添加一个全部分类
            filterEntityList.add(new FilterEntity("全部分类", -1, true));

            for (ProductCateData.CatelistBean cate : cateList) {
                // Category ids arrive as strings; parseInt throws NumberFormatException on a
                // non-numeric id.
                FilterEntity entity = new FilterEntity(cate.getName(), Integer.parseInt(cate.getId()));
                filterEntityList.add(entity);
            }
        }
        return filterEntityList;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared every time so the add item is inflated at most once and disappears when the list
        // is empty.
        menu.clear();
        if (isLoadProductListComplete //如果商品列表加载完成
                && mProductListAdapter != null
                && mProductListAdapter.getItemCount() != 0) {//如果有数据
            getMenuInflater().inflate(R.menu.add, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add:
                openAddProductActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openAddProductActivity() {
        Intent intent = new Intent(this, AddProductActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStatusClick(View view, final Product product, final int position) {
        // The status button's tag must be a non-null String holding the action label; 上架 maps to
        // op on and any other label to off, and the label itself is shown in the dialog.
        final String op = (String) view.getTag();
        DialogUtil.showConfirmDialog(this, "确定将<font color='red'>" + product.getName() + "</font>" + op + "?", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                productOp(product, op.equals("上架") ? "on" : "off", position);
            }
        });
    }

    /**
     * The state travels with the request so onProductOpResponse can find the product and position
     * again after the network round trip.
     */
    private void productOp(Product product, String op, int position) {
        DialogUtil.showProgressDialog(this, "加载中...");
        ApiRequest<Object> request = ApiRequests.newProductOpRequest(this, product.getId(), op);
        OpProductState state = new OpProductState(product, position, op);
        RequestFragment.startRequest(REQUEST_CODE_PRODUCT_OP, request, state, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_PRODUCT_OP:
                onProductOpResponse(successful, result, error, (OpProductState) requestState);
                break;
        }
    }

    private void onProductOpResponse(boolean successful, Object result, VolleyError error, OpProductState state) {
        // The progress dialog is dismissed first whatever the outcome.
        DialogUtil.dismissProgressDialog();
        if (successful) {
            if ("delete".equals(state.op)) {
                // A delete is not removed from the adapter here; it is only posted as
                // ProductDeleteEvent.
                EventBus.getDefault().post(new ProductDeleteEvent(state.product));
            } else {
                Product product = state.product;
                // The new status is flipped locally rather than read from the response: 0 becomes
                // 1, any other value becomes 0, and the toast then reads the new status.
                product.setStatus("0".equals(product.getStatus()) ? "1" : "0");
                // Reuses the position captured when the status button was clicked.
                mProductListAdapter.set(state.position, product);
                ToastUtils.show("0".equals(product.getStatus()) ? "下架成功" : "上架成功", this);
            }
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    @OnClick(R.id.rl_search)
    public void onViewClicked() {
        // Opens the search screen with no extras, so the current category filter is not passed
        // along.
        Intent intent = new Intent(this, ProductSearchActivity.class);
        startActivity(intent);
    }
}
