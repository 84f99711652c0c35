/*
 * Builds and places the account popup that opens from the floating button, with three rows
 * (account name, real-name status, phone-binding status) read from the current login data. init
 * must supply the activity and button first. popupWindows then inflates the layout, fills the
 * shared static row list and hands the new PopupWindow to CxFloatViewManger, where
 * whereFloatMenuShow and the dismiss calls later fetch it. A row tap is routed by its label. The
 * two status rows post a RealNameEvent or BindPhoneEvent on the default EventBus when the matching
 * login flag is 0, then close both the menu popup and the user popup.
 */
package com.rennevan.sdk.inner.ui.view.floatview;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.greenrobot.eventbus.EventBus;
import com.rennevan.sdk.CxSdk;
import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.event.BindPhoneEvent;
import com.rennevan.sdk.inner.event.RealNameEvent;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.tools.LogTools;

import java.util.ArrayList;
import java.util.List;

public class CxFloatUser {
    /**
     * Static, so the item-click handler and every instance share the adapter built by the latest
     * initListView call.
     */
    private static CxFloatUserListAdapter arrayAdapter;
    private static CxFloatUser instance;
    /**
     * Backing list of the adapter; setListData clears and refills this same object in place, so an
     * existing adapter sees the new rows.
     */
    private static List<CxFloatUserListModel> ListData = new ArrayList<>();
    private ImageView closeBut;
    private Activity mActivity;
    private LinearLayout mFloatView_user;
    private ImageButton mFloatView;
    private ListView mListView;
    /**
     * Layout width plus horizontal margins of the user panel, or 0 when it has no layout params;
     * it shifts the popup left when the button sits on the right edge.
     */
    private int mTotalWidth;

    /**
     * Lazily creates one shared instance on first call; the null check has no locking.
     */
    public static CxFloatUser getInstance() {
        if (instance == null) {
            instance = new CxFloatUser();
        }
        return instance;
    }

    /**
     * Must run before popupWindows, which inflates with mActivity, and before whereFloatMenuShow,
     * which reads mFloatView's screen position.
     */
    public void init(Activity activity, ImageButton imageButton) {
        this.mActivity = activity;
        this.mFloatView = imageButton;
    }

