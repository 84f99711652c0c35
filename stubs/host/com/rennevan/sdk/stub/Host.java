/*
 * Stand-in for the host's part of a run (what Android and the user do): it starts the server
 * stand-in, creates a program's Activity under Robolectric, starts every Activity that the code
 * asks for and hands results back, and carries out a user's steps on the topmost window.
 */
package com.rennevan.sdk.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rennevan.sdk.inner.net.HttpManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.OkHttpClient;

public final class Host {
    public static final String MD5_KEY = "cxwl-local-key";
    public static SdkServer server;
    /** Live activities, oldest first, with the activity that started each and its request code. */
    private static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private static final List<Activity> openers = new ArrayList<>();
    private static final List<Integer> requestCodes = new ArrayList<>();
    private static int toastsSeen;

    private Host() {
    }

    /** Starts the server stand-in, points the SDK at it and creates the program's Activity. */
    public static <T extends Activity> T start(Class<T> activityClass) throws Exception {
        if (server == null) {
            server = SdkServer.start(MD5_KEY);
        }
        controllers.clear();
        openers.clear();
        requestCodes.clear();
        toastsSeen = 0;
        HttpManager.BASE_URL = server.url();
        HttpManager.MD5Key = MD5_KEY;
        ActivityController<T> controller = Robolectric.buildActivity(activityClass).setup();
        controllers.add(controller);
        openers.add(null);
        requestCodes.add(-1);
        settle();
        return controller.get();
    }

