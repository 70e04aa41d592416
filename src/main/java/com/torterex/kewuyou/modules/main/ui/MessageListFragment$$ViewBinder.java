/*
 * Fills the four view fields of MessageListFragment from its layout by ID and clears them again.
 * ButterKnife.bind calls bind after the layout is inflated, and ButterKnife.unbind calls unbind
 * when the view is destroyed.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MessageListFragment$$ViewBinder<T extends MessageListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the ID is absent from the layout. The string names the field
        // in that error message.
        view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
        target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
        view = finder.findRequiredView(source, R.id.message_list, "field 'mMessageList'");
        target.mMessageList = finder.castView(view, R.id.message_list, "field 'mMessageList'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        // No castView here, because the field's type is plain View.
        target.mEmptyView = view;
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
        target.mEmptyText = finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields keeps the fragment from holding views that have been destroyed.
        target.mPtrFrameLayout = null;
        target.mMessageList = null;
        target.mEmptyView = null;
        target.mEmptyText = null;
    }
}
