/*
 * Adapts the BRSdkApi SDK to the CxBaseMainRequest framework. Each framework call, such as init,
 * login, pay, role report, logout or exit, is forwarded to BRSdkApi. The results come back
 * asynchronously through the single BREventListener registered in sdkOncreate, which relays them
 * to getTargetsdkListener(). sdkOncreate has to run before the other calls, since only that
 * listener turns BRSdkApi results into framework callbacks. Init has two stages: the protocol is
 * shown first, and onInit is called only after it is accepted. A BRSdkApi login success is
 * re-checked with the server through checkTokenbyServer before login success is reported.
 */
package com.rennevan.sdk.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.bean.OrderData;
import com.rennevan.sdk.mid.entity.sdkall.CallbackInfo;
import com.rennevan.sdk.mid.entity.sdkall.GameRoleInfo;
import com.rennevan.sdk.mid.entity.sdkall.SDKPaymentInfo;
import com.rennevan.sdk.mid.frame.CxBaseMainRequest;
import com.rennevan.sdk.mid.frame.GetDataImpl;
import com.rennevan.sdk.mid.listener.OnFrameHttpResultListener;
import com.rennevan.sdk.mid.listener.OnTargetsdkListener;
import com.rennevan.sdk.plugin.PluginHelper;
import com.rennevan.sdk.tools.LogTools;
import com.rennevan.sdk.tools.PermissionsTools;
import com.hx.android.bean.BRSdkPay;
import com.hx.android.bean.BRSdkRole;
import com.hx.android.bean.BRSdkState;
import com.hx.android.bean.BRSdkUser;
import com.hx.android.core.BRSdkApi;
import com.hx.android.event.BREventListener;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Singleton: the constructor is private, so the only instance comes from getInstance.
 */
public class HXRequest extends CxBaseMainRequest {

    public static final String TAG = HXRequest.class.getSimpleName();
    /**
     * Created by the first getInstance call and not reset in this class, so it keeps the Context
     * passed on that first call.
     */
    private static HXRequest instance = null;
    private GameRoleInfo roleInfo;

    private HXRequest(Context context) {
        super(context);
    }

    /**
     * Creates the instance lazily; the ctx argument is used only on the first call, and later
     * calls get the same object whatever they pass.
     */
    public static HXRequest getInstance(Context ctx) {

        Log.e(TAG, "----------------------- CxRequest getInstance -------------------------");

        if (instance == null) {
            instance = new HXRequest(ctx);
        }
        return instance;
    }

