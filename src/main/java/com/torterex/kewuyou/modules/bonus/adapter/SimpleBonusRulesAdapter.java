/*
 * Shows bonus rule titles in a RecyclerView, using the same row layout as BonusRulesAdapter. It
 * implements ItemTouchHelperAdapter, so a touch helper can call it with the from and to positions
 * of a drag and the position of a swipe. The base class holds the data list and context that
 * creation and binding use.
 */
package com.torterex.kewuyou.modules.bonus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.BaseRecyclerViewAdapter;
import com.torterex.kewuyou.adapter.viewholder.RecyclerHolder;
import com.torterex.kewuyou.modules.bonus.bean.Bonus;

import java.util.List;

/**
 * 简易会员规则 Adapter
 */
public class SimpleBonusRulesAdapter extends BaseRecyclerViewAdapter<SimpleBonusRulesAdapter.SimpleBonusRulesHolder, Bonus.RuleBean> implements ItemTouchHelperAdapter {

    public class SimpleBonusRulesHolder extends RecyclerHolder {
        public TextView ruleName;
        public ImageView arrow;

        public SimpleBonusRulesHolder(View itemView) {
            super(itemView);
            ruleName = (TextView) itemView.findViewById(R.id.tv_bonus_rule_name);
            arrow = (ImageView) itemView.findViewById(R.id.iv_bonus_rule_arrow);
        }
    }

    /**
     * The raw List is expected to hold Bonus.RuleBean items, because onBindViewHolder reads each
     * entry as one.
     */
    public SimpleBonusRulesAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public SimpleBonusRulesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, as in BonusRulesAdapter, so root layout parameters
        // from the XML are not applied.
        View view = View.inflate(context, R.layout.item_bonus_rules, null);
        return new SimpleBonusRulesHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleBonusRulesHolder holder, final int position) {
        final Bonus.RuleBean bean = data.get(position);
        // Only the title is set. No click listener is attached here, unlike BonusRulesAdapter, so
        // taps on these rows reach no item listener.
        holder.ruleName.setText(bean.title);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
    }

    @Override
    public void onItemDissmiss(int position) {
    }
}
