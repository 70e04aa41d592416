/*
 * Connects PersonalAuthFragment's fields to views in its layout, attaches click handlers to four
 * image views and the authorization-letter label, and clears those fields again. ButterKnife calls
 * bind with a Finder and the source passed to ButterKnife.bind (here the fragment's root view),
 * and calls unbind from ButterKnife.unbind. Every lookup is required, so if the layout lacks any
 * listed id, bind fails with an exception that carries the description string. bind assigns
 * exactly the fields that unbind nulls, and the two lists must stay in step.
 */
package com.torterex.kewuyou.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

/**
 * Bounding T by PersonalAuthFragment, and living in the same package, lets the binder write the
 * fragment's package-private fields and call its package-private click methods directly.
 */
public class PersonalAuthFragment$$ViewBinder<T extends PersonalAuthFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the click method. If the id is missing, the
        // error tells which binding needs it.
        view = (View) finder.findRequiredView(source, R.id.front_image, "field 'mFontImage' and method 'changeFontImage'");
        // castView checks the view against the field's type. A layout whose view has the wrong
        // class fails here rather than at first use.
        target.mFontImage = finder.castView(view, R.id.front_image, "field 'mFontImage'");
        // Debounced clicks mean a fast double tap starts one image pick instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so the anonymous listener can capture it. The listener forwards
                // straight to the fragment's method and ignores the clicked view.
                target.changeFontImage();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.background_image, "field 'mBackgroundImage' and method 'changeBackgroundImage'");
        target.mBackgroundImage = finder.castView(view, R.id.background_image, "field 'mBackgroundImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeBackgroundImage();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.business_image, "field 'mBusinessImage' and method 'addBusinessImage'");
        target.mBusinessImage = finder.castView(view, R.id.business_image, "field 'mBusinessImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addBusinessImage();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.authorization_letter_image, "field 'mAuthorizationLetterImage' and method 'addAuthorizationLetterImage'");
        target.mAuthorizationLetterImage = finder.castView(view, R.id.authorization_letter_image, "field 'mAuthorizationLetterImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addAuthorizationLetterImage();
            }
        });
        // From here on, most views are bound to fields only and get no listener.
        view = (View) finder.findRequiredView(source, R.id.eet_name, "field 'mNameEditText'");
        target.mNameEditText = finder.castView(view, R.id.eet_name, "field 'mNameEditText'");
        view = (View) finder.findRequiredView(source, R.id.eet_number, "field 'mNumberEditText'");
        target.mNumberEditText = finder.castView(view, R.id.eet_number, "field 'mNumberEditText'");
        view = (View) finder.findRequiredView(source, R.id.tv_font, "field 'mFontTextView'");
        target.mFontTextView = finder.castView(view, R.id.tv_font, "field 'mFontTextView'");
        view = (View) finder.findRequiredView(source, R.id.tv_background, "field 'mBackgroundTextView'");
        target.mBackgroundTextView = finder.castView(view, R.id.tv_background, "field 'mBackgroundTextView'");
        view = (View) finder.findRequiredView(source, R.id.tv_business, "field 'mBusinessTextView'");
        target.mBusinessTextView = finder.castView(view, R.id.tv_business, "field 'mBusinessTextView'");
        // This text label is the only non-image view that also gets a click handler.
        view = (View) finder.findRequiredView(source, R.id.tv_authorization_letter, "field 'mAuthorizationLetterTextView' and method 'jumpToBrowser'");
        target.mAuthorizationLetterTextView = finder.castView(view, R.id.tv_authorization_letter, "field 'mAuthorizationLetterTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToBrowser();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.eet_bank_card_no, "field 'mBankCardNoEditText'");
        target.mBankCardNoEditText = finder.castView(view, R.id.eet_bank_card_no, "field 'mBankCardNoEditText'");
        view = (View) finder.findRequiredView(source, R.id.eet_bank_name, "field 'mBankNameEditText'");
        target.mBankNameEditText = finder.castView(view, R.id.eet_bank_name, "field 'mBankNameEditText'");
        view = (View) finder.findRequiredView(source, R.id.eet_bank_city, "field 'mBankCityEditText'");
        target.mBankCityEditText = finder.castView(view, R.id.eet_bank_city, "field 'mBankCityEditText'");
        view = (View) finder.findRequiredView(source, R.id.eet_sub_bank, "field 'mSubBankEditText'");
        target.mSubBankEditText = finder.castView(view, R.id.eet_sub_bank, "field 'mSubBankEditText'");
        view = (View) finder.findRequiredView(source, R.id.eet_tel, "field 'mTelEditText'");
        target.mTelEditText = finder.castView(view, R.id.eet_tel, "field 'mTelEditText'");
        // The shop-list RecyclerView and the rlInfo layout are bound too, because the shop-list
        // response handler fills the one and hides the other.
        view = (View) finder.findRequiredView(source, R.id.rv_shop_list, "field 'rvShopList'");
        target.rvShopList = finder.castView(view, R.id.rv_shop_list, "field 'rvShopList'");
        view = (View) finder.findRequiredView(source, R.id.rl_info, "field 'rlInfo'");
        target.rlInfo = finder.castView(view, R.id.rl_info, "field 'rlInfo'");
        view = (View) finder.findRequiredView(source, R.id.eet_merchant_full_name, "field 'mMerchantFullName'");
        target.mMerchantFullName = finder.castView(view, R.id.eet_merchant_full_name, "field 'mMerchantFullName'");
        view = (View) finder.findRequiredView(source, R.id.eet_merchant_short_name, "field 'mMerchantShortName'");
        target.mMerchantShortName = finder.castView(view, R.id.eet_merchant_short_name, "field 'mMerchantShortName'");
        view = (View) finder.findRequiredView(source, R.id.eet_Public_signal_id, "field 'mPublicSignalId'");
        target.mPublicSignalId = finder.castView(view, R.id.eet_Public_signal_id, "field 'mPublicSignalId'");
        view = (View) finder.findRequiredView(source, R.id.eet_business_license, "field 'mBusinessLicense'");
        target.mBusinessLicense = finder.castView(view, R.id.eet_business_license, "field 'mBusinessLicense'");
    }

    @Override
    public void unbind(T target) {
        target.mFontImage = null;
        target.mBackgroundImage = null;
        target.mBusinessImage = null;
        target.mAuthorizationLetterImage = null;
        target.mNameEditText = null;
        target.mNumberEditText = null;
        target.mFontTextView = null;
        target.mBackgroundTextView = null;
        target.mBusinessTextView = null;
        target.mAuthorizationLetterTextView = null;
        target.mBankCardNoEditText = null;
        target.mBankNameEditText = null;
        target.mBankCityEditText = null;
        target.mSubBankEditText = null;
        target.mTelEditText = null;
        target.rvShopList = null;
        target.rlInfo = null;
        target.mMerchantFullName = null;
        target.mMerchantShortName = null;
        target.mPublicSignalId = null;
        target.mBusinessLicense = null;
    }
}
