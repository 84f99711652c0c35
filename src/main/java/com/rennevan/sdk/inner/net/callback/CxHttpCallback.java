/*
 * Base for response callbacks: onResolve(String) parses the body as JSON and stores its code and
 * message in the public fields. It then calls onResolve(JSONObject), which sends a 200 code to
 * onSuccess and any other code to onFailure. On success, the data object is converted by Gson into
 * the type argument found at construction. Subclasses read code and message inside those
 * callbacks, and network errors go to onError, which shows a toast.
 */
package com.rennevan.sdk.inner.net.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennevan.sdk.CxSdk;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.tools.LogTools;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 范型放回数据的毁掉方法
 *
 */

public abstract class CxHttpCallback<T> extends HttpCallback {
    private final Gson gson = new Gson();
    Type actualType;
    public int code;
    public String message;

    public CxHttpCallback() {
        // This works when the subclass extends CxHttpCallback<X> directly, as the anonymous
        // callbacks do: new CxHttpCallback<LoginData>(){} yields LoginData. A raw new
        // CxHttpCallback(){} has no parameterized superclass, so actualType stays null and
        // onSuccess always gets null.
        Type[] type = getType(getClass());
        if (type != null && type.length > 0) {
            actualType = type[0];
        }
    }

    @Override
    public void onResolve(String result) throws Exception {
        if (TextUtils.isEmpty(result)) {
            throw new Exception("数据为空！");
        }
        JSONObject json = new JSONObject(result);
        // getInt and getString throw JSONException when the key is absent, so a body without code
        // or message never reaches onSuccess or onFailure.
        code = json.getInt("code");
        message = json.getString("message");
        // code must be set before this call, because the overload below branches on it.
        onResolve(json);
    }

    public void onResolve(JSONObject json) throws Exception {
        // A data key holding a value that is not a JSON object makes getJSONObject throw.
        JSONObject data = json.has("data") ? json.getJSONObject("data") : null;
        if (code == 200) {
            // 成功
            if (actualType == null || data == null) {
                onSuccess(null);
                LogTools.w("没配置泛型或者data为空！！！");
                return;
            }
            onSuccess(gson.fromJson(data.toString(), actualType));
        } else {
            onFailure();
        }
    }

    /**
     * 成功的毁掉方法
     *
     * @param data
     */
    public abstract void onSuccess(T data);

    /**
     * 失败的毁掉方法
     */
    public abstract void onFailure();

    @Override
    public void onError(Exception error) {
        LogTools.e(true, "onError");
        error.printStackTrace();
        ToastUtils.showShort(CxSdk.getInstance().getGameActivity(), PluginResUtils.getString("cxwl_net_wrong_tips"));
    }

    public <V> V doCast(String result, Class<V> clazz) {
        return gson.fromJson(result, clazz);
    }

    /**
     * 获取范型类
     *
     * @return
     */
    private Type[] getType(Class<?> target) {
        Type superclass = target.getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments();
        } else {
            return null;
        }
    }

}
