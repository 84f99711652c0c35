package com.rennevan.sdk.inner.check;

import android.content.Context;
import android.text.TextUtils;

import com.rennevan.sdk.inner.utils.ToastUtils;

/**
 * Chain link that refuses a null or empty value. Only onFail reports it, so a caller can replace
 * the message by overriding onFail.
 */
public class AccountInfoEmptyCheck extends IAccountCheck {

    public AccountInfoEmptyCheck(IAccountCheck iAccountCheck) {
        super(iAccountCheck);
    }

    @Override
    public void check(Context context, String info) {
        if (TextUtils.isEmpty(info)) {
            onFail(context);
            return;
        }
        super.check(context, info);
    }

    @Override
    public void onFail(Context context) {
        ToastUtils.showShort(context, "账号或密码不能为空");
    }
}
