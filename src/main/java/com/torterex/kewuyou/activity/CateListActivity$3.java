package com.torterex.kewuyou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torterex.kewuyou.model.ProductCategory;
import com.torterex.kewuyou.util.DialogUtil;

class CateListActivity$3 implements AdapterView.OnItemLongClickListener {
    final CateListActivity activity;

    CateListActivity$3(CateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        ProductCategory category = (ProductCategory) activity.adapter.getItem(position);
        // The name is wrapped in font markup so it shows in red. Deletion waits for the confirm
        // button.
        DialogUtil.showConfirmDialog(activity,
                "确认将分类<font color='red' >[" + category.name + "]</font>删除吗?",
                new CateListActivity$3$1(this, category));
        // Returning true consumes the long press, so the click listener does not also return the
        // item.
        return true;
    }
}
