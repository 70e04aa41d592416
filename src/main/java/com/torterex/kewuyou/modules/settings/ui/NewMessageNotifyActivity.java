/*
 * Screen with two switches for new-message alerts, voice and vibrate, each mirroring a stored
 * boolean setting. onCreate inflates the layout, binds the switches, sets each one from Settings
 * and then attaches a listener that writes every toggle straight back, so there is no separate
 * save step. ButterKnife.unbind in onDestroy clears the bound fields.
 */
package com.torterex.kewuyou.modules.settings.ui;

import android.os.Bundle;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.settings.info.Settings;

public class NewMessageNotifyActivity extends BaseActivity {

    @Bind(R.id.voiceSwitch)
    SwitchButton mVoiceSwitch;
    @Bind(R.id.vibrateSwitch)
    SwitchButton mVibrateSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message_notify);
        // Must run after setContentView, since binding looks the switches up in the inflated
        // layout; until it runs both fields are null.
        ButterKnife.bind(this);

        boolean isVibrate = Settings.IS_VIBRATE.getValue(this);
        // The stored value is applied before the listener is attached, so this initial setChecked
        // does not trigger a write back.
        mVibrateSwitch.setChecked(isVibrate);
        mVibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings.IS_VIBRATE.putValue(isChecked, NewMessageNotifyActivity.this);
            }
        });

        boolean isVoice = Settings.IS_VOICE.getValue(this);
        mVoiceSwitch.setChecked(isVoice);
        mVoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings.IS_VOICE.putValue(isChecked, NewMessageNotifyActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
