/*
 * Runs the third step of a merchant authorization flow, where the user supplies ID, licence, bank
 * and store photos and submits their URLs. onCreate reads type and id from the intent, then
 * requests the saved authorization info; its response loads each photo and stores its URL in the
 * ImageView's tag. Those tags are the shared state: picking a photo via pickImage and
 * onActivityResult ends with onImageUploadSuccess replacing a tag, verify checks which tags are
 * set, and uploadAuthEdit sends them. Store photos live separately as a list plus a comma-joined
 * string edited through ImageEdit, and a successful submit opens AuthFourthActivity.
 */
package com.torterex.kewuyou.modules.Authorization.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Keep;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.AuthBackEvent;
import com.torterex.kewuyou.modules.Authorization.bean.AuthEditBean;
import com.torterex.kewuyou.modules.Authorization.bean.AuthInfoBean;
import com.torterex.kewuyou.modules.common.ImageEdit;
import com.torterex.kewuyou.modules.common.ImageUploadActivity;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.DpToPxUtils;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 认证流程第三步：上传证件及店铺照片
 * */

public class AuthThirdActivity extends ImageUploadActivity implements RequestFragment.Listener {

    /**
     * Request codes handed to pickImage, one per photo slot; onActivityResult and
     * onImageUploadSuccess tell the slots apart only by these values, so each must stay unique.
     */
    private final static int REQUEST_CODE_ADD_FRONT_IMAGE = 1001;
    private final static int REQUEST_CODE_ADD_BACK_IMAGE = 1002;
    private final static int REQUEST_CODE_ADD_BUSINESS_IMAGE = 1003;
    private final static int REQUEST_CODE_ADD_INDUSTRY_IMAGE = 1004;
    private final static int REQUEST_CODE_ADD_AUTHORIZATION_LETTER_IMAGE = 1005;
    private final static int REQUEST_CODE_ADD_OPERATOR_FRONT_IMAGE = 1007;
    private final static int REQUEST_CODE_ADD_OPERATOR_BACK_IMAGE = 1008;
    private final static int REQUEST_CODE_ADD_BANK_IMAGE = 1009;
    private final static int REQUEST_CODE_ADD_MAIN_IMAGE = 1010;
    /**
     * Codes passed to RequestFragment.startRequest and matched in onVolleyResponse to route the
     * submit and load responses to their handlers.
     */
    private static final int REQUEST_AUTH_EDIT = 6001;
    private static final int REQUEST_GET_AUTH_INFO = 6000;
    /**
     * Prefix put in front of the relative paths the auth info response returns; uploaded photos
     * arrive as full URLs and are used unchanged.
     */
    private static final String BasePicUrl = "https://images.example/uploads/";
    /**
     * Each image view's tag holds the URL of its current photo and is null until one is loaded or
     * uploaded; verify and uploadAuthEdit read only the tags, never the shown image.
     */
    @Bind(R.id.front_image)
    ImageView frontImage; //身份证正面照
    @Bind(R.id.back_image)
    ImageView backImage; //身份证反面照
    @Bind(R.id.business_image)
    ImageView businessImage; //营业执照照片
    @Bind(R.id.industry_image)
    ImageView industryImage; //行业准入照片

    @Bind(R.id.operator_font_image)
    ImageView operatorFontImage; //经营者身份证正面照
    @Bind(R.id.operator_back_image)
    ImageView operatorBackImage; //经营者身份证反面照

    /**
     * Made visible once an authorization letter photo is set, whether it came from the server or
     * from a fresh upload.
     */
    @Bind(R.id.ll_operator)
    LinearLayout llOperator; //经营者身份证照布局
    @Bind(R.id.tv_authorization_letter_tip)
    TextView tvAuthorizationLetterTip; //授权函提示文本
    @Bind(R.id.authorization_letter_image)
    ImageView authorizationLetterImage; //授权函照片
    /**
     * Hidden in initUI when type is 微信.
     */
    @Bind(R.id.ll_authorization_letter)
    LinearLayout llAuthorizationLetter; //授权函布局

