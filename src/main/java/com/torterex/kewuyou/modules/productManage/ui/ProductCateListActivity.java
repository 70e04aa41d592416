package com.torterex.kewuyou.modules.productManage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.ProductCateDeleteEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.productManage.adapter.ProductCateAdapter;
import com.torterex.kewuyou.modules.productManage.bean.ProductCateData;
import com.torterex.kewuyou.modules.productManage.cache.ProductCateResource;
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

/**
 * 商品分类：点击分类后把它放在 EXTRA_PRODUCT_CATE 中返回给调用方，长按删除分类，菜单添加分类。
 */
public class ProductCateListActivity extends BaseActivity implements ProductCateResource.Listener, RequestFragment.Listener {

    private static final String KEY_PREFIX = ProductCateListActivity.class.getName() + ".";
    /**
     * 选中的分类（ProductCateData.CatelistBean，Parcelable）
     */
    public static final String EXTRA_PRODUCT_CATE = KEY_PREFIX + "extra_product_cate";

    private static final int REQUEST_CODE_ADD_CATE = 1;
    private static final int REQUEST_CODE_DELETE_CATE = 2;
    /**
     * 分类名称最多 8 个字
     */
    private static final int CATE_NAME_MAX_LENGTH = 8;

    @Bind(R.id.recyclerView)
    EmptyViewRecyclerView mRecyclerView;
    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;
    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;
    @Bind(R.id.empty_view)
    View mEmptyView;
    @Bind(R.id.tv_empty)
    TextView mEmptyText;

    private ProductCateResource mProductCateResource;
    private ProductCateAdapter mProductCateAdapter;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_cate_list);
        ButterKnife.bind(this);

        mProductCateResource = ProductCateResource.attachTo(this);
        mProductCateAdapter = new ProductCateAdapter(mProductCateResource.get(),
                new ClickableSimpleAdapter.OnItemClickListener<ProductCateData.CatelistBean, ProductCateAdapter.ViewHolder>() {
                    @Override
                    public void onItemClick(RecyclerView parent, ProductCateData.CatelistBean item, ProductCateAdapter.ViewHolder holder) {
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_PRODUCT_CATE, item);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, new ClickableSimpleAdapter.OnItemLongClickListener<ProductCateData.CatelistBean, ProductCateAdapter.ViewHolder>() {
            @Override
            public boolean onItemLongClick(RecyclerView parent, final ProductCateData.CatelistBean item, ProductCateAdapter.ViewHolder holder) {
                DialogUtil.showConfirmDialog(ProductCateListActivity.this, "确认将分类<font color='red' >[" + item.getName() + "]</font>删除吗?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteCate(item);
                    }
                });
                return true;
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mEmptyText.setText("暂无商品分类");
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.setAdapter(mProductCateAdapter);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProductCateResource.load();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mProductCateResource.detach();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add:
                showAddCateDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showAddCateDialog() {
        final EditText editText = new EditText(this);
        editText.setHint("最多输入" + CATE_NAME_MAX_LENGTH + "个字符");
        editText.setSingleLine(true);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CATE_NAME_MAX_LENGTH)});
        DialogUtil.showCustomDialog(this, "分类名称", editText, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                String name = editText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show("分类名称不能为空", ProductCateListActivity.this);
                } else {
                    addCate(name);
                }
            }
        });
    }

    private void addCate(String name) {
        DialogUtil.showProgressDialog(this, "处理中...");
        ApiRequest<Object> request = ApiRequests.newProductCateOpRequest(this, name, "create");
        RequestFragment.startRequest(REQUEST_CODE_ADD_CATE, request, null, this);
    }

    private void deleteCate(ProductCateData.CatelistBean cate) {
        DialogUtil.showProgressDialog(this, "处理中...");
        ApiRequest<Object> request = ApiRequests.newProductCateDeleteRequest(this, cate.getId());
        // 分类随请求带回，删除成功后通过事件通知各个分类列表
        RequestFragment.startRequest(REQUEST_CODE_DELETE_CATE, request, cate, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        DialogUtil.dismissProgressDialog();
        if (!successful) {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ADD_CATE:
                ToastUtils.show("添加成功", this);
                // 新分类的 id 由服务端生成，重新加载列表
                mProductCateResource.load();
                break;
            case REQUEST_CODE_DELETE_CATE:
                ToastUtils.show("删除成功", this);
                EventBus.getDefault().post(new ProductCateDeleteEvent((ProductCateData.CatelistBean) requestState));
                break;
        }
    }

    @Override
    public void onLoadProductCateData(int requestCode) {
        if (mProductCateAdapter.getItemCount() == 0) {
            ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
        }
    }

    @Override
    public void onLoadProductCateDataComplete(int requestCode) {
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
    }

    @Override
    public void onLoadProductCateChanged(int requestCode, ProductCateData productCateData) {
        mProductCateAdapter.replace(productCateData != null ? productCateData.getCatelist() : null);
    }

    @Override
    public void onProductCateRemoved(int requestCode, int position) {
        mProductCateAdapter.remove(position);
    }

    @Override
    public void onLoadProductCateError(int requestCode, VolleyError error) {
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }
}
