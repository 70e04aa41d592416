/*
 * Lets the user see the account's shops, switch to another shop and add a new one. After a
 * half-second delay, onCreate starts the shop list request; its response fills a single-choice
 * adapter and checks the shop marked as current. Clicking a different shop sends a change request.
 * On success the activity posts a SwitchShopEvent, returns RESULT_OK, stores the new authority
 * type and clears the disk cache and Badge rows. Both requests answer through onVolleyResponse,
 * keyed by request code, and shop registration sends a new shop back through onActivityResult.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.KwyApplication;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.SwitchShopEvent;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.loginAndReg.ui.ShopRegActivity;
import com.torterex.kewuyou.modules.main.dao.Badge;
import com.torterex.kewuyou.modules.main.info.ShopListData;
import com.torterex.kewuyou.modules.main.info.SwitchShopResult;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.DiskCacheHelper;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;
import com.torterex.kewuyou.widget.multiChoiceRecyclerView.MultiChoiceAdapterHelperBase;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SwitchShopActivity extends BaseActivity implements RequestFragment.Listener {

    /**
     * Putting the class name in front of each extra key keeps these keys apart from extras that
     * other screens put into the same intent.
     */
    private final static String KEY_PREFIX = SwitchShopActivity.class.getName() + ".";
    public final static String EXTRA_SHOP_ID = KEY_PREFIX + "shopId";
    public final static String EXTRA_SHOP = KEY_PREFIX + "shop";

    /**
     * Codes 0 and 1 tag RequestFragment requests and are routed in onVolleyResponse. Codes 101 and
     * 70 are activity results, and 71 is a permission request, so each group arrives through its
     * own callback.
     */
    private static final int REQUEST_CODE_GET_SHOP_LIST = 0;
    private static final int REQUEST_CODE_SWITCH_SHOP = 1;
    private static final int REQUEST_CODE_CREATE_SHOP = 101;
    private static final int REQUEST_CODE_CAPTURE = 70;
    private static final int REQUEST_STORAGE_CAMERA_PERMISSION = 71;

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;

    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;

    private ShopListAdapter mAdapter;

    /**
     * Guards against a second shop list request while one is in progress. loadShopList checks it,
     * and onGetShopListResponse clears it.
     */
    private boolean mLoadingShopList;

    /**
     * Id of the shop flagged as current in the last list that was set. A click on that shop's row
     * sends no change request.
     */
    private String mInitShopId;
    /**
     * Main-thread handler for delayed work. onDestroy removes every pending callback so that none
     * of them runs after the views are unbound.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_shop);
        ButterKnife.bind(this);

        mAdapter = new ShopListAdapter(savedInstanceState);
        mAdapter.setChoiceMode(MultiChoiceAdapterHelperBase.CHOICE_MODE_SINGLE);
        // A row whose id equals mInitShopId is ignored, so only a different shop leads to
        // switchShop.
        mAdapter.setItemClickListener(new MultiChoiceAdapterHelperBase.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!mAdapter.getItem(position).getId().equals(mInitShopId)) {
                    switchShop(mAdapter.getItem(position).getId());
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        // The list request starts 500 ms after creation. If the activity is destroyed first,
        // onDestroy removes the posted runnable.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadShopList();
            }
        }, 500);
    }

    private void loadShopList() {
        if (!mLoadingShopList) {
            // The loading animation is shown before the request and hidden again in
            // onGetShopListResponse, on success and on failure alike.
            ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
            ApiRequest<ShopListData> request = ApiRequests.newShopListRequest(this);
            // The response comes back to onVolleyResponse tagged with REQUEST_CODE_GET_SHOP_LIST,
            // and no request state is attached.
            RequestFragment.startRequest(REQUEST_CODE_GET_SHOP_LIST, request, null, this);
            mLoadingShopList = false;
        }
    }

    private void switchShop(String shopId) {
        // The progress dialog stays up until onSwitchShopResponse dismisses it, whatever the
        // outcome.
        DialogUtil.showProgressDialog(this, "处理中...");
        ApiRequest<SwitchShopResult> request = ApiRequests.newShopChangeRequest(this, shopId);
        RequestFragment.startRequest(REQUEST_CODE_SWITCH_SHOP, request, null, this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks stops a pending list load, scroll or barcode runnable from
        // reaching views that ButterKnife.unbind has just cleared.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Responses with any other request code are ignored.
        switch (requestCode) {
            case REQUEST_CODE_GET_SHOP_LIST:
                onGetShopListResponse(successful, (ShopListData) result, error);
                break;
            case REQUEST_CODE_SWITCH_SHOP:
                onSwitchShopResponse(successful, (SwitchShopResult) result, error);
                break;
        }
    }

    private void onSwitchShopResponse(boolean successful, SwitchShopResult result, VolleyError error) {
        DialogUtil.dismissProgressDialog();
        if (successful) {
            // Other EventBus subscribers receive the new shop's name, picture URL and authority
            // type in this event.
            EventBus.getDefault().post(new SwitchShopEvent(new SwitchShopEvent.ShopInfo(result.getShop().getName(), result.getShop().getPic_url(), result.getShop().getAuthority_type())));
            setResult(RESULT_OK);
            finish();
            AccountUtils.getInstance().getAccount().setAuthorityType(result.getShop().getAuthority_type());
            clearCache();
        } else {
            // On failure the activity stays open, so the user can pick another shop.
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
    }

    /**
     * Deletes the disk cache through DiskCacheHelper and every row of the ActiveAndroid Badge
     * table. It is called only after a successful switch.
     */
    private void clearCache() {
        DiskCacheHelper.delete(KwyApplication.getAppContext());
        new Delete().from(Badge.class).execute();
    }

    private void onGetShopListResponse(boolean successful, ShopListData result, VolleyError error) {
        if (successful) {
            // If getShoplist returns null, setShopList leaves the adapter and the checked row
            // unchanged.
            setShopList(result.getShoplist());
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
        mLoadingShopList = false;
    }

    /**
     * Replaces the adapter contents, then checks the first shop whose current flag is the string
     * "1" and remembers its id. A null list returns before anything changes. A list with no
     * current shop is shown with nothing checked, and mInitShopId keeps its earlier value. For
     * example, with flags "0", "1", "1", only index 1 is checked, because the loop stops at the
     * first match.
     */
    public void setShopList(List<ShopListData.ShoplistBean> shopList) {
        if (shopList != null) {
            mAdapter.replace(shopList);
        } else {
            return;
        }

        for (int i = 0; i < shopList.size(); i++) {
            ShopListData.ShoplistBean shop = shopList.get(i);
            if ("1".equals(shop.getCurrent())) {
                mInitShopId = shop.getId();
                mAdapter.setItemChecked(i, true);
                break;
            }
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The create_shop item in this menu leads to onOptionsItemSelected, which opens shop
        // registration.
        getMenuInflater().inflate(R.menu.switch_shop, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.create_shop:
                // An empty barcode is passed, so registration starts without a scanned code.
                openShopRegActivity("");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showCapture() {
        // On Android 6.0 and later the camera permission is checked first. If it is missing, the
        // permission is requested with code 71, and onRequestPermissionsResult calls back here
        // once it is granted. Older versions start ShopRegActivity for REQUEST_CODE_CAPTURE at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.CAMERA, getString(R.string.permission_rationale_camera), REQUEST_STORAGE_CAMERA_PERMISSION);
            } else {
                Intent intent = new Intent(this, ShopRegActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CAPTURE);
            }
        } else {
            Intent intent = new Intent(this, ShopRegActivity.class);
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        }
    }


    /**
     * When the system says a rationale should be shown, a dialog explains why the permission is
     * needed, and only its OK button asks for it; Cancel just closes the dialog. Otherwise the
     * permission is requested at once.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(SwitchShopActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_CAMERA_PERMISSION) {
            // Only the first grant result is read, because this request code is used for a single
            // permission.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showCapture();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void openShopRegActivity(String barcode) {
        Intent intent = new Intent(this, ShopRegActivity.class);
        // Registration receives the account's login name under EXTRA_TEL, a page-from value of 1
        // and the barcode, which may be empty.
        intent.putExtra(ShopRegActivity.EXTRA_TEL, AccountUtils.getInstance().getAccount().getLoginName());
        intent.putExtra(ShopRegActivity.EXTRA_PAGE_FROM, 1);
        intent.putExtra(ShopRegActivity.EXTRA_BARCODE,barcode);
        startActivityForResult(intent, REQUEST_CODE_CREATE_SHOP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CREATE_SHOP && data != null) {
                // The new shop comes back as a parcelable under this activity's own EXTRA_SHOP
                // key, and a missing shop adds nothing.
                ShopListData.ShoplistBean shop = data.getParcelableExtra(EXTRA_SHOP);

                if (shop != null) {
                    mAdapter.add(shop);
                    // The scroll waits 600 ms and then targets the last index. For example, with
                    // four shops after the add, it scrolls to position 3.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                        }
                    }, 600);
                }
            } else if (requestCode == REQUEST_CODE_CAPTURE){
                // The barcode is read 200 ms later from the ScanActivity result extra, and an
                // empty code opens no registration.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String barcode = data.getStringExtra(ScanActivity.EXTRA_RESULT);
                        if (!TextUtils.isEmpty(barcode)){
                            openShopRegActivity(barcode);
                        }
                    }
                },200);
            }
        }
    }
}
