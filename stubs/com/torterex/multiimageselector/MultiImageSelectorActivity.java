/*
 * Stand-in for the maker's image-picker library com.torterex.multiimageselector, which no registry
 * serves: a screen that lists the device's pictures from MediaStore in a grid, newest first, and
 * returns the chosen file paths. Written from its callers: util/UIHelper starts it for a result
 * with the extras "show_camera" (a first cell that takes a new photo), "max_select_count" and
 * "select_count_mode" (0 = one picture, returned on tap; 1 = several, returned by the done
 * button); modules/common/ImageUploadActivity reads the paths from the "select_result" extra.
 * The camera writes its photo through the app's FileProvider (component/multiImageSelector).
 */
package com.torterex.multiimageselector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.component.multiImageSelector.utils.ProviderUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {

    private static final String EXTRA_SHOW_CAMERA = "show_camera";
    private static final String EXTRA_SELECT_COUNT = "max_select_count";
    private static final String EXTRA_SELECT_MODE = "select_count_mode";
    private static final String EXTRA_RESULT = "select_result";
    private static final String STATE_CAMERA_FILE = "camera_file";
    private static final int MODE_SINGLE = 0;
    private static final int REQUEST_CAMERA = 100;

    private boolean mShowCamera;
    private int mMaxCount;
    private int mMode;
    private final List<String> mImages = new ArrayList<>();
    private ArrayList<String> mSelected = new ArrayList<>();
    private File mCameraFile;

    private ImageAdapter mAdapter;
    private Button mDoneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mShowCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        mMaxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        mMode = intent.getIntExtra(EXTRA_SELECT_MODE, 1);
        if (savedInstanceState != null) {
            ArrayList<String> selected = savedInstanceState.getStringArrayList(EXTRA_RESULT);
            if (selected != null) {
                mSelected = selected;
            }
            String cameraFile = savedInstanceState.getString(STATE_CAMERA_FILE);
            if (cameraFile != null) {
                mCameraFile = new File(cameraFile);
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF21282C);
        bar.setPadding(dp(12), 0, dp(8), 0);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (mMode != MODE_SINGLE) {
            mDoneButton = new Button(this);
            mDoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithResult();
                }
            });
            bar.addView(mDoneButton);
            updateDoneButton();
        }
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(dp(2));
        grid.setVerticalSpacing(dp(2));
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setBackgroundColor(Color.BLACK);
        mAdapter = new ImageAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mShowCamera && position == 0) {
                    openCamera();
                } else {
                    onImageClick(mImages.get(mShowCamera ? position - 1 : position));
                }
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
        loadImages();
    }

    /**
     * Reads the paths of the JPEG and PNG pictures in MediaStore on a background thread.
     */
    private void loadImages() {
        final Context context = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> paths = new ArrayList<>();
                Cursor cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA},
                        MediaStore.Images.Media.MIME_TYPE + "=? OR " + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(0);
                            if (path != null && new File(path).isFile()) {
                                paths.add(path);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImages.clear();
                        mImages.addAll(paths);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void onImageClick(String path) {
        if (mMode == MODE_SINGLE) {
            mSelected.clear();
            mSelected.add(path);
            finishWithResult();
            return;
        }
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxCount) {
            Toast.makeText(this, "最多只能选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(path);
        }
        updateDoneButton();
        mAdapter.notifyDataSetChanged();
    }

    private void openCamera() {
        if (mMode != MODE_SINGLE && mSelected.size() >= mMaxCount) {
            Toast.makeText(this, "最多只能选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        mCameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            mCameraFile = null;
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK && mCameraFile != null && mCameraFile.length() > 0) {
                if (mMode == MODE_SINGLE) {
                    mSelected.clear();
                }
                mSelected.add(mCameraFile.getAbsolutePath());
                finishWithResult();
            } else if (mCameraFile != null) {
                mCameraFile.delete();
                mCameraFile = null;
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(EXTRA_RESULT, mSelected);
        if (mCameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, mCameraFile.getAbsolutePath());
        }
    }

    private void updateDoneButton() {
        mDoneButton.setText("完成(" + mSelected.size() + "/" + mMaxCount + ")");
        mDoneButton.setEnabled(!mSelected.isEmpty());
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, mSelected);
        setResult(RESULT_OK, data);
        finish();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A cell as tall as it is wide. */
    private static class SquareFrameLayout extends FrameLayout {
        SquareFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size() + (mShowCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            if (mShowCamera) {
                return position == 0 ? null : mImages.get(position - 1);
            }
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mShowCamera && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                if (convertView == null) {
                    SquareFrameLayout cell = new SquareFrameLayout(MultiImageSelectorActivity.this);
                    cell.setBackgroundColor(0xFF3A3F41);
                    TextView label = new TextView(MultiImageSelectorActivity.this);
                    label.setText("拍照");
                    label.setTextColor(Color.WHITE);
                    label.setGravity(Gravity.CENTER);
                    cell.addView(label, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    convertView = cell;
                }
                return convertView;
            }

            ImageView image;
            TextView check;
            if (convertView == null) {
                SquareFrameLayout cell = new SquareFrameLayout(MultiImageSelectorActivity.this);
                image = new ImageView(MultiImageSelectorActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(0xFF3A3F41);
                cell.addView(image, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                check = new TextView(MultiImageSelectorActivity.this);
                check.setGravity(Gravity.CENTER);
                check.setTextColor(Color.WHITE);
                FrameLayout.LayoutParams checkLp = new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END);
                checkLp.setMargins(dp(4), dp(4), dp(4), dp(4));
                cell.addView(check, checkLp);
                convertView = cell;
            } else {
                image = (ImageView) ((ViewGroup) convertView).getChildAt(0);
                check = (TextView) ((ViewGroup) convertView).getChildAt(1);
            }
            String path = (String) getItem(position);
            Picasso.with(MultiImageSelectorActivity.this).load(new File(path)).fit().centerCrop().into(image);
            if (mMode == MODE_SINGLE) {
                check.setVisibility(View.GONE);
                image.clearColorFilter();
            } else {
                boolean selected = mSelected.contains(path);
                check.setVisibility(View.VISIBLE);
                check.setText(selected ? "\u2713" : "");
                check.setBackgroundColor(selected ? 0xFF4CD964 : 0x66000000);
                if (selected) {
                    image.setColorFilter(0x66000000);
                } else {
                    image.clearColorFilter();
                }
            }
            return convertView;
        }
    }
}
