/*
 * Shows a three-column province, city and district picker in an AlertDialog and reports the chosen
 * names and codes to a Listener when the positive button is pressed. onCreateDialog reads the
 * address tree from the arguments and flattens it with initData into parallel name/code arrays and
 * maps. It then wires the pickers through onViewCreated. Picking a province runs updateCities,
 * which refills the city column and chains into updateDistrict to refill the district column. The
 * mCurrent* fields hold the running selection, and each refresh resets the lower columns to their
 * first entry.
 */
package com.torterex.kewuyou.modules.shopAuth.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.shopAuth.bean.ShopAuthInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityPickerDialog extends DialogFragment implements NumberPicker.OnValueChangeListener {

    /**
     * Argument key for the parcelable list of AddressBean read in onCreateDialog; callers must set
     * it before the dialog is shown.
     */
    public static final String EXTRA_DATA="extra_data";
    /**
     * Bundle keys for the province and city picker indices; the district index is not saved.
     */
    private static final String PROVINCE_STATE="province";
    private static final String CITY_STATE="city";


    /**
     * The six mCurrent* fields are the selection passed to the Listener, kept up to date by
     * updateCities, updateDistrict and the district branch of onValueChange.
     */
    protected String mCurrentProvinceName;
    protected String mCurrentCityName;
    protected String mCurrentProvinceCode;
    protected String mCurrentCityCode;
    protected String mCurrentCountyName;
    protected String mCurrentCountyCode;
    /**
     * Parallel arrays: index i of the names matches index i of the codes, and the province
     * picker's value is that index.
     */
    protected String[] mProvinceNameDatas;
    protected String[] mProvinceCodeDatas;
    protected String[] mCityNameDatas;
    protected String[] mCityCodeDatas;



    /**
     * Cities are looked up by province name, districts by city code, since city names such as
     * 市辖区 repeat across provinces. A repeated province name overwrites the earlier entry.
     */
    protected Map<String, String[]> mCityNamesDatasMap = new HashMap<>();
    protected Map<String, String[]> mCityCodesDatasMap = new HashMap<>();
    protected Map<String, String[]> mDistrictNamesMap = new HashMap<>();
    protected Map<String, String[]> mDistrictCodesMap = new HashMap<>();

    private NumberPicker mViewProvince;
    private NumberPicker mViewCity;
    private NumberPicker mViewCounty;

    private Listener mListener;

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        // The parcelable list under EXTRA_DATA must be loaded first, because onViewCreated sizes
        // the province picker from the arrays initData builds.
        List<ShopAuthInfo.AddressBean> datas = getArguments().getParcelableArrayList(EXTRA_DATA);
        initData(datas);
        View view = getActivity().getLayoutInflater().inflate(R.layout.pca_picker_dialog, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("选择城市");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null) {
                    mListener.onPickCompleted(mCurrentProvinceName, mCurrentCityName,
                            mCurrentProvinceCode, mCurrentCityCode,
                            mCurrentCountyName, mCurrentCountyCode);
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.setView(view);
        // Called directly here so the pickers are found, wired and filled before the dialog is
        // built around the inflated view.
        onViewCreated(view, savedInstanceState);
        return builder.create();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewProvince = (NumberPicker) view.findViewById(R.id.province);
        mViewCity = (NumberPicker) view.findViewById(R.id.city);
        mViewCounty = (NumberPicker) view.findViewById(R.id.district);
        mViewProvince.setOnValueChangedListener(this);
        mViewCity.setOnValueChangedListener(this);
        mViewCounty.setOnValueChangedListener(this);
        // FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text field from taking focus, so values
        // change only by scrolling, not by typing.
        mViewProvince.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mViewCity.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mViewProvince.setMinValue(0);
        mViewProvince.setMaxValue(mProvinceNameDatas.length - 1);
        mViewProvince.setDisplayedValues(mProvinceNameDatas);
        // Fills the city and district columns for province index 0, which also sets all six
        // mCurrent* fields.
        updateCities();
    }

    /**
     * Builds the lookup tables in one pass over the tree. A province with a null or empty city
     * list gets no map entry. A city with a null district list gets no entry, but an empty one is
     * stored as empty arrays. With null or empty input nothing is filled.
     */
    private void initData(List<ShopAuthInfo.AddressBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        mProvinceNameDatas = new String[datas.size()];//省份
        mProvinceCodeDatas = new String[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            // 遍历所有省份
            mProvinceNameDatas[i] = datas.get(i).getName();
            mProvinceCodeDatas[i] = datas.get(i).getCode();
            List<ShopAuthInfo.AddressBean.CitiesBean> citiesBeen = datas.get(i).getCities();
            if(citiesBeen!=null && citiesBeen.size()>0) {
                String[] cityNames = new String[citiesBeen.size()];
                String[] cityCodes = new String[citiesBeen.size()];

                for (int j = 0; j < citiesBeen.size(); j++) {
                    // 遍历省份下面的所有城市
                    cityNames[j] = citiesBeen.get(j).getName();
                    cityCodes[j] = citiesBeen.get(j).getCode();
                    List<ShopAuthInfo.AddressBean.CitiesBean.Cities> districtList = datas.get(i).getCities()
                            .get(j).cities;
                    // 遍历城市下面的所有区县


                    if (districtList != null) {
                        String[] distrinctNames = new String[districtList.size()];
                        String[] distrinctCodes = new String[districtList.size()];
                        for (int k = 0; k < districtList.size(); k++) {
                            distrinctNames[k] = districtList.get(k).name;
                            distrinctCodes[k] = districtList.get(k).code;
                        }
                        // 城市-区县列表键值对
                        mDistrictNamesMap.put(cityCodes[j], distrinctNames);
                        mDistrictCodesMap.put(cityCodes[j], distrinctCodes);
                    }
                }
                // 省-城市列表键值对
                mCityNamesDatasMap.put(datas.get(i).getName(), cityNames);
                mCityCodesDatasMap.put(datas.get(i).getName(), cityCodes);

            }
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == mViewProvince) {
            updateCities();
        } else if (picker == mViewCity) {
            updateDistrict();
        } else if (picker == mViewCounty) {
            // newVal is safe to use as an index because updateDistrict set the district column's
            // range to 0..length-1 of this city's arrays.
            mCurrentCountyName = mDistrictNamesMap.get(mCurrentCityCode)[newVal];
            mCurrentCountyCode = mDistrictCodesMap.get(mCurrentCityCode)[newVal];
        }
    }


    /**
     * 更新县区数据
     */
    private void updateDistrict() {
        // The city column's value indexes the current province's city arrays. A province with no
        // map entry gets " " as the city name and a null code.
        int cCurrent = mViewCity.getValue();
        String[] cityNames = mCityNamesDatasMap.get(mCurrentProvinceName);
        String[] cityCodes = mCityCodesDatasMap.get(mCurrentProvinceName);
        mCurrentCityName = cityNames != null ? cityNames[cCurrent] : " ";
        mCurrentCityCode = cityCodes != null ? cityCodes[cCurrent] : null;
        String[] areas = mDistrictNamesMap.get(mCurrentCityCode);
        String[] areasCode = mDistrictCodesMap.get(mCurrentCityCode);
        // A one-entry " " placeholder keeps the max value at 0 rather than -1 when a city has no
        // districts. The district code then stays null, because areasCode is checked separately.
        if (areas == null || areas.length == 0) {
            areas = new String[]{" "};
        }

        // Displayed values are cleared before the range changes, so NumberPicker does not index
        // the previous, possibly shorter, array against the new max.
        mViewCounty.setDisplayedValues(null);
        mViewCounty.setMinValue(0);
        mViewCounty.setMaxValue(areas.length - 1);
        mViewCounty.setDisplayedValues(areas);
        mViewCounty.setValue(0);

        mCurrentCountyName = areas[0];
        mCurrentCountyCode = areasCode != null && areasCode.length > 0 ? areasCode[0] : null;
    }

    /**
     * 更新省市县数据
     */
    private void updateCities() {
        // Example: moving the province column to index 2 reads name and code [2], looks up that
        // province's cities, resets the city column to 0 and lets updateDistrict pick that city's
        // first district.
        int pCurrent = mViewProvince.getValue();
        mCurrentProvinceName = mProvinceNameDatas[pCurrent];
        mCurrentProvinceCode = mProvinceCodeDatas[pCurrent];

        String[] cities = mCityNamesDatasMap.get(mCurrentProvinceName);
        String[] citiesCode = mCityCodesDatasMap.get(mCurrentProvinceName);

        if (cities==null || cities.length == 0) {
            cities = new String[]{" "};
        }
        mViewCity.setDisplayedValues(null);
        mViewCity.setMinValue(0);
        mViewCity.setMaxValue(cities.length - 1);
        mViewCity.setDisplayedValues(cities);
        mViewCity.setValue(0);
        mCurrentCityName = cities[0];
        mCurrentCityCode = citiesCode != null && citiesCode.length > 0 ? citiesCode[0] : null;

        // Must run after mCurrentProvinceName is set, because updateDistrict looks cities up by
        // that name.
        updateDistrict();
    }

    /**
     * Codes may be null and names may be " " when a placeholder entry was shown.
     */
    public interface Listener {
        void onPickCompleted(String province, String city,String provinceCode, String cityCode,String districtName, String districtCode );
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the two picker positions are stored, as plain indices into the arrays rebuilt from
        // the same arguments.
        outState.putInt(PROVINCE_STATE, mViewProvince.getValue());
        outState.putInt(CITY_STATE, mViewCity.getValue());
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        int province_state = savedInstanceState.getInt(PROVINCE_STATE);
        int city_state = savedInstanceState.getInt(CITY_STATE);
        // Restores the positions by index into the rebuilt arrays.
        mViewProvince.setValue(province_state);
        mViewCity.setValue(city_state);

    }
}
