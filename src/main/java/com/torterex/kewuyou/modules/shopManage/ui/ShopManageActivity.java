/*
 * Shows a shop's profile, lets the owner edit it one field at a time, and shares the shop or shows
 * its QR code. ShopInfoResource loads the data and hands it to setShopInfo, which renders it as
 * mShopInfo and keeps a separate editable copy in mCopyShopInfo. Each row opens an editor:
 * FieldEdit, ImageEdit, BusinessTimeActivity or the image picker. The result writes one field of
 * the copy in onActivityResult or onImageUploadSuccess, then editShop sends the whole copy after a
 * short delay. onVolleyResponse either makes the copy the current data or rebuilds it from
 * mShopInfo.
 */
package com.torterex.kewuyou.modules.shopManage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.android.volley.VolleyError;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.component.share.ShareInfo;
import com.torterex.kewuyou.component.share.ShareUtils;
import com.torterex.kewuyou.eventbus.ShopInfoChangeEvent;
import com.torterex.kewuyou.modules.common.FieldEdit;
import com.torterex.kewuyou.modules.common.ImageEdit;
import com.torterex.kewuyou.modules.common.ImageUploadActivity;
import com.torterex.kewuyou.modules.productManage.ui.BusinessTimeActivity;
import com.torterex.kewuyou.modules.shopManage.bean.ShopInfo;
import com.torterex.kewuyou.modules.shopManage.cache.ShopInfoResource;
import com.torterex.kewuyou.modules.shopManage.view.MyQrodeDialog;
import com.torterex.kewuyou.modules.shopQr.ShareAdapter;
import com.torterex.kewuyou.modules.shopQr.ShareItem;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopManageActivity extends ImageUploadActivity implements ShopInfoResource.Listener, RequestFragment.Listener {
    /**
     * Shares the onActivityResult switch with FieldEdit.REQUEST_EDIT and ImageEdit.REQUEST_IMAGE_EDIT,
     * so it must stay distinct from both.
     */
    private static final int REQUEST_CODE_SET_WORK_TIME = 1;
    /**
     * Request id that editShop hands to RequestFragment and that onVolleyResponse switches on to
     * recognise the edit reply.
     */
    private static final int REQUEST_CODE_EDIT_SHOP = 2;

    private static final String KEY_PREFIX = ShopManageActivity.class.getName();
    /**
     * Key under which onActivityResult reads the work-time string from the
     * REQUEST_CODE_SET_WORK_TIME result; prefixed with the class name.
     */
    public static final String EXTRA_WORK_TIME = KEY_PREFIX + "extra_work_time";

    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;

    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;

    @Bind(R.id.shop_avatar)
    ImageView shopAvatarImage;

    @Bind(R.id.shop_name)
    TextView shopNameTextView;

    @Bind(R.id.contact_person)
    TextView contactTextView;

    @Bind(R.id.qq)
    TextView qqTextView;

    @Bind(R.id.delivery_price)
    TextView deliveryPrice;

    @Bind(R.id.delivery_free_price)
    TextView deliveryFreePrice;

    @Bind(R.id.delivery_limit_price)
    TextView deliveryLimitPrice;

    @Bind(R.id.shop_desc)
    TextView descTextView;

    @Bind(R.id.work_time)
    TextView workTimeTextView;

    @Bind(R.id.shop_image)
    ImageView shopImage;

    @Bind(R.id.tv_shopinfo_tel)
    TextView tvShopinfoTel;

    @Bind(R.id.rl_tel)
    RelativeLayout rlTel;

    @Bind(R.id.rl_shop_image)
    RelativeLayout rlShopImage;

    /**
     * Loads shop info and reports progress, data and errors through the ShopInfoResource.Listener
     * methods below. It is attached in onCreate and detached in onDestroy.
     */
    private ShopInfoResource mShopInfoResource;
    /**
     * Shop data as last loaded or saved. It stays null until the first load, and the click
     * handlers that read it check for that.
     */
    private ShopInfo mShopInfo;
    /**
     * Set only when an avatar upload triggers editShop and cleared after every edit reply, so
     * onVolleyResponse posts the change event only for that edit.
     */
    private boolean mIsEditShopAvatar = false;

    // 编辑中的店铺信息，提交成功后成为当前店铺信息
    private ShopInfo mCopyShopInfo;

    /**
     * Holds the share targets built in onCreate; their order fixes the positions that share()
     * switches on.
     */
    private ShareAdapter mShareAdapter;
    /**
     * Runs editShop's delayed request on the main thread. onDestroy clears it so a pending request
     * never starts after the activity is gone.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manage);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set. It must also come before any code that touches the bound fields.
        ButterKnife.bind(this);
        // Attached after binding because its callbacks write to the bound views.
        mShopInfoResource = ShopInfoResource.attachTo(this);

        // init share
        ShareSDK.initSDK(this);
        // List order is grid order: moments is position 0, WeChat friends 1 and Alipay 2, as the
        // switch in share() expects.
        List<ShareItem> shareItemList = new ArrayList<>();
        ShareItem moments = new ShareItem(R.drawable.ic_share_moments, "朋友圈");
        ShareItem wechat = new ShareItem(R.drawable.ic_share_wechat, "微信好友");
        ShareItem alipayshare = new ShareItem(R.drawable.ic_share_alipayshare, "支付宝");
        shareItemList.add(moments);
        shareItemList.add(wechat);
        shareItemList.add(alipayshare);
        mShareAdapter = new ShareAdapter(ShopManageActivity.this, shareItemList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending posts are removed first, so no delayed editShop shows a dialog or starts a
        // request for a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mShopInfoResource.detach();
    }

    /** A separate copy, so edits held in mCopyShopInfo leave mShopInfo as the server saved it. */
    private static ShopInfo copyOf(ShopInfo shopInfo) {
        return GsonHelper.get().fromJson(GsonHelper.get().toJson(shopInfo), ShopInfo.class);
    }

    /**
     * Called with fresh data from the loader and again with the saved copy after a successful
     * edit. Each time it rebuilds mCopyShopInfo, so the current data and the edit copy never share
     * one object. Expects shopInfo and its shop to be non-null.
     */
    public void setShopInfo(final ShopInfo shopInfo) {
        mShopInfo = shopInfo;
        mCopyShopInfo = copyOf(shopInfo);

        String shopAvatarUrl = shopInfo.getShop().getPic_url();
        // An empty avatar url leaves whatever image the view already shows.
        if (!StringUtils.isEmpty(shopAvatarUrl)) {
            ImageLoadUtils.loadImage(shopAvatarImage, shopAvatarUrl, this);
        }
        shopNameTextView.setText(shopInfo.getShop().getShop_name());
        contactTextView.setText(shopInfo.getShop().getContact_name());
        qqTextView.setText(shopInfo.getShop().getQq());
        tvShopinfoTel.setText(shopInfo.getShop().getTel());
        workTimeTextView.setText(shopInfo.getShop().getWorktime());

        String deliveryPriceString = shopInfo.getShop().getDelivery_price();
        // An empty price counts as 0 so Float.valueOf does not fail on it; any other text must
        // parse as a float or Float.valueOf throws.
        if (TextUtils.isEmpty(deliveryPriceString)) {
            deliveryPriceString = "0";
        }
        // Zero shows the placeholder 没有设置 instead of a number. "" and "0.00" both show the
        // placeholder, while "5" shows 5 as sent. The click handlers compare against this
        // placeholder to open the editor empty.
        deliveryPrice.setText(Float.valueOf(deliveryPriceString) == 0 ? "没有设置" : deliveryPriceString);

        String deliveryFreePriceString = shopInfo.getShop().getDelivery_free_price();
        if (TextUtils.isEmpty(deliveryFreePriceString)) {
            deliveryFreePriceString = "0";
        }
        deliveryFreePrice.setText(Float.valueOf(deliveryFreePriceString) == 0 ? "没有设置" : deliveryFreePriceString);

        String deliveryLimitString = shopInfo.getShop().getDelivery_limit();
        if (TextUtils.isEmpty(deliveryLimitString)) {
            deliveryLimitString = "0";
        }
        deliveryLimitPrice.setText(Float.valueOf(deliveryLimitString) == 0 ? "没有设置" : deliveryLimitString);
        descTextView.setText(shopInfo.getShop().getDescription());
        List<String> picUrls = shopInfo.getShop().getPic_urls();
        // Only the first shop image is previewed; with no images, or a null list, the preview is
        // hidden.
        if (picUrls != null && picUrls.size() > 0) {
            shopImage.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(shopImage, picUrls.get(0), this);
        } else {
            shopImage.setVisibility(View.GONE);
        }
        // Re-runs onPrepareOptionsMenu so the share item is enabled once this data carries share
        // info.
        supportInvalidateOptionsMenu();
    }


    @OnClick(R.id.rl_shop_avatar)
    void avatarClick() {
        pickImage(true, MODE_SINGLE, 0, REQUEST_IMAGE);
    }

    @OnClick(R.id.rl_contact_person)
    void contactClick() {
        // The label given to FieldEdit comes back as EXTRA_RESULT_KEY. It must match a case in
        // onActivityResult exactly, or the edited value is not stored.
        FieldEdit.of("联系人", contactTextView.getText().toString()).start(this);
    }

    @OnClick(R.id.rl_qq)
    void qqClick() {
        FieldEdit.Options optionsQQ = new FieldEdit.Options();
        // Digits only, with no decimal point, unlike the price fields.
        optionsQQ.setInputType(InputType.TYPE_CLASS_NUMBER);
        FieldEdit.of("QQ", qqTextView.getText().toString()).withOptions(optionsQQ).start(this);
    }

    @OnClick(R.id.rl_delivery_limit_price)
    void limitClick() {
        String limitString = deliveryLimitPrice.getText().toString();
        // The placeholder is cleared so the editor opens empty rather than with the placeholder as
        // its text.
        if ("没有设置".equals(limitString))
            limitString = "";

        FieldEdit.Options options = new FieldEdit.Options();
        // Decimal amounts are allowed here, as for the other two price fields.
        options.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        FieldEdit.of("起送价", limitString).withOptions(options).start(this);
    }

    @OnClick(R.id.rl_delivery_price)
    void deliveryPriceClick() {
        String deliveryString = deliveryPrice.getText().toString();
        if ("没有设置".equals(deliveryString))
            deliveryString = "";

        FieldEdit.Options options = new FieldEdit.Options();
        options.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        FieldEdit.of("配送费", deliveryString).withOptions(options).start(this);
    }

    @OnClick(R.id.rl_work_time)
    void workTimeClick() {
        Intent intent = new Intent(this, BusinessTimeActivity.class);
        // Defaults are passed only when a work time is shown; otherwise BusinessTimeActivity gets
        // no starting time.
        if (!TextUtils.isEmpty(workTimeTextView.getText().toString())) {
            // Expects the shown text to hold four numbers: start hour, start minute, end hour, end
            // minute. With fewer, date[3] throws ArrayIndexOutOfBoundsException.
            int[] date = getTimeArray(workTimeTextView.getText().toString());
            intent.putExtra(BusinessTimeActivity.EXTRA_DEFAULT_START_HOUR, date[0]);
            intent.putExtra(BusinessTimeActivity.EXTRA_DEFAULT_START_MINUTE, date[1]);
            intent.putExtra(BusinessTimeActivity.EXTRA_DEFAULT_END_HOUR, date[2]);
            intent.putExtra(BusinessTimeActivity.EXTRA_DEFAULT_END_MINUTE, date[3]);
        }
        startActivityForResult(intent, REQUEST_CODE_SET_WORK_TIME);
    }

    /**
     * Turns "HH:MM--HH:MM" into numbers by making "--" one more colon and splitting.
     * "08:30--21:00" becomes "08:30:21:00", then [8, 30, 21, 0]. A part that is not a whole number
     * makes parseInt throw NumberFormatException. The array length equals the number of parts, not
     * a fixed four.
     */
    private int[] getTimeArray(String stime) {
        stime = stime.replace("--", ":");
        String array[] = stime.split(":");
        int[] i = new int[array.length];
        for (int j = 0; j < array.length; j++) {
            i[j] = Integer.parseInt(array[j]);
        }
        return i;
    }

    @OnClick(R.id.rl_delivery_free_price)
    void freeClick() {
        String freeString = deliveryFreePrice.getText().toString();
        if ("没有设置".equals(freeString))
            freeString = "";

        FieldEdit.Options options = new FieldEdit.Options();
        options.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        FieldEdit.of("满多少免配送费", freeString).withOptions(options).start(this);
    }

    @OnClick(R.id.ll_shop_desc)
    void descClick() {
        FieldEdit.of("店铺简介", descTextView.getText().toString()).start(this);
    }

    @OnClick(R.id.rl_shop_image)
    void imageClick() {
        // Needs loaded data. The cast requires getPic_urls to be an ArrayList at run time, and the
        // editor starts from the saved images, not the edit copy.
        if (mShopInfo != null) {
            ImageEdit.of((ArrayList<String>) mShopInfo.getShop().getPic_urls(), "店铺图片").start(this);
        }
    }

    @OnClick(R.id.rl_shop_qr)
    void shopQr() {
        // Shows the saved QR image url, and only once data has loaded.
        if (mShopInfo != null) {
            MyQrodeDialog dialog = new MyQrodeDialog(this, mShopInfo.getShop().getQr_pic_url());
            dialog.show();
        }
    }

    @Override
    public void onImageUploadSuccess(List<String> imageUrls, int requestId) {
        // Only the first uploaded url is used; a null or empty list changes nothing.
        if (imageUrls == null || imageUrls.isEmpty())
            return;
        final String imageUrl = imageUrls.get(0);
        // Skipped before the first load, when there is no copy to edit. Otherwise the url goes
        // into the copy, and the flag marks the coming edit as an avatar change.
        if (!StringUtils.isEmpty(imageUrl) && mCopyShopInfo != null) {
            mIsEditShopAvatar = true;
            mCopyShopInfo.getShop().setPic_url(imageUrl);
            editShop();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared before inflating because supportInvalidateOptionsMenu calls this again, and
        // inflating into a filled menu would add the items twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.shop_manage, menu);
        MenuItem item = menu.findItem(R.id.share_shop);
        // share() reads getShare() without a null check, so the item stays disabled until loaded
        // data includes share info.
        boolean enabled = mShopInfo != null && mShopInfo.getShare() != null;
        item.setEnabled(enabled);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share_shop:
                share();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadShopInfoData(int requestId) {
        // Shows the loading animation while ShopInfoResource fetches; the complete callback hides
        // it.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
    }

    @Override
    public void onLoadShopInfoComplete(int requestId) {
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
    }

    @Override
    public void onLoadShopInfoChanged(int requestId, ShopInfo newData) {
        setShopInfo(newData);
    }

    @Override
    public void onLoadShopInfoError(int requestId, VolleyError error) {
        // Load errors only toast, and the screen keeps whatever it showed before.
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled editors, and any result arriving before the first load, are ignored. Each
        // accepted result changes one field of the copy, then sends the whole copy through
        // editShop.
        if (resultCode == RESULT_OK && mCopyShopInfo != null) {
            String setValue, setKey;
            switch (requestCode) {
                case FieldEdit.REQUEST_EDIT:
                    setValue = data.getStringExtra(FieldEdit.EXTRA_RESULT_VALUE);
                    setKey = data.getStringExtra(FieldEdit.EXTRA_RESULT_KEY);
                    // A switch on a String needs a non-null key. The labels match those the click
                    // handlers give to FieldEdit.of. A key with no case still reaches editShop,
                    // which then sends the copy unchanged.
                    switch (setKey) {
                        case "联系人":
                            mCopyShopInfo.getShop().setContact_name(setValue);
                            break;
                        case "QQ":
                            mCopyShopInfo.getShop().setQq(setValue);
                            break;
                        case "起送价":
                            mCopyShopInfo.getShop().setDelivery_limit(setValue);
                            break;
                        case "配送费":
                            mCopyShopInfo.getShop().setDelivery_price(setValue);
                            break;
                        case "满多少免配送费":
                            mCopyShopInfo.getShop().setDelivery_free_price(setValue);
                            break;
                        case "店铺简介":
                            mCopyShopInfo.getShop().setDescription(setValue);
                            break;
                        case "手机号":
                            mCopyShopInfo.getShop().setTel(setValue);
                            break;
                    }
                    editShop();
                    break;
                case ImageEdit.REQUEST_IMAGE_EDIT:
                    ArrayList<String> images = data.getStringArrayListExtra(ImageEdit.EXTRA_RESULT);
                    // The returned list replaces the copy's whole image list.
                    mCopyShopInfo.getShop().setPic_urls(images);
                    editShop();
                    break;
                case REQUEST_CODE_SET_WORK_TIME:
                    // The new work-time string comes back under EXTRA_WORK_TIME and replaces the
                    // copy's work time as is.
                    mCopyShopInfo.getShop().setWorktime(data.getStringExtra(EXTRA_WORK_TIME));
                    editShop();
                    break;
            }
        }
    }

    /**
     * Waits 500 ms on mHandler, then shows a progress dialog and sends every field of
     * mCopyShopInfo as it stands at that moment, so a change made during the wait is included.
     * Each call posts its own request. onVolleyResponse then dismisses the dialog and settles the
     * copy.
     */
    private void editShop() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showProgressDialog(ShopManageActivity.this, "加载中...");
                ShopInfo.ShopBean shopBean = mCopyShopInfo.getShop();

                ApiRequest<Object> apiRequest = ApiRequests.newEditShopRequest(
                        ShopManageActivity.this,
                        shopBean.getContact_name(),
                        shopBean.getDescription(),
                        shopBean.getPic_url(),
                        shopBean.getQq(),
                        shopBean.getTel(),
                        shopBean.getWorktime(),
                        shopBean.getDelivery_price(),
                        shopBean.getDelivery_free_price(),
                        shopBean.getDelivery_limit(),
                        getFormatPicUrls(shopBean)
                );
                // The reply comes back to onVolleyResponse under REQUEST_CODE_EDIT_SHOP, with no
                // request state attached.
                RequestFragment.startRequest(REQUEST_CODE_EDIT_SHOP, apiRequest, null, ShopManageActivity.this);
            }
        }, 500);
    }

    /**
     * Joins the image urls with commas. ["a", "b"] gives "a," then "a,b,", and the trailing comma
     * is cut to leave "a,b". A null or empty list gives "", and the length check keeps
     * deleteCharAt from running on an empty builder.
     */
    private String getFormatPicUrls(ShopInfo.ShopBean shopBean) {
        StringBuilder picBuilder = new StringBuilder();
        if (shopBean.getPic_urls() != null) {
            for (String picUrl : shopBean.getPic_urls()) {
                picBuilder.append(picUrl + ",");
            }
        }
        if (picBuilder.length() > 0) {
            picBuilder = picBuilder.deleteCharAt(picBuilder.length() - 1);
        }
        return picBuilder.toString();
    }

    @Override
    public void onVolleyResponse(
            int requestId, boolean isSuccess, Object result, VolleyError error, Object requestState) {
        switch (requestId) {
            case REQUEST_CODE_EDIT_SHOP:
                if (isSuccess) {
                    // The sent copy becomes the saved data. setShopInfo then redraws it and makes
                    // a new copy, so later edits do not touch mShopInfo.
                    mShopInfo = mCopyShopInfo;
                    setShopInfo(mShopInfo);
                    // Only the shop name and avatar url go into the event.
                    if (mIsEditShopAvatar) {
                        // 修改店铺的头像，需要发送事件
                        EventBus.getDefault().post(new ShopInfoChangeEvent(new ShopInfoChangeEvent.Shop(mShopInfo.getShop().getShop_name(), mShopInfo.getShop().getPic_url())));
                    }
                } else {
                    ToastUtils.show(ApiError.getErrorString(this, error), this);
                    // On failure the copy is rebuilt from the saved data, so the rejected change
                    // is not resent with the next edit; the screen still shows the saved values.
                    mCopyShopInfo = copyOf(mShopInfo);
                }
                // Both outcomes close the progress dialog and clear the avatar flag, so the next
                // edit starts clean.
                DialogUtil.dismissProgressDialog();
                mIsEditShopAvatar = false;
                break;
        }
    }

    /**
     * Only reports the share outcome with a toast; the platform and action code are not used.
     */
    final PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtils.show("分享成功", ShopManageActivity.this);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtils.show("分享错误", ShopManageActivity.this);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtils.show("分享取消", ShopManageActivity.this);
        }
    };

    /**
     * Builds a four-column bottom sheet from mShareAdapter. A tap dismisses it, builds ShareInfo
     * from mShopInfo's share data and sends it to the platform for that position. It needs loaded
     * share data, which the menu item's enabled state guards.
     */
    private void share() {
        final DialogPlus dialog = DialogPlus.newDialog(ShopManageActivity.this)
                .setContentHolder(new GridHolder(4))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setHeader(R.layout.share_header)
                .setFooter(R.layout.share_footer)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        // 获取分享信息
                        ShareInfo shareInfo = new ShareInfo();
                        // The share description fills both the third and the fifth InfoBean
                        // argument.
                        shareInfo.setInfo(
                                new ShareInfo.InfoBean(
                                        mShopInfo.getShare().getTitle(),
                                        mShopInfo.getShare().getPic_url(),
                                        mShopInfo.getShare().getDesc(),
                                        mShopInfo.getShare().getLink_url(),
                                        mShopInfo.getShare().getDesc()
                                ));
                        // Positions follow the order of shareItemList in onCreate; any other
                        // position does nothing.
                        switch (position) {

                            case 0:
                                // 朋友圈
                                ShareUtils.shareWeChatTimeLine(ShopManageActivity.this, shareInfo.getInfo(), platformActionListener);
                                break;
                            case 1:
                                // 微信好友
                                ShareUtils.shareWechat(ShopManageActivity.this, shareInfo.getInfo(), platformActionListener);
                                break;
                            case 2:
                                // 支付宝
                                ShareUtils.shareAplipay(ShopManageActivity.this, shareInfo.getInfo(), platformActionListener);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setAdapter(mShareAdapter)
                .create();

        // The footer's cancel button only closes the sheet; header and footer come from their own
        // layouts.
        dialog.getFooterView().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @OnClick({R.id.rl_tel, R.id.tv_shopinfo_tel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_tel:
                FieldEdit.Options options = new FieldEdit.Options();
                options.setMaxLength(11);
                options.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                FieldEdit.of("手机号", tvShopinfoTel.getText().toString()).withOptions(options).start(this);
                break;
        }
    }
}
