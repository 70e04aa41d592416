/*
 * Fills a settings list from SettingBean rows using two row layouts. A row with an empty title is
 * a section header showing its name. A row with a title is a content row with the title, an
 * optional subtitle and an optional arrow or switch. Views are reused per type through view
 * holders kept in the view tag, so getItemViewType must give the same type that built convertView.
 * The switch shows and writes the do-not-disturb setting, and writing it also sets vibrate and
 * voice to the opposite value.
 */
package com.torterex.kewuyou.modules.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.settings.bean.SettingBean;
import com.torterex.kewuyou.modules.settings.info.Settings;

import java.util.ArrayList;

public class SettingListAdapter extends BaseAdapter {
    /**
     * Header rows (item_setting_title); type values must stay within 0 to getViewTypeCount() - 1.
     */
    final int TYPE_1 = 0;
    /**
     * Content rows (item_setting_content).
     */
    final int TYPE_2 = 1;
    LayoutInflater inflater;
    /**
     * Kept by reference, not copied, so callers must call notifyDataSetChanged after changing the
     * list.
     */
    private ArrayList<SettingBean> mData;
    private Context mContext;

    public SettingListAdapter(ArrayList<SettingBean> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay stable when rows are added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The title must not be null, since length() is called on it. Title "" gives a TYPE_1
        // header and "About" gives a TYPE_2 content row.
        if (mData.get(position).title.length() > 0) {
            return TYPE_2;
        } else {
            return TYPE_1;
        }
    }

    @Override
    public int getViewTypeCount() {

        // Two, matching TYPE_1 and TYPE_2.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;

        // A new view gets the layout and holder for its type. A reused view already carries the
        // holder of the same type, because the list reuses views only within a view type.
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);
            switch (type) {

                case TYPE_1:
                    convertView = inflater.inflate(R.layout.item_setting_title, parent, false);
                    holder1 = new ViewHolder1();
                    holder1.txt_name = (TextView) convertView.findViewById(R.id.tv_setting_name);
                    convertView.setTag(holder1);
                    break;
                case TYPE_2:
                    convertView = inflater.inflate(R.layout.item_setting_content, parent, false);
                    holder2 = new ViewHolder2();
                    holder2.txt_title = (TextView) convertView.findViewById(R.id.tv_setting_title);
                    holder2.txt_sub_title = (TextView) convertView.findViewById(R.id.tv_setting_sub_title);
                    holder2.imv_arrow = (ImageView) convertView.findViewById(R.id.imv_arrow);
                    holder2.sb = (SwitchButton) convertView.findViewById(R.id.sb_setting);
                    convertView.setTag(holder2);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;

            }
        }
        // 设置资源
        switch (type) {
            case TYPE_1:
                // A header with an empty name hides its text, leaving a blank separator row.
                if (mData.get(position).name.length() > 0) {
                    holder1.txt_name.setVisibility(View.VISIBLE);
                    holder1.txt_name.setText(mData.get(position).name.toString());
                } else {
                    holder1.txt_name.setVisibility(View.GONE);
                }
                break;
            case TYPE_2:
                holder2.txt_title.setText(mData.get(position).title.toString());

                if (mData.get(position).subtitle.length() > 0) {
                    holder2.txt_sub_title.setVisibility(View.VISIBLE);
                    holder2.txt_sub_title.setText(mData.get(position).subtitle.toString());
                    // A link_url containing "tel:" marks the subtitle as a phone number and shows
                    // it in blue; all others are gray. Both branches set the color because a
                    // reused row keeps its old one.
                    if (mData.get(position).link_url.contains("tel:")) {
                        holder2.txt_sub_title.setTextColor(convertView.getResources().getColor(R.color.blue));
                    } else {
                        holder2.txt_sub_title.setTextColor(convertView.getResources().getColor(R.color.gray));
                    }
                } else {
                    holder2.txt_sub_title.setVisibility(View.GONE);
                }
                // The accessory_type values "arrow" and "switch" pick the trailing view, and any
                // other value hides both. Every branch sets both views' visibility because a
                // reused row may be showing either one.
                if (mData.get(position).accessory_type.equals("arrow")) {
                    holder2.imv_arrow.setVisibility(View.VISIBLE);
                    holder2.sb.setVisibility(View.GONE);
                } else if (mData.get(position).accessory_type.equals("switch")) {
                    holder2.imv_arrow.setVisibility(View.GONE);
                    holder2.sb.setVisibility(View.VISIBLE);
                    // The switch shows the stored IS_DISTURB value, and the listener is replaced
                    // on each bind so it writes for this row.
                    holder2.sb.setChecked(Settings.IS_DISTURB.getValue(mContext));
                    holder2.sb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Turning disturb on writes vibrate and voice off, and turning it off
                            // writes both on; for example, isChecked true gives IS_VIBRATE false
                            // and IS_VOICE false.
                            Settings.IS_DISTURB.putValue(isChecked, mContext);
                            Settings.IS_VIBRATE.putValue(!isChecked, mContext);
                            Settings.IS_VOICE.putValue(!isChecked, mContext);
                        }

                    });
                } else {
                    holder2.imv_arrow.setVisibility(View.GONE);
                    holder2.sb.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    /**
     * Holds the single name view of a header row.
     */
    static class ViewHolder1 {
        TextView txt_name;
    }

    /**
     * Holds the title, subtitle, arrow and switch of a content row.
     */
    static class ViewHolder2 {
        TextView txt_title;
        TextView txt_sub_title;
        ImageView imv_arrow;
        SwitchButton sb;
    }

}
