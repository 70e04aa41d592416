/*
 * Shows index function entries as rows with an icon, a name and a value, and sends clicks to the
 * listener passed in. Item ids are declared stable and equal the row position, so an id marks a
 * slot rather than a particular entry.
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

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.main.info.IndexData;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.List;

public class FunctionAdapter extends ClickableSimpleAdapter<IndexData.FunctionlistBean, FunctionAdapter.ViewHolder> {

	public FunctionAdapter(OnItemClickListener<IndexData.FunctionlistBean, ViewHolder> onItemClickListener) {
		super(null, onItemClickListener, null);
		setHasStableIds(true);
	}

	public FunctionAdapter(List<IndexData.FunctionlistBean> list ,
	                       OnItemClickListener<IndexData.FunctionlistBean, ViewHolder> onItemClickListener) {
		super(list, onItemClickListener, null);
		setHasStableIds(true);
	}

	/**
	 * Because ids are positions, they stay meaningful only while entries are not inserted, removed
	 * or moved. After a reorder, a row would carry another entry's id.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(ViewUtils.inflate(R.layout.item_index_function, parent));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		Context context = RecyclerViewUtils.getContext(holder);

		IndexData.FunctionlistBean function = getItem(position);

		// An empty picture url sets image_default explicitly, so a recycled row does not keep an
		// earlier icon.
		if (!StringUtils.isEmpty(function.getPic_url())){
			ImageLoadUtils.loadImage(holder.function_icon,function.getPic_url(),context);
		} else {
			holder.function_icon.setImageResource(R.drawable.image_default);
		}

		// The name goes to the title and the value to the subtitle, each as given.
		holder.title.setText(function.getName());

		holder.subTitle.setText(function.getValue());

	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.function_icon)
		public ImageView function_icon;
		@Bind(R.id.title)
		public TextView title;
		@Bind(R.id.subTitle)
		public TextView subTitle;
		/**
		 * Binding in the constructor fills the three fields once per holder, so onBindViewHolder
		 * can use them directly.
		 */
		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
