package com.rennevan.sdk.subject;

import android.app.Activity;

import com.rennevan.sdk.CxPayParams;
import com.rennevan.sdk.CxUserExtraData;
import com.rennevan.sdk.channel.IChannelSDK;

/**
 * Singleton facade that forwards each SDK call to the one registered channel. Before register is
 * called, or after null is registered, every call is silently dropped.
 */
public class ChannelSubject implements IChannelSDK {

	private final static ChannelSubject instance = new ChannelSubject();

	public static ChannelSubject getInstance() {
		return instance;
	}
	
	private IChannelSDK currentChannel = null;

	/**
	 * A later registration replaces the earlier one, so only the latest channel receives calls.
	 */
	public void register(IChannelSDK channel) {
		this.currentChannel = channel;
	}

	@Override
	public void initSdk(Activity paramActivity) {

		if (currentChannel != null) {
			this.currentChannel.initSdk(paramActivity);
		}
	}

	@Override
	public void login(Activity paramActivity) {

		if (currentChannel != null) {
			this.currentChannel.login(paramActivity);
		}
	}

	@Override
	public void logout(Activity paramActivity) {

		if (currentChannel != null) {
			this.currentChannel.logout(paramActivity);
		}
	}

	@Override
	public void submitExtraData(CxUserExtraData paramCxUserExtraData) {

		if (currentChannel != null) {
			this.currentChannel.submitExtraData(paramCxUserExtraData);
		}
	}

	@Override
	public void exitSDK(Activity paramActivity) {

		if (currentChannel != null) {
			this.currentChannel.exitSDK(paramActivity);
		}
	}

	@Override
	public void pay(Activity paramActivity, CxPayParams paramCxPayParams) {

		if (currentChannel != null) {
			this.currentChannel.pay(paramActivity, paramCxPayParams);
		}
	}

}
