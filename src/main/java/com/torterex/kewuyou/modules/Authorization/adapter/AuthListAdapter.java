/*
 * ListView adapter over a mixed list. ListBean entries render as authentication rows showing bank
 * picture, bank name, company name, account holder, card number, merchant id and status. Any other
 * object renders as an "add" row with nothing bound. Two view types let recycled rows keep their
 * ViewHolder in the view tag. The list is kept by reference, so changes the caller makes show up
 * after notifyDataSetChanged.
 */
package com.torterex.kewuyou.modules.Authorization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.Authorization.bean.AuthListBean.ListBean;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.StringUtils;

import java.util.ArrayList;

public class AuthListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so the caller's list is the adapter's data.
     */
    private ArrayList<Object> mData;
    private Context mContext;
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    LayoutInflater inflater;

    public AuthListAdapter(ArrayList<Object> data, Context context) {
        this.mData = data;
        this.mContext = context;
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
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a ListBean, null included, is treated as the add row.
        Object obj = mData.get(position);
        if (obj instanceof ListBean) {
            return TYPE_1;
        } else {
            return TYPE_2;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns. ListView requires types in the range
        // 0 to count-1.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        int type = getItemViewType(position);
        // ListView passes back only a convertView of the same view type, so the cast from the tag
        // below matches the holder class stored here.
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);
            switch (type) {
                case TYPE_1:
                    convertView = inflater.inflate(R.layout.item_auth_list, parent, false);
                    holder1 = new ViewHolder1();
                    holder1.bank_image = (ImageView) convertView.findViewById(R.id.iv_bank_pic);
                    holder1.bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
                    holder1.shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
                    holder1.bank_account_name = (TextView) convertView.findViewById(R.id.tv_bank_account_name);
                    holder1.bank_card_id = (TextView) convertView.findViewById(R.id.tv_bank_card_id);
                    holder1.mch_id = (TextView) convertView.findViewById(R.id.tv_mch_id);
                    holder1.status = (TextView) convertView.findViewById(R.id.tv_status);

                    convertView.setTag(holder1);
                    break;
                case TYPE_2:
                    convertView = inflater.inflate(R.layout.item_auth_list_add, parent, false);
                    holder2 = new ViewHolder2();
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


        switch (type) {
            case TYPE_1:
                ListBean auth = (ListBean) mData.get(position);
                // The placeholder is set explicitly because a recycled row may still show the
                // previous item's bank image.
                if (!StringUtils.isEmpty(auth.bank_pic_url)) {
                    ImageLoadUtils.loadImage(holder1.bank_image, auth.bank_pic_url, mContext);
                } else {
                    holder1.bank_image.setImageResource(R.drawable.image_default);
                }

                holder1.bank_name.setText(auth.bank_name);
                holder1.shop_name.setText(auth.fullname);
                holder1.bank_account_name.setText(auth.bank_account_name);
                holder1.bank_card_id.setText(auth.bank_card_id);
                holder1.mch_id.setText(auth.mch_id);
                // Status is shown as its raw text code, not translated into a label.
                holder1.status.setText(auth.status);
                break;
            case TYPE_2:
                break;
        }
        return convertView;
    }

    static class ViewHolder1 {
        ImageView bank_image;
        TextView bank_name, shop_name, bank_account_name, bank_card_id, mch_id, status;
    }

    /**
     * The add row has no bound fields; this holder only marks the recycled view's type.
     */
    static class ViewHolder2 {
    }
}
