/*
 * Shows image URLs as grid cells, optionally followed by one extra add cell at index
 * images.size(). Each image cell's delete button is collected in clearButtons, so showClearButtons
 * and hideClearButtons can toggle all of them at once. Tapping a delete button removes that image
 * from the list and refreshes the grid. View type 0 marks the add cell and 1 an image cell, and
 * getImage returns null for the add cell.
 */
package com.torterex.kewuyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private boolean addEnabled = true;

    /**
     * setImages replaces this by reference, so deletions in getView remove entries from whatever
     * list was passed in.
     */
    List<Image> images = new ArrayList<>();
    //用来保存删除按钮
    List<ImageView> clearButtons = new ArrayList<>();

    public static class Image {
        public String url;

        public Image(String url) {
            this.url = url;
        }
    }

    /**
     * @param addEnabled true 显示添加按钮，false 不显示添加按钮
     */
    public ImageGridAdapter(Context context, boolean addEnabled) {
        this.addEnabled = addEnabled;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getImageCount() {
        return images.size();
    }

    /**
     * @param position 添加按钮可能的位置
     */
    public Image getImage(int position) {
        // With the add cell enabled, position images.size() is that cell and yields null; for
        // example, with three images, position 3 returns null. Other positions go straight to
        // List.get.
        if (addEnabled) {
            if (position == images.size()) {
                return null;
            } else {
                return images.get(position);
            }
        } else {
            return images.get(position);
        }
    }

    public void setImages(List<Image> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void showClearButtons() {
        // Only buttons whose visibility differs are changed. Buttons of deleted cells have already
        // been dropped from the list by the click handler.
        for (ImageView clear : clearButtons) {
            if (clear.getVisibility() != View.VISIBLE) {
                clear.setVisibility(View.VISIBLE);
            }
        }
    }

    private int position = 0;
    public void setPosition(int position)
    {
        this.position= position;
    }
    public int getPosition()
    {
        return position;
    }

    public void hideClearButtons() {
        for (ImageView clear : clearButtons) {
            if (clear.getVisibility() != View.GONE) {
                clear.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getCount() {
        // One extra cell for the add button; for example, four images give five cells.
        if (addEnabled)
            return images.size() + 1;
        else return images.size();
    }

    @Override
    public Object getItem(int position) {
        return getImage(position);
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
        // Type 0 is used only for the trailing add cell. Declaring two view types keeps the add
        // cell and image cells in separate recycle pools.
        return addEnabled && position == images.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A view without a holder tag is inflated anew.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.item_image, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = ((ViewHolder) convertView.getTag());
        }

        int type = getItemViewType(position);
        if (type == 1) {
            Image image = images.get(position);
            Picasso.with(context).load(image.url).placeholder(R.drawable.default_image).into(viewHolder.image);
            // Holders are recycled, so without this check the same delete button could be added to
            // the list again.
            if (!clearButtons.contains(viewHolder.clear)) {
                clearButtons.add(viewHolder.clear);
            }
            //保存position
            viewHolder.clear.setTag(position);
            // The listener reads the position from the button's tag rather than capturing it, so
            // it always acts on the position from the latest bind.
            viewHolder.clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.clearImage) {
                        // Casting to int selects List.remove(int), which removes by index rather
                        // than by object.
                        int position = (int) v.getTag();
                        //删除图片
                        images.remove(position);
                        clearButtons.remove(v);
                        notifyDataSetChanged();
                    }
                }
            });
        } else if (type == 0) {
            // The add cell sits at images.size(), so position 5 here means five images are shown,
            // and in that case the add icon is hidden.
            if (position == 5) {
                viewHolder.image.setVisibility(View.GONE);
            } else {
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.image.setImageResource(R.drawable.add1);
            }
        }

        convertView.setTag(-1, type);

        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        ImageView clear;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
