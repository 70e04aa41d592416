package com.torterex.kewuyou.adapter;

import android.widget.TextView;

/**
 * Caches the header title view found in getHeaderView.
 */
class CustomerListAdapter$HeaderViewHolder {
    TextView title;
}
