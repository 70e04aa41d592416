/*
 * Connects the views of the third authorization screen to fields of AuthThirdActivity and sends
 * their clicks to it. bind looks up each view id in the source through the ButterKnife Finder.
 * Where there is a matching field, it casts the view into that field. It attaches a debouncing
 * listener that forwards every click to the activity's single onViewClicked handler, which tells
 * the views apart by id. unbind later clears the fields that bind filled, so it should only be
 * called after bind.
 */
package com.torterex.kewuyou.modules.Authorization.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

/**
 * Typed on T extending AuthThirdActivity so the same binder serves the activity and any subclass,
 * writing straight into its package-visible fields.
 */
public class AuthThirdActivity$$ViewBinder<T extends AuthThirdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each field is assigned and its listener attached
        // before the next findRequiredView replaces the local.
        View view;
        // The text in each lookup is the description ButterKnife puts in its error when the id is
        // missing from the layout, so a required view that is absent fails binding at once instead
        // of leaving a null field behind.
        view = finder.findRequiredView(source, R.id.front_image, "field 'frontImage' and method 'onViewClicked'");
        target.frontImage = finder.castView(view, R.id.front_image, "field 'frontImage'");
        // DebouncingOnClickListener drops further clicks that arrive before the current one has
        // been handled, so a quick double tap cannot start two image pickers; every listener here
        // calls the same onViewClicked with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
        target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.business_image, "field 'businessImage' and method 'onViewClicked'");
        target.businessImage = finder.castView(view, R.id.business_image, "field 'businessImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.industry_image, "field 'industryImage' and method 'onViewClicked'");
        target.industryImage = finder.castView(view, R.id.industry_image, "field 'industryImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.operator_font_image, "field 'operatorFontImage' and method 'onViewClicked'");
        target.operatorFontImage = finder.castView(view, R.id.operator_font_image, "field 'operatorFontImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.operator_back_image, "field 'operatorBackImage' and method 'onViewClicked'");
        target.operatorBackImage = finder.castView(view, R.id.operator_back_image, "field 'operatorBackImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The operator block gets a field but no listener; the activity only changes its
        // visibility.
        view = finder.findRequiredView(source, R.id.ll_operator, "field 'llOperator'");
        target.llOperator = finder.castView(view, R.id.ll_operator, "field 'llOperator'");
        view = finder.findRequiredView(source, R.id.tv_authorization_letter_tip, "field 'tvAuthorizationLetterTip' and method 'onViewClicked'");
        target.tvAuthorizationLetterTip = finder.castView(view, R.id.tv_authorization_letter_tip, "field 'tvAuthorizationLetterTip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.authorization_letter_image, "field 'authorizationLetterImage' and method 'onViewClicked'");
        target.authorizationLetterImage = finder.castView(view, R.id.authorization_letter_image, "field 'authorizationLetterImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like llOperator, the letter block and the bank tip below are fields only: the activity
        // hides or relabels them but does not react to taps on them.
        view = finder.findRequiredView(source, R.id.ll_authorization_letter, "field 'llAuthorizationLetter'");
        target.llAuthorizationLetter = finder.castView(view, R.id.ll_authorization_letter, "field 'llAuthorizationLetter'");
        view = finder.findRequiredView(source, R.id.tv_bank_tip, "field 'tvBankTip'");
        target.tvBankTip = finder.castView(view, R.id.tv_bank_tip, "field 'tvBankTip'");
        view = finder.findRequiredView(source, R.id.bank_image, "field 'bankImage' and method 'onViewClicked'");
        target.bankImage = finder.castView(view, R.id.bank_image, "field 'bankImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.main_image, "field 'mainImage' and method 'onViewClicked'");
        target.mainImage = finder.castView(view, R.id.main_image, "field 'mainImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_store, "field 'llStore'");
        target.llStore = finder.castView(view, R.id.ll_store, "field 'llStore'");
        // The two step headers and the next button are listeners only, with no field, so unbind
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.rl_first_step, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_second_step, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_next_step, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Sets to null exactly the fourteen fields bind assigned, one per field lookup above; the
     * click listeners attached in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.frontImage = null;
        target.backImage = null;
        target.businessImage = null;
        target.industryImage = null;
        target.operatorFontImage = null;
        target.operatorBackImage = null;
        target.llOperator = null;
        target.tvAuthorizationLetterTip = null;
        target.authorizationLetterImage = null;
        target.llAuthorizationLetter = null;
        target.tvBankTip = null;
        target.bankImage = null;
        target.mainImage = null;
        target.llStore = null;
    }
}
