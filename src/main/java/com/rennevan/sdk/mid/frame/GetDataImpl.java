/*
 * Performs the SDK's server calls for init, order creation, role reporting and channel login, each
 * through a CxHttpCallback that reports to an OnFrameHttpResultListener with SUCCESS (0) or
 * onFail. One shared object is kept in instance, bound to the Context passed to the first
 * getIntance; init and ordering cast that Context to Activity. Results go out through CxSdkInfo,
 * CxPayImpl, numeric CxSdkSubject result codes and EventBus events. An activation flag in shared
 * preferences decides the install value sent at init. recyle tears down ContextUtil and Constants
 * and drops instance so the next getIntance rebuilds it.
 */
package com.rennevan.sdk.mid.frame;

import android.app.Activity;
import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import com.rennevan.sdk.CxPayParams;
import com.rennevan.sdk.CxUserExtraData;
import com.rennevan.sdk.event.InitEvent;
import com.rennevan.sdk.event.OrderEvent;
import com.rennevan.sdk.event.RoleEvent;
import com.rennevan.sdk.event.StartAppEvent;
import com.rennevan.sdk.inner.bean.InitData;
import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.bean.OrderData;
import com.rennevan.sdk.inner.dialog.CxBindCardDialog;
import com.rennevan.sdk.inner.dialog.CxLoadingDialog;
import com.rennevan.sdk.inner.handler.CxGameSpecialHandler;
import com.rennevan.sdk.inner.impl.CxPayImpl;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.net.api.EventApi;
import com.rennevan.sdk.inner.net.api.InitApi;
import com.rennevan.sdk.inner.net.api.LoginApi;
import com.rennevan.sdk.inner.net.api.PayApi;
import com.rennevan.sdk.inner.net.callback.CxHttpCallback;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.mid.entity.ExceptionLog;
import com.rennevan.sdk.mid.entity.PayResult;
import com.rennevan.sdk.mid.entity.PlatformInfo;
import com.rennevan.sdk.mid.frame.constans.Constants;
import com.rennevan.sdk.mid.listener.OnFrameHttpResultListener;
import com.rennevan.sdk.mid.utils.ContextUtil;
import com.rennevan.sdk.subject.CxSdkSubject;
import com.rennevan.sdk.tools.CxSpTools;
import com.rennevan.sdk.tools.LogTools;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

public class GetDataImpl implements IGetDataImpl {
    public static final int FAIL = -1;
    public static final int SUCCESS = 0;
    private static GetDataImpl instance;
    private static String CLASS_NAME = "GetDataImpl";
    public static InitData curPlatformInfo;
    public static LoginData mSession;
    private Constants constants;
    /**
     * Context from the first getIntance call; later calls with another Context do not replace it
     * until recyle clears instance.
     */
    private Context mCtx;
    /**
     * Params of the latest getOrderIdfromSdkServe call, stored before the request is sent.
     */
    private CxPayParams payParams = null;
    /**
     * Filled only by a successful order response; stays at its previous value when a request
     * fails.
     */
    private OrderData orderData = null;

    /**
     * Also initializes ContextUtil with the same Context; recyle undoes both this and the
     * Constants lookup.
     */
    private GetDataImpl(Context mCtx) {
        this.mCtx = mCtx;
        ContextUtil.init(mCtx);
        constants = Constants.getInstance();
    }


    /**
     * Creates the object only while instance is null, so the mCtx argument is ignored on every
     * later call.
     */
    public static GetDataImpl getIntance(Context mCtx) {
        if (instance == null)
            instance = new GetDataImpl(mCtx);
        return instance;
    }

    /**
     * Writes straight into the static CxSdkInfo.platform_version; nothing is kept on this object.
     */
    public void setPlatFromVersion(String platfromVersion) {
        LogTools.d("platfromVersion==" + platfromVersion);
        CxSdkInfo.platform_version = platfromVersion;
    }

