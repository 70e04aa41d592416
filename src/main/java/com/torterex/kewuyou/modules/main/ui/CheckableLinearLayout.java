package com.torterex.kewuyou.modules.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 可勾选的行（item_shop 的根）：MultiChoiceBaseAdapter 只对 Checkable 的行响应点击并回调
 * OnItemClickListener，SwitchShopActivity 靠它切换门店。勾选状态也作为 activated 状态给背景用。
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

    private boolean mChecked;

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        setActivated(checked);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
