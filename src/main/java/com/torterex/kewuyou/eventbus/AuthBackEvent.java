/*
 * Carries an activity name String, stored as given with no check.
 */
package com.torterex.kewuyou.eventbus;

public class AuthBackEvent {
    public String activityName;

    public AuthBackEvent(String activityName) {
        this.activityName = activityName;
    }
}
