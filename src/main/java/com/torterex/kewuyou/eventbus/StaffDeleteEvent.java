/*
 * Wraps one Staff; the constructor keeps the reference, null included.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.staffManage.bean.Staff;

public class StaffDeleteEvent {
    public Staff staff;

    public StaffDeleteEvent(Staff staff) {
        this.staff = staff;
    }
}
