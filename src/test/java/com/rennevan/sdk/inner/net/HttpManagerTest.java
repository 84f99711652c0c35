/*
 * Tests HttpManager's signed requests and how CxHttpCallback handles the replies. start brings the
 * SDK info and the plugin helper up on a game activity before any request is made. record returns
 * a callback that appends one line per outcome to results, so each test can compare what happened
 * with a plain list.
 */
package com.rennevan.sdk.inner.net;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.rennevan.sdk.SdkCase;
import com.rennevan.sdk.inner.bean.InitData;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.net.callback.CxHttpCallback;
import com.rennevan.sdk.inner.utils.Md5Utils;
import com.rennevan.sdk.plugin.PluginHelper;
import com.rennevan.sdk.stub.GameActivity;
import com.rennevan.sdk.stub.Host;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Signed form posts and the {code, message, data} replies that CxHttpCallback reads. */
public class HttpManagerTest extends SdkCase {

    /**
     * JUnit builds a new test instance for each test, so every test starts with an empty list.
     */
    private final List<String> results = new ArrayList<>();

    private void start() throws Exception {
        Activity activity = Host.start(GameActivity.class);
        CxSdkInfo.getInstance().init(activity);
        PluginHelper.getInstance().init(activity, false);
    }

    /**
     * A success is recorded as "tag ok data" and a failure as "tag fail code message", with code
     * and message read from the callback's own fields.
     */
    private <T> CxHttpCallback<T> record(String tag) {
        return new CxHttpCallback<T>() {
            @Override
            public void onSuccess(T data) {
                results.add(tag + " ok " + data);
            }

            @Override
            public void onFailure() {
                results.add(tag + " fail " + code + " " + message);
            }
        };
    }

    @Test
    public void aReplyThatIsNotTheEnvelopeShowsTheNetworkToast() throws Exception {
        start();
        Host.newToasts();
        // An HTML page is not the {code, message, data} envelope, so neither callback runs and
        // only the network toast shows.
        HttpManager.getInstance().post(Host.server.url() + "/h5/game.html", new TreeMap<>(), null, this.<InitData>record("page"));
        Host.settle();
        assertEquals(List.of(), results);
        assertEquals(List.of("网络异常，请稍后再试"), Host.newToasts());
    }

    @Test
    public void aGetSendsValuesWithSpacesAmpersandsAndEqualsSignsIntact() throws Exception {
        start();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("role_name", "勇者 & 一=二");
        // The signature is computed over the TreeMap before gamesign itself is added.
        params.put("gamesign", Md5Utils.sign(params));
        HttpManager.getInstance().get(Host.server.url() + "/api/game/submitExtraData", params, this.<Object>record("get"));
        Host.settle();
        // A success whose reply carries no data passes null to onSuccess.
        assertEquals(List.of("get ok null"), results);
        List<Map<String, String>> sent = Host.server.getExtraData();
        // The last recorded request must hold the value exactly, with its space, ampersand and
        // equals sign kept.
        assertEquals("勇者 & 一=二", sent.get(sent.size() - 1).get("role_name"));
    }
}
