/*
 * Drives the memory-cleaner screen through its whole timeline by stepping the main looper's
 * simulated clock. The ActivityManager shadow is first given memory figures and one cached
 * process. After one second the activity kills background apps; after the spin it reads memory
 * again and flips to the result panel; two seconds later it finishes. The screen is also drawn to
 * PNG files at the scan and result stages.
 */
package com.zentevio.tv.extensions.memorycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentevio.tv.R;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The screen opened by component, as the phone opens it; drawn to target/memory-cleaner-*.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class MemoryCleanerActivityTest {
    private ActivityManager activityManager;
    /**
     * Total memory as MemoryManager reports it; the free-memory figures are set as fractions of
     * it.
     */
    private long total;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        total = new MemoryManager(app).totalMemory;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // With a quarter free, three quarters are in use, so the scan screen shows 75%.
        memory.availMem = total / 4;
        shadowOf(activityManager).setMemoryInfo(memory);
        // A single cached process gives the cleaner one package to kill.
        ActivityManager.RunningAppProcessInfo live = new ActivityManager.RunningAppProcessInfo("com.sample.live", 1, null);
        live.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        live.pkgList = new String[] {"com.sample.live"};
        shadowOf(activityManager).setProcesses(Collections.singletonList(live));
    }

    private static MemoryCleanerActivity open() {
        Intent intent = new Intent().setClassName("com.gardavio.server", MemoryCleanerActivity.class.getName());
        // setup() runs the activity through create, start and resume, and visible() attaches its
        // window so the view tree can be drawn.
        return Robolectric.buildActivity(MemoryCleanerActivity.class, intent).setup().visible().get();
    }

    private static void idle(long millis) {
        // idleFor advances the simulated clock and runs every main-looper task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void draw(MemoryCleanerActivity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the configured 1920 by 1080 dp screen, which at mdpi is the same
        // number of pixels.
        Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/memory-cleaner-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String text(MemoryCleanerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cleansShowsTheResultAndCloses() throws Exception {
        MemoryCleanerActivity activity = open();
        ViewGroup progress = activity.findViewById(R.id.progress_number_view);
        // Child 2 of the progress view holds the percent text.
        assertEquals("75%", ((TextView) progress.getChildAt(2)).getText().toString());
        draw(activity, "scan");

        idle(1000);
        // getBackgroundPackage records the last package killed, so this shows the kill has
        // happened by one second.
        assertEquals("com.sample.live", shadowOf(activityManager).getBackgroundPackage());

        // the spin, the new figure, then the flip to the result
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Raising free memory from a quarter to a half frees a quarter of the total, so the result
        // reads 25%.
        memory.availMem = total / 2;
        shadowOf(activityManager).setMemoryInfo(memory);
        // Stepping in 100 ms slices, 36 times, gives 3.6 s, so each animation frame and posted
        // step runs in order.
        for (int i = 0; i < 36; i++) {
            idle(100);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.scan_panel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_panel).getVisibility());
        assertEquals("25%", text(activity, R.id.percent_textview));
        assertEquals("清理完成", text(activity, R.id.status_textview));
        assertTrue(text(activity, R.id.size_textview).length() > 0);
        // the scan panel stays turned edge-on by its animation; Robolectric's Camera can't turn it
        activity.findViewById(R.id.scan_panel).clearAnimation();
        draw(activity, "result");

        // Two more seconds of simulated time let the result screen close itself.
        idle(2000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishesAtOnce() {
        MemoryCleanerActivity activity = open();
        // Back finishes the activity without waiting for the timeline.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
