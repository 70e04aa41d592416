/*
 * Shows Promotion items in a RecyclerView, one inflated row per item with an image, a deadline, a
 * title, a subtitle and three action buttons. The ClickableSimpleAdapter base holds the data and
 * the whole-row click and long-click listeners. The extra Listener receives share, send and
 * preview taps for that row's promotion. onCreateViewHolder inflates the row and binds its views
 * through ButterKnife, and onBindViewHolder refills them from getItem each time a holder is
 * reused.
 */
package com.torterex.kewuyou.modules.promotion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.promotion.bean.Promotion;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.List;

/**
 * 营销活动列表
 */
public class PromotionListAdapter extends ClickableSimpleAdapter<Promotion, PromotionListAdapter.ViewHolder> {

    /**
     * May be null: every button handler checks it first, so with a null listener the three buttons
     * do nothing.
     */
    private Listener mListener;

    public PromotionListAdapter(List<Promotion> data, OnItemClickListener<Promotion, ViewHolder> mOnItemClickListener,
                                OnItemLongClickListener<Promotion, ViewHolder> mOnItemLongClickListener, Listener listener) {
        super(data, mOnItemClickListener, mOnItemLongClickListener);
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_promotion, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Promotion promotion = getItem(position);
        Context context = RecyclerViewUtils.getContext(holder);
        ImageLoadUtils.loadImage(holder.pic_url, promotion.getPic_url(), context);
        // An empty deadline, as StringUtils.isEmpty judges it, sets empty text, which also clears
        // whatever a reused holder showed before. Otherwise the deadline string is shown after the
        // "截至 " prefix.
        holder.deadline.setText(StringUtils.isEmpty(promotion.getDeadline()) ? "" : "截至 " + promotion.getDeadline());
        holder.title.setText(promotion.getTitle());
        holder.sub_title.setText(promotion.getSubtitle());
        // New handlers are set on every bind, so each one captures the final promotion for the
        // current position. A reused holder's old handler is replaced, not added to.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.share(promotion);
                }
            }
        });
        holder.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.send(promotion);
                }
            }
        });
        holder.preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.preview(promotion);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.sub_title)
        TextView sub_title;
        @Bind(R.id.pic_url)
        ImageView pic_url;
        @Bind(R.id.deadline)
        TextView deadline;
        @Bind(R.id.share)
        TextView share;
        @Bind(R.id.send)
        TextView send;
        @Bind(R.id.preview)
        TextView preview;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface Listener {
        void share(Promotion promotion);

        void send(Promotion promotion);

        void preview(Promotion promotion);
    }
}
