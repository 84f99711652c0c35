/*
 * Builds and places the popup menu that opens from the floating button, as a lazily created
 * singleton. init stores the activity, the float button and a snapshot of the login data, and also
 * initialises CxFloatUser. popupWindows then binds the menu views, fills in the name and item
 * texts, hands a new PopupWindow to CxFloatViewManger and applies item visibility.
 * whereFloatMenuShow later places that popup beside the button. Clicks go through one listener
 * class that compares the clicked view with the stored fields and dispatches to CxFloatFunction,
 * EventBus or the user submenu.
 */
package com.rennevan.sdk.inner.ui.view.floatview;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.event.ForgetPasswordEvent;
import com.rennevan.sdk.inner.event.ModifyPasswordEvent;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.utils.ScreensUtils;
import com.rennevan.sdk.tools.LogTools;

public class CxFloatMenuManager {
    private static CxFloatMenuManager instance;
    private Activity mActivity;
    private ImageButton mFloatView;
    private LoginData loginData;
    private View floatMenu;
    /**
     * Menu width measured by CxFloatViewManger in popupWindows; it is used to place the menu when
     * the button sits on the right.
     */
    private int mTotalWidth;

    private LinearLayout llPassword;// 修改密码
    private LinearLayout llSwitch;// 切换账号
    private LinearLayout llPhone;// 绑定手机
    private LinearLayout llCard;// 实名认证
    private TextView tvPsdText;
    private TextView tvPhoneText;
    private TextView tvCardText;
    /**
     * Side and root view last used to show the menu, kept so the user submenu can open in the same
     * place.
     */
    private String mPosition;
    private View mRootView;

    public static CxFloatMenuManager getInstance() {
        if (instance == null) {
            instance = new CxFloatMenuManager();
        }
        return instance;
    }

    public void init(Activity activity, ImageButton floatView) {
        this.mActivity = activity;
        this.mFloatView = floatView;
        // The snapshot taken here feeds the name and password text in popupWindows, so init must
        // run first; setButtonsStatus reads the login data again instead.
        loginData = CxSdkInfo.getInstance().getLoginData();

        CxFloatUser.getInstance().init(activity, floatView);
    }

