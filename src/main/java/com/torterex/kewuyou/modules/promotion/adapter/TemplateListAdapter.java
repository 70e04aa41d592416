/*
 * Shows Template items in a RecyclerView, each row holding an image, a title, a subtitle and two
 * buttons. The ClickableSimpleAdapter base stores the data and the whole-row click listener. The
 * Listener here is called with the row's template when preview or use is tapped. A row is inflated
 * once per holder and refilled from getItem on every bind.
 */
package com.torterex.kewuyou.modules.promotion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.promotion.bean.Template;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.List;

public class TemplateListAdapter extends ClickableSimpleAdapter<Template, TemplateListAdapter.ViewHolder> {

    /**
     * Optional: each click handler checks it for null, so a null listener leaves both buttons
     * without effect.
     */
    private Listener mListener;

    public TemplateListAdapter(List<Template> data, OnItemClickListener<Template, ViewHolder> mOnItemClickListener, Listener listener) {
        // The base's long-click slot is always given null; this adapter takes no long-click
        // listener from its caller.
        super(data, mOnItemClickListener, null);
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_template, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Template template = getItem(position);
        Context context = RecyclerViewUtils.getContext(holder);
        // The image comes from the template's pic_url and is loaded with the context taken from
        // the holder.
        ImageLoadUtils.loadImage(holder.imageView, template.getPic_url(), context);
        holder.title.setText(template.getTitle());
        holder.subtitle.setText(template.getSubtitle());

        // Handlers are replaced on each bind, so a reused holder reports the template at its
        // current position, captured in the final local above.
        holder.preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.preview(template);
                }
            }
        });

        holder.use_template.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.use(template);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imageView)
        ImageView imageView;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.subtitle)
        TextView subtitle;
        @Bind(R.id.use_template)
        TextView use_template;
        @Bind(R.id.preview)
        TextView preview;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface Listener {
        void use(Template template);

        void preview(Template template);
    }
}
