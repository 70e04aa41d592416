/*
 * Empty screen: only runs the base activity setup and sets no layout of its own.
 */
package com.torterex.kewuyou.modules.shopManage.ui;

import android.os.Bundle;

import com.torterex.kewuyou.modules.common.BaseActivity;

public class DeliveryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
