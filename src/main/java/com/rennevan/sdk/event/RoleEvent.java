package com.rennevan.sdk.event;

/**
 * Posted for every role upload, with the role as JSON.
 */
public class RoleEvent {

    public String roleData;

    public RoleEvent(String roleData) {
        this.roleData = roleData;
    }
}
