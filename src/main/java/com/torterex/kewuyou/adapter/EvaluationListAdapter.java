/*
 * Shows Evaluate items as rows with an avatar and three text views, inflating a row and tagging a
 * ButterKnife-bound ViewHolder only when no tagged view is offered for reuse. The constructor
 * keeps the context for Picasso and sets the inherited idleText to R.string.evaluation_idle.
 */
package com.torterex.kewuyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.ListBaseAdapter;
import com.torterex.kewuyou.model.Evaluate;
import butterknife.ButterKnife;

public class EvaluationListAdapter extends ListBaseAdapter<Evaluate> {

    private Context context;

    public EvaluationListAdapter(Context context) {
        this.context = context;
        idleText = R.string.evaluation_idle;
    }


    @Override
    public View getItemView(int position, View v, ViewGroup parent) {

        ViewHolder holder;
        if (v == null || v.getTag() == null) {
            v = getInflater(parent.getContext()).inflate(R.layout.list_cell_evaluation, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        Evaluate evaluation = (Evaluate) items.get(position);

        // The name view shows createTime, falling back to "游客" when it is null, empty or the text
        // "null"; the content view shows reply and the time view shows score.
        if (!TextUtils.isEmpty(evaluation.createTime) && !"null".equals(evaluation.createTime)) {
            holder.customerName.setText(evaluation.createTime);
        } else {
            holder.customerName.setText("游客");
        }
        holder.content.setText(evaluation.reply);
        holder.time.setText(evaluation.score);

        // With no image URL, the avatar shows the placeholder.
        if (!TextUtils.isEmpty(evaluation.imageUrl)) {
            Picasso.with(context).load(evaluation.imageUrl).placeholder(R.mipmap.evaluation_avatar).into(holder.avatar);
        } else {
            // Cancelling first keeps an earlier load into this recycled view from replacing the
            // placeholder.
            Picasso.with(context).cancelRequest(holder.avatar);
            holder.avatar.setImageResource(R.mipmap.evaluation_avatar);
        }

        return v;
    }

    static class ViewHolder {
        ImageView avatar;
        TextView customerName;
        TextView content;
        TextView time;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
