package com.torterex.kewuyou.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.model.Customer;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义适配器
 */
class TagEditActivity$ItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    final TagEditActivity activity;
    private LayoutInflater inflater;
    private Context context;

    //事件监听
    private TagEditActivity$ItemViewHolder$ItemClickListener clickListener;
    private TagEditActivity$ItemViewHolder$ItemLongClickListener longClickListener;

    /**
     * Every bind appends the holder's icon, so rebinding a holder adds its icon to the list again.
     */
    private List<ImageView> deleteIcons = new ArrayList<>();

    /**
     * 0表示编辑模式，1表示删除模式
     */
    private int mode = 0;


    /**
     * The activity supplies the customer list. The context is used for inflating rows and for
     * Picasso.
     */
    public TagEditActivity$ItemAdapter(TagEditActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(TagEditActivity$ItemViewHolder$ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(TagEditActivity$ItemViewHolder$ItemLongClickListener itemLongClickListener) {
        this.longClickListener = itemLongClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCustomer((TagEditActivity$ItemViewHolder) holder, position);
    }

    /**
     * Counts the activity's list directly, so removals there change the item count.
     */
    @Override
    public int getItemCount() {
        return activity.customers.size();
    }

    /**
     * 创建自定义ViewHolder
     */
    public TagEditActivity$ItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_customer_list, parent, false);
        return new TagEditActivity$ItemViewHolder(view, clickListener, longClickListener);
    }

    /**
     * 对每个item进行操作
     */
    public void bindCustomer(TagEditActivity$ItemViewHolder holder, int position) {
        Customer customer = activity.customers.get(position);
        if (!TextUtils.isEmpty(customer.picUrl)) {
            // Without an avatar the face image shows the placeholder.
            Picasso.with(context).load(customer.picUrl)
                    .placeholder(R.mipmap.default_avatar)
                    .into(holder.faceImage);
        } else {
            Picasso.with(context).cancelRequest(holder.faceImage);
            holder.faceImage.setImageResource(R.mipmap.default_avatar);
        }
        holder.nameText.setText(customer.name);

        deleteIcons.add(holder.clearIcon);
        holder.clearIcon.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        // Stores the position at bind time, and onClick removes at that index.
        holder.clearIcon.setTag(position);
        holder.clearIcon.setOnClickListener(this);

    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void showDeleteIcons() {
        for (ImageView icon : deleteIcons) {
            if (icon.getVisibility() != View.VISIBLE) {
                icon.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideDeleteIcons() {
        for (ImageView icon : deleteIcons) {
            if (icon.getVisibility() != View.GONE) {
                icon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {//删除成员
        if (v.getId() == R.id.iv_clear_img){
            // The Integer is unboxed to int, so List.remove(int) removes by index in both lists.
            // notifyDataSetChanged then rebinds every row so the stored positions match again.
            int position = (Integer) v.getTag();
            activity.customers.remove(position);
            deleteIcons.remove(position);
            notifyDataSetChanged();
        }
    }
}
