/*
 * Calls a channel must answer: init, login, logout, exit and pay each receive the calling
 * Activity, while the role upload takes only the CxUserExtraData.
 */
package com.rennevan.sdk.channel;

import android.app.Activity;

import com.rennevan.sdk.CxPayParams;
import com.rennevan.sdk.CxUserExtraData;

/**
 * A channel that ChannelSubject forwards to.
 */
public interface IChannelSDK {

    void initSdk(Activity activity);

    void login(Activity activity);

    void logout(Activity activity);

    void exitSDK(Activity activity);

    void submitExtraData(CxUserExtraData extraData);

    void pay(Activity activity, CxPayParams payParams);
}
