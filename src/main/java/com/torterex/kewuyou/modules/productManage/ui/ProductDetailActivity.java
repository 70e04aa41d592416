/*
 * Shows one product loaded from the server and sends each edit of it back at once. The load starts
 * half a second after creation; its response fills the views and keeps the confirmed data in
 * mProductDetailData plus a separate editable copy in mCopyProductDetailData. Each edit path
 * writes into that copy and calls updateProduct, which sends the whole copy one second later. A
 * successful reply promotes the copy and re-renders; a failed one rebuilds the copy from the
 * confirmed data. Once the product has a pss_no, its name, category, stock and unit are locked.
 */
package com.torterex.kewuyou.modules.productManage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.kyleduo.switchbutton.SwitchButton;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.ProductUpdateEvent;
import com.torterex.kewuyou.modules.common.FieldEdit;
import com.torterex.kewuyou.modules.common.ImageEdit;
import com.torterex.kewuyou.modules.common.ImageUploadActivity;
import com.torterex.kewuyou.modules.config.AppConfig;
import com.torterex.kewuyou.modules.productManage.bean.ProductCateData;
import com.torterex.kewuyou.modules.productManage.bean.ProductDetailData;
import com.torterex.kewuyou.modules.productManage.bean.ProductEditResult;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.GsonHelper;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;
import com.torterex.kewuyou.widget.dialog.StringPickerDialog;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页
 *
 */
public class ProductDetailActivity extends ImageUploadActivity implements RequestFragment.Listener {


    /**
     * Prefixing with the class name keeps EXTRA_ID from colliding with extras used by other
     * screens.
     */
    private static final String KEY_PREFIX = ProductDetailActivity.class.getName();

    /**
     * Callers pass the product id under this key; onCreate also accepts a plain "id" extra when
     * this one is missing.
     */
    public static final String EXTRA_ID = KEY_PREFIX + "extra_id";

