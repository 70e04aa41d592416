/*
 * Plain result model carrying an id, a current status string and a name.
 */
package com.torterex.kewuyou.bean;

/**
 * 绑定台
 */

public class BindTableQrResult {

    public String id;
    public String current_status;
    public String name;
}
