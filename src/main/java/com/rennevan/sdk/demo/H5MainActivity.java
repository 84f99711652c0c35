/*
 * Hosts an HTML5 game in an X5 WebView and bridges it to the CxManager SDK. onCreate shows a
 * native background image and a local placeholder page, configures the WebView, then initializes
 * the SDK, whose init callback loads the game URL. The page calls into Java through the cxwlapi
 * object; those calls are posted to mHandler, which invokes the matching SDK method on the main
 * thread. SDK results return through the OnSDKListener and are pushed to the page by calling its
 * AndroidCallback function with a numeric code. Lifecycle, intent, activity-result and permission
 * events are forwarded to CxManager.
 */
package com.rennevan.sdk.demo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.utils.ScreenUtil;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.manager.CxManager;
import com.rennevan.sdk.mid.entity.sdkall.CallbackInfo;
import com.rennevan.sdk.mid.entity.sdkall.GameRoleInfo;
import com.rennevan.sdk.mid.entity.sdkall.SDKInitInfo;
import com.rennevan.sdk.mid.entity.sdkall.SDKPaymentInfo;
import com.rennevan.sdk.mid.listener.OnSDKListener;
import com.rennevan.sdk.tools.LogTools;
import com.rennevan.sdk.tools.PluginResTools;
import com.rennevan.sdk.verify.CxToken;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class H5MainActivity extends Activity {

    public final static String TAG = "cxwl";
    private static String permissions[] = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private WebView webView;
    /**
     * These codes do two jobs: they are the what values of messages sent to mHandler, and the
     * first argument passed to the page's AndroidCallback, so the page must use the same numbers.
     */
    private final int PAY_SUC = 202;
    private final int PAY_FAILD = 102;
    private final int PAY_QUXIAO = 101;
    private final int LLHY_SUBMITEXTENDDATA = 1;
    private final int LOGIN_SUC = 200;
    private final int LOGIN_FAILD = 103;
    private final int LOGOUT_SUC = 203;
    private final int LOGOUT_FAILD = 105;
    private final int CHANGE_SUCCESS = 207;
    private final int LLHY_ATTENTION = 4;

    private boolean isLogout = true;
    private boolean first = true;
    private boolean isLoad = false;

    /**
     * Created during field initialization, which runs on the main thread, so it is bound to the
     * main looper; JavaScript bridge calls are not made on the UI thread, and routing them through
     * this handler moves each SDK call onto it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_SUC: {
                    // obj is the SDKPaymentInfo built in WebViewJsInterface.pay; the cast relies
                    // on only that method sending PAY_SUC.
                    CxManager.getInstace().sdkPay((SDKPaymentInfo) msg.obj);
                    break;
                }
                case LLHY_SUBMITEXTENDDATA: {
                    CxManager.getInstace().sdkRoleInfo((GameRoleInfo) msg.obj);
                    break;
                }
                case LOGIN_SUC: {
                    CxManager.getInstace().sdkLogin();
                    break;
                }
                case LOGOUT_SUC: {
                    CxManager.getInstace().sdkLogout();
                    break;
                }
                case CHANGE_SUCCESS:
                    CxManager.getInstace().sdkSwitchUser();
                    break;
                // Handled the same way as a logout request.
                case LLHY_ATTENTION:
                    CxManager.getInstace().sdkLogout();
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };
    private ImageView background;
    /**
     * Set to true only when the SDK reports init code 0.
     */
    boolean isInited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout and view ids are looked up by name at runtime through PluginResTools rather than
        // generated R constants.
        setContentView(getLayoutInflater().inflate(PluginResTools.getLayout(this,"cxwl_h5_home"),null));
        ScreenUtil.assistActivity(this);
        webView = findViewById(PluginResTools.getId(this,"webview"));
        background = findViewById(PluginResTools.getId(this,"background"));

        Log.e("Test", "screen:" + getResources().getConfiguration().orientation);
        // Picks the background asset from the orientation at creation time; a later rotation does
        // not swap it.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            background.setImageBitmap(getImageFromAssetsFile("game_main_bg_port.png"));
        } else {
            background.setImageBitmap(getImageFromAssetsFile("game_main_bg_land.png"));
        }
        // Must follow the findViewById calls because it loads the placeholder page into webView
        // and shows the image; the SDK callback later replaces that page with the game URL.
        showBackground();

        initWebView();

        // 隐藏导航栏
        hideNavigationBar();

        // Runs last so the WebView is configured and the bridge object registered before the init
        // callback can load the game URL.
        loadSDK();
    }

    // 隐藏导航栏
    public void hideNavigationBar(){
        // Only hides the navigation bar; the fuller flag set below is applied the next time the
        // system UI visibility changes, for example when the user swipes the bars back in.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        //点击虚构键盘也隐藏
        this.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int uiOption = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE            //保持布局状态
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION   //hide navigation bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN      //布局位于状态栏下方
                        | View.SYSTEM_UI_FLAG_FULLSCREEN; //全屏
                // Sticky immersive mode exists from KitKat on and lets bars reappear briefly and
                // hide again; older releases fall back to low-profile, which only dims them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    uiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    uiOption |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                H5MainActivity.this.getWindow().getDecorView().setSystemUiVisibility(uiOption);
            }
        });
    }

    public void showBackground(){
        webView.loadUrl("file:///android_asset/background.html");
        background.setVisibility(View.VISIBLE);
        // Clearing isLoad keeps onPageFinished from hiding the image when the placeholder page
        // finishes loading.
        isLoad = false;
    }

    public void hiddenBackground(){
        isLoad = false;
        // Fades from fully opaque to transparent over 300 ms; the view is set GONE right away, so
        // the fade plays as the view leaves.
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(300);

        background.startAnimation(alpha);
        background.setVisibility(View.GONE);
    }

    // 代码加载assets中的图片
    private Bitmap getImageFromAssetsFile(String fileName)
    {
        // Stays null if the asset cannot be opened, and setImageBitmap(null) then leaves the
        // ImageView empty instead of failing.
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try
        {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
        }

        return image;
    }

    public void loadSDK(){
        SDKInitInfo data = new SDKInitInfo();
        // The SDK gets this activity as its context, so it is tied to this activity's lifetime.
        data.setmCtx(H5MainActivity.this);
        CxManager.getInstace().sdkInited(data, new OnSDKListener() {
            @Override
            public void onInit(int code) {
                LogTools.d("sdk login onInit !!!!+ statusCode:"+code);
                // Only code 0 counts as success; on any other code the placeholder page stays and
                // isInited remains false.
                if (code == 0) {
                    isInited = true;
                    LogTools.d("sdk login url:"+CxSdkInfo.getInstance().getInitData().getGameUrl());
                    webView.loadUrl(CxSdkInfo.getInstance().getInitData().getGameUrl());
                } else {
                    LogTools.d("sdk init fail!!!!");
                }
            }

            @Override
            public void onPay(int code) {
                if(code == 0){
                    LogTools.d("SDK支付成功");
                    LogTools.d("onPayResult success");

                    // Gson turns the message into a quoted JavaScript string literal, so the URL
                    // runs AndroidCallback(202, "...") with the Chinese success text.
                    webView.loadUrl(String.format("javascript:AndroidCallback(%s, %s)", PAY_SUC, new Gson().toJson("支付成功")));
                } else{
                    LogTools.d("SDK支付失败：\ncode=" + code + "\nmsg=" + "支付失败");
                    LogTools.e("onPayResult fail");

                    webView.loadUrl(String.format("javascript:AndroidCallback(%s, %s)", PAY_FAILD, new Gson().toJson("支付失败")));
                }
            }

            @Override
            public void onLogin(Object object, int code) {
                LogTools.d("sdk login onLogin !!!!+ statusCode:"+code);
                if (code == 0) {
                    // The native background is hidden as soon as login succeeds, not when the game
                    // page finishes loading.
                    hiddenBackground();

                    CallbackInfo info = (CallbackInfo) object;
                    CxToken cxToken = new CxToken();
                    cxToken.setSy_access_token(info.tokenId);
                    cxToken.setSy_username(info.userName);
                    cxToken.setSy_userid(info.userId);

                    Gson gson = new Gson();
                    // The token is serialized twice: the inner toJson gives the token's JSON text
                    // and the outer one wraps it as a JavaScript string literal, so the page
                    // receives '200' and a string it must parse itself. Unlike the other callbacks
                    // the code is passed as the quoted string '200'.
                    webView.evaluateJavascript("window.AndroidCallback('200'," + gson.toJson(gson.toJson(cxToken)) + ")", null);


                } else {
                    LogTools.d("sdk login fail!!!!");
                    webView.loadUrl(String.format("javascript:window.AndroidCallback(%s, %s)", LOGIN_FAILD, new Gson().toJson("登录失败")));
                }
            }

            @Override
            public void onLogout(int code) {
                LogTools.d("sdk login onLogout !!!!+ statusCode:"+code);

                // 退出登录成功
                if (code == 0) {
                    // Passes an empty string as the second format argument, so the page gets the
                    // logout code with no message text.
                    webView.loadUrl(String.format("javascript:window.AndroidCallback(%s, %s)", LOGOUT_SUC, ""));
                    isLogout = true;

                    background.setVisibility(View.VISIBLE); // 切换账号时重新显示背景
                    // Logging out immediately opens the SDK login again, and a later successful
                    // login hides the background through onLogin.
                    CxManager.getInstace().sdkLogin(); // 退出后重新拉起登录接口

                } else {
                    LogTools.d("sdk logout fail!!!!");
                }
            }

            @Override
            public void onExit(int code) {
                if (code == 0) {
                    // Releases the SDK, finishes the activity and ends the process; onDestroy also
                    // calls sdkDestroy, so both may run on this path.
                    CxManager.getInstace().sdkDestroy();
                    finish();
                    System.exit(0);
                }
            }

            @Override
            public void onChooseSdkExit(boolean isStartGame) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity directly; the activity only
        // closes when the SDK reports exit code 0 in onExit.
        CxManager.getInstace().sdkExit();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setCacheMode(0);

        webView.getSettings().setSavePassword(false);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setAppCacheEnabled(true);

        // Exposes WebViewJsInterface to page scripts as window.cxwlapi; only its
        // @JavascriptInterface methods are callable.
        webView.addJavascriptInterface(new WebViewJsInterface(), "cxwlapi");
        // Replaces the whole user-agent string with this fixed value rather than appending to the
        // default.
        webView.getSettings().setUserAgent("H5CX_Android");

        // Lets the game start audio or video without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

        Log.i(TAG, "x5WebViewExtension:" + webView.getX5WebViewExtension());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogTools.d(" shouldOverrideUrlLoading rul:" + url);
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {

                // Posted to the UI thread because it changes the background view and reads and
                // writes the isLoad and first flags.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The background is hidden here only when isLoad is true; showBackground
                        // and hiddenBackground both reset it to false.
                        if(isLoad) {
                            hiddenBackground();
                         }
                            if(first) {
                                first = false;
                            }

                    }
                });

                super.onPageFinished(webView, url);
            }
        });

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };
        // 设置setWebChromeClient对象
        webView.setWebChromeClient(chromeClient);
    }

    /**
     * Its methods are invoked by page scripts; each builds a Message and hands it to mHandler
     * instead of calling the SDK on the calling thread.
     */
    class WebViewJsInterface{
        @JavascriptInterface
        public void pay(String data){
            Log.i(TAG, "---------------pay------------------------------");
            LogTools.d("pay data:" + data);

            // Expected input keys are extension, cp_order_id, productname, product_id, roleid,
            // rolename and money, all read as strings.
            JSONObject json = null;

            try {
                json = new JSONObject(data);
                SDKPaymentInfo paymentInfo = new SDKPaymentInfo();
                String extension = json.getString("extension");
                paymentInfo.setCallBackStr(extension);
                paymentInfo.setCpOrderId(json.getString("cp_order_id"));
                // productname fills both the game-gold and product-name fields.
                paymentInfo.setGameGold(json.getString("productname"));
                paymentInfo.setMoreCharge(0);
                paymentInfo.setNoticeUrl("");
                paymentInfo.setPayType(0);
                paymentInfo.setProductId(json.getString("product_id"));
                paymentInfo.setProductName(json.getString("productname"));
                paymentInfo.setRate(0);
                paymentInfo.setRoleId(json.getString("roleid"));
                paymentInfo.setRoleName(json.getString("rolename"));
                // money is parsed from its string form, so "6.00" gives 6.0f; a non-numeric value
                // such as "abc" throws NumberFormatException and shows the order-parameter error
                // toast.
                paymentInfo.setMoney(Float.parseFloat(json.getString("money")));

                LogTools.d(" YwPayParams :"+paymentInfo.toString());

                Message msg = new Message();
                msg.what = PAY_SUC;
                msg.obj = paymentInfo;
                mHandler.sendMessage(msg);

            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastUtils.showShort(H5MainActivity.this, "游戏下单参数有误");
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showShort(H5MainActivity.this, "游戏下单参数有误");
            }
        }

        @JavascriptInterface
        public void gamelog(String data){
            // Parsing happens before the try, so malformed JSON surfaces as a Gson exception from
            // this call rather than reaching the catch below.
            GameRoleInfo roleInfo = new Gson().fromJson(data, GameRoleInfo.class);

            Log.i(TAG, "-----------------submitExtendData----------------------------");
            LogTools.d("gamelog data:" + data);

            try {

                Message msg = new Message();
                msg.what = LLHY_SUBMITEXTENDDATA;
                msg.obj = roleInfo;
                mHandler.sendMessage(msg);

            } catch (NumberFormatException e) {
                Log.e(TAG, "角色上报失败！！");
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void login(){

            // login, logout and changeAccount carry no payload; the handler only needs the what
            // code.
            Message msg = new Message();
            msg.what = LOGIN_SUC;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void logout(){

            Message msg = new Message();
            msg.what = LOGOUT_SUC;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void changeAccount(){

            Message msg = new Message();
            msg.what = CHANGE_SUCCESS;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onstart");

        CxManager.getInstace().onStart(H5MainActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the page's timers and media alongside the activity.
        webView.onPause();
        CxManager.getInstace().onPause(H5MainActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the page paused in onPause before the SDK is notified.
        webView.onResume();


        CxManager.getInstace().onResume(H5MainActivity.this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        CxManager.getInstace().onNewIntent(H5MainActivity.this, intent);
    }

    @Override
    protected void onStop() {
        super.onStop();

        CxManager.getInstace().onStop(H5MainActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK whenever the activity is destroyed, including after onExit has already
        // called sdkDestroy.
        CxManager.getInstace().sdkDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        CxManager.getInstace().onActivityResult(H5MainActivity.this, requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Treats null, the empty string and the text "null" in any case as empty, so "NULL" gives true
     * while a single space gives false.
     */
    public boolean isEnptyStr(String str){
        if(str == null || TextUtils.isEmpty(str) || str.equalsIgnoreCase("null")){
            return true;
        }
        return false;
    }

    /**
     * Reads the whole cxwl_test_url.ini asset as UTF-8 text; if the asset cannot be opened or read
     * it returns the empty string.
     */
    public static String getTestUrl(Activity activity){

        AssetManager assetManager = activity.getAssets();

        String test = "";

        try {
            InputStream fis = assetManager.open("cxwl_test_url.ini");

            int size = fis.available();
            byte[] buffer = new byte[size];
            // 读取byte
            fis.read(buffer);
            fis.close();
            // byte 数组转化为字符串
            test = new String(buffer, "UTF-8");

            Log.i(TAG, "测试服连接" + test);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return test;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies immersive mode each time the window regains focus, for example after an SDK
        // dialog closes.
        if (hasFocus) {
            // 隐藏状态栏和导航栏
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        // Uses non-sticky IMMERSIVE, while the visibility listener in hideNavigationBar switches
        // to IMMERSIVE_STICKY on KitKat and later.
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super is not called; permission results go only to the SDK.
        CxManager.getInstace().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
