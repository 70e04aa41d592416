/*
 * Binds the five views that SubBankListActivity uses from its inflated layout, and clears them
 * again. bind looks up each id as a required view through the Finder and casts it to the field's
 * declared type. unbind nulls the same five fields, so the activity stops holding its views once
 * it is destroyed.
 */
package com.torterex.kewuyou.modules.shopAuth.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

public class SubBankListActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.shopAuth.ui.SubBankListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup passes a description of the target field, which the Finder can use to name
        // the field when a required id is missing.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
        target.mBallRectangleView = finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
        view = finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
        target.mLoadStateLayout = finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        // mEmptyView is declared as a plain View, so no cast is needed and the found view is
        // assigned directly.
        target.mEmptyView = view;
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
        target.mEmptyText = finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
    }

    /**
     * Every field set in bind is reset here, so adding a binding means adding a matching line in
     * both methods.
     */
    @Override public void unbind(T target) {
        target.mRecyclerView = null;
        target.mBallRectangleView = null;
        target.mLoadStateLayout = null;
        target.mEmptyView = null;
        target.mEmptyText = null;
    }
}
