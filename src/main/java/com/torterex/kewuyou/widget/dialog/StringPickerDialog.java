/*
 * Shows a StringPicker loaded with a string array from the arguments under EXTRA_VALUES, titled by
 * the "title" argument. Confirm passes the picker's current value to the Listener. Cancel only
 * closes the dialog. Arguments must be set before the dialog is created.
 */
package com.torterex.kewuyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.torterex.kewuyou.R;

public class StringPickerDialog extends DialogFragment{
    private  static final String KEY_PREFIX = StringPickerDialog.class.getName() ;
    public static final String EXTRA_VALUES =KEY_PREFIX+"values";
    /**
     * Saved in onAttach, which runs before onCreateDialog, and used there for inflation and the
     * builder.
     */
    private Context mContext;

    private Listener  mListener;

    @Override
    public void onAttach(Context context) {
       mContext = context;
        super.onAttach(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        View view = LayoutInflater.from(mContext).inflate(R.layout.string_picker_dialog,null,false);
        final StringPicker  stringPicker = (StringPicker) view.findViewById(R.id.string_picker);
        Bundle bundle = getArguments();
        // Missing arguments fail loudly here instead of producing an empty picker.
        if(bundle ==null){
            throw new RuntimeException("params is null!");
        }
        String[] values = bundle.getStringArray(EXTRA_VALUES);
        stringPicker.setValues(values);

        AlertDialog.Builder builder= new AlertDialog.Builder(mContext);
        // The title uses the plain "title" key without the class prefix. If it is absent, the
        // dialog has a null title.
        builder.setTitle(bundle.getString("title"));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without a listener, confirming just dismisses. The listener receives the value
                // currently shown by the picker.
                if (mListener != null) {
                    mListener.onSelect(stringPicker.getCurrentValue());
                }
            }
        });

        // A null listener means cancel simply dismisses the dialog.
        builder.setNegativeButton("取消",null);
        builder.setView(view);
        return builder.create();
    }

    public void setListener(Listener listener){
        mListener= listener;
    }

    public interface Listener{
        void onSelect(String value);
    }
}
