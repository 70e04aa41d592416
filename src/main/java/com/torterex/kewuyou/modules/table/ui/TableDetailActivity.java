/*
 * A read-only screen. onCreate binds the views, takes the Table parcelled under EXTRA_TABLE, and
 * shows its name both as the title and in the first text view, with its status below.
 */
package com.torterex.kewuyou.modules.table.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.table.bean.Table;

/**
 * 桌台详情: the table handed over by TableListActivity (EXTRA_TABLE), its name and current status
 * (空闲 / 占用).
 */
public class TableDetailActivity extends BaseActivity {
    /**
     * Prefixing the key with the class name keeps this extra from clashing with other screens'
     * keys in the same intent.
     */
    private static final String KEY_PREFIX = TableDetailActivity.class.getName() + ".";
    public static final String EXTRA_TABLE = KEY_PREFIX + "table";

    @Bind(R.id.table_name)
    TextView mNameTextView;
    @Bind(R.id.table_status)
    TextView mStatusTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_detail);
        ButterKnife.bind(this);

        Table table = getIntent().getParcelableExtra(EXTRA_TABLE);
        // Without the extra, the screen keeps the layout's default texts and title instead of
        // failing.
        if (table != null) {
            setTitle(table.getName());
            mNameTextView.setText(table.getName());
            mStatusTextView.setText(table.getCurrent_status());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
