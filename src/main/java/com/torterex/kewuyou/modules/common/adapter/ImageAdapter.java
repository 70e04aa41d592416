/*
 * Shows a list of image urls where a tap opens GalleryActivity on all the urls and a long press
 * switches the rows into a clear mode with delete buttons. The mode field and the shared
 * mClearImages list tie the rows together: setClearImagesVisible changes every collected delete
 * button and sets mode to match, and the click handlers read mode to choose what a tap does. A
 * delete button removes its row's current item.
 */
package com.torterex.kewuyou.modules.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.GalleryActivity;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends SimpleAdapter<String, ImageAdapter.ViewHolder> {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_CLEAR = 1;
    private List<ImageView> mClearImages =new ArrayList<>();
    /**
     * MODE_NORMAL makes a tap open the gallery; MODE_CLEAR makes a tap leave clear mode.
     */
    private int mode = MODE_NORMAL;
    private Activity mActivity;

    public ImageAdapter(Activity activity,List<String> list) {
        super(list);
        mActivity=activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_image, parent));
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Context context = RecyclerViewUtils.getContext(holder);

        String imageUrl = getItem(position);
        if (!StringUtils.isEmpty(imageUrl)) {
            ImageLoadUtils.loadImage(holder.image,imageUrl,context);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode==MODE_NORMAL){

                int[] location = new int[2];
                // From KitKat on, the top of the visible display frame is added to the on-screen
                // y. A view at y = 300 with a frame top of 50 sends EXTRA_Y 350; earlier versions
                // send 300.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Rect frame = new Rect();
                    mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int statusBarHeight = frame.top;
                    int[] location2 = new int[2];
                    v.getLocationOnScreen(location2 );
                    location2[1] = location2[1] + statusBarHeight;

                    location = location2;
                } else {
                    int[] location2 = new int[2];
                    v.getLocationOnScreen(location2);

                    location = location2;
                }
                v.invalidate();
                // Width and height go with x and y, together describing the tapped view's
                // rectangle on screen.
                int width = v.getWidth();
                int height = v.getHeight();

                Intent intent = new Intent(mActivity,
                        GalleryActivity.class);
                Bundle bundle = new Bundle();

                // The gallery gets every url as an array plus the position captured when this row
                // was bound.
                bundle.putStringArray(GalleryActivity.EXTRA_PHOTO_SOURCE, getList().toArray
                        (new String[getList().size()]));
                intent.putExtras(bundle);

                intent.putExtra(GalleryActivity.EXTRA_SELECT_POSITION, position);

                intent.putExtra(GalleryActivity.EXTRA_X, location[0]);
                intent.putExtra(GalleryActivity.EXTRA_Y, location[1]);

                intent.putExtra(GalleryActivity.EXTRA_W, width);
                intent.putExtra(GalleryActivity.EXTRA_H, height);

                mActivity.startActivity(intent);
                // Zero for both animations turns off the default activity transition.
                mActivity.overridePendingTransition(0, 0);

            } else if (mode==MODE_CLEAR) {

                    // In clear mode a tap only hides every delete button and returns to normal
                    // mode; no gallery opens.
                    setClearImagesVisible(View.GONE);

                }
            }
        });
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only normal mode reacts; returning true consumes the long press in both modes,
                // so no click follows it.
                if (mode==MODE_NORMAL){
                    setClearImagesVisible(View.VISIBLE);
                }
                return true;
            }
        });
        // Each holder's button is added once and kept across recycling, so
        // setClearImagesVisible reaches every button ever bound.
        if (!mClearImages.contains(holder.clearImage)) {
            mClearImages.add(holder.clearImage);
        }
        // The tag holds the position at bind time. A click removes the holder's current position
        // from the data.
        holder.clearImage.setTag(position);
        holder.clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live position is read at click time, and NO_POSITION, given while the row is
                // removed or its position is pending, is skipped.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    remove(position);
                }
            }
        });

    }

    public int getMode() {
        return mode;
    }

    /**
     * Changes only the flag; the buttons keep their visibility, unlike setClearImagesVisible.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setClearImagesVisible(int visibility) {
        for (ImageView clearImage : mClearImages) {
            clearImage.setVisibility(visibility);
        }
        // VISIBLE selects MODE_CLEAR; GONE or INVISIBLE both select MODE_NORMAL.
        setMode(visibility==View.VISIBLE ? MODE_CLEAR : MODE_NORMAL);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.clearImage)
        ImageView clearImage;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}
