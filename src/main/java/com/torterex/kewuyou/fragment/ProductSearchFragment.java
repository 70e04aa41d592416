/*
 * Searches products by name and lists the matches with on-sale and off-sale buttons, using an
 * EmptyLayout for the loading, empty and error states. Three task tags share one handler. Tag 34
 * is the first search, which binds a new adapter. Tag 20 is a product operation, which ends in a
 * result dialog. Tag 35 is the search repeated after a successful operation, which refills the
 * existing adapter. onTask posts each finished task to handleMessage, and savedErrorState keeps
 * the layout state across view rebuilds.
 */
package com.torterex.kewuyou.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.torterex.kewuyou.adapter.ProductAdapter;
import com.torterex.kewuyou.adapter.ProductAdapter.ButtonClickListener;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.base.BaseFragment;
import com.torterex.kewuyou.base.BaseFragment.MyHandler;
import com.torterex.kewuyou.model.Product;
import com.torterex.kewuyou.task.ProductOpTask;
import com.torterex.kewuyou.task.ProductOpTask.ProductOpParams;
import com.torterex.kewuyou.task.ProductSearchTask;
import com.torterex.kewuyou.task.ProductSearchTask.ProductSearchParams;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.DialogUtil;
import com.torterex.kewuyou.util.UIHelper;
import com.torterex.kewuyou.widget.EmptyLayout;

import java.util.ArrayList;

public class ProductSearchFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, ButtonClickListener {

	public static String KEYWORDS_ARG_KEY = "keywords";
	private String keyword;

	EmptyLayout emptyLayout;
	ListView listView;

	private ProductAdapter adapter;

	public MyHandler handler;

	/**
	 * Tag 20 routes the reply to the operation branch of handleMessage; the params carry the
	 * product id and "on" or "off".
	 */
	private void submitOperation(Product product, String op) {
		Task task = new ProductOpTask(this);
		task.what = 20;
		ProductOpParams params = new ProductOpParams();
		params.id = product.id;
		params.op = op;
		task.input = params;
		task.submit();
	}

	/**
	 * Refills the adapter created by bindProducts, so it depends on an earlier successful first
	 * search; the ListView keeps the same adapter object.
	 */
	private void showProducts(ArrayList<Product> products) {
		adapter.clear();
		adapter.setItems(products);
	}

