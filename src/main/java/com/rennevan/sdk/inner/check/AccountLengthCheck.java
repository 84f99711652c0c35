/*
 * Checks an account string's length as one link in an IAccountCheck chain: input out of range
 * shows a toast and stops the chain, and input in range goes on to the next link.
 */
package com.rennevan.sdk.inner.check;

import android.content.Context;

import com.rennevan.sdk.inner.utils.ToastUtils;

public class AccountLengthCheck extends IAccountCheck {

    public AccountLengthCheck(IAccountCheck iAccountCheck) {
        super(iAccountCheck);
    }

    @Override
    public void check(Context context, String info) {
        // Accepts 6 to 18 characters inclusive, and info must be non-null. For example, length 5
        // shows only the first toast and length 19 shows only the second.
        boolean minLength = info.length() >= 6;
        boolean maxLength = info.length() <= 18;
        if (!minLength || !maxLength) {
            if (!minLength) {
                ToastUtils.showShort(context, "账号长度不能小于6位");
            }
            if (!maxLength) {
                ToastUtils.showShort(context, "账号长度不能长于18位");
            }
            onFail(context);
            return;
        }
        super.check(context, info);
    }

    @Override
    public void onFail(Context context) {

    }
}
