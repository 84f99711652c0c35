/*
 * Runs the auto-shrink countdown for the floating button and is shared through a singleton with
 * CxFloatViewManger. init must supply the activity and button before startTimer. The task ticks on
 * a Timer thread and switches to the UI thread to shrink the view. Each start replaces the
 * previous Timer, and stopTimer cancels it and zeroes the count.
 */
package com.rennevan.sdk.inner.ui.view.floatview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.rennevan.sdk.inner.ui.view.FloatView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Counts 100 ms ticks. At 35 ticks (about 3.5 s) it marks the button small and shrinks it against
 * the edge named by position.
 */
public class CxHideIconTimer {
    private static CxHideIconTimer instance;
    private Activity mActivity;
    /**
     * Tick count; only stopTimer resets it to zero.
     */
    private int mCnt;
    private int mCntMax = 35;
    private FloatView mFloatView;
    private Timer mTimer;

    public static CxHideIconTimer getInstance() {
        if (instance == null) {
            instance = new CxHideIconTimer();
        }
        return instance;
    }

    public void init(Activity activity, FloatView floatView) {
        this.mActivity = activity;
        this.mFloatView = floatView;
    }

    /**
     * Cancels any running timer but leaves mCnt as it is, so a restart without stopTimer continues
     * the old count. Ticks begin with no delay.
     */
    public void startTimer(final String position) {
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }
        this.mTimer = new Timer();
        this.mTimer.schedule(new TimerTask() {
            public void run() {
                CxHideIconTimer.this.mCnt += 1;
                // An equality test, so the shrink fires once, on the tick that reaches the limit;
                // the UI runnable then stops the timer.
                if (CxHideIconTimer.this.mCnt == CxHideIconTimer.this.mCntMax) {
                    // Set from the timer thread, before the shrink itself runs on the UI thread.
                    CxFloatViewManger.getInstance().setIsFloatViewSmall(true);
                    CxHideIconTimer.this.mActivity.runOnUiThread(new Runnable() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void run() {
                            // Uses the side captured when the timer started; any other value
                            // shrinks nothing but still stops the timer.
                            if (position.equals(CxFloatViewManger.getInstance().getPositionLeft())) {
                                CxHideIconTimer.this.mFloatView.showOnLeft();
                            } else if (position.equals(CxFloatViewManger.getInstance().getPositionRight())) {
                                CxHideIconTimer.this.mFloatView.showOnRight();
                            }
                            CxHideIconTimer.this.stopTimer();
                        }
                    });
                }
            }
        }, 0, 100);
    }

    /**
     * Can be called repeatedly, since cancelling an already cancelled Timer has no effect.
     */
    public void stopTimer() {
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }
        this.mCnt = 0;
    }
}