    /**
     * Relabelled to 开户许可证 when the account type in the auth info is "1"; verify builds its prompt
     * from this text.
     */
    @Bind(R.id.tv_bank_tip)
    TextView tvBankTip; //银行照片提示文本
    @Bind(R.id.bank_image)
    ImageView bankImage; //银行照片
    @Bind(R.id.main_image)
    ImageView mainImage; //门头照片
    @Bind(R.id.ll_store)
    LinearLayout llStore; //门店环境照片布局
    /**
     * Both come from the launching intent; they are sent with both requests and passed on to
     * AuthFourthActivity, and type also chooses the layout and the letter download.
     */
    private String type, id;
    /**
     * Store photo URLs joined by commas, the form sent as store_img_pic_urls; an empty string
     * means no store photos. showStoreImage rebuilds it together with store_image_urls_array,
     * which holds the same URLs as a list for drawing and for ImageEdit.
     */
    private String store_image_urls = "";
    private ArrayList<String> store_image_urls_array = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before initUI touches them, and initUI must read
        // id and type before requestData sends them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_third);
        ButterKnife.bind(this);
        initUI();
        requestData();
        // Registered here and unregistered in onDestroy so AuthBackEvent posts reach
        // onEventMainThread only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //接收返回时的事件回调
    @Keep
    public void onEventMainThread(AuthBackEvent event) {
        // The name is compared as a literal, so a sender must post exactly "AuthThirdActivity" for
        // this screen to close.
        if (event.activityName.equals("AuthThirdActivity")) {
            finish();
        }
    }

    private void initUI() {
        // The launching intent must carry a type extra; without it type is null and the equals
        // call below throws.
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        if (type.equals("微信")) {
            llAuthorizationLetter.setVisibility(View.GONE);
        } else {
            // Html.fromHtml renders the download hint in blue; tapping this text opens the letter
            // download in onViewClicked.
            tvAuthorizationLetterTip.setText(Html.fromHtml("授权函<font color='blue'>(下载)</font>"));
        }
    }

    private void requestData() {
        // The dialog stays up until onAuthInfoResponse dismisses it, on success or failure.
        DialogUtil.showProgressDialog(this, "请稍等...");
        ApiRequest<AuthInfoBean> request = ApiRequests.getAuthInfoRequest(this, id, type);
        RequestFragment.startRequest(REQUEST_GET_AUTH_INFO, request, null, this);
    }


