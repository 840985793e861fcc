/*
 * Checks that PackageHelper can build a launch intent for a package that has only a home activity
 * and no launcher entry.
 */
package com.zentevio.tv.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageHelperTest {
    @Test
    public void homeAppWithoutLauncherIsStartedByItsHomeActivity() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName home = new ComponentName("com.sample.home", "com.sample.home.Desktop");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        // The activity declares MAIN with HOME only, so a lookup for a launcher activity finds
        // nothing for this package.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);

        PackageHelper helper = new PackageHelper(app);
        Intent intent = helper.getLaunchIntent("com.sample.home");
        assertEquals(home, intent.getComponent());
        // The flags are exactly FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        // An unknown package gives null rather than throwing.
        assertNull(helper.getLaunchIntent("com.sample.none"));
    }
}
