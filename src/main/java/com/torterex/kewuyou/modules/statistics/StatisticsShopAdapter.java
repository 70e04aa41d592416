/*
 * Binds StatisticsShop rows: the name, the total prefixed with ￥, and a RiseProgressBar at the
 * shop's percent, with the row at index checked highlighted grey. The activity moves the highlight
 * with setChecked and notifyDataSetChanged. It sets first to true before replacing the list so the
 * bars animate. Once an animation ends, later binds set the progress directly.
 */
package com.torterex.kewuyou.modules.statistics;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.RiseProgressBar;

public class StatisticsShopAdapter extends ClickableSimpleAdapter<StatisticsShop, StatisticsShopAdapter.ViewHolder> {

    /**
     * Index of the highlighted row; 0 matches the first shop the activity draws at start.
     */
    private int checked = 0;
    private boolean first = true;

    public StatisticsShopAdapter(OnItemClickListener<StatisticsShop, ViewHolder> onItemClickListener) {
        super(null, onItemClickListener, null);
    }

    @Override
    public StatisticsShopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatisticsShopAdapter.ViewHolder(
                ViewUtils.inflate(R.layout.item_statistics_shop, parent));
    }

    @Override
    public void onBindViewHolder(StatisticsShopAdapter.ViewHolder holder, int position) {
        // Every row sets its background either way because row views are reused.
        if(position==checked){
            holder.itemView.setBackgroundColor(0xffcccccc);
        }else{
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        StatisticsShop shop = getItem(position);
        holder.shop_name.setText(shop.getName());
        // Float concatenation: 100f shows "￥100.0" and 12.5f shows "￥12.5".
        holder.total.setText("￥" + shop.getTotal());

        // INVISIBLE hides the bar but keeps its space in the row.
        if(shop.getTotal()==0){
            holder.progressBar.setVisibility(View.INVISIBLE);
        }else{
            holder.progressBar.setVisibility(View.VISIBLE);
            if(first){
                holder.progressBar.setPercent(shop.getPercent()).start();
                // Each animated bar sets this listener; whichever finishes first turns first off
                // for all later binds.
                holder.progressBar.setEndListener(new RiseProgressBar.EndListener() {
                    @Override
                    public void onEndFinish() {
                        first = false;
                    }
                });
            }else{
                holder.progressBar.setProgress(shop.getPercent());
            }

        }
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.shop_name)
        TextView shop_name;
        @Bind(R.id.total)
        TextView total;
        @Bind(R.id.progressbar)
        RiseProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


}
