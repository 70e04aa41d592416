/*
 * Connects an activity's layout views to its fields and click handler. bind looks up each required
 * view by resource id in the given source, casts it to the field's type and assigns it to the
 * target. It also attaches debounced click listeners that all forward to the target's single
 * onViewClicked method. unbind later clears the same field references. bind must run after the
 * layout is inflated, since every lookup here is required.
 */
package com.torterex.kewuyou.modules.Authorization.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

/**
 * Binds views for AuthFourthActivity or any subclass. It writes the target's fields directly, so
 * those fields must not be private, and each field's declared type must match the view the layout
 * holds under that id.
 */
public class AuthFourthActivity$$ViewBinder<T extends AuthFourthActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs one findRequiredView call and one castView call per field in a fixed order, then wires
   * listeners onto six views. Any id missing from source makes ButterKnife throw at once, and the
   * description string names the field or method in that error. Fields bound before the failing
   * lookup stay set. The target is final because the anonymous listeners below capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each castView or setOnClickListener call uses the
    // view from the lookup just before it.
    View view;
    // findRequiredView resolves the id against source through the Finder, which handles whatever
    // container the binding was started on. It fails rather than returning null, so the check box
    // assigned on the next line is never null after a successful bind.
    view = finder.findRequiredView(source, R.id.ck_agree, "field 'ckAgree'");
    // castView casts the found view to the field's declared type, here a CheckBox. The same
    // description string is passed again so a type mismatch names the field in its error.
    target.ckAgree = finder.castView(view, R.id.ck_agree, "field 'ckAgree'");
    view = finder.findRequiredView(source, R.id.eet_full_name, "field 'eetFullName'");
    target.eetFullName = finder.castView(view, R.id.eet_full_name, "field 'eetFullName'");
    view = finder.findRequiredView(source, R.id.eet_short_name, "field 'eetShortName'");
    target.eetShortName = finder.castView(view, R.id.eet_short_name, "field 'eetShortName'");
    view = finder.findRequiredView(source, R.id.eet_business_license, "field 'eetBusinessLicense'");
    target.eetBusinessLicense = finder.castView(view, R.id.eet_business_license, "field 'eetBusinessLicense'");
    view = finder.findRequiredView(source, R.id.eet_industry, "field 'eetIndustry'");
    target.eetIndustry = finder.castView(view, R.id.eet_industry, "field 'eetIndustry'");
    view = finder.findRequiredView(source, R.id.eet_address, "field 'eetAddress'");
    target.eetAddress = finder.castView(view, R.id.eet_address, "field 'eetAddress'");
    view = finder.findRequiredView(source, R.id.eet_id_name, "field 'eetIdName'");
    target.eetIdName = finder.castView(view, R.id.eet_id_name, "field 'eetIdName'");
    view = finder.findRequiredView(source, R.id.eet_id_no, "field 'eetIdNo'");
    target.eetIdNo = finder.castView(view, R.id.eet_id_no, "field 'eetIdNo'");
    view = finder.findRequiredView(source, R.id.eet_app_id, "field 'eetAppId'");
    target.eetAppId = finder.castView(view, R.id.eet_app_id, "field 'eetAppId'");
    // Container layouts such as this one are bound as well as the inputs inside them. The activity
    // hides whole rows by type without touching each child view.
    view = finder.findRequiredView(source, R.id.rl_app_id, "field 'rlAppId'");
    target.rlAppId = finder.castView(view, R.id.rl_app_id, "field 'rlAppId'");
    view = finder.findRequiredView(source, R.id.ck_personal, "field 'ckPersonal'");
    target.ckPersonal = finder.castView(view, R.id.ck_personal, "field 'ckPersonal'");
    view = finder.findRequiredView(source, R.id.ck_company, "field 'ckCompany'");
    target.ckCompany = finder.castView(view, R.id.ck_company, "field 'ckCompany'");
    view = finder.findRequiredView(source, R.id.eet_name, "field 'eetName'");
    target.eetName = finder.castView(view, R.id.eet_name, "field 'eetName'");
    view = finder.findRequiredView(source, R.id.eet_bank_account_id_no, "field 'eetBankAccountIdNo'");
    target.eetBankAccountIdNo = finder.castView(view, R.id.eet_bank_account_id_no, "field 'eetBankAccountIdNo'");
    view = finder.findRequiredView(source, R.id.eet_bank_card_no, "field 'eetBankCardNo'");
    target.eetBankCardNo = finder.castView(view, R.id.eet_bank_card_no, "field 'eetBankCardNo'");
    view = finder.findRequiredView(source, R.id.eet_bank_name, "field 'eetBankName'");
    target.eetBankName = finder.castView(view, R.id.eet_bank_name, "field 'eetBankName'");
    view = finder.findRequiredView(source, R.id.eet_bank_city, "field 'eetBankCity'");
    target.eetBankCity = finder.castView(view, R.id.eet_bank_city, "field 'eetBankCity'");
    view = finder.findRequiredView(source, R.id.eet_sub_bank, "field 'eetSubBank'");
    target.eetSubBank = finder.castView(view, R.id.eet_sub_bank, "field 'eetSubBank'");
    view = finder.findRequiredView(source, R.id.eet_tel, "field 'eetTel'");
    target.eetTel = finder.castView(view, R.id.eet_tel, "field 'eetTel'");
    view = finder.findRequiredView(source, R.id.eet_ali_account, "field 'eetAliAccount'");
    target.eetAliAccount = finder.castView(view, R.id.eet_ali_account, "field 'eetAliAccount'");
    view = finder.findRequiredView(source, R.id.rl_ali_pay, "field 'rlAliPay'");
    target.rlAliPay = finder.castView(view, R.id.rl_ali_pay, "field 'rlAliPay'");
    view = finder.findRequiredView(source, R.id.eet_email, "field 'eetEmail'");
    target.eetEmail = finder.castView(view, R.id.eet_email, "field 'eetEmail'");
    view = finder.findRequiredView(source, R.id.rl_email, "field 'rlEmail'");
    target.rlEmail = finder.castView(view, R.id.rl_email, "field 'rlEmail'");
    // The image fields only hold references here. Their pictures and tags are set later from
    // server data by the activity.
    view = finder.findRequiredView(source, R.id.front_image, "field 'frontImage'");
    target.frontImage = finder.castView(view, R.id.front_image, "field 'frontImage'");
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage'");
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    view = finder.findRequiredView(source, R.id.business_image, "field 'businessImage'");
    target.businessImage = finder.castView(view, R.id.business_image, "field 'businessImage'");
    view = finder.findRequiredView(source, R.id.industry_image, "field 'industryImage'");
    target.industryImage = finder.castView(view, R.id.industry_image, "field 'industryImage'");
    view = finder.findRequiredView(source, R.id.operator_font_image, "field 'operatorFontImage'");
    target.operatorFontImage = finder.castView(view, R.id.operator_font_image, "field 'operatorFontImage'");
    view = finder.findRequiredView(source, R.id.operator_back_image, "field 'operatorBackImage'");
    target.operatorBackImage = finder.castView(view, R.id.operator_back_image, "field 'operatorBackImage'");
    view = finder.findRequiredView(source, R.id.ll_operator, "field 'llOperator'");
    target.llOperator = finder.castView(view, R.id.ll_operator, "field 'llOperator'");
    view = finder.findRequiredView(source, R.id.tv_authorization_letter_tip, "field 'tvAuthorizationLetterTip'");
    target.tvAuthorizationLetterTip = finder.castView(view, R.id.tv_authorization_letter_tip, "field 'tvAuthorizationLetterTip'");
    // This lookup's description mentions both the field and the method because one view serves
    // both. A missing view therefore reports both uses.
    view = finder.findRequiredView(source, R.id.ll_authorization_letter_tip, "field 'llAuthorizationLetterTip' and method 'onViewClicked'");
    target.llAuthorizationLetterTip = finder.castView(view, R.id.ll_authorization_letter_tip, "field 'llAuthorizationLetterTip'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click on any debounced
    // view is still being handled. Fast repeated taps therefore reach onViewClicked once. The
    // clicked view is passed on so the target can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.authorization_letter_image, "field 'authorizationLetterImage'");
    target.authorizationLetterImage = finder.castView(view, R.id.authorization_letter_image, "field 'authorizationLetterImage'");
    view = finder.findRequiredView(source, R.id.ll_authorization_letter, "field 'llAuthorizationLetter'");
    target.llAuthorizationLetter = finder.castView(view, R.id.ll_authorization_letter, "field 'llAuthorizationLetter'");
    view = finder.findRequiredView(source, R.id.tv_bank_tip, "field 'tvBankTip'");
    target.tvBankTip = finder.castView(view, R.id.tv_bank_tip, "field 'tvBankTip'");
    view = finder.findRequiredView(source, R.id.bank_image, "field 'bankImage'");
    target.bankImage = finder.castView(view, R.id.bank_image, "field 'bankImage'");
    view = finder.findRequiredView(source, R.id.main_image, "field 'mainImage'");
    target.mainImage = finder.castView(view, R.id.main_image, "field 'mainImage'");
    view = finder.findRequiredView(source, R.id.rv_shop_list, "field 'rvShopList'");
    target.rvShopList = finder.castView(view, R.id.rv_shop_list, "field 'rvShopList'");
    view = finder.findRequiredView(source, R.id.ll_shop_list, "field 'llShopList'");
    target.llShopList = finder.castView(view, R.id.ll_shop_list, "field 'llShopList'");
    view = finder.findRequiredView(source, R.id.ll_agree, "field 'llAgree'");
    target.llAgree = finder.castView(view, R.id.ll_agree, "field 'llAgree'");
    view = finder.findRequiredView(source, R.id.ll_confirm, "field 'llConfirm'");
    target.llConfirm = finder.castView(view, R.id.ll_confirm, "field 'llConfirm'");
    view = finder.findRequiredView(source, R.id.ll_step, "field 'llStep'");
    target.llStep = finder.castView(view, R.id.ll_step, "field 'llStep'");
    view = finder.findRequiredView(source, R.id.ll_store, "field 'llStore'");
    target.llStore = finder.castView(view, R.id.ll_store, "field 'llStore'");
    // The views from here to the end of bind have no field. They are only looked up so that a
    // click listener can be attached, and nothing keeps a reference to them.
    view = finder.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three step rows and the submit button below get the same forwarding listener.
    // onViewClicked tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rl_first_step, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_second_step, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_third_step, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets every field that bind assigned back to null, all 43 of them, so the target no longer
   * holds the inflated views. Only field references are cleared; the click listeners attached in
   * bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.ckAgree = null;
    target.eetFullName = null;
    target.eetShortName = null;
    target.eetBusinessLicense = null;
    target.eetIndustry = null;
    target.eetAddress = null;
    target.eetIdName = null;
    target.eetIdNo = null;
    target.eetAppId = null;
    target.rlAppId = null;
    target.ckPersonal = null;
    target.ckCompany = null;
    target.eetName = null;
    target.eetBankAccountIdNo = null;
    target.eetBankCardNo = null;
    target.eetBankName = null;
    target.eetBankCity = null;
    target.eetSubBank = null;
    target.eetTel = null;
    target.eetAliAccount = null;
    target.rlAliPay = null;
    target.eetEmail = null;
    target.rlEmail = null;
    target.frontImage = null;
    target.backImage = null;
    target.businessImage = null;
    target.industryImage = null;
    target.operatorFontImage = null;
    target.operatorBackImage = null;
    target.llOperator = null;
    target.tvAuthorizationLetterTip = null;
    target.llAuthorizationLetterTip = null;
    target.authorizationLetterImage = null;
    target.llAuthorizationLetter = null;
    target.tvBankTip = null;
    target.bankImage = null;
    target.mainImage = null;
    target.rvShopList = null;
    target.llShopList = null;
    target.llAgree = null;
    target.llConfirm = null;
    target.llStep = null;
    target.llStore = null;
  }
}
