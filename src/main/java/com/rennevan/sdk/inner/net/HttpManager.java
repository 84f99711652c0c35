/*
 * Sends GET and form-encoded POST requests through one shared OkHttpClient and delivers each
 * response body or error to an HttpCallback on the main thread. Both request methods first check
 * network availability using the Application from CxSdkInfo, so CxSdkInfo.init must have run. When
 * there is no network they dismiss the loading dialog, show a toast and return without ever
 * calling the callback. The public post runs the request observer around the MD5 signing step,
 * adds the signature as "gamesign", and then hands the map to the private post. doRequest enqueues
 * the call, reads the body on OkHttp's thread and switches to the main thread to dismiss the
 * loading dialog before calling back.
 */
package com.rennevan.sdk.inner.net;

import android.net.Uri;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.rennevan.sdk.inner.dialog.CxLoadingDialog;
import com.rennevan.sdk.inner.impl.CxSDKImpl;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.net.callback.HttpCallback;
import com.rennevan.sdk.inner.net.observer.CxRequestObserver;
import com.rennevan.sdk.inner.net.observer.IRequestObserver;
import com.rennevan.sdk.inner.utils.DeviceUtils;
import com.rennevan.sdk.inner.utils.Md5Utils;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.tools.LogTools;

import java.io.IOException;
import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.TimeUnit;

/**
 * desc:网络请求方式
 */
public class HttpManager {
    public static String MD5Key = "YOUR_MD5_KEY";
    // The server address; every API path and the heartbeat are appended to it
    public static String BASE_URL = "https://sdk.example";

    private static HttpManager mInstance;
    /**
     * One client for every request, so timeouts and connection pooling are shared.
     */
    private final OkHttpClient mOkHttpClient;

    private HttpManager() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // A request can wait up to 6 seconds to connect, 60 to send the body and 20 between reads
        // of the response.
        clientBuilder.readTimeout(20, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(6, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60, TimeUnit.SECONDS);
        mOkHttpClient = clientBuilder.build();
    }

    /**
     * get单例
     **/
    public static HttpManager getInstance() {
        // The locked second check stops two threads that both saw null from each building a
        // client.
        if (mInstance == null) {
            synchronized (HttpManager.class) {
                if (mInstance == null) {
                    mInstance = new HttpManager();
                }
            }
        }
        return mInstance;
    }

    public static String formatString(String str) {
        if (str != null) {
            // Removes every U+FEFF character anywhere in the text, not just a leading one; null is
            // returned unchanged.
            return str.replaceAll("\ufeff", "");
        }

        return str;
    }

    //get请求
    public void get(String url, SortedMap<String, String> params, HttpCallback callback) {

        // Without a network the callback gets neither onResolve nor onError.
        if (!DeviceUtils.isNetworkAvailable(CxSdkInfo.getInstance().getApplication().getApplicationContext())) {
            CxLoadingDialog.cancelDialogForLoading();
            LogTools.d("当前网络不可用，请检测网络");
            ToastUtils.showShort(CxSdkInfo.getInstance().getApplication().getApplicationContext(), "当前网络不可用，请检测网络");
            return;
        }
        StringBuilder tempParams = new StringBuilder(url);
        // SortedMap gives a fixed key order. Keys are appended as given, values URL-encoded.
        if (params != null && !params.isEmpty()) {
            tempParams.append("?");
            //处理参数
            int pos = 0;
            // Example: url "/api" with params {b="x y", a="1"} gives "/api?a=1&b=x%20y", since
            // keys come out sorted and only the values are encoded.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (pos > 0) {
                    tempParams.append("&");
                }
                String key = entry.getKey();
                String value = entry.getValue();
                tempParams.append(key).append("=").append(Uri.encode(value));
                pos++;
            }
        }
        Request request = new Request.Builder().url(tempParams.toString()).get().build();

        doRequest(callback, request);
    }

    //post请求
    private void post(String url, SortedMap<String, String> params, HttpCallback callback) {

        if (!DeviceUtils.isNetworkAvailable(CxSdkInfo.getInstance().getApplication().getApplicationContext())) {
            CxLoadingDialog.cancelDialogForLoading();
            LogTools.d("当前网络不可用，请检测网络");
            ToastUtils.showShort(CxSdkInfo.getInstance().getApplication().getApplicationContext(), "当前网络不可用，请检测网络");
            return;
        }


        StringBuilder tempParams = new StringBuilder();

        FormBody.Builder builder = new FormBody.Builder();
        // params must be non-null here; entries with a null value are left out of both the form
        // body and the log line.
        for (String key : params.keySet()) {
            if (params.get(key) != null) {
                String value = params.get(key);
                builder.add(key, value);
                // Used only for the log line below, which ends with a trailing "&".
                tempParams.append(key + "=" + value + "&");
            }

        }
        LogTools.d("Request url: " + url + " param:" + tempParams);
        FormBody formBody = builder.build();
        Request request = new Request.Builder().url(url).post(formBody).build();

        doRequest(callback, request);
    }

    private void doRequest(HttpCallback callback, Request request) {
        // Returns at once; the callbacks below run later on an OkHttp thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                CxSDKImpl.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        CxLoadingDialog.cancelDialogForLoading();
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {

                try {
                    // The whole body is read on the OkHttp thread before switching threads; a
                    // failure while reading goes to the outer catch and then to onError. The HTTP
                    // status is not checked, so any readable body reaches onResolve.
                    String bodyString = formatString(response.body().string());
                    LogTools.d("Request result: " + bodyString);

                    CxSDKImpl.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            CxLoadingDialog.cancelDialogForLoading();
                            // An exception thrown by onResolve is caught and reported to the same
                            // callback's onError.
                            try {
                                if (null != callback) {
                                    callback.onResolve(bodyString);
                                }
                            } catch (Exception e) {
                                if (null != callback) {
                                    callback.onError(e);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    CxSDKImpl.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            CxLoadingDialog.cancelDialogForLoading();
                            if (null != callback) {
                                callback.onError(e);
                            }
                        }
                    });


                }
            }
        });
    }

    /**
     * Changes the caller's map in place by adding "gamesign"; a null observer is replaced with a
     * CxRequestObserver.
     */
    public void post(String url, SortedMap<String, String> params, IRequestObserver requestObserver, HttpCallback callback) {
        if (requestObserver == null)
            requestObserver = new CxRequestObserver();
        requestObserver.beforeSign(params);
        // The signature covers the map as left by beforeSign and is computed before "gamesign" is
        // added, so it never includes itself; afterSign then sees the map with the signature in
        // it.
        String gamesign = Md5Utils.sign(params);
        params.put("gamesign", gamesign);
        requestObserver.afterSign(params);
        post(url, params, callback);
    }
}
