package com.torterex.kewuyou.modules.statistics;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.RiseProgressBar;

/**
 * A view binder for the {@link StatisticsShopAdapter.ViewHolder} class. Applies bindings
 * to fields annotated using {@link butterknife.Bind @Bind}.
 */
public class StatisticsShopAdapter$ViewHolder$$ViewBinder<T extends StatisticsShopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Applies bindings to fields annotated using {@link butterknife.Bind @Bind} in the
   * given {@code target} object. Values are read from the passed {@code source}
   * object using the {@link butterknife.ButterKnife.Finder}.
   * <p>
   * This method is called by {@link ButterKnife#bind(Object, View) ButterKnife.bind(Object, View)}.
   * It uses the view binder registered with the target object's class.
   *
   * @param finder The object to use for finding views.
   * @param target The target object.
   * @param source The source object from which views and resources can be found.
   *
   * @see ButterKnife#bind(Object, View)
   * @see butterknife.ButterKnife.ViewBinder
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Views are looked up in the row view passed to ButterKnife.bind(this, itemView). A missing id
    // throws, naming the field.
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shop_name = finder.castView(view, R.id.shop_name, "field 'shop_name'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    // castView throws unless the view with id progressbar is a RiseProgressBar.
    target.progressBar = finder.castView(view, R.id.progressbar, "field 'progressBar'");
  }

  /**
   * Resets all {@link butterknife.Bind @Bind} fields in the given {@code target} object
   * to {@code null}.
   *
   * @param target The target object.
   *
   * @see butterknife.ButterKnife.ViewBinder
   */
  @Override
  public void unbind(T target) {
    // Clears the row's view references.
    target.shop_name = null;
    target.total = null;
    target.progressBar = null;
  }
}
