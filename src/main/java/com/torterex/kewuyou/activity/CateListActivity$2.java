package com.torterex.kewuyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torterex.kewuyou.model.ProductCategory;

class CateListActivity$2 implements AdapterView.OnItemClickListener {
    final CateListActivity activity;

    CateListActivity$2(CateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        ProductCategory category = (ProductCategory) activity.adapter.getItem(position);
        Intent backIntent = new Intent();
        backIntent.putExtra("intent_data_category", category);
        // The caller reads result code 2, with the chosen category under "intent_data_category".
        // The screen closes on any tap.
        activity.setResult(2, backIntent);
        activity.finish();
    }
}
