/*
 * Drives the demo screen by tapping its views through Host and checks what reaches the result
 * text, the toasts and the server. loggedIn taps the init and login views in that order, and most
 * tests build on it. Host.start resets the toast count and the list of started screens, so each
 * test sees only its own toasts. The server is created once and kept across tests, so server data
 * is read by index from a size taken before the step.
 */
package com.rennevan.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.rennevan.sdk.SdkCase;
import com.rennevan.sdk.stub.Host;

import org.junit.Test;

/** The demo screen's jobs through CxManager and the channel SDK. */
public class SDKDemoActivityTest extends SdkCase {

    private String results(SDKDemoActivity activity) {
        return activity.tvResult.getText().toString();
    }

    /** The demo screen after 1.初始化 and 2.登录平台. */
    private SDKDemoActivity loggedIn() throws Exception {
        SDKDemoActivity activity = Host.start(SDKDemoActivity.class);
        Host.tap("11");
        Host.tap("12");
        return activity;
    }

    @Test
    public void buttonsWaitForInitThenInitAndLoginReachTheGame() throws Exception {
        SDKDemoActivity activity = Host.start(SDKDemoActivity.class);
        assertEquals("2.登录平台", ((TextView) Host.find("12")).getText().toString());
        // A login tapped before init only shows a toast, and get(0) is the first toast since
        // Host.start.
        Host.tap("12");
        assertEquals("请先初始化sdk", Host.newToasts().get(0));

        Host.tap("11");
        assertTrue(results(activity), results(activity).contains("初始化成功"));
        Host.tap("12");
        assertTrue(results(activity), results(activity).contains("CallbackInfo{userId=hx"));
    }

    @Test
    public void theScreenShowsThePackagesVersion() throws Exception {
        SDKDemoActivity activity = Host.start(SDKDemoActivity.class);
        assertTrue(results(activity), results(activity).contains("versionCode:1\nversionName:1.0"));
    }

    @Test
    public void roleReportReachesTheServer() throws Exception {
        loggedIn();
        // The entry this tap adds is expected at index before, after whatever earlier tests left
        // there.
        int before = Host.server.getExtraData().size();
        Host.tap("13");
        // The SDK sends "*" in role names as "_".
        assertEquals("测试名字_______", Host.server.getExtraData().get(before).get("rolename"));
    }

    @Test
    public void payAsksForRealNameFirstAndThenAnswersUnpaid() throws Exception {
        SDKDemoActivity activity = loggedIn();
        Host.tap("13");
        // The first pay opens the real-name screen. Only after an ID card is bound does the second
        // pay get as far as a result, here an unpaid one.
        Host.tap("31");
        assertShows("实名认证");
        bindCard("110101199001011234");
        Host.tap("31");
        assertTrue(results(activity), results(activity).contains("支付失败"));
    }

    @Test
    public void payBeforeAnyRoleReportAlsoAnswersUnpaid() throws Exception {
        SDKDemoActivity activity = loggedIn();
        // This is the test above without tap 13 first, so pay must give the same answer when no
        // role was reported.
        Host.tap("31");
        bindCard("110101199001011234");
        Host.tap("31");
        assertTrue(results(activity), results(activity).contains("支付失败"));
    }

    @Test
    public void logoutAndExitReachTheGame() throws Exception {
        SDKDemoActivity activity = loggedIn();
        Host.tap("21");
        assertTrue(results(activity), results(activity).contains("注销成功"));
        Host.tap("61");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchAccountLogsOutThroughTheChannelAndLoginWorksAgain() throws Exception {
        SDKDemoActivity activity = loggedIn();
        Host.tap("22");
        assertTrue(results(activity), results(activity).contains("注销成功"));
        // Clearing the text keeps the first login's CallbackInfo from meeting the check below, so
        // that check proves the second login.
        activity.tvResult.setText("");
        Host.tap("12");
        assertTrue(results(activity), results(activity).contains("CallbackInfo{userId=hx"));
    }
}
