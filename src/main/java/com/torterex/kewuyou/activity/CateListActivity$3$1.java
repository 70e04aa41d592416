package com.torterex.kewuyou.activity;

import android.content.DialogInterface;

import com.torterex.kewuyou.model.ProductCategory;

class CateListActivity$3$1 implements DialogInterface.OnClickListener {
    final CateListActivity$3 parent;
    final ProductCategory category;

    CateListActivity$3$1(CateListActivity$3 parent, ProductCategory category) {
        this.parent = parent;
        this.category = category;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The progress stays up until handleMessage gets 102. The static accessor is used because
        // deleteCategory is private.
        parent.activity.showProgress(parent.activity, "正在删除...");
        CateListActivity.requestDeleteCategory(parent.activity, category.id);
    }
}
