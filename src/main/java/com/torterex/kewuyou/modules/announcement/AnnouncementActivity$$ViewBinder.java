/*
 * Connects AnnouncementActivity to its views. bind looks up the three required ids in the source
 * and casts each view into the matching target field. unbind sets those fields back to null.
 */
package com.torterex.kewuyou.modules.announcement;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class AnnouncementActivity$$ViewBinder<T extends AnnouncementActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field in the error that is raised when a required view
        // is missing from the layout.
        view = finder.findRequiredView(source, R.id.tv_heading, "field 'tvHeading'");
        target.tvHeading = finder.castView(view, R.id.tv_heading, "field 'tvHeading'");
        view = finder.findRequiredView(source, R.id.ll_heading, "field 'llHeading'");
        target.llHeading = finder.castView(view, R.id.ll_heading, "field 'llHeading'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    }

    @Override
    public void unbind(T target) {
        target.tvHeading = null;
        target.llHeading = null;
        target.tvContent = null;
    }
}
