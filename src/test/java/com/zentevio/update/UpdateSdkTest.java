/*
 * Drives UpdateSdk.checkUpdate against JSON and APK bytes served by a local FileServer, and
 * records every status the SDK reports. Each test publishes a body through check or update, waits
 * for the next status, and then inspects the dialog, toast, started intent or server request log.
 * The status listener and AppConfig.dialogEnabled are static and outlive a test, so setUp replaces
 * the one and tearDown resets the other. The last test drives Downloader directly to check that
 * cancelling works.
 */
package com.zentevio.update;

import static com.zentevio.tv.Remote.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentevio.tv.FileServer;
import com.zentevio.update.config.AppConfig;
import com.zentevio.update.download.DownloadListener;
import com.zentevio.update.download.Downloader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update SDK as a caller uses it, against an update JSON served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class UpdateSdkTest {
    // over 21 MiB, where a percentage counted in int overflows
    private static final byte[] APK = new byte[24 << 20];
    // md5 of APK
    private static final String APK_MD5 = "77377273b0a4b61febdbf7bbf52b9db9";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write, so appends from the listener and reads from the polling test thread need no
     * locking, whichever thread the SDK reports on.
     */
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    private FileServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new FileServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test installs a fresh listener, so its statuses go to its own list.
        UpdateSdk.setStatusListener((status, info) -> statuses.add(status));
    }

    @After
    public void tearDown() {
        server.close();
        // dialogEnabled is static state that a test may leave off, so it is set back on for tests
        // that expect a dialog.
        AppConfig.dialogEnabled = true;
    }

    /** Serves json as the update info and checks it; the app's own versionCode is 1. */
    private int check(String json) throws Exception {
        // A null json is passed to put as a null body, and the returned URL becomes the update URL
        // either way.
        UpdateSdk.setUpdateUrl(server.put("/update.json", json == null ? null : json.getBytes(StandardCharsets.UTF_8)));
        // Taking the size first makes the method return the first status added by this call, even
        // when an earlier check in the same test has already added some.
        int before = statuses.size();
        UpdateSdk.checkUpdate(activity);
        await(() -> statuses.size() > before);
        return statuses.get(before);
    }

    /**
     * Builds update JSON with code 2, one above the app's versionCode 1, that points at the served
     * APK and report endpoint, with md5 checking on and the given hash.
     */
    private JSONObject update(String md5) throws Exception {
        return new JSONObject().put("code", 2).put("log", "修复了遥控问题").put("update_url", server.put("/app.apk", APK))
                .put("need_md5", true).put("hash_md5", md5).put("report_url", server.put("/report", new byte[0]));
    }

    @Test
    public void newerVersionIsShownDownloadedCheckedAndInstalled() throws Exception {
        // Status 0 means a newer, non-forced version (the other tests show 1, 2 and 3), and the
        // latest dialog must show the log text in view 1002.
        assertEquals(0, check(update(APK_MD5).toString()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复了遥控问题", ((TextView) dialog.findViewById(1002)).getText().toString());

        // After the click on view 1004, the progress container must be visible, and an APK view
        // intent must start once the whole file has arrived and its hash matched.
        dialog.findViewById(1004).performClick();
        ProgressBar bar = progressBar(dialog.getWindow().getDecorView());
        assertEquals(View.VISIBLE, ((View) bar.getParent()).getVisibility());
        Intent install = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(APK.length, new File(install.getData().getPath()).length());
        // With 25165824 bytes, 25165824 × 100 = 2516582400, which is above Integer.MAX_VALUE
        // (2147483647), so a final value of exactly 100 shows the percentage held across the full
        // size.
        assertEquals(100, bar.getProgress());
        // A matching hash must never send a request to the report URL.
        assertFalse(server.requested.contains("/report"));
    }

    /**
     * Searches the view tree depth first and returns the first ProgressBar in child order, or null
     * when there is none; a view that is not a group is returned only if it is itself a
     * ProgressBar.
     */
    private static ProgressBar progressBar(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ProgressBar bar = progressBar(((ViewGroup) view).getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return view instanceof ProgressBar ? (ProgressBar) view : null;
    }

    @Test
    public void wrongMd5IsReportedAndNotInstalled() throws Exception {
        // A well-formed but different hash still gives status 0 at check time. The mismatch shows
        // only after the download, as a request to report_url, an error toast and no started
        // activity.
        assertEquals(0, check(update("0123456789abcdef0123456789abcdef").toString()));
        ShadowDialog.getLatestDialog().findViewById(1004).performClick();
        await(() -> server.requested.contains("/report"));
        assertEquals("文件校验失败，请重试或联系我们获取支持", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void statusTellsEqualForcedOrFailedChecks() throws Exception {
        // With the app at versionCode 1, an equal code gives 1, and both a body that is not JSON
        // and a null body give 3; none of these opens a dialog.
        assertEquals(1, check("{\"code\":1}"));
        assertEquals(3, check("not json"));
        assertEquals(3, check(null));
        assertNull(ShadowDialog.getLatestDialog());

        // With the dialog disabled, a newer version still reports 0 but shows nothing.
        UpdateSdk.disableUpdateDialog();
        assertEquals(0, check("{\"code\":2}"));
        assertNull(ShadowDialog.getLatestDialog());

        // a forced update is offered too
        AppConfig.dialogEnabled = true;
        // force true turns the same code 2 into status 2, and its log appears once dialogs are on
        // again.
        assertEquals(2, check("{\"code\":2,\"force\":true,\"log\":\"必须更新\"}"));
        assertEquals("必须更新", ((TextView) ShadowDialog.getLatestDialog().findViewById(1002)).getText().toString());
    }

    @Test
    public void cancelStopsTheDownloadAndDeletesThePart() throws Exception {
        // 4 << 20 is 4194304 bytes, saved under the app's files directory as big.apk.
        String url = server.put("/big.apk", new byte[4 << 20]);
        Downloader downloader = new Downloader();
        List<Integer> progress = new CopyOnWriteArrayList<>();
        List<File> completed = new CopyOnWriteArrayList<>();
        downloader.download(app, url, "big.apk", new DownloadListener() {
            @Override
            public void onProgress(int cur, int total) {
                progress.add(cur);
                // Cancelling inside the first progress callback is the case under test: no further
                // progress or completion may be reported after it.
                downloader.cancel();
            }

            @Override
            public void onComplete(File file) {
                completed.add(file);
            }
        }, false);
        File part = new File(app.getFilesDir(), "big.apk");
        // Waits until progress has been reported once and the partial file has been deleted.
        await(() -> !progress.isEmpty() && !part.exists());
        // The pause gives any callbacks still pending time to arrive before the counts are
        // checked.
        Thread.sleep(200);
        assertEquals(1, progress.size());
        assertTrue(completed.isEmpty());
    }
}
