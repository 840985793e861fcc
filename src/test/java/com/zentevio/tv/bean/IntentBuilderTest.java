/*
 * Checks IntentBuilder, which turns a launch-type name and a JSON description into an Intent and a
 * LaunchType. It covers action, data, MIME type, flags, categories and typed extras, and the cases
 * where building refuses with IllegalArgumentException.
 */
package com.zentevio.tv.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The intents that /app/doIntent starts, services or broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class IntentBuilderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void descriptionGivesActionDataAndTypedExtras() throws Exception {
        // Extra values are all JSON strings, and each entry's type decides what they are converted
        // to: "true" becomes a boolean and "7" an int.
        IntentBuilder builder = new IntentBuilder(app, "sendBroadcast", "{\"action\":\"com.zentevio.tv.name.changed\","
                + "\"data\":\"tv://room\",\"type\":\"video/mp4\",\"flags\":32,\"categories\":[\"tv\"],\"extras\":["
                + "{\"key\":\"name\",\"type\":\"String\",\"value\":\"卧室电视\"},"
                + "{\"key\":\"on\",\"type\":\"boolean\",\"value\":\"true\"},"
                + "{\"key\":\"volume\",\"type\":\"int\",\"value\":\"7\"},"
                + "{\"key\":\"ratio\",\"type\":\"float\",\"value\":\"0.5\"}]}");
        Intent intent = builder.intent;
        assertEquals(LaunchType.sendBroadcast, builder.type);
        assertEquals("com.zentevio.tv.name.changed", intent.getAction());
        assertEquals("tv://room", intent.getDataString());
        assertEquals("video/mp4", intent.getType());
        // Flags are kept exactly as given, with nothing added by the builder.
        assertEquals(32, intent.getFlags());
        assertTrue(intent.hasCategory("tv"));
        assertEquals("卧室电视", intent.getStringExtra("name"));
        assertTrue(intent.getBooleanExtra("on", false));
        assertEquals(7, intent.getIntExtra("volume", 0));
        // A delta of 0 works because 0.5 is exact in float.
        assertEquals(0.5f, intent.getFloatExtra("ratio", 0), 0);
    }

    @Test
    public void unknownTypeOrNoTargetIsRefused() {
        // The first argument must name a LaunchType; an unknown name is refused even with a valid
        // description.
        assertThrows(IllegalArgumentException.class, () -> new IntentBuilder(app, "startNothing", "{\"action\":\"a\"}"));
        // Data alone, with no action or package, leaves nothing to start.
        assertThrows(IllegalArgumentException.class, () -> new IntentBuilder(app, "startActivity", "{\"data\":\"tv://room\"}"));
        // a package with no launcher activity
        assertThrows(IllegalArgumentException.class, () -> new IntentBuilder(app, "startActivity", "{\"package\":\"com.sample.none\"}"));
    }
}