    @OnClick({R.id.front_image, R.id.back_image, R.id.business_image, R.id.industry_image, R.id.operator_font_image, R.id.operator_back_image, R.id.tv_authorization_letter_tip, R.id.authorization_letter_image, R.id.bank_image, R.id.main_image, R.id.rl_first_step, R.id.rl_second_step, R.id.btn_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.front_image://身份证正面照
                pickImage(true, 0, 0, REQUEST_CODE_ADD_FRONT_IMAGE);
                break;
            case R.id.back_image://身份证反面照
                pickImage(true, 0, 0, REQUEST_CODE_ADD_BACK_IMAGE);
                break;
            case R.id.business_image://营业执照照片
                pickImage(true, 0, 0, REQUEST_CODE_ADD_BUSINESS_IMAGE);
                break;
            case R.id.industry_image://行业准入照片
                pickImage(true, 0, 0, REQUEST_CODE_ADD_INDUSTRY_IMAGE);
                break;
            case R.id.operator_font_image://经营者身份证正面照
                pickImage(true, 0, 0, REQUEST_CODE_ADD_OPERATOR_FRONT_IMAGE);
                break;
            case R.id.operator_back_image://经营者身份证反面照
                pickImage(true, 0, 0, REQUEST_CODE_ADD_OPERATOR_BACK_IMAGE);
                break;
            case R.id.tv_authorization_letter_tip://跳转授权函
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String url = "";
                // The download link depends on type: 拉卡拉 and 支付宝 each have their own, and any
                // other type, 微信 included, gets the last one.
                if (type.equals("拉卡拉")) {
                    url = "https://www.vendor.example/tool/download/type/lkl_protocol";
                } else if (type.equals("支付宝")) {
                    url = "https://www.vendor.example/tool/download/type/ali_protocol";
                } else {
                    url = "https://www.vendor.example/tool/download/type/wx_protocol";
                }
                // ACTION_VIEW with an https URI leaves it to the system to pick an app, usually a
                // browser, to fetch the file.
                intent.setData(Uri.parse(url));
                startActivity(intent);
                break;
            case R.id.authorization_letter_image://授权函
                pickImage(true, 0, 0, REQUEST_CODE_ADD_AUTHORIZATION_LETTER_IMAGE);
                break;
            case R.id.bank_image://银行照片
                pickImage(true, 0, 0, REQUEST_CODE_ADD_BANK_IMAGE);
                break;
            case R.id.main_image://门头照片
                pickImage(true, 0, 0, REQUEST_CODE_ADD_MAIN_IMAGE);
                break;
            case R.id.rl_first_step://点击回到第一步
                // Posts an AuthBackEvent naming AuthSecondActivity, the same mechanism this screen
                // answers in onEventMainThread for its own name, then closes this screen.
                EventBus.getDefault().post(new AuthBackEvent("AuthSecondActivity"));
                finish();
                break;
            case R.id.rl_second_step://点击回到第二步
                // Closing this screen alone returns to the activity below it.
                finish();
                break;
            case R.id.btn_next_step://点击跳到下一步
                // Nothing is sent unless every required photo is present; when verify fails it has
                // already shown a toast for the first missing one.
                if (verify()) {
                    uploadAuthEdit();
                }
                break;
        }
    }

    //客户信息验证
    private boolean verify() {
        if (frontImage.getTag() == null) {
            ToastUtils.show("请上传身份证正面照", this);
        } else if (backImage.getTag() == null) {
            ToastUtils.show("请上传身份证反面照", this);
        } else if (businessImage.getTag() == null) {
            ToastUtils.show("请上传营业执照照片", this);
        } else if (authorizationLetterImage.getTag() != null) {
            if (operatorFontImage.getTag() == null) {
                ToastUtils.show("请上传运营者身份证正面照", this);
            } else if (operatorBackImage.getTag() == null) {
                ToastUtils.show("请上传运营者身份证反面照", this);
            } else if (bankImage.getTag() == null) {
                // Uses the bank tip label so the prompt names 开户许可证 when that label was switched.
                ToastUtils.show("请上传" + tvBankTip.getText(), this);
            } else if (mainImage.getTag() == null) {
                ToastUtils.show("请上传门头照", this);
            } else if (store_image_urls.trim().length() == 0) {
                ToastUtils.show("请上传店铺环境", this);
            } else {
                return true;
            }
        } else if (bankImage.getTag() == null) {
            ToastUtils.show("请上传" + tvBankTip.getText(), this);
        } else if (mainImage.getTag() == null) {
            ToastUtils.show("请上传门头照", this);
        } else if (store_image_urls.trim().length() == 0) {
            ToastUtils.show("请上传店铺环境", this);
        } else {
            return true;
        }
        return false;
    }

