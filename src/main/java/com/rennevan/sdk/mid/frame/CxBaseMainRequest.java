/*
 * Sits between the game and a concrete target SDK that subclasses plug in through the abstract
 * target methods. The game calls sdkInited, sdkLogin, sdkPay, sdkLogout and sdkExit. Each checks
 * the shared flags, then either calls the subclass hook or reports a negative code to the game's
 * OnSDKListener. Initialization may show a splash first, fetches platform info from the server,
 * then calls targetSdkInit. Every target outcome comes back through the one targetsdkListener,
 * which updates isInit and isLogin and forwards to the game, mostly on the UI thread. So sdkInited
 * must come before login, and login must succeed before pay or logout.
 */
package com.rennevan.sdk.mid.frame;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.rennevan.sdk.CxPayParams;
import com.rennevan.sdk.CxUserExtraData;
import com.rennevan.sdk.inner.LogCenter;
import com.rennevan.sdk.inner.activity.SdkActivity;
import com.rennevan.sdk.inner.bean.InitData;
import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.bean.OrderData;
import com.rennevan.sdk.inner.impl.CxPayImpl;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.router.CxRouter;
import com.rennevan.sdk.inner.update.CxGameUpdateDialog;
import com.rennevan.sdk.inner.utils.DeviceUtils;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.mid.dialog.SDKDialog;
import com.rennevan.sdk.mid.dialog.SplashDialog;
import com.rennevan.sdk.mid.entity.PayResult;
import com.rennevan.sdk.mid.entity.sdkall.CallbackInfo;
import com.rennevan.sdk.mid.entity.sdkall.GameRoleInfo;
import com.rennevan.sdk.mid.entity.sdkall.SDKInitInfo;
import com.rennevan.sdk.mid.entity.sdkall.SDKPaymentInfo;
import com.rennevan.sdk.mid.frame.constans.Constants;
import com.rennevan.sdk.mid.listener.OnFrameHttpResultListener;
import com.rennevan.sdk.mid.listener.OnSDKListener;
import com.rennevan.sdk.mid.listener.OnTargetsdkListener;
import com.rennevan.sdk.mid.utils.AssetsUtil;
import com.rennevan.sdk.mid.utils.Utils;
import com.rennevan.sdk.plugin.proxy.ProxyActivity;
import com.rennevan.sdk.tools.LogTools;

import java.util.List;
import java.util.SortedMap;

import org.json.JSONObject;

public abstract class CxBaseMainRequest implements ISdkInterface {

    /**
     * Cast to Activity wherever it is used. setcurrentmCtx and handlerToolFloat replace it, so
     * dialogs, toasts and UI posts go to whichever activity was set last.
     */
    protected Context mCtx;
    /**
     * Set true once platform info arrives, on the 10086 path, or when the target init succeeds.
     * Set false on target init failure and in sdkDestroy. It blocks a repeated sdkInited and gates
     * sdkLogin.
     */
    public boolean isInit;
    /**
     * Gates sdkPay and sdkLogout. Set by the login callbacks, cleared by logout, exit and
     * sdkDestroy.
     */
    private boolean isLogin;
    /**
     * isshowedSplash becomes true only when a splash is dismissed. isshowingSplash is true while
     * the splash dialog is up, and dotargetSDKInit waits on it.
     */
    private boolean isshowedSplash;
    private boolean isshowingSplash;
    private boolean isLandScape;

    /**
     * Static, so shared by every instance. loginRoleId is updated only by a role report whose log
     * type is "selectserver". mUmid goes into each order's channel_extension.
     */
    public static String loginRoleId = "";
    public static String mUmid = "";
    public static int productId = -1;
    public static String roleTokenId = "";
    /**
     * Last role info the game reported. requestOrderId reads its server name and server id.
     */
    private GameRoleInfo sdkgameinfo;

    protected SDKInitInfo sdkInitInfo;
    protected OnSDKListener mSdkListener;
    /**
     * Platform info from the server. It is passed into the order, role, token and update requests,
     * and login success writes the platform user into it. On the 10086 path it stays null unless
     * setPlatformInfo fills it.
     */
    private InitData mplatformInfo;
    private IGetDataImpl iGetDataImpl;
    private SDKDialog mSdkDialog;
    public static final String TAG = CxBaseMainRequest.class.getSimpleName();

