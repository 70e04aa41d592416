/*
 * Carries one Staff reference, assigned directly with no copy or check.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.staffManage.bean.Staff;

public class StaffUpdateEvent {
    public Staff staff;

    public StaffUpdateEvent(Staff staff) {
        this.staff = staff;
    }
}
