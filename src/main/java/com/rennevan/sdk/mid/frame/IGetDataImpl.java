/*
 * The server-call contract of the frame. The five methods that take an OnFrameHttpResultListener
 * report through it. The two exception reports, the role report and recyle take no listener and
 * return nothing, so callers see no outcome.
 */
package com.rennevan.sdk.mid.frame;

import com.rennevan.sdk.CxPayParams;
import com.rennevan.sdk.CxUserExtraData;
import com.rennevan.sdk.inner.bean.InitData;
import com.rennevan.sdk.mid.entity.ExceptionLog;
import com.rennevan.sdk.mid.entity.PayResult;
import com.rennevan.sdk.mid.listener.OnFrameHttpResultListener;

import java.util.SortedMap;

/**
 * Server calls of the frame.
 */
public interface IGetDataImpl {

    void getPlatformInfofromSdkServe(InitData platformInfo, OnFrameHttpResultListener frameHttpResultListener);

    void getOrderIdfromSdkServe(InitData platformInfo, CxPayParams payParams, OnFrameHttpResultListener frameHttpResultListener);

    void saveChargeData2Sever(PayResult payResult, OnFrameHttpResultListener frameHttpResultListener);

    void sendException2Server(ExceptionLog exceptionLog);

    void sendException2Server(String exceptionInfo);

    void recyle();

    void submitGameRoleInfo(CxUserExtraData userExtraData, InitData initData);

    /**
     * The SortedMap type fixes iteration to key order, so the same arguments are walked in the
     * same order whatever order they were put in.
     */
    void submitArgs2Server(SortedMap<String, String> args, InitData platformInfo, OnFrameHttpResultListener frameHttpResultListener);

    void getSignInfofromSever(InitData platformInfo, OnFrameHttpResultListener frameHttpResultListener);
}