    //新布局
    protected void popupWindows(View popupView) {
        tvName = popupView.findViewById(PluginResUtils.getId("cxwl_but_head_02"));
        ivBack = popupView.findViewById(PluginResUtils.getId("cxwl_but_head_00"));
        ivKefu = popupView.findViewById(PluginResUtils.getId("cxwl_but_head_03"));

        llPassword = popupView.findViewById(PluginResUtils.getId("cxwl_float_content_but_1"));
        tvPsdText = llPassword.findViewById(PluginResUtils.getId("cxwl_tv_psw_text"));

        llSwitch = popupView.findViewById(PluginResUtils.getId("cxwl_float_content_but_2"));

        llPhone = popupView.findViewById(PluginResUtils.getId("cxwl_float_content_but_3"));
        tvPhoneText = llPhone.findViewById(PluginResUtils.getId("cxwl_tv_bind_text"));

        llCard = popupView.findViewById(PluginResUtils.getId("cxwl_float_content_but_4"));
        tvCardText = llCard.findViewById(PluginResUtils.getId("cxwl_tv_realname_text"));

        // Status 2 appends the in-progress marker to the name. A mobile-registered account with a
        // phone shows the phone instead, so in that case the marker never appears.
        String name = loginData.getUserName();
        if (loginData.getIdCardCheck() == 2) {
            name = loginData.getUserName() + "(实名认证中)";
        }
        if (loginData.isMobileReg() && !TextUtils.isEmpty(loginData.getPhone())) {
            tvName.setText(loginData.getPhone());
        } else {
            tvName.setText(name);
        }
        // Mobile-registered accounts get the set-password wording and others the change-password
        // wording; the click handler follows the same split.
        tvPsdText.setText(loginData.isMobileReg() ? "设置密码" : "修改密码");
        // Measured before the popup is created, so whereFloatMenuShow can use it.
        mTotalWidth = CxFloatViewManger.getInstance().getViewWindowWidth(popupView);

        // A fresh listener per view works because dispatch depends only on which view was clicked.
        ivBack.setOnClickListener(new MyOnClickListener());
        tvName.setOnClickListener(new MyOnClickListener());
        ivKefu.setOnClickListener(new MyOnClickListener());

        llPassword.setOnClickListener(new MyOnClickListener());
        llSwitch.setOnClickListener(new MyOnClickListener());
        llPhone.setOnClickListener(new MyOnClickListener());
        llCard.setOnClickListener(new MyOnClickListener());

        PopupWindow mPopupWindow = new PopupWindow(popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LogTools.e("mPopupWindow:" + mPopupWindow);
        CxFloatViewManger.getInstance().setPopupWindow(mPopupWindow);

        // Runs last so its visibility and text changes override the defaults set above.
        setButtonsStatus();
    }

    /* 让悬浮窗的菜单显示
     */
    protected void whereFloatMenuShow(View mRootView, String mPosition) {
        this.mRootView = mRootView;
        this.mPosition = mPosition;
        // x_FM and y_FM are offsets for showAsDropDown, measured from the bottom-left corner of
        // mRootView.
        int x_FM = 0;
        int y_FM = 0;
        int x_floatImageBtn = 0;
        int y_floatImageBtn = 0;
        int floatView_width = CxFloatViewManger.getInstance().getFloatView_width();
        int screenWidth = ScreensUtils.getScreenWidth(mActivity);
        int screenHeight = ScreensUtils.getScreenHeight(mActivity);
        boolean phoneOritation;
        // A width greater than the height counts as landscape; a square screen counts as portrait.
        if (screenWidth > screenHeight) {
            phoneOritation = true; // 横屏
        } else {
            phoneOritation = false; // 竖屏
        }
        int[] location = new int[2];
        mFloatView.getLocationOnScreen(location);// 获得当前的悬浮按钮View的位置
        LogTools.v("Float view x=" + location[0] + "   ,y=" + location[1]);
        x_floatImageBtn = location[0];
        y_floatImageBtn = location[1];
        if (mPosition.equals(CxFloatViewManger.getInstance().getPositionLeft())) {// 左边
            // Left side: the menu starts just past the button; for example, a 100px button gives
            // 100 + 10 = 110.
            x_FM = floatView_width + floatView_width / 10;
        } else if (mPosition.equals(CxFloatViewManger.getInstance().getPositionRight())) {// 右边
            // Right side: the menu ends at the button; for example, 1920 - 100 - 600 = 1220 for a
            // 1920px screen, a 100px button and a 600px menu. A side that matches neither leaves x
            // at 0.
            x_FM = screenWidth - floatView_width - mTotalWidth;
        }
        // A button below the screen top lifts the menu by the screen height. For example, a button
        // at y 300 on a 1080px landscape screen gives -780; portrait also subtracts the status
        // bar, so y 500 on a 1920px screen with a 60px bar gives -1480. At y 0 or less, the
        // button's y is used as is.
        if (y_floatImageBtn > 0) {
            if (phoneOritation) {
                y_FM = y_floatImageBtn - screenHeight;
            } else {
                y_FM = y_floatImageBtn - screenHeight - getStatusBarHeight(mActivity);
            }
        } else {
            y_FM = y_floatImageBtn;
        }
        LogTools.v("x_FM=" + x_FM + ",y_FM=" + y_FM);
        // Uses the popup created in popupWindows, which must have run before this.
        CxFloatViewManger.getInstance().getPopupWindow().showAsDropDown(mRootView, x_FM, y_FM);
    }

    ImageView ivBack;
    ImageView ivKefu;
    TextView tvName;

    /**
     * Single dispatcher for all seven menu views. ivBack, ivKefu and tvName must have been bound
     * in popupWindows for the comparisons to match.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == ivBack) {
                hideIcon();
            } else if (v == tvName) {
                showUser();
            } else if (v == ivKefu) {
                LogTools.v("Float click title more");
                CxFloatFunction.getInstance().kefu(mActivity);
                CxFloatViewManger.getInstance().getPopupWindow().dismiss();
            } else if (v == llPassword) {
                LogTools.v("Float click item 1");

                // 修改密码
                if (CxSdkInfo.getInstance().getLoginData().isMobileReg()) {
                    EventBus.getDefault().post(new ForgetPasswordEvent(mActivity,null));
                } else {
                    EventBus.getDefault().post(new ModifyPasswordEvent(mActivity));
                }

                CxFloatViewManger.getInstance().getPopupWindow().dismiss();
            } else if (v == llSwitch) {
                LogTools.v("Float click item 2");
                // The switch, phone and ID-card actions dismiss the popup themselves when they
                // act.
                CxFloatFunction.getInstance().gotoSwitch(mActivity,
                        CxFloatViewManger.getInstance().getPopupWindow());
            } else if (v == llPhone) {
                LogTools.v("Float click item 3");
                CxFloatFunction.getInstance().gotoBindPhone(mActivity,
                        CxFloatViewManger.getInstance().getPopupWindow());
            } else if (v == llCard) {
                LogTools.v("Float click item 4");
                CxFloatFunction.getInstance().gotoBindIDCard(mActivity,
                        CxFloatViewManger.getInstance().getPopupWindow());
            }
        }
    }

    /**
     * Closes the menu and starts CxHideIconTimer with the float button's current side.
     */
    private void hideIcon() {
        CxFloatViewManger.getInstance().getPopupWindow().dismiss();
        CxHideIconTimer.getInstance().startTimer(
                CxFloatViewManger.getInstance().getPosition());
    }

    /**
     * 根据登录数据设置菜单项的显示状态和文字
     */
    private void setButtonsStatus() {
        try {
            LoginData loginData = CxSdkInfo.getInstance().getLoginData();
            //游客且未实名时隐藏部分菜单项
            if (loginData.getGuest() == 1 && loginData.getIdCardCheck() == 0) {
                llPassword.setVisibility(View.GONE);
                llSwitch.setVisibility(View.GONE);
                llPhone.setVisibility(View.GONE);
            }
            //绑定手机
            if (loginData.getBindPhone() != 0) {
                tvPhoneText.setText("已绑定");
            } else {
                tvPhoneText.setText("绑定手机");
            }

            //实名认证
            switch (loginData.getIdCardCheck()) {
                case 1://已认证
                    tvCardText.setText("已实名");
                    break;
                case 2://认证中
                    tvCardText.setText("实名中");
                    break;
                default://未认证
                    tvCardText.setText("实名认证");
                    break;
            }
            // The switch item stays visible only when the init data reports "2", which can hide it
            // even for non-guests. A null value or missing data throws and is caught below.
            String switchStatus = CxSdkInfo.getInstance().getInitData().getIsOpenSwitchLogin();
            if(!switchStatus.equals("2")){
                llSwitch.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure is only logged; items already changed keep their new state.
            LogTools.e("Hide item error,e=" + e);
        }
    }

    /**
     * 显示用户菜单
     */
    private void showUser() {
        // The user submenu is built and then shown at the same root view and side that this menu
        // last used.
        CxFloatUser.getInstance().popupWindows();
        CxFloatUser.getInstance().whereFloatMenuShow(mRootView, mPosition);

    }

    /**
     * Reads the platform's status_bar_height dimension. If the lookup throws, 0 is returned, and
     * portrait placement then ignores the status bar.
     */
    public static int getStatusBarHeight(Activity activity) {
        int statusBarHeight = 0;
        try {
            Resources resources = activity.getResources();
            int resouceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = resources.getDimensionPixelSize(resouceId);
        } catch (Exception e) {
            LogTools.v("Get status bar height,error,e=" + e);
        }

        return statusBarHeight;
    }
}
