/*
 * Stand-in for the host's launcher: runs one program under Robolectric and carries out the
 * steps given with -Dsteps="step;step;...", printing what a user would see after each.
 * Run: mvn -q test -Dtest=Launcher -Dprogram=demo|h5|own -Dsteps="..."
 * Steps: tap:ID (id name, number, text=TEXT or class=SIMPLENAME), type:ID=TEXT (@code: the last phone code), back, wait:SECONDS, png:FILE,
 * js:METHOD[=JSON] (H5 bridge cxwlapi), call:init|login|role|pay|logout|switch|exit|destroy (own platform),
 * grant|deny (answers the last permission request).
 * -Dupdate=VERSION makes the server's init reply offer a game update to VERSION (empty: an empty offer);
 * -DupdateUrl=URL, -DupdateType=1 (forced) and -DopenType=1 (an in-app download) change the offer.
 * -Dsplash=true: the game shows a splash first.
 * -DvisitorOpenBind=N sets the init reply's visitor_open_bind; -DminorMinutes=N lets a minor play N minutes.
 */
package com.rennevan.sdk.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import com.rennevan.sdk.demo.H5MainActivity;
import com.rennevan.sdk.request.SDKDemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    private String lastUrl;
    private String lastJs;

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("log")) {
            ShadowLog.stream = System.out;
        }
        String program = System.getProperty("program", "demo");
        Class<? extends Activity> cls = "h5".equals(program) ? H5MainActivity.class
                : "own".equals(program) ? GameActivity.class : SDKDemoActivity.class;
        String update = System.getProperty("update");
        Host.server = SdkServer.start(Host.MD5_KEY);
        if (update != null) {
            Host.server.updateGame = update.isEmpty() ? Map.of() : Map.of("update_content", "新版本 " + update + "：修复已知问题",
                    "update_url", System.getProperty("updateUrl", Host.server.url() + "/game.apk"),
                    "update_open_type", Integer.getInteger("openType", 2),
                    "update_type", Integer.getInteger("updateType", 0), "game_version", update);
        }
        if (Boolean.getBoolean("splash")) {
            Host.splash();
        }
        Host.server.visitorOpenBind = Integer.getInteger("visitorOpenBind", 0);
        Host.server.minorMinutes = Integer.getInteger("minorMinutes", 0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.out.println("==== start " + cls.getSimpleName());
        Host.start(cls);
        report();
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                System.out.println("==== " + step.trim());
                step(step.trim());
                report();
            }
        }
    }

    private void step(String step) throws Exception {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (verb) {
            case "tap":
                Host.tap(arg);
                break;
            case "type":
                Host.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1).replace("@code", String.valueOf(Host.server.lastCode)));
                break;
            case "back":
                Host.back();
                break;
            case "wait":
                Host.waitFor(Integer.parseInt(arg));
                break;
            case "png":
                Host.png(arg);
                break;
            case "js":
                js(arg);
                break;
            case "grant":
            case "deny":
                Host.answerPermissions("grant".equals(verb));
                break;
            case "call":
                ((GameActivity) Host.top()).call(arg);
                Host.settle();
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** METHOD or METHOD=ARGUMENT of the page's bridge. */
    private void js(String arg) throws Exception {
        if (arg.contains("=")) {
            Host.js(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        } else {
            Host.js(arg);
        }
    }

    private void report() {
        System.out.println("---- screen");
        System.out.print(Host.screen());
        for (String toast : Host.newToasts()) {
            System.out.println("[toast] " + toast);
        }
        if (Host.top() instanceof H5MainActivity && Host.webView() != null) {
            ShadowWebView web = shadowOf(Host.webView());
            if (web.getLastLoadedUrl() != null && !web.getLastLoadedUrl().equals(lastUrl)) {
                lastUrl = web.getLastLoadedUrl();
                System.out.println("[web] load " + lastUrl);
            }
            if (web.getLastEvaluatedJavascript() != null && !web.getLastEvaluatedJavascript().equals(lastJs)) {
                lastJs = web.getLastEvaluatedJavascript();
                System.out.println("[web] js " + lastJs);
            }
        }
    }
}
