/*
 * Response model with the common status fields and a list of id and name pairs.
 */
package com.torterex.kewuyou.bean;

import java.util.List;

public class IndustryBean {

    public String s_ip;
    public String alert;
    public String errmsg;
    public String errcode;
    public List<ListBean> list;


    public static class ListBean {
        public String id;
        public String name;
    }
}
