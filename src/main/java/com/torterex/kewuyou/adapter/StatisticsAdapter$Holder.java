package com.torterex.kewuyou.adapter;

import android.widget.TextView;

import com.torterex.kewuyou.widget.riseNumber.RiseNumberTextView;

/**
 * Filled by hand in StatisticsAdapter.getView, not by an injector.
 */
public class StatisticsAdapter$Holder {
    TextView title;
    RiseNumberTextView numberText;
}
