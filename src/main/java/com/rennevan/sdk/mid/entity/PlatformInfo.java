/*
 * A public-field record of a platform id, user id, username, app id and extra string.
 */
package com.rennevan.sdk.mid.entity;

public class PlatformInfo {
    public int platformId;
    public String platformUserId;
    public String platformUsername;
    public String appid;
    public String ext;
}
