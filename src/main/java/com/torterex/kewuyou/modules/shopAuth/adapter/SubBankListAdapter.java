/*
 * Lists branch banks by name in a RecyclerView and lets a search string narrow the list. Rows
 * reuse the item_shop_auth_bank layout, and the constructor's listener receives clicks through
 * ClickableSimpleAdapter. The first filter run copies the current list into mOriginalValues, every
 * later run matches against that copy, and publishResults swaps the match list in as the displayed
 * data, so clearing the query restores all branches.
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
import com.torterex.kewuyou.modules.shopAuth.bean.SubBankListData;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:支行列表adapter，支持按名称过滤
 */
public class SubBankListAdapter extends ClickableSimpleAdapter<SubBankListData.BanksBean,SubBankListAdapter.ViewHolder> implements Filterable {
	private MyFilter mFilter;

	/**
	 * The base adapter keeps this list for getItem and getList, and it keeps the listener for row
	 * clicks.
	 */
	public SubBankListAdapter(List< SubBankListData.BanksBean> subBankList, OnItemClickListener<SubBankListData.BanksBean, ViewHolder> onItemClickListener) {
		super(subBankList, onItemClickListener, null);
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(ViewUtils.inflate(R.layout.item_shop_auth_bank,parent));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final SubBankListData.BanksBean bank = getItem(position);
		holder.bankName.setText(bank.getName());

	}


	@Override
	public android.widget.Filter getFilter() {
		// Created on first use and kept, so every query goes through the same MyFilter.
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
	private ArrayList<SubBankListData.BanksBean> mOriginalValues;
	class MyFilter extends android.widget.Filter {
		//定义过滤规则
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			// Filter calls this off the main thread; mLock guards the snapshot while it is copied.
			FilterResults results = new FilterResults();
			// Filled on the first run only; afterwards the displayed list may hold just a filtered
			// subset, which is why queries read this copy instead of getList.
			if (mOriginalValues == null) {
				synchronized (mLock) {
					mOriginalValues = new ArrayList<SubBankListData.BanksBean>(getList());
				}
			}
			// A null or empty query returns a fresh copy of every saved branch, which undoes any
			// earlier narrowing.
			if (prefix == null || prefix.length() == 0) {
				synchronized (mLock) {
					ArrayList<SubBankListData.BanksBean> list =  new ArrayList<>(mOriginalValues);
					results.values =list ;
					results.count = list.size();
				}
			} else {
				// Both sides are lowercased and compared with contains, so "branch" matches "Main
				// Branch" as well as "Branch Office".
				String prefixString = prefix.toString().toLowerCase();
				final ArrayList<SubBankListData.BanksBean> values = mOriginalValues;
				final int count = values.size();
				final ArrayList<SubBankListData.BanksBean> newValues =new ArrayList<SubBankListData.BanksBean>(count);
				for (int i = 0; i < count; i++) {
					final SubBankListData.BanksBean value = values.get(i);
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
				replace ((ArrayList<SubBankListData.BanksBean>) results.values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
