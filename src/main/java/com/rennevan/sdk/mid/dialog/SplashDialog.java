/*
 * A full-screen, non-cancelable dialog that steps through asset images on a main-thread Handler,
 * one per showMillis, and dismisses itself after the last. show() resets the index and runs the
 * step at once. Each step either shows the next image and reposts itself or dismisses. dismiss()
 * removes any pending step, so no image change runs after closing.
 */
package com.rennevan.sdk.mid.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennevan.sdk.tools.LogTools;

import java.io.InputStream;
import java.util.List;

/**
 * Full-screen splash that shows the given asset images one after another, sharing minMillis
 * between them, and then dismisses itself.
 */
public class SplashDialog extends Dialog {

    private final List<String> files;
    private final int showMillis;
    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index;

    public SplashDialog(Context context, List<String> files, int minMillis) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        this.files = files;
        // Splits minMillis over the images with a floor of 500 ms each: 3000 ms over 4 files gives
        // 750 ms, and over 10 files gives 500 ms. An empty list avoids dividing by zero and ends
        // at once.
        this.showMillis = Math.max(minMillis / Math.max(files.size(), 1), 500);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        index = 0;
        next.run();
    }

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (index >= files.size()) {
                dismiss();
                return;
            }
            // A failed load sets a null bitmap, which leaves the image empty for that slot.
            imageView.setImageBitmap(load(files.get(index++)));
            handler.postDelayed(this, showMillis);
        }
    };

    private Bitmap load(String file) {
        try (InputStream in = getContext().getAssets().open(file)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogTools.e("splash image " + file + " error:" + e);
            return null;
        }
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(next);
        super.dismiss();
    }
}
