/*
 * Shows Statistics entries as rows of a name and a RiseNumberTextView value, and start is called
 * on each bind. Views are found by id once per inflated row and kept in a Holder tag. The total
 * field chooses whether the value is a count or an amount.
 */
package com.torterex.kewuyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.model.Statistics;
import com.torterex.kewuyou.widget.riseNumber.RiseNumberTextView;
import com.zhy.autolayout.utils.AutoUtils;

public class StatisticsAdapter extends ArrayAdapter<Statistics> {


    private LayoutInflater inflater;

    public StatisticsAdapter (Context context) {
        super(context, 0);
        // Resource id 0 is never used, because getView inflates item_statistics itself.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_statistics, null, false);
            holder = new Holder();
            holder.title = (TextView) convertView.findViewById(R.id.value_type_item_tv_title);
            holder.numberText = (RiseNumberTextView) convertView.findViewById(R.id.value_type_item_tv_content);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        }else {
            holder = (Holder) convertView.getTag();
        }

        Statistics statistics = getItem(position);
        holder.title.setText(statistics.getName());

        // A total of 0 starts the view with getCount, and 1 starts it with getAmount as a float.
        // Any other value starts nothing, so a recycled row keeps its previous number.
        if (statistics.total == 0) {
            holder.numberText.withCount(statistics.getCount()).start();
        } else if (statistics.total == 1) {
            holder.numberText.withAmount(statistics.getAmount().floatValue()).start();
        }

        return convertView;
    }

    public static class Holder {
        TextView title;
        RiseNumberTextView numberText;
    }
}
