/*
 * Lets the user choose products and quantities to add to an existing dinner order, then submits
 * them. onCreate connects a product list resource to DinnerAddAdapter, which is wrapped in a
 * LoadMoreAdapter, and connects a category resource whose result fills the filter bar. Picking a
 * category there reloads the list. The adapter reports the current selection into mFoodMap, which
 * sets whether the complete menu item is enabled and what count it shows. Pressing that item
 * encodes mFoodMap into a string and sends an add request for mOrderId; on success it posts the
 * updated detail and opens the order detail screen.
 */
package com.torterex.kewuyou.modules.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.DinnerOrderDetailUpdateEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.order.adapter.DinnerAddAdapter;
import com.torterex.kewuyou.modules.order.bean.DinnerOrderDetail;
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
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.LoadMoreAdapter;
import com.torterex.kewuyou.widget.OnVerticalScrollListener;
import com.torterex.kewuyou.widget.filterView.FilterData;
import com.torterex.kewuyou.widget.filterView.FilterEntity;
import com.torterex.kewuyou.widget.filterView.FilterView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RequestFragment.Listener is how the add request's result comes back, through onVolleyResponse.
 */
public class AddFoodActivity extends BaseActivity implements
        ProductListResource.Listener,ProductCateResource.Listener,RequestFragment.Listener {

    @Bind(R.id.filterView)
    FilterView mFilterView;
    @Bind(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @Bind(R.id.recyclerView)
    EmptyViewRecyclerView mRecyclerView;
    @Bind(R.id.empty_view)
    View mEmptyView;
    @Bind(R.id.tv_empty)
    TextView mEmptyText;

    private ProductListResource mProductListResource;
    private ProductCateResource mProductCateResource;
    private LoadMoreAdapter mAdapter;
    private DinnerAddAdapter mDinnerAddAdapter;

    /**
     * Created once and reused; setFilterView overwrites its sort list each time categories arrive.
     */
    private FilterData mFilterData = new FilterData();
    /**
     * Maps product id to selected quantity and is replaced wholesale on every adapter change, so
     * an empty map means nothing is chosen.
     */
    private HashMap<String ,Integer> mFoodMap = new HashMap<>();

    /**
     * Prefixing with the class name keeps this screen's extra key distinct from keys that other
     * classes use.
     */
    private static final String KEY_PREFIX = AddFoodActivity.class.getName() + ".";
    public static final String EXTRA_ORDER_ID = KEY_PREFIX + "order_id";
    /**
     * Tags the add request so that onVolleyResponse can route its result to onAddFoodsResponse.
     */
    private static final int REQUEST_CODE_ADD_FOODS = 32;
    /**
     * Runs the delayed first load; onDestroy clears it.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_food);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // mOrderId stays null when the intent lacks this extra.
        mOrderId = intent.getStringExtra(EXTRA_ORDER_ID);
        mProductListResource = ProductListResource.attachTo(this);
        mProductCateResource = ProductCateResource.attachTo(this);

        mDinnerAddAdapter = new DinnerAddAdapter(mProductListResource.get(), new DinnerAddAdapter.FoodChangeListener() {
            @Override
            public void onChange(HashMap<String,Integer> list) {
                // Clearing before putAll makes the map mirror the adapter's selection and drops
                // products that are no longer chosen. Invalidating the menu then reruns
                // onPrepareOptionsMenu.
                mFoodMap.clear();
                mFoodMap.putAll(list);
                supportInvalidateOptionsMenu();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        // The RecyclerView shows this load-more wrapper, while DinnerAddAdapter holds the product
        // items.
        mAdapter = new LoadMoreAdapter(R.layout.load_more_card_item, mDinnerAddAdapter);

        mEmptyText.setText("暂无菜品");
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                // Reaching the bottom loads with true, the paging case, unlike the false used for
                // the first load and for category reloads.
                mProductListResource.load(true);
            }
        });

        // Both first loads wait 500 ms after onCreate; onDestroy removes this callback if the
        // activity goes away sooner.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                mProductListResource.load(false);
                // 第一次加载分类
                mProductCateResource.load();
            }
        }, 500);
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch on every call, so its title and enabled state always
        // follow mFoodMap.
        menu.clear();
        getMenuInflater().inflate(R.menu.complete_2, menu);

        MenuItem menuItem = menu.findItem(R.id.complete);
        // The item is disabled while nothing is selected, which keeps addFoods and generateProIds
        // from running on an empty map.
        menuItem.setEnabled(!mFoodMap.isEmpty());
        // For example, quantities of 2 and 1 give the plain title with "(3)" appended.
        menuItem.setTitle(mFoodMap.isEmpty()?"完成":"完成("+getSelectedTotalQuantity()+")");
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Sums quantities rather than counting distinct products, so {"12"->2, "7"->1} gives 3.
     */
    private int getSelectedTotalQuantity(){
        int count = 0;
        for (int quantity:mFoodMap.values()){
            count += quantity;
        }
        return count;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.complete:
                addFoods();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private String mOrderId;

    private void setFilterView(List<FilterEntity> mList){
        // convertProductCateDataToFilterEntity returns null when there are no categories, and in
        // that case the filter bar is left as it was.
        if (mList==null||mList.isEmpty()) return;
        mFilterView.setTitleOne("全部分类");
        mFilterData.setSorts(mList);
        mFilterView.setFilterData(this, mFilterData);
        mFilterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int index) {
                mFilterView.showFilterLayout(index);
            }
        });
        mFilterView.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(FilterEntity filterEntity) {
                // The chosen entry's key becomes the title, so the bar shows the active category.
                mFilterView.setTitleOne(filterEntity.getKey());
                // The -1 value comes only from the first entry that
                // convertProductCateDataToFilterEntity adds; it reloads with no category, while
                // any other value passes its category id.
                if (filterEntity.getValue() == -1) { //全部分类
                    mProductListResource.load(false);
                } else {
                    mProductListResource.load(false, filterEntity.getValue());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending callback keeps the delayed first load from touching resources that
        // are detached just below.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mProductListResource.detach();
        mProductCateResource.detach();
    }

    @Override public void onLoadProductList(
            int requestCode,boolean isMore){
        // Both load callbacks pass isMore through to setRefreshing, which decides whether the
        // footer shows.
        setRefreshing(true,isMore);
    }

    @Override public void onLoadProductListComplete(
            int requestCode,boolean isMore){
        setRefreshing(false,isMore);
    }

    @Override public void onProductListAppended(
            int requestCode, List<Product> appended) {
        // An appended page extends the adapter, whereas onProductListChanged replaces its whole
        // list.
        mDinnerAddAdapter.addAll(appended);
    }

    @Override public void onProductListChanged(int requestCode,
                                               List<Product> productList) {
        mDinnerAddAdapter.replace(productList);
    }

    @Override public void onProductListError(int requestCode,boolean isMore,
                                             VolleyError error) {
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }

    @Override public void onProductChanged(int requestCode,
                                           int resourcePosition, Product newProduct) {
    }

    @Override public void onProductRemoved(int requestCode, int position) {

    }

    @Override public void onProductAdded(int requestCode, Product product) {

    }

    @Override public void onLoadProductCateData(int requestCode) {

    }

    @Override public void onLoadProductCateDataComplete(int requestCode) {

    }

    @Override public void onLoadProductCateChanged(int requestCode, ProductCateData productCateData) {
        // Every category result rebuilds the filter entries.
        setFilterView(convertProductCateDataToFilterEntity(productCateData));
    }

    @Override public void onLoadProductCateError(int requestCode, VolleyError error) {

    }

    @Override public void onProductCateRemoved(int requestCode, int resourcePosition) {

    }

    /**
     * The all-categories entry always comes first, with value -1, followed by one entry per
     * category. Each id must parse as an int, or parseInt throws NumberFormatException. For
     * example, one category with id "5" yields two entries, with values -1 and 5.
     */
    private List<FilterEntity> convertProductCateDataToFilterEntity(ProductCateData productCateData) {
        List<FilterEntity> filterEntityList = null;
        if (productCateData != null
                && productCateData.getCatelist() != null
                && productCateData.getCatelist().size() != 0) {
            List<ProductCateData.CatelistBean> cateList = productCateData.getCatelist();
            filterEntityList = new ArrayList<>();
            // 全部分类
            filterEntityList.add(new FilterEntity("全部分类", -1, true));
            for (ProductCateData.CatelistBean cate : cateList) {
                FilterEntity entity = new FilterEntity(cate.getName(), Integer.parseInt(cate.getId()));
                filterEntityList.add(entity);
            }
        }
        return filterEntityList;
    }

    private void setRefreshing(boolean isRefreshing,boolean isMore) {
        // Pull-to-refresh is switched off while a load runs and switched back on when it
        // completes.
        mPtrFrameLayout.setPullToRefresh(!isRefreshing);
        if(!isRefreshing)mPtrFrameLayout.refreshComplete();
        // The footer shows only while loading, with items already listed, during a paging load.
        // Refreshing with 10 items and isMore true gives true; a first load, an empty list or a
        // finished load gives false.
        mAdapter.setProgressVisible(
                !isRefreshing || mDinnerAddAdapter.getItemCount() <= 0 || !isMore ? false : true);
    }

    private void addFoods(){
        DialogUtil.showProgressDialog(AddFoodActivity.this, "正在处理...");
        String proIds = generateProIds();
        // Sends the "add" operation with the order id and the encoded selection; the progress
        // dialog stays up until onAddFoodsResponse.
        ApiRequest<DinnerOrderDetail> request = ApiRequests.newDinnerOrderProOpRequest(this, "add", mOrderId, proIds);
        RequestFragment.startRequest(REQUEST_CODE_ADD_FOODS, request, null/*requestState*/,this);
    }

    /**
     * Builds key,quantity pairs ended by semicolons, then trims the last one. {"12"->2, "7"->1}
     * yields "12,2;7,1;", trimmed to "12,2;7,1", with pair order following HashMap iteration. An
     * empty map would make substring throw, so this relies on the menu item being disabled in that
     * case.
     */
    private String generateProIds() {
        String proIds = "";
        for (Map.Entry<String, Integer> entry:mFoodMap.entrySet()){
            proIds += entry.getKey()+","+ String.valueOf(entry.getValue())+";";
        }
        return proIds.substring(0,proIds.length()-1);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful,
            Object data, VolleyError error, Object requestState) {
        // Only REQUEST_CODE_ADD_FOODS is handled here; other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_ADD_FOODS:
                onAddFoodsResponse(successful, (DinnerOrderDetail) data, error);
                break;
        }
    }

    private void onAddFoodsResponse(boolean successful, DinnerOrderDetail detail, VolleyError error){
        // The dialog is dismissed whether the request succeeds or fails.
        DialogUtil.dismissProgressDialog();
        if (successful) {
            // The updated detail travels by this event; the intent below names the order.
            EventBus.getDefault().post(new DinnerOrderDetailUpdateEvent(detail));
            Intent intent = new Intent(this, DinnerOrderDetailActivity.class);
            intent.putExtra(DinnerOrderDetailActivity.EXTRA_ORDER_ID, mOrderId);
            startActivity(intent);
        } else {
            // On failure the screen stays open and mFoodMap keeps the selection, so pressing
            // complete again resends it.
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

}
