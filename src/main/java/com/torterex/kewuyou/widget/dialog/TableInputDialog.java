package com.torterex.kewuyou.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torterex.kewuyou.R;

/**
 * Dialog for a new table: its name, then either "确定" (add it by name, callback type 1) or
 * "扫码绑定" (bind it to a table QR code, callback type 0: the caller scans and sends name and
 * code together). A blank name keeps the dialog open.
 */
public class TableInputDialog extends AlertDialog {

    public static final int TYPE_SCAN = 0;
    public static final int TYPE_ADD = 1;

    private final EditText mEditText;
    private final Listener mListener;

    public TableInputDialog(Context context, Listener listener) {
        super(context);
        mListener = listener;
        setTitle(R.string.widget_table_input_title);

        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setHint(R.string.widget_table_input_hint);
        LinearLayout layout = new LinearLayout(context);
        int padding = Math.round(20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding / 2, padding, 0);
        layout.addView(mEditText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setView(layout);

        // the clicks are taken over in onCreate so that a blank name does not close the dialog
        setButton(BUTTON_POSITIVE, context.getString(R.string.widget_ok), (DialogInterface.OnClickListener) null);
        setButton(BUTTON_NEUTRAL, context.getString(R.string.widget_table_input_scan), (DialogInterface.OnClickListener) null);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.widget_cancel), (DialogInterface.OnClickListener) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(TYPE_ADD);
            }
        });
        getButton(BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(TYPE_SCAN);
            }
        });
    }

    private void submit(int type) {
        String name = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            mEditText.setError(getContext().getString(R.string.widget_table_input_hint));
            return;
        }
        dismiss();
        if (mListener != null) {
            mListener.callback(type, name);
        }
    }

    public interface Listener {
        /**
         * @param type    TYPE_SCAN (0) or TYPE_ADD (1)
         * @param content the table name
         */
        void callback(int type, String content);
    }
}
