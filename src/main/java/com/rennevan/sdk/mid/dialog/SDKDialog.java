/*
 * Builds in code a loading dialog: a translucent panel with a spinner and one line of white text,
 * shown through showDialog(text). The back key and outside touches do not close it, so only code
 * can. init runs from the constructor and requests the no-title feature before setContentView,
 * since Android rejects requestFeature once content is set.
 */
package com.rennevan.sdk.mid.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennevan.sdk.mid.utils.BitmapCache;
import com.rennevan.sdk.mid.utils.DimensionUtil;

public class SDKDialog extends Dialog {

    public TextView message_tv;// 显示提示文字
    private Context mContext;

    public SDKDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {

        // 30dp of padding converted to pixels for this screen.
        int paddingSize = DimensionUtil.dip2px(mContext, 30);

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

        // Both state colors are the same ARGB value with alpha 0x77 (about 47% opaque), so the
        // panel looks the same in every state.
        Drawable stateListDrawable = BitmapCache.getInstance().getStateListDrawableColor(0x77333333,
                0x77333333,
                7, 0);

        linearLayout.setBackgroundDrawable(stateListDrawable);

        ProgressBar progressBar = new ProgressBar(getContext());
        message_tv = new TextView(getContext());
        message_tv.setTextSize(18);
        message_tv.setTextColor(Color.WHITE);

        // progressBar宽高
        int progressBarSize = DimensionUtil.dip2px(getContext(), 25);
        LinearLayout.LayoutParams prBarLp = new LinearLayout.LayoutParams(progressBarSize, progressBarSize);
        linearLayout.addView(progressBar, prBarLp);// 将progressBar添加进去

        // 设置其左外边距为10dp
        LinearLayout.LayoutParams txtLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        txtLp.leftMargin = DimensionUtil.dip2px(getContext(), 10);

        linearLayout.addView(message_tv, txtLp);// 将提示文字添加进去

        // The content fills the window, but the window background is transparent, so only the
        // panel is visible.
        setContentView(linearLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(false);

    }

    /**
     * Text is set before show so it appears on the first frame; calling again while showing just
     * updates the text.
     */
    public void showDialog(String text) {
        message_tv.setText(text);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public void cancel() {
        super.cancel();
        // mContext is only read in init, so clearing it here does not stop the dialog from being
        // shown again.
        mContext = null;
    }

    /**
     * Left empty so the back press never cancels the dialog.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回事件
    }

    /**
     * Every key other than back is reported as handled and goes no further; back is left unhandled
     * here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键不在此处理，其他按键视为已处理
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        else
            return true;
    }
}
