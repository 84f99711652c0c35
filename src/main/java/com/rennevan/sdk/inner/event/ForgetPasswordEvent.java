package com.rennevan.sdk.inner.event;

import android.app.Dialog;
import android.content.Context;

/**
 * Opens the reset password dialog. With a dialog it is a forgotten password and that dialog is
 * shown again when the reset dialog closes; with null it sets a password.
 */
public class ForgetPasswordEvent {
    public final Context context;
    public final Dialog dialog;

    public ForgetPasswordEvent(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }
}
