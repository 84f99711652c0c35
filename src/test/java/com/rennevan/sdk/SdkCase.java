package com.rennevan.sdk;

import static org.junit.Assert.assertTrue;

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
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Runs each test on a fresh SDK: the SDK's singletons live in statics, which Robolectric keeps
 * from one test to the next, so they are cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkCase {

    @After
    public void clearStatics() throws Exception {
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
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()
                        && f.getType() != String.class && f.getType() != File.class) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Asserts that the topmost window shows the text. */
    protected static void assertShows(String text) {
        String screen = Host.screen();
        assertTrue("screen lacks " + text + ":\n" + screen, screen.contains(text));
    }
}
