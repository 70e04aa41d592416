/*
 * Shows a QR image under the shop name, either the store pay QR or a delivery QR, chosen by the
 * EXTRA_TYPE intent extra. The user can share the QR or save a snapshot of the framed view to the
 * gallery. onCreate binds views, builds four share targets and calls loadQr, which starts a
 * RequestFragment request. onVolleyResponse routes each result by request code to a handler that
 * loads the image with Picasso and may fill shareInfo. share() either shows the dialog from the
 * cached shareInfo or, for the store QR, fetches the share data first. Saving needs write-storage
 * permission on API 23 and later, and saveToGalley is retried once that permission is granted.
 */
package com.torterex.kewuyou.modules.shopQr;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.android.volley.VolleyError;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.component.share.ShareInfo;
import com.torterex.kewuyou.component.share.ShareUtils;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ScreenShotTools;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.RatioFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopQrActivity extends BaseActivity implements RequestFragment.Listener {
  /**
   * Prefixing with the fully qualified class name keeps the extra key unique, giving
   * "<package>.ShopQrActivity.type".
   */
  private static final String KEY_PREFIX = ShopQrActivity.class.getName() + ".";
  public static final String EXTRA_TYPE = KEY_PREFIX + "type";

  /**
   * Codes 0, 2 and 3 are matched in onVolleyResponse and code 1 in onRequestPermissionsResult, so
   * they must stay distinct.
   */
  private static final int REQUEST_CODE_GET_SHOP_QR = 0;
  private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 1;
  private static final int REQUEST_CODE_SHARE = 2;
  private static final int REQUEST_CODE_GET_DELIVERY_MANAGE = 3;

  @Bind(R.id.pay_qr)
  ImageView qrImageView;

  @Bind(R.id.shop_name)
  TextView shopNameTextView;

  @Bind(R.id.ratioFrameLayout)
  RatioFrameLayout mRatioFrameLayout;

  @Bind(R.id.iv_backgraoud)
  ImageView ivBackgraoud;

  @Bind(R.id.btn_save)
  Button btnSave;

  /**
   * Holds the four share items built in onCreate, in the order that showShareDialog's switch
   * expects.
   */
  private ShareAdapter mShareAdapter;
  /**
   * Assigned in onCreateOptionsMenu and hidden when the delivery QR is a mini-program code.
   */
  MenuItem actionShare;
  /**
   * Stays null until the delivery response or the share request fills it; share() checks it to
   * decide whether to fetch.
   */
  private ShareInfo shareInfo;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shop_qr);
    ButterKnife.bind(this);
    initView();

    // The share SDK is initialised here so it is ready before any ShareUtils call from the dialog.
    ShareSDK.initSDK(this);
    List<ShareItem> items = new ArrayList<ShareItem>();

    // List order fixes the grid positions: 0 moments, 1 WeChat friend, 2 QQ, 3 Alipay, matching
    // the cases in showShareDialog.
    ShareItem item1 = new ShareItem(R.drawable.ic_share_moments, "朋友圈");
    ShareItem item2 = new ShareItem(R.drawable.ic_share_wechat, "微信好友");
    ShareItem item3 = new ShareItem(R.drawable.ic_share_qq, "QQ好友");
    ShareItem item4 = new ShareItem(R.drawable.ic_share_alipayshare, "支付宝好友");

    items.add(item1);
    items.add(item2);
    items.add(item3);
    items.add(item4);
    mShareAdapter = new ShareAdapter(this, items);


    // Runs after ButterKnife.bind because loadQr sets the background of ivBackgraoud.
    loadQr();
  }

  private void initView() {
    btnSave.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        saveToGalley();
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Sets the bound view fields back to null.
    ButterKnife.unbind(this);
  }

  private void loadQr() {
    // A missing extra gives null, which fails the equals check and falls through to the store QR
    // branch.
    String type = getIntent().getStringExtra(EXTRA_TYPE);
    //外卖二维码
    if ("deliveryManage".equals(type)) {
      loadDeliveryQr();
    } else {//门店二维码
      ivBackgraoud.setBackgroundResource(R.drawable.bg_shop_pay_qr);
      ApiRequest<ShopQr> request = ApiRequests.newShopQrRequest(this);
      // No state object is passed, so onVolleyResponse receives null state.
      RequestFragment.startRequest(REQUEST_CODE_GET_SHOP_QR, request, null, this);
    }
  }

  private void loadDeliveryQr() {
    // The title is changed only when an action bar exists.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle("外送二维码");
    }
    ivBackgraoud.setBackgroundResource(R.drawable.bg_delivery_pay_qr);
    ApiRequest<DeliveryManage> request = ApiRequests.newDeliveryManageRequest(this);
    RequestFragment.startRequest(REQUEST_CODE_GET_DELIVERY_MANAGE, request, null, this);
  }

  @Override
  public void onVolleyResponse(int requestCode, boolean isSucceed, Object responseData,
      VolleyError error, Object state) {
    // Request codes not listed here are ignored.
    switch (requestCode) {
      case REQUEST_CODE_GET_SHOP_QR:
        onGetShopQrResponse(isSucceed, (ShopQr) responseData, error);
        break;
      case REQUEST_CODE_SHARE:
        onGetShareResponse(isSucceed, (ShareInfo) responseData, error);
        break;
      case REQUEST_CODE_GET_DELIVERY_MANAGE:
        onGetDeliveryResponse(isSucceed, (DeliveryManage) responseData, error);
        break;
    }
  }

  private void onGetDeliveryResponse(boolean isSucceed, DeliveryManage responseData,
                                     VolleyError error) {
    // Closes any progress dialog before the result is handled.
    DialogUtil.dismissProgressDialog();
    if (isSucceed) {
      //返回的是微信的小程序二维码
      if (responseData.qr_type.equals("applet")) {
        ivBackgraoud.setImageResource(R.drawable.bg_shop_wx_qr);
        actionShare.setVisible(false);
      } else {
        DeliveryManage.ShareBean shareBean = responseData.share;
        shareInfo = new ShareInfo();
        // Builds the share payload from the response's share bean; desc fills two of the
        // constructor's slots.
        shareInfo.setInfo(new ShareInfo.InfoBean(shareBean.title, shareBean.img_url, shareBean.desc, shareBean.link_url, shareBean.desc));
      }
      // The QR image always comes from qrurl on success, and the shop name comes from the
      // logged-in account.
      setupShopInfo(responseData.qrurl, AccountUtils.getInstance().getAccount().getShopName());
    } else {
      ToastUtils.show(ApiError.getErrorString(this, error), this);
    }
  }

  private void onGetShareResponse(boolean isSucceed, ShareInfo responseData, VolleyError error) {
    DialogUtil.dismissProgressDialog();
    if (isSucceed) {
      // Cached here so that later taps on share open the dialog without a new request.
      shareInfo = responseData;
      showShareDialog();
    } else {
      ToastUtils.show(ApiError.getErrorString(this, error), this);
    }
  }

  private void onGetShopQrResponse(boolean isSucceed, ShopQr responseData, VolleyError error) {
    if (isSucceed) {
      setupShopInfo(responseData.getPic_url(), AccountUtils.getInstance().getAccount().getShopName());
    } else {
      ToastUtils.show(ApiError.getErrorString(this, error), this);
    }
  }

  private void setupShopInfo(String pic_url, String shop_name) {
    // Picasso loads the image asynchronously and shows image_default if the load fails.
    Picasso.with(this).load(pic_url).error(R.drawable.image_default).into(qrImageView);
    shopNameTextView.setText(shop_name);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.shop_qr, menu);
    actionShare = menu.findItem(R.id.share);
    // The menu item is captured before delegating, so the delivery handler can toggle its
    // visibility.
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.share:
        share();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  private void share() {
    String type = getIntent().getStringExtra(EXTRA_TYPE);
    //外卖
    if ("deliveryManage".equals(type)) {
      if (shareInfo != null) {
        showShareDialog();
      }
    } else {
      // The store QR fetches share data lazily with the "scanpay" key. onGetShareResponse then
      // closes the progress dialog and opens the share dialog.
      if (shareInfo == null) {
        DialogUtil.showProgressDialog(this, "获取分享资源...");
        ApiRequest<ShareInfo> request = ApiRequests.newShareRequest(this, "scanpay");
        RequestFragment.startRequest(REQUEST_CODE_SHARE, request, null, this);
      } else {
        showShareDialog();
      }
    }
  }

  /**
   * One listener is shared by all four share targets and reports completion, error or cancel with
   * a toast.
   */
  final PlatformActionListener platformActionListener = new PlatformActionListener() {
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
      ToastUtils.show("分享成功", ShopQrActivity.this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
      ToastUtils.show("分享错误", ShopQrActivity.this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
      ToastUtils.show("分享取消", ShopQrActivity.this);
    }
  };

  private void showShareDialog() {
    // A four-column grid lays the four share items out in one row at the bottom of the screen.
    final DialogPlus dialog = DialogPlus.newDialog(this)
        .setContentHolder(new GridHolder(4))
        .setCancelable(true)
        .setGravity(Gravity.BOTTOM)
        .setHeader(R.layout.share_header)
        .setFooter(R.layout.share_footer)
        .setOnItemClickListener(new OnItemClickListener() {
          @Override
          public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
            // The dialog is dismissed before the share call, so it is already gone when the SDK
            // takes over.
            dialog.dismiss();
            // position is the item index in mShareAdapter, so these cases must follow the list
            // order set in onCreate.
            switch (position) {
              case 0:
                ShareUtils.shareWeChatTimeLine(ShopQrActivity.this, shareInfo.getInfo(),
                    platformActionListener);
                break;
              case 1:
                ShareUtils.shareWechat(ShopQrActivity.this, shareInfo.getInfo(),
                    platformActionListener);
                break;
              case 2:
                ShareUtils.shareQQ(ShopQrActivity.this, shareInfo.getInfo(), platformActionListener);
                break;
              case 3:
                ShareUtils.shareAplipay(ShopQrActivity.this, shareInfo.getInfo(),
                    platformActionListener);
                break;
            }
          }
        })
        .setAdapter(mShareAdapter)
        .create();
    // The footer's cancel button is wired after create(), because the footer view only exists once
    // the dialog is built.
    dialog.getFooterView().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    dialog.show();
  }

  private void saveToGalley() {
    // Runtime permission is needed only from API 23; on older versions the save runs directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && ContextCompat.checkSelfPermission(ShopQrActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
        PackageManager.PERMISSION_GRANTED) {
      requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
          getString(R.string.mis_permission_rationale_write_storage), REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
    } else {
      // Captures mRatioFrameLayout, which holds the background, QR and name, and reports success
      // as a boolean.
      boolean result = ScreenShotTools.shotBitmap(this, mRatioFrameLayout);
      if (result) {

        Toast.makeText(this, "已保存到相册", Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Called only when the API 23 check in saveToGalley has passed.
   */
  @TargetApi(Build.VERSION_CODES.M)
  private void requestPermission(final String permission, String rationale, final int requestCode) {
    // When the user denied the permission earlier, an explanation dialog is shown first. Its OK
    // button sends the request, and Cancel closes it without saving.
    if (shouldShowRequestPermissionRationale(permission)) {
      new AlertDialog.Builder(this)
          .setTitle(R.string.mis_permission_dialog_title)
          .setMessage(rationale)
          .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              requestPermissions(new String[]{permission}, requestCode);
            }
          })
          .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
          .create().show();
    } else {
      requestPermissions(new String[]{permission}, requestCode);
    }
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    if (requestCode == REQUEST_STORAGE_WRITE_ACCESS_PERMISSION) {
      // An empty grantResults array means the request was interrupted and is treated like a
      // denial. On grant, saveToGalley runs again and now passes its check.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        saveToGalley();
      }
    } else {
      // Other request codes go to the base activity.
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

}
