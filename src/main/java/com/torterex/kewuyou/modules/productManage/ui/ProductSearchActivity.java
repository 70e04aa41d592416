/*
 * Runs a paged product search screen. A first-page search starts from the search button, the
 * keyboard's search action or pull-to-refresh, and scrolling to the bottom asks for the next page.
 * requestData sends each query through RequestFragment, and onVolleyResponse routes each reply by
 * request code either to the list update or to the product status toggle. The fields page,
 * loadMore, isLoading and mSearchStr are shared between starting a request and handling its reply,
 * and isLoading keeps more than one search from running at once. A successful status change sets
 * isChanged, so onDestroy then posts a list refresh event.
 */
package com.torterex.kewuyou.modules.productManage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.component.retainedFragment.RetainDataFragment;
import com.torterex.kewuyou.eventbus.ProductListRefreshEvent;
import com.torterex.kewuyou.modules.productManage.adapter.ProductListAdapter;
import com.torterex.kewuyou.modules.productManage.bean.Product;
import com.torterex.kewuyou.modules.productManage.bean.ProductListData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.ActivityManager;
import com.torterex.kewuyou.utils.CommonUtils;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.LoadMoreAdapter;
import com.torterex.kewuyou.widget.NoChangeAnimationItemAnimator;
import com.torterex.kewuyou.widget.OnVerticalScrollListener;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * 商品查询
 */
public class ProductSearchActivity extends AppCompatActivity implements TextWatcher, RequestFragment.Listener, ProductListAdapter.Listener {

    /**
     * The class-name prefix keeps this screen's key apart from other keys stored in the same
     * retained fragment.
     */
    private static final String KEY_PREFIX = ProductSearchActivity.class.getName() + ".";
    private static final String RETAIN_DATA_KEY_VIEW_STATE = KEY_PREFIX + "view_state";

    /**
     * Request codes tell onVolleyResponse which reply it is handling, so the two values only need
     * to differ.
     */
    private static final int REQUEST_CODE_PRODUCT_OP = 0;
    private static final int REQUEST_CODE_PRODUCT_SEARCH = 666;

