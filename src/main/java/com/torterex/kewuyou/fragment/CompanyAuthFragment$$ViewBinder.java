/*
 * Binds a CompanyAuthFragment to its inflated layout through ButterKnife's ViewBinder contract.
 * bind finds each view by resource id in the source and casts it to the field's type. It stores
 * the view on the fragment and, for the image views and the two letter labels, attaches a click
 * listener that calls a fragment method. unbind later nulls the same field references. The
 * fragment calls bind from onCreateView and unbind from onDestroyView, so the fields are usable
 * only between those two calls.
 */
package com.torterex.kewuyou.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

/**
 * The type parameter lets this binder fill package-private fields and call package-private methods
 * of CompanyAuthFragment or any subclass of it, which is why those members in the fragment have no
 * private modifier.
 */
public class CompanyAuthFragment$$ViewBinder<T extends com.torterex.kewuyou.fragment.CompanyAuthFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated view tree. Every lookup goes through findRequiredView, so a layout
   * missing any of these ids makes binding fail at that lookup instead of leaving a null field.
   * The quoted strings only name the field and method for that failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each setOnClickListener call below must stay
    // right after the findRequiredView it belongs to; moving it would attach the listener to a
    // different view.
    View view;
    // Looks the id up in the source (the fragment's root view). The description names both the
    // field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.front_image, "field 'mFontImage' and method 'changeFontImage'");
    // castView casts the found view to the declared type of mFontImage (ImageView), so a layout
    // element of another type fails here with the field name in the message.
    target.mFontImage = finder.castView(view, R.id.front_image, "field 'mFontImage'");
    // DebouncingOnClickListener is ButterKnife's click wrapper that ignores a repeat click
    // arriving before the previous one has been let through, so a fast double tap starts the image
    // picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The handler ignores the clicked view and just calls the fragment method, which starts an
        // image pick for the front ID photo.
        target.changeFontImage();
      }
    });
    view = finder.findRequiredView(source, R.id.background_image, "field 'mBackgroundImage' and method 'changeBackgroundImage'");
    target.mBackgroundImage = finder.castView(view, R.id.background_image, "field 'mBackgroundImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.changeBackgroundImage();
      }
    });
    // The business licence, authorization letter and other image slots below repeat the same three
    // steps: find, cast into the field, then forward clicks to the matching add method on the
    // fragment.
    view = finder.findRequiredView(source, R.id.business_image, "field 'mBusinessImage' and method 'addBusinessImage'");
    target.mBusinessImage = finder.castView(view, R.id.business_image, "field 'mBusinessImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.addBusinessImage();
      }
    });
    view = finder.findRequiredView(source, R.id.authorization_letter_image, "field 'mAuthorizationLetterImage' and method 'addAuthorizationLetterImage'");
    target.mAuthorizationLetterImage = finder.castView(view, R.id.authorization_letter_image, "field 'mAuthorizationLetterImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.addAuthorizationLetterImage();
      }
    });
    view = finder.findRequiredView(source, R.id.ali_authorization_letter_image, "field 'mAliAuthorizationLetterImage' and method 'addAliAuthorizationLetterImage'");
    target.mAliAuthorizationLetterImage = finder.castView(view, R.id.ali_authorization_letter_image, "field 'mAliAuthorizationLetterImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.addAliAuthorizationLetterImage();
      }
    });
    // The store image slot differs from the others only on the fragment side: its click opens a
    // multi-image editor instead of a single pick.
    view = finder.findRequiredView(source, R.id.main_image, "field 'mMainImage' and method 'addMainImage'");
    target.mMainImage = finder.castView(view, R.id.main_image, "field 'mMainImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.addMainImage();
      }
    });
    view = finder.findRequiredView(source, R.id.store_image, "field 'mStoreImage' and method 'addStoreImage'");
    target.mStoreImage = finder.castView(view, R.id.store_image, "field 'mStoreImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.addStoreImage();
      }
    });
    view = finder.findRequiredView(source, R.id.operator_front_image, "field 'mOperatorFontImage' and method 'addOperatorFontImage'");
    target.mOperatorFontImage = finder.castView(view, R.id.operator_front_image, "field 'mOperatorFontImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.addOperatorFontImage();
      }
    });
    view = finder.findRequiredView(source, R.id.operator_background_image, "field 'mOperatorBackgroundImage' and method 'addOperatorBackgroundImage'");
    target.mOperatorBackgroundImage = finder.castView(view, R.id.operator_background_image, "field 'mOperatorBackgroundImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.addOperatorBackgroundImage();
      }
    });
    view = finder.findRequiredView(source, R.id.bank_image, "field 'mBankImage' and method 'addBankImage'");
    target.mBankImage = finder.castView(view, R.id.bank_image, "field 'mBankImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.addBankImage();
      }
    });
    view = finder.findRequiredView(source, R.id.industry_image, "field 'mIndustryImage' and method 'addIndustryImage'");
    target.mIndustryImage = finder.castView(view, R.id.industry_image, "field 'mIndustryImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.addIndustryImage();
      }
    });
    // From here on most views are bound as fields only, with no click listener. The fragment reads
    // or sets their text, visibility or checked state directly, or sets its own listeners on them
    // in initView.
    view = finder.findRequiredView(source, R.id.ll_operator, "field 'mOperatorLayout'");
    target.mOperatorLayout = finder.castView(view, R.id.ll_operator, "field 'mOperatorLayout'");
    view = finder.findRequiredView(source, R.id.eet_name, "field 'mNameEditText'");
    target.mNameEditText = finder.castView(view, R.id.eet_name, "field 'mNameEditText'");
    view = finder.findRequiredView(source, R.id.tv_font, "field 'mFontTextView'");
    target.mFontTextView = finder.castView(view, R.id.tv_font, "field 'mFontTextView'");
    view = finder.findRequiredView(source, R.id.tv_background, "field 'mBackgroundTextView'");
    target.mBackgroundTextView = finder.castView(view, R.id.tv_background, "field 'mBackgroundTextView'");
    view = finder.findRequiredView(source, R.id.tv_business, "field 'mBusinessTextView'");
    target.mBusinessTextView = finder.castView(view, R.id.tv_business, "field 'mBusinessTextView'");
    // This label is both a field, whose text the fragment sets to an HTML-styled caption, and a
    // click target that opens an external download page via jumpToBrowser.
    view = finder.findRequiredView(source, R.id.tv_authorization_letter, "field 'mAuthorizationLetterTextView' and method 'jumpToBrowser'");
    target.mAuthorizationLetterTextView = finder.castView(view, R.id.tv_authorization_letter, "field 'mAuthorizationLetterTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.jumpToBrowser();
      }
    });
    // Same pattern as the previous label, for the Ali authorization letter download link.
    view = finder.findRequiredView(source, R.id.tv_ali_authorization_letter, "field 'mAliAuthorizationLetterTextView' and method 'aliJumpToBrowser'");
    target.mAliAuthorizationLetterTextView = finder.castView(view, R.id.tv_ali_authorization_letter, "field 'mAliAuthorizationLetterTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.aliJumpToBrowser();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_main_photo, "field 'mMainPhotoTextView'");
    target.mMainPhotoTextView = finder.castView(view, R.id.tv_main_photo, "field 'mMainPhotoTextView'");
    view = finder.findRequiredView(source, R.id.tv_store_img, "field 'mStoreImgTextView'");
    target.mStoreImgTextView = finder.castView(view, R.id.tv_store_img, "field 'mStoreImgTextView'");
    view = finder.findRequiredView(source, R.id.tv_operator_font, "field 'mOperatorFontTextView'");
    target.mOperatorFontTextView = finder.castView(view, R.id.tv_operator_font, "field 'mOperatorFontTextView'");
    view = finder.findRequiredView(source, R.id.tv_operator_background, "field 'mOperatorBackgroundTextView'");
    target.mOperatorBackgroundTextView = finder.castView(view, R.id.tv_operator_background, "field 'mOperatorBackgroundTextView'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'mBankTextView'");
    target.mBankTextView = finder.castView(view, R.id.tv_bank, "field 'mBankTextView'");
    view = finder.findRequiredView(source, R.id.tv_industry, "field 'mIndustryTextView'");
    target.mIndustryTextView = finder.castView(view, R.id.tv_industry, "field 'mIndustryTextView'");
    view = finder.findRequiredView(source, R.id.eet_bank_card_no, "field 'mBankCardNoEditText'");
    target.mBankCardNoEditText = finder.castView(view, R.id.eet_bank_card_no, "field 'mBankCardNoEditText'");
    view = finder.findRequiredView(source, R.id.eet_bank_name, "field 'mBankNameEditText'");
    target.mBankNameEditText = finder.castView(view, R.id.eet_bank_name, "field 'mBankNameEditText'");
    view = finder.findRequiredView(source, R.id.eet_bank_city, "field 'mBankCityEditText'");
    target.mBankCityEditText = finder.castView(view, R.id.eet_bank_city, "field 'mBankCityEditText'");
    view = finder.findRequiredView(source, R.id.eet_sub_bank, "field 'mSubBankEditText'");
    target.mSubBankEditText = finder.castView(view, R.id.eet_sub_bank, "field 'mSubBankEditText'");
    view = finder.findRequiredView(source, R.id.eet_tel, "field 'mTelEditText'");
    target.mTelEditText = finder.castView(view, R.id.eet_tel, "field 'mTelEditText'");
    // The RecyclerView that later shows the filterable list of the user's other shops. Its layout
    // manager and adapter are set only after the shop list request returns.
    view = finder.findRequiredView(source, R.id.rv_shop_list, "field 'rvShopList'");
    target.rvShopList = finder.castView(view, R.id.rv_shop_list, "field 'rvShopList'");
    view = finder.findRequiredView(source, R.id.rl_info, "field 'rlInfo'");
    target.rlInfo = finder.castView(view, R.id.rl_info, "field 'rlInfo'");
    view = finder.findRequiredView(source, R.id.eet_artificial_person, "field 'eetArtificialPerson'");
    target.eetArtificialPerson = finder.castView(view, R.id.eet_artificial_person, "field 'eetArtificialPerson'");
    view = finder.findRequiredView(source, R.id.eet_id_no, "field 'eetIdNo'");
    target.eetIdNo = finder.castView(view, R.id.eet_id_no, "field 'eetIdNo'");
    view = finder.findRequiredView(source, R.id.eet_merchant_full_name, "field 'mMerchantFullName'");
    target.mMerchantFullName = finder.castView(view, R.id.eet_merchant_full_name, "field 'mMerchantFullName'");
    view = finder.findRequiredView(source, R.id.eet_merchant_short_name, "field 'mMerchantShortName'");
    target.mMerchantShortName = finder.castView(view, R.id.eet_merchant_short_name, "field 'mMerchantShortName'");
    view = finder.findRequiredView(source, R.id.eet_Public_signal_id, "field 'mPublicSignalId'");
    target.mPublicSignalId = finder.castView(view, R.id.eet_Public_signal_id, "field 'mPublicSignalId'");
    view = finder.findRequiredView(source, R.id.eet_business_license, "field 'mBusinessLicense'");
    target.mBusinessLicense = finder.castView(view, R.id.eet_business_license, "field 'mBusinessLicense'");
    view = finder.findRequiredView(source, R.id.eet_bank_account_id_no, "field 'mBankAccountIdNo'");
    target.mBankAccountIdNo = finder.castView(view, R.id.eet_bank_account_id_no, "field 'mBankAccountIdNo'");
    view = finder.findRequiredView(source, R.id.eet_ali_account, "field 'mAliAccount'");
    target.mAliAccount = finder.castView(view, R.id.eet_ali_account, "field 'mAliAccount'");
    view = finder.findRequiredView(source, R.id.eet_email, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.eet_email, "field 'mEmail'");
    // The two checkboxes are bound plainly here; their mutual-exclusion behaviour is installed by
    // the fragment in initView, not by this binder.
    view = finder.findRequiredView(source, R.id.ck_personal, "field 'ckPersonal'");
    target.ckPersonal = finder.castView(view, R.id.ck_personal, "field 'ckPersonal'");
    view = finder.findRequiredView(source, R.id.ck_company, "field 'ckCompany'");
    target.ckCompany = finder.castView(view, R.id.ck_company, "field 'ckCompany'");
  }

  /**
   * Clears every field that bind set, in the same field set. Only the references on the fragment
   * are dropped; the click listeners set in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    // After this runs, any fragment code that touches these fields before the next bind would hit
    // null.
    target.mFontImage = null;
    target.mBackgroundImage = null;
    target.mBusinessImage = null;
    target.mAuthorizationLetterImage = null;
    target.mAliAuthorizationLetterImage = null;
    target.mMainImage = null;
    target.mStoreImage = null;
    target.mOperatorFontImage = null;
    target.mOperatorBackgroundImage = null;
    target.mBankImage = null;
    target.mIndustryImage = null;
    target.mOperatorLayout = null;
    target.mNameEditText = null;
    target.mFontTextView = null;
    target.mBackgroundTextView = null;
    target.mBusinessTextView = null;
    target.mAuthorizationLetterTextView = null;
    target.mAliAuthorizationLetterTextView = null;
    target.mMainPhotoTextView = null;
    target.mStoreImgTextView = null;
    target.mOperatorFontTextView = null;
    target.mOperatorBackgroundTextView = null;
    target.mBankTextView = null;
    target.mIndustryTextView = null;
    target.mBankCardNoEditText = null;
    target.mBankNameEditText = null;
    target.mBankCityEditText = null;
    target.mSubBankEditText = null;
    target.mTelEditText = null;
    target.rvShopList = null;
    target.rlInfo = null;
    target.eetArtificialPerson = null;
    target.eetIdNo = null;
    target.mMerchantFullName = null;
    target.mMerchantShortName = null;
    target.mPublicSignalId = null;
    target.mBusinessLicense = null;
    target.mBankAccountIdNo = null;
    target.mAliAccount = null;
    target.mEmail = null;
    target.ckPersonal = null;
    target.ckCompany = null;
  }
}
