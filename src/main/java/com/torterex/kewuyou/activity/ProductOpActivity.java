/*
 * Screen for adding or editing a shop's product or service: opType from the launching Intent picks
 * add or edit mode, edit mode loads the existing product into the form, and the options menu
 * offers publish or save to match. Work runs as tasks whose what codes (96 load, 18 single image
 * upload, 19 publish, 21 save) come back through handleMessage. The main picture goes through a
 * permission check, a source dialog, camera or gallery, crop, optional recompression and upload,
 * which sets imageUrl. Extra gallery pictures are uploaded as a batch; returned URLs are added to
 * imageList and the grid, and sent with publish or save as one comma-joined string.
 */
package com.torterex.kewuyou.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sybenex.uploadservice.UploadServiceBroadcastReceiver;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.App;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.ImageGridAdapter;
import com.torterex.kewuyou.adapter.ImageGridAdapter.Image;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.base.BaseActivity.MyHandler;
import com.torterex.kewuyou.base.BaseNetLoadActivity;
import com.torterex.kewuyou.model.Product;
import com.torterex.kewuyou.model.ProductCategory;
import com.torterex.kewuyou.task.EditProductTask;
import com.torterex.kewuyou.task.GetProductDetailTask;
import com.torterex.kewuyou.task.UploadFileTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.DialogUtil;
import com.torterex.kewuyou.util.ImageUtil;
import com.torterex.kewuyou.util.StringUtil;
import com.torterex.kewuyou.util.UCropHelper;
import com.torterex.kewuyou.util.UIHelper;
import com.torterex.kewuyou.util.UploadServiceUtil;
import com.torterex.kewuyou.util.UploadServiceUtil.UploadFile;
import com.torterex.sweetalert.SweetAlertDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductOpActivity extends BaseNetLoadActivity implements PermissionListener {
    /**
     * Bound from the layout by ProductOpActivity$$ViewInjector, so these fields have no access
     * modifier and stay unset until injection runs.
     */
    TextView tvProductCate;
    EditText etProductDesc;
    ImageView ivProductImage;
    EditText etProductName;
    EditText etProductPrice;
    EditText etProductOriginPrice;
    TextView tv_cate;
    TextView tv_name;
    TextView tv_description;
    LinearLayout ll_product_stock;
    EditText et_product_stock;
    GridView image_grid;
    LinearLayout ll_content;

    /**
     * Created in initImageGrid with the flag true; refreshImageGrid does nothing while it is still
     * null.
     */
    ImageGridAdapter imageAdapter;

    File cameraFile;  //拍照的图片文件
    /**
     * Output of the crop step and, for batch picks, the destination of recompressed copies;
     * prepareCropFile replaces it with a fresh timestamped file in the temp folder.
     */
    File cropFile;
    List<Image> imageList = new ArrayList<>();  //商品图片

    private ProductCategory category;
    private String productId;
    private String categoryId;
    /**
     * URL of the main picture, set by a successful single upload or by the loaded product; publish
     * is refused while it is null.
     */
    private String imageUrl;
    /**
     * Decoded crop result, held until the upload task reports back, so the preview changes only
     * after a successful upload.
     */
    private Bitmap cameraBitmap;
    private int opType = 0;   // 0默认, 1新增, 2编辑

    /**
     * Created during field initialization with this activity; sends the batch of images picked in
     * the multi-selector.
     */
    private UploadServiceUtil uploadUtil = new UploadServiceUtil(this);
    /**
     * Set just before the camera is launched so that onActivityResult can accept a camera result
     * whose Intent carries no data.
     */
    private boolean cameraPending = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_op;
    }

    /**
     * Dispatches task results by what code; each code matches a task.what set in one submit method
     * here, and msg.obj is that Task with success, result and errorMessage.
     */
    @Override
    public void handleMessage(BaseActivity activity, Message msg) {
        if (msg.what == 96) {
            // Only the detail-load result is also passed up to the base class handler.
            super.handleMessage(activity, msg);
            Task task = (Task) msg.obj;
            if (task.success) {
                // ll_content was made invisible in initViews for edit mode, so the form appears
                // only once the product data has arrived.
                ll_content.setVisibility(View.VISIBLE);
                showProduct((Product) task.result);
            } else {
                Toast.makeText(this, task.errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == 18) {
            dismissDialog();
            Task task = (Task) msg.obj;
            if (task.success) {
                // The preview and imageUrl change only when a cropped bitmap is waiting; on
                // failure the previous picture and URL stay as they were.
                if (cameraBitmap != null) {
                    ivProductImage.setImageBitmap(cameraBitmap);
                    ivProductImage.setVisibility(View.VISIBLE);
                    imageUrl = (String) task.result;
                }
            } else {
                Toast.makeText(this, task.errorMessage, Toast.LENGTH_SHORT).show();
            }
            // Runs on success and on failure alike, removing the camera and crop files once the
            // upload attempt has ended.
            cleanTempDirs();
        } else if (msg.what == 19) {
            Task task = (Task) msg.obj;
            if (task.success) {
                // Closing the success dialog returns RESULT_OK to the caller and closes this
                // screen; on failure the screen stays open for another try.
                showSuccessDialog("添加成功", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            } else {
                showErrorDialog("添加失败", task.errorMessage);
            }
        } else if (msg.what == 21) {
            Task task = (Task) msg.obj;
            if (task.success) {
                showSuccessDialog("保存成功", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            } else {
                showErrorDialog("保存失败", task.errorMessage);
            }
        }
    }

    public void productCateClick(View v) {
        UIHelper.startCateList(this);
    }

    /**
     * Starts the main-picture flow; the source dialog opens only after TedPermission reports that
     * all three permissions are granted.
     */
    public void addProImageClick(View v) {
        requestPermissions();
    }

    /**
     * action is the index chosen in the source dialog: 0 opens a gallery chooser and 1 opens the
     * camera, each using that same number as its request code so onActivityResult can tell them
     * apart.
     */
    private void pickImage(int action) {
        switch (action) {
            case 0:
                // Below API 19 a GET_CONTENT chooser is used; from API 19 on, ACTION_PICK on
                // external media images.
                if (Build.VERSION.SDK_INT < 19) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
                }
                break;
            case 1:
                //记录调用前摄像头的打开状态
                cameraPending = true;
                String filePath = "";
                //存储卡是否挂载
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // Photos go to a fixed Camera folder on external storage, which cleanTempDirs
                    // empties after each upload.
                    filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/torterex/kewuyou/Camera/";

                    File dir = new File(filePath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                }

                // filePath stays empty only when storage is not mounted; in that case the camera
                // is not started and the pending flag is cleared.
                if (TextUtils.isEmpty(filePath)) {
                    Toast.makeText(ProductOpActivity.this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
                    cameraPending = false;
                    break;
                }

                String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";

                cameraFile = new File(filePath, fileName);

                //通知系统拍照
                Uri uri = Uri.fromFile(cameraFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the full photo to cameraFile, and the result
                // Intent may then carry no data, which onActivityResult allows for.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Asks for the camera permission plus external storage read and write; TedPermission answers
     * through onPermissionGranted or onPermissionDenied on this activity.
     */
    private void requestPermissions() {
        new TedPermission(this)
                .setPermissionListener(this)
                .setRationaleMessage("我们需要拍照和读取外部存储的权限")
                .setDeniedMessage("如果你拒绝了将无法使用这项服务\n\n请在 [设置] > [权限]启动权限")
                .setPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }

    @Override
    public void onPermissionGranted() {
        showSourceDialog();
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        // Shows the refused permission names; no picture source is offered in this case.
        Toast.makeText(this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The upload receiver is registered each time the screen resumes and unregistered in
        // onDestroy.
        uploadReceiver.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uploadReceiver.unregister(this);
    }

    /**
     * Empties both the crop temp folder and the camera folder on external storage. It is called
     * when a single upload ends and when a batch upload completes, so local copies are deleted
     * after their upload.
     */
    final void cleanTempDirs() {
        ImageUtil.clearDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/torterex/kewuyou/temp/");
        ImageUtil.clearDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/torterex/kewuyou/Camera/");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The category picker replies with result code 2 rather than RESULT_OK, which is -1, so
        // this check sits outside the block below and a category choice never reaches the switch.
        if (requestCode == 2 && resultCode == 2) {
            category = data.getParcelableExtra("intent_data_category");
            if (category != null) {
                tvProductCate.setText(category.name);
                categoryId = category.id;
            }
        }
        if (resultCode == RESULT_OK) {
            // A camera result is accepted without data because the photo is already in cameraFile,
            // and an empty file means no photo was taken, so the flow stops there. Every other
            // request needs a non-null Intent.
            if (cameraPending && requestCode == 1) {
                if (cameraFile != null && cameraFile.length() == 0) {
                    cameraPending = false;
                    return;
                }
            } else {
                if (data == null) return;
            }
            cameraPending = false;
            switch (requestCode) {
                case 0: //选择照片返回
                    prepareCropFile();
                    // The crop screen is started 50 ms later through a new Handler rather than
                    // inside this callback; prepareCropFile has already set cropFile by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UCropHelper.startCrop(data.getData(), Uri.fromFile(cropFile), ProductOpActivity.this);
                        }
                    }, 50);
                    break;
                case 1: //调用系统相机拍照返回
                    if (cameraFile != null) {
                        prepareCropFile();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UCropHelper.startCrop(Uri.fromFile(cameraFile), Uri.fromFile(cropFile), ProductOpActivity.this);
                            }
                        }, 50);
                    }
                    break;
                case 69: //裁剪返回
                    // Reads back the crop output; if it would exceed 100 KB as a JPEG it is
                    // rewritten in place through saveBitmap before upload. For example, a 250 KB
                    // crop is saved again, while an 80 KB crop is sent as is.
                    cameraBitmap = BitmapFactory.decodeFile(cropFile.getAbsolutePath());
                    if (ImageUtil.getJpegSizeKb(cameraBitmap) > 100) {
                        ImageUtil.saveBitmap(cameraBitmap, cropFile.getParent(), cropFile.getName());
                    }

                    showLoadingDialog("努力上传中...");
                    // The result comes back as what 18 in handleMessage, which shows cameraBitmap
                    // and stores the returned URL.
                    uploadImage(cropFile.getAbsolutePath());
                    break;
                case 16: //多图选择返回
                    List<String> path = data.getStringArrayListExtra("select_result");
                    showLoadingDialog("努力上传中...");
                    List<UploadFile> fileList = new ArrayList<>();
                    // Each selected path gets its own prepareCropFile call, so cropFile restarts
                    // from the temp folder every round and the index prefix is added only once.
                    // For example, the second large image is saved as 1_ followed by the timestamp
                    // name.
                    for (int i = 0; i < path.size(); i++) {
                        prepareCropFile();
                        UploadFile file = new UploadFile();
                        //图片大于100k则压缩
                        Bitmap bitmap = BitmapFactory.decodeFile(path.get(i));
                        if (ImageUtil.getJpegSizeKb(bitmap) > 100) {
                            cropFile = new File(cropFile.getParent(), i + "_" + cropFile.getName());
                            ImageUtil.saveBitmap(bitmap, cropFile.getParent(), cropFile.getName());
                            file.filePath = cropFile.getAbsolutePath();
                        } else {
                            file.filePath = path.get(i);
                        }

                        // Parameter names run img0, img1 and so on, in selection order.
                        file.parameterName = "img" + i;
                        fileList.add(file);
                    }
                    // Sends every chosen file in one call, whether or not it was recompressed.
                    uploadUtil.upload(fileList);

                    break;
            }
        }
    }

    /**
     * Sets cropFile to a new timestamped file in the temp folder and creates the folder if needed.
     * When storage is not mounted it only shows a toast and leaves cropFile as it was.
     */
    private void prepareCropFile() {
        String filePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/torterex/kewuyou/temp/";

            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";

            cropFile = new File(filePath, fileName);
        }

        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(ProductOpActivity.this, "SD卡不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs again after supportInvalidateOptionsMenu in showProduct; add mode shows the publish
        // menu, edit mode the save menu, and opType 0 neither.
        if (opType == 1) {
            getMenuInflater().inflate(R.menu.menu_add_product, menu);
        } else if (opType == 2) {
            getMenuInflater().inflate(R.menu.menu_edit_product, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.publish:
                // Publishing needs an uploaded main picture, a category, and a non-empty name and
                // price; description, original price, stock and extra images may be empty.
                if (imageUrl != null && categoryId != null
                        && !"".equals(etProductName.getText().toString())
                        && !"".equals(etProductPrice.getText().toString())) {
                    showLoadingDialog("努力上架中...");
                    publishProduct();
                } else {
                    showConfirmDialog("提示", "必填项未填写完全", "确定", "", null);
                }
                break;
            case R.id.save:
                // Saving checks no fields and sends the productId taken from the launching Intent
                // along with the current form.
                showLoadingDialog("努力提交中...");
                saveProduct(productId);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initViews() {
        // The extra defaults to 0, which takes the add branch below.
        opType = getIntent().getIntExtra("intent_data_product_op", 0);
        if (opType == 2) {
            if ("外送".equals(App.getInstance().getShopType())) {
                setActionBarTitle("编辑商品");
            } else {
                setActionBarTitle("编辑服务");
            }
            // The form stays invisible until the detail load succeeds in handleMessage.
            ll_content.setVisibility(View.INVISIBLE);
            productId = getIntent().getStringExtra("intent_data_product_id");
            // Only edit mode runs the base class setup; the add branch instead builds the handler
            // itself and hides emptyLayout, because no product is loaded there.
            super.initViews();
        } else {
            handler = new MyHandler<>(this);
            emptyLayout.setVisibility(View.GONE);

            if ("外送".equals(App.getInstance().getShopType())) {
                setActionBarTitle("新增商品");
            } else {
                setActionBarTitle("新增服务");
            }
        }


        initImageGrid();

        // The shop type switches the labels to service wording and shows the stock row only for
        // the delivery type; the same check decides whether stock is sent or filled in later.
        if ("服务".equals(App.getInstance().getShopType())) {
            tv_cate.setText("服务分类:");
            tv_name.setText("服务标题:");
            tv_description.setText("服务描述");
        }

        if (App.getInstance().getShopType().equals("外送")) {
            ll_product_stock.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {
        loadProductDetail();
    }

    /**
     * The adapter's position tracks two grid modes: 0 is normal and 1 shows clear buttons. The
     * view tag under key -1 marks an image cell as 1 and the cell that opens the selector as 0.
     */
    private void initImageGrid() {
        imageAdapter = new ImageGridAdapter(this, true);
        image_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int type = (int) view.getTag(-1);
                if (type == 1) {
                    if (imageAdapter.getPosition() == 1) {
                        imageAdapter.hideClearButtons();
                        imageAdapter.setPosition(0);
                    } else if (imageAdapter.getPosition() == 0) {

                    }
                } else if (type == 0) {
                    //选择图片
                    UIHelper.startMultiImageSelector(ProductOpActivity.this, true, 5 - imageAdapter.getImageCount(), 1);
                }
            }
        });

        image_grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int type = (int) view.getTag(-1);
                // A long press on an image cell enters clear mode, which only a later tap on an
                // image cell leaves.
                if (type == 1) {
                    if (imageAdapter.getPosition() == 0) {
                        imageAdapter.showClearButtons();
                        imageAdapter.setPosition(1);
                    }
                }
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });

        image_grid.setAdapter(imageAdapter);
    }

    /**
     * Pushes imageList to the adapter only when it has entries, so an empty list never replaces
     * what the grid already shows.
     */
    final void refreshImageGrid() {
        if (imageAdapter != null && imageList.size() > 0) {
            imageAdapter.setImages(imageList);
        }
    }

    /**
     * Lists the entries of R.array.product_picture and passes the tapped index straight to
     * pickImage, so the array order must match its cases 0 and 1.
     */
    private void showSourceDialog() {
        DialogUtil.showListDialog(ProductOpActivity.this, getResources().getStringArray(R.array.product_picture), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                pickImage(which);
            }
        });
    }

    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {
        @Override
        public void onProgress(String uploadId, int progress) {

        }

        @Override
        public void onError(String uploadId, Exception exception) {
            // On a failed upload the loading dialog closes and the exception text is shown;
            // imageList stays unchanged.
            dismissDialog();
            showToast(exception.getLocalizedMessage());
        }

        @Override
        public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
            // The temp folders are emptied and the dialog closed before parsing, so both happen
            // even when the body is not valid JSON.
            cleanTempDirs();
            dismissDialog();
            try {
                JSONObject jsonObject = new JSONObject(serverResponseMessage);
                // errcode 0 means success, and optInt also returns 0 when the key is absent; each
                // URL in urls is then appended after the images already listed.
                int errcode = jsonObject.optInt("errcode");
                if (errcode == 0) {
                    JSONArray array = jsonObject.optJSONArray("urls");
                    for (int i = 0; i < array.length(); i++) {
                        imageList.add(new Image(array.getString(i)));
                    }
                    refreshImageGrid();
                } else {
                    showToast(jsonObject.optString("errmsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToast(e.getMessage());
            }
        }
    };

    /**
     * Sends one file through UploadFileTask with what 18; handleMessage turns the returned URL
     * into imageUrl.
     */
    private void uploadImage(String filePath) {
        UploadFileTask task = new UploadFileTask(this);
        task.what = 18;
        UploadFileTask.UploadFileParams input = new UploadFileTask.UploadFileParams();
        input.filePath = filePath;
        task.input = input;
        task.submit();
    }

    /**
     * Joins every image URL with commas, so [a, b] gives a,b. The trailing comma is removed only
     * when at least one URL was added, so an empty list yields an empty string.
     */
    private String joinImageUrls() {
        StringBuilder builder = new StringBuilder();
        for (Image image : imageList) {
            builder.append(image.url + ",");
        }

        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        return builder.toString();
    }

    /**
     * Builds an add request with what 19. Prices and stock are trimmed, name and description are
     * sent as typed, and stock is set only for the delivery shop type.
     */
    private void publishProduct() {
        EditProductTask task = new EditProductTask(this);
        task.what = 19;
        EditProductTask.EditProductParams input = new EditProductTask.EditProductParams();
        input.name = etProductName.getText().toString();
        input.categoryId = categoryId;
        input.price = etProductPrice.getText().toString().trim();
        input.originPrice = etProductOriginPrice.getText().toString().trim();
        input.imageUrl = imageUrl;
        input.description = etProductDesc.getText().toString();
        if (App.getInstance().getShopType().equals("外送")) {
            input.stock = et_product_stock.getText().toString().trim();
        }

        input.imageUrls = joinImageUrls();

        task.input = input;
        task.submit();
    }

    private void loadProductDetail() {
        GetProductDetailTask task = new GetProductDetailTask(this);
        task.what = 96;
        GetProductDetailTask.GetProductDetailParams input = new GetProductDetailTask.GetProductDetailParams();
        input.productId = productId;

        task.input = input;
        task.submit();
    }

    /**
     * Sends the same fields as publishProduct plus productId, with what 21; here the prices are
     * sent untrimmed.
     */
    private void saveProduct(String productId) {
        EditProductTask task = new EditProductTask(this);
        task.what = 21;
        EditProductTask.EditProductParams input = new EditProductTask.EditProductParams();
        input.productId = productId;
        input.name = etProductName.getText().toString();
        input.categoryId = categoryId;
        input.price = etProductPrice.getText().toString();
        input.originPrice = etProductOriginPrice.getText().toString();
        input.imageUrl = imageUrl;
        input.description = etProductDesc.getText().toString();
        if (App.getInstance().getShopType().equals("外送")) {
            input.stock = et_product_stock.getText().toString().trim();
        }
        input.imageUrls = joinImageUrls();

        task.input = input;
        task.submit();
    }

    /**
     * Fills the form from a loaded product. The main picture is set and shown only when its URL is
     * non-empty, an original price of "0" shows as an empty field, and the cursor is placed after
     * the name.
     */
    private void showProduct(Product product) {
        if (!StringUtil.isEmpty(product.imageUrl)) {
            ivProductImage.setVisibility(View.VISIBLE);
            imageUrl = product.imageUrl;
            Picasso.with(this).load(product.imageUrl).placeholder(R.mipmap.item_placeholder_image).into(ivProductImage);
        }

        if (!StringUtil.isEmpty(product.categoryId)) {
            categoryId = product.categoryId;
        }
        tvProductCate.setText(product.categoryName);
        etProductName.setText(product.name);
        etProductName.setSelection(product.name.length());
        etProductPrice.setText(product.price);
        if (product.originPrice.equals("0")) {
            etProductOriginPrice.setText("");
        } else {
            etProductOriginPrice.setText(product.originPrice);
        }
        etProductDesc.setText(product.description);
        if (App.getInstance().getShopType().equals("外送")) {
            ll_product_stock.setVisibility(View.VISIBLE);
            et_product_stock.setText(product.stock);
        }

        // Loaded extra images are appended to imageList and pushed to the grid, so images uploaded
        // later are added after them.
        if (product.images != null && product.images.length > 0) {
            for (int i = 0; i < product.images.length; i++) {
                imageList.add(new Image(product.images[i]));
            }

            refreshImageGrid();
        }

        // Rebuilds the options menu now that the product is shown.
        supportInvalidateOptionsMenu();
    }
}
