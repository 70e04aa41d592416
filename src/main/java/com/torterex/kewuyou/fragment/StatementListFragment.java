/*
 * Shows a paged list of Statement items, optionally filtered by a type string passed in through
 * newInstance. BaseListFragment calls fetchData, which submits a GetStatementListTask with this
 * fragment as its callback. The task carries the type, pageNo and the page size.
 * StatementListAdapter renders the rows, and tapping a row opens that statement's detail screen.
 */
package com.torterex.kewuyou.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.StatementListAdapter;
import com.torterex.kewuyou.base.BaseListFragment;
import com.torterex.kewuyou.base.ListBaseAdapter;
import com.torterex.kewuyou.model.Statement;
import com.torterex.kewuyou.task.GetStatementListTask;
import com.torterex.kewuyou.util.StringUtil;
import com.torterex.kewuyou.util.UIHelper;

public class StatementListFragment extends BaseListFragment<Statement> {
    private String type;

    /**
     * An empty or null type adds no arguments, so onCreate leaves type null and params.type is
     * sent as null.
     */
    public static StatementListFragment newInstance(String type) {
        StatementListFragment f = new StatementListFragment();
        if (!StringUtil.isEmpty(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            f.setArguments(bundle);
        }
        return f;
    }

    private void loadStatementList() {
        GetStatementListTask task = new GetStatementListTask(this);
        task.what = 55;
        GetStatementListTask.GetStatementListParams params = new GetStatementListTask.GetStatementListParams();
        params.type = type;
        // Both paging values are sent as decimal strings, so page 2 with size 20 becomes "2" and
        // "20".
        params.page = pageNo + "";
        params.pageSize = getPageSize() + "";
        task.input = params;
        task.submit();
    }

    @Override
    public ListBaseAdapter<Statement> createAdapter() {
        return new StatementListAdapter();
    }

    @Override
    public int getNoDataContent() {
        return R.string.no_statement_data_content;
    }

    @Override
    public void fetchData() {
        loadStatementList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // A null item is skipped, so nothing opens for that position.
        Statement item = adapter.getItemAt(position);
        if (item != null) {
            UIHelper.openStatementDetail(getActivity(),item.id);
        }
    }
}
