/*
 * ActiveAndroid model for the "Badge" table, holding one customer id string per row.
 */
package com.torterex.kewuyou.modules.main.dao;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Badge")
public class Badge extends Model{
	
	@Column(name = "CustomerId")
	public String customer_id;

}
