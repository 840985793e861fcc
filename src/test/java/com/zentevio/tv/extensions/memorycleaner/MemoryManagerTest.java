/*
 * Checks which running processes MemoryManager.killBackgroundApps kills. It reads the process list
 * and importance values that the ActivityManager shadow is given. The shadow records only the last
 * package killed, so the assertion shows that nothing after com.sample.live was killed.
 */
package com.zentevio.tv.extensions.memorycleaner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemoryManagerTest {
    private final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();

    /**
     * The first package also names the process, and every package goes into pkgList.
     */
    private void process(int importance, String... packages) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(packages[0], 1, null);
        info.importance = importance;
        info.pkgList = packages;
        processes.add(info);
    }

    @Test
    public void killsOnlyBackgroundPackagesNoWhitelistPrefixSpares() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // IMPORTANCE_SERVICE is the importance given to the processes the cleaner may choose from.
        int background = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        process(background, "com.android.settings", "com.sample.live");
        // each of these is spared: the last package killed stays com.sample.live
        process(background, "com.androidtv.launcher");
        process(background, "com.xiaomi.tv.player");
        // The app's own package is among those spared.
        process(background, app.getPackageName());
        // A foreground process is not killed even though it appears last.
        process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND, "com.sample.movies");
        shadowOf(activityManager).setProcesses(processes);

        new MemoryManager(app).killBackgroundApps();
        assertEquals("com.sample.live", shadowOf(activityManager).getBackgroundPackage());
    }
}