    /**
     * 从sdk后台获取平台信息
     *
     * @param platformInfo
     * @param frameHttpResultListener
     */
    @Override
    public void getPlatformInfofromSdkServe(InitData platformInfo, final OnFrameHttpResultListener frameHttpResultListener) {
        LogTools.d("\u662f\u5426\u4e3aLog\u6a21\u5f0f  " + constants.isLogFlag());
        // isInstall is the inverse of the saved flag: on first run the flag reads false, so
        // isActiveInt is 0 and isInstall is 1; after one successful init the flag is true and
        // later runs send 0.
        boolean active = isActive(mCtx);
        int isActiveInt = active ? 1 : 0;
        int isInstall = isActiveInt == 1 ? 0 : 1;
        if (isActiveInt == 0) {
            LogTools.d("Is first install");
        }
        else {
            LogTools.d("Is not first install");
        }

        // mCtx must be an Activity here, or the cast throws ClassCastException before any request
        // is made.
        InitApi.initSDK((Activity) mCtx, isInstall, new CxHttpCallback<InitData>() {
            @Override
            public void onSuccess(InitData initData) {
                LogTools.d("Init game success,and back data =" + initData.toString());
                // The flag is saved only on success, so a failed init still reports the next
                // attempt as an install.
                CxSpTools.setSharePreferences(mCtx, "cxwl_activate", true);
                CxSdkInfo.getInstance().setInitData(initData);
                // The listener hears of success before InitEvent and StartAppEvent are posted.
                frameHttpResultListener.onSuccess(initData, SUCCESS);

                EventBus.getDefault().post(new InitEvent((Activity) mCtx, true, "cxwl sdk init success", CxSdkInfo.getInstance().getDeviceInfo().toString(), initData.toString()));
                EventBus.getDefault().post(new StartAppEvent((Activity) mCtx));
            }

            @Override
            public void onFailure() {
                LogTools.e("Init game failed," + "code=" + code + "\nmessage" + message);
                frameHttpResultListener.onFail();
                // A failed init posts InitEvent with false and no data, and posts no
                // StartAppEvent.
                EventBus.getDefault().post(new InitEvent((Activity) mCtx, false, "cxwl sdk init failed", CxSdkInfo.getInstance().getDeviceInfo().toString(), null));
            }

        });
    }

    public boolean isActive(Context context) {
        return CxSpTools.getStringKeyForBoolValue(context, "cxwl_activate");
    }

    /**
     * 从sdk后台根据游戏传入参数获取订单号
     */
    @Override
    public void getOrderIdfromSdkServe(InitData mPlatformInfo, CxPayParams payParams, final OnFrameHttpResultListener frameHttpResultListener) {
        LogTools.d("pay");
        // The game-specific handler gets payParams before they are stored here and sent.
        CxGameSpecialHandler.getInstance().paySpecialHandle((Activity) mCtx, payParams);
        this.payParams = payParams;
        // Both callbacks close this dialog first, so it stays up for the whole request.
        CxLoadingDialog.showDialogForLoading(mCtx, "加载中...");

        LogTools.v("Get order ID");
        PayApi.getAuthOrder((Activity) mCtx, this.payParams, new CxHttpCallback<OrderData>() {
            @Override
            public void onSuccess(OrderData orderData) {
                CxLoadingDialog.cancelDialogForLoading();//关闭loading
                LogTools.v("Get order ID success");
                GetDataImpl.this.orderData = orderData;
                // Hands params and order to the CxPayImpl singleton and writes the server order id
                // back into the caller's own payParams object.
                CxPayImpl.getInstance().setPayParams(payParams);
                CxPayImpl.getInstance().setOrderData(orderData);
                payParams.setOrderID(orderData.getOrderId());
                // Result code 41 carries the order on success and 11 marks failure below; here the
                // listener is called after OrderEvent, but on failure it is called before it.
                CxSdkSubject.getInstance().onResult(41, orderData.toString());
                EventBus.getDefault().post(new OrderEvent((Activity) mCtx, true, "cxwl sdk get order success", GetDataImpl.this.orderData.toString()));
                frameHttpResultListener.onSuccess(orderData, SUCCESS);//获取订单号成功回调
            }

            @Override
            public void onFailure() {
                CxLoadingDialog.cancelDialogForLoading();//关闭loading
                // Code 400 shows a long toast and the bind-card dialog; any other code only shows
                // a short toast. Both branches report 11 to the subject.
                if (code == 400) {//未实名认证

                    LogTools.e("Get order ID fail,have not real name authentication");
                    ToastUtils.showLong(mCtx, message);
                    new CxBindCardDialog(mCtx).show();
                    CxSdkSubject.getInstance().onResult(11, "cxwl sdk get order fail");
                }
                else {
                    LogTools.e("Get order ID fail,code=" + code + "\nmsg=" + message);
                    ToastUtils.showShort(mCtx, message);
                    CxSdkSubject.getInstance().onResult(11, "cxwl sdk get order fail");
                }
                frameHttpResultListener.onFail();//获取订单号失败回调
                EventBus.getDefault().post(new OrderEvent((Activity) mCtx, false, "cxwl sdk get order fail", null));
            }

        });
    }

    /**
     * 未实现，直接回调失败
     */
    @Override
    public void saveChargeData2Sever(PayResult payResult, final OnFrameHttpResultListener frameHttpResultListener) {
        frameHttpResultListener.onFail();
    }


