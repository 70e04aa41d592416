package com.torterex.kewuyou.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * 自定义ViewHolder,单击/长按事件交给外部设置的监听处理
 */
public class TagEditActivity$ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    ImageView faceImage;
    TextView nameText;
    ImageView clearIcon;


    TagEditActivity$ItemViewHolder$ItemClickListener clickListener;
    TagEditActivity$ItemViewHolder$ItemLongClickListener longClickListener;

    public TagEditActivity$ItemViewHolder(View itemView, TagEditActivity$ItemViewHolder$ItemClickListener clickListener, TagEditActivity$ItemViewHolder$ItemLongClickListener longClickListener) {
        super(itemView);
        // The views must be injected here because bindCustomer reads all three of them.
        ButterKnife.bind(this,itemView);

        // Listeners are captured when the holder is created. setupList sets them on the adapter
        // before setAdapter for that reason.
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        itemView.setOnClickListener(this);

        itemView.setLongClickable(true);
        itemView.setOnLongClickListener(this);
    }

    /**
     * 单击事件监听
     */
    @Override
    public void onClick(View v) {
        // Nothing is reported when no listener is set.
        if (clickListener != null){
            clickListener.onItemClick(v,getLayoutPosition());
        }
    }

    /**
     * 长按事件监听
     */
    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null){
            longClickListener.onItemLongClick(v,getLayoutPosition());
        }
        // Returning true consumes the long press so no click follows, even when no listener is
        // set.
        return true;
    }
}
