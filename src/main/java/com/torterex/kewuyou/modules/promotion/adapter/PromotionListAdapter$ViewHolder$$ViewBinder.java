/*
 * Fills the seven view fields of a PromotionListAdapter.ViewHolder from its row layout, and clears
 * them again. bind looks up each required view by id under the source object and casts it to the
 * field's declared type. It fails with the quoted field description if a view is absent or of the
 * wrong type. unbind nulls the same seven fields so the holder drops its view references.
 */
package com.torterex.kewuyou.modules.promotion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class PromotionListAdapter$ViewHolder$$ViewBinder<T extends PromotionListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.sub_title, "field 'sub_title'");
    target.sub_title = finder.castView(view, R.id.sub_title, "field 'sub_title'");
    view = finder.findRequiredView(source, R.id.pic_url, "field 'pic_url'");
    target.pic_url = finder.castView(view, R.id.pic_url, "field 'pic_url'");
    view = finder.findRequiredView(source, R.id.deadline, "field 'deadline'");
    target.deadline = finder.castView(view, R.id.deadline, "field 'deadline'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view = finder.findRequiredView(source, R.id.send, "field 'send'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    view = finder.findRequiredView(source, R.id.preview, "field 'preview'");
    target.preview = finder.castView(view, R.id.preview, "field 'preview'");
  }

  @Override
  public void unbind(T target) {
    // This list must match the fields set in bind; a field left out here would keep its view
    // referenced after unbind.
    target.title = null;
    target.sub_title = null;
    target.pic_url = null;
    target.deadline = null;
    target.share = null;
    target.send = null;
    target.preview = null;
  }
}
