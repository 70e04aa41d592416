/*
 * Binds the views of a ProductOpActivity layout to its fields and clears them again. inject first
 * lets the BaseNetLoadActivity injector bind the inherited fields, then looks up thirteen views by
 * integer id and casts each one to its field's widget type. reset nulls the same thirteen fields
 * after the base reset, so a field added to one method needs a matching line in the other.
 */
package com.torterex.kewuyou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.torterex.kewuyou.base.BaseNetLoadActivity$$ViewInjector;

public class ProductOpActivity$$ViewInjector {
    /**
     * Each findRequiredView throws rather than returning null when the source has no view with
     * that id, and the quoted text names the field in that error, so every field is set once this
     * returns. A cast throws ClassCastException if the layout gives an id a different widget type
     * than the field expects.
     */
    public static void inject(Finder finder, final ProductOpActivity target, Object source) {
        BaseNetLoadActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, 2131624098, "field 'tvProductCate'");
        target.tvProductCate = (TextView) view;
        view = finder.findRequiredView(source, 2131624113, "field 'etProductDesc'");
        target.etProductDesc = (EditText) view;
        view = finder.findRequiredView(source, 2131624093, "field 'ivProductImage'");
        target.ivProductImage = (ImageView) view;
        view = finder.findRequiredView(source, 2131624102, "field 'etProductName'");
        target.etProductName = (EditText) view;
        view = finder.findRequiredView(source, 2131624105, "field 'etProductPrice'");
        target.etProductPrice = (EditText) view;
        view = finder.findRequiredView(source, 2131624108, "field 'etProductOriginPrice'");
        target.etProductOriginPrice = (EditText) view;
        view = finder.findRequiredView(source, 2131624097, "field 'tv_cate'");
        target.tv_cate = (TextView) view;
        view = finder.findRequiredView(source, 2131624101, "field 'tv_name'");
        target.tv_name = (TextView) view;
        view = finder.findRequiredView(source, 2131624112, "field 'tv_description'");
        target.tv_description = (TextView) view;
        view = finder.findRequiredView(source, 2131624109, "field 'll_product_stock'");
        target.ll_product_stock = (LinearLayout) view;
        view = finder.findRequiredView(source, 2131624111, "field 'et_product_stock'");
        target.et_product_stock = (EditText) view;
        view = finder.findRequiredView(source, 2131624114, "field 'image_grid'");
        target.image_grid = (GridView) view;
        view = finder.findRequiredView(source, 2131624092, "field 'll_content'");
        target.ll_content = (LinearLayout) view;
    }

    /**
     * Drops every reference that inject set, base class first, so the activity no longer holds its
     * views; any of these fields read afterwards is null.
     */
    public static void reset(ProductOpActivity target) {
        BaseNetLoadActivity$$ViewInjector.reset(target);
        target.tvProductCate = null;
        target.etProductDesc = null;
        target.ivProductImage = null;
        target.etProductName = null;
        target.etProductPrice = null;
        target.etProductOriginPrice = null;
        target.tv_cate = null;
        target.tv_name = null;
        target.tv_description = null;
        target.ll_product_stock = null;
        target.et_product_stock = null;
        target.image_grid = null;
        target.ll_content = null;
    }
}
