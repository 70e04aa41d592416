/*
 * Plain public string holder for code, error, tel and alert fields.
 */
package com.torterex.kewuyou.modules.loginAndReg.info;

public class CodeWrapper {
    public String code;
    public String errcode;
    public String errmsg;
    public String tel;
    public String alert;
}
