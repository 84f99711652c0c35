/*
 * Owns the floating button and the shared state that its popups read: screen size, the button's
 * measured size, the side it sits on, and the menu and user PopupWindows. startFloatView measures
 * the screen, wraps a new FloatView in a popup shown at the left of the activity content, hands
 * the button to the menu manager and starts the shrink timer. Dragging the button moves that
 * popup. A release snaps it to the nearer side edge and restarts the timer, and a tap toggles the
 * menu. CxFloatUser and CxHideIconTimer read sizes, side and popups back through the singleton.
 */
package com.rennevan.sdk.inner.ui.view.floatview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.rennevan.sdk.inner.activity.SdkActivity;
import com.rennevan.sdk.inner.ui.view.FloatView;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.utils.ScreensUtils;
import com.rennevan.sdk.tools.LogTools;

public class CxFloatViewManger implements View.OnTouchListener, View.OnClickListener, ViewTreeObserver.OnPreDrawListener {
    private static final String POSITION_LEFT = "left";
    private static final String POSITION_RIGHT = "right";
    private static CxFloatViewManger instance;
    /**
     * Current drag offset of the button popup, computed on each ACTION_MOVE; dy becomes the
     * resting y when the finger lifts.
     */
    private int dx;
    private int dy;
    private Activity mActivity;
    private PopupWindow mFirstPop;
    private FloatView mFloatView;
    private int mFloatView_height;
    private int mFloatView_width;
    private int mScreenWidth;
    private int mSreenHeight;
    private PopupWindow mUserPopupWindow;
    private View parentView;
    /**
     * Raw pointer position at ACTION_DOWN, the origin of each drag delta.
     */
    private int lastX, lastY;
    /**
     * Where the last drag came to rest; added to each new delta so the button moves on from its
     * resting place instead of from the origin.
     */
    private int mScreenX, mScreenY;
    /**
     * Side the button is snapped to; it is passed to the shrink timer and reset to left on
     * destroy.
     */
    private String mPosition = POSITION_LEFT;
    /**
     * Set by the timer once the button shrinks; the next touch-down expands it again and consumes
     * that touch.
     */
    private boolean mIsFloatViewSmall;
    private PopupWindow mPopupWindow;

    /**
     * Lazily creates one shared instance; the null check has no locking.
     */
    public static CxFloatViewManger getInstance() {
        if (instance == null) {
            instance = new CxFloatViewManger();
        }
        return instance;
    }

    public void startFloatView(Activity activity) {
        LogTools.v("Start float view");
        mActivity = activity;
        initView();
        CxFloatMenuManager.getInstance().init(mActivity, mFloatView);
        CxHideIconTimer.getInstance().startTimer(mPosition);
    }

    /**
     * Dismisses the menu popup and the button popup, clears drag state and resets the side, so a
     * later start begins from the left edge. Any exception is logged, not rethrown.
     */
    public void onDestroyFloatView() {
        try {
            LogTools.v("Destroy float view");
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            if (mFirstPop != null && mFirstPop.isShowing()) {
                mFirstPop.dismiss();
            }
            lastX = 0;
            lastY = 0;
            dx = 0;
            dy = 0;
            mScreenX = 0;
            mScreenY = 0;
            mPosition = POSITION_LEFT;
            CxHideIconTimer.getInstance().stopTimer();
        } catch (Exception e) {
            LogTools.e("Destroy float view error,e=" + e);
        }
    }

    private void initView() {
        initMeasure();//获取屏幕宽高
        initLayout();//初始化视图对象
        CxHideIconTimer.getInstance().init(mActivity, mFloatView);//向自动收缩类中传值
    }

    private void initMeasure() {
        mScreenWidth = ScreensUtils.getScreenWidth(mActivity);
        mSreenHeight = ScreensUtils.getScreenHeight(mActivity);
    }

