/*
 * Checks that a pay through HXRequest gives the channel SDK the whole price in fen. The demo
 * screen is started and initialised first, and a listener proxy records what the channel SDK
 * reports. The first report, turned into JSON, must carry productPrice "105" for a money of 1.05.
 */
package com.rennevan.sdk.request;

import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.hx.android.core.BRSdkApi;
import com.hx.android.event.BREventListener;
import com.rennevan.sdk.SdkCase;
import com.rennevan.sdk.inner.bean.OrderData;
import com.rennevan.sdk.mid.entity.sdkall.SDKPaymentInfo;
import com.rennevan.sdk.stub.Host;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** HXRequest's pay request to the channel SDK. */
public class HXRequestTest extends SdkCase {

    @Test
    public void payAsksTheChannelForTheWholePriceInFen() throws Exception {
        Host.start(SDKDemoActivity.class);
        Host.tap("11");
        List<Object> answers = new ArrayList<>();
        // The proxy implements every BREventListener method by storing the call's last argument,
        // so answers keeps the reported values in order and get(0) is the first one.
        BRSdkApi.getInstance().setEventListener((BREventListener) Proxy.newProxyInstance(BREventListener.class.getClassLoader(),
                new Class<?>[] {BREventListener.class}, (proxy, method, args) -> answers.add(args[args.length - 1])));
        SDKPaymentInfo info = new SDKPaymentInfo();
        // 1.05f is held as about 1.0499999, so times 100 it is just under 105; expecting "105"
        // means the price must be rounded, since a cast to int would give 104.
        info.setMoney(1.05f);
        HXRequest.getInstance(null).targetSDkPay(info, new OrderData(), null);
        Host.settle();
        assertTrue(new Gson().toJson(answers.get(0)), new Gson().toJson(answers.get(0)).contains("\"productPrice\":\"105\""));
    }
}
