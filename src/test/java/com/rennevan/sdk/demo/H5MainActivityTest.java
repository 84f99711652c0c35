package com.rennevan.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.rennevan.sdk.SdkCase;
import com.rennevan.sdk.stub.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** The H5 shell's jobs: the game page and its cxwlapi bridge. */
public class H5MainActivityTest extends SdkCase {

    private ShadowWebView web;

    private void open() throws Exception {
        H5MainActivity activity = Host.start(H5MainActivity.class);
        ViewGroup x5 = activity.findViewById(activity.getResources().getIdentifier("webview", "id", activity.getPackageName()));
        web = shadowOf((android.webkit.WebView) x5.getChildAt(0));
    }

    private void bridge(String method, Object... args) throws Exception {
        Object api = web.getJavascriptInterface("cxwlapi");
        for (Method m : api.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.invoke(api, args);
            }
        }
        Host.settle();
    }

    @Test
    public void initLoadsTheGameUrlAndLoginCallsThePageBack() throws Exception {
        open();
        assertEquals(Host.server.url() + "/h5/game.html", web.getLastLoadedUrl());
        bridge("login");
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().startsWith("window.AndroidCallback('200',"));
        assertTrue(web.getLastEvaluatedJavascript().contains("sy_access_token"));
    }

    @Test
    public void gamelogReportsTheRole() throws Exception {
        open();
        bridge("login");
        bridge("gamelog", "{\"log_type\":\"entergame\",\"server_id\":\"2\",\"server_name\":\"二服\",\"roleid\":\"r9\",\"rolename\":\"剑客\",\"rolelevel\":\"3\"}");
        assertEquals("剑客", Host.server.getExtraData().get(Host.server.getExtraData().size() - 1).get("rolename"));
    }

    @Test
    public void failedPayCallsThePageWithAScriptItCanRun() throws Exception {
        open();
        bridge("login");
        bridge("gamelog", "{\"log_type\":\"entergame\",\"server_id\":\"2\",\"server_name\":\"二服\",\"roleid\":\"r9\",\"rolename\":\"剑客\",\"rolelevel\":\"3\"}");
        bridge("pay", "{\"extension\":\"x\",\"cp_order_id\":\"c1\",\"productname\":\"60元宝\",\"product_id\":\"p6\",\"roleid\":\"r9\",\"rolename\":\"剑客\",\"money\":\"6\"}");
        assertEquals("javascript:AndroidCallback(102, \"支付失败\")", web.getLastLoadedUrl());
    }

    @Test
    public void logoutShowsTheBackgroundAndLogsInAgain() throws Exception {
        open();
        bridge("login");
        String firstLogin = web.getLastEvaluatedJavascript();
        bridge("logout");
        assertEquals("file:///android_asset/background.html", web.getLastLoadedUrl());
        assertTrue(web.getLastEvaluatedJavascript().startsWith("window.AndroidCallback('200',"));
        assertTrue(!firstLogin.equals(web.getLastEvaluatedJavascript()));
    }
}
