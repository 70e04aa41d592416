package com.torterex.kewuyou.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.model.Entity;
import com.torterex.kewuyou.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Item adapter with an optional footer row after the items, whose content depends on state.
 */
public abstract class ListBaseAdapter<T extends Entity> extends BaseAdapter {


	// footer state, see getCount() and getView()
	protected int state = 4;
	protected ArrayList<T> items = new ArrayList<T>();
	private LayoutInflater inflater;
	private LinearLayout footerView;
	protected int loadingText = R.string.loading;
	protected int noMoreText = R.string.loading_no_more;
	protected int idleText = R.string.load_more_idle;

	public int getState() {
		return state;
	}

	protected LayoutInflater getInflater(Context context) {
		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		return inflater;
	}

	/**
	 * Needs getView to have built a footer first, since footerView is null until then. An empty
	 * message falls back to loadingText.
	 */
	public void showFooter(String message) {
		ProgressBar progress = (ProgressBar) footerView
				.findViewById(R.id.error_loading);
		TextView emptyTips = (TextView) footerView
				.findViewById(R.id.error_message);
		footerView.setVisibility(View.VISIBLE);
		progress.setVisibility(View.VISIBLE);
		emptyTips.setVisibility(View.VISIBLE);
		if (!StringUtils.isEmpty(message)) {
			emptyTips.setText(message);
		} else {
			emptyTips.setText(loadingText);
		}
	}

	/**
	 * Keeps the caller's list rather than a copy; later clear and addItems calls change it.
	 */
	public void setItems(ArrayList<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input adds nothing but still notifies.
	 */
	public void addItems(List<T> items) {
		if (this.items != null && items != null && !items.isEmpty()) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	public abstract View getItemView(int position, View convertView,
			ViewGroup parent);

	public int getItemCount() {
		return items.size();
	}

	/**
	 * Positions past the end give null; negative positions throw.
	 */
	public T getItemAt(int position) {
		return items.size() > position ? items.get(position) : null;
	}
	public ArrayList<T> getItems() {
		if (items == null) {
			items = new ArrayList<T>();
		}
		return items;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}
	

	public void setIdleTextRes(int resId) {
		idleText = resId;
	}

	protected boolean hasFooterBackground() {
		return true;
	}
	
	public View getFooterView() {
		return footerView;
	}

	/**
	 * States 0, 1, 2 and 5 add one footer row, state 3 gives a single row, and 4 (the initial
	 * value) and all others show only the items. For example, 20 items in state 1 give 21.
	 */
	@Override
	public int getCount() {
		switch (getState()) {
		case 0:
			return getItemCount() + 1;
		case 1:
			return getItemCount() + 1;
		case 2:
			return getItemCount() + 1;
		case 3:
			return 1;
		case 5:
			return getItemCount() + 1;
		default:
			return getItemCount();
		}
	}
	public void showLoadingFooter() {
		showFooter("");
	}
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new footer is inflated on each call and replaces footerView, so getFooterView returns
		// the latest one.
		if (position == getCount() - 1
				&& (getState() == 1 || getState() == 2
						|| state == 0 || getState() == 5)) {// 如果是最后一条，显示页脚
			footerView = (LinearLayout) LayoutInflater.from(parent.getContext())
					.inflate(R.layout.list_cell_footer, null);
			if (!hasFooterBackground()) {
				footerView.setBackgroundDrawable(null);
			}
			ProgressBar bar = (ProgressBar) footerView.findViewById(R.id.error_loading);
			TextView tv = (TextView) footerView.findViewById(R.id.error_message);
			switch (getState()) {
			case 0:
				bar.setVisibility(View.GONE);
				footerView.setVisibility(View.VISIBLE);
				tv.setText(idleText);
				break;
			case 1:
				showLoadingFooter();
				break;
			case 2:
				footerView.setVisibility(View.VISIBLE);
				bar.setVisibility(View.GONE);
				tv.setVisibility(View.VISIBLE);
				tv.setText(noMoreText);
				break;
			case 5:
				footerView.setVisibility(View.VISIBLE);
				bar.setVisibility(View.GONE);
				tv.setVisibility(View.VISIBLE);
				tv.setText("没有可用的网络");
				break;
			default:
				bar.setVisibility(View.GONE);
				footerView.setVisibility(View.GONE);
				tv.setVisibility(View.GONE);
				break;
			}
			// The listener makes the footer clickable, so taps on it are handled here and never
			// reach the list's item click.
			footerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {}
			});

			return footerView;
		}
		if (position < 0) {
			position = 0;
		}
		return getItemView(position, convertView, parent);
	}

}
