/*
 * Renders one ListView from a mixed list: product entries get a picture row, and every other entry
 * is treated as an info row with a label, a value, separator lines and margins. getItemViewType
 * sorts entries into the two types. getView inflates or reuses a row of that type, keeps its
 * holder in the view tag, then fills it. Info rows read display flags from the data, such as
 * bottom_line, left_size, size, left_weight, right_weight and color, and each is set in both
 * directions because recycled rows keep earlier state.
 */
package com.torterex.kewuyou.modules.order.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.order.bean.NewOrderDetailData;
import com.torterex.kewuyou.utils.DpToPxUtils;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.StringUtils;

import java.util.ArrayList;

public class OrderDetailAdapter extends BaseAdapter {

    /**
     * Shared with the caller, not copied; items added or removed there show after
     * notifyDataSetChanged.
     */
    private ArrayList<Object> mData;

    private Context mContext;

    /**
     * Created on first need inside getView, from mContext.
     */
    LayoutInflater inflater;

    /**
     * TYPE_1 marks product rows and TYPE_2 info rows; the values must stay within 0 and
     * getViewTypeCount() - 1 for ListView recycling to work.
     */
    final int TYPE_1 = 0;

    final int TYPE_2 = 1;

    public OrderDetailAdapter(ArrayList<Object> mData, Context context) {
        this.mData = mData;
        mContext = context;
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
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        Object obj = mData.get(position);
        // Anything that is not a ProductListBean becomes TYPE_2 and is later cast to InfoBean, so
        // any other item class throws ClassCastException in getView.
        if (obj instanceof NewOrderDetailData.DataBean.ProductListBean) {
            return TYPE_1;
        } else {
            return TYPE_2;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        int type = getItemViewType(position);
        // ListView hands back only a view of the same type, so a reused convertView's tag holds
        // the matching holder type.
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);

            switch (type) {
                case TYPE_1:
                    convertView = inflater.inflate(R.layout.item_order_detail_product_new, parent, false);
                    holder1 = new ViewHolder1();

                    holder1.image = (ImageView) convertView.findViewById(R.id.order_image);
                    holder1.title = (TextView) convertView.findViewById(R.id.order_title);
                    holder1.price = (TextView) convertView.findViewById(R.id.price);
                    holder1.num = (TextView) convertView.findViewById(R.id.num);
                    holder1.total_price = (TextView) convertView.findViewById(R.id.total_price);
                    holder1.status = (TextView) convertView.findViewById(R.id.order_status);
                    convertView.setTag(holder1);
                    break;

                case TYPE_2:
                    convertView = inflater.inflate(R.layout.item_order_detail, parent, false);
                    holder2 = new ViewHolder2();
                    holder2.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder2.value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder2.line = convertView.findViewById(R.id.view_line);
                    holder2.wideLine = convertView.findViewById(R.id.view_wide_line);
                    holder2.content = (LinearLayout) convertView.findViewById(R.id.ll_content);

                    holder2.margin_top = convertView.findViewById(R.id.margin_top_layout);
                    holder2.margin_bottom = convertView.findViewById(R.id.margin_bottom_layout);

                    convertView.setTag(holder2);
                    break;
            }

        } else {
            // The holder of the other type stays null; only the one for this type is used below.
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;

                case TYPE_2:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }

        Object obj = mData.get(position);

