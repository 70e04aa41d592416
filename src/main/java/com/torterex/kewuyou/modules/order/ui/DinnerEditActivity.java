/*
 * Shows the dishes of one dinner order so that several can be selected and deleted together.
 * onCreate reads the order id from the intent, attaches a detail resource for it and starts a
 * delayed load; the resource's changed callback then fills the shop name and the adapter. Each
 * change in the checked items updates the delete label. delete asks for confirmation when any
 * checked dish has the cooked status, then sends one request with the checked ids and quantities
 * through RequestFragment. The response posts an update event and opens the order detail screen.
 */
package com.torterex.kewuyou.modules.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import com.torterex.kewuyou.eventbus.DinnerOrderDetailUpdateEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.order.adapter.DinnerEditAdapter;
import com.torterex.kewuyou.modules.order.bean.DinnerOrderDetail;
import com.torterex.kewuyou.modules.order.cache.DinnerOrderDetailResource;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.FullyLinearLayoutManager;
import com.torterex.kewuyou.widget.multiChoiceRecyclerView.MultiChoiceAdapterHelperBase;

import de.greenrobot.event.EventBus;

import java.util.Set;

public class DinnerEditActivity extends BaseActivity
        implements DinnerOrderDetailResource.Listener, RequestFragment.Listener {

    /**
     * Request code that onVolleyResponse uses to route the delete response; it is the only code
     * handled there.
     */
    private static final int REQUEST_CODE_DELETE_FOODS = 38;

    /**
     * Prefixing with the class name keeps the extra key distinct from other activities' keys.
     */
    private static final String KEY_PREFIX = DinnerEditActivity.class.getName() + ".";

    public static final String EXTRA_ORDER_ID = KEY_PREFIX + "order_id";

    @Bind(R.id.recyclerView)
    EmptyViewRecyclerView mRecyclerView;

    @Bind(R.id.title_shop_name)
    TextView title_shop_name;

    @Bind(R.id.delete)
    TextView mDeleteText;

    @Bind(R.id.empty_view)
    View mEmptyView;

    @Bind(R.id.tv_empty)
    TextView mEmptyText;

    @Bind(R.id.btn_empty)
    Button mEmptyButton;

    private String mOrderId;
    private DinnerEditAdapter mDinnerEditAdapter;
    private DinnerOrderDetailResource mDinnerOrderDetailResource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinner_edit);
        ButterKnife.bind(this);

        // The same order id drives the detail load, the delete request and the add-dish intent.
        mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        mDinnerOrderDetailResource = DinnerOrderDetailResource.attachTo(this, mOrderId);

        mDinnerEditAdapter = new DinnerEditAdapter(savedInstanceState);
        mDinnerEditAdapter.setChoiceMode(MultiChoiceAdapterHelperBase.CHOICE_MODE_MULTIPLE);
        mDinnerEditAdapter.setCheckChangeListener(new MultiChoiceAdapterHelperBase.OnCheckChangeListener() {
            @Override
            public void onCheckChanged() {
                // The label and enabled state follow the checked count: with 3 checked the text is
                // enabled and shows the count 3, and with 0 it is disabled, so a tap cannot send
                // an empty delete.
                int checkedCount = mDinnerEditAdapter.getCheckedItemCount();
                mDeleteText.setEnabled(checkedCount > 0);
                mDeleteText.setText(checkedCount > 0 ? "删除(" + checkedCount + ")" : "删除");
            }
        });

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));

        mEmptyText.setText("暂无下单的菜品");
        mEmptyButton.setText("加菜");
        mEmptyButton.setVisibility(View.VISIBLE);

        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.setAdapter(mDinnerEditAdapter);

        //延迟500毫秒后加载订单详情
        Handler handler = new Handler();
        // The load runs 500 ms after onCreate on this thread's Handler, and its data arrives
        // through onLoadOrderDetailChanged.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDinnerOrderDetailResource.load();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound views, then detach disconnects the detail resource from this
        // activity.
        ButterKnife.unbind(this);
        mDinnerOrderDetailResource.detach();
    }

    @OnClick(R.id.delete)
    public void delete() {
        // Cooked dishes need an extra confirmation; otherwise the request is sent at once.
        if (isContainCook()) {
            DialogUtil.showConfirmDialog(this, "你所要删除的菜品中含有已下厨的,确定要删除吗?",
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            exeDeleteRequest();
                        }
                    });
        } else {
            exeDeleteRequest();
        }
    }

    private void exeDeleteRequest() {
        // The progress dialog stays open until onDeleteFoodsResponse dismisses it.
        DialogUtil.showProgressDialog(this, "正在处理...");
        String proIds = generateProIds();
        ApiRequest<DinnerOrderDetail> request = ApiRequests
                .newDinnerOrderProOpRequest(this, "delete", mOrderId, proIds);
        RequestFragment.startRequest(REQUEST_CODE_DELETE_FOODS, request, null, this);
    }

    @OnClick(R.id.btn_empty)
    public void emptyBtnClick() {
        openAddFoodActivity();
    }

    /**
     * Walks the checked positions and stops at the first item whose status exactly equals the
     * cooked-status text; an empty selection returns false.
     */
    private boolean isContainCook() {
        boolean isCook = false;
        Set<Integer> checkPositions = mDinnerEditAdapter.getCheckedItems();
        if (checkPositions.size() > 0) {
            for (int position : checkPositions) {
                if ("已下厨".equals(mDinnerEditAdapter.getItem(position).getStatus())) {
                    isCook = true;
                    break;
                }
            }
        }
        return isCook;
    }

    /**
     * Builds one "id,num;" entry per checked item in the set's iteration order. For example, dish
     * 12 with quantity 2 and dish 15 with quantity 1 give "12,2;15,1;". An empty selection gives
     * the empty string.
     */
    private String generateProIds() {
        String proIds = "";
        Set<Integer> checkPositions = mDinnerEditAdapter.getCheckedItems();
        if (checkPositions.size() > 0) {
            for (int position : checkPositions) {
                DinnerOrderDetail.OrderBean.ProlistBean pro = mDinnerEditAdapter.getItem(position);
                proIds += pro.getId() + "," + pro.getNum() + ";";
            }
        }
        return proIds;
    }

    /**
     * Left empty: loading progress and load completion are not shown on this screen.
     */
    @Override
    public void onLoadOrderDetailDetail(int requestCode) {

    }

    @Override
    public void onLoadOrderDetailComplete(int requestCode) {

    }

    @Override
    public void onLoadOrderDetailChanged(int requestCode, DinnerOrderDetail dinnerOrderDetail) {
        // Each change from the resource replaces the whole list with the order's dishes and
        // refreshes the shop header.
        title_shop_name.setText("店铺:" + dinnerOrderDetail.getShop().getName());
        mDinnerEditAdapter.replace(dinnerOrderDetail.getOrder().getProlist());
    }

    /**
     * Left empty, so a failed detail load leaves the screen as it was.
     */
    @Override
    public void onLoadOrderDetailError(int requestCode, VolleyError error) {

    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Responses with any other request code are ignored.
        switch (requestCode) {
            case REQUEST_CODE_DELETE_FOODS:
                onDeleteFoodsResponse(successful, (DinnerOrderDetail) result, error);
                break;
        }
    }

    private void onDeleteFoodsResponse(boolean successful, DinnerOrderDetail result, VolleyError error) {
        // The dialog is dismissed first so it closes on success and failure alike.
        DialogUtil.dismissProgressDialog();
        if (successful) {
            //刷新OrderDetail页面
            EventBus.getDefault().post(new DinnerOrderDetailUpdateEvent(result));
            // The detail screen opens on top of this activity for the same order id.
            Intent intent = new Intent(this, DinnerOrderDetailActivity.class);
            intent.putExtra(DinnerOrderDetailActivity.EXTRA_ORDER_ID, mOrderId);
            startActivity(intent);
        } else {
            // ApiError turns the Volley error into the message shown in the toast.
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dinner_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add-dish item opens the same screen as the empty-state button; every item then also
        // goes to super.
        switch (item.getItemId()) {
            case R.id.add_food:
                openAddFoodActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared by the menu item and the empty-state button; it passes the order id so the added
     * dishes go to this order.
     */
    public void openAddFoodActivity() {
        Intent intent = new Intent(this, AddFoodActivity.class);
        intent.putExtra(AddFoodActivity.EXTRA_ORDER_ID, mOrderId);
        startActivity(intent);
    }
}