    @Override
    public void sendException2Server(ExceptionLog mExceptionLog) {
    }

    @Override
    public void sendException2Server(String exceptionInfo) {
        if (exceptionInfo == null) {
            return;
        }
    }

    @Override
    public void recyle() {
        // Constants is destroyed through this object's reference, then instance is dropped so
        // getIntance runs ContextUtil.init and Constants.getInstance again on a new object.
        ContextUtil.getInstance().destory();
        constants.destory();
        instance = null;
    }


    /**
     * 上传角色信息
     *
     * @param userExtraData
     * @param initData
     */
    @Override
    public void submitGameRoleInfo(CxUserExtraData userExtraData, InitData initData) {
        // Read before sending because the callback needs it; it only picks the label written to
        // the log on success.
        final String datatype = userExtraData.getLog_type();
        String rolename = userExtraData.getRolename();
        // Each '*' becomes '_' and the change is written back into userExtraData before sending,
        // e.g. 'a*b' is sent as 'a_b'. A null rolename throws NullPointerException here.
        if (rolename.contains("*")) {
            rolename = rolename.replace("*", "_");
            userExtraData.setRolename(rolename);
        }
        EventApi.submitExtraData(userExtraData, new CxHttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String type = "";
                // Switching on a null datatype throws NullPointerException inside the callback; an
                // unknown value leaves type empty.
                switch (datatype) {
                    case "entergame":
                        type = "TYPE_ENTER_GAME";
                        break;
                    case "createrole":
                        type = "TYPE_CREATE_ROLE";
                        break;
                    case "levelup":
                        type = "TYPE_LEVEL_UP";
                        break;
                    case "selectserver":
                        type = "TYPE_SELECT_SERVER";
                        break;
                	default:
                		break;
                }
                LogTools.d("Up data success on " + type);

            }

            @Override
            public void onFailure() {
                LogTools.e("Up data fail," + "code=" + code + "\nmsg=" + message);

            }
        });
        // These run right after submitExtraData returns, not in a callback, so subject code 42 and
        // RoleEvent go out whether or not the upload succeeds.
        CxSdkSubject.getInstance().onResult(42, userExtraData.toString());
        EventBus.getDefault().post(new RoleEvent(userExtraData.toString()));
    }

    /**
     * 从SDK服务器获取渠道的用户数据
     *
     * @param args
     * @param frameHttpResultListener
     */
    @Override
    public void submitArgs2Server(SortedMap<String, String> args, InitData platformInfoBean, final OnFrameHttpResultListener frameHttpResultListener) {
        // Adds the key to the caller's own map, replacing any platformId entry already in it.
        args.put("platformId", "" + platformInfoBean.platformId);
        LoginApi.channelLoginSDK(mCtx, args, new CxHttpCallback<LoginData>() {

            @Override
            public void onSuccess(LoginData loginData) {
                LogTools.d("Channel Sdk Login result data: " + loginData.toString());
                // Only this login path stores the result in CxSdkInfo; getSignInfofromSever passes
                // it to its listener alone.
                CxSdkInfo.getInstance().setLoginData(loginData);
                frameHttpResultListener.onSuccess(loginData, SUCCESS);
            }

            @Override
            public void onFailure() {
                frameHttpResultListener.onFail();
            }
        });
    }

    @Override
    public void getSignInfofromSever(InitData platformInfo, final OnFrameHttpResultListener frameHttpResultListener) {
        // Copies the channel fields of InitData into a PlatformInfo and then into a TreeMap whose
        // keys sort as appid, ext, platformId, uid, user_name.
        final PlatformInfo pt = new PlatformInfo();
        pt.appid = platformInfo.appid;
        pt.platformId = platformInfo.platformId;
        pt.platformUserId = platformInfo.platformUserId;
        pt.platformUsername = platformInfo.platformUsername;
        pt.ext = platformInfo.ext;
        SortedMap<String, String> map = new TreeMap<String, String>();
        map.put("appid", pt.appid);
        map.put("platformId", "" + pt.platformId);
        map.put("uid", pt.platformUserId);
        map.put("user_name", pt.platformUsername);
        map.put("ext", pt.ext);

        LoginApi.channelLoginSDK(mCtx, map, new CxHttpCallback<LoginData>() {

            @Override
            public void onSuccess(LoginData loginData) {
                LogTools.d("Channel Sdk Login result data: " + loginData.toString());
                frameHttpResultListener.onSuccess(loginData, SUCCESS);
            }

            @Override
            public void onFailure() {
                frameHttpResultListener.onFail();
            }
        });

    }


}
