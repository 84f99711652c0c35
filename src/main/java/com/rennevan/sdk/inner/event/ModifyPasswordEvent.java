/*
 * Handled by CxRouter.onModifyPassword, which shows CxModifyPasswordDialog for this activity on
 * the main thread.
 */
package com.rennevan.sdk.inner.event;

import android.app.Activity;

/**
 * Opens the modify password dialog.
 */
public class ModifyPasswordEvent {
    public final Activity activity;

    public ModifyPasswordEvent(Activity activity) {
        this.activity = activity;
    }
}
