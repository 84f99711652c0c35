package com.rennevan.sdk.agreements;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rennevan.sdk.inner.utils.PluginResUtils;

/**
 * Dialog whose layout is looked up by name. onCreate inflates it and hands the root to initView.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, PluginResUtils.getStyle("cxwl_common_dialog"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(getContext()).inflate(PluginResUtils.getLayout(getLayoutId()), null);
        setContentView(root);
        initView(root);
    }

    /**
     * @return the layout name
     */
    public abstract String getLayoutId();

    public abstract void initView(View root);
}
