package com.rennevan.sdk;

import com.rennevan.sdk.mid.entity.sdkall.GameRoleInfo;

/**
 * Role data uploaded to the server: the game's role data, whose field names are the upload's keys.
 */
public class CxUserExtraData extends GameRoleInfo {
}
