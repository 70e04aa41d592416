/*
 * ActiveAndroid model holding a single Name column string.
 */
package com.torterex.kewuyou.modules.main.dao;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

public class NewBadge extends Model{

    @Column(name = "Name")
    public String name;
}
