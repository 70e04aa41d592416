/*
 * Renders coupon rows for a list view. getView inflates item_coupon once per recycled row, keeps
 * its child views in a ViewHolder tag, then fills name, face value, background, spend threshold,
 * validity text and the WeChat-sync icon from the CouponInfo at that position. Visibility and
 * background are set in every branch because a recycled row still shows the previous coupon's
 * state.
 */
package com.torterex.kewuyou.modules.coupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.coupon.bean.CouponInfo;
import com.torterex.kewuyou.utils.DateUtils;

import java.util.ArrayList;

/**
 * 优惠券列表适配器
 */
public class CouponListNewAdapter extends BaseAdapter {

    /**
     * The list is held by reference, so after the caller changes it, notifyDataSetChanged must be
     * called for rows to refresh.
     */
    private ArrayList<CouponInfo> mData;
    private Context mContext;

    public CouponListNewAdapter(ArrayList<CouponInfo> data, Context context) {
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
        // The position serves as the id, so ids do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views looked up once; a reused row gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, parent, false);

            holder = new ViewHolder();
            holder.mCouponBg = (RelativeLayout) convertView.findViewById(R.id.rl_coupon_bg);
            holder.llCouponPrice = (LinearLayout) convertView.findViewById(R.id.ll_coupon_price);
            holder.couponPriceTxt = (TextView) convertView.findViewById(R.id.tv_coupon_price);
            holder.couponNameTxt = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            holder.deadlineTxt = (TextView) convertView.findViewById(R.id.tv_deadline);
            holder.useLimitTxt = (TextView) convertView.findViewById(R.id.tv_use_limit);
            holder.mWeixinIv = (ImageView) convertView.findViewById(R.id.iv_weixin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //优惠券名称
        holder.couponNameTxt.setText(mData.get(position).name);

        //优惠券|礼品券
        if (mData.get(position).card_type.equals("coupon")) {
            //优惠券面值
            holder.couponPriceTxt.setText(mData.get(position).price);
            // Only card_type "coupon" shows the face-value block; any other type is treated as a
            // gift voucher, and card_type must be non-null because equals is called on it.
            holder.llCouponPrice.setVisibility(View.VISIBLE);

            // wx_card_type picks the colour: "电子券" gives blue, "微信卡券" gives green, and any other
            // value gives yellow; it must be non-null because equals is called on it.
            if (mData.get(position).wx_card_type.equals("电子券")) {
                holder.mCouponBg.setBackgroundResource(R.drawable.ic_coupon_bg_blue);
            } else if (mData.get(position).wx_card_type.equals("微信卡券")) {
                holder.mCouponBg.setBackgroundResource(R.drawable.ic_coupon_bg_green);
            } else {
                holder.mCouponBg.setBackgroundResource(R.drawable.ic_coupon_bg_yellow);
            }

        } else {
            // Gift vouchers hide the face value and use the gift backgrounds with the same colour
            // mapping.
            holder.llCouponPrice.setVisibility(View.GONE);
            if (mData.get(position).wx_card_type.equals("电子券")) {
                holder.mCouponBg.setBackgroundResource(R.drawable.ic_coupon_gift_bg_blue);
            } else if (mData.get(position).wx_card_type.equals("微信卡券")) {
                holder.mCouponBg.setBackgroundResource(R.drawable.ic_coupon_gift_bg_green);
            } else {
                holder.mCouponBg.setBackgroundResource(R.drawable.ic_coupon_gift_bg_yellow);
            }
        }

        //使用满减
        if (!TextUtils.isEmpty(mData.get(position).use_limit) && Float.valueOf(mData.get(position).use_limit) > 0) {
            // use_limit is parsed as a float only when non-empty, so "100" shows "满100使用" while
            // "0" or "" hides the line; non-numeric text makes Float.valueOf throw.
            holder.useLimitTxt.setVisibility(View.VISIBLE);
            holder.useLimitTxt.setText("满" + mData.get(position).use_limit + "使用");
        } else {
            holder.useLimitTxt.setVisibility(View.GONE);
        }

        //设置有效期
        if ("有效天数".equals(mData.get(position).use_time_type)) {
            // "有效天数" means validity is counted in days from validtime, so 30 shows "有效期：30天"; any
            // other type shows the start and end dates joined by "至".
            holder.deadlineTxt.setText("有效期：" + mData.get(position).validtime + "天");
        } else {
            holder.deadlineTxt.setText(DateUtils.getSimpleDate(mData.get(position).start_time) + "至" +
                    DateUtils.getSimpleDate(mData.get(position).deadline_time));
        }

        // The icon and its bubble appear only when the status is "已同步"; other rows hide the icon,
        // so a listener left over from reuse cannot be tapped.
        if ("已同步".equals(mData.get(position).wx_card_status)) {
            holder.mWeixinIv.setVisibility(View.VISIBLE);
            //新建气泡文本显示
            holder.mWeixinIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //创建弹出气泡，并设置显示布局
                    final View contentView = (LayoutInflater.from(mContext)).inflate(R.layout.simple_text_bubble, null);
                    final BubbleTextView contentText = (BubbleTextView) contentView.findViewById(R.id.popup_bubble);
                    contentText.setText("已同步到微信");
                    BubblePopupWindow bubblePopupWindow = new BubblePopupWindow(contentView, contentText);
                    //设置点击事件可以收起气泡
                    bubblePopupWindow.setCancelOnTouch(true);
                    //设置点击外面可以收起气泡
                    bubblePopupWindow.setCancelOnTouchOutside(true);
                    //设置气泡3秒后自动消失
                    bubblePopupWindow.setCancelOnLater(3000l);
                    //显示气泡，箭头指向右侧
                    bubblePopupWindow.showArrowTo(v, BubbleStyle.ArrowDirection.Right);
                }
            });
        } else {
            holder.mWeixinIv.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        RelativeLayout mCouponBg;
        LinearLayout llCouponPrice;
        TextView couponPriceTxt;
        TextView couponNameTxt;
        TextView deadlineTxt;
        TextView useLimitTxt;
        ImageView mWeixinIv;
    }
}
