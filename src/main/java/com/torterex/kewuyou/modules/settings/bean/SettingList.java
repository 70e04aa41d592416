/*
 * Data holder for a settings response: an error code and messages, plus named groups that each
 * hold a list of rows shaped like SettingBean without its name field.
 */
package com.torterex.kewuyou.modules.settings.bean;

import java.util.List;

public class SettingList {
    public String errcode;
    public String alert;
    public String errmsg;
    public List<ListBeanX> list;

    public static class ListBeanX {
        public String name;
        public List<ListBean> list;

        public static class ListBean {
            public String accessory_type;
            public String subtitle;
            public String title;
            public ConfBean conf;
            public String link_url;

            public static class ConfBean {
                public String name;
                public String value;

            }

        }
    }
}
