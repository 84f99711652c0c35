/*
 * Robolectric tests of H5MainActivity driven through Host. Each test starts the activity and calls
 * the page's bridge functions with Host.js. It then checks what went back to the page through the
 * WebView shadow, or what Host.server received.
 */
package com.rennevan.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.rennevan.sdk.SdkCase;
import com.rennevan.sdk.stub.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;


/** The H5 shell's jobs: the game page and its cxwlapi bridge. */
public class H5MainActivityTest extends SdkCase {

    /**
     * The shadow of the game WebView, which records the last URL loaded and the last script
     * evaluated.
     */
    private ShadowWebView web;

    private void open() throws Exception {
        Host.start(H5MainActivity.class);
        web = shadowOf(Host.webView());
    }

    @Test
    public void initLoadsTheGameUrlAndLoginCallsThePageBack() throws Exception {
        open();
        // Init loads the game page from the test server, so the expected URL is built from
        // Host.server.url().
        assertEquals(Host.server.url() + "/h5/game.html", web.getLastLoadedUrl());
        Host.js("login");
        // A successful login answers through evaluateJavascript with the code as the quoted string
        // '200'. The payload uses CxToken's field names, such as sy_access_token.
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().startsWith("window.AndroidCallback('200',"));
        assertTrue(web.getLastEvaluatedJavascript().contains("sy_access_token"));
    }

    @Test
    public void gamelogReportsTheRole() throws Exception {
        open();
        Host.js("login");
        Host.js("gamelog", "{\"log_type\":\"entergame\",\"server_id\":\"2\",\"server_name\":\"二服\",\"roleid\":\"r9\",\"rolename\":\"剑客\",\"rolelevel\":\"3\"}");
        // The last extra-data record the server received must be this report, with the page's
        // rolename passed through unchanged.
        assertEquals("剑客", Host.server.getExtraData().get(Host.server.getExtraData().size() - 1).get("rolename"));
    }

    @Test
    public void failedPayCallsThePageWithAScriptItCanRun() throws Exception {
        open();
        Host.js("login");
        Host.js("gamelog", "{\"log_type\":\"entergame\",\"server_id\":\"2\",\"server_name\":\"二服\",\"roleid\":\"r9\",\"rolename\":\"剑客\",\"rolelevel\":\"3\"}");
        Host.js("pay", "{\"extension\":\"x\",\"cp_order_id\":\"c1\",\"productname\":\"60元宝\",\"product_id\":\"p6\",\"roleid\":\"r9\",\"rolename\":\"剑客\",\"money\":\"6\"}");
        // A failed pay answers through loadUrl with a javascript: URL and the unquoted code 102,
        // not through evaluateJavascript as login does.
        assertEquals("javascript:AndroidCallback(102, \"支付失败\")", web.getLastLoadedUrl());
    }

    @Test
    public void logoutShowsTheBackgroundAndLogsInAgain() throws Exception {
        open();
        Host.js("login");
        String firstLogin = web.getLastEvaluatedJavascript();
        Host.js("logout");
        // The game page that took the logout callback stays, so the new login reaches it.
        assertEquals("javascript:window.AndroidCallback(203, )", web.getLastLoadedUrl());
        // After the logout callback, which is 203 with an empty argument, the shell logs in again
        // and sends the page a new '200' script.
        assertTrue(web.getLastEvaluatedJavascript().startsWith("window.AndroidCallback('200',"));
        // The new login script must differ from the first, which shows a fresh login took place.
        assertTrue(!firstLogin.equals(web.getLastEvaluatedJavascript()));
    }

    @Test
    public void changeAccountLogsOutAndLogsInAgain() throws Exception {
        open();
        Host.js("login");
        String firstLogin = web.getLastEvaluatedJavascript();
        Host.js("changeAccount");
        // changeAccount ends in the same 203 callback as logout.
        assertEquals("javascript:window.AndroidCallback(203, )", web.getLastLoadedUrl());
        assertTrue(!firstLogin.equals(web.getLastEvaluatedJavascript()));
    }

    @Test
    public void payWithAMissingFieldABadAmountOrBrokenJsonIsRejectedWithAMessage() throws Exception {
        open();
        Host.js("login");
        // Drains the toasts raised during login, so only the three pay attempts are compared.
        Host.newToasts();
        // Three bad requests follow: missing required fields, a non-numeric money value and
        // truncated JSON. Each must raise the same toast.
        Host.js("pay", "{\"money\":\"6\",\"productname\":\"60元宝\"}");
        Host.js("pay", "{\"extension\":\"x\",\"cp_order_id\":\"c1\",\"productname\":\"60元宝\",\"product_id\":\"p6\",\"roleid\":\"r9\",\"rolename\":\"剑客\",\"money\":\"六\"}");
        Host.js("pay", "{\"money\":");
        assertEquals(List.of("游戏下单参数有误", "游戏下单参数有误", "游戏下单参数有误"), Host.newToasts());
    }

    /** The shell with its exit flow noted instead of run, as a successful exit ends the process. */
    public static class ExitNoted extends H5MainActivity {
        /**
         * Records the back press instead of running the exit flow, which on success would end the
         * test process.
         */
        boolean exitAsked;

        @Override
        public void onBackPressed() {
            exitAsked = true;
        }
    }

    @Test
    public void backKeyStartsTheExitFlow() throws Exception {
        ExitNoted activity = Host.start(ExitNoted.class);
        // The back key must reach onBackPressed, which in this subclass only records it.
        Host.back();
        assertTrue(activity.exitAsked);
    }
}
