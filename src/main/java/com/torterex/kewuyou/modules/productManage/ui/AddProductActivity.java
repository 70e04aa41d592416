package com.torterex.kewuyou.modules.productManage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.ProductAddEvent;
import com.torterex.kewuyou.modules.common.ImageUploadActivity;
import com.torterex.kewuyou.modules.config.AppConfig;
import com.torterex.kewuyou.modules.productManage.bean.ProductCateData;
import com.torterex.kewuyou.modules.productManage.bean.ProductEditResult;
import com.torterex.kewuyou.modules.productManage.bean.UnitNameData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.dialog.StringPickerDialog;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 添加商品：图片、名称、分类、价格、库存、单位、描述，保存时调用 productEdit（不带 id），
 * 成功后发送 ProductAddEvent，商品列表把新商品加在最前面。
 * 单位列表由 getProUnitArr 获取并保存在 AppConfig 中，商品详情页也从那里读取。
 */
public class AddProductActivity extends ImageUploadActivity implements RequestFragment.Listener {

    private static final int REQUEST_CODE_SELECT_PRODUCT_CATE = 1;
    private static final int REQUEST_CODE_ADD_PRODUCT = 1;
    private static final int REQUEST_CODE_GET_UNIT = 2;

    @Bind(R.id.product_avatar)
    ImageView mProductAvatar;
    @Bind(R.id.eet_name)
    EnhancedEditText mNameEditText;
    @Bind(R.id.product_cate)
    TextView mProductCate;
    @Bind(R.id.eet_price)
    EnhancedEditText mPriceEditText;
    @Bind(R.id.eet_stock)
    EnhancedEditText mStockEditText;
    @Bind(R.id.tv_unit)
    TextView mUnit;
    @Bind(R.id.eet_desc)
    EnhancedEditText mDescEditText;

    private String mPicUrl;
    private ProductCateData.CatelistBean mCate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        ButterKnife.bind(this);
        loadUnits();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 获取商品单位列表
     */
    private void loadUnits() {
        ApiRequest<UnitNameData> request = ApiRequests.getProUnitArrRequest(this);
        RequestFragment.startRequest(REQUEST_CODE_GET_UNIT, request, null, this);
    }

    private List<String> getUnits() {
        AppConfig config = AppConfig.getConfig();
        return config != null ? config.getUnit_name() : null;
    }

    @OnClick(R.id.rl_product_avatar)
    void productAvatarClick() {
        pickImage(true, MODE_SINGLE, 0, REQUEST_IMAGE);
    }

    @OnClick(R.id.rl_product_cate)
    void productCateClick() {
        Intent intent = new Intent(this, ProductCateListActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PRODUCT_CATE);
    }

    @OnClick(R.id.rl_unit)
    void unitClick() {
        List<String> unitList = getUnits();
        if (unitList == null || unitList.isEmpty()) {
            ToastUtils.show("正在获取商品单位，请稍后再试", this);
            loadUnits();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArray(StringPickerDialog.EXTRA_VALUES, unitList.toArray(new String[unitList.size()]));
        bundle.putString("title", "库存单位");
        StringPickerDialog dialog = new StringPickerDialog();
        dialog.setArguments(bundle);
        dialog.setListener(new StringPickerDialog.Listener() {
            @Override
            public void onSelect(String value) {
                mUnit.setText(value);
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    @OnClick(R.id.btn_save)
    void saveClick() {
        String name = mNameEditText.getText().toString().trim();
        String price = mPriceEditText.getText().toString().trim();
        String unit = mUnit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入商品名称", this);
            return;
        }
        if (mCate == null) {
            ToastUtils.show("请选择商品分类", this);
            return;
        }
        if (TextUtils.isEmpty(price)) {
            ToastUtils.show("请输入价格", this);
            return;
        }
        if (TextUtils.isEmpty(unit)) {
            ToastUtils.show("请选择库存单位", this);
            return;
        }
        DialogUtil.showProgressDialog(this, "添加中...");
        ApiRequest<ProductEditResult> request = ApiRequests.newProductEditRequest(this,
                null,
                name,
                mCate.getId(),
                price,
                mPicUrl != null ? mPicUrl : "",
                mDescEditText.getText().toString().trim(),
                unit,
                null,
                mStockEditText.getText().toString().trim(),
                null,
                null,
                null,
                null);
        RequestFragment.startRequest(REQUEST_CODE_ADD_PRODUCT, request, null, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_PRODUCT_CATE) {
            ProductCateData.CatelistBean cate = data.getParcelableExtra(ProductCateListActivity.EXTRA_PRODUCT_CATE);
            if (cate != null) {
                mCate = cate;
                mProductCate.setText(cate.getName());
            }
        }
    }

    @Override
    public void onImageUploadSuccess(List<String> urls, int requestCode) {
        if (urls != null && !urls.isEmpty() && !StringUtils.isEmpty(urls.get(0))) {
            mPicUrl = urls.get(0);
            ImageLoadUtils.loadDefaultImage(mProductAvatar, mPicUrl, this);
        }
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_ADD_PRODUCT:
                DialogUtil.dismissProgressDialog();
                if (successful) {
                    ToastUtils.show("添加成功", this);
                    EventBus.getDefault().post(new ProductAddEvent(((ProductEditResult) result).getPro()));
                    finish();
                } else {
                    ToastUtils.show(ApiError.getErrorString(this, error), this);
                }
                break;
            case REQUEST_CODE_GET_UNIT:
                if (successful && result != null) {
                    AppConfig.converBy((UnitNameData) result).save();
                }
                break;
        }
    }
}
