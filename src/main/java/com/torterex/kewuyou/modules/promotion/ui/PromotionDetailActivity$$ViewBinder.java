/*
 * Binds PromotionDetailActivity's eight annotated view fields by id from source, and
 * findRequiredView fails when one is missing. It also wires the icon to editImage and the edit
 * button to editPromotion. unbind nulls the fields so the activity drops its view references.
 */
package com.torterex.kewuyou.modules.promotion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class PromotionDetailActivity$$ViewBinder<T extends PromotionDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitleTextView'");
        target.mTitleTextView = finder.castView(view, R.id.title, "field 'mTitleTextView'");
        view = finder.findRequiredView(source, R.id.sub_title, "field 'mSubTitleTextView'");
        target.mSubTitleTextView = finder.castView(view, R.id.sub_title, "field 'mSubTitleTextView'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        // The icon is both a bound field and a click target, so a single lookup serves both, and
        // the description names both for the error message.
        view = finder.findRequiredView(source, R.id.icon, "field 'mIcon' and method 'editImage'");
        target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
        // DebouncingOnClickListener drops clicks that follow too soon after a handled one, so a
        // quick double tap opens the menu once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.editImage();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_edit, "field 'mEditButton' and method 'editPromotion'");
        target.mEditButton = finder.castView(view, R.id.btn_edit, "field 'mEditButton'");
        // The same debouncing applies to the edit button, so one tap starts a single editor
        // screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.editPromotion();
            }
        });
        view = finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
        target.mLoadStateLayout = finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
        view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
        target.mBallRectangleView = finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
        view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set, including both click targets; their listeners
        // remain on the views.
        target.mTitleTextView = null;
        target.mSubTitleTextView = null;
        target.mRecyclerView = null;
        target.mIcon = null;
        target.mEditButton = null;
        target.mLoadStateLayout = null;
        target.mBallRectangleView = null;
        target.mContent = null;
    }
}
