/*
 * Forms a chain of checks in which each subclass either fails or calls super.check, which passes
 * the same input to the next link or calls onPass when the chain ends.
 */
package com.rennevan.sdk.inner.check;

import android.content.Context;

public abstract class IAccountCheck {
    IAccountCheck iAccountCheck;

    public IAccountCheck(IAccountCheck iAccountCheck) {
        this.iAccountCheck = iAccountCheck;
    }

    public void check(Context context, String info) {
        if (iAccountCheck == null) {
            onPass(context);
        } else {
            this.iAccountCheck.check(context, info);
        }
    }

    public void onPass(Context context) {
    }

    public abstract void onFail(Context context);
}
