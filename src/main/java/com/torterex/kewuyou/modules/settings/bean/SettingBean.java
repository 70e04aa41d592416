/*
 * Plain data holder for one settings row: display texts, a link, an accessory type and a
 * name/value config pair.
 */
package com.torterex.kewuyou.modules.settings.bean;

public class SettingBean {

    public String accessory_type;
    public String subtitle;
    public String title;
    public ConfBean conf;
    public String link_url;
    public String name;

    public static class ConfBean {

        public String name;
        public String value;

    }

}