    @Override
    public void sdkOncreate() {

        // mCtx is cast to Activity, so the instance must have been created with an Activity
        // context, or this throws ClassCastException.
        Activity activity = (Activity) mCtx;
        PluginHelper.getInstance().init(activity,false);

        //事件监听
        BRSdkApi.getInstance().setEventListener(new BREventListener() {
            // This is the second stage of init. An accepted protocol calls onInit, whose outcome
            // arrives in onInitFinished. A refusal is only logged, so the framework gets no init
            // callback at all.
            @Override
            public void onProtocolEnd(BRSdkState brSdkState) {
                if (brSdkState.getCode() == BRSdkState.Code.success) {
                    LogTools.d("HanXingSDK agree Protocol");
                    //onProtocolEnd状态为BRSdkState.Code.success，请调用BRSdkApi.getInstance().onInit()方法
                    BRSdkApi.getInstance().onInit();
                } else {
                    LogTools.d("HanXingSDK unagree Protocol");
                }
            }

            /**
             * 初始化回调
             */
            @Override
            public void onInitFinished(BRSdkState state) {

                // The init outcome is passed straight to the framework listener; failures use code
                // -13.
                if(state.getCode() == BRSdkState.Code.success) {
                    LogTools.d("HanXingSDK init onSuccess");
                    getTargetsdkListener().onInitSuccess();
                }else {
                    LogTools.d("HanXingSDK init onFailed");
                    getTargetsdkListener().onInitFail("初始化失败",-13);
                }
            }

            /**
             * 登录回调
             */
            @Override
            public void onLoginFinished(BRSdkState state, BRSdkUser brSdkUser) {

                // Success is not reported yet: logingsuccess first has the server verify the
                // token. An SDK login failure is reported at once with code -26.
                if (state.getCode() == BRSdkState.Code.success) {
                    LogTools.d("HanXingSDK login onSuccess");
                    logingsuccess(brSdkUser);
                } else {
                    LogTools.d("HanXingSDK login onFailed");
                    getTargetsdkListener().onLoginFail("登录失败",-26);
                }
            }

            /**
             * 支付回调
             */
            @Override
            public void onPayFinished(BRSdkState brSdkState, BRSdkPay brSdkPay) {

                // Success reports the order number from BRSdkPay, not the framework order id that
                // targetSDkPay sent as extInfo; failures use code -36.
                if (brSdkState.getCode() == BRSdkState.Code.success) {
                    LogTools.d("HanXingSDK pay onSuccess");
                    getTargetsdkListener().onPaySuccess(brSdkPay.getOrderNum());
                } else {
                    LogTools.d("HanXingSDK pay onFailed");
                    getTargetsdkListener().onPayFail("支付失败",-36);
                }
            }

            /**
             * 上报回调
             */
            @Override
            public void onUpRoleFinished(BRSdkState brSdkState, BRSdkRole brSdkRole) {

                // Role report results are only logged; nothing is forwarded to the framework
                // listener.
                if (brSdkState.getCode() == BRSdkState.Code.success) {
                    LogTools.d("HanXingSDK submitExtraData onSuccess");
                } else {
                    LogTools.d("HanXingSDK submitExtraData onFailed");
                }

            }

            /**
             * 注销回调
             */
            @Override
            public void onLogoutFinished(BRSdkState state) {
                // Both targetsdkLogout and sdkSwitchUser end here, so an account switch reaches
                // the framework as a logout.
                if (state.getCode() == BRSdkState.Code.success) {
                    LogTools.d("HanXingSDK logout onSuccess");
                    getTargetsdkListener().onLogoutSuccess();
                } else {
                    LogTools.d("HanXingSDK logout onFailed");
                    getTargetsdkListener().onLogoutFail("注销失败",-1);
                }
            }
            @Override
            public void onExitFinished(BRSdkState state) {
                // A failed or cancelled exit is reported with code -1, and the activity is left to
                // stay open.
                if (state.getCode() == BRSdkState.Code.success) {
                    LogTools.d("HanXingSDK logout onSuccess");
                    getTargetsdkListener().onExitSuccess();
                } else {
                    LogTools.d("HanXingSDK logout onFailed");
                    getTargetsdkListener().onExitFail("退出取消",-1);
                }
            }
        });

    }

    /**
     * 初始化
     */
    @Override
    public void targetSdkInit(OnTargetsdkListener listener) {
        // The listener argument is unused. The result reaches getTargetsdkListener() later,
        // through onProtocolEnd and then onInitFinished.
        LogTools.d("------------targetSdkInit------------");
        //显示协议
        BRSdkApi.getInstance().showProtocol();
    }


    @Override
    public void targetsdkLogin(OnTargetsdkListener listener) {
        // isInit comes from the base class. Until it is true, a login request is dropped with only
        // a log line and no callback.
        if (!isInit) {
            LogTools.d("prlease init sdk first!");
            return;
        }
        BRSdkApi.getInstance().onLogin();
    }

