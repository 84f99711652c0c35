package com.rennevan.sdk;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import com.rennevan.sdk.stub.GameActivity;
import com.rennevan.sdk.stub.Host;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Runs each test on a fresh SDK: the SDK's singletons and contexts live in statics, which
 * Robolectric keeps from one test to the next, so they are cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkCase {

    @After
    public void clearStatics() throws Exception {
        if (Host.server != null) {
            Host.server.updateGame = null;
            Host.server.visitorOpenBind = 0;
            Host.server.minorMinutes = 0;
        }
        Path classes = Paths.get("target/classes");
        List<Path> files;
        try (Stream<Path> walk = Files.walk(classes)) {
            files = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path p : files) {
            String name = classes.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
            if (!name.startsWith("com.rennevan.sdk.") && !name.startsWith("com.hx.")) {
                continue;
            }
            Class<?> c = Class.forName(name, false, getClass().getClassLoader());
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                Class<?> t = f.getType();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && (t.getName().startsWith("com.")
                        || Context.class.isAssignableFrom(t) || Dialog.class.isAssignableFrom(t))) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** A game on the own platform that has called init and login. */
    protected static GameActivity loginShown() throws Exception {
        return loginShown(Host.start(GameActivity.class));
    }

    /** The given game, once it has called init and login on the own platform. */
    protected static GameActivity loginShown(GameActivity game) {
        game.call("init");
        Host.settle();
        game.call("login");
        Host.settle();
        return game;
    }

    /** A game on the own platform, logged in with a newly registered account. */
    protected static GameActivity loggedIn(String name) throws Exception {
        GameActivity game = loginShown();
        Host.tap("cxwl_register");
        Host.type("cxwl_et_register_name", name);
        Host.type("cxwl_et_register_password", "secret01");
        Host.tap("cxwl_cb_agreement");
        Host.tap("cxwl_iv_register");
        return game;
    }

    /** Makes the server offer a game update of the given open type (1 in-app, 2 browser). */
    protected static void offerUpdate(int openType) {
        Map<String, Object> update = new HashMap<>();
        update.put("update_content", "新版本上线");
        update.put("update_url", Host.server.url() + "/game.apk");
        update.put("update_open_type", openType);
        update.put("update_type", 2);
        update.put("game_version", "1.1");
        Host.server.updateGame = update;
    }

    /** Real-name binding in the dialog that asks for it. */
    protected static void bindCard(String idNumber) {
        Host.type("cxwl_et_card_name", "张三");
        Host.type("cxwl_et_card_number", idNumber);
        Host.tap("cxwl_iv_bind_card");
    }

    /** The game's results so far. */
    protected static String results(GameActivity game) {
        return game.results.getText().toString();
    }

    /** Asserts that the topmost window shows the text. */
    protected static void assertShows(String text) {
        String screen = Host.screen();
        assertTrue("screen lacks " + text + ":\n" + screen, screen.contains(text));
    }
}