    /**
     * Codes 1 and 2 given to RequestFragment come back through onVolleyResponse, while
     * REQUEST_CODE_SELECT_PRODUCT_CATE goes to startActivityForResult and returns in
     * onActivityResult, so sharing the value 1 with the load request does not mix the two paths.
     */
    private static final int REQUEST_CODE_LOAD_PRODUCT_DETAIL = 1;
    private static final int REQUEST_CODE_SELECT_PRODUCT_CATE = 1;
    private static final int REQUEST_CODE_UPDATE_PRODUCT = 2;
    @Bind(R.id.product_avatar)
    CircleImageView mProductAvatar;
    @Bind(R.id.product_name)
    TextView mProductName;
    @Bind(R.id.product_cate)
    TextView mProductCate;
    @Bind(R.id.price)
    TextView mPrice;
    @Bind(R.id.stock_num)
    TextView mStockNum;
    @Bind(R.id.product_desc)
    TextView mProductDesc;
    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;
    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;
    @Bind(R.id.product_image)
    ImageView mProductImage;
    @Bind(R.id.content)
    ScrollView mContent;
    @Bind(R.id.tv_unit)
    TextView mUnit;
    @Bind(R.id.product_inventory)
    SwitchButton productInventory;
    @Bind(R.id.cost_price)
    TextView costPrice;
    @Bind(R.id.rl_cost_price)
    LinearLayout rlCostPrice;
    @Bind(R.id.bar_code)
    TextView barCode;
    @Bind(R.id.rl_bar_code)
    RelativeLayout rlBarCode;
    private String mProductId;
    /**
     * Runs the delayed load and update runnables on the main thread; onDestroy clears it so
     * pending ones are dropped once the views are unbound.
     */
    private final Handler mHandler = new Handler();
    /**
     * Last data the server confirmed; it stays null until the first successful load, which
     * productImageClick checks for.
     */
    private ProductDetailData mProductDetailData;
    /**
     * Editable copy that all edit handlers write into before updateProduct sends it; it exists
     * only after setProductDetailData has run, so edits depend on a finished load.
     */
    private ProductDetailData mCopyProductDetailData;
    /**
     * True when the loaded product has a non-empty pss_no; it locks several fields and keeps the
     * switch on.
     */
    private boolean isOpenInventory = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);

        mProductId = getIntent().getStringExtra(EXTRA_ID);
        if (mProductId == null) mProductId = getIntent().getStringExtra("id"); // router product/id/:{id}

        /**
         *  延迟加载商品详情
         */
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after onCreate; if the activity is destroyed first, onDestroy
                // removes this runnable.
                loadProductDetail();
            }
        }, 500);


        //库存与进销存switchbutton的事件处理
        productInventory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The cost price row shows only while the switch is on for a product whose
                // inventory is not yet open. For example, setProductDetailData sets
                // isOpenInventory to true before checking the switch, so that change lands in the
                // else branch and hides the row.
                if(isChecked && !isOpenInventory){
                    rlCostPrice.setVisibility(View.VISIBLE);
                }else{
                     rlCostPrice.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending load and update runnables before unbinding, since they touch bound views
        // that unbind sets to null.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    private void loadProductDetail() {
        // Shows the loading indicator; only a successful load hides it again.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
        ApiRequest<ProductDetailData> request = ApiRequests.newProductDetailRequest(this, mProductId);

        RequestFragment.startRequest(REQUEST_CODE_LOAD_PRODUCT_DETAIL, request, null, this);
    }


    @Override
    public void onVolleyResponse(int requestCode, boolean success, Object result, VolleyError error, Object requestState) {
        // Codes without a case are ignored; each cast of result matches the request type started
        // under that code.
        switch (requestCode) {
            case REQUEST_CODE_LOAD_PRODUCT_DETAIL:
                onLoadProductDetailResponse(success, (ProductDetailData) result, error);
                break;

            case REQUEST_CODE_UPDATE_PRODUCT:
                onUpdateProductResponse(success, (ProductEditResult) result, error);
                break;
        }
    }

    private void onUpdateProductResponse(boolean success, ProductEditResult result, VolleyError error) {
        if (success) {
            // The copy that was sent becomes the confirmed data, and re-rendering makes a fresh
            // copy from it, so later edits start from what the server accepted.
            mProductDetailData = mCopyProductDetailData;
            setProductDetailData(mProductDetailData);
            EventBus.getDefault().post(new ProductUpdateEvent(result.getPro()));
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
            // On failure the pending edits are dropped by copying the confirmed data again; the
            // view still shows the old values.
            mCopyProductDetailData = copyOf(mProductDetailData);
        }
        // Closes the dialog that updateProduct opened, on success and on failure alike.
        DialogUtil.dismissProgressDialog();
    }

    private void onLoadProductDetailResponse(boolean success, ProductDetailData result, VolleyError error) {
        if (success) {
            ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
            setProductDetailData(result);
        } else {
            // On failure only a toast appears; the loading state set in loadProductDetail is left
            // as it is, and neither data nor copy is set.
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    /**
     * Renders every field from the product, recomputes isOpenInventory, then stores the data as
     * confirmed with a new editable copy; it is called by the load response and by a successful
     * update.
     */
    public void setProductDetailData(ProductDetailData productDetailData) {

        mContent.setVisibility(View.VISIBLE);
        //加载圆形头像
        ImageLoadUtils.loadDefaultImage(mProductAvatar, productDetailData.getProduct().getPic_url(), this);
        mProductName.setText(productDetailData.getProduct().getName());
        mProductCate.setText(productDetailData.getProduct().getTag_name());
        mPrice.setText(productDetailData.getProduct().getPrice());
        mStockNum.setText(productDetailData.getProduct().getStock_sum());
        mProductDesc.setText(productDetailData.getProduct().getDescription());
        mUnit.setText(productDetailData.getProduct().getUnit_name());
        //判断进销存是否已开启
        if(!TextUtils.isEmpty(productDetailData.getProduct().getPss_no())){
            if(productDetailData.getProduct().getPss_no().length()>0){
                isOpenInventory = true;
            }else{
                isOpenInventory = false;
            }
        }else{
            isOpenInventory = false;
        }
        // Sets the switch to match; the listener in onCreate then decides whether the cost price
        // row is shown.
        productInventory.setChecked(isOpenInventory);
        costPrice.setText(productDetailData.getProduct().getCost_price());
        barCode.setText(productDetailData.getProduct().getBar_code());

        List<String> pic_urls = productDetailData.getProduct().getPic_urls();
        if (pic_urls != null && pic_urls.size() > 0) {
            mProductImage.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(mProductImage, pic_urls.get(0), this);
        }

        mProductDetailData = productDetailData;
        mCopyProductDetailData = copyOf(productDetailData);
    }

    /** A separate copy, so edits held in mCopyProductDetailData leave the confirmed data as it is. */
    private static ProductDetailData copyOf(ProductDetailData data) {
        // Round-trips through JSON with the shared Gson, giving a copy whose serialised fields are
        // separate from the original's.
        return GsonHelper.get().fromJson(GsonHelper.get().toJson(data), ProductDetailData.class);
    }


    @OnClick(R.id.rl_product_avatar)
    void productAvartarClick() {
        // The result arrives in onImageUploadSuccess, which sets the avatar url.
        pickImage(true, MODE_SINGLE, 0, REQUEST_IMAGE);
    }

    @OnClick(R.id.rl_product_name)
    void productNameClick() {
        // Name, category, stock and unit are editable only while inventory is off; price,
        // description, images, cost price and bar code stay editable either way.
        if(!isOpenInventory){
            // The title string also selects the case in onActivityResult, so the two must match
            // exactly.
            FieldEdit.of("商品名称", mProductName.getText().toString()).start(this);
        }else{
            ToastUtils.show("已开启进销存，不允许修改商品名称",this);
        }

    }

    @OnClick(R.id.rl_product_cate)
    void productCateClick() {
        if(!isOpenInventory){
            Intent intent = new Intent(this, ProductCateListActivity.class);
            // The result returns in onActivityResult with the chosen category.
            startActivityForResult(intent, REQUEST_CODE_SELECT_PRODUCT_CATE);
        }else{
            ToastUtils.show("已开启进销存，不允许修改商品分类",this);
        }
    }

    @OnClick(R.id.rl_price)
    void priceClick() {
        FieldEdit.Options options = new FieldEdit.Options();
        // Number keyboard that allows a decimal point, e.g. 12.50.
        options.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        FieldEdit.of("价格(元)", mPrice.getText().toString()).withOptions(options).start(this);
    }

    @OnClick(R.id.rl_stock_num)
    void stockNumClick() {
        if(!isOpenInventory){
            FieldEdit.Options options = new FieldEdit.Options();
            options.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            FieldEdit.of("库存(个)", mStockNum.getText().toString()).withOptions(options).start(this);
        }else{
            ToastUtils.show("已开启进销存，不允许修改库存",this);
        }
    }

    @OnClick(R.id.rl_spec)
    void specClick() {
        SpecListActivity.actionStart(this, mProductId);
    }

    @OnClick(R.id.rl_unit)
    void unitClick() {
        if(!isOpenInventory){
            Bundle bundle = new Bundle();
            List<String> unitList = AppConfig.getConfig().getUnit_name();
            bundle.putStringArray(StringPickerDialog.EXTRA_VALUES, unitList.toArray(new String[unitList.size()]));
            bundle.putString("title", "库存单位");
            StringPickerDialog dialog = new StringPickerDialog();
            dialog.setArguments(bundle);
            dialog.setListener(new StringPickerDialog.Listener() {
                @Override
                public void onSelect(String value) {
                    // The unit goes straight into the copy and is sent at once, without passing
                    // through onActivityResult.
                    mCopyProductDetailData.getProduct().setUnit_name(value);
                    updateProduct();
                }
            });
            dialog.show(getSupportFragmentManager(), null);
        }else{
            ToastUtils.show("已开启进销存，不允许修改单位",this);
        }

    }


    @OnClick(R.id.ll_product_desc)
    void productDescClick() {
        FieldEdit.Options options = new FieldEdit.Options();
        options.setMaxLines(8);
        FieldEdit.of("商品描述", mProductDesc.getText().toString()).withOptions(options).start(this);
    }

    @OnClick(R.id.rl_product_image)
    void productImageClick() {
        if (mProductDetailData != null) {
            // Image edits return in onActivityResult under ImageEdit.REQUEST_IMAGE_EDIT.
            ImageEdit.of((ArrayList<String>) mProductDetailData.getProduct().getPic_urls(), "商品图片")
                    .start(this);
        }
    }

    /**
     * 上传到服务器
     */
    private void updateProduct() {
        // Waits one second before showing the progress dialog and sending; the runnable reads the
        // copy when it runs, so changes made within that second are included.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showProgressDialog(ProductDetailActivity.this, "修改中...");
                // Sends the whole product from the copy, not only the changed field, so every edit
                // also resends all other values.
                ApiRequest<ProductEditResult> request = ApiRequests.newProductEditRequest(ProductDetailActivity.this,
                        mCopyProductDetailData.getProduct().getId(),
                        mCopyProductDetailData.getProduct().getName(),
                        mCopyProductDetailData.getProduct().getCate_id(),
                        mCopyProductDetailData.getProduct().getPrice(),
                        mCopyProductDetailData.getProduct().getPic_url(),
                        mCopyProductDetailData.getProduct().getDescription(),
                        mCopyProductDetailData.getProduct().getUnit_name(),
                        getImagesUrls(),
                        mCopyProductDetailData.getProduct().getStock_sum(),
                        null,
                        mCopyProductDetailData.getProduct().getPss_no(),
                        mCopyProductDetailData.getProduct().getCost_price(),
                        mCopyProductDetailData.getProduct().getBar_code()
                );

                RequestFragment.startRequest(REQUEST_CODE_UPDATE_PRODUCT, request, null, ProductDetailActivity.this);
            }
        }, 1000);

    }

    /**
     * 返回以逗号拼接的商品图片地址，没有图片时返回null
     */
    private String getImagesUrls() {
        List<String> list = mCopyProductDetailData.getProduct().getPic_urls();
        StringBuilder sb;
        // Returns null, not an empty string, when there are no pictures.
        if (list == null || list.size() == 0) {
            return null;
        } else {
            sb = new StringBuilder();
            for (String s : list) {
                sb.append(s + ",");
            }
            if (sb.length() > 0) {
                // Removes the trailing comma: for ["a.jpg", "b.jpg"] the loop builds
                // "a.jpg,b.jpg," and this step yields "a.jpg,b.jpg".
                sb = sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the copy stays unchanged and nothing is sent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_PRODUCT_CATE:
                    ProductCateData.CatelistBean cate = data.getParcelableExtra(ProductCateListActivity.EXTRA_PRODUCT_CATE);
                    if (cate != null) {
                        mCopyProductDetailData.getProduct().setCate_id(cate.getId());
                        mCopyProductDetailData.getProduct().setTag_name(cate.getName());
                        updateProduct();
                    }
                    break;

                case ImageEdit.REQUEST_IMAGE_EDIT:
                    ArrayList<String> pic_urls = data.getStringArrayListExtra(ImageEdit.EXTRA_RESULT);
                    // Replaces the whole picture list; getImagesUrls joins it for the request.
                    mCopyProductDetailData.getProduct().setPic_urls(pic_urls);
                    updateProduct();
                    break;
                case FieldEdit.REQUEST_EDIT:
                    String value = data.getStringExtra(FieldEdit.EXTRA_RESULT_VALUE);
                    String key = data.getStringExtra(FieldEdit.EXTRA_RESULT_KEY);
                    // The cases are the titles given to FieldEdit.of in the click handlers; a key
                    // with no case leaves the copy as it is, but updateProduct still runs.
                    switch (key) {
                        case "商品名称":
                            mCopyProductDetailData.getProduct().setName(value);
                            break;
                        case "商品描述":
                            mCopyProductDetailData.getProduct().setDescription(value);
                            break;
                        case "价格(元)":
                            mCopyProductDetailData.getProduct().setPrice(value);
                            break;
                        case "库存(个)":
                            mCopyProductDetailData.getProduct().setStock_sum(value);
                            break;
                        case "成本价(元)":
                            // Saving a cost price also sets pss_no to "1", so after a successful
                            // update setProductDetailData turns isOpenInventory on and locks name,
                            // category, stock and unit.
                            mCopyProductDetailData.getProduct().setPss_no("1");
                            mCopyProductDetailData.getProduct().setCost_price(value);
                            break;
                        case "商品条码":
                            mCopyProductDetailData.getProduct().setBar_code(value);
                            break;
                    }
                    updateProduct();

                    break;
            }
        }

    }

    @Override
    public void onImageUploadSuccess(List<String> urls, int requestCode) {
        // Only the first url is used, and an empty one is skipped without sending a request.
        if (urls != null && !urls.isEmpty()) {
            String url = urls.get(0);

            if (!StringUtils.isEmpty(url)) {
                mCopyProductDetailData.getProduct().setPic_url(url);

                updateProduct();
            }
        }
    }

    //库存switch、成本价、商品条码的点击事件
    @OnClick({R.id.product_inventory, R.id.rl_cost_price,R.id.rl_bar_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.product_inventory:
                 // Once inventory is open, the switch is forced back on so it cannot be turned off
                 // from here; while inventory is off, the click does nothing in this handler.
                 if(isOpenInventory){//已开启进销存，不允许关闭
                     productInventory.setChecked(true);
                     ToastUtils.show("已开启进销存，不允许关闭进销存",this);
                 }
                break;
            case R.id.rl_cost_price:
                FieldEdit.Options options = new FieldEdit.Options();
                options.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                FieldEdit.of("成本价(元)", costPrice.getText().toString()).withOptions(options).start(this);
                break;
            case R.id.rl_bar_code:
                FieldEdit.Options options3 = new FieldEdit.Options();
                // Bar codes are capped at 16 characters in the editor.
                options3.setMaxLength(16);
                FieldEdit.of("商品条码", barCode.getText().toString()).withOptions(options3).start(this);
                break;
        }
    }
}