        switch (type) {
            case TYPE_1:
                NewOrderDetailData.DataBean.ProductListBean product =
                        (NewOrderDetailData.DataBean.ProductListBean) obj;

                if (!StringUtils.isEmpty(product.pic_url)) {
                    ImageLoadUtils.loadImage(holder1.image, product.pic_url, mContext);
                } else {
                    holder1.image.setImageResource(R.drawable.image_default);
                }
                holder1.title.setText(product.name);
                holder1.num.setText(product.num);
                holder1.price.setText("￥" + product.price);

                holder1.total_price.setText("￥" + product.sum_price);

                holder1.status.setText(product.status);

                // The status text is hidden when it is null, empty or only whitespace, so a blank
                // status takes no space.
                if (TextUtils.isEmpty(product.status)) {
                    holder1.status.setVisibility(View.GONE);
                } else {
                    if (product.status.trim().length() > 0) {
                        holder1.status.setVisibility(View.VISIBLE);
                    } else {
                        holder1.status.setVisibility(View.GONE);
                    }
                }

                break;

            case TYPE_2:
                NewOrderDetailData.DataBean.InfoBean info =
                        (NewOrderDetailData.DataBean.InfoBean) obj;

                // A row with both name and value null becomes a bare wide separator, and break
                // here skips the margin, font and color steps below.
                if (info.name == null && info.value == null) {
                    holder2.content.setVisibility(View.GONE);
                    holder2.wideLine.setVisibility(View.VISIBLE);
                    break;
                } else {
                    holder2.content.setVisibility(View.VISIBLE);
                    holder2.wideLine.setVisibility(View.GONE);
                    holder2.name.setText(info.name);
                    holder2.value.setText(info.value);

                    // bottom_line shows the thin separator under the row; it also selects the 5 dp
                    // margins further down.
                    if (info.bottom_line) {
                        holder2.line.setVisibility(View.VISIBLE);
                    } else {
                        holder2.line.setVisibility(View.GONE);
                    }
                }

                // The label literal gets 7 dp above and below; other rows get 5 dp with
                // bottom_line and 0 without. Each branch sets both margins because recycled rows
                // carry over old layout params.
                if ("交易金额（元）".equals(info.name)) {
                    holder2.margin_top.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            DpToPxUtils.dpToPx(7)));

                    holder2.margin_bottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            DpToPxUtils.dpToPx(7)));
                } else {
                    if (info.bottom_line) {
                        holder2.margin_top.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                DpToPxUtils.dpToPx(5)));

                        holder2.margin_bottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                DpToPxUtils.dpToPx(5)));
                    } else {
                        holder2.margin_top.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                DpToPxUtils.dpToPx(0)));

                        holder2.margin_bottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                DpToPxUtils.dpToPx(0)));
                    }
                }

                //left_weight:true 字体加粗，left_size:L M 字体大小
                float textFontOfSize_name = 13f;
                // Sizes are in sp, the unit setTextSize(float) uses: L gives 18, M gives 15, and a
                // null, empty or other value keeps 13.
                if (!TextUtils.isEmpty(info.left_size)) {
                    if (info.left_size.equals("L")) {
                        textFontOfSize_name = 18f;
                    }
                    if (info.left_size.equals("M")) {
                        textFontOfSize_name = 15f;
                    }
                }
                holder2.name.setTextSize(textFontOfSize_name);
                TextPaint paint = holder2.name.getPaint();
                // Fake bold is set or cleared every time because the paint belongs to the TextView
                // and keeps its setting across reuse.
                if (info.left_weight) {
                    paint.setFakeBoldText(true);
                } else {
                    paint.setFakeBoldText(false);
                }

                //代表右边value颜色
                if (!TextUtils.isEmpty(info.color) && info.color.length() > 0) {
                    // With color set, for example #ff0000 and value 12.00, the value is rebuilt as
                    // <font color='#ff0000'>12.00</font>, and Html.fromHtml replaces the plain
                    // text set above; without color the plain text stays.
                    String str = "<font color='" + info.color + "'>" + info.value + "</font>";
                    holder2.value.setText((Html.fromHtml(str)));
                }
                //size:L M 字体大小
                float textFontOfSize_value = 13f;
                // The value column uses the same scale: L is 18 sp, M is 15 sp, otherwise 13 sp.
                if (!TextUtils.isEmpty(info.size)) {
                    if (info.size.equals("L")) {
                        textFontOfSize_value = 18f;
                    }
                    if (info.size.equals("M")) {
                        textFontOfSize_value = 15f;
                    }
                }
                holder2.value.setTextSize(textFontOfSize_value);
                paint = holder2.value.getPaint();
                if (info.right_weight) {
                    paint.setFakeBoldText(true);
                } else {
                    paint.setFakeBoldText(false);
                }

                break;
        }

        return convertView;
    }

    /**
     * Holder for product rows; status is looked up under order_status.
     */
    static class ViewHolder1 {
        TextView title;
        ImageView image;
        TextView price;
        TextView num;
        TextView total_price;
        TextView status;
    }

    //内部类，声明组件
    static class ViewHolder2 {
        /**
         * Holder for info rows; margin_top and margin_bottom are spacer views whose heights are
         * set per row.
         */
        TextView name;
        TextView value;
        View line;
        View wideLine;
        LinearLayout content;

        View margin_top;
        View margin_bottom;
    }
}
