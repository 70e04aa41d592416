/*
 * Carries a status String, stored verbatim with no check on its value.
 */
package com.torterex.kewuyou.eventbus;

public class DinnerStatusChangeEvent {
    public String status;

    public DinnerStatusChangeEvent(String status) {
        this.status = status;
    }
}
