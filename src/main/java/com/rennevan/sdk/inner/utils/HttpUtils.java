/*
 * Performs a blocking GET whose query string is built from sorted parameters and returns the
 * response body decoded as UTF-8. It returns null if anything fails, including an error status of
 * 400 or above, which makes getInputStream throw.
 */
package com.rennevan.sdk.inner.utils;

import com.rennevan.sdk.tools.LogTools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;

/**
 * Blocking HTTP; call it off the main thread.
 */
public class HttpUtils {

    /**
     * Values are URL-encoded, null values left out. Returns the body, or null on any failure.
     */
    public static String httpGet(String url, SortedMap<String, String> params) {
        try {
            StringBuilder builder = new StringBuilder(url);
            // The first kept pair gets "?" and later ones "&"; keys are not encoded. With {a=1,
            // b=null, c=x y} the URL ends in ?a=1&c=x+y.
            String separator = "?";
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.append(separator).append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    separator = "&";
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(builder.toString()).openConnection();
            // Allows up to 6 s to connect and 20 s between reads.
            connection.setConnectTimeout(6 * 1000);
            connection.setReadTimeout(20 * 1000);
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            is.close();
            connection.disconnect();
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogTools.e("httpGet error,e=" + e);
            return null;
        }
    }
}
