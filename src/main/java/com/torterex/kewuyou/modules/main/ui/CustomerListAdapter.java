/*
 * Fills customer rows from a list of customer entries. The holder caches its bound views and the
 * avatar drawable that the layout sets. onBindViewHolder reads the entry at the row's position and
 * picks a fallback wherever a value is empty. Item clicks go to the listener passed to the
 * constructor.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.main.info.CustomerListData;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.List;

public class CustomerListAdapter extends ClickableSimpleAdapter<CustomerListData.ListBean, CustomerListAdapter.ViewHolder> {

	public CustomerListAdapter(List<CustomerListData.ListBean> list,
	                           OnItemClickListener<CustomerListData.ListBean, ViewHolder> onItemClickListener) {
		super(list, onItemClickListener, null);
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(ViewUtils.inflate(R.layout.item_customer, parent));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		Context context = RecyclerViewUtils.getContext(holder);

		CustomerListData.ListBean customer = getList().get(position);

		// An empty picture url restores the layout's own avatar. This reset is needed because a
		// recycled holder could still show an image loaded for an earlier customer.
		if (!StringUtils.isEmpty(customer.getHead_pic_url())) {
			ImageLoadUtils.loadImage(holder.avatarImageView, customer.getHead_pic_url(), context);
		} else {
			holder.avatarImageView.setImageDrawable(holder.defaultAvatar);
		}

		// The balance hides only on the exact string "0". A value such as "0.00" still shows as a
		// balance.
		if ("0".equals(customer.getAmount())) {
			holder.amountTextView.setVisibility(View.GONE);
		} else {
			holder.amountTextView.setVisibility(View.VISIBLE);
			holder.amountTextView.setText(Html.fromHtml("余额 " + "<font color='#218ACF'>" + customer.getAmount() + "</font>"));
		}

		// Rows without a name show the placeholder 游客.
		if (StringUtils.isEmpty(customer.getName())) {
			holder.nameTextView.setText("游客");
		} else {
			holder.nameTextView.setText(customer.getName());
		}

		// Visit count and total spend are wrapped in font tags, so Html.fromHtml colours the
		// numbers. For example, 3 and 120 read as 到店3次，共消费120元 with both numbers in orange.
		holder.consumeTimesTextView.setText(Html.fromHtml(
				"到店" + "<font color='#ff6633'>" + customer.getConsume_times() + "</font>次，共消费" +
						"<font color='#ff6633'>" + customer.getConsume_sum() + "</font>元"));


		holder.createTimeTextView.setText(customer.getCreate_time());



		// INVISIBLE rather than GONE keeps the space of the vip line in the row when there is no
		// vip text.
		if (StringUtils.isEmpty(customer.getVip_info()))
			holder.vipTextView.setVisibility(View.INVISIBLE);
		else {
			holder.vipTextView.setVisibility(View.VISIBLE);
			holder.vipTextView.setText(customer.getVip_info());
		}
	}


	static class ViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.avatar)
		ImageView avatarImageView;

		// 到店次数
		@Bind(R.id.consume_times)
		TextView consumeTimesTextView;

		// 姓名
		@Bind(R.id.name)
		TextView nameTextView;

		// 余额
		@Bind(R.id.amount)
		TextView amountTextView;

		// 创建时间
		@Bind(R.id.create_time)
		TextView createTimeTextView;

		// vip权益信息
		@Bind(R.id.vip_info)
		TextView vipTextView;

		// 布局中的默认头像
		android.graphics.drawable.Drawable defaultAvatar;

		/**
		 * The drawable is read right after binding, so defaultAvatar keeps the layout's image
		 * before any loaded picture replaces it.
		 */
		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			defaultAvatar = avatarImageView.getDrawable();
		}
	}


}
