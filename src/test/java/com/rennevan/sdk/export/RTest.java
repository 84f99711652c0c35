package com.rennevan.sdk.export;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Field;

/** The resources that the SDK ships keep the ids that games read from export.R. */
public class RTest {

    @Test
    public void everyExportedIdIsTheBuiltOne() throws Exception {
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Class<?> built = Class.forName("com.rennevan.sdk.R$" + type.getSimpleName());
            for (Field f : type.getDeclaredFields()) {
                assertEquals(type.getSimpleName() + "." + f.getName(), f.getInt(null), built.getField(f.getName()).getInt(null));
                checked++;
            }
        }
        assertEquals(163, checked);
    }
}
