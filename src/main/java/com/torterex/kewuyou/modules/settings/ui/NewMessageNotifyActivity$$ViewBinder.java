/*
 * Connects NewMessageNotifyActivity's two switch fields to views in its layout. bind looks each id
 * up as a required view, which fails with an exception if the layout lacks it, then casts it to
 * the field's type; unbind only clears the fields and leaves the views untouched.
 */
package com.torterex.kewuyou.modules.settings.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class NewMessageNotifyActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.settings.ui.NewMessageNotifyActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.voiceSwitch, "field 'mVoiceSwitch'");
        target.mVoiceSwitch = finder.castView(view, R.id.voiceSwitch, "field 'mVoiceSwitch'");
        view = finder.findRequiredView(source, R.id.vibrateSwitch, "field 'mVibrateSwitch'");
        target.mVibrateSwitch = finder.castView(view, R.id.vibrateSwitch, "field 'mVibrateSwitch'");
    }

    @Override public void unbind(T target) {
        target.mVoiceSwitch = null;
        target.mVibrateSwitch = null;
    }
}
