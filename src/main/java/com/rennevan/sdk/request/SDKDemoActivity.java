/*
 * Provides a test screen for the CxManager facade. onCreate builds a scroll view of numbered
 * buttons in code, onClick sends each button id to one CxManager call, and sdkListener appends
 * each asynchronous result to tvResult. Initialization must succeed first: onClick refuses every
 * other button until sdkListener.onInit reports code 0 and sets isInited. Lifecycle,
 * activity-result, new-intent and permission callbacks are forwarded to CxManager. The back key
 * asks the SDK to exit instead of closing the activity directly.
 */
package com.rennevan.sdk.request;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennevan.sdk.manager.CxManager;
import com.rennevan.sdk.mid.entity.sdkall.CallbackInfo;
import com.rennevan.sdk.mid.entity.sdkall.GameRoleInfo;
import com.rennevan.sdk.mid.entity.sdkall.SDKInitInfo;
import com.rennevan.sdk.mid.entity.sdkall.SDKPaymentInfo;
import com.rennevan.sdk.mid.listener.OnSDKListener;

public class SDKDemoActivity extends Activity implements View.OnClickListener {

    public static final String TAG = "CXWLSDK";
    /**
     * The same object is reused for every pay click; getPayInfo overwrites its fields each time.
     */
    SDKPaymentInfo paymentInfo = new SDKPaymentInfo();
    /**
     * Set only by a successful init callback, and checked by onClick to block every button except
     * init.
     */
    boolean isInited = false;
    /**
     * Holds the running result log; callbacks only append to it, and nothing clears it.
     */
    TextView tvResult;

    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 创建滚动视图
        ScrollView scrollView = new ScrollView(this);

        // 内容填满视口
        scrollView.setFillViewport(true);

        // 创建布局管理类
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundColor(Color.parseColor("#cccccc"));
        // 设置整体布局的宽,高
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置layout布局的排列方式
        layout.setOrientation(LinearLayout.VERTICAL);// 垂直排列
        layout.setLayoutParams(layoutParams);

        // 创建按钮布局
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 水平布局
        LinearLayout btnLayout = new LinearLayout(this);
        btnLayout.setLayoutParams(linearParams);

        // Buttons sit in horizontal rows inside the vertical layout: init, login and role first,
        // then logout and switch, then pay, then exit.
        layout.addView(btnLayout);
        // 添加按钮

//        创建按钮控件
        Button btninit = new Button(this);
        btninit.setText("1.初始化");
//        添加点击事件
        btninit.setOnClickListener(this);
        // The ids set here are what onClick dispatches on: 11 init, 12 login, 13 role, 21 logout,
        // 22 switch, 31 pay, 61 exit.
        btninit.setId(11);
        //添加按钮
        btnLayout.addView(btninit);

        Button btnLogin = new Button(this);
        btnLogin.setText("2.登录平台");
//        添加点击事件
        btnLogin.setOnClickListener(this);
        btnLogin.setId(12);
        btnLayout.addView(btnLogin);

        Button btnRole = new Button(this);
        btnRole.setText("3.登录角色");
//        添加点击事件
        btnRole.setOnClickListener(this);
        btnRole.setId(13);
        btnLayout.addView(btnRole);

        LinearLayout btnLayout2 = new LinearLayout(this);
        btnLayout2.setLayoutParams(linearParams);
        layout.addView(btnLayout2);

        Button btnLogout = new Button(this);
        btnLogout.setText("4.注销");
//        添加点击事件
        btnLogout.setOnClickListener(this);
        btnLogout.setId(21);
        btnLayout2.addView(btnLogout);


        Button btnSwitch = new Button(this);
        btnSwitch.setText("5.切换帐号");
//        添加点击事件
        btnSwitch.setOnClickListener(this);
        btnSwitch.setId(22);
        btnLayout2.addView(btnSwitch);
        LinearLayout btnLayout3 = new LinearLayout(this);
        btnLayout3.setLayoutParams(linearParams);
        layout.addView(btnLayout3);

        Button btnpay = new Button(this);

        btnpay.setText("6.充值");
//        添加点击事件
        btnpay.setOnClickListener(this);
        btnpay.setId(31);
        btnLayout3.addView(btnpay);

        LinearLayout btnLayout4 = new LinearLayout(this);
        btnLayout4.setLayoutParams(linearParams);
        layout.addView(btnLayout4);

        Button btnOut = new Button(this);

        btnOut.setText("11.退出");
//        添加点击事件
        btnOut.setOnClickListener(this);
        btnOut.setId(61);

        btnLayout4.addView(btnOut);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setText("");
        layout.addView(tvResult);

        // The ScrollView wraps the whole layout, so the result text can keep growing and still be
        // scrolled into view.
        scrollView.addView(layout);
        setContentView(scrollView);

