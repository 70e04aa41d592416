/*
 * Lists member bonus rules in a RecyclerView. Each row shows a rule's name with an arrow, and taps
 * go to the base adapter's item click listener. Rows are inflated from item_bonus_rules and bound
 * from the data list held by the base class.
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
import com.torterex.kewuyou.modules.bonus.bean.BonusRuleList;

import java.util.List;

/**
 * 会员规则 Adapter
 */
public class BonusRulesAdapter extends BaseRecyclerViewAdapter<BonusRulesAdapter.BonusRulesHolder, BonusRuleList.ListBean> {

    /**
     * Looks up the name and arrow views once per row, so binding only sets their values.
     */
    public class BonusRulesHolder extends RecyclerHolder {
        public TextView ruleName;
        public ImageView arrow;

        public BonusRulesHolder(View itemView) {
            super(itemView);
            ruleName = (TextView) itemView.findViewById(R.id.tv_bonus_rule_name);
            arrow = (ImageView) itemView.findViewById(R.id.iv_bonus_rule_arrow);
        }
    }

    public BonusRulesAdapter(Context context, List<BonusRuleList.ListBean>data) {
        super(context, data);
    }

    @Override
    public BonusRulesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout parameters declared on the XML root are not
        // applied.
        View view = View.inflate(context, R.layout.item_bonus_rules, null);
        return new BonusRulesHolder(view);
    }

    @Override
    public void onBindViewHolder(BonusRulesHolder holder, final int position) {
        final BonusRuleList.ListBean listBean = data.get(position);
        holder.ruleName.setText(listBean.name);
        // Makes the arrow visible on every bind; SimpleBonusRulesAdapter uses the same row layout
        // without touching the arrow.
        holder.arrow.setVisibility(View.VISIBLE);
        holder.rootView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes both the tapped item and its position; when no listener is set, the
                    // tap does nothing.
                    onItemClickListener.onClick(data.get(position), position);
                }
            }
        });
    }
}
