/*
 * Shows bank names in a RecyclerView and narrows them by a search string. Rows use the
 * item_shop_auth_bank layout, with bankName bound through ButterKnife, and clicks go to the
 * listener given to the constructor through ClickableSimpleAdapter. Filtering works on a copy of
 * the full list taken the first time a filter runs, and each result replaces the adapter's
 * displayed list, so an empty query brings every bank back.
 */
package com.torterex.kewuyou.modules.shopAuth.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.bean.AuthShopListBean;
import com.torterex.kewuyou.modules.shopAuth.bean.ShopAuthInfo.BanksBean;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:银行列表adapter，支持按名称过滤
 */
public class BankListAdapter extends ClickableSimpleAdapter<BanksBean,BankListAdapter.ViewHolder> implements Filterable {
	private MyFilter mFilter;

	public BankListAdapter(final AuthShopListBean data) {
	}
	/**
	 * The list and listener go to ClickableSimpleAdapter, which holds the data read through
	 * getItem and getList.
	 */
	public BankListAdapter(List< BanksBean> bankList, OnItemClickListener<BanksBean, ViewHolder> onItemClickListener) {
		super(bankList, onItemClickListener, null);
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(ViewUtils.inflate(R.layout.item_shop_auth_bank,parent));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final BanksBean bank = getItem(position);
		holder.bankName.setText(bank.getName());

	}


	@Override
	public android.widget.Filter getFilter() {
		// One MyFilter is created on first request and reused for every later query.
		if (mFilter == null) {
			mFilter = new MyFilter();
		}
		return mFilter;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.bank_name)
		TextView bankName;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	private final Object mLock = new Object();
	private ArrayList<BanksBean> mOriginalValues;
	class MyFilter extends android.widget.Filter {
		//定义过滤规则
		@Override
		protected Filter.FilterResults performFiltering(CharSequence prefix) {
			// Android's Filter runs this on a worker thread; the lock guards the copies made from
			// the snapshot.
			FilterResults results = new FilterResults();
			// The snapshot is taken only once and later queries keep using it, so the full list
			// survives after a narrower result has replaced the displayed one; items added to the
			// adapter after that first run are not searched.
			if (mOriginalValues == null) {
				synchronized (mLock) {
					mOriginalValues = new ArrayList<BanksBean>(getList());
				}
			}
			if (prefix == null || prefix.length() == 0) {
				synchronized (mLock) {
					ArrayList<BanksBean> list =  new ArrayList<>(mOriginalValues);
					results.values =list ;
					results.count = list.size();
				}
			} else {
				// Matching ignores case and looks for the query anywhere in the name: "bank" keeps
				// both "Bank of China" and "China Merchants Bank".
				String prefixString = prefix.toString().toLowerCase();
				final ArrayList<BanksBean> values = mOriginalValues;
				final int count = values.size();
				final ArrayList<BanksBean> newValues =new ArrayList<BanksBean>(count);
				for (int i = 0; i < count; i++) {
					final BanksBean value = values.get(i);
					final String title = value.getName().toLowerCase();
					if (title.contains(prefixString)) {
						newValues.add(value);
					}
				}

				results.values = newValues;
				results.count = newValues.size();
			}

			return results;
		}

		//把过滤后的值返回出来
		//重写的这个方法需要注意的是：
		// 1.publishResults方法中results.values值的类型；
		// 2.上面performFiltering(CharSequence prefix)方法的FilterResults中的values的类型
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			try {
				replace ((ArrayList<BanksBean>) results.values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
