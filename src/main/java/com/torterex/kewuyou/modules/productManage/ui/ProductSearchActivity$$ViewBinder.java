/*
 * Connects a ProductSearchActivity to its views. bind looks up each of five views by id in the
 * given source, casts it into the matching field, and routes search-button clicks to the
 * activity's onClick. unbind sets those same five fields back to null so the activity stops
 * holding views.
 */
package com.torterex.kewuyou.modules.productManage.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class ProductSearchActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.productManage.ui.ProductSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, so each of these five ids must be in the
        // layout the source holds.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'mSearchEditText'");
        target.mSearchEditText = finder.castView(view, R.id.et_search, "field 'mSearchEditText'");
        view = finder.findRequiredView(source, R.id.btn_search, "field 'mSearchButton' and method 'onClick'");
        target.mSearchButton = finder.castView(view, R.id.btn_search, "field 'mSearchButton'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
        target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    }

    @Override public void unbind(T target) {
        target.mToolBar = null;
        target.mRecyclerView = null;
        target.mSearchEditText = null;
        target.mSearchButton = null;
        target.mPtrFrameLayout = null;
    }
}
