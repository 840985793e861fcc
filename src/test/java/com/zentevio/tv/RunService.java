/*
 * Runs RCService inside Robolectric as a long-lived host process and asserts nothing. SampleApps
 * supplies the package data the service lists. The service is created and started before the ports
 * are read, because they are static fields on KDService that starting fills in. Each loop pass
 * gives background threads real time, then advances the main looper by the same span of simulated
 * time. It then empties the shadow application's queues of started activities and services, and
 * prints any texts that ShadowTextlessToast collected since the last pass.
 */
package com.zentevio.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.zentevio.tv.base.KDService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part, not a test: the README's start command runs it. It starts RCService with sample
 * apps installed, prints the ports, then for -Drun.seconds (default 300) idles the main looper and
 * prints what the app starts and the toasts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunService {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The apps are installed before the service is created, so anything the service reads from
        // the package manager at startup already finds them.
        SampleApps.install(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // create() runs before startCommand(), matching the order Android uses; the arguments are
        // flags 0 and start id 0.
        ServiceController<RCService> service = Robolectric.buildService(RCService.class).create().startCommand(0, 0);
        System.out.println("TCP port " + KDService.tcpPort);
        System.out.println("HTTP port " + KDService.httpPort);

        ShadowApplication shadowApp = shadowOf(app);
        // The deadline is wall-clock time; for example, -Drun.seconds=60 gives now plus 60 000 ms.
        long end = System.currentTimeMillis() + Long.getLong("run.seconds", 300) * 1000;
        int toasts = 0;
        while (System.currentTimeMillis() < end) {
            // The real sleep lets the service's own threads make progress, and idleFor then runs
            // main-looper work posted within the next 100 ms of simulated time.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent;
            // getNextStartedActivity removes each intent it returns, so every start is printed
            // exactly once and the inner loop ends when the queue is empty.
            while ((intent = shadowApp.getNextStartedActivity()) != null) {
                print("activity", intent);
            }
            while ((intent = shadowApp.getNextStartedService()) != null) {
                print("service", intent);
            }
            // toasts keeps its value across passes, so only entries appended to SHOWN since the
            // last pass are printed.
            for (; toasts < ShadowTextlessToast.SHOWN.size(); toasts++) {
                System.out.println("toast " + ShadowTextlessToast.SHOWN.get(toasts));
            }
        }
        service.destroy();
    }

    private static void print(String kind, Intent intent) {
        System.out.println(kind + " action=" + intent.getAction() + " component=" + intent.getComponent()
                + " data=" + intent.getData());
    }
}
