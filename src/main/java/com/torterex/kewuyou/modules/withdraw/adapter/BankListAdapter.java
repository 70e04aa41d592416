/*
 * Lists banks to pick from, one logo and one name per row, and lets a search text narrow the list
 * through Android's Filter. The first filter run copies the adapter's current list into
 * mOriginalValues, and every later run matches against that copy. publishResults then swaps the
 * adapter's list for the matches with replace. An empty search text brings back a copy of the full
 * list.
 */
package com.torterex.kewuyou.modules.withdraw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.withdraw.bean.BankListData;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends ClickableSimpleAdapter<BankListData.BanklistBean, BankListAdapter.ViewHolder> implements Filterable{

  /**
   * Guards taking and copying the snapshot, because performFiltering runs on Filter's worker
   * thread.
   */
  private final Object mLock = new Object();
  private MyFilter mFilter;
  /**
   * The full list as it was before any filtering. It stays null until the first filter runs and
   * isn't refreshed here afterwards, so items added to the adapter later are not searched.
   */
  private ArrayList<BankListData.BanklistBean> mOriginalValues;


  public BankListAdapter(List<BankListData.BanklistBean> list, OnItemClickListener<BankListData.BanklistBean, ViewHolder> onItemClickListener) {
    super(list, onItemClickListener, null);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(ViewUtils.inflate(R.layout.item_bank, parent));
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    final BankListData.BanklistBean data = getItem(position);
    final Context context = RecyclerViewUtils.getContext(holder);
    ImageLoadUtils.loadImage(holder.bankLogo, data.getLogo(), context);
    holder.bankName.setText(data.getName());
  }

  /**
   * A single MyFilter is created on first use and reused for every later call.
   */
  public Filter getFilter() {
    if (mFilter == null) {
      mFilter = new MyFilter();
    }
    return mFilter;
  }

  class MyFilter extends Filter {
    protected FilterResults performFiltering(CharSequence prefix) {
      FilterResults results = new FilterResults();

      if (mOriginalValues == null) {
        synchronized (mLock) {
          mOriginalValues = new ArrayList<>(BankListAdapter.this.getList());
        }
      }

      if (prefix == null || prefix.length() == 0) {
        synchronized (mLock) {
          ArrayList<BankListData.BanklistBean> list = new ArrayList<>(mOriginalValues);
          results.values = list;
          results.count = list.size();
        }
      } else {
        // Matching is a case-insensitive substring test, not a prefix test: "ic" matches both
        // "ICBC" and "Public Bank". Each bean's name must be non-null, or toLowerCase below
        // throws.
        String prefixString = prefix.toString().toLowerCase();

        final ArrayList<BankListData.BanklistBean> values = mOriginalValues;
        final int count = values.size();

        // Sized for the case where every item matches.
        final ArrayList<BankListData.BanklistBean> newValues = new ArrayList<>(count);

        for (BankListData.BanklistBean value : values) {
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

    protected void publishResults(CharSequence constraint, FilterResults results) {
      try {
        // Runs on the UI thread. Any exception from the cast or from replace is printed to stderr
        // and not rethrown.
        replace((ArrayList<BankListData.BanklistBean>) results.values);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.bank_logo)
    ImageView bankLogo;

    @Bind(R.id.bank_name)
    TextView bankName;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

}
