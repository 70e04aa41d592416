/*
 * Fills MoreFragment's RecyclerView and PtrFrameLayout fields from its layout by ID, and sets them
 * back to null when unbound.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MoreFragment$$ViewBinder<T extends MoreFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with the quoted field name if the ID is missing from the layout.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
        target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the destroyed view hierarchy from the fragment.
        target.mRecyclerView = null;
        target.mPtrFrameLayout = null;
    }
}
