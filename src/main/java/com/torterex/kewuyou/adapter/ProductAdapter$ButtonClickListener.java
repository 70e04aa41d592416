package com.torterex.kewuyou.adapter;

import android.widget.Button;

public interface ProductAdapter$ButtonClickListener {

    /**
     * position is the adapter index of the row whose status button was clicked.
     */
    void onButtonClick(Button button, int position);
}