	/**
	 * Success and failure both show a dialog. Only after a success does pressing its button show a
	 * progress message and rerun the search with tag 35, whose reply dismisses that progress.
	 */
	private void showResultDialog(boolean success) {
		final String msg = success ? "操作成功!" : "操作失败!";
		DialogUtil.showHtmlDialog(getActivity(), msg,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (success) {
							((BaseActivity) getActivity()).showProgress(getActivity(),
									"刷新数据中...");
							refreshProducts();
						}
					}
				});
	}

	/**
	 * Builds a new adapter for each first-search result and registers this fragment for both item
	 * taps and the row buttons.
	 */
	private void bindProducts(ArrayList<Product> products) {
		adapter = new ProductAdapter(getActivity());
		adapter.setItems(products);
		adapter.setButtonClickListener(this);

		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}

	public static ProductSearchFragment newInstance(String keywords) {
		ProductSearchFragment f = new ProductSearchFragment();
		Bundle bdl = new Bundle();
		bdl.putString(KEYWORDS_ARG_KEY, keywords);
		f.setArguments(bdl);
		return f;
	}

	final void reload() {
		requestSearch();
	}
	
	public int savedErrorState = -1;
	
	/**
	 * Sends the same search as requestSearch but with tag 35, so the reply updates the current
	 * list in place and skips the empty-layout logic.
	 */
	final void refreshProducts() {
		Task task = new ProductSearchTask(this);
		task.what = 35;
		ProductSearchParams params = new ProductSearchParams();
		params.name = keyword;
		task.input = params;
		task.submit();
	}
	
	private void requestSearch() {
		Task task = new ProductSearchTask(this);
		task.what = 34;
		ProductSearchParams params = new ProductSearchParams();
		params.name = keyword;
		task.input = params;
		task.submit();
	}

	@Override
	public void setupViews(View root, Bundle savedInstanceState) {
		// The handler must exist before reload, because onTask posts every finished task through
		// it.
		handler = new MyHandler<>(this);

		emptyLayout.setOnLayoutClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				reload();
			}
		});

		emptyLayout.setNoDataContent(2131165373);
		
		emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		reload();
		
		// Applied after the request is sent, so a rebuilt view shows its saved state instead of
		// the loading state until the reply arrives.
		if (savedErrorState != -1) {
			emptyLayout.setErrorType(savedErrorState);
		}
	}

	@Override
	public void onButtonClick(android.widget.Button b, int pos) {
		// The button text chooses the op: "下架" sends "off" and "上架" sends "on". Any other text
		// leaves the confirm button without effect.
		final String s = b.getText().toString();
		final Product product = adapter.getItemAt(pos);
		DialogUtil.showHtmlConfirmDialog(getActivity(), "确认将" + product.name + s
				+ "?", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				switch (s) {
				case "下架":
					((BaseActivity)getActivity()).showProgress(getActivity(), "正在下架中...");
					submitOperation(product, "off");
					break;

				case "上架":
					((BaseActivity)getActivity()).showProgress(getActivity(), "正在上架中...");
					submitOperation(product, "on");
					break;
				}
			}
		});
	}

	@Override
	public void handleMessage(BaseFragment activity, Message msg) {
	    super.handleMessage(activity, msg);
		if (msg.what == 34) {
			Task task = (Task) msg.obj;
			ArrayList<Product> products;
			if (task.success) {
				products = (ArrayList<Product>) task.result;
				// A null or empty result gives NODATA and a non-empty one gives HIDE_LAYOUT. On
				// failure, code 3 maps to NETWORK_ERROR, code 1 maps to NODATA, and other codes keep
				// the current state.
				if (products == null || products.size() <= 0) {
					emptyLayout.setErrorType(EmptyLayout.NODATA);
				} else {
					emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
					bindProducts(products);
				}
			} else {
				if (task.errorCode == 3) {
					emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
				} else if (task.errorCode == 1) {
					emptyLayout.setErrorType(EmptyLayout.NODATA);
				}
				Toast.makeText(getActivity(), task.errorMessage,
						Toast.LENGTH_SHORT).show();
			}
		} else if (msg.what == 20) {
			((BaseActivity)getActivity()).dismissProgress();
			Task task = (Task) msg.obj;
			if (task.success) {
				showResultDialog(true);
			} else {
				// A failed operation shows both the failure dialog and a toast with the task's
				// error message.
				showResultDialog(false);
				Toast.makeText(getActivity(), task.errorMessage,
						Toast.LENGTH_SHORT).show();
			}
		} else if (msg.what == 35) {
			((BaseActivity)getActivity()).dismissProgress();
			Task task = (Task) msg.obj;
			if (task.success) {
				// The empty layout is not touched on this path, so it stays as the first search
				// left it.
				showProducts((ArrayList<Product>) task.result);
			} else {
				Toast.makeText(getActivity(), task.errorMessage,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onTask(Task task) {
		Message msg = new Message();
		msg.what = task.what;
		msg.obj = task;
		handler.sendMessage(msg);
	}

	@Override
	public int getLayoutId() {
		return 2130968674;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
			keyword = getArguments().getString(KEYWORDS_ARG_KEY);
	}

	@Override
	public void onDestroyView() {
		// Stores the layout state so setupViews can apply it again when the view is rebuilt.
		savedErrorState = emptyLayout.getErrorState();
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click listener is set only in bindProducts, so taps can arrive only after the
		// adapter exists.
		Product product = adapter.getItemAt(position);
		if (product != null) {
			UIHelper.showProductDetail(getActivity(), product.id);
		}
	}

}