        String pkgName = this.getPackageName();
        try {
            // Package info is looked up once per value. If the package is not found, only a stack
            // trace is printed and the version line is left out.
            String versionCode = String.valueOf(this.getPackageManager().getPackageInfo(pkgName, 0).versionCode);
            String versionName = this.getPackageManager().getPackageInfo(pkgName, 0).versionName;
            tvResult.append("当前包版本: \nversionCode:" + versionCode + "\nversionName:" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }

    OnSDKListener sdkListener = new OnSDKListener() {

        @Override
        public void onInit(int resultCode) {
            // A non-zero code leaves isInited false, so the other buttons stay blocked and init
            // can be tried again.
            if (resultCode == 0) {
                isInited = true;
                tvResult.append("\n初始化成功");
            } else {
                tvResult.append("\n初始化失败");
            }
        }

        @Override
        public void onLogin(Object userInfo, int resultCode) {
            if (resultCode == 0) {
                // On success, userInfo has to be a CallbackInfo; on failure, only its toString
                // text is shown.
                CallbackInfo info = (CallbackInfo) userInfo;
                tvResult.append("\n" + info.toString());
            } else {
                tvResult.append("\n" + userInfo.toString());
            }
        }

        @Override
        public void onLogout(int resultCode) {

            // Non-zero logout codes are ignored without any message.
            if (resultCode == 0) {
                tvResult.append("\n注销成功");
            }
        }

        @Override
        public void onExit(int resultCode) {
            // Only a confirmed exit destroys the SDK and finishes the activity; any other code
            // keeps the screen open.
            if (resultCode == 0) {
                CxManager.getInstace().sdkDestroy();
                SDKDemoActivity.this.finish();
            }
        }

        @Override
        public void onPay(int resultCode) {
            // Codes other than the ones listed here produce no text at all.
            if (0 == resultCode) {

                tvResult.append("\n支付流程完成");
            } else if (11 == resultCode) {

                tvResult.append("\n支付失败或者退出支付页面");
            } else if (-33 == resultCode) {
                tvResult.append("\n尚未登录");
            } else if (-34 == resultCode) {
                tvResult.append("\n支付订单获取失败");
            } else if (-32 == resultCode) {
                tvResult.append("\n支付参数中回调url地址不符合");
            } else if (-31 == resultCode) {
                tvResult.append("\n支付参数不足");
            } else if (-36 == resultCode) {
                tvResult.append("\n支付失败");
            }
        }


        @Override
        public void onChooseSdkExit(boolean flag) {

        }
    };

    @Override
    @SuppressLint("ResourceType")
    public void onClick(View v) {

        // Init is the only button allowed before isInited is true, and it stays allowed
        // afterwards, so init can be requested again.
        if (v.getId() != 11 && !isInited) {
            Toast.makeText(this, "请先初始化sdk", Toast.LENGTH_LONG).show();
            return;
        }
        int id = v.getId();
        if (id == 61) {
            CxManager.getInstace().sdkExit();
        } else if (id == 11) {
            SDKInitInfo sdkInitInfo = new SDKInitInfo();
            sdkInitInfo.setmCtx(this);
            // The listener given here receives every later result shown in tvResult.
            CxManager.getInstace().sdkInited(sdkInitInfo, sdkListener);
        } else if (id == 12) {
            CxManager.getInstace().sdkLogin();
        } else if (id == 13) {
            // Sends a fixed test role, built fresh on each click.
            CxManager.getInstace().sdkRoleInfo(getGameInfo());
        } else if (id == 31) {
            CxManager.getInstace().sdkPay(getPayInfo());
        } else if (id == 21) {
            CxManager.getInstace().sdkLogout();
        } else if (id == 22) {
            CxManager.getInstace().sdkSwitchUser();
        }
    }


    private GameRoleInfo getGameInfo() {
        GameRoleInfo info = new GameRoleInfo();
        // HXRequest maps createrole to BRSdkRole.Event.create, and its pay reads server id and
        // name from the last reported role, so a pay sends them only after a role report.
        info.setLog_type("createrole");
        info.setServer_id("1");
        info.setServer_name("测试服");
        info.setRoleid("456");
        info.setRolename("测试名字*******");
        info.setRolelevel("1");
        info.setMoneyNum(3000);
        // The create time is the click time in milliseconds, so each report carries a new value.
        info.setRolecreatetime(System.currentTimeMillis());
        info.setVip("1");//vip等级
        info.setRoleGender(0);
        info.setPower("18000"); // 战斗力
        info.setPartyID("1");//公会id
        info.setPartyName("工会名称");//公会名称
        info.setPartyMasterID("公会会长ID");//公会会长id
        info.setPartyMasterName("公会会长名称");//公会会长名称
        info.setProfessionID("12");//职业id
        info.setProfessionName("战士");//职业名称
        return info;
    }


    private SDKPaymentInfo getPayInfo() {

        //透传字段
        paymentInfo.setCallBackStr("透传字段");
        //游戏币名称
        paymentInfo.setGameGold("元宝");
        //商户提供游戏支付情况异步回调地址
        paymentInfo.setNoticeUrl("http://www.baidu.com");
        //商品描述
        paymentInfo.setProductDesc("10000元宝");

        // HXRequest copies these product and role fields into BRSdkPay. The money of 1.0 becomes
        // priceInFen 100 there, sent as "100".
        paymentInfo.setProductId("22");
        paymentInfo.setProductName("黄金右脚");
        paymentInfo.setRoleId("A330");

        paymentInfo.setRoleName("天行者");

        paymentInfo.setRate(10);
        /**
         * 商户订单号
         * 注意:请保证其唯一性
         */
        paymentInfo.setCpOrderId(System.currentTimeMillis() + "");
        //人民币
        paymentInfo.setMoney(1.0F);
        paymentInfo.setMoreCharge(1);
        //支付类型
        paymentInfo.setPayType(1);
        return paymentInfo;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        // Back does not finish the activity; it starts the SDK exit, and only onExit with code 0
        // closes the screen.
        CxManager.getInstace().sdkExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle override calls super first, then passes this activity to CxManager.
        CxManager.getInstace().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        CxManager.getInstace().onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CxManager.getInstace().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CxManager.getInstace().onStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The activity result goes to CxManager after super, along with this activity.
        CxManager.getInstace().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CxManager.getInstace().onNewIntent(this, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the SDK whenever the activity is destroyed, whichever way it was finished.
        CxManager.getInstace().sdkDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded after super, with the same request code and arrays.
        CxManager.getInstace().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
