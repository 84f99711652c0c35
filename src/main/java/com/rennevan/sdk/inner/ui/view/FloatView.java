/*
 * Float icon button with a transparent background and three looks set through one helper: normal
 * size in place, or docked left or right, where it is scaled to 0.8, shifted by half its width
 * toward that edge and drawn at half opacity.
 */
package com.rennevan.sdk.inner.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageButton;

import com.rennevan.sdk.inner.utils.PluginResUtils;

/**
 * The float button. Docked at an edge it shrinks, moves half off screen and fades.
 */
public class FloatView extends ImageButton {

    public FloatView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.TRANSPARENT);
        setImageResource(PluginResUtils.getIdentifier("cxwl_float_icon", "drawable"));
    }

    public void showNormal() {
        dock(1f, 0f, 1f);
    }

    public void showOnLeft() {
        // Reads getWidth(), so before the view is laid out the shift is 0.
        dock(0.8f, -getWidth() / 2f, 0.5f);
    }

    public void showOnRight() {
        dock(0.8f, getWidth() / 2f, 0.5f);
    }

    private void dock(float scale, float translationX, float alpha) {
        setScaleX(scale);
        setScaleY(scale);
        setTranslationX(translationX);
        setAlpha(alpha);
    }
}
