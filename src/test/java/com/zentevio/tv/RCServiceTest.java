/*
 * Robolectric tests that start RecordingService the way the host does and then drive it only from
 * outside: its TCP socket, its HTTP port, broadcasts, UDP and mDNS. They check what comes out as
 * adb log lines, started activities, toasts and broadcasts. setUp creates a fresh service for each
 * test and tearDown destroys it, while the installed sample apps and the app list in AppRegistry
 * carry over between tests. Work the service does on its own threads or posts to the main looper
 * is waited for through Remote.await.
 */
package com.zentevio.tv;

import static com.zentevio.tv.Remote.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.zentevio.tv.base.AppRegistry;
import com.zentevio.tv.base.KDService;
import com.zentevio.tv.command.Command;
import com.zentevio.tv.command.CommandUtils;
import com.zentevio.tv.device.LayoutAdapter;
import com.zentevio.tv.device.PrefUtils;
import com.zentevio.tv.http.server.SignUtil;
import com.zentevio.tv.net.MulticastSender;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

/** RCService as the host starts it, used the way a phone uses it. */
@RunWith(RobolectricTestRunner.class)
public class RCServiceTest {
    /** RCService that records what reaches onRemoteCommand. */
    public static class RecordingService extends RCService {
        /**
         * A copy-on-write list because commands may arrive on the service's threads while the test
         * thread reads them.
         */
        final List<Command> commands = new CopyOnWriteArrayList<>();

        @Override
        protected boolean onRemoteCommand(Command command) {
            // Records only commands that neither the voice filter nor HandlerChain consumed, as
            // otherCommandsReachOnRemoteCommand shows.
            commands.add(command);
            return true;
        }
    }

