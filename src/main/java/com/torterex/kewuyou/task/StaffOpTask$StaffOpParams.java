package com.torterex.kewuyou.task;

/**
 * id and op are always posted; name, pwd and remark only when non-empty.
 */
public class StaffOpTask$StaffOpParams {
	public String id;
	public String op;
	public String name;
	public String pwd;
	public String remark;
}