    /**
     * Builds the user popup and registers it with the manager at wrap-content size. This
     * must run before whereFloatMenuShow, which reads that popup back.
     */
    protected void popupWindows() {
        View popupView = LayoutInflater.from(mActivity.getApplicationContext()).inflate(PluginResUtils.getIdentifier("cxwl_windows_user", "layout"), null, false);
        popupView.setBackgroundColor(Color.TRANSPARENT);
        this.mFloatView_user = popupView.findViewById(PluginResUtils.getId("cxwl_float_user"));
        // Taken from layout params rather than a measure pass, so it is available before the popup
        // has ever been shown.
        this.mTotalWidth = CxFloatViewManger.getInstance().getViewWindowWidth(this.mFloatView_user);
        this.closeBut = popupView.findViewById(PluginResUtils.getId("cxwl_float_user_close"));
        this.mListView = popupView.findViewById(PluginResUtils.getId("cxwl_float_user_list"));
        initListView();
        this.closeBut.setOnClickListener(new MyOnClickListener());
        CxFloatViewManger.getInstance().setUserPopupWindow(new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * position should be the manager's left or right value. Any other value shows the popup at zero
     * offset from view.
     */
    protected void whereFloatMenuShow(View view, String position) {
        int floatView_width = CxFloatViewManger.getInstance().getFloatView_width();
        int screenWidth = CxFloatViewManger.getInstance().getScreenWidth();
        int sreenHeight = CxFloatViewManger.getInstance().getSreenHeight();
        int[] location = new int[2];
        this.mFloatView.getLocationOnScreen(location);
        // screenWidth / sreenHeight are reused as the x / y offsets of the drop-down
        if (position.equals(CxFloatViewManger.getInstance().getPositionLeft())) {
            // Example: screen height 1080 and button top at 300 give -780. If the anchor's bottom
            // is at the screen bottom, the popup's top then lines up with the button's top.
            sreenHeight = -(sreenHeight - location[1]);
            // Places the popup just right of the button, e.g. width 100 gives 110.
            screenWidth = floatView_width + (floatView_width / 10);
        } else if (position.equals(CxFloatViewManger.getInstance().getPositionRight())) {
            sreenHeight = -(sreenHeight - location[1]);
            // Example: screen width 1920, button width 100 and panel width 400 give 1920 - 500 =
            // 1420, so the panel ends left of the button.
            screenWidth -= floatView_width + this.mTotalWidth;
        } else {
            screenWidth = 0;
            sreenHeight = 0;
        }
        // Requires popupWindows to have registered the user popup first, since it is fetched here
        // without a null check.
        CxFloatViewManger.getInstance().getUserPopupWindow().showAsDropDown(view, screenWidth, sreenHeight);
    }

    private void initListView() {
        setListData();
        // Rows are filled before the adapter is built, so the first draw shows the current login
        // data.
        arrayAdapter = new CxFloatUserListAdapter(this.mActivity, PluginResUtils.getIdentifier("cxwl_windows_user_list_item", "layout"), ListData);
        this.mListView.setAdapter(arrayAdapter);
        this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes ListData directly, because it is the adapter's backing list.
                CxFloatUserListModel cxFloatUserListModel = CxFloatUser.ListData.get(position);
                // Redraws the rows from ListData before the click is dispatched; nothing in the
                // list changes here.
                CxFloatUser.arrayAdapter.notifyDataSetChanged();
                CxFloatUser.this.listClickEvent(cxFloatUserListModel);
            }
        });
    }

    /**
     * Each status takes its first text only when the flag equals 1, so 0 or any other value shows
     * the second text. The row names set here are also the keys that listClickEvent switches on,
     * so renaming a row means renaming its case too.
     */
    protected void setListData() {
        ListData.clear();
        LoginData loginData = CxSdkInfo.getInstance().getLoginData();
        String userName = loginData.getUserName();
        String realNameStatus = loginData.getIdCardCheck() == 1 ? "已认证" : "未认证";
        String bindPhoneStatus = loginData.getBindPhone() == 1 ? "已绑定" : "未绑定";
        ListData.add(new CxFloatUserListModel("账号", userName, PluginResUtils.getIdentifier("cxwl_list_user_item_photo_user", "drawable")));
        ListData.add(new CxFloatUserListModel("实名认证", realNameStatus, PluginResUtils.getIdentifier("cxwl_list_user_item_photo_card", "drawable")));
        ListData.add(new CxFloatUserListModel("绑定手机", bindPhoneStatus, PluginResUtils.getIdentifier("cxwl_list_user_item_photo_phone", "drawable")));
    }

    /**
     * A string switch on the row label. The account row and the unbind label only log, and any
     * other label falls to default. A null name would throw, because a String switch calls
     * hashCode.
     */
    private void listClickEvent(CxFloatUserListModel cxFloatUserListModel) {
        String name = cxFloatUserListModel.getName();
        switch (name) {
            case "账号":
                LogTools.v("Float click " + cxFloatUserListModel.getName());
                return;
            case "实名认证":
                LogTools.v("Float click " + cxFloatUserListModel.getName());
                gotoBindIDCard();
                return;
            case "绑定手机":
                LogTools.v("Float click " + cxFloatUserListModel.getName());
                gotoBindPhone();
                return;
            case "解绑手机":
                LogTools.v("Float click " + cxFloatUserListModel.getName());
                return;
            default:
                LogTools.v("Float click " + cxFloatUserListModel.getName() + "and default");
                return;
        }
    }

    /**
     * Acts only when the ID-card flag is exactly 0. It posts the event with CxSdk's game activity,
     * then dismisses both the menu popup and this popup, so both must already be registered with
     * the manager.
     */
    private void gotoBindIDCard() {
        if (CxSdkInfo.getInstance().getLoginData().getIdCardCheck() == 0) {
            EventBus.getDefault().post(new RealNameEvent(CxSdk.getInstance().getGameActivity()));
            CxFloatViewManger.getInstance().getPopupWindow().dismiss();
            CxFloatViewManger.getInstance().getUserPopupWindow().dismiss();
        }
    }

    /**
     * Same pattern for phone binding, but the event carries the activity stored by init and false.
     */
    private void gotoBindPhone() {
        if (CxSdkInfo.getInstance().getLoginData().getBindPhone() == 0) {
            EventBus.getDefault().post(new BindPhoneEvent(this.mActivity, false));
            CxFloatViewManger.getInstance().getPopupWindow().dismiss();
            CxFloatViewManger.getInstance().getUserPopupWindow().dismiss();
        }
    }

    /**
     * Acts only on the close image; clicks from any other view are ignored.
     */
    class MyOnClickListener implements View.OnClickListener {
        MyOnClickListener() {
        }

        public void onClick(View view) {
            if (view == CxFloatUser.this.closeBut) {
                LogTools.v("Float click user ui close");
                CxFloatViewManger.getInstance().getUserPopupWindow().dismiss();
            }
        }
    }
}
