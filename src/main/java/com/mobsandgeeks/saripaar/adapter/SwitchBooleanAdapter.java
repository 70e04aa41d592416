package com.mobsandgeeks.saripaar.adapter;

import android.widget.Switch;

/**
 * An implementation of {@link ViewDataAdapter} for the {@link Switch} view.
 *
 */
public class SwitchBooleanAdapter implements ViewDataAdapter<Switch, Boolean> {

    /**
     * Reports the switch's checked state; autoboxing means the result is never null.
     */
    @Override
    public Boolean getData(Switch switchBtn) {
        return switchBtn.isChecked();
    }
}