    /**
     * Read from the cx_splash meta flag in the constructor. When true, the splash comes before the
     * platform-info fetch and its dismissal starts that fetch. When false, the splash is shown
     * after the target SDK reports init success.
     */
    private boolean isshowsplashFrist = false;
    private OrderData mChargeResult;
    /**
     * Set by a self-platform login. From then on showPayview pays through CxPayImpl instead of the
     * subclass.
     */
    private boolean isSelfPlatform = false;
    /**
     * True once init info is in hand. In splash-first mode dotargetSDKInit uses it to decide
     * between starting the target init and keeping the loading dialog.
     */
    private boolean isGetInitSuccess;
    public static boolean updating = false;

    /**
     * Orientation is sampled once here, so isLandScape keeps the orientation seen at construction.
     * The subclass's version name is logged and registered with the GetDataImpl singleton before
     * any request is made.
     */
    public CxBaseMainRequest(Context ctx) {
        this.mCtx = ctx;
        iGetDataImpl = GetDataImpl.getIntance(mCtx);
        isLandScape = ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        mSdkDialog = new SDKDialog(ctx);
        printSDKVersion(getSDKVersionName());
        GetDataImpl.getIntance(mCtx).setPlatFromVersion(getSDKVersionName());
        isshowsplashFrist = Utils.getbooleanMeTaData(ctx, "cx_splash");
        LogTools.d("isshowsplashFrist: " + isshowsplashFrist);
        Log.e(TAG, "----------------------- AllMainRequest construtor -------------------------");
    }

    // 打印sdk版本
    private void printSDKVersion(String sdk_version_name) {
        Log.d(TAG, "--------->sdk_version_name=" + sdk_version_name);
    }

    @Override
    public void sdkInited(SDKInitInfo initInfo, OnSDKListener listener) {
        if (isInit) {
            LogTools.d("sdk had init!!!");
            return;
        }
        Log.e(TAG, "----------------------- AllMainRequest sdkInited  ClassLoader -------------------------");
        ProxyActivity.start(mCtx, SdkActivity.class);
        CxRouter.getInstance().init();//路由
        LogCenter.getInstance().init();//埋点
        // Requires mCtx to be an Activity; any other Context fails here with a ClassCastException.
        CxSdkInfo.getInstance().init((Activity) mCtx);
        sdkOncreate();
        if (listener == null) {
            LogTools.e("OnSDKListener is null");
            return;
        }
        sdkInitInfo = initInfo;
        mSdkListener = listener;

        // Three routes. Splash-first with the splash already dismissed fetches at once.
        // Splash-first the first time shows the splash, and its dismissal starts the fetch.
        // Otherwise the platform id picks between the shortcut and the fetch.
        if (isshowsplashFrist) {
            if (isshowedSplash) {
                getPlatfromInfo(listener);
                return;
            }
            showSplash();
        } else {
            // For platform id 10086 no server fetch is made; both flags are set directly and the
            // target init starts with mplatformInfo unchanged.
            if (getTargetPlatformId() == 10086) {
                isGetInitSuccess = true;
                isInit = true;
                dotargetSDKInit();
            } else {
                getPlatfromInfo(listener);
            }
        }
    }

