/*
 * Holds the fixed description of one pager page: its title, a tag, the fragment class to create
 * and that fragment's argument Bundle.
 */
package com.torterex.kewuyou.adapter;

import android.os.Bundle;

public final class ViewPageInfo {
    public final String title;
    public final String tag;
    public final Class<?> fragmentClass;
    public final Bundle args;

    public ViewPageInfo(String _title, String _tag, Class<?> _fragmentClass, Bundle _args) {
        title = _title;
        tag = _tag;
        fragmentClass = _fragmentClass;
        args = _args;
    }
}
