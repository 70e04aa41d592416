/*
 * Lists withdrawal ways and marks the one saved in a cache with a check mark. The constructor asks
 * MyWithdrawWayCache for the saved way, passing a Handler and a callback that stores the result in
 * mSelectedWithDraw. onBindViewHolder compares each row's id to that stored way. Item clicks go to
 * the listener handed to the parent adapter.
 */
package com.torterex.kewuyou.modules.withdraw.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.withdraw.bean.WithdrawData;
import com.torterex.kewuyou.modules.withdraw.cache.MyWithdrawWayCache;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.List;

public class WithdrawWayAdapter extends ClickableSimpleAdapter<WithdrawData.ListBean,WithdrawWayAdapter.ViewHolder> {

    private WithdrawData.ListBean mSelectedWithDraw;
    /**
     * Built with the no-argument constructor, so it is tied to the Looper of the thread creating
     * the adapter, and that thread must have one.
     */
    private Handler mHandler = new Handler();

    public WithdrawWayAdapter(List<WithdrawData.ListBean> list, ClickableSimpleAdapter.OnItemClickListener<WithdrawData.ListBean, WithdrawWayAdapter.ViewHolder> onItemClickListener, Context context) {
        super(list,onItemClickListener,null);
        init(context);
    }

    private void init(Context context){
        MyWithdrawWayCache.get(mHandler, new Callback<WithdrawData.ListBean>() {
            @Override
            public void onValue(WithdrawData.ListBean value) {

                // Only the field is set here; rows already bound show the new selection on their
                // next bind.
                mSelectedWithDraw = value;
            }
        },context);

    }

    @Override
    public WithdrawWayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_withdraw_way,parent));
    }

    @Override
    public void onBindViewHolder(WithdrawWayAdapter.ViewHolder holder, int position) {

        WithdrawData.ListBean bean = getItem(position);
        holder.nameTextView.setText(bean.getTitle());
        // An empty subtitle hides its view. Otherwise the view is shown again, since the holder
        // may come from a row where it was hidden.
        if(StringUtils.isEmpty(bean.getSubtitle())){
            holder.subTitleTextView.setVisibility(View.GONE);
        }else {
            holder.subTitleTextView.setVisibility(View.VISIBLE);
            holder.subTitleTextView.setText(bean.getSubtitle());
        }
        // Until the cache callback has stored a value, no row shows the check mark.
        if(mSelectedWithDraw != null && mSelectedWithDraw.getId().equals(bean.getId())){
            holder.checkMark.setVisibility(View.VISIBLE);
        }else {
            holder.checkMark.setVisibility(View.GONE);
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.name)
        TextView nameTextView;
        @Bind(R.id.sub_title)
        TextView subTitleTextView;
        @Bind(R.id.check_mark)
        ImageView checkMark;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
