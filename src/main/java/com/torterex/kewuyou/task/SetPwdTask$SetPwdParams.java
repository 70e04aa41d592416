package com.torterex.kewuyou.task;

/**
 * The tel and password fields are both posted exactly as given.
 */
public class SetPwdTask$SetPwdParams {
	public String tel;
	public String password;
}
