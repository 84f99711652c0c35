// Stand-in for the channel vendor's (HX) SDK result state: a code, success or failure.
package com.hx.android.bean;

public class BRSdkState {

    public enum Code { success, fail }

    private final Code code;

    public BRSdkState(Code code) {
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
