/*
 * Lists products with an image, a name, a price and a ShoppingView quantity control, and keeps the
 * chosen quantity per product id in a map that outlives recycled rows. Each bind reads the map
 * first and falls back to the product's own num. It then installs a click listener that writes the
 * new count into both the product and the map before passing the whole map to the
 * FoodChangeListener.
 */
package com.torterex.kewuyou.modules.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.productManage.bean.Product;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ShoppingView;
import com.torterex.kewuyou.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;

public class DinnerAddAdapter extends SimpleAdapter<Product, DinnerAddAdapter.ViewHolder> {

    private FoodChangeListener mFoodChangeListener;
    /**
     * Maps product id to chosen quantity; an entry appears on an add click and is removed once a
     * minus click reaches zero or below, so it only holds ids the user has changed.
     */
    private HashMap<String, Integer> mFoodMap = new HashMap<>();

    public DinnerAddAdapter(List<Product> list, FoodChangeListener foodChangeListener) {
        super(list);
        this.mFoodChangeListener = foodChangeListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_dinner_add, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Context context = RecyclerViewUtils.getContext(holder);
        final Product product = getItem(position);

        if (!StringUtils.isEmpty(product.getPic_url())) {
            ImageLoadUtils.loadImage(holder.product_image, product.getPic_url(), context);
        } else {
            // The default image is set explicitly because a recycled holder would otherwise keep
            // the previous product's picture.
            holder.product_image.setImageResource(R.drawable.image_default);
        }
        holder.product_name.setText(product.getName());
        holder.product_price.setText("￥ " + product.getPrice());

        // 保持数量记忆，防止回收item后数量还原
        if (mFoodMap.containsKey(product.getId())) {
            holder.shopping_view.setTextNum(mFoodMap.get(product.getId()));
        } else {
            holder.shopping_view.setTextNum(product.getNum());
        }

        // Replaced on every bind, so a recycled holder's clicks always act on the product now
        // bound to it.
        holder.shopping_view.setOnShoppingClickListener(new ShoppingView.ShoppingClickListener() {
            @Override
            public void onAddClick(int number) {
                product.setNum(number);
                mFoodMap.put(product.getId(), number);
                if (mFoodChangeListener != null) {
                    // The listener gets this adapter's own map, not a copy, so later clicks change
                    // what it holds.
                    mFoodChangeListener.onChange(mFoodMap);
                }
            }

            @Override
            public void onMinusClick(int number) {
                product.setNum(number);
                // Example: at 1, a minus click passes 0, the product's num becomes 0 and its id
                // leaves the map.
                if (number <= 0) {
                    mFoodMap.remove(product.getId());
                } else {
                    mFoodMap.put(product.getId(), number);
                }
                if (mFoodChangeListener != null) {
                    mFoodChangeListener.onChange(mFoodMap);
                }
            }
        });
    }

    /**
     * Looks the product up by equals in the adapter's list and returns -1 when it is absent.
     */
    public int getPositionByItem(Product product) {
        return getList().indexOf(product);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.product_image)
        ImageView product_image;
        @Bind(R.id.product_name)
        TextView product_name;
        @Bind(R.id.product_price)
        TextView product_price;
        @Bind(R.id.shopping_view)
        ShoppingView shopping_view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface FoodChangeListener {
        void onChange(HashMap<String, Integer> obj);
    }
}