    private void uploadAuthEdit() {
        // The dialog is dismissed in onAuthEditResponse on either outcome.
        DialogUtil.showProgressDialog(this, "请稍等...");
        HashMap<String, String> param = new HashMap<>();
        param.put("id_front_pic_url", (String) frontImage.getTag());
        param.put("id_back_pic_url", (String) backImage.getTag());
        param.put("business_pic_url", (String) businessImage.getTag());
        // The industry photo is optional, so its key is left out rather than sent as null.
        if (industryImage.getTag() != null) {
            param.put("industry_pic_url", (String) industryImage.getTag());
        }
        // Letter and operator photos are sent as a group only when a letter is set; verify has
        // then already required both operator tags.
        if (authorizationLetterImage.getTag() != null) {
            param.put("loa_pic_url", (String) authorizationLetterImage.getTag());
            param.put("principal_front_pic_url", (String) operatorFontImage.getTag());
            param.put("principal_back_pic_url", (String) operatorBackImage.getTag());
        }
        param.put("bank_pic_url", (String) bankImage.getTag());
        param.put("main_photo_pic_url", (String) mainImage.getTag());
        // Sent as the comma-joined string, so two store photos become "u1,u2".
        param.put("store_img_pic_urls", store_image_urls);

        ApiRequest<AuthEditBean> request = ApiRequests.authEditRequest(this, id, type, param);
        RequestFragment.startRequest(REQUEST_AUTH_EDIT, request, null, this);
    }


    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_GET_AUTH_INFO:
                onAuthInfoResponse(successful, result, error, requestState);
                break;
            case REQUEST_AUTH_EDIT:
                onAuthEditResponse(successful, result, error, requestState);
                break;
        }
    }

    private void onAuthInfoResponse(boolean successful, Object result, VolleyError error, Object requestState) {
        // Success work runs inside runOnUiThread because it touches views; the failure branch
        // dismisses and toasts without it.
        if (successful) {
            final AuthInfoBean bean = (AuthInfoBean) result;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.dismissProgressDialog();
                    if (bean.info.bank_account_type.equals("1")) {
                        tvBankTip.setText("开户许可证");
                    }
                    // Each non-empty path becomes prefix plus path, is loaded into its view and
                    // stored as the tag so verify counts the slot as done; empty paths leave the
                    // slot and its tag unchanged.
                    if (!TextUtils.isEmpty(bean.info.id_front_pic_url)) {
                        String pic_url = BasePicUrl + bean.info.id_front_pic_url;
                        ImageLoadUtils.loadImage(frontImage, pic_url, AuthThirdActivity.this);
                        frontImage.setTag(pic_url);
                    }
                    if (!TextUtils.isEmpty(bean.info.id_back_pic_url)) {
                        String pic_url = BasePicUrl + bean.info.id_back_pic_url;
                        ImageLoadUtils.loadImage(backImage, pic_url, AuthThirdActivity.this);
                        backImage.setTag(pic_url);
                    }
                    if (!TextUtils.isEmpty(bean.info.business_pic_url)) {
                        String pic_url = BasePicUrl + bean.info.business_pic_url;
                        ImageLoadUtils.loadImage(businessImage, pic_url, AuthThirdActivity.this);
                        businessImage.setTag(pic_url);
                    }
                    if (!TextUtils.isEmpty(bean.info.industry_pic_url)) {
                        String pic_url = BasePicUrl + bean.info.industry_pic_url;
                        ImageLoadUtils.loadImage(industryImage, pic_url, AuthThirdActivity.this);
                        industryImage.setTag(pic_url);
                    }
                    if (!TextUtils.isEmpty(bean.info.loa_pic_url)) {
                        String pic_url = BasePicUrl + bean.info.loa_pic_url;
                        ImageLoadUtils.loadImage(authorizationLetterImage, pic_url, AuthThirdActivity.this);
                        authorizationLetterImage.setTag(pic_url);
                        // A saved letter also reveals the operator block, matching what a fresh
                        // letter upload does.
                        llOperator.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(bean.info.principal_front_pic_url)) {
                        String pic_url = BasePicUrl + bean.info.principal_front_pic_url;
                        ImageLoadUtils.loadImage(operatorFontImage, pic_url, AuthThirdActivity.this);
                        operatorFontImage.setTag(pic_url);
                    }
                    if (!TextUtils.isEmpty(bean.info.principal_back_pic_url)) {
                        String pic_url = BasePicUrl + bean.info.principal_back_pic_url;
                        ImageLoadUtils.loadImage(operatorBackImage, pic_url, AuthThirdActivity.this);
                        operatorBackImage.setTag(pic_url);
                    }
                    if (!TextUtils.isEmpty(bean.info.bank_pic_url)) {
                        String pic_url = BasePicUrl + bean.info.bank_pic_url;
                        ImageLoadUtils.loadImage(bankImage, pic_url, AuthThirdActivity.this);
                        bankImage.setTag(pic_url);
                    }
                    if (!TextUtils.isEmpty(bean.info.main_photo_pic_url)) {
                        String pic_url = BasePicUrl + bean.info.main_photo_pic_url;
                        ImageLoadUtils.loadImage(mainImage, pic_url, AuthThirdActivity.this);
                        mainImage.setTag(pic_url);
                    }
                    // Splits the saved list on commas and prefixes each path, so "a.jpg,b.jpg"
                    // yields two full URLs; with no saved list an empty one is shown so the add
                    // tile still appears.
                    if (!TextUtils.isEmpty(bean.info.store_img_pic_urls)) {
                        ArrayList<String> pic_urls = new ArrayList<>();
                        String[] storeUrls = bean.info.store_img_pic_urls.split(",");
                        for (String string : storeUrls) {
                            String pic_url = BasePicUrl + string;
                            pic_urls.add(pic_url);
                        }
                        showStoreImage(pic_urls);
                    } else {
                        showStoreImage(new ArrayList<String>());
                    }
                }
            });
        } else {
            DialogUtil.dismissProgressDialog();
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    private void onAuthEditResponse(boolean successful, Object result, VolleyError error, Object requestState) {
        if (successful) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.dismissProgressDialog();
                    // Opens the fourth step with the same type and id; this screen stays open
                    // underneath, so going back returns here with its photos.
                    Intent intent = new Intent(AuthThirdActivity.this, AuthFourthActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            });
        } else {
            DialogUtil.dismissProgressDialog();
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    //图片上传成功后的回调
    @Override
    public void onImageUploadSuccess(List<String> imageUrls, int requestCode) {
        if (imageUrls != null && imageUrls.size() != 0) {
            String imageUrl = imageUrls.get(0);
            if (requestCode == REQUEST_CODE_ADD_FRONT_IMAGE) {
                frontImage.setTag(null);
                ImageLoadUtils.loadImage(frontImage, imageUrl, this);
                frontImage.setTag(imageUrl);
            } else if (requestCode == REQUEST_CODE_ADD_BACK_IMAGE) {
                backImage.setTag(null);
                ImageLoadUtils.loadImage(backImage, imageUrl, this);
                backImage.setTag(imageUrl);
            } else if (requestCode == REQUEST_CODE_ADD_BUSINESS_IMAGE) {
                businessImage.setTag(null);
                ImageLoadUtils.loadImage(businessImage, imageUrl, this);
                businessImage.setTag(imageUrl);
            } else if (requestCode == REQUEST_CODE_ADD_INDUSTRY_IMAGE) {
                industryImage.setTag(null);
                ImageLoadUtils.loadImage(industryImage, imageUrl, this);
                industryImage.setTag(imageUrl);
            } else if (requestCode == REQUEST_CODE_ADD_AUTHORIZATION_LETTER_IMAGE) {
                authorizationLetterImage.setTag(null);
                ImageLoadUtils.loadImage(authorizationLetterImage, imageUrl, this);
                authorizationLetterImage.setTag(imageUrl);
                // A fresh letter reveals the operator ID block, whose photos verify now requires.
                llOperator.setVisibility(View.VISIBLE);
            } else if (requestCode == REQUEST_CODE_ADD_OPERATOR_FRONT_IMAGE) {
                operatorFontImage.setTag(null);
                ImageLoadUtils.loadImage(operatorFontImage, imageUrl, this);
                operatorFontImage.setTag(imageUrl);
            } else if (requestCode == REQUEST_CODE_ADD_OPERATOR_BACK_IMAGE) {
                operatorBackImage.setTag(null);
                ImageLoadUtils.loadImage(operatorBackImage, imageUrl, this);
                operatorBackImage.setTag(imageUrl);
            } else if (requestCode == REQUEST_CODE_ADD_BANK_IMAGE) {
                bankImage.setTag(null);
                ImageLoadUtils.loadImage(bankImage, imageUrl, this);
                bankImage.setTag(imageUrl);
            } else if (requestCode == REQUEST_CODE_ADD_MAIN_IMAGE) {
                mainImage.setTag(null);
                ImageLoadUtils.loadImage(mainImage, imageUrl, this);
                mainImage.setTag(imageUrl);
            }
        }
    }

    //动态展示店铺环境照
    public void showStoreImage(List<String> image_urls) {
        store_image_urls_array.clear();
        store_image_urls = "";
        if (image_urls != null) {
            store_image_urls_array.addAll(image_urls);
            dealStorePicUrls(image_urls);
        }
        addGroupImage(store_image_urls_array);
    }

    /**
     * Redraws the store row from scratch. The loop runs one past the list size to add a trailing
     * add tile: with two URLs it makes three 70 dp squares, two photos then the add button, each
     * after the first set 15 dp to the right.
     */
    private void addGroupImage(List<String> image_urls) {
        // Clearing first keeps repeated redraws from piling up old tiles.
        llStore.removeAllViews();
        int height = DpToPxUtils.dpToPx(70.0F);
        int width = height;
        for (int i = 0; i <= image_urls.size(); i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            if (i > 0) {
                params.leftMargin = DpToPxUtils.dpToPx(15.0F);
            }
            imageView.setLayoutParams(params);
            llStore.addView(imageView);
            if (i == image_urls.size()) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(R.drawable.shop_auth_image_add);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the editor on the current list; its result comes back in
                        // onActivityResult under ImageEdit.REQUEST_IMAGE_EDIT and replaces the
                        // whole list.
                        ImageEdit.of(store_image_urls_array, "店铺环境").start(AuthThirdActivity.this);
                    }
                });
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoadUtils.loadImage(imageView, image_urls.get(i), this);
            }
        }
    }

    /*把图片的多个url合并成一个字符串*/
    private void dealStorePicUrls(List<String> image_urls) {
        if (image_urls.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String pic_url : image_urls) {
                String image_url = pic_url + ",";
                sb.append(image_url);
            }
            if (sb.length() > 0) {
                sb = sb.deleteCharAt(sb.length() - 1);
            }
            store_image_urls = sb.toString();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the slots keep their previous photos.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_FRONT_IMAGE:
                case REQUEST_CODE_ADD_BACK_IMAGE:
                case REQUEST_CODE_ADD_BUSINESS_IMAGE:
                case REQUEST_CODE_ADD_INDUSTRY_IMAGE:
                case REQUEST_CODE_ADD_OPERATOR_FRONT_IMAGE:
                case REQUEST_CODE_ADD_OPERATOR_BACK_IMAGE:
                case REQUEST_CODE_ADD_AUTHORIZATION_LETTER_IMAGE:
                case REQUEST_CODE_ADD_BANK_IMAGE:
                case REQUEST_CODE_ADD_MAIN_IMAGE:
                    // Stores the chosen paths in the inherited mSelectPath, then runs
                    // compressImages 250 ms later through a Handler on the main thread, where
                    // onActivityResult is called.
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            compressImages();
                        }
                    }, 250);
                    break;
                case ImageEdit.REQUEST_IMAGE_EDIT: //店铺环境图片添加、编辑返回
                    // The edited list replaces all store photos; showStoreImage treats a null list
                    // as empty.
                    ArrayList<String> pic_urls = data.getStringArrayListExtra(ImageEdit.EXTRA_RESULT);
                    showStoreImage(pic_urls);
                    break;
            }
        }
    }
}
