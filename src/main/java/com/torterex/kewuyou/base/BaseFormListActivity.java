/*
 * Base screen that shows a form as a sticky-header list. Subclasses fill items in prepareData,
 * which initViews calls before wrapping the list in a FormListAdapter, and they receive taps
 * through onItemClicked. listView is bound in BaseActivity.onCreate before initViews runs.
 */
package com.torterex.kewuyou.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.FormListAdapter;
import com.torterex.kewuyou.model.FormItem;
import com.torterex.kewuyou.widget.stickyListHeader.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFormListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        FormListAdapter.DataSetChangedListener {
    public StickyListHeadersListView listView;
    public FormListAdapter adapter;
    public List<FormItem> items = new ArrayList();

    @Override
    public int getLayoutId() {
        return R.layout.s_list_layout;
    }

    @Override
    public void initViews() {
        // prepareData runs first, so the adapter is built over the filled list.
        prepareData();
        adapter = new FormListAdapter(items, this);
        adapter.setDataSetChangedListener(this);
        listView.setOnItemClickListener(this);
        // Headers scroll with the rows instead of sticking to the top.
        listView.setAreHeadersSticky(false);
        listView.setAdapter(adapter);
    }

    public abstract void prepareData();

    public abstract void onItemClicked(AdapterView<?> adaptView, View clickView, int position, long id);

    public String getInputText() {
        return adapter.getInputText();
    }

    /**
     * Returns false as soon as any item has a null or empty value; an empty items list counts as
     * complete.
     */
    public boolean isFormComplete() {
        for (FormItem item : items) {
            if (TextUtils.isEmpty(item.getValue())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDataSetChanged() {
        isFormComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> adaptView, View clickView, int position, long id) {
        onItemClicked(adaptView, clickView, position, id);
    }
}
