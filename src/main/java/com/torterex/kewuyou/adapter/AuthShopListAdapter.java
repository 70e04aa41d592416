/*
 * Binds a list of shops to rows that show the title and a checkbox. The selection lives in a set
 * of shop ids held by the adapter, not in the row views. Tapping a row toggles its checkbox. The
 * checkbox listener then adds or removes the id and reports the change to an optional
 * OnCheckedStateListener. Because rows are recycled, each bind first restores the box from the set
 * and only then attaches a new listener.
 */
package com.torterex.kewuyou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.viewholder.AuthShopListViewHolder;
import com.torterex.kewuyou.bean.AuthShopListBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * acticity授权管理的授权商户列表适配器
 */

public class AuthShopListAdapter extends BaseRecyclerViewAdapter<AuthShopListViewHolder,AuthShopListBean.ShoplistBean> {
    private OnCheckedStateListener onCheckedStateListener;
    /**
     * Ids of the checked shops. It is a set, so checking the same id twice keeps one entry, and
     * the state outlives recycled views.
     */
    private final Set<String> checkedIds = new HashSet<>();
    public AuthShopListAdapter(Context context, List<AuthShopListBean.ShoplistBean> data) {
        super(context, data);
    }

    @Override
    public AuthShopListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_shop_list, parent, false);
        return new AuthShopListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AuthShopListViewHolder holder, final int position) {
        if (data != null) {
            holder.shopName.setText(data.get(position).title);

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggling the box here fires the checkbox listener below, so row taps and box
                    // taps take the same path.
                    holder.checkState.setChecked(!holder.checkState.isChecked());
                }
            });

            // Detach the old listener first, or setting the restored state would fire it and
            // change the set for the shop this view showed before.
            holder.checkState.setOnCheckedChangeListener(null);
            holder.checkState.setChecked(checkedIds.contains(data.get(position).id));
            holder.checkState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        checkedIds.add(data.get(position).id);
                    } else {
                        checkedIds.remove(data.get(position).id);
                    }
                    if (onCheckedStateListener != null) {
                        onCheckedStateListener.onItemChangedListener(data.get(position).id, b);
                    }
                }
            });
        }
    }

    public void setOnCheckedStateListener(OnCheckedStateListener onCheckedStateListener) {
        this.onCheckedStateListener = onCheckedStateListener;
    }

    public interface OnCheckedStateListener {
        void onItemChangedListener(String Id, boolean isChecked);
    }
}
