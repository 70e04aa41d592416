/*
 * Builds list rows for per-shop statistics: each row shows the shop name, its amount after a yuan
 * sign, and a progress bar set from the shop's count. selectedPosition marks one row for
 * highlighting. animateProgress decides whether bars rise with an animation or jump straight to
 * their value. It starts true and is turned off for the whole adapter as soon as any bar finishes
 * its animation.
 */
package com.torterex.kewuyou.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torterex.kewuyou.base.MyBaseAdapter;
import com.torterex.kewuyou.model.StatisticsShop;
import com.torterex.kewuyou.widget.RiseProgressBar;
import com.zhy.autolayout.utils.AutoUtils;
import butterknife.ButterKnife;

public class StatisticsShopAdapter extends MyBaseAdapter {

    /**
     * Index of the highlighted row; it defaults to the first row.
     */
    private int selectedPosition = 0;
    boolean animateProgress = true;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setAnimateProgress(boolean animateProgress) {
        this.animateProgress = animateProgress;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled view is reused only if its tag already holds a holder; otherwise a fresh row
        // is inflated, bound and scaled by AutoUtils.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getInflater(parent.getContext()).inflate(2130968725,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == selectedPosition) {
            convertView.setBackgroundColor(Color.LTGRAY);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        StatisticsShop shop = (StatisticsShop) items.get(position);
        holder.shopName.setText(shop.name);
        holder.total.setText("￥"+shop.amount);
        // A zero amount hides the bar but keeps its space, so the rows stay aligned.
        if (shop.amount == 0) {
            holder.progressBar.setVisibility(View.INVISIBLE);
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
            if(animateProgress){
                holder.progressBar.setTargetProgress(shop.count).start();
                // Animate only until the first animation has finished
                holder.progressBar.setEndListener(new RiseProgressBar.EndListener() {
                    @Override
                    public void onEnd() {
                        animateProgress = false;
                    }
                });
            }else{
                // Once animation is off, any row bound later shows its count at once.
                holder.progressBar.setProgress(shop.count);
            }
        }
        return convertView;

    }

    static class ViewHolder {
        TextView shopName;
        TextView total;
        RiseProgressBar progressBar;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