    /**
     * 登录成功 获取数据
     *
     * @param userinfo
     */
    private void logingsuccess(BRSdkUser userinfo) {
        // The TreeMap keeps keys in sorted order, so checkTokenbyServer receives
        // channel_extension, token, uid in that order.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("token", userinfo.getToken());
        map.put("uid", userinfo.getUid());
        LogTools.d("UserInfo:" + userinfo.toString());

        // mUmid takes the uid before server verification, so it holds the uid even if verification
        // then fails.
        mUmid = userinfo.getUid();

        // If building the JSON throws, the exception is only printed and the map is still sent,
        // without channel_extension.
        try {
            JSONObject object = new JSONObject();
            //cp_token
            object.put("cp_token", userinfo.getToken());
            //cp_uid
            object.put("cp_uid", userinfo.getUid());
            map.put("channel_extension", object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the server's answer decides the login. Flag GetDataImpl.SUCCESS gives
        // onLoginSuccess with the server's platform uid and access token. Any other flag, or a
        // request failure, gives onLoginFail with code -24.
        checkTokenbyServer(map, new OnFrameHttpResultListener() {
            @Override
            public void onSuccess(Object result, int flag) {
                Log.e(TAG, "二次验证中登录成功后回调：：" + result.toString());
                // The result is cast before flag is checked, so even a non-success result has to
                // be a LoginData.
                LoginData logindata = (LoginData) result;
                if (flag == GetDataImpl.SUCCESS) {
                    CallbackInfo callbackInfo = new CallbackInfo();
                    callbackInfo.desc = "登录成功";
                    callbackInfo.userId = logindata.getPlatformUid();
                    callbackInfo.tokenId = logindata.getAccessToken();
                    callbackInfo.userName = logindata.getUserName();
                    callbackInfo.activity_sate = logindata.getActivity_sate();
                    getTargetsdkListener().onLoginSuccess(callbackInfo);
                } else {
                    getTargetsdkListener().onLoginFail("登录失败;" + result.toString(), -24);
                }
            }

            @Override
            public void onFail() {
                getTargetsdkListener().onLoginFail("登录失败", -24);
            }
        });
    }

    /**
     * 角色扩展接口，用于游戏上报
     * @param info
     */
    @Override
    public void sdkRoleInfo(GameRoleInfo info) {

        super.sdkRoleInfo(info);
        // Kept for targetSDkPay, which reads server id and name from it; a pay before any role
        // report finds roleInfo null and sends neither.
        roleInfo = info;

        //定义上报类型
        BRSdkRole.Event event = BRSdkRole.Event.unknown;
        // Each log type is tested on its own, and any unlisted type keeps Event.unknown.
        // getLog_type() must not be null, since equals is called on it.
        if (info.getLog_type().equals("selectserver")) {
            //选择服务器时上报，如果游戏有选择此功能下上报
            event = BRSdkRole.Event.online;
        }

        if (info.getLog_type().equals("createrole")) {
            //角色创建时上报
            event = BRSdkRole.Event.create;
        }

        if (info.getLog_type().equals("entergame")) {
            //进入游戏时上报
            event = BRSdkRole.Event.other;
        }

        if (info.getLog_type().equals("levelup")) {
            //角色升级时上报
            event = BRSdkRole.Event.levelUp;
        }

        //封装上报数据
        BRSdkRole mSdkRole = new BRSdkRole();
        // Numeric fields are sent as strings. Level, create time, VIP and power go through
        // String.valueOf, and balance through concatenation with "".
        mSdkRole.setRoleId(info.getRoleid());
        mSdkRole.setRoleName(info.getRolename());
        mSdkRole.setRoleLevel(String.valueOf(info.getRolelevel()));
        mSdkRole.setServerId(info.getServer_id());
        mSdkRole.setServerName(info.getServer_name());
        mSdkRole.setBalance(info.getMoneyNum()+"");
        mSdkRole.setCreateTime(String.valueOf(info.getRolecreatetime()));
        mSdkRole.setPartyId(info.getPartyID());
        mSdkRole.setPartyName(info.getPartyName());
        mSdkRole.setVipLevel(String.valueOf(info.getVip()));
        mSdkRole.setRolePower(String.valueOf(info.getPower()));
        mSdkRole.setRoleEvent(event);
        mSdkRole.setProfession(info.getProfessionName());

//        设置性别
        if (info.getRoleGender()== 0){
            // Gender 0 maps to male, 1 to female, and any other value to unknown.
            mSdkRole.setGender(BRSdkRole.Gender.male);
        }else if(info.getRoleGender() == 1){
            mSdkRole.setGender(BRSdkRole.Gender.female);
        }else{
            mSdkRole.setGender(BRSdkRole.Gender.unknown);
        }

        //上报游戏数据
        BRSdkApi.getInstance().onUpRole(mSdkRole);
    }

    /**
     * 应用内支付
     * @param orderInfo
     * @param rechargeData
     */
    @Override
    public void targetSDkPay(SDKPaymentInfo orderInfo, OrderData rechargeData, OnTargetsdkListener listener) {

        // Converts yuan to fen, rounded to the nearest fen: money 1.05 gives 105, not the 104 that
        // cutting the float product 104.99999 would give.
        int priceInFen = Math.round(orderInfo.getMoney()*100);
        // The framework order id goes out as extInfo. Every order is for a product count of 1 at
        // the full converted price.
        String cpinfo = rechargeData.getOrderId();

        BRSdkPay orderData = new BRSdkPay();
        orderData.setExtInfo(cpinfo);
        orderData.setProductId(orderInfo.getProductId());
        orderData.setProductName(orderInfo.getProductName());
        orderData.setProductDesc(orderInfo.getProductDesc());
        orderData.setProductCount(String.valueOf(1));
        orderData.setProductPrice(String.valueOf(priceInFen));
        orderData.setRoleId(orderInfo.getRoleId());
        orderData.setRoleName(orderInfo.getRoleName());
        if (roleInfo != null) {
            orderData.setServerId(roleInfo.getServer_id());
            orderData.setServerName(roleInfo.getServer_name());
        }

        LogTools.d("HanXingSDK pay"+new Gson().toJson(orderData));
        //调用支付
        BRSdkApi.getInstance().onPay(orderData);
    }
    /**
     * 切换账号
     */
    @Override
    public void sdkSwitchUser() {
        // Switching users is done as a plain logout; its result arrives in onLogoutFinished.
        BRSdkApi.getInstance().onLogout();
    }
    /**
     * 显示用户中心
     */
    @Override
    public void showUserCenter() {
    }

    /**
     * 注销
     */
    @Override
    public void targetsdkLogout(OnTargetsdkListener listener) {
        // The listener argument is unused; the result comes through onLogoutFinished.
        BRSdkApi.getInstance().onLogout();
    }

    @Override
    public void targetsdkExit(OnTargetsdkListener listener) {
        // The result arrives in onExitFinished, which reports success or cancel to the framework.
        BRSdkApi.getInstance().onExit();
    }

    @Override
    public void sdkDestroy() {
        super.sdkDestroy();
    }

    @Override
    public void onResume(Activity mContext) {
        super.onResume(mContext);
    }

    @Override
    public void onStop(Activity mContext) {
        super.onStop(mContext);
    }

    @Override
    public void onPause(Activity mContext) {
        super.onPause(mContext);
    }

    @Override
    public void onStart(Activity mContext) {
        super.onStart(mContext);
    }

    @Override
    public void onReStart(Activity mContext) {
        super.onReStart(mContext);
    }

    /**
     * Does nothing and does not call the base class.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(Activity mContext, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(mContext, requestCode, resultCode, data);
        // The base class handles the result first, then BRSdkApi receives the same codes and data.
        BRSdkApi.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onNewIntent(Activity mContext, Intent intent) {
        super.onNewIntent(mContext, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to BRSdkApi and to the SDK's own requests; the base class is not
        // called here.
        BRSdkApi.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
        PermissionsTools.getInstance().onRequestPermissionsResult((Activity) mCtx, requestCode, permissions, grantResults);
    }

    @Override
    public int getTargetPlatformId() {
        return 5;
    }

    @Override
    public String getSDKVersionName() {
        return "3.2.13";
    }

    @Override
    public boolean isexitbyExitView() {
        return true;
    }

    @Override
    public void showToolFloat(Activity mCtx) {
    }

    @Override
    public void removeToolFloat(Activity mCtx) {
    }

    @Override
    public int sdkIsEnableShareGame() {
        return 0;
    }

}
