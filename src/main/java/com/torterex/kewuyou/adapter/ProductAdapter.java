/*
 * Renders Product items as rows with image, price, name, optional update time and a status button,
 * and reports button taps with the row position. Rows come from ListBaseAdapter's items list and
 * inflater; each new row keeps its ViewHolder in the tag and is scaled once by AutoUtils. For shop
 * type 服务 the button is hidden and gets no listener; otherwise its text and background follow
 * product.status.
 */
package com.torterex.kewuyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.App;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.ListBaseAdapter;
import com.torterex.kewuyou.model.Product;
import com.zhy.autolayout.utils.AutoUtils;
import butterknife.ButterKnife;

/**
 * 商品Adapter
 */
public class ProductAdapter extends ListBaseAdapter<Product> {

    private Context context;

    public ProductAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stays null until setButtonClickListener is called, and taps do nothing until then. Only one
     * listener is kept, so a later call replaces the earlier one.
     */
    ButtonClickListener buttonClickListener;

    public void setButtonClickListener(ButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    @Override
    public View getItemView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A view without a tag is treated the same as no view, so only rows that carry a holder
        // are reused.
        if (view == null || view.getTag() == null) {
            view = getInflater(viewGroup.getContext()).inflate(R.layout.product_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
            AutoUtils.autoSize(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Product product = items.get(i);

        // An empty picUrl still goes through Picasso with a null path, so the placeholder appears
        // in place of an image from the recycled row's earlier product.
        if (!TextUtils.isEmpty(product.picUrl)) {
            Picasso.with(context)
                    .load(product.picUrl)
                    .placeholder(R.mipmap.default_bg)
                    .into(holder.productImage);
        } else {
            Picasso.with(context)
                    .load((String) null)
                    .placeholder(R.mipmap.default_bg)
                    .into(holder.productImage);
        }
        holder.productPrice.setText("\uffe5" +  product.price );
        holder.productName.setText(product.name);
        // GONE removes the update time from the layout when there is none, so the row takes no
        // space for it.
        if (!TextUtils.isEmpty(product.updateTime)) {
            holder.updateTime.setText(product.updateTime);
            holder.updateTime.setVisibility(View.VISIBLE);
        } else {
            holder.updateTime.setVisibility(View.GONE);
        }
        if (App.getInstance().getShopType().equals("服务")){
            holder.status.setVisibility(View.GONE);
        }else {
            // Status "0" gives 上架 on a green background and status "1" gives 下架 on red.
            if (product.status.equals("0")) {
                holder.status.setText("上架");
                holder.status.setBackgroundResource(R.drawable.green_bt_bg);
            } else if (product.status.equals("1")) {
                holder.status.setText("下架");
                holder.status.setBackgroundResource(R.drawable.red_bt_bg);
            }
            // A new listener is set on every bind, so a recycled button reports this row's
            // position i. The listener field is read at click time, so a listener set later still
            // receives taps.
            holder.status.setOnClickListener(new View.OnClickListener() {
                final int position = i;
                @Override
                public void onClick(View v) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onButtonClick((Button)v, position);
                    }
                }

            });
        }
        return view;
    }

    public interface ButtonClickListener {

        void onButtonClick(Button button, int position);
    }

    static class ViewHolder {
        ImageView productImage;
        TextView productName;
        TextView productPrice;
        TextView updateTime;
        Button status;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
