/*
 * Holds an error code, an error message, alert text and a list of strings as public fields.
 */
package com.torterex.kewuyou.modules.productManage.bean;

import java.util.List;

public class UnitNameData {
    public String errcode;
    public String errmsg;
    public String alert;
    public List<String> array;
}
