/*
 * Shows one row per message list entry by binding each MessagelistBean into an inflated
 * item_message_list row. The constructor passes the item click listener on to
 * ClickableSimpleAdapter. Each bind also counts the rows in the local Badge table for that entry's
 * customer id to decide whether the red dot shows.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.main.dao.Badge;
import com.torterex.kewuyou.modules.main.info.MessageListData;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.List;

/**
 * 消息列表：每位顾客一行（头像、名字、最新一条消息、时间），该顾客还有未读的 Badge 记录时显示红点。
 */
public class MessageListAdapter extends ClickableSimpleAdapter<MessageListData.MessagelistBean, MessageListAdapter.ViewHolder> {

    public MessageListAdapter(List<MessageListData.MessagelistBean> list,
                              OnItemClickListener<MessageListData.MessagelistBean, ViewHolder> onItemClickListener) {
        super(list, onItemClickListener, null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder binds its views once here, so onBindViewHolder only sets content on rows that
        // are reused.
        return new ViewHolder(ViewUtils.inflate(R.layout.item_message_list, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Context context = RecyclerViewUtils.getContext(holder);

        MessageListData.MessagelistBean message = getItem(position);

        // An empty URL falls back to the bundled default avatar. Setting that image explicitly
        // also replaces an avatar left over from a recycled row.
        if (!StringUtils.isEmpty(message.getPic_url())) {
            ImageLoadUtils.loadImage(holder.avatarImageView, message.getPic_url(), context);
        } else {
            holder.avatarImageView.setImageResource(R.mipmap.default_avatar);
        }

        // 没有名字的顾客显示为游客
        if (StringUtils.isEmpty(message.getName())) {
            holder.nameTextView.setText("游客");
        } else {
            holder.nameTextView.setText(message.getName());
        }
        holder.contentTextView.setText(message.getContent());
        holder.timeTextView.setText(message.getCreate_time());

        // 未读：推送到达时按顾客写入的 Badge 记录，点开会话时删除
        int unread = new Select().from(Badge.class).where("CustomerId = ?", message.getCustomer_id()).count();
        // GONE takes the dot out of the layout instead of leaving an empty gap.
        holder.badgeView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The fields are package-visible so the view binder can assign them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.avatar)
        ImageView avatarImageView;

        @Bind(R.id.name)
        TextView nameTextView;

        @Bind(R.id.content)
        TextView contentTextView;

        @Bind(R.id.time)
        TextView timeTextView;

        @Bind(R.id.badge)
        View badgeView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills all five view fields from itemView before the holder is first bound.
            ButterKnife.bind(this, itemView);
        }
    }
}
