/*
 * Shows a dialog for adding or editing one product spec. editDialog stores an existing ListBean in
 * the arguments, or null for a new spec. onCreateDialog reads it back, inflates the layout, binds
 * and fills the fields, and builds an AlertDialog. Its confirm button validates the input and
 * hands a freshly built ListBean to the registered OnClickListener. The inventory switch decides
 * which fields are required and whether cost price is shown. When adding, the switch also swaps
 * the stock default between 100000.00 and 0. ButterKnife binds the views in bind and unbinds them
 * in onDestroyView.
 */
package com.torterex.kewuyou.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.productManage.bean.ProductSpecListData;
import com.torterex.kewuyou.utils.EditInputFilter;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

/**
 * 单个商品规格添加/编辑的 Dialog
 * 将商品规格信息存入 Bundle 来获取数据
 */
public class ProductSpecEditDialog extends DialogFragment {
    private static final String KEY_PREFIX = ProductSpecEditDialog.class.getName();
    /**
     * The argument key is prefixed with the class name so it cannot collide with other keys in the
     * same Bundle.
     */
    private static final String EXTRA_PRODUCT_SPEC_ID = KEY_PREFIX + ".extra_product_spec_id";

    @Bind(R.id.et_name)
    EnhancedEditText mName;
    @Bind(R.id.et_price)
    EnhancedEditText mPrice;
    @Bind(R.id.et_stock_num)
    EnhancedEditText mStockNum;
    @Bind(R.id.et_cost_price)
    EnhancedEditText mCostPrice;
    @Bind(R.id.et_bar_code)
    EnhancedEditText mBarCode;
    @Bind(R.id.sb_inventory)
    SwitchButton mInventory;//sku管理
    @Bind(R.id.tv_inventory_tip)
    TextView mInventoryTip;

    /**
     * Set only in bind when no bean was passed. Only in this add mode does toggling the switch
     * rewrite the stock default.
     */
    private boolean isAdd = false;

    /**
     * Null until setOnClickListener is called. While it is null, confirm closes the dialog without
     * validating or reporting anything.
     */
    private OnClickListener mOnClickListener;

    /**
     * 生成
     *
     * @return Dialog
     */
    public static ProductSpecEditDialog editDialog(ProductSpecListData.ListBean listBean) {
        ProductSpecEditDialog dialog = new ProductSpecEditDialog();
        Bundle args = new Bundle();
        // A null bean can be stored here too. It reads back as null, which puts the dialog in add
        // mode.
        args.putParcelable(EXTRA_PRODUCT_SPEC_ID, listBean);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProductSpecListData.ListBean listBean = null;

        View dialogView = View.inflate(getActivity(), R.layout.dialog_product_spec_edit, null);

        final Bundle args = getArguments();
        if (args != null) {
            listBean = args.getParcelable(EXTRA_PRODUCT_SPEC_ID);
        }

        // The fields must be bound and filled before the builder runs, because the confirm handler
        // reads them.
        bind(dialogView, listBean);

        // A final copy lets the anonymous click handler capture the bean.
        final ProductSpecListData.ListBean finalListBean = listBean;
        return new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnClickListener != null) {
                            String price = mPrice.getText().toString().trim();
                            String name = mName.getText().toString().trim();
                            String stock_num = mStockNum.getText().toString().trim();
                            String costPrice = mCostPrice.getText().toString().trim();
                            String pss_no = "";
                            // There are three validation cases. If the switch is on and enabled,
                            // name, price, stock and cost price are all required, cost price must
                            // be nonzero, and pss_no becomes "1". If the switch is on but locked,
                            // only price is required and pss_no stays "". If the switch is off,
                            // name, price and stock are required.
                            if (mInventory.isChecked()) {
                                if (mInventory.isEnabled()) {
                                    pss_no = "1";
                                    if (TextUtils.isEmpty(price) || TextUtils.isEmpty(name) || TextUtils.isEmpty(stock_num)||TextUtils.isEmpty(costPrice)) {
                                        ToastUtils.show("请输入完全", getActivity());
                                        return;
                                    }
                                    // Float comparison treats "0", "0.0" and "0.00" alike as zero,
                                    // so all three are rejected.
                                    if (Float.valueOf(costPrice) == 0) {
                                        ToastUtils.show("成本价金额不能为零", getActivity());
                                        return;
                                    }
                                } else if (TextUtils.isEmpty(price)) {
                                    ToastUtils.show("请输入完全", getActivity());
                                    return;
                                }
                            } else {
                                if (TextUtils.isEmpty(price) || TextUtils.isEmpty(name) || TextUtils.isEmpty(stock_num)) {
                                    ToastUtils.show("请输入完全", getActivity());
                                    return;
                                }
                            }

                            // This price check applies in all three cases, so a price of "0.00" is
                            // always refused.
                            if (Float.valueOf(price)==0){
                                ToastUtils.show("金额不能为零", getActivity());
                                return;
                            }

                            // Both values stay null when adding. When editing, they are copied
                            // from the original bean so the result refers to the same spec.
                            String id = null,product_id = null;
                            if (finalListBean != null) {
                                id = finalListBean.getId();
                                product_id = finalListBean.getProduct_id();
                            }
                            String bar_code = mBarCode.getText().toString().trim();
                            if (TextUtils.isEmpty(bar_code))
                                bar_code = "";
                            // Cost price is passed as typed, even when the switch is off and the
                            // field is hidden.
                            ProductSpecListData.ListBean listBean = new ProductSpecListData.ListBean(id, product_id, name, price, stock_num,
                                    pss_no, costPrice,bar_code);
                            mOnClickListener.onPositiveBtnClick(listBean);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
    }

