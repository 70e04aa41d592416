/*
 * Shop registration form. It collects a name, an area, an address, a code, an optional avatar and
 * the device location, then submits them with the phone number passed in the intent. initViews
 * starts a province/city/district fetch and, once the location permissions are granted, a location
 * manager whose result fills the address and coordinates. The avatar is picked from the gallery
 * (request 0) or the camera (request 1), cropped through UCrop and then uploaded. Each task result
 * goes through onTask as a Message whose what is the task code (18 upload, 83 area data, 84
 * register), and handleMessage dispatches on that code.
 */
package com.torterex.kewuyou.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.torterex.kewuyou.App;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.task.GetPCDTask;
import com.torterex.kewuyou.task.RegisterShopTask;
import com.torterex.kewuyou.task.RegisterShopTask.RegisterShopParams;
import com.torterex.kewuyou.task.UploadFileTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.BaiduLocManager;
import com.torterex.kewuyou.util.DialogUtil;
import com.torterex.kewuyou.util.ImageUtil;
import com.torterex.kewuyou.util.StringUtil;
import com.torterex.kewuyou.util.UCropHelper;
import com.torterex.kewuyou.util.UIHelper;
import com.torterex.kewuyou.widget.dialog.PCDPickerDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ShopRegActivity extends BaseActivity
		implements TextWatcher, View.OnClickListener,
		PermissionListener, BaiduLocManager.BaiduLocListener,
		PCDPickerDialog.AddressPickListener {

	/**
	 * The name is taken from PCDPickerDialog's class and is used as the fragment tag when the area
	 * picker is shown.
	 */
	private static final String TAG = PCDPickerDialog.class.getSimpleName();

	RelativeLayout rlAvatar;
	RelativeLayout rlArea;
	ImageView ivAvatar;
	Button submitButton;
	TextView customerServer;
	EditText etName;
	EditText etAddress;
	EditText etCode;
	TextView tvArea;

	/**
	 * Set only when the code-18 upload succeeds while avatarBitmap is non-null; registerShop sends
	 * it only when it is non-empty.
	 */
	public String avatarUrl;
	private MyHandler<ShopRegActivity> handler;

	/**
	 * cameraFile is the capture target set in pickImageSource. cropFile is recreated by
	 * prepareCropFile before each crop and read back when the crop result arrives.
	 */
	File cameraFile, cropFile;

	/**
	 * Null until the code-83 task succeeds; until then, taps on the area row do nothing.
	 */
	private GetPCDTask.PCD pcdData;
	private String tel;
	private Bitmap avatarBitmap;
	/**
	 * Set only by onAddressPicked and sent in the registration as they stand.
	 */
	private String province, city, district;

	BaiduLocManager locManager;
	/**
	 * Null until the first location callback; after that its coordinates are added to the
	 * registration.
	 */
	private BDLocation location;
	// set while the camera is open, so an empty result file means the capture was cancelled
	private boolean pendingCapture = false;

	@Override
	public int getLayoutId() {
		return 2130968640;
	}

	@Override
	public void initViews() {
		// Sent with the avatar upload and the registration, and stored in App after a successful
		// registration.
		tel = getIntent().getStringExtra("intent_data_tel");
		handler = new MyHandler<>(this);

		fetchPCD();

		// This check uses its own listener, so granting location here never opens the avatar
		// source dialog. The null check creates the manager only once. A denial leaves location
		// null, and the registration then goes out without coordinates.
		new TedPermission(this)
				.setPermissionListener(new PermissionListener() {
					@Override
					public void onPermissionGranted() {
						if (locManager == null) {
							locManager = new BaiduLocManager(ShopRegActivity.this);
							locManager.setLocationListener(ShopRegActivity.this);
							locManager.start();
						}
					}

					@Override
					public void onPermissionDenied(ArrayList<String> deniedPermissions) {

					}
				})
				.setRationaleMessage("我们需要定位的权限")
				.setDeniedMessage("如果你拒绝了将无法使用这项服务\n\n请在 [设置] > [权限]启动权限")
				.setPermissions(Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.ACCESS_COARSE_LOCATION)
				.check();
		rlAvatar.setOnClickListener(this);
		rlArea.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		customerServer.setOnClickListener(this);

		// tvArea is watched too, so picking an area re-runs the form check and can enable the
		// submit button.
		etName.addTextChangedListener(this);
		etAddress.addTextChangedListener(this);
		etCode.addTextChangedListener(this);
		tvArea.addTextChangedListener(this);
	}

	@Override
	public void handleMessage(BaseActivity activity, Message msg) {
		super.handleMessage(activity, msg);
		if (msg.what == 18) {
			// The progress dialog is closed before the result is examined, on success and on
			// failure alike.
			dismissProgress();

			Task task = (Task) msg.obj;
			if (task.success) {
				// The picture and URL are kept only when the cropped file decoded to a bitmap.
				if (avatarBitmap != null) {
					ivAvatar.setImageBitmap(avatarBitmap);
					avatarUrl = (String) task.result;
				}
			} else {
				Toast.makeText(ShopRegActivity.this, task.errorMessage, Toast.LENGTH_SHORT).show();
			}

			// Empties the temp and Camera directories after each upload reply, whether or not the
			// upload succeeded.
			clearImageCache();
		} else if (msg.what == 83) {
			Task task = (Task) msg.obj;
			if (task.success) {
				pcdData = (GetPCDTask.PCD) task.result;
			} else {
				Toast.makeText(ShopRegActivity.this, task.errorMessage, Toast.LENGTH_SHORT).show();
			}
		} else if (msg.what == 84) {
			dismissProgress();

			Task task = (Task) msg.obj;
			if (task.success) {
				App.getInstance().setTel(tel);
				// On success, the home screen opens and this activity finishes 200 ms later.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						UIHelper.openHome(ShopRegActivity.this);
						finish();
					}
				}, 200);
			} else {
				Toast.makeText(ShopRegActivity.this, task.errorMessage, Toast.LENGTH_SHORT).show();
			}
		}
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
	public void onAddressPicked(String province, String city, String district) {
		this.province = province;
		this.city = city;
		this.district = district;
		// trim drops the trailing spaces left by empty parts; for example ("Zhejiang", "Hangzhou",
		// "") becomes "Zhejiang Hangzhou". setText also triggers the form check through the
		// watcher.
		tvArea.setText((province + " " + city + " " + district).trim());
	}

	@Override
	public void onPermissionGranted() {
		showImageSourceDialog();
	}

	/**
	 * position is the item index from the list dialog: 0 picks from the gallery, 1 takes a photo,
	 * and any other value does nothing.
	 */
	private void pickImageSource(int position) {
		switch (position) {
			case 0:
				// Below API 19, ACTION_GET_CONTENT is used; otherwise ACTION_PICK on external
				// images. Both replies arrive with request code 0.
				if (Build.VERSION.SDK_INT < 19) {
					Intent i = new Intent();
					i.setAction(Intent.ACTION_GET_CONTENT);
					i.setType("image/*");
					startActivityForResult(Intent.createChooser(i, "选择图片"), 0);
				} else {
					Intent i = new Intent(
							Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					i.setType("image/*");
					startActivityForResult(Intent.createChooser(i, "选择图片"), 0);
				}
				break;
			case 1:
				// path stays empty when external storage is not mounted; the photo is then skipped
				// and a toast is shown.
				String path = "";
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
							+ "examplecorp" + File.separator
							+ "exampleapp" + File.separator + "Camera/";
					File folder = new File(path);
					if (!folder.exists()) {
						folder.mkdirs();
					}
				}
				if (!TextUtils.isEmpty(path)) {
					// The name is a timestamp to the second, of the form yyyyMMddHHmmss.jpg, so
					// two captures in the same second share a name.
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
					Date date = new Date();
					String filename = dateFormat.format(date);
					filename += ".jpg";
					cameraFile = new File(path, filename);
					Uri uri = Uri.fromFile(cameraFile);
					Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					// Lets onActivityResult recognise the camera reply, which is judged by the
					// written file rather than by the returned intent.
					pendingCapture = true;
					startActivityForResult(cameraIntent, 1);
				} else {
					Toast.makeText(this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any result that is not OK clears the flag and ends handling.
		if (resultCode != RESULT_OK) {
			pendingCapture = false;
			return;
		}
		if (pendingCapture) {
			// A camera reply that left the file empty is treated as cancelled. Every other reply,
			// including the crop result, needs a non-null intent.
			if (cameraFile != null && cameraFile.length() == 0) {
				pendingCapture = false;
				return;
			}
		} else {
			if (intent == null) {
				return;
			}
		}

		// Cleared before dispatch, so the next reply, the crop result, is checked through the
		// intent branch.
		pendingCapture = false;

		switch (requestCode) {
			case 0:
				prepareCropFile();
				if (cropFile == null) {
					break;
				}
				// The crop starts 50 ms later on a new Handler. The intent is final so the
				// Runnable can read its data Uri.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						UCropHelper.startCrop(intent.getData(), Uri.fromFile(cropFile), ShopRegActivity.this);
					}
				}, 50);
				break;
			case 1:
				if (cameraFile != null) {
					prepareCropFile();
					if (cropFile == null) {
						break;
					}
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							UCropHelper.startCrop(Uri.fromFile(cameraFile), Uri.fromFile(cropFile), ShopRegActivity.this);
						}
					}, 50);
				}
				break;
			case UCrop.REQUEST_CROP:
				// Reads the cropped file back. If ImageUtil reports a size above 100, the bitmap
				// is rewritten to the same path before the upload.
				avatarBitmap = BitmapFactory.decodeFile(cropFile.getAbsolutePath());
				long fileSize = ImageUtil.getBitmapSize(avatarBitmap);
				if (fileSize > 100) {
					ImageUtil.saveBitmap(avatarBitmap, cropFile.getParent(), cropFile.getName());
				}
				showProgress(ShopRegActivity.this, "正在上传中...");
				// The code-18 reply sets avatarUrl and clears the image directories.
				uploadAvatar(cropFile.getAbsolutePath());
				break;
			default:
				break;
		}
	}

	private void prepareCropFile() {
		// Reset first, so the callers can test for null to detect unmounted storage; both callers
		// then skip the crop.
		cropFile = null;
		String path = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
					+ "examplecorp" + File.separator
					+ "exampleapp" + File.separator + "temp/";
			File folder = new File(path);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			Date date = new Date();
			String filename = dateFormat.format(date);
			filename += ".jpg";
			cropFile = new File(path, filename);
		}
		// An empty path means external storage is not mounted, and cropFile is left null.
		if (StringUtil.isEmpty(path)) {
			Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
		}
	}

	private void uploadAvatar(String filePath) {
		UploadFileTask task = new UploadFileTask(this);
		task.what = 18;
		UploadFileTask.UploadFileParams params = new UploadFileTask.UploadFileParams();
		params.filePath = filePath;
		params.tel = tel;
		task.input = params;
		task.submit();
	}

	private void fetchPCD() {
		GetPCDTask task = new GetPCDTask(this);
		task.what = 83;
		task.submit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Goes through the permission check; showImageSourceDialog runs only from
			// onPermissionGranted.
			case R.id.rl_avatar:
				requestCameraPermission();
				break;
			case R.id.rl_area:
				// Taps before the area data arrives, or after its fetch failed, are ignored.
				if (pcdData != null) {
					Bundle args = new Bundle();
					args.putParcelableArrayList("intent_data_province", pcdData.provinces);
					args.putParcelableArrayList("intent_data_city", pcdData.cities);
					args.putParcelableArrayList("intent_data_district", pcdData.districts);
					PCDPickerDialog addressPickerDialog = new PCDPickerDialog();
					addressPickerDialog.setArguments(args);
					addressPickerDialog.setAddressPickListener(this);
					addressPickerDialog.show(getSupportFragmentManager(), TAG);
				}
				break;
			case R.id.button:
				// The progress dialog is closed when the code-84 reply arrives.
				showProgress(ShopRegActivity.this, "提交中...");
				registerShop();
				break;
			case R.id.customer_server:
				UIHelper.callPhone(ShopRegActivity.this, "4000000000");
				break;
			default:
				break;
		}
	}

	private void registerShop() {
		RegisterShopTask task = new RegisterShopTask(this);
		task.what = 84;
		RegisterShopParams params = new RegisterShopParams();
		params.tel = tel;
		// Without an uploaded avatar, params.avatarUrl keeps its default value.
		if (!StringUtil.isEmpty(avatarUrl)) {
			params.avatarUrl = avatarUrl;
		}
		params.name = etName.getText().toString().trim();
		params.province = province;
		params.city = city;
		params.district = district;
		params.address = etAddress.getText().toString().trim();
		params.code = etCode.getText().toString().trim();
		if (location != null) {
			// The coordinates are sent as decimal strings, and only once a location has been
			// received.
			params.latitude = String.valueOf(location.getLatitude());
			params.longitude = String.valueOf(location.getLongitude());
		}
		task.input = params;
		task.submit();
	}

	@Override
	protected void onDestroy() {
		// locManager is null when the location permission was never granted.
		if (locManager != null) {
			locManager.stop();
		}
		super.onDestroy();
	}

	private void clearImageCache() {
		// The same root as the Camera and temp paths used for capture and cropping, so both
		// directories are emptied.
		String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
				+ "examplecorp" + File.separator
				+ "exampleapp" + File.separator;

		ImageUtil.clearDirectory(basePath + "temp/");
		ImageUtil.clearDirectory(basePath + "Camera/");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs after every change to any of the four watched fields, switching the enabled state
		// and the background together.
		if (isFormValid()) {
			submitButton.setEnabled(true);
			submitButton.setBackgroundResource(2130837604);
		} else {
			submitButton.setEnabled(false);
			submitButton.setBackgroundResource(2130837603);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	private void requestCameraPermission() {
		new TedPermission(this)
				.setPermissionListener(this)
				.setRationaleMessage("我们需要拍照和读取外部存储的权限")
				.setDeniedMessage("如果你拒绝了将无法使用这项服务\n\n请在 [设置] > [权限]启动权限")
				.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA)
				.check();
	}

	private boolean isFormValid() {
		// Each value is trimmed, so a field that holds only whitespace counts as empty.
		return !StringUtil.isEmpty(etName.getText().toString().trim())
				&& !StringUtil.isEmpty(etCode.getText().toString().trim())
				&& !StringUtil.isEmpty(etAddress.getText().toString().trim())
				&& !StringUtil.isEmpty(tvArea.getText().toString().trim());
	}

	@Override
	public void onPermissionDenied(ArrayList<String> deniedPermissions) {

	}

	private void showImageSourceDialog() {
		// The order of the array's items must match pickImageSource: item 0 is the gallery, item 1
		// is the camera.
		DialogUtil.showListDialog(this, getResources().getStringArray(2131492865), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				pickImageSource(which);
			}
		});
	}

	@Override
	public void onLocationReceived(BDLocation location) {
		this.location = location;
		// Fills the address only when both street and number are non-empty, joining them with no
		// separator; for example "Main St" and "12" become "Main St12". Each new location
		// overwrites any typed address.
		if (!StringUtil.isEmpty(location.getAddress().street) && !StringUtil.isEmpty(location.getAddress().streetNumber)) {
			etAddress.setText(location.getAddress().street + location.getAddress().streetNumber);
		}
	}
}