    /**
     * Builds an InitData holding the host app's versionName, or "" if the package lookup fails. It
     * then asks the server for the platform config. Both the offline check and a failed request
     * report onInit(-11), so the game cannot tell them apart. Success stores the result, publishes
     * platformId to CxSdkManager and moves on to dotargetSDKInit.
     */
    public void getPlatfromInfo(OnSDKListener listener) {
        LogTools.d("getPlatfromInfo()");
        String versionName;
        String packageName = mCtx.getPackageName();
        InitData platFormInitData = new InitData();
        try {
            versionName = mCtx.getPackageManager().getPackageInfo(
                    packageName, 0).versionName;
            platFormInitData.setSdkVersion(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            platFormInitData.setSdkVersion("");
            e.printStackTrace();
        }

        // Showing a dialog over a finishing activity would fail, so the loading dialog is skipped
        // in that case.
        if (!((Activity) mCtx).isFinishing()) {
            showDialog("初始化...");
        }
        LogTools.d("begin to get PlatformInfo from SdkServe");
        boolean isnetConnect = DeviceUtils.isNetworkAvailable(CxSdkInfo.getInstance().getApplication().getApplicationContext());
        // No network ends the init here without a request; the loading dialog is hidden and the
        // listener gets -11.
        if (!isnetConnect) {
            LogTools.d("当前网络不可用，请检测网络");
            ToastUtils.showShort(CxSdkInfo.getInstance().getApplication().getApplicationContext(), "当前网络不可用，请检测网络");
            hideDialog();
            listener.onInit(-11);
            return;
        }
        iGetDataImpl.getPlatformInfofromSdkServe(platFormInitData,
                new OnFrameHttpResultListener() {

                    @Override
                    public void onSuccess(Object obj, int statusCode) {
                        hideDialog();
                        isGetInitSuccess = true;
                        isInit = true;

                        // The success object is taken to be InitData; its platformId is copied
                        // into the static CxSdkManager.platformId for use elsewhere.
                        InitData initData = (InitData) obj;
                        mplatformInfo = initData;
                        CxSdkManager.platformId = initData.platformId;
                        dotargetSDKInit();
                    }

                    @Override
                    public void onFail() {
                        LogTools.d("get PlatformInfo fail beacuse network");
                        hideDialog();
                        listener.onInit(-11);
                    }

                });

    }


    /**
     * Callable from any thread, because the work is posted to the UI thread. It rebuilds the
     * dialog when hideDialog has dropped it, so a show after a hide always has a dialog.
     */
    protected void showDialog(final String message) {
        ((Activity) mCtx).runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (mSdkDialog == null) {
                    mSdkDialog = new SDKDialog(mCtx);
                }
                mSdkDialog.showDialog(message);
            }
        });
    }

    /**
     * The reference is dropped only when the dialog was showing. A dialog that exists but is
     * hidden is kept for the next showDialog.
     */
    protected void hideDialog() {
        ((Activity) mCtx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSdkDialog != null && mSdkDialog.isShowing()) {
                    mSdkDialog.dismiss();
                    mSdkDialog.cancel();
                    mSdkDialog = null;
                }
            }
        });
    }

    /**
     * Shows the asset splash images for at least the configured time. For example, a splashtime of
     * "4000" gives 4000 ms, and an empty or missing value keeps 2500 ms. A non-numeric value
     * throws NumberFormatException inside the try, which is handled below.
     */
    private void showSplash() {
        isshowingSplash = true;
        List<String> splashFile = AssetsUtil.getSplashFile(mCtx);
        if (splashFile != null && splashFile.size() > 0) {
            try {
                // Hides the loading dialog first so it does not sit on top of the splash.
                hideDialog();
                int miniTime = 2500;
                String value = AssetsUtil.getVauleInConfig(mCtx, "splashtime");
                if (value != null && !"".equals(value)) {
                    miniTime = Integer.parseInt(value);
                }
                SplashDialog splashDialog = new SplashDialog(mCtx, splashFile, miniTime);
                splashDialog.setOnDismissListener(spalshListener);
                splashDialog.show();
            } catch (Exception e) {
                isshowingSplash = false;
                LogTools.d(e.getMessage());
                if (isshowsplashFrist) {
                    getPlatfromInfo(mSdkListener);
                }
            }
        } else {
            // With no splash images and splash-first set, the flow moves on directly to the
            // platform-info fetch that the splash's dismissal would have started.
            isshowingSplash = false;
            LogTools.d("there is not splash pic ");
            if (!isshowsplashFrist) {
                return;
            }
            getPlatfromInfo(mSdkListener);
        }
    }

    /**
     * Dismissing the splash marks it as shown, so a repeated sdkInited skips the splash and
     * fetches the platform info at once. In splash-first mode, it also starts the platform-info
     * fetch.
     */
    DialogInterface.OnDismissListener spalshListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            LogTools.d("spalshListener----------onDismiss");
            // Clearing the showing flag before the fetch matters, because dotargetSDKInit does
            // nothing while a splash is marked as showing.
            isshowingSplash = false;
            isshowedSplash = true;
            if (!isshowsplashFrist) {
                return;
            }
            getPlatfromInfo(mSdkListener);
        }
    };

    /**
     * Without splash-first, the target init starts at once on the calling thread. With
     * splash-first, it starts on the UI thread only when the init info is in and no splash is up.
     * Missing info with no splash keeps the loading dialog. A splash that is showing leads to
     * nothing here, because its dismissal starts the fetch, which calls back in.
     */
    private void dotargetSDKInit() {
        if (!isshowsplashFrist) {
            LogTools.d("begin to init targetSdk");
            hideDialog();
            targetSdkInit(targetsdkListener);
            return;
        }
        if (isGetInitSuccess && !isshowingSplash) {
            ((Activity) mCtx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogTools.d("begin to init targetSdk");
                    hideDialog();
                    targetSdkInit(targetsdkListener);
                }
            });
        } else if (!isGetInitSuccess && !isshowingSplash) {//尚未获取到初始化信息，继续显示加载框
            Constants.getInstance();
            showDialog("初始化...");
        }
    }

    /**
     * Subclasses must finish by calling onInitSuccess or onInitFail on the given listener. Those
     * set isInit and notify the game.
     */
    public abstract void targetSdkInit(OnTargetsdkListener targetsdkListener);

    public abstract String getSDKVersionName();

    /**
     * Compared with 10086 in sdkInited to choose between the direct target init and the server
     * fetch.
     */
    public abstract int getTargetPlatformId();

    @Override
    public void setcurrentmCtx(Activity mcontext) {

        mCtx = mcontext;

    }

    @Override
    public void sdkLogin() {
        LogTools.d("CxBaseMainRequest: game call sdkLogin()");

        if (!isInit) {
            mSdkListener.onLogin("登录失败", -21);
            return;
        }
        // A pending game update is offered first; its skip goes on to the login.
        if (mplatformInfo != null && mplatformInfo.getUpdateGame() instanceof LinkedTreeMap
                && !((LinkedTreeMap) mplatformInfo.getUpdateGame()).isEmpty()) {
            getUpdateGameDataAndGoto((Activity) mCtx, mplatformInfo);
            return;
        }
        targetsdkLogin(targetsdkListener);
    }

    public abstract void targetsdkLogin(OnTargetsdkListener targetsdkListener);

    /**
     * Empty hook. sdkInited calls it after router, log and info setup but before the listener is
     * stored.
     */
    public void sdkOncreate() {

    }

    public void afterLoginSuccess() {

    }

    /**
     * True sends sdkExit straight to the target exit; false shows the confirmation dialog first.
     */
    public abstract boolean isexitbyExitView();

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        LogTools.d("BaseMainRequest:onResume()");
        handlerToolFloat(activity, true);
    }

    @Override
    public void onPause(Activity activity) {

        handlerToolFloat(activity, false);

    }


    /**
     * Besides toggling the tool, it adopts the given activity as mCtx, so lifecycle calls keep the
     * context current.
     */
    public void handlerToolFloat(Activity mCtx, boolean isShow) {
        this.mCtx = mCtx;
        if (isShow) {
            showToolFloat(mCtx);
        } else {
            removeToolFloat(mCtx);
        }
    }

    public abstract void showToolFloat(Activity mCtx);

    public abstract void removeToolFloat(Activity mCtx);

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onReStart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    /**
     * Shows a verifying dialog, sends the sorted map along with the platform info, and always
     * hides the dialog. On success the caller gets GetDataImpl.SUCCESS, not the status code the
     * server answered with.
     */
    public void checkTokenbyServer(SortedMap<String, String> map,
                                   final OnFrameHttpResultListener argsListenenr) {
        showDialog("验证中...");

        iGetDataImpl.submitArgs2Server(map, mplatformInfo, new OnFrameHttpResultListener() {

            @Override
            public void onSuccess(Object obj, int statusCode) {
                hideDialog();
                argsListenenr.onSuccess(obj, GetDataImpl.SUCCESS);
            }

            @Override
            public void onFail() {
                hideDialog();
                argsListenenr.onFail();
            }
        });
    }

    @Override
    public void sdkPay(final SDKPaymentInfo payInfo) {
        LogTools.d("BaseMainRequest : game call sdkPay()");
        LogTools.d("mCtx   " + ((Activity) mCtx).getLocalClassName());
        LogTools.d("payInfo   " + payInfo.toString());
        if (!isLogin) {
            mSdkListener.onPay(-33);
            return;
        }
        requestOrderId(payInfo);
    }

    /**
     * Maps the game's payment fields onto CxPayParams and asks the server for an order. Server
     * name and server id both come from the last role info, if any. The channel extension is a
     * JSON object holding only umid; for example, an empty mUmid gives {"umid":""}. A failed
     * request reports -34.
     */
    private void requestOrderId(final SDKPaymentInfo payInfo) {
        CxPayParams payParams = new CxPayParams();
        payParams.setExtension(payInfo.getCallBackStr());
        payParams.setPrice(payInfo.getMoney());
        payParams.setRoleId(payInfo.getRoleId());
        payParams.setPayNotifyUrl(payInfo.getNoticeUrl());
        payParams.setRoleName(payInfo.getRoleName());
        payParams.setSdkExt(payInfo.getExStr());
        payParams.setOrderID(payInfo.getCpOrderId());
        if (getGameRoleInfo() != null) {
            payParams.setServerName(getGameRoleInfo().getServer_name());
        }

        // JSONObject.put can throw JSONException. Catching it lets the order request go ahead
        // without a channel extension or server id.
        try {
            JSONObject channelExtension = new JSONObject();

            channelExtension.put("umid", mUmid);
            payParams.setChannel_extension(channelExtension.toString());

            if (sdkgameinfo != null) {
                payParams.setServerId(sdkgameinfo.getServer_id());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        payParams.setProductName(payInfo.getProductName());
        showDialog("加载中...");
        LogTools.d("begin to get orderID");
        iGetDataImpl.getOrderIdfromSdkServe(mplatformInfo, payParams,
                new OnFrameHttpResultListener() {

                    @Override
                    public void onSuccess(Object object, int statusCode) {
                        LogTools.d("get orderId success");
                        hideDialog();
                        OrderData charge = (OrderData) object;
                        showPayview(payInfo, charge);

                    }

                    @Override
                    public void onFail() {
                        LogTools.d("get orderId Fail");
                        hideDialog();
                        mSdkListener.onPay(-34);

                    }

                });
    }

    /**
     * Stores the server order before paying, so the pay callbacks can report its order id. It
     * hides the floating tool during payment; both pay callbacks show it again.
     */
    private void showPayview(SDKPaymentInfo payInfo, OrderData charge) {
        LogTools.d("start showPayview() ");
        synchronized (this) {
            mChargeResult = charge;
            handlerToolFloat((Activity) mCtx, false);// 进入支付前隐藏悬浮菜单
            if (isSelfPlatform) {
                CxPayImpl.getInstance().daPay((Activity) mCtx);
            } else {
                targetSDkPay(payInfo, charge, targetsdkListener);
            }
        }
    }


    public abstract void targetSDkPay(SDKPaymentInfo payinfo, OrderData charge, OnTargetsdkListener targetsdkListener);

    /**
     * Fire-and-forget report of the payment outcome. It only logs the result, and a null success
     * object is logged as a failure.
     */
    public void saveChargeData2Sever(PayResult result) {
        iGetDataImpl.saveChargeData2Sever(result, new OnFrameHttpResultListener() {
            @Override
            public void onSuccess(Object obj, int statusCode) {

                if (obj != null) {
                    LogTools.d("支付完成后通知服务器成功");
                } else {
                    LogTools.d("支付完成后通知服务器失败");
                }
            }

            @Override
            public void onFail() {
                LogTools.d("支付完成后通知服务器失败");
            }
        });
    }


    @Override
    public void sdkLogout() {
        LogTools.d("BaseMainRequest : game call sdkLogout()");
        if (!isLogin) {
            LogTools.d("is not login");
            mSdkListener.onLogout(-1);
            return;
        }
        targetsdkLogout(targetsdkListener);
    }

    public abstract void targetsdkLogout(OnTargetsdkListener targetsdkListener);


    @Override
    public void sdkExit() {
        LogTools.d("BaseMainRequest : game call sdkExit()");
        if (isexitbyExitView()) {
            targetsdkExit(targetsdkListener);
            return;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(mCtx);
        alert.setMessage("大神，您是否确定退出？");
        alert.setTitle("温馨提示");
        alert.setPositiveButton("是",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        targetsdkExit(targetsdkListener);
                    }
                });

        alert.setNegativeButton("否",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mSdkListener.onExit(-37);
                    }
                });

        AlertDialog alertDialog = alert.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public abstract void targetsdkExit(OnTargetsdkListener targetsdkListener);

    @Override
    public void sdkRoleInfo(GameRoleInfo gameinfo) {
        LogTools.d("BaseMainRequest : game call sdkRoleInfo()");
        if (gameinfo != null) {
            LogTools.d("gameinfo Type = " + gameinfo.getLog_type());

            sdkgameinfo = gameinfo;
            // Only the "selectserver" report updates the static loginRoleId; other log types leave
            // it unchanged.
            if ("selectserver".equals(gameinfo.getLog_type())) {
                loginRoleId = gameinfo.getRoleid();
            }

            CxUserExtraData extraData = new CxUserExtraData();
            extraData.setLog_type(gameinfo.getLog_type());
            extraData.setServer_id(gameinfo.getServer_id());
            extraData.setServer_name(gameinfo.getServer_name());
            extraData.setRoleid(gameinfo.getRoleid());
            extraData.setRolename(gameinfo.getRolename());
            extraData.setRolelevel(gameinfo.getRolelevel());
            extraData.setMoneyNum(gameinfo.getMoneyNum());
            extraData.setRolecreatetime(gameinfo.getRolecreatetime());
            extraData.setVip(gameinfo.getVip());
            extraData.setRoleGender(gameinfo.getRoleGender());
            extraData.setPower(gameinfo.getPower());
            extraData.setPartyID(gameinfo.getPartyID());
            extraData.setPartyName(gameinfo.getPartyName());
            extraData.setPartyMasterID(gameinfo.getPartyMasterID());
            extraData.setPartyMasterName(gameinfo.getPartyMasterName());
            extraData.setProfessionID(gameinfo.getProfessionID());
            extraData.setProfessionName(gameinfo.getProfessionName());
            iGetDataImpl.submitGameRoleInfo(extraData, mplatformInfo);
        }
    }

    @Override
    public void sdkDestroy() {
        LogTools.d("进行sdkDestroy");
        ((Activity) mCtx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSdkListener = null;
                mplatformInfo = null;
                if (mSdkDialog != null && mSdkDialog.isShowing()) {
                    mSdkDialog.dismiss();
                    mSdkDialog.cancel();
                }
                mSdkDialog = null;
                if (iGetDataImpl != null) {
                    iGetDataImpl.recyle();
                }
                isInit = false;
                isLogin = false;
                mChargeResult = null;
            }
        });
    }


    /**
     * 注销登录提示信息重启游戏默认重启时间为1.5秒
     *
     * @param toastStr 需要显示的提示信息
     */
    public void restartGame(final String toastStr) {
        restartGame(toastStr, 1500);
    }

    /**
     * 注销登录提示信息重启游戏
     *
     * @param toastStr 需要显示的提示信息
     * @param delay    启动时长
     */
    public void restartGame(final String toastStr, int delay) {
        // A delay of 0 falls back to 1500 ms. For example, restartGame("x", 0) exits at 1.5 s, and
        // the alarm relaunches the app about one second later.
        if (delay == 0) delay = 1500;
        final int delayTime = delay;
        // Reports a logout first, so isLogin clears and the game hears onLogout(0) before the
        // process ends.
        targetsdkListener.onLogoutSuccess();
        ((Activity) mCtx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mCtx, toastStr, Toast.LENGTH_SHORT).show();
            }
        });

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the UI thread does.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PackageManager packageManager = mCtx.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(mCtx.getPackageName());
                // FLAG_CANCEL_CURRENT replaces any pending intent left by an earlier restart with
                // the same request code. The launch intent is then scheduled through AlarmManager
                // before System.exit ends the process.
                PendingIntent restartIntent = PendingIntent.getActivity(mCtx, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager mgr = (AlarmManager) mCtx.getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
                System.exit(0);
            }
        }, delayTime);
    }


    /**
     * The single callback given to every target hook. It turns target results into state changes,
     * server reports and OnSDKListener calls; getTargetsdkListener exposes it to other classes.
     */
    OnTargetsdkListener targetsdkListener = new OnTargetsdkListener() {
        @Override
        public void onPaySuccess(String sdkOrderId) {

            ((Activity) mCtx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSdkListener.onPay(0);
                }
            });
            PayResult result = new PayResult();
            result.orderStatus = 1;
            result.orderDescr = "支付流程完成";
            if (mChargeResult == null) {
                result.orderId = "";
            } else {
                result.orderId = mChargeResult.getOrderId();
            }

            result.paymentId = Constants.PAYMENT_ID;
            result.sdkorderId = sdkOrderId;
            saveChargeData2Sever(result);
            handlerToolFloat((Activity) mCtx, true);
        }

        @Override
        public void onPayFail(String msg, int statusCode) {

            LogTools.d("pay fial by targetSDk: statusCode =" + statusCode);
            ((Activity) mCtx).runOnUiThread(new Runnable() {

                public void run() {
                    mSdkListener.onPay(statusCode);
                }
            });
            PayResult result = new PayResult();
            result.orderStatus = 0;
            result.orderDescr = "支付失敗";
            if (mChargeResult == null) {
                result.orderId = "";
            } else {
                result.orderId = mChargeResult.getOrderId();
            }
            result.paymentId = Constants.PAYMENT_ID;
            saveChargeData2Sever(result);
            handlerToolFloat((Activity) mCtx, true);
        }

        @Override
        public void onLoginSuccess(CallbackInfo cb) {
            hideDialog();

            LogTools.d("login targetsdk success ");
            if (cb == null) {
                mSdkListener.onLogin("logincall is null", -23);
                return;
            }

            if (cb.userId == null || "".equals(cb.userId)) {
                mSdkListener.onLogin("userid is null ", -24);
                return;
            }
            // isLogin is set only after the checks, so it stays false when -23 or -24 is reported.
            isLogin = true;
            mplatformInfo.platformUsername = cb.userName;
            mplatformInfo.platformUserId = cb.userId;
            mSdkListener.onLogin(cb, 0);
        }

        @Override
        public void onSelfPlatformLoginSuccess(LoginData mSession) {

            isLogin = true;
            isSelfPlatform = true;
            GetDataImpl.mSession = mSession;
            CallbackInfo cb = new CallbackInfo();
            cb.desc = "登录成功";
            cb.tokenId = mSession.getAccessToken();
            cb.userId = mSession.getUserId();
            cb.userName = mSession.getUserName();
            mSdkListener.onLogin(cb, 0);
        }

        @Override
        public void onLoginFail(String msg, int statusCode) {
            if (statusCode == 0) {
                throw new IllegalArgumentException("失败状态码不符合");
            }
            ((Activity) mCtx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mSdkListener.onLogin(msg, statusCode);
                }
            });

        }

        @Override
        public void onInitSuccess() {
            LogTools.d("Targetsdk init Success");
            if (!isshowsplashFrist) {
                showSplash();
            }
            isInit = true;
            ((Activity) mCtx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSdkListener.onInit(0);
                }
            });
        }

        @Override
        public void onInitFail(String msg, int statusCode) {
            LogTools.d("Targetsdk init Fail");
            isInit = false;

            if (statusCode == 0) {
                throw new IllegalArgumentException("失败状态码不符合");
            }
            ((Activity) mCtx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSdkListener.onInit(statusCode);
                }
            });
        }

        @Override
        public void onLogoutSuccess() {
            LogTools.d("注銷成功");
            isLogin = false;
            ((Activity) mCtx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mChargeResult = null;
                    mSdkListener.onLogout(0);
                }
            });
        }

        @Override
        public void onLogoutFail(String msg, int statusCode) {
            LogTools.d("注銷失敗  statusCode = " + statusCode);
            if (statusCode == 0) {
                throw new IllegalArgumentException("失败状态码不符合");
            }
            ((Activity) mCtx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSdkListener.onLogout(statusCode);
                }
            });
        }

        @Override
        public void onExitSuccess() {
            LogTools.d("退出sdk成功");
            isLogin = false;
            ((Activity) mCtx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mSdkListener.onExit(0);
                }
            });
        }

        @Override
        public void onExitFail(String msg, int statusCode) {
            LogTools.d("並未退出SDK-----");
            ((Activity) mCtx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mSdkListener.onExit(statusCode);

                }
            });

        }
    };


    public OnTargetsdkListener getTargetsdkListener() {

        return targetsdkListener;
    }


    /**
     * 是否为横屏
     *
     * @return 横屏时为true
     */
    public boolean isLandScape() {
        return isLandScape;
    }

    public InitData getplatformInfo() {
        return mplatformInfo;
    }

    /**
     * Replaces the info that later order, role, token and update requests carry.
     */
    public void setPlatformInfo(InitData initData) {
        this.mplatformInfo = initData;
    }

    public SDKInitInfo getSdkInitInfo() {
        return sdkInitInfo;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Changes the gate that sdkPay and sdkLogout check, without going through the login callbacks.
     */
    public void setLogin(boolean login) {
        isLogin = login;
    }

    public OnSDKListener getmSdkListener() {
        return mSdkListener;
    }

    public GameRoleInfo getGameRoleInfo() {
        return sdkgameinfo;
    }


    /**
     * 解析下载游戏信息
     *
     * @param mCtx          当前界面
     * @param mplatformInfo 平台初始化信息
     */
    private void getUpdateGameDataAndGoto(final Activity mCtx, final InitData mplatformInfo) {

        try {
            //数据空校验
            if (TextUtils.isEmpty(mplatformInfo.getUpdateGame().toString())) {
                LogTools.e("update_game is null,is error");
                return;
            }
            //解析数据
            LinkedTreeMap uData = (LinkedTreeMap) mplatformInfo.getUpdateGame();
            LogTools.v("uData=" + uData);
            String update_content = uData.get("update_content").toString();
            String update_url = uData.get("update_url").toString();
            String update_open_type = uData.get("update_open_type").toString();
            String update_type = uData.get("update_type").toString();
            String game_version = uData.get("game_version").toString();
            //数据无内容设置默认参数
            if (TextUtils.isEmpty(update_content)) {
                LogTools.v("Get update content is null,set update_content default");
                update_content = "暂无公告";
            }
            if (TextUtils.isEmpty(update_url)) {
                LogTools.v("Get update url is null,set update_url default");
                update_url = "_default_";
            }
            if (TextUtils.isEmpty(update_open_type)) {
                LogTools.v("Get update open type is null,set update_open_type default");
                update_open_type = "_default_";
            }
            if (TextUtils.isEmpty(update_type)) {
                LogTools.v("Get update type is null,set update_type default");
                update_type = "_default_";
            }
            if (TextUtils.isEmpty(game_version)) {
                LogTools.v("Get game version is null,set game_version default");
                game_version = "_default_";
            }
            //小数数据转型
            try {
                // Gson parses JSON numbers as Double, so 1 arrives as "1.0"; the part before the
                // dot is kept, giving "1".
                if (!update_open_type.equals("_default_") && update_open_type.contains(".")) {
                    update_open_type = update_open_type.split("[.]")[0];
                }
                // update_type is trimmed the same way, for example "2.0" becomes "2"; "_default_"
                // and values without a dot pass through unchanged.
                update_type = update_type.equals("_default_") || !update_type.contains(".")
                        ? update_type : update_type.split("[.]")[0];
            } catch (Exception e) {
                LogTools.e("Transformation update String to int error.e=" + e);
            }

            //数据处理完赋值
            String summary = "Get update game data:\n" +
                    "update_content=" + update_content + "\n" +
                    "update_url=" + update_url + "\n" +
                    "update_open_type=" + update_open_type + "\n" +
                    "update_type=" + update_type + "\n" +
                    "game_version=" + game_version + "\n";
            LogTools.v(summary);

            // Only values that made it through parsing and defaulting reach the dialog.
            gotoGameUpdate(mCtx, update_content, update_url, update_open_type, update_type, game_version);
        } catch (Exception e) {
            LogTools.v("Get update game data,error = " + e);
        }
    }

    /**
     * 跳转到升级游戏页面
     *
     * @param mCtx             当前界面
     * @param update_content   更新内容
     * @param update_url       下载路径
     * @param update_open_type 下载方式
     * @param update_type      更新类型
     * @param game_version     游戏版本
     */
    private void gotoGameUpdate(final Activity mCtx, final String update_content, final String update_url, final String update_open_type,
                                final String update_type, final String game_version) {
        // Skipping the update is what continues the login. Any other way the dialog closes does
        // not call targetsdkLogin.
        LogTools.v("Go to game update notice");

        //设置跳转接口
        CxGameUpdateDialog updateDialog = new CxGameUpdateDialog(mCtx, new CxGameUpdateDialog.OnSkipLitener() {
            @Override
            public void onSkip() {
                //跳过更新直接登录
                targetsdkLogin(targetsdkListener);
            }
        });
        //设置下载游戏数据
        updateDialog.setData(update_content, update_url, update_open_type, update_type, game_version);
        updateDialog.show();
    }



}
