/*
 * Posted on EventBus; CxRouter.onBindPhone shows the bind phone dialog on the main thread, using
 * the event's context.
 */
package com.rennevan.sdk.inner.event;

import android.content.Context;

/**
 * Opens the bind phone dialog.
 */
public class BindPhoneEvent {
    public final Context context;
    public final boolean isForce;

    public BindPhoneEvent(Context context, boolean isForce) {
        this.context = context;
        this.isForce = isForce;
    }
}
