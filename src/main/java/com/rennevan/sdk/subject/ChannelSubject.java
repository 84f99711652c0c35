/*
 * Forwards each channel SDK call (init, login, logout, extra-data submission, exit, pay) from one
 * shared instance to whichever IChannelSDK was last registered. Callers use getInstance, register
 * a channel, then call the interface methods; until register is called every call is silently
 * dropped.
 */
package com.rennevan.sdk.subject;

import android.app.Activity;

import com.rennevan.sdk.CxPayParams;
import com.rennevan.sdk.CxUserExtraData;
import com.rennevan.sdk.channel.IChannelSDK;

public class ChannelSubject implements IChannelSDK {

	private final static ChannelSubject instance = new ChannelSubject();

	public static ChannelSubject getInstance() {
		return instance;
	}
	
	private IChannelSDK currentChannel = null;

	/**
	 * Replaces any earlier delegate rather than adding one; passing null turns every forwarded
	 * call back into a no-op.
	 */
	public void register(IChannelSDK channel) {
		this.currentChannel = channel;
	}

	@Override
	public void initSdk(Activity activity) {

		if (currentChannel != null) {
			this.currentChannel.initSdk(activity);
		}
	}

	@Override
	public void login(Activity activity) {

		if (currentChannel != null) {
			this.currentChannel.login(activity);
		}
	}

	@Override
	public void logout(Activity activity) {

		if (currentChannel != null) {
			this.currentChannel.logout(activity);
		}
	}

	@Override
	public void submitExtraData(CxUserExtraData extraData) {

		if (currentChannel != null) {
			this.currentChannel.submitExtraData(extraData);
		}
	}

	@Override
	public void exitSDK(Activity activity) {

		if (currentChannel != null) {
			this.currentChannel.exitSDK(activity);
		}
	}

	@Override
	public void pay(Activity activity, CxPayParams payParams) {

		if (currentChannel != null) {
			this.currentChannel.pay(activity, payParams);
		}
	}

}
