/*
 * Shows the shop's name and its payment QR image, and lets the user save the screen to the album
 * or open a share dialog. initViews creates the handler, trims the name and starts the QR fetch.
 * Each task result reaches onTask, which wraps the task in a Message whose what is the task's
 * code. handleMessage then dispatches on that code: 66 carries the QR URL and 117 carries the
 * share info. On API 23 and up, saving first needs the write-storage permission, requested with
 * code 1 and resumed in onRequestPermissionsResult.
 */
package com.torterex.kewuyou.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.App;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.sharesdk.ShareHelper;
import com.torterex.kewuyou.sharesdk.model.ShareInfo;
import com.torterex.kewuyou.task.GetShareInfoTask;
import com.torterex.kewuyou.task.GetShareInfoTask.GetShareInfoParams;
import com.torterex.kewuyou.task.GetShopPayQrTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.ScreenShotTools;

public class ShopPayQrActivity extends BaseActivity {

	TextView tvShopName;
	ImageView ivShopQr;
	RelativeLayout rootView;

	private MyHandler<ShopPayQrActivity> handler;

	@Override
	public void initViews() {
		// Created before any task is submitted, because onTask posts every task result through
		// this handler.
		handler = new MyHandler<>(this);

		// the stored shop name carries a bracketed suffix, only the part before "[" is shown
		String shopName = App.getInstance().getShopName();
		// Example: "Shop A[12]" is shown as "Shop A". A name without "[" is shown whole.
		if (shopName.indexOf("[") >= 0) shopName = shopName.substring(0, shopName.indexOf("["));
		tvShopName.setText(shopName);

		fetchShopPayQr();
	}

	private void fetchShopPayQr() {
		GetShopPayQrTask task = new GetShopPayQrTask(this);
		// handleMessage matches code 66 to load the returned URL into ivShopQr.
		task.what = 66;
		task.submit();
	}

	private void saveScreenshot() {
		// rootView is the view captured; the outcome is reported only by a toast.
		boolean success = ScreenShotTools.saveToAlbum(this, rootView);
		if (success) {
			Toast.makeText(this, "已保存到相册", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void loadQrImage(String url) {
		// The default avatar is shown in ivShopQr until the URL's image loads.
		Picasso.with(this).load(url).placeholder(R.mipmap.default_avatar)
				.into(ivShopQr);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(2131755022, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// Releases the drawing cache of rootView, the view passed to the album save, before the
		// activity is torn down.
		rootView.destroyDrawingCache();
		super.onDestroy();
	}

	@Override
	public void handleMessage(BaseActivity activity, Message msg) {
		super.handleMessage(activity, msg);
		// A failed QR task or a null URL leaves the image view unchanged.
		if (msg.what == 66) {
			Task task = (Task) msg.obj;
			if (task.success) {
				String qrUrl = (String) task.result;
				if (qrUrl != null) {
					loadQrImage(qrUrl);
				}
			}
		} else if (msg.what == 117) {
			Task task = (Task) msg.obj;
			if (task.success) {
				dismissDialog();
				ShareInfo shareInfo = (ShareInfo) task.result;
				ShareHelper.showShareDialog(ShopPayQrActivity.this, shareInfo);
			} else {
				// The task's own error message is shown under a fixed title.
				showErrorDialog("出错了", task.errorMessage);
			}
		}
	}

	@Override
	public int getLayoutId() {
		return 2130968639;
	}

	@Override
	public void onTask(Task task) {
		// the task id doubles as the message code
		Message msg = new Message();
		msg.what = task.what;
		msg.obj = task;
		handler.sendMessage(msg);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_download) {
			// Runtime permission checks apply only from API 23 (M); on older versions the
			// screenshot is saved directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
						PackageManager.PERMISSION_GRANTED) {
					// Request code 1 must match the check in onRequestPermissionsResult, which
					// performs the save once the permission is granted.
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				} else {
					saveScreenshot();
				}
			} else {
				saveScreenshot();
			}
		} else if (item.getItemId() == R.id.action_share) {
			showLoadingDialog("加载中...");
			fetchShareInfo();
		}
		// Both menu branches still return whatever the superclass returns.
		return super.onOptionsItemSelected(item);
	}

	private void fetchShareInfo() {
		GetShareInfoTask task = new GetShareInfoTask(this);
		task.what = 117;
		GetShareInfoParams params = new GetShareInfoParams();
		// The "scanpay" source goes with the share request, and code 117 routes its reply back to
		// handleMessage.
		params.source = "scanpay";
		task.input = params;
		task.submit();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1) {
			// An empty grantResults array counts as a denial, as does any result other than
			// granted.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				saveScreenshot();
			} else {
				Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
