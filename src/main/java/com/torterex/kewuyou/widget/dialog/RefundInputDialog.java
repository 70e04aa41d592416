package com.torterex.kewuyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.utils.MoneyInputFilter;

/**
 * Dialog asking for a refund amount: an amount field (at most two decimals) with cancel and OK
 * buttons. The caller sets the hint and the button listeners and reads mEditText.
 */
public class RefundInputDialog extends Dialog {

    public final EditText mEditText;
    public final Button mCancleButton;
    public final Button mOkButton;

    public RefundInputDialog(Context context) {
        super(context);
        setContentView(R.layout.refund_input_dialog);
        setTitle(R.string.widget_refund_title);
        mEditText = (EditText) findViewById(R.id.refund_input_edit);
        mCancleButton = (Button) findViewById(R.id.refund_input_cancel);
        mOkButton = (Button) findViewById(R.id.refund_input_ok);
        mEditText.setFilters(new InputFilter[]{new MoneyInputFilter()});
    }
}
