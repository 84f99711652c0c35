package com.rennevan.sdk.inner.net;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.rennevan.sdk.SdkCase;
import com.rennevan.sdk.inner.bean.InitData;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.net.callback.CxHttpCallback;
import com.rennevan.sdk.plugin.PluginHelper;
import com.rennevan.sdk.stub.GameActivity;
import com.rennevan.sdk.stub.Host;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** Signed form posts and the {code, message, data} replies that CxHttpCallback reads. */
public class HttpManagerTest extends SdkCase {

    private final List<String> results = new ArrayList<>();

    private void start() throws Exception {
        Activity activity = Host.start(GameActivity.class);
        CxSdkInfo.getInstance().init(activity);
        PluginHelper.getInstance().init(activity, false);
    }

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
        HttpManager.getInstance().post(Host.server.url() + "/h5/game.html", new TreeMap<>(), null, this.<InitData>record("page"));
        Host.settle();
        assertEquals(List.of(), results);
        assertEquals(List.of("网络异常，请稍后再试"), Host.newToasts());
    }
}
