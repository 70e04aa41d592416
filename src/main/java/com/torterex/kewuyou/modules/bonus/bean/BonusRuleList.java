/*
 * Serializable response model holding a list of bonus rules, each with name, type, code, two
 * parameters with tips, a remark and a creation time.
 */
package com.torterex.kewuyou.modules.bonus.bean;

import java.io.Serializable;
import java.util.List;

public class BonusRuleList implements Serializable{

    public String s_ip;
    public String alert;
    public String errcode;
    public String errmsg;
    public List<ListBean> list;

    /**
     * Must be Serializable as well, because serializing the outer object serializes every entry in
     * list.
     */
    public static class ListBean implements Serializable{

        public String remark;
        public String name;
        public String type;
        public String rule_code;
        public String param2;
        public String param1;
        public String param1_tip;
        public String create_time;
        public String param2_tip;
    }
}