    @Bind(R.id.toolbar)
    Toolbar mToolBar;
    @Bind(R.id.recyclerView)
    EmptyViewRecyclerView mRecyclerView;
    @Bind(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    private RetainDataFragment mRetainDataFragment;
    @Bind(R.id.et_search)
    EditText mSearchEditText;
    @Bind(R.id.btn_search)
    Button mSearchButton;
    private ProductListAdapter mProductListAdapter;
    private LoadMoreAdapter mAdapter;

    /**
     * Page numbers start at 1. A load-more that fails or comes back empty rolls this back, so the
     * next bottom scroll asks for the same page again.
     */
    private int page = 1;
    /**
     * Set by requestData for page numbers above 1, then read by the reply handler to choose
     * between appending rows and replacing them.
     */
    private boolean loadMore = false;
    private boolean isLoading = false;
    private String mSearchStr;
    /**
     * Becomes true after any successful status change and is read once, in onDestroy.
     */
    private boolean isChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);
        ActivityManager.getAppManager().addActivity(this);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        mToolBar.setTitle("");
        mToolBar.setContentInsetStartWithNavigation(0);
        mToolBar.setNavigationIcon(R.drawable.ic_back_gray);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mSearchEditText.addTextChangedListener(this);
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed; any other action returns false so the
                // editor's default handling still runs.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Page is reset before the empty check, so an empty query still leaves page at
                    // 1 while sending nothing.
                    page = 1;
                    if(TextUtils.isEmpty(mSearchEditText.getText().toString().trim())){
                        ToastUtils.show("请输入商品名搜索", ProductSearchActivity.this);
                    }else {
                        requestData(page);
                        CommonUtils.hideSoftKey(ProductSearchActivity.this);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // Must be attached before the saved view state is read back further down in init.
        mRetainDataFragment = RetainDataFragment.attachTo(this);

        View headerView = LayoutInflater.from(this).inflate(R.layout.header_ball_slogan_refresh, null);
        mPtrFrameLayout.setHeaderView(headerView);
        // The cast requires the root of the inflated header layout to implement PtrUIHandler, or
        // it throws ClassCastException.
        mPtrFrameLayout.addPtrUIHandler((PtrUIHandler) headerView);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at page 1, and requestData rereads the edit text, so
                // the refresh uses whatever is typed now.
                page = 1;
                requestData(page);
            }
        });

        mRecyclerView.setHasFixedSize(true);
        //防止item闪烁
        mRecyclerView.setItemAnimator(new NoChangeAnimationItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        // The adapter starts with no data. Tapping a row opens the detail screen with that
        // product's id.
        mProductListAdapter = new ProductListAdapter(null
                , new ClickableSimpleAdapter.OnItemClickListener<Product, ProductListAdapter.ViewHolder>() {
            @Override
            public void onItemClick(RecyclerView parent, Product item, ProductListAdapter.ViewHolder holder) {
                Intent intent = new Intent(ProductSearchActivity.this, ProductDetailActivity.class);
                intent.putExtra(ProductDetailActivity.EXTRA_ID, item.getId());
                startActivity(intent);
            }
        }, null);
        mProductListAdapter.setListener(this);
        // LoadMoreAdapter wraps the product adapter and adds a footer row from
        // load_more_card_item, which setProgressVisible shows or hides.
        mAdapter = new LoadMoreAdapter(R.layout.load_more_card_item, mProductListAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                // Skipping while a request is in flight stops repeated bottom scrolls from
                // advancing page more than once for a single load.
                if(isLoading){
                    return;
                }
                // Page is raised before the call, so requestData sees a value above 1 and marks
                // the request as a load-more.
                page++;
                mAdapter.setProgressVisible(true);
                requestData(page);
            }
        });

        // remove rather than a plain read, so a saved state is applied once and then discarded
        // from the fragment.
        ViewState viewState = (ViewState) mRetainDataFragment.remove(RETAIN_DATA_KEY_VIEW_STATE);
        if (viewState != null) {
            onRestoreViewState(viewState);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The state goes into the retained fragment instead of outState, and init picks it up when
        // the activity is recreated.
        mRetainDataFragment.put(RETAIN_DATA_KEY_VIEW_STATE, onSaveViewState());
    }

    private ViewState onSaveViewState() {
        return new ViewState(mAdapter.isProgressVisible());
    }

    private void onRestoreViewState(ViewState state) {
        mAdapter.setProgressVisible(state.adapterProgressVisible);
    }

    /**
     * Only the footer's progress visibility is kept here; the list rows are not part of this
     * state.
     */
    private static class ViewState {
        public boolean adapterProgressVisible;

        public ViewState(boolean adapterProgressVisible) {
            this.adapterProgressVisible = adapterProgressVisible;
        }
    }

    private void requestData(int page) {
        // While a search is pending the new call is dropped, but refreshComplete still runs so a
        // pull-to-refresh header that triggered it does not stay open.
        if(isLoading){
            mPtrFrameLayout.refreshComplete();
            return;
        }else{
            isLoading = true;
        }
        if(page > 1){
            loadMore = true;
        }else{
            loadMore = false;
            // The query is read and trimmed only when a first-page search begins.
            mSearchStr = mSearchEditText.getText().toString().trim();
        }
        // The query is captured when a first-page search starts and reused for later pages.
        String searchStr = mSearchStr;
        ApiRequest<ProductListData> request = ApiRequests.searchProductRequest(this, page, searchStr);
        // Search replies need no extra state, so null is passed and the reply arrives in
        // onVolleyResponse under code 666.
        RequestFragment.startRequest(REQUEST_CODE_PRODUCT_SEARCH, request, null, this);
    }

    @OnClick(R.id.btn_search)
    public void onClick(View v) {
        if(v.getId() == R.id.btn_search){
            page = 1;
            requestData(page);
            CommonUtils.hideSoftKey(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Posting only when a status actually changed lets other list screens refresh after this
        // one closes.
        if(isChanged){
            EventBus.getDefault().post(new ProductListRefreshEvent());
        }
        ActivityManager.getAppManager().finishActivity(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The button is enabled and blue only while the box has text. Emptying the box also clears
        // the result list.
        mSearchButton.setEnabled(editable.length() > 0);
        mSearchButton.setTextColor(getResources().getColor(editable.length() > 0 ? R.color.blue : R.color.gray));
        if(editable.length() == 0){
            mProductListAdapter.clear();
        }
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Replies with any other request code are ignored.
        switch (requestCode){
            case REQUEST_CODE_PRODUCT_SEARCH:
                onSearchProductResponse(successful, (ProductListData)result, error);
                break;
            case REQUEST_CODE_PRODUCT_OP:
                onProductOpResponse(successful, result, error, (OpProductState)requestState);
                break;
        }
    }

    /**
     * For example, if a load-more for page 3 comes back empty, page drops back to 2 and a toast
     * appears. If a first-page search is empty, the list is cleared instead of keeping old rows.
     * On failure, page is rolled back only for a load-more.
     */
    private void onSearchProductResponse(boolean successful, ProductListData result, VolleyError error){
        if(successful){
            if(loadMore){
                // A successful reply is read as carrying a non-null product list.
                if(result.getProlist().size() == 0){
                    page--;
                    ToastUtils.show("没有更多的商品数据了...", this);
                }else{
                    mProductListAdapter.addAll(result.getProlist());
                }
            }else{
                if(result.getProlist().size() == 0){
                    mProductListAdapter.clear();
                    ToastUtils.show("搜索不到匹配的商品", this);
                }else{
                    mProductListAdapter.replace(result.getProlist());
                }
            }
        }else{
            if(loadMore){
                page--;
            }
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
        // These three steps run after every reply, whether it succeeded or not: the footer is
        // hidden, the refresh header is closed, and isLoading is released so the next search can
        // start.
        mAdapter.setProgressVisible(false);
        mPtrFrameLayout.refreshComplete();
        isLoading = false;
    }

    private void onProductOpResponse(boolean successful, Object result, VolleyError error, OpProductState state){
        // Closes the progress dialog that productOp opened, whatever the outcome.
        DialogUtil.dismissProgressDialog();
        if(successful){
            Product product = state.product;
            // The status is flipped locally instead of being fetched again: "0" becomes "1" and
            // any other value becomes "0".
            product.setStatus("0".equals(product.getStatus()) ? "1" : "0");
            // The position is the one captured when the dialog opened, and that row is replaced
            // with the updated product.
            mProductListAdapter.set(state.position, product);
            // A status of "0" after the flip means the product was taken off sale, which selects
            // the first message.
            ToastUtils.show("0".equals(product.getStatus()) ? "下架成功" : "上架成功", this);
            isChanged = true;
        }else{
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    @Override
    public void onStatusClick(View view, final Product product, final int position) {
        // The requested operation is read from the clicked view's tag. A tag equal to the label
        // checked in the callback maps to "on"; any other tag maps to "off".
        final String op = (String)view.getTag();
        DialogUtil.showConfirmDialog(this, "确定将<font color='red'>" + product.getName() + "</font>"+ op + "?", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                productOp(product, op.equals("上架") ? "on" : "off", position);
            }
        });
    }

    private void productOp(Product product, String op, int position){
        // The progress dialog stays up until onProductOpResponse dismisses it.
        DialogUtil.showProgressDialog(this, "加载中...");
        ApiRequest<Object> request = ApiRequests.newProductOpRequest(this, product.getId(), op);
        // The product and its position travel with the request as requestState and come back in
        // onVolleyResponse for the row update.
        OpProductState state =  new OpProductState(product, position, op);
        RequestFragment.startRequest(REQUEST_CODE_PRODUCT_OP, request, state, this);
    }

    private static class OpProductState{
        Product product;
        int position;
        String op;
        public OpProductState(Product product, int position, String op){
            this.product = product;
            this.position = position;
            this.op = op;
        }
    }
}