    /** Makes the game's package ask for the splash first (cx_splash) and ship a splash image. */
    public static void splash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("cx_splash", true);
        File apk = File.createTempFile("splash", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/cxwl_splash/1.png"));
        }
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(app.getAssets(), apk.getPath());
    }

    /** Lets the main looper run, with the time it takes, until the replies are in. */
    public static void settle() {
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 3; i++) {
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            boolean busy = !main.isIdle() || runningCalls() > 0;
            main.idle();
            busy |= startRequestedActivities();
            busy |= finishDoneActivities();
            quiet = busy ? 0 : quiet + 1;
            sleep(20);
        }
        // After the loop the main looper's clock jumps 1.6 seconds at once, so delayed posts due
        // within that span run now, with no real wait as on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        startRequestedActivities();
        finishDoneActivities();
    }

    /** Advances the clock and real time (for java.util.Timer), as a user who waits, and settles. */
    public static void waitFor(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            sleep(1000);
            settle();
        }
    }

    private static int runningCalls() {
        try {
            Field f = HttpManager.class.getDeclaredField("mOkHttpClient");
            f.setAccessible(true);
            OkHttpClient client = (OkHttpClient) f.get(HttpManager.getInstance());
            return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean startRequestedActivities() {
        boolean started = false;
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            Activity opener = top();
            int requestCode = -1;
            ShadowActivity.IntentForResult forResult = opener == null ? null : shadowOf(opener).peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent == intent) {
                shadowOf(opener).getNextStartedActivityForResult();
                requestCode = forResult.requestCode;
            }
            // An intent with no component is only printed and dropped here, whereas Android
            // resolves such an implicit intent to a matching activity, including one of another
            // app.
            if (intent.getComponent() == null) {
                System.out.println("[host] outside app asked for: " + intent);
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // The new activity goes straight to resumed and its opener stays resumed too,
                // whereas Android pauses the opener first and stops it once it is hidden.
                controllers.add(Robolectric.buildActivity(cls, intent).setup());
                openers.add(opener);
                requestCodes.add(requestCode);
                System.out.println("[host] started " + cls.getSimpleName()
                        + (intent.getStringExtra("CLASS_NAME") != null ? " (" + intent.getStringExtra("CLASS_NAME") + ")" : ""));
                started = true;
            } catch (Exception e) {
                System.out.println("[host] cannot start " + intent + ": " + e);
            }
        }
        return started;
    }

    private static boolean finishDoneActivities() {
        boolean done = false;
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isFinishing()) {
                continue;
            }
            ActivityController<? extends Activity> controller = controllers.remove(i);
            Activity opener = openers.remove(i);
            int requestCode = requestCodes.remove(i);
            controller.pause().stop().destroy();
            if (opener != null && requestCode >= 0) {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    // Here the result reaches the opener by a direct call after the finished
                    // activity is destroyed, whereas Android hands it over as the opener resumes,
                    // before that activity's onDestroy.
                    m.invoke(opener, requestCode, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            done = true;
        }
        return done;
    }

    /** The topmost live Activity. */
    public static Activity top() {
        return controllers.isEmpty() ? null : controllers.get(controllers.size() - 1).get();
    }

    /** Every shown window's root view, topmost last. */
    public static List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.isShown()) {
                shown.add(v);
            }
        }
        return shown;
    }

    /** Finds a view by id name or number, text=TEXT or class=SIMPLENAME, in the topmost window that holds it. */
    public static View find(String idName) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = findIn(windows.get(i), idName);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("no shown view " + idName);
    }

    private static View findIn(View root, String idName) {
        if (root.isShown() && (idName.equals(name(root)) || idName.equals(String.valueOf(root.getId()))
                || root instanceof TextView && idName.equals("text=" + ((TextView) root).getText())
                || idName.equals("class=" + root.getClass().getSimpleName()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View v = findIn(group.getChildAt(i), idName);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static String name(View v) {
        if (v.getId() <= 0) {
            return "";
        }
        if (v.getId() < 0x01000000) {
            return String.valueOf(v.getId());
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }

    /** Taps a view (a text's nearest clickable parent), then settles. */
    public static void tap(String idName) {
        View v = find(idName);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        // performClick runs the click listener directly, with no touch events, so an
        // OnTouchListener never sees the tap as it would for a finger on a device.
        v.performClick();
        settle();
    }

    public static void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        settle();
    }

    /** Answers the topmost Activity's last permission request, as the user who grants or denies it, and settles. */
    public static void answerPermissions(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // No system dialog is shown: every requested permission gets the same answer, and only a
        // grant is recorded with the application, whereas on Android the user answers in a system
        // dialog.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(top().getApplication()).grantPermissions(request.requestedPermissions);
        }
        System.out.println("[host] " + (grant ? "granted " : "denied ") + String.join(", ", request.requestedPermissions));
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    /** Presses back on the topmost window. */
    public static void back() {
        List<View> windows = windows();
        View root = windows.get(windows.size() - 1);
        root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The web view inside the topmost Activity's X5 view "webview", or null. */
    public static android.webkit.WebView webView() {
        View x5 = top().findViewById(top().getResources().getIdentifier("webview", "id", top().getPackageName()));
        return x5 == null ? null : (android.webkit.WebView) ((ViewGroup) x5).getChildAt(0);
    }

    /**
     * Calls a method of the page's cxwlapi bridge, as the page's script would, on a bridge thread
     * of its own as Android does, then settles; what the call throws fails the step.
     */
    public static void js(String method, Object... args) throws Exception {
        Object bridge = shadowOf(webView()).getJavascriptInterface("cxwlapi");
        // Every public method with this name is invoked, each overload in turn and whether or not
        // it carries @JavascriptInterface, whereas Android, for apps targeting API 17 or later,
        // exposes only annotated methods to the page.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                // Android's bridge calls the methods whatever the class's access.
                m.setAccessible(true);
                Exception[] thrown = new Exception[1];
                Thread thread = new Thread(() -> {
                    try {
                        m.invoke(bridge, args);
                    } catch (Exception e) {
                        thrown[0] = e;
                    }
                }, "JavaBridge");
                thread.start();
                thread.join();
                if (thrown[0] != null) {
                    throw thrown[0];
                }
            }
        }
        settle();
    }

    /** Saves the topmost window as a PNG. */
    public static void png(String path) throws Exception {
        List<View> windows = windows();
        View root = windows.get(windows.size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[host] saved " + path);
    }

    /** The texts of the topmost window, as a user reads them. */
    public static String screen() {
        List<View> windows = windows();
        return windows.isEmpty() ? "" : screen(windows.get(windows.size() - 1));
    }

    /** The texts of one window or view. */
    public static String screen(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                sb.append(name(v).isEmpty() ? "" : name(v) + ": ")
                        .append(v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") : "")
                        .append(text).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Toasts shown since the last call. */
    public static List<String> newToasts() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        List<String> texts = new ArrayList<>();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            try {
                Field f = ShadowToast.class.getDeclaredField("text");
                f.setAccessible(true);
                texts.add(String.valueOf(f.get(shadowOf(toasts.get(i)))));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        toastsSeen = toasts.size();
        return texts;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
