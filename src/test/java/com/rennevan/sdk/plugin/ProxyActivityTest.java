/*
 * Tests that ProxyActivity loads the plugin screen named in its CLASS_NAME extra and hands
 * Android's results to it. A plain Robolectric activity serves as the game for PluginHelper's
 * init. One test follows a web page's file chooser through startActivityForResult and back, and
 * the other checks that the proxy finishes when the named class can't be hosted.
 */
package com.rennevan.sdk.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rennevan.sdk.SdkCase;
import com.rennevan.sdk.inner.activity.WebActivity;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.plugin.proxy.ProxyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** ProxyActivity hosts a PluginActivity and hands it what Android gives the Activity. */
public class ProxyActivityTest extends SdkCase {

    @Test
    public void fileChooserResultReachesTheHostedWebPage() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // PluginHelper must be set up from a game activity before any proxy is built.
        PluginHelper.getInstance().init(game, false);
        Intent intent = new Intent(game, ProxyActivity.class)
                .putExtra(ProxyActivity.CLASS_NAME, WebActivity.class.getName())
                .putExtra("url", "file:///android_asset/cxwl_user_agreement.html")
                .putExtra("title_text", "联系客服");
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, intent).setup().get();
        ViewGroup blank = proxy.findViewById(PluginResUtils.getId("cxwl_ll_blank_view"));
        // WebActivity puts its WebView as the first child of the blank container.
        WebView page = (WebView) blank.getChildAt(0);
        assertEquals("file:///android_asset/cxwl_user_agreement.html", shadowOf(page).getLastLoadedUrl());

        // A one-slot array lets the lambda store the chosen files.
        Uri[][] chosen = new Uri[1][];
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, value -> chosen[0] = value, null);
        // The chooser is started from the proxy, so its result comes back to the proxy first.
        Intent chooser = shadowOf(proxy).getNextStartedActivityForResult().intent;
        Uri file = Uri.parse("content://files/photo.png");
        shadowOf(proxy).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        // The result sent to the proxy reaches the page's callback as the one chosen Uri.
        assertArrayEquals(new Uri[]{file}, chosen[0]);
    }

    @Test
    public void closesWhenNoScreenCanBeHosted() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PluginHelper.getInstance().init(game, false);
        Intent unknown = new Intent(game, ProxyActivity.class).putExtra(ProxyActivity.CLASS_NAME, "com.rennevan.sdk.NoSuchActivity");
        // An unknown class name leaves the proxy finishing instead of showing an empty screen.
        assertTrue(Robolectric.buildActivity(ProxyActivity.class, unknown).setup().get().isFinishing());
    }
}
