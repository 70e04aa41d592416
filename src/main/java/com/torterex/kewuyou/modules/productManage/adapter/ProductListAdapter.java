/*
 * Shows products in a RecyclerView, one item_product row each, with image, name, price, optional
 * update time, a status button and a pss_no marker. Click and long-click on whole rows go through
 * ClickableSimpleAdapter. Taps on the status button go to a separate Listener that must be
 * registered with setListener. Whether the status button appears depends on the signed-in
 * account's type, which is read from AccountUtils on every bind.
 */
package com.torterex.kewuyou.modules.productManage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.productManage.bean.Product;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.List;

public class ProductListAdapter extends ClickableSimpleAdapter<Product, ProductListAdapter.ViewHolder> {

    /**
     * Stays null until setListener is called; status taps are ignored while it is null.
     */
    private Listener mListener;

    public ProductListAdapter(List<Product> results, OnItemClickListener<Product, ViewHolder> itemClickListener, OnItemLongClickListener<Product, ViewHolder> itemLongClickListener) {
        super(results, itemClickListener, itemLongClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_product, parent));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The holder's context is needed by the image loader.
        Context context = RecyclerViewUtils.getContext(holder);
        final Product product = getItem(position);
        // The default drawable is set explicitly in the else branch, so a recycled row never keeps
        // the previous product's picture.
        if (!StringUtils.isEmpty(product.getPic_url())) {
            ImageLoadUtils.loadDefaultImage(holder.product_image, product.getPic_url(), context);
        } else {
            holder.product_image.setImageResource(R.drawable.image_default);
        }
        holder.product_name.setText(product.getName());
        // For example, a price of 12.5 is shown as " ¥ 12.5".
        holder.product_price.setText(" ¥ " + product.getPrice());
        // The update-time view is GONE when the value is empty, so the row takes no space for it.
        if (!StringUtils.isEmpty(product.getUpdate_time())) {
            holder.product_update_time.setVisibility(View.VISIBLE);
            holder.product_update_time.setText(product.getUpdate_time());
        } else {
            holder.product_update_time.setVisibility(View.GONE);
        }

        // Accounts whose type is "服务" never see the status button; every other account type sees
        // it.
        if ("服务".equals(AccountUtils.getInstance().getAccount().getAccountType())) {
            holder.product_status.setVisibility(View.GONE);
        } else {
            holder.product_status.setVisibility(View.VISIBLE);
            // Status "0" gives the "上架" label and the on-style background, and "1" gives "下架" with
            // the off-style background. Any other value leaves the button's text, tag and
            // background unchanged. The tag repeats the label so a listener can read it from the
            // view it receives.
            if ("0".equals(product.getStatus())) {
                holder.product_status.setText("上架");
                holder.product_status.setTag("上架");
                holder.product_status.setBackgroundResource(R.drawable.selector_product_status_on);
            } else if ("1".equals(product.getStatus())) {
                holder.product_status.setText("下架");
                holder.product_status.setTag("下架");
                holder.product_status.setBackgroundResource(R.drawable.selector_product_status_off);
            }
        }

        // The marker is visible only when pss_no is non-null and non-empty.
        if (!TextUtils.isEmpty(product.getPss_no())) {
            if (product.getPss_no().length() > 0) {
                holder.product_state.setVisibility(View.VISIBLE);
            } else {
                holder.product_state.setVisibility(View.GONE);
            }
        } else {
            holder.product_state.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and replaces the old one, capturing this bind's
        // product and position.
        holder.product_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onStatusClick(v, product, position);
                }
            }
        });
    }

    /**
     * Returns -1 when the product is not in the list; matching uses Product.equals.
     */
    public int getPositionByItem(Product product) {
        return getList().indexOf(product);
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns status taps off.
     */
    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }


    /**
     * 用于表示Adapter中的View实例
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.product_image)
        ImageView product_image;
        @Bind(R.id.product_name)
        TextView product_name;
        @Bind(R.id.product_price)
        TextView product_price;
        @Bind(R.id.product_update_time)
        TextView product_update_time;
        @Bind(R.id.product_status)
        Button product_status;
        @Bind(R.id.product_state)
        TextView product_state;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * onStatusClick receives the tapped status button, whose tag holds "上架" or "下架", together with
     * the product and the position it had when bound.
     */
    public interface Listener {
        void onStatusClick(View view, Product product, int position);
    }
}
