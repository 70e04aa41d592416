/*
 * Shows product categories fetched by a network request in a multi-choice list and returns the
 * chosen ones to the caller. onCreate builds the list and schedules loadProductCateList half a
 * second later. The response arrives in onVolleyResponse, which fills the adapter and hides the
 * loading layout. Each check change invalidates the options menu, so onPrepareOptionsMenu rebuilds
 * the confirm item with the current count. Selecting that item packs the checked CatelistBean
 * items into EXTRA_RESULT with RESULT_OK.
 */
package com.torterex.kewuyou.modules.printer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.printer.ui.adapter.ProductCateAdapter;
import com.torterex.kewuyou.modules.productManage.bean.ProductCateData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;
import com.torterex.kewuyou.widget.multiChoiceRecyclerView.MultiChoiceAdapterHelperBase;

import java.util.ArrayList;
import java.util.Set;

public class SelectProductCateActivity
        extends BaseActivity
        implements RequestFragment.Listener {

    /**
     * The class-name prefix keeps the extra key distinct, giving
     * "com.torterex.kewuyou.modules.printer.ui.SelectProductCateActivity.result".
     */
    private static final String KEY_PREFIX
            = SelectProductCateActivity.class.getName() + ".";
    public static final String EXTRA_RESULT = KEY_PREFIX + "result";
    /**
     * Identifies the category request; onVolleyResponse does not compare it, since this is the
     * only request the screen starts.
     */
    private static final int REQUEST_CODE_LOAD_PRODUCT_CATE_LIST = 23;

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;
    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;

    private ProductCateAdapter mCateAdapter;
    /**
     * Main-thread handler for the delayed load; its queue is cleared in onDestroy before the views
     * are unbound.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_product_cate);
        ButterKnife.bind(this);

        // savedInstanceState goes to the adapter constructor and is null on a fresh start.
        mCateAdapter = new ProductCateAdapter(savedInstanceState);
        mCateAdapter.setChoiceMode(MultiChoiceAdapterHelperBase.CHOICE_MODE_MULTIPLE);
        mCateAdapter.setCheckChangeListener(new MultiChoiceAdapterHelperBase.OnCheckChangeListener() {
            @Override
            public void onCheckChanged() {
                // Every check or uncheck rebuilds the menu through onPrepareOptionsMenu, keeping
                // the count in the title current.
                supportInvalidateOptionsMenu();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST)
        );
        mRecyclerView.setAdapter(mCateAdapter);

        // The load runs 500 ms after creation. If the screen is destroyed first, onDestroy removes
        // the runnable and it never fires.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadProductCateList();
            }
        }, 500);
    }

    private void loadProductCateList() {
        // The loading view is shown before the request; only a successful response hides it again.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);

        ApiRequest<ProductCateData> request = ApiRequests.newProductCateRequest(this);
        // The outcome is delivered to onVolleyResponse under this request code.
        RequestFragment.startRequest(REQUEST_CODE_LOAD_PRODUCT_CATE_LIST, request, null, this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first stops repeated calls from adding a second confirm item.
        menu.clear();
        getMenuInflater().inflate(R.menu.confirm, menu);
        MenuItem menuItem = menu.findItem(R.id.confirm);

        int checkedItemCount = mCateAdapter.getCheckedItemCount();
        // With 3 items checked the title becomes 确定(3) and the item is enabled; with none checked
        // the item keeps the state set by the menu resource.
        if (checkedItemCount > 0) {
            menuItem.setTitle("确定(" + mCateAdapter.getCheckedItemCount() + ")");
            menuItem.setEnabled(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.confirm:
                // Checked positions are resolved through the adapter in the set's iteration order,
                // so the returned list follows that order.
                Set<Integer> checkedItems = mCateAdapter.getCheckedItems();
                ArrayList<ProductCateData.CatelistBean> catelistBeen = new ArrayList<>();
                for (Integer checkPosition : checkedItems) {
                    ProductCateData.CatelistBean productCate = mCateAdapter.getItem(checkPosition);
                    catelistBeen.add(productCate);
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra(EXTRA_RESULT, catelistBeen);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Removing queued callbacks before anything else keeps the delayed load from running once
        // the views are unbound.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onVolleyResponse(int requestCode,
                                 boolean successful,
                                 Object result,
                                 VolleyError volleyError,
                                 Object requestState) {
        if (successful) {
            ProductCateData data = (ProductCateData) result;

            // The fetched list replaces the adapter's contents, and then the loading view is
            // hidden.
            mCateAdapter.replace(data.getCatelist());

            ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
        } else {
            // On failure only a toast is shown, and the loading view stays as it is.
            ToastUtils.show(ApiError.getErrorString(this, volleyError), this);
        }
    }
}
