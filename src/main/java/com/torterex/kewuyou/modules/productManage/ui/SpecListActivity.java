/*
 * Shows one product's specifications in a list that ends with an add footer, and sends add, edit
 * and delete requests for them. Loading and list contents come from a ProductSpecListResource
 * attached to this activity. Its Listener callbacks drive the loading dialog and every change to
 * the wrapped adapter. Each edit, add or delete opens a progress dialog and starts a
 * RequestFragment request tagged with one of three request codes. onVolleyResponse routes each
 * result by that code to a handler that dismisses the dialog and either posts an EventBus event or
 * toasts the error, without touching the list itself.
 */
package com.torterex.kewuyou.modules.productManage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.ProductSpecAddEvent;
import com.torterex.kewuyou.eventbus.ProductSpecDeleteEvent;
import com.torterex.kewuyou.eventbus.ProductSpecUpdateEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.productManage.adapter.ProductSpecAdapter;
import com.torterex.kewuyou.modules.productManage.bean.OperateSpecResult;
import com.torterex.kewuyou.modules.productManage.bean.ProductSpecListData;
import com.torterex.kewuyou.modules.productManage.cache.ProductSpecListResource;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.Bookends;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.dialog.ProductSpecEditDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SpecListActivity extends BaseActivity implements ProductSpecListResource.Listener, RequestFragment.Listener {
    /**
     * Extra keys are prefixed with the fully qualified class name so they cannot clash with other
     * extras in the same intent.
     */
    private static final String KEY_PREFIX = SpecListActivity.class.getName();
    public static final String EXTRA_PRODUCT_ID = KEY_PREFIX + ".extra_product_id";

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private String mProductId;
    private ProductSpecListResource mProductSpecListResource;
    private ProductSpecAdapter mProductSpecAdapter;
    /**
     * Wraps mProductSpecAdapter so the add footer sits after the specs; all list updates from the
     * resource go through this wrapper.
     */
    private Bookends<ProductSpecAdapter> mFooterAdapter;
    private final Handler mHandler = new Handler();

    /**
     * Distinct codes let onVolleyResponse tell the three request kinds apart; only the delete
     * request carries a state object.
     */
    private static final int REQUEST_CODE_DELETE_SPEC = 3;
    private static final int REQUEST_CODE_ADD_SPEC = 4;
    private static final int REQUEST_CODE_UPDATE_SPEC = 5;

    /**
     * Starts the screen for one product; onCreate reads the id back and hands it to the resource
     * before anything loads.
     */
    public static void actionStart(Context aContext, String aProductId) {
        Intent intent = new Intent(aContext, SpecListActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, aProductId);
        aContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spec_list);
        // Must follow setContentView so mRecyclerView can be found; the field stays bound until
        // onDestroy unbinds it.
        ButterKnife.bind(this);

        mProductId = getIntent().getStringExtra(EXTRA_PRODUCT_ID);
        // The resource stays attached until onDestroy detaches it, and its current list seeds the
        // adapter before any load runs.
        mProductSpecListResource = ProductSpecListResource.attachTo(this);
        mProductSpecListResource.setProductId(mProductId);
        mProductSpecAdapter = new ProductSpecAdapter(mProductSpecListResource.get(), new ClickableSimpleAdapter.OnItemClickListener<ProductSpecListData.ListBean, ProductSpecAdapter.ViewHolder>() {

            @Override
            public void onItemClick(RecyclerView parent, final ProductSpecListData.ListBean listBean, ProductSpecAdapter.ViewHolder holder) {
                // Opens the edit dialog on the tapped spec; the bean the dialog hands back on
                // confirm is what gets sent, and its product id is not set here.
                ProductSpecEditDialog editDialog = ProductSpecEditDialog.editDialog(listBean);
                editDialog.setOnClickListener(new ProductSpecEditDialog.OnClickListener() {
                    @Override
                    public void onPositiveBtnClick(ProductSpecListData.ListBean listBean) {
                        DialogUtil.showProgressDialog(SpecListActivity.this, "处理中...");
                        ApiRequest<OperateSpecResult> request = ApiRequests.newOpProductSpecRequest(SpecListActivity.this, listBean);
                        RequestFragment.startRequest(REQUEST_CODE_UPDATE_SPEC, request, null, SpecListActivity.this);
                    }
                });
                editDialog.show(getSupportFragmentManager(), null);
            }
        },
                new ClickableSimpleAdapter.OnItemLongClickListener<ProductSpecListData.ListBean, ProductSpecAdapter.ViewHolder>() {

                    @Override
                    public boolean onItemLongClick(RecyclerView parent, final ProductSpecListData.ListBean listBean, ProductSpecAdapter.ViewHolder holder) {
                        // A null or empty pss_no becomes an empty string, so only a spec with a
                        // non-empty pss_no is refused deletion with a toast.
                        String pss_no = TextUtils.isEmpty(listBean.getPss_no()) ? "" : listBean.getPss_no();
                        if (pss_no.length() > 0) {
                            ToastUtils.show("已开启进销存，不允许删除此规格", SpecListActivity.this);
                        } else {
                            // The menu has one entry, so any selection means delete.
                            DialogUtil.showOperateDialog(SpecListActivity.this, new String[]{"删除规格"}, new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                    DialogUtil.showProgressDialog(SpecListActivity.this, "处理中...");
                                    ApiRequest<OperateSpecResult> request = ApiRequests.newDeleteProductSpecRequest(SpecListActivity.this, listBean.getId());
                                    // The deleted bean travels with the request so the response
                                    // handler can put it in the delete event; the server result is
                                    // not used for deletes.
                                    DeleteSpecState state = new DeleteSpecState(listBean);
                                    RequestFragment.startRequest(REQUEST_CODE_DELETE_SPEC, request, state, SpecListActivity.this);
                                }
                            });
                        }
                        // The long press is consumed whether or not deletion was allowed.
                        return true;
                    }
                });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mFooterAdapter = new Bookends<>(mProductSpecAdapter);
        View footer = LayoutInflater.from(this).inflate(R.layout.product_spec_footer, mRecyclerView, false);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null bean opens the dialog empty, for a new spec.
                ProductSpecEditDialog editDialog = ProductSpecEditDialog.editDialog(null);
                editDialog.setOnClickListener(new ProductSpecEditDialog.OnClickListener() {
                    @Override
                    public void onPositiveBtnClick(ProductSpecListData.ListBean listBean) {
                        // A new spec needs its owning product id, which is set here before the
                        // request is built.
                        listBean.setProduct_id(mProductId);
                        DialogUtil.showProgressDialog(SpecListActivity.this, "处理中...");
                        ApiRequest<OperateSpecResult> request = ApiRequests.newOpProductSpecRequest(SpecListActivity.this, listBean);
                        RequestFragment.startRequest(REQUEST_CODE_ADD_SPEC, request, null, SpecListActivity.this);
                    }
                });
                editDialog.show(getSupportFragmentManager(), null);
            }
        });
        mFooterAdapter.addFooter(footer);
        mRecyclerView.setAdapter(mFooterAdapter);

        // The first load runs 500 ms after creation instead of inside onCreate; isLoadMore is
        // false, so it is a fresh load.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProductSpecListResource.load(false);
            }
        }, 500);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending load so it cannot run after the resource is detached below.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mProductSpecListResource.detach();
    }

    @Override
    public void onLoadProductSpecList(int aRequestCode, boolean isLoadMore) {
        // The dialog shows only when the inner adapter holds no specs (the footer is not counted),
        // so reloading over a filled list does not block the screen.
        if (mProductSpecAdapter.getItemCount() == 0) {
            DialogUtil.showProgressDialog(this, "加载中...");
        }
    }

    @Override
    public void onLoadProductSpecComplete(int aRequestCode, boolean isLoadMore) {
        DialogUtil.dismissProgressDialog();
    }

    @Override
    public void onLoadProductSpecChanged(int aRequestCode, int index, ProductSpecListData.ListBean listBean) {
        mFooterAdapter.set(index, listBean);
    }

    @Override
    public void onProductSpecAppended(int aRequestCode, List<ProductSpecListData.ListBean> added) {
        mFooterAdapter.addAll(added);
    }

    @Override
    public void onProductSpecChanged(int aRequestCode, List<ProductSpecListData.ListBean> products) {
        mFooterAdapter.replace(products);
    }

    @Override
    public void onProductSpecError(int aRequestCode, boolean isLoadMore, VolleyError error) {
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }

    @Override
    public void onProductSpecRemoved(int aRequestCode, int index) {
        mFooterAdapter.remove(index);
    }

    @Override
    public void onProductSpecAdded(int aRequestCode, ProductSpecListData.ListBean tempListBean) {
        mFooterAdapter.add(tempListBean);
    }

    /**
     * Per-request state for a delete, given back to onVolleyResponse as requestState.
     */
    private static class DeleteSpecState {
        public ProductSpecListData.ListBean listBean;

        public DeleteSpecState(ProductSpecListData.ListBean aListBean) {
            listBean = aListBean;
        }
    }

    @Override
    public void onVolleyResponse(int aRequestCode, boolean ok, Object aResult, VolleyError error, Object requestState) {
        // Any other code is ignored. The casts rely on each code having been started with the
        // matching request and state.
        switch (aRequestCode) {
            case REQUEST_CODE_DELETE_SPEC:
                onDeleteSpecResponse(ok, error, (DeleteSpecState) requestState);
                break;
            case REQUEST_CODE_ADD_SPEC:
                onAddSpecResponse(ok, (OperateSpecResult) aResult, error);
                break;
            case REQUEST_CODE_UPDATE_SPEC:
                onUpdateSpecResponse(ok, (OperateSpecResult) aResult, error);
                break;
        }
    }

    /**
     * On success the info returned by the server, not the edited bean, goes into the update event.
     */
    private void onUpdateSpecResponse(boolean ok, final OperateSpecResult aResult, final VolleyError error) {
        DialogUtil.dismissProgressDialog();
        if (ok) {
            EventBus.getDefault().post(new ProductSpecUpdateEvent(aResult.getInfo()));
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    private void onDeleteSpecResponse(boolean ok, VolleyError error, DeleteSpecState requestState) {
        if (ok) {
            EventBus.getDefault().post(new ProductSpecDeleteEvent(requestState.listBean));
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
        // Unlike the add and update handlers, this one dismisses the dialog after posting or
        // toasting.
        DialogUtil.dismissProgressDialog();

    }

    /**
     * On success the info returned by the server becomes the spec carried by the add event.
     */
    private void onAddSpecResponse(boolean ok, OperateSpecResult aResult, VolleyError error) {
        DialogUtil.dismissProgressDialog();
        if (ok) {
            // 成功
            EventBus.getDefault().post(new ProductSpecAddEvent(aResult.getInfo()));
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }
}