    private void initLayout() {
        // The decor view's first child is the anchor for the button popup and is kept as the
        // anchor for the menu.
        View contentView = ((ViewGroup) mActivity.getWindow().getDecorView()).getChildAt(0);
        mFloatView = new FloatView(mActivity);
        mFloatView.setOnTouchListener(this);
        mFloatView.setOnClickListener(this);
        // Records the button's measured size before each draw, so the positioning code reads the
        // current width.
        mFloatView.getViewTreeObserver().addOnPreDrawListener(this);
        mFirstPop = new PopupWindow(mFloatView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (mFirstPop != null && !mFirstPop.isShowing()) {
            mFirstPop.showAtLocation(contentView, Gravity.LEFT, 0, 0);
        }
        parentView = contentView;
    }

    /**
     * Works as a toggle. It does nothing while the user popup is showing, and closes an open menu
     * and restarts the shrink timer. Otherwise it stops the timer, then builds and shows the menu
     * on the button's side.
     */
    private void initPopupWindow(View parentView) {
        if (mUserPopupWindow != null && mUserPopupWindow.isShowing()) {
            LogTools.v("Float menu is null or show");
        } else if (mPopupWindow != null && mPopupWindow.isShowing()) {
            LogTools.v("Float menu is null or show,dismiss popup window");
            mPopupWindow.dismiss();
            CxHideIconTimer.getInstance().startTimer(mPosition);
        } else {
            LogTools.v("Show float menu");
            CxHideIconTimer.getInstance().stopTimer();
            View popupView = LayoutInflater.from(SdkActivity.pluginContext).inflate(PluginResUtils.getLayout("cxwl_windows"), null);
            CxFloatMenuManager.getInstance().popupWindows(popupView);
            CxFloatMenuManager.getInstance().whereFloatMenuShow(parentView, mPosition);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        CxHideIconTimer.getInstance().stopTimer();
        if (view == mFloatView) {
            return touchLayoutFloatView(view, motionEvent);
        }
        return false;
    }

    /**
     * The return value decides whether the view's own click handling also runs. Example on move:
     * start rawX 50, now 120, resting x 0 gives dx 70. On release, dy is saved as the resting y
     * and the button snaps to a side.
     */
    private boolean touchLayoutFloatView(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) motionEvent.getRawX();
                lastY = (int) motionEvent.getRawY();
                // A small button only expands on this touch; returning true consumes the press so
                // it does not open the menu.
                if (mIsFloatViewSmall) {
                    mFloatView.showNormal();
                    mIsFloatViewSmall = false;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                mScreenY = dy;
                floatViewWhereToGo(view, motionEvent);
                // The timer restarts only when the menu is closed, so an open menu keeps the
                // button full size.
                if (mPopupWindow == null || !mPopupWindow.isShowing()) {
                    CxHideIconTimer.getInstance().startTimer(mPosition);
                }
                // a move of 5 px or more counts as a drag and swallows the click
                return Math.abs((int) motionEvent.getRawX() - lastX) >= 5 || Math.abs((int) motionEvent.getRawY() - lastY) >= 5;
            case MotionEvent.ACTION_MOVE:
                // While the menu is open the button stays where it is.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    return false;
                }
                dx = (int) motionEvent.getRawX() - lastX + mScreenX;
                dy = (int) motionEvent.getRawY() - lastY + mScreenY;
                // Passing -1 for width and height keeps the popup's current size.
                mFirstPop.update(dx, dy, -1, -1);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Snaps by the button's left edge on screen. Example: with width 1080, x 500 snaps left and x
     * 540 snaps right. On the right side, mScreenX becomes the screen width, so the next drag
     * starts from that edge.
     */
    private void floatViewWhereToGo(View view, MotionEvent motionEvent) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (location[0] < mScreenWidth >> 1) {
            mScreenX = 0;
            mPosition = POSITION_LEFT;
            mFirstPop.update((int) (-motionEvent.getRawX()), this.mScreenY, -1, -1);
        } else {
            mPosition = POSITION_RIGHT;
            mScreenX = mScreenWidth;
            mFirstPop.update(mScreenWidth, mScreenY, -1, -1);
        }
        // Stops the countdown here; the ACTION_UP branch then restarts it unless the menu is open.
        CxHideIconTimer.getInstance().stopTimer();
    }

    @Override
    public void onClick(View view) {
        LogTools.v("Float view click");
        if (view == mFloatView) {
            initPopupWindow(parentView);
        } else {
            LogTools.v("Float view click null");
        }
    }

    @Override
    public boolean onPreDraw() {
        mFloatView_width = mFloatView.getMeasuredWidth();
        mFloatView_height = mFloatView.getMeasuredHeight();
        return true;
    }

    /**
     * Casts to LinearLayout params, so the view must sit in a LinearLayout. A WRAP_CONTENT or
     * MATCH_PARENT width adds its negative constant rather than a pixel size.
     */
    protected int getViewWindowWidth(View view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            return 0;
        }
        return layoutParams.width + layoutParams.leftMargin + layoutParams.rightMargin;
    }

    public String getPosition() {
        return mPosition;
    }

    public Boolean getIsFloatViewSmall() {
        return mIsFloatViewSmall;
    }

    public void setIsFloatViewSmall(Boolean mIsFloatViewSmall) {
        this.mIsFloatViewSmall = mIsFloatViewSmall;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void setPopupWindow(PopupWindow mPopupWindow) {
        this.mPopupWindow = mPopupWindow;
    }

    public PopupWindow getUserPopupWindow() {
        return mUserPopupWindow;
    }

    public void setUserPopupWindow(PopupWindow mUserPopupWindow) {
        this.mUserPopupWindow = mUserPopupWindow;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public void setScreenWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }

    public int getSreenHeight() {
        return mSreenHeight;
    }

    public void setSreenHeight(int mSreenHeight) {
        this.mSreenHeight = mSreenHeight;
    }

    public int getFloatView_width() {
        return mFloatView_width;
    }

    public void setFloatView_width(int mFloatView_width) {
        this.mFloatView_width = mFloatView_width;
    }

    public int getFloatView_height() {
        return mFloatView_height;
    }

    public void setFloatView_height(int mFloatView_height) {
        this.mFloatView_height = mFloatView_height;
    }

    /**
     * Callers compare these constants to a position string with equals.
     */
    public String getPositionLeft() {
        return POSITION_LEFT;
    }

    public String getPositionRight() {
        return POSITION_RIGHT;
    }
}
