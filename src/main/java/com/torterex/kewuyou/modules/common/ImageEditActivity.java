/*
 * Shows a four-column grid of the image URLs handed over by ImageEdit. Users can add more images
 * through the inherited picker and upload flow, and saving returns the full list to the caller.
 * The inherited isCanClick flag ties the steps together: addImage acts only while it is set, and
 * onImageUploadSuccess sets it again after appending the uploaded URLs.
 */
package com.torterex.kewuyou.modules.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.adapter.ImageAdapter;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ImageEditActivity extends ImageUploadActivity {

    /**
     * Upper bound on images in the grid; it caps both the add button and how many images the
     * picker may return.
     */
    public static final int IMAGE_MAX_COUNT = 5;

    @Bind(R.id.recyclerView)
    RecyclerView mImageRecyclerView;

    @Bind(R.id.image_add)
    ImageView mImageAdd;
    private ImageAdapter mImageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        ButterKnife.bind(this);

        List<String> imageUrls = getIntent().getStringArrayListExtra(ImageEdit.EXTRA_IMAGE_URLS);
        String title = getIntent().getStringExtra(ImageEdit.EXTRA_TITLE);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }

        mImageRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.grid_spacing);
        mImageRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        mImageAdapter = new ImageAdapter(this, imageUrls);
        mImageRecyclerView.setAdapter(mImageAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.image_add)
    void addImage() {
        // Taps do nothing while the inherited isCanClick flag is false; onImageUploadSuccess below
        // sets it back to true.
        if (isCanClick) {
            if (mImageAdapter.getItemCount() >= IMAGE_MAX_COUNT) {
                ToastUtils.show("图片不能超过5个", this);
                return;
            }

            // Image picker options
            boolean showCamera = true;
            int mode = MODE_MULTI;
            int requestCode = REQUEST_IMAGE;
            // The picker may only return what still fits; with 3 images in the grid, maxSize is 5
            // - 3 = 2.
            int maxSize = IMAGE_MAX_COUNT - mImageAdapter.getItemCount();
            pickImage(showCamera, mode, maxSize, requestCode);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Copies every URL now in the adapter, including ones added in this session, into the
            // result under EXTRA_RESULT and closes with RESULT_OK.
            case R.id.save:
                ArrayList<String> list =  new ArrayList<>();
                for (int i = 0; i < mImageAdapter.getItemCount(); i++) {
                    list.add(mImageAdapter.getItem(i));
                }

                Intent intent = new Intent();
                intent.putStringArrayListExtra(ImageEdit.EXTRA_RESULT, list);
                setResult(Activity.RESULT_OK, intent);
                finish();

                break;

            default:
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onImageUploadSuccess(List<String> imageUrls, int requestCode) {
        mImageAdapter.addAll(imageUrls);
        isCanClick = true;
    }
}
