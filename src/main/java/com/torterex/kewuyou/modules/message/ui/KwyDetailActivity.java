/*
 * Activity that only shows the activity_kwy_detail layout on create, with no data or behavior of
 * its own.
 */
package com.torterex.kewuyou.modules.message.ui;

import android.os.Bundle;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;

public class KwyDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kwy_detail);
    }
}
