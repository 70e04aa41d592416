/*
 * Shows the about screen: onCreate loads the layout, binds the version TextView, and fills it with
 * "版本 " followed by the app's version name.
 */
package com.torterex.kewuyou.modules.settings.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.utils.AppUtils;

/**
 * 关于：应用图标、名称和当前版本号。
 */
public class AboutActivity extends BaseActivity {

    @Bind(R.id.tv_version)
    TextView mVersionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Has to run after setContentView, because the views are looked up in the content that
        // call sets.
        ButterKnife.bind(this);
        mVersionText.setText("版本 " + AppUtils.getVersionName(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears mVersionText so the field no longer holds the destroyed view.
        ButterKnife.unbind(this);
    }
}
