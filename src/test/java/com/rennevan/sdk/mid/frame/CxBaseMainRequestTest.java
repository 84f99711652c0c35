/*
 * Tests the frame's init and login rules through the demo screen, where 11 inits, 12 logs in, and
 * the result text is read from the activity's own view tree. The server's counters and update map
 * are set before the taps, so each test can check what init fetched, when an update prompt comes
 * before the login callback, and that an init after destroy works again.
 */
package com.rennevan.sdk.mid.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.rennevan.sdk.SdkCase;
import com.rennevan.sdk.inner.bean.InitData;
import com.rennevan.sdk.mid.listener.OnFrameHttpResultListener;
import com.rennevan.sdk.request.SDKDemoActivity;
import com.rennevan.sdk.stub.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;


/** The frame's init and login rules, through the demo screen and the channel SDK. */
public class CxBaseMainRequestTest extends SdkCase {

    /**
     * Reads the text of the whole demo window, where the demo prints its callbacks.
     */
    private static String results(SDKDemoActivity activity) {
        return Host.screen(activity.getWindow().getDecorView());
    }

    @Test
    public void splashFirstWithoutSplashImagesStillFetchesPlatformInfoAndInits() throws Exception {
        // Sets the cx_splash meta-data before the activity starts, so the demo inits splash first.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("cx_splash", true);
        SDKDemoActivity activity = Host.start(SDKDemoActivity.class);
        int before = Host.server.initRequests;
        Host.tap("11");
        assertTrue(results(activity), results(activity).contains("初始化成功"));
        // Init still fetches the platform info once even with no splash images.
        assertEquals(before + 1, Host.server.initRequests);
    }

    @Test
    public void loginOffersAPendingUpdateFirstAndItsCloseGoesOnToLogin() throws Exception {
        SDKDemoActivity activity = Host.start(SDKDemoActivity.class);
        offerUpdate(2);
        Host.tap("11");
        Host.tap("12");
        assertShows("新版本上线");
        // While the update prompt is open no login callback has arrived; closing it goes on to the
        // login.
        assertTrue(results(activity), !results(activity).contains("CallbackInfo"));
        Host.tap("cxwl_title_close");
        assertTrue(results(activity), results(activity).contains("CallbackInfo{userId=hx"));
    }

    @Test
    public void anEmptyUpdateOfferGoesStraightOnToLogin() throws Exception {
        SDKDemoActivity activity = Host.start(SDKDemoActivity.class);
        // An empty update map counts as no offer, so login follows with no prompt.
        Host.server.updateGame = new HashMap<>();
        Host.tap("11");
        Host.tap("12");
        assertTrue(results(activity), results(activity).contains("CallbackInfo{userId=hx"));
    }

    @Test
    public void aSplashFirstInitAfterSdkDestroyInitsAgain() throws Exception {
        Host.splash();
        Host.start(SDKDemoActivity.class);
        Host.tap("11");
        // Waits for the splash-first init to finish before the 61 tap, the SDK destroy that this
        // test's name refers to.
        Host.waitFor(3);
        Host.tap("61");
        SDKDemoActivity activity = Host.start(SDKDemoActivity.class);
        Host.tap("11");
        assertTrue(results(activity), results(activity).contains("初始化成功"));
    }

    @Test
    public void theSignInfoRequestCarriesThePlatformUser() throws Exception {
        SDKDemoActivity activity = Host.start(SDKDemoActivity.class);
        Host.tap("11");
        InitData info = new InitData();
        info.platformId = 5;
        info.platformUserId = "hx1";
        // The listener ignores the reply; only the logged request line is checked.
        GetDataImpl.getIntance(activity).getSignInfofromSever(info, new OnFrameHttpResultListener() {
            @Override
            public void onSuccess(Object obj, int statusCode) {
            }

            @Override
            public void onFail() {
            }
        });
        Host.settle();
        // Each field is followed by an ampersand, so neither is the last parameter and the values
        // are not just prefixes of longer ones.
        assertTrue(ShadowLog.getLogsForTag("cxwl").stream().anyMatch(l -> l.msg.contains("/api/user/channelLogin param:")
                && l.msg.contains("platformId=5&") && l.msg.contains("uid=hx1&")));
    }
}
