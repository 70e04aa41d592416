/*
 * Holds app-wide settings, currently the unit-name list, as a lazily loaded singleton kept as Gson
 * JSON in the APP_CONFIG_INFO setting. getConfig loads it once, converBy fills it from server
 * data, and save writes it back.
 */
package com.torterex.kewuyou.modules.config;

import android.content.Context;

import com.torterex.kewuyou.KwyApplication;
import com.torterex.kewuyou.modules.productManage.bean.UnitNameData;
import com.torterex.kewuyou.modules.settings.info.Settings;
import com.torterex.kewuyou.utils.GsonHelper;

import java.util.List;

/**
 * app 的配置
 */

public class AppConfig {

    private static Context mContext = KwyApplication.getAppContext();

    private static AppConfig sAppConfig;//单例

    private List<String> unit_name;

    public static AppConfig getConfig() {
        if (null != sAppConfig) {
            return sAppConfig;
        } else {
            // When no JSON has been saved, sAppConfig stays null and null is returned, so callers
            // must check for it.
            String config = Settings.APP_CONFIG_INFO.getValue(mContext);
            if (config != null) {
                sAppConfig = GsonHelper.get().fromJson(config, AppConfig.class);
            }
            return sAppConfig;
        }
    }

    public static AppConfig converBy(UnitNameData data){
        // Creates an empty instance when none is loaded and replaces only unit_name; nothing is
        // persisted until save is called.
        if (null == sAppConfig) sAppConfig = new AppConfig();
        sAppConfig.setUnit_name(data.array);
        return sAppConfig;
    }

    public List<String> getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(List<String> unit_name) {
        this.unit_name = unit_name;
    }

    public void save(){
        String config = GsonHelper.get().toJson(this);
        Settings.APP_CONFIG_INFO.putValue(config,mContext);
    }

    @Override
    public String toString() {
        return "AppConfig{" +
                ", unit_name=" + unit_name +
                '}';
    }
}
