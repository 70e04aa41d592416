package com.torterex.kewuyou.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Untyped list adapter. items may be set to null, which getCount, getItem and getItemId handle.
 */
public abstract class MyBaseAdapter extends BaseAdapter {

	protected List items = new ArrayList();

	private LayoutInflater inflater;

	public MyBaseAdapter() {
	}

	public LayoutInflater getInflater(Context context) {
		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		return inflater;
	}

	public abstract View getItemView(int position, View convertView,
			ViewGroup parent);

	/**
	 * Does not notify, so call notifyDataSetChanged after adding. With null items the object is
	 * dropped.
	 */
	public void addItem(Object o) {
		if (items != null) {
			items.add(o);
		}
	}

	/**
	 * Keeps the caller's list itself, including null.
	 */
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (items != null)
			return items.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions out of range throw.
		if (items != null)
			return items.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		if (items != null)
			return position;
		else
			return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}

}
