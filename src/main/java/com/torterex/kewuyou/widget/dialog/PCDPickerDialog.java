/*
 * Area picker dialog with three StringPickers in a row, filled from the data in its arguments.
 * Changing a picker refills the pickers to its right: onValueChange calls updateCities, which
 * calls updateDistricts, and each reads the current value of the picker to its left through
 * cities(). The positive button passes the three shown names to mListener or, failing that, to a
 * host activity that implements Listener. The selected indices are saved and restored in the same
 * top-down order.
 */
package com.torterex.kewuyou.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.torterex.kewuyou.modules.loginAndReg.info.ProvinceCityDistinctData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Area picker: three linked wheels of province, city and district, filled from the
 * ProvinceCityDistinctData given in the arguments under EXTRA_DATA. Changing the province resets
 * the city, changing the city resets the district. "确定" reports the three names (an empty
 * district when the city has none) to the Listener.
 */
public class PCDPickerDialog extends DialogFragment implements NumberPicker.OnValueChangeListener {

    /**
     * Argument key of the ProvinceCityDistinctData parcelable.
     */
    public static final String EXTRA_DATA = "extra_data";
    private static final String STATE_PROVINCE = "province";
    private static final String STATE_CITY = "city";
    private static final String STATE_DISTRICT = "district";

    /**
     * Starts empty, so without data the pickers show a blank entry and the positive button reports
     * nothing.
     */
    private List<ProvinceCityDistinctData.InfoBean> mProvinces = Collections.emptyList();
    private StringPicker mProvincePicker;
    private StringPicker mCityPicker;
    private StringPicker mDistrictPicker;
    private Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        ProvinceCityDistinctData data = args == null ? null : (ProvinceCityDistinctData) args.getParcelable(EXTRA_DATA);
        if (data != null && data.getInfo() != null) {
            mProvinces = data.getInfo();
        }

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Added left to right in the order province, city, district.
        mProvincePicker = picker(layout);
        mCityPicker = picker(layout);
        mDistrictPicker = picker(layout);

        List<String> provinceNames = new ArrayList<>();
        for (ProvinceCityDistinctData.InfoBean province : mProvinces) {
            provinceNames.add(province.getName());
        }
        mProvincePicker.setValues(provinceNames.toArray(new String[0]));
        // setValues selected the first province, so this fills its cities and that city's
        // districts.
        updateCities();
        // setValue from code does not call onValueChange, so each level is refilled by hand before
        // the next index is set; setting the city first would apply its index to the first
        // province's city list.
        if (savedInstanceState != null) {
            mProvincePicker.setValue(savedInstanceState.getInt(STATE_PROVINCE));
            updateCities();
            mCityPicker.setValue(savedInstanceState.getInt(STATE_CITY));
            updateDistricts();
            mDistrictPicker.setValue(savedInstanceState.getInt(STATE_DISTRICT));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("选择地区");
        builder.setView(layout);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // mListener is set only by the setter and is not restored after a re-creation.
                Listener listener = mListener;
                if (listener == null && getActivity() instanceof Listener) {
                    // after a re-creation the host activity is the listener
                    listener = (Listener) getActivity();
                }
                // Nothing is reported while no provinces are loaded.
                if (listener != null && !mProvinces.isEmpty()) {
                    listener.onPickCompleted(name(mProvincePicker), name(mCityPicker), name(mDistrictPicker));
                }
            }
        });
        builder.setNegativeButton("取消", null);
        return builder.create();
    }

    /**
     * Width 0 with weight 1 gives three equal columns; this dialog listens to every picker.
     */
    private StringPicker picker(LinearLayout layout) {
        StringPicker picker = new StringPicker(getActivity());
        picker.setOnValueChangedListener(this);
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // A district change needs no refill.
        if (picker == mProvincePicker) {
            updateCities();
        } else if (picker == mCityPicker) {
            updateDistricts();
        }
    }

    /**
     * Cities of the selected province; empty, never null, when the index is out of range or the
     * province has none.
     */
    private List<ProvinceCityDistinctData.InfoBean.CityBean> cities() {
        int index = mProvincePicker.getValue();
        if (index < 0 || index >= mProvinces.size() || mProvinces.get(index).getCity() == null) {
            return Collections.emptyList();
        }
        return mProvinces.get(index).getCity();
    }

    private void updateCities() {
        List<String> names = new ArrayList<>();
        for (ProvinceCityDistinctData.InfoBean.CityBean city : cities()) {
            names.add(city.getName());
        }
        mCityPicker.setValues(names.toArray(new String[0]));
        // setValues reset the city to index 0, so the districts must follow that city.
        updateDistricts();
    }

    private void updateDistricts() {
        List<ProvinceCityDistinctData.InfoBean.CityBean> cities = cities();
        int index = mCityPicker.getValue();
        // A city without districts gives an empty array, which StringPicker shows as one blank
        // entry.
        List<String> districts = index >= 0 && index < cities.size() && cities.get(index).getDistrict() != null
                ? cities.get(index).getDistrict() : Collections.<String>emptyList();
        mDistrictPicker.setValues(districts.toArray(new String[0]));
    }

    /**
     * The shown name, "" for the blank entry of an empty list.
     */
    private static String name(StringPicker picker) {
        String value = picker.getCurrentValue();
        // Trimming turns the blank entry " " into "".
        return value == null ? "" : value.trim();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pickers exist only after onCreateDialog; indices are saved, not names, and are
        // restored against the same argument data.
        if (mProvincePicker != null) {
            outState.putInt(STATE_PROVINCE, mProvincePicker.getValue());
            outState.putInt(STATE_CITY, mCityPicker.getValue());
            outState.putInt(STATE_DISTRICT, mDistrictPicker.getValue());
        }
    }

    public interface Listener {
        void onPickCompleted(String province, String city, String district);
    }
}
