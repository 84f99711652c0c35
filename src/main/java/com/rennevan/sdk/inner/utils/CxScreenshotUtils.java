/*
 * Captures what the app's windows currently show, including dialogs above the activity, into a
 * bitmap and optionally into a PNG file. getRootViews reads the window manager's private lists of
 * root views and layout params by reflection and keeps the ones that are shown. It shifts their
 * frames so the top-left-most starts at zero, and moves each activity window ahead of the dialog
 * tied to it. takeBitmapUnchecked sizes one bitmap to cover every frame and draws the roots in
 * list order, so later windows paint over earlier ones. Drawing always runs on the main thread,
 * and a caller on another thread blocks until it is done.
 */
package com.rennevan.sdk.inner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import com.rennevan.sdk.tools.CxPackageTools;
import com.rennevan.sdk.tools.LogTools;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class CxScreenshotUtils {
    /**
     * The file is named by whole seconds since the epoch, so two calls within one second target
     * the same name. If createFile returns null, nothing is captured and no error is raised. The
     * media scan broadcast makes the new image visible to media apps.
     */
    public static void screenshot(Activity curActivity) throws IOException {
        // 获取文件夹和当前文件，如果不存在就创建
        File imgFile = FileUtils.createFile(curActivity, CxPackageTools.getAppName(curActivity), (System.currentTimeMillis() / 1000) + ".png");
        // 存储截图
        if (imgFile != null && imgFile.exists()) {
            takeScreenshot(curActivity, imgFile);
            Uri uri = Uri.fromFile(imgFile);
            curActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
    }

    /**
     * Takes a screenshot of the current activity and writes it to a file.
     *
     * @param activity Activity to take a screenshot.
     * @param toFile   File to write the screenshot to.
     */
    public static void takeScreenshot(Activity activity, File toFile) throws IOException {
        if (activity == null) {
            throw new IllegalArgumentException("Parameter activity cannot be null.");
        }
        if (toFile == null) {
            throw new IllegalArgumentException("Parameter toFile cannot be null.");
        }
        Bitmap bitmap = null;
        try {
            //主要代码，包括截取
            bitmap = takeBitmapUnchecked(activity);
            //主要代码，包括存储
            writeBitmap(bitmap, toFile);
        } catch (Exception e) {
            String errMessage = "Unable to take screenshot to file " + toFile.getAbsolutePath() + " of activity "
                    + activity.getClass().getName();
            LogTools.e(errMessage + ",and error=" + e);
            // UnableToTakeScreenshotException is caught here as well, so callers only ever see an
            // IOException with the underlying cause attached.
            throw new IOException(errMessage, e);
        } finally {
            // The bitmap is recycled whether or not writing succeeded, because it is never
            // returned to the caller.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        LogTools.d("Screenshot captured to " + toFile.getAbsolutePath());
    }

    /**
     * Takes a screenshot of the current activity and returns it's Bitmap representation.
     *
     * @param activity Activity to take a screenshot.
     * @return Bitmap representation of the activity's visible views.
     */
    public static Bitmap takeScreenshotBitmap(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Parameter activity cannot be null.");
        }
        try {
            // Unlike takeScreenshot, this does not recycle the bitmap; the caller owns it.
            return takeBitmapUnchecked(activity);
        } catch (Exception e) {
            String errMessage = "Unable to take screenshot to bitmap of activity " + activity.getClass().getName();
            LogTools.e(errMessage + "and error=" + e);
            throw new UnableToTakeScreenshotException(errMessage, e);
        }
    }

    private static Bitmap takeBitmapUnchecked(Activity activity) throws InterruptedException {
        final List<ViewRootData> viewRoots = getRootViews(activity);
        if (viewRoots.isEmpty()) {
            throw new UnableToTakeScreenshotException("Unable to capture any view data in " + activity);
        }

        // The frames are already offset to start at 0, so the largest right and bottom give the
        // width and height. For example, an activity frame (0,0,1080,1920) and a dialog
        // (90,600,990,1200) give 1080x1920. The list is non-empty here, so the MIN_VALUE starting
        // values are always replaced.
        int maxWidth = Integer.MIN_VALUE;
        int maxHeight = Integer.MIN_VALUE;
        for (ViewRootData viewRoot : viewRoots) {
            if (viewRoot._winFrame.right > maxWidth) {
                maxWidth = viewRoot._winFrame.right;
            }
            if (viewRoot._winFrame.bottom > maxHeight) {
                maxHeight = viewRoot._winFrame.bottom;
            }
        }

        final Bitmap screenShot = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);

        // Views are drawn on the main thread. When already on it, draw directly; otherwise hand
        // the work over and wait.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            drawRootsToBitmap(viewRoots, screenShot);
        } else {
            drawRootsToBitmapOtherThread(activity, viewRoots, screenShot);
        }

        return screenShot;
    }

    private static void drawRootsToBitmapOtherThread(Activity activity, final List<ViewRootData> viewRoots, final Bitmap bitmap) throws InterruptedException {
        final AtomicReference<Exception> errorInMainThread = new AtomicReference<Exception>();
        // The latch lets this thread block until the posted runnable finishes. The AtomicReference
        // carries any exception from the main thread back here to be rethrown.
        final CountDownLatch latch = new CountDownLatch(1);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    drawRootsToBitmap(viewRoots, bitmap);
                } catch (Exception e) {
                    errorInMainThread.set(e);
                } finally {
                    // Counting down in finally makes await return even when drawing throws.
                    latch.countDown();
                }
            }
        });

        // await has no timeout, so this only returns after the main thread has run the runnable.
        latch.await();
        Exception e = errorInMainThread.get();
        if (e != null) {
            throw new UnableToTakeScreenshotException(e);
        }
    }

    private static void drawRootsToBitmap(List<ViewRootData> viewRoots, Bitmap b) {
        for (ViewRootData viewRoot : viewRoots) {
            drawRootToBitmap(viewRoot, b);
        }
    }

    private static void drawRootToBitmap(ViewRootData vd, Bitmap b) {
        // For a window that dims what lies behind it, paints black over everything already drawn
        // with alpha 255*dimAmount (0.6 gives 153), then draws the window itself.
        if ((vd._layoutParams.flags & LayoutParams.FLAG_DIM_BEHIND) == LayoutParams.FLAG_DIM_BEHIND) {
            Canvas backgroundCanvas = new Canvas(b);
            float dim = vd._layoutParams.dimAmount;
            int alpha = (int) (255 * dim);
            backgroundCanvas.drawARGB(alpha, 0, 0, 0);
        }
        final Canvas canvas = new Canvas(b);
        // Moves the origin to the window's offset frame so the root view draws at its place within
        // the screenshot.
        canvas.translate(vd._winFrame.left, vd._winFrame.top);
        vd._view.draw(canvas);
    }

    private static void writeBitmap(Bitmap bitmap, File imageFile) throws IOException {
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        } finally {
            // Closing in finally releases the stream even when compress throws; an IOException
            // from close itself is ignored.
            closeQuietly(bos);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    static List<ViewRootData> getRootViews(Activity activity) {
        Object globalWindowManager;
        // API 16 and below keep the global window manager in mWindowManager, later versions in
        // mGlobal; the mRoots and mParams fields are read from whichever object this yields.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            globalWindowManager = getFieldValue("mWindowManager", activity.getWindowManager());
        } else {
            globalWindowManager = getFieldValue("mGlobal", activity.getWindowManager());
        }
        Object rootObjects = getFieldValue("mRoots", globalWindowManager);
        Object paramsObject = getFieldValue("mParams", globalWindowManager);

        Object[] roots;
        LayoutParams[] params;
        // From API 19 the roots and params are Lists, and before that they are arrays. Either way
        // the two are matched by the same index, which viewRootData relies on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            roots = ((List<?>) rootObjects).toArray();
            List<LayoutParams> paramsList = ((List<LayoutParams>) paramsObject);
            params = paramsList.toArray(new LayoutParams[paramsList.size()]);
        } else {
            roots = (Object[]) rootObjects;
            params = (LayoutParams[]) paramsObject;
        }

        List<ViewRootData> viewRoots = viewRootData(roots, params);

        // Empty when no root has a shown view; takeBitmapUnchecked then throws.
        if (viewRoots.isEmpty()) {
            return Collections.emptyList();
        }

        offsetRootsTopLeft(viewRoots);
        ensureDialogsAreAfterItsParentActivities(viewRoots);

        return viewRoots;
    }

    private static List<ViewRootData> viewRootData(Object[] roots, LayoutParams[] params) {
        List<ViewRootData> viewRoots = new ArrayList<ViewRootData>();
        for (int i = 0; i < roots.length; i++) {
            Object root = roots[i];
            // Each root object's mView field, read by reflection, holds that window's root view.
            View view = (View) getFieldValue("mView", root);
            if (view == null) {
                LogTools.e("null View stored as root in Global window manager, skipping");
                continue;
            }
            // Hidden windows are left out, so they neither paint nor affect the bitmap size.
            if (view.isShown()) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int left = location[0], top = location[1];
                // A root at screen position (0,63) with size 1080x1857 gets frame
                // (0,63,1080,1920).
                Rect winFrame = new Rect(left, top, left + view.getWidth(), top + view.getHeight());
                viewRoots.add(new ViewRootData(view, winFrame, params[i]));
            }
        }
        return viewRoots;
    }

    private static void offsetRootsTopLeft(List<ViewRootData> viewRoots) {
        // Shifts every frame by the smallest top and left so that together they start at (0,0).
        // With tops 63 and 600 and lefts 0 and 90, all frames move up by 63 and not sideways.
        int minTop = Integer.MAX_VALUE;
        int minLeft = Integer.MAX_VALUE;
        for (ViewRootData viewRootData : viewRoots) {
            if (viewRootData._winFrame.top < minTop) {
                minTop = viewRootData._winFrame.top;
            }
            if (viewRootData._winFrame.left < minLeft) {
                minLeft = viewRootData._winFrame.left;
            }
        }

        int topOffset = -minTop;
        int leftOffset = -minLeft;
        for (ViewRootData viewRootData : viewRoots) {
            viewRootData._winFrame.offset(leftOffset, topOffset);
        }
    }

    /**
     * For each dialog, finds a later activity window with the same token and moves it to the
     * dialog's index, so the dialog now comes after it and is drawn on top. For example, [dialog
     * T, activity T] becomes [activity T, dialog T].
     */
    private static void ensureDialogsAreAfterItsParentActivities(List<ViewRootData> viewRoots) {
        if (viewRoots.size() <= 1) {
            return;
        }

        // The last entry is skipped because nothing after it could be moved.
        for (int i = 0; i < viewRoots.size() - 1; i++) {
            ViewRootData vr = viewRoots.get(i);
            if (vr.isDialogType()) {
                IBinder dialogTargetFrame = vr.getWindowToken();
                // A dialog with no token ends the whole pass, leaving the entries after it in
                // their original order.
                if (dialogTargetFrame == null) {
                    return; //no target frame
                }

                //there shouldn't be more than 1 target frame for a set of ViewRoot objects received from WindowManager
                for (int j = i + 1; j < viewRoots.size(); j++) {
                    ViewRootData targetViewRoot = viewRoots.get(j);
                    if (targetViewRoot.isActivityType() && targetViewRoot.getWindowToken() == dialogTargetFrame) {
                        // Removing and then inserting at i shifts the dialog, and every entry up
                        // to the old activity position, one index later.
                        viewRoots.remove(targetViewRoot);
                        viewRoots.add(i, targetViewRoot);
                        break;
                    }
                }
            }
        }
    }

    private static Object getFieldValue(String fieldName, Object target) {
        try {
            return getFieldValueUnchecked(fieldName, target);
        } catch (Exception e) {
            throw new UnableToTakeScreenshotException(e);
        }
    }

    private static Object getFieldValueUnchecked(String fieldName, Object target)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = findField(fieldName, target.getClass());
        // Needed because the fields read here are private to framework classes.
        field.setAccessible(true);
        return field.get(target);
    }

    static Field findField(String searchedFieldName, Class<?> targetClass) throws NoSuchFieldException {
        Class<?> currentTarget = targetClass;
        // Walks up the class hierarchy checking declared fields, private ones included, and stops
        // before Object; the first match in the most derived class wins.
        while (currentTarget != Object.class) {
            for (Field field : currentTarget.getDeclaredFields()) {
                if (searchedFieldName.equals(field.getName())) {
                    return field;
                }
            }
            currentTarget = currentTarget.getSuperclass();
        }
        throw new NoSuchFieldException("Field " + searchedFieldName + " not found for class " + targetClass);
    }

    public static class UnableToTakeScreenshotException extends RuntimeException {
        private UnableToTakeScreenshotException(String message) {
            super(message);
        }

        private UnableToTakeScreenshotException(String message, Exception e) {
            super(message, extractException(e));
        }

        private UnableToTakeScreenshotException(Exception e) {
            super(extractException(e));
        }

        /**
         * Unwraps one of these exceptions to its cause so that wrapping it again does not nest
         * them; for one built from a message only, that cause is null.
         */
        private static Throwable extractException(Exception e) {
            if (e instanceof UnableToTakeScreenshotException) {
                return e.getCause();
            }
            return e;
        }
    }

    /**
     * Pairs a root view with its on-screen frame, which is offset in place later, and the window's
     * layout params.
     */
    static class ViewRootData {
        final View _view;
        private final Rect _winFrame;
        private final LayoutParams _layoutParams;

        ViewRootData(View view, Rect winFrame, LayoutParams layoutParams) {
            _view = view;
            _winFrame = winFrame;
            _layoutParams = layoutParams;
        }

        /**
         * Dialog windows are recognised by TYPE_APPLICATION and activity windows by
         * TYPE_BASE_APPLICATION.
         */
        boolean isDialogType() {
            return _layoutParams.type == LayoutParams.TYPE_APPLICATION;
        }

        boolean isActivityType() {
            return _layoutParams.type == LayoutParams.TYPE_BASE_APPLICATION;
        }

        /**
         * The layout params token is what ensureDialogsAreAfterItsParentActivities compares to
         * match a dialog with its activity.
         */
        IBinder getWindowToken() {
            return _layoutParams.token;
        }

        Context context() {
            return _view.getContext();
        }
    }
}