    private Application app;
    private ServiceController<RecordingService> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SampleApps.install(app);
        // Cleared so adbLines counts only this test's adb calls.
        Remote.ADB_LOG.delete();
        // Cleared so toast(0) is the first toast of this test.
        ShadowTextlessToast.SHOWN.clear();
        // create followed by startCommand, as the host starts it; announcesOverUdpAndMdns uses
        // create alone.
        controller = Robolectric.buildService(RecordingService.class).create().startCommand(0, 0);
        // the installed apps load in the background; the first service's list serves all tests
        await(() -> AppRegistry.getPackage(SampleApps.LIVE));
    }

    @After
    public void tearDown() {
        // Null when a test has already destroyed the service itself.
        if (controller != null) {
            controller.destroy();
        }
    }

    private Intent nextActivity() throws Exception {
        // getNextStartedActivity gives null until an activity is started, so await keeps polling
        // until one arrives.
        return await(() -> shadowOf(app).getNextStartedActivity());
    }

    private static String toast(int index) throws Exception {
        // Waits for the toast at position index and returns its text.
        return await(() -> ShadowTextlessToast.SHOWN.size() > index ? ShadowTextlessToast.SHOWN.get(index) : null);
    }

    private boolean broadcast(String action) {
        // True if any broadcast sent so far has this action.
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    @Test
    public void startServesAndDestroyStartsTheServiceAgain() throws Exception {
        assertTrue(KDService.tcpPort >= 9988);
        assertTrue(KDService.httpPort > 0);
        // The server-changed broadcast carries the TCP port under tcp_port.
        Intent changed = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.zentevio.tv.server.changed".equals(i.getAction())).findFirst().get();
        assertEquals(KDService.tcpPort, changed.getIntExtra("tcp_port", -1));

        assertEquals(200, Remote.get(KDService.httpPort, "/sys/info").status);

        // After destroy, both ports refuse connections and a service intent with action
        // com.zentevio.tv.service has been started.
        controller.destroy();
        controller = null;
        assertThrows(IOException.class, () -> Remote.get(KDService.httpPort, "/sys/info"));
        assertThrows(IOException.class, () -> new Remote.Client(KDService.tcpPort));
        assertEquals("com.zentevio.tv.service", shadowOf(app).getNextStartedService().getAction());
        // nor is the TCP port announced any longer
        try (DatagramSocket udp = new DatagramSocket(new InetSocketAddress("127.0.0.1", MulticastSender.PORT))) {
            udp.setSoTimeout(4000);
            assertThrows(SocketTimeoutException.class, () -> udp.receive(new DatagramPacket(new byte[4096], 4096)));
        }
    }

    @Test
    public void clientGetsDeviceJsonAndConnectionIsAnnounced() throws Exception {
        try (Remote.Client client = new Remote.Client(KDService.tcpPort)) {
            // The first line sent on connect is device JSON, with http_port as a string.
            JSONObject json = new JSONObject(client.firstLine);
            assertEquals("客厅电视", json.getString("name"));
            assertEquals(String.valueOf(KDService.httpPort), json.getString("http_port"));
            // Shown while the client is still connected.
            assertEquals("遥控器已连接", toast(0));
        }
        // The disconnect toast follows the socket's close at the end of the try block.
        assertEquals("遥控器已断开", toast(1));
        assertTrue(broadcast("com.zentevio.tv.on.connected"));
        assertTrue(broadcast("com.zentevio.tv.on.disconnected"));
    }

    @Test
    public void keysGoToAdbAndPressOnlyWaitsForRelease() throws Exception {
        try (Remote.Client client = new Remote.Client(KDService.tcpPort)) {
            // Four lines yield three adb key events in order; comparing against an exact list also
            // checks that no fourth event was logged by then.
            client.send("KDKBUP", "[K,0,4]", "KDKBBGOK", "KDKBENDOK");
            assertEquals(Arrays.asList("shell input keyevent 19", "shell input keyevent 4", "shell input keyevent 23"),
                    Remote.adbLines(3));
        }
    }

    @Test
    public void pointerMovesAndTapsWhereItStands() throws Exception {
        try (Remote.Client client = new Remote.Client(KDService.tcpPort)) {
            // Moves of (10,-5) and (-4,2) from the screen centre sum to (6,-3), so the bare [P]
            // taps there through adb.
            client.send("[P,3,10,-5]", "KDMSMOVE_-4_2", "[P]");
            int x = LayoutAdapter.getScreenWidth() / 2 + 6;
            int y = LayoutAdapter.getScreenHeight() / 2 - 3;
            assertEquals(Arrays.asList("shell input tap " + x + " " + y), Remote.adbLines(1));
        }
    }

    /** Sends one line and waits for the activity it starts (Robolectric lists the newest first). */
    private Intent started(Remote.Client client, String line) throws Exception {
        // Started activities are waited for one at a time, so each launch line is matched with its
        // own intent.
        client.send(line);
        return nextActivity();
    }

    @Test
    public void appsLaunchAndUninstallOverTcp() throws Exception {
        try (Remote.Client client = new Remote.Client(KDService.tcpPort)) {
            // A launch without a class name opens the package's main activity.
            assertEquals("com.sample.live.MainActivity", started(client, "[A,1,com.sample.live]").getComponent().getClassName());
            assertEquals("com.sample.movies.MainActivity", started(client, "KDOPEN_com.sample.movies").getComponent().getClassName());
            // Uninstall starts ACTION_DELETE with a package: URI and no component.
            Intent uninstall = started(client, "KDUNINSTALL_com.sample.weather");
            assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
            assertEquals("package:com.sample.weather", uninstall.getDataString());
            // An explicit class is launched even when it sits outside the named package.
            assertEquals("com.zentevio.tv.extensions.memorycleaner.MemoryCleanerActivity", started(client,
                    "[A,1,com.gardavio.server,com.zentevio.tv.extensions.memorycleaner.MemoryCleanerActivity]")
                    .getComponent().getClassName());
        }
    }

    @Test
    public void voiceOpensTheAppWhoseLabelMatches() throws Exception {
        try (Remote.Client client = new Remote.Client(KDService.tcpPort)) {
            // The voice text matches com.sample.movies by its label, so the filter turns it into a
            // launch.
            assertEquals("com.sample.movies.MainActivity", started(client, "[V,0,影视大全]").getComponent().getClassName());
        }
    }

    @Test
    public void otherCommandsReachOnRemoteCommand() throws Exception {
        try (Remote.Client client = new Remote.Client(KDService.tcpPort)) {
            // A type left to the caller, a launch of a package that is not installed and voice
            // text that matches no app all reach onRemoteCommand, in the order they were sent.
            client.send("[S,1,x]", "[A,1,com.sample.none]", "[V,0,没有这个应用]");
            List<Command> commands = controller.get().commands;
            // Only the count is awaited, because the commands arrive on another thread.
            await(() -> commands.size() == 3);
            assertEquals("[S,1,x]", commands.get(0).toString());
            assertEquals("[A,1,com.sample.none]", commands.get(1).toString());
            assertEquals("[V,0,没有这个应用]", commands.get(2).toString());
        }
    }

    @Test
    public void httpApiAnswersQueries() throws Exception {
        int port = KDService.httpPort;
        // /sys/info reports protocol version 6.
        assertEquals(6, new JSONObject(Remote.get(port, "/sys/info").text()).getJSONObject("protocol").getInt("version"));
        assertEquals(3, new JSONArray(Remote.get(port, "/app/all").text()).length());
        assertEquals(3, new JSONArray(Remote.get(port, "/app/list").text()).length());
        JSONObject info = new JSONObject(Remote.get(port, "/app/info?package=com.sample.live").text());
        assertEquals("电视直播", info.getJSONArray("entries").getJSONObject(0).getString("label"));
        // Bytes 1 to 3 of a PNG file are the letters PNG, which shows the body is real image data.
        Remote.Answer icon = Remote.get(port, "/app/icon?package=com.sample.live");
        assertEquals("image/png", icon.type);
        assertEquals("PNG", new String(icon.body, 1, 3, "US-ASCII"));
        // An app without an icon, an unknown /app path and a path outside /app all answer 404.
        assertEquals(404, Remote.get(port, "/app/icon?package=com.sample.weather").status);
        assertEquals(404, Remote.get(port, "/app/nothing").status);
        assertEquals(404, Remote.get(port, "/other").status);
    }

    /**
     * Signs only the package parameter, sorted by TreeMap, through SignUtil.signParams; a non-null
     * sign is sent exactly as given, so rejection can be tested.
     */
    private static String signed(String path, String pkg, String sign) throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("package", pkg);
        return path + "?package=" + pkg + "&sign=" + (sign != null ? sign : SignUtil.signParams(params, "YOUR_SIGN_KEY"));
    }

    @Test
    public void signedLaunchAndRemoveNeedAGoodSign() throws Exception {
        int port = KDService.httpPort;
        // A bad sign answers 404 and starts nothing, as the null check below confirms.
        assertEquals(404, Remote.get(port, signed("/app/launch", SampleApps.LIVE, "bad")).status);
        assertEquals(404, Remote.get(port, signed("/app/remove", SampleApps.LIVE, "bad")).status);
        assertNull(shadowOf(app).getNextStartedActivity());

        // A good sign answers 204 for launch and 202 for remove, and each starts its activity.
        assertEquals(204, Remote.get(port, signed("/app/launch", SampleApps.LIVE, null)).status);
        assertEquals("com.sample.live.MainActivity", nextActivity().getComponent().getClassName());
        assertEquals(202, Remote.get(port, signed("/app/remove", SampleApps.WEATHER, null)).status);
        assertEquals("package:com.sample.weather", nextActivity().getDataString());
    }

    private static String form(String method, String data, String datasign) throws Exception {
        // method is optional; data is URL-encoded, but datasign is computed over the raw data.
        return (method == null ? "" : "method=" + method + "&") + "data=" + URLEncoder.encode(data, "UTF-8")
                + "&datasign=" + (datasign != null ? datasign : SignUtil.md5Hex(data, "SIGN_KEY_PLACEHOLDER"));
    }

    @Test
    public void doIntentAndPushNeedAGoodDataSign() throws Exception {
        int port = KDService.httpPort;
        String cleaner = "{\"package\":\"com.gardavio.server\","
                + "\"component\":\"com.zentevio.tv.extensions.memorycleaner.MemoryCleanerActivity\"}";
        // A bad datasign answers 400 and starts nothing.
        assertEquals(400, Remote.post(port, "/app/doIntent", form("startActivity", cleaner, "bad")).status);
        assertEquals(202, Remote.post(port, "/app/doIntent", form("startActivity", cleaner, null)).status);
        assertEquals("com.zentevio.tv.extensions.memorycleaner.MemoryCleanerActivity",
                nextActivity().getComponent().getClassName());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try (FileServer files = new FileServer()) {
            // A three-byte file served locally; the install intent later points at a file of the
            // same length, which shows the whole download arrived.
            String url = files.put("/new.apk", new byte[] {1, 2, 3});
            String push = new JSONObject().put("title", "新应用").put("package_name", "com.sample.new")
                    .put("version_name", "1.0").put("version_code", 1).put("url", url).put("icon", "").toString();
            assertEquals(400, Remote.post(port, "/app/push", form(null, push, "bad")).status);
            Remote.Answer answer = Remote.post(port, "/app/push", form(null, push, null));
            // The push answers INSTALLING straight away, before the download has finished.
            assertEquals("INSTALLING", new JSONObject(answer.text()).getString("state"));
        }
        // The installer intent names the APK MIME type and the downloaded file's path.
        Intent install = nextActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(3, new File(install.getData().getPath()).length());
        // The download toast is the first one this test shows.
        assertEquals("正在下载新应用", toast(0));
    }

    @Test
    public void announcesOverUdpAndMdns() throws Exception {
        // a name of its own: services of earlier tests may still answer mDNS under the default one
        controller.destroy();
        // Adding the port makes the name unique to this run.
        String name = "客厅电视" + KDService.tcpPort;
        // The name is stored under the same string that serves as the rename broadcast's action.
        PrefUtils.putString(app, "com.zentevio.tv.name.changed", name);
        // create alone is enough to start announcing.
        controller = Robolectric.buildService(RecordingService.class).create();

        // Each announcement line starts with 0, the TCP port and the name, then carries JSON whose
        // port is the TCP port as a string.
        String prefix = "0," + KDService.tcpPort + "," + name + ",";
        try (DatagramSocket udp = new DatagramSocket(new InetSocketAddress("127.0.0.1", MulticastSender.PORT))) {
            udp.setSoTimeout(8000);
            String line;
            // Skips announcements from other services until this prefix arrives; each receive may
            // wait up to 8 seconds.
            do {
                DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
                udp.receive(packet);
                line = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            } while (!line.startsWith(prefix));
            assertEquals(String.valueOf(KDService.tcpPort), new JSONObject(line.substring(line.indexOf('{'))).getString("port"));
        }

        // Browses mDNS on loopback, where the service registers.
        JmDNS browser = JmDNS.create(InetAddress.getByName("127.0.0.1"));
        try {
            ServiceInfo found = await(() -> {
                // Each poll lists for up to 2 seconds; entries without http_port are passed over.
                for (ServiceInfo info : browser.list("_kdrc._tcp.local.", 2000)) {
                    if (name.equals(info.getName()) && info.getPropertyString("http_port") != null) {
                        return info;
                    }
                }
                return null;
            });
            // The mDNS record carries the TCP port, and its http_port property matches the HTTP
            // port.
            assertEquals(KDService.tcpPort, found.getPort());
            assertEquals(String.valueOf(KDService.httpPort), found.getPropertyString("http_port"));
        } finally {
            browser.close();
        }
    }

    @Test
    public void nameChangeRenamesTheTv() throws Exception {
        // The rename is applied on the main looper, which await keeps idling until deviceName
        // changes.
        app.sendBroadcast(new Intent("com.zentevio.tv.name.changed").putExtra("name", "卧室电视"));
        await(() -> "卧室电视".equals(KDService.deviceName));
        // The new name is persisted under the action string.
        assertEquals("卧室电视", PrefUtils.getString(app, "com.zentevio.tv.name.changed", null));
        // The UDP announcement line built by CommandUtils.format carries the new name.
        assertTrue(CommandUtils.format(0, KDService.tcpPort).startsWith("0," + KDService.tcpPort + ",卧室电视,"));
        // New TCP clients also see the new name in their first line.
        try (Remote.Client client = new Remote.Client(KDService.tcpPort)) {
            assertEquals("卧室电视", new JSONObject(client.firstLine).getString("name"));
        }
    }

    @Test
    public void installedAppsFollowPackageBroadcasts() throws Exception {
        // Added to the package manager before the broadcast, so the reload can find it.
        SampleApps.add(app, "com.sample.news", "新闻", 0);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.sample.news")));
        await(() -> AppRegistry.getPackage("com.sample.news"));

        // Removed before the broadcast, so the reload no longer sees it.
        shadowOf(app.getPackageManager()).removePackage("com.sample.news");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.sample.news")));
        await(() -> AppRegistry.getPackage("com.sample.news") == null);
    }

    @Test
    public void pluginFileIsInstalledThroughAdb() throws Exception {
        // A path containing a space and a quote appears verbatim in the logged adb arguments.
        controller.get().onPluginReady(new File("/tmp/plugin it's.apk"));
        assertEquals(Arrays.asList("install -r /tmp/plugin it's.apk"), Remote.adbLines(1));
    }
}