    private void bind(View dialogView, ProductSpecListData.ListBean listBean) {
        // This fills the @Bind fields through the generated binder and must precede any use of
        // them below.
        ButterKnife.bind(this, dialogView);
        if (listBean == null) {
            // The add-mode stock default matches the switch's off state. The check listener below
            // swaps it to 0 when inventory is switched on.
            mStockNum.setText("100000.00");
            isAdd = true;
        } else {
            mName.setText(listBean.getName());
            mPrice.setText(listBean.getPrice());
            mStockNum.setText(listBean.getStock_sum());
            mBarCode.setText(listBean.getBar_code());
            // The length of pss_no picks the state. If it is null or empty, the switch is off and
            // cost price is hidden. If it is one character, such as "1", the switch is on and cost
            // price is shown and filled. If it is longer, the switch is on but locked: the switch,
            // name, stock and bar code are disabled, the tip is greyed out, and cost price is
            // hidden.
            if (!TextUtils.isEmpty(listBean.getPss_no())) {
                if (listBean.getPss_no().length() > 0) {
                    mInventory.setChecked(true);
                    if (listBean.getPss_no().length() > 1) {
                        mInventory.setEnabled(false);
                        mInventoryTip.setTextColor(getResources().getColor(R.color.gray));
                        mName.setEnabled(false);
                        mStockNum.setEnabled(false);
                        mBarCode.setEnabled(false);
                        mCostPrice.setVisibility(View.GONE);
                    } else {
                        mCostPrice.setText(listBean.getCost_price());
                        mCostPrice.setVisibility(View.VISIBLE);
                    }
                } else {
                    mInventory.setChecked(false);
                    mCostPrice.setVisibility(View.GONE);
                }
            } else {
                mInventory.setChecked(false);
                mCostPrice.setVisibility(View.GONE);
            }
        }
        InputFilter[] filters = {new EditInputFilter()};
        mPrice.setFilters(filters);

        // The listener is attached after the fields are filled, so the setChecked calls above do
        // not trigger its stock rewriting.
        mInventory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCostPrice.setVisibility(View.VISIBLE);
                } else {
                    mCostPrice.setVisibility(View.GONE);
                }

                // Stock is read once, before either branch runs.
                String stringStock = mStockNum.getText().toString().trim();
                if (mInventory.isChecked()) {
                    // Example: when adding, switching on with stock "100000.00" or empty sets "0",
                    // and switching off with "0" or empty restores "100000.00". A typed value such
                    // as "50" is kept either way, and edits of an existing spec are never changed.
                    if (isAdd && (stringStock.equals("100000.00") || stringStock.length() == 0))
                        mStockNum.setText("0");
                }

                if (!mInventory.isChecked()) { //非管理sku
                    if (isAdd && (stringStock.equals("0") || stringStock.length() == 0))
                        mStockNum.setText("100000.00");
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields once the dialog's view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * 提供给 Dialog 使用的点击事件
     */
    public interface OnClickListener {
        /**
         * Receives a new bean built from the form, not the instance passed to editDialog.
         */
        void onPositiveBtnClick(ProductSpecListData.ListBean listBean);
    }
}
