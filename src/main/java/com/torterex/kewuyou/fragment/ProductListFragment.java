/*
 * Lists products page by page, optionally limited to one category, and lets the user change a
 * product's sale state with the adapter's button or delete it with a long press. Each action first
 * asks for confirmation in a SweetAlertDialog, then turns that dialog into a loading state and
 * submits a ProductOpTask tagged 20. handleMessage handles tag 20 by refreshing the list and
 * turning the same dialog into a success message, or by showing an error dialog. Every other
 * message, including list pages tagged 8, goes to the base class. A detail screen opened with
 * request code 3 triggers a refresh when it returns RESULT_OK.
 */
package com.torterex.kewuyou.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.adapter.ProductAdapter;
import com.torterex.kewuyou.adapter.ProductAdapter.ButtonClickListener;
import com.torterex.kewuyou.base.BaseFragment;
import com.torterex.kewuyou.base.BaseListFragment;
import com.torterex.kewuyou.base.ListBaseAdapter;
import com.torterex.kewuyou.model.Product;
import com.torterex.kewuyou.task.GetProductListTask;
import com.torterex.kewuyou.task.GetProductListTask.GetProductListParams;
import com.torterex.kewuyou.task.ProductOpTask;
import com.torterex.kewuyou.task.ProductOpTask.ProductOpParams;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.StringUtil;
import com.torterex.kewuyou.util.UIHelper;
import com.torterex.sweetalert.SweetAlertDialog;

public class ProductListFragment extends BaseListFragment<Product> implements
		ButtonClickListener {

	private String categoryId;

	public static ProductListFragment newInstance(String productId) {
		ProductListFragment list = new ProductListFragment();
		// For a null or empty id no arguments are attached, so categoryId stays null and the
		// request is sent with a null productId.
		if (!StringUtil.isEmpty(productId)) {
			Bundle bundle = new Bundle();
			bundle.putString("cate_id", productId);
			list.setArguments(bundle);
		}
		return list;
	}

	@Override
	public void fetchData() {
		loadProducts();
	}

	private void loadProducts() {
		Task task = new GetProductListTask(this);
		task.what = 8;
		GetProductListParams input = new GetProductListParams();
		input.productId = categoryId;
		input.page = ""+pageNo;
		input.pageSize = ""+getPageSize();
		task.input = input;
		task.submit();
	}
	
	@Override
	public void setupViews(View root, Bundle savedInstanceState) {
		super.setupViews(root, savedInstanceState);
		((ProductAdapter) adapter).setButtonClickListener(this);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> p, View v, int pos, long id) {
				final Product product = adapter.getItemAt(pos);
				showConfirmDialog("确认将商品"+product.name+"删除吗?", "", "删除", "取消", new SweetAlertDialog.OnSweetClickListener() {
				    @Override
				    public void onClick(SweetAlertDialog sDialog) {
				    	styleLoadingDialog(sDialog, "努力删除中...");
				    	submitOperation(product, "delete");
				    }
				});
				// Returning true consumes the long press so it is not also handled as a click.
				return true;
			}
		});
	}
	
	@Override
	public void onButtonClick(android.widget.Button b, int pos) {
		// The button's own text chooses the action: "下架" sends "off" and "上架" sends "on". For any
		// other text the dialog still appears, but confirming submits nothing.
		final String s = b.getText().toString();
		final Product product = adapter.getItemAt(pos);
		showConfirmDialog("确认将"+product.name+s+"?", "", s, "取消", new SweetAlertDialog.OnSweetClickListener() {
		    @Override
		    public void onClick(SweetAlertDialog sDialog) {
		    	switch (s) {
				case "下架":
					styleLoadingDialog(sDialog, "努力下架中...");
					submitOperation(product, "off");
					break;
				case "上架":
					styleLoadingDialog(sDialog, "努力上架中...");
					submitOperation(product, "on");
					break;
				}
		    }
		});
	}

	private void submitOperation(Product product, String op) {
		Task task = new ProductOpTask(this);
		task.what = 20;
		ProductOpTask.ProductOpParams params = new ProductOpTask.ProductOpParams();
		params.id = product.id;
		params.op = op;
		task.input = params;
		task.submit();
	}
	
	/**
	 * Maps the op sent with the task back to a label for the result dialog; for example, "off"
	 * gives "下架" and an unknown op gives "操作". This relies on task.input being ProductOpParams,
	 * which holds for tag 20.
	 */
	private String getOperationLabel(Task task) {
		String label;
		switch (((ProductOpParams)task.input).op) {
		case "on":
			label = "上架";
			break;
		case "off":
			label = "下架";
			break;
		case "delete":
			label = "删除";
			break;
		default:
			label = "操作";
		}
		return label;
	}
	
	@Override
	public void handleMessage(BaseFragment activity, Message msg) {
		if (msg.what == 20) {
			dismissProgress();
			Task task = (Task) msg.obj;
			String label = getOperationLabel(task);
			if (task.success) {
			    // The list reloads, then the same dialog that showed the loading text becomes the
			    // success message, for example "已下架". Its confirm listener is cleared so pressing
			    // the button does not repeat the operation.
			    refreshLayout.refresh();
			    dialog.setTitleText("已"+label);
			    dialog.setConfirmText("确定");
			    dialog.setConfirmClickListener(null);
			    dialog.changeAlertType(2);
			} else {
				showErrorDialog(label+"失败", task.errorMessage);
			}
		} else {
			super.handleMessage(activity, msg);
		}
	}

	@Override
	public ListBaseAdapter<Product> createAdapter() {
		return new ProductAdapter(getActivity());
	}

	@Override
	public int getNoDataContent() {
		// The empty-list text depends on the shop type: "外送" selects one resource and every other
		// type selects the other.
		if (App.getInstance().getShopType().equals("外送")) {
			return 2131165371;
		} else {
			return 2131165374;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
			categoryId = getArguments().getString("cate_id");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 3) {
			if (this.refreshLayout != null)
				this.refreshLayout.refresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		Product product = adapter.getItemAt(position);
		if (product != null) {
			UIHelper.showProductDetailForResult(this, product.id);
		}
	}

	/**
	 * Only triggers a list refresh when a refresh layout exists; nothing else is dismissed here.
	 */
	public void dismissLoading() {
		if (refreshLayout != null) {
		    refreshLayout.refresh();
		}
	}
}
