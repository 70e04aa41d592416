/*
 * Holds one Staff reference in a public field, stored as given.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.staffManage.bean.Staff;

public class StaffAddEvent {
    public Staff staff;

    public StaffAddEvent(Staff staff) {
        this.staff = staff;
    }
}
