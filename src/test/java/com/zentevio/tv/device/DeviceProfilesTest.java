/*
 * Checks that device profiles are chosen by the running device's model. A devices.cfg file written
 * into the app's files directory takes effect on the next load, otherwise the default profile
 * applies. Creating RCService applies the matched profile's name and type to KDService's static
 * fields.
 */
package com.zentevio.tv.device;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zentevio.tv.RCService;
import com.zentevio.tv.base.KDService;
import com.zentevio.tv.bean.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DeviceProfilesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The file is written as UTF-8 JSON whose list object is keyed by model.
     */
    private void writeProfiles(String json) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "devices.cfg"))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void downloadedProfileNamesTheTv() throws Exception {
        // Robolectric's device is manufacturer and model "robolectric"
        writeProfiles("{\"list\":{\"robolectric\":{\"name\":\"书房电视\",\"profile\":2,\"tips\":\"按OK键\"}}}");
        // Only create() is needed, since the profile is applied while the service is being
        // created.
        ServiceController<RCService> service = Robolectric.buildService(RCService.class).create();
        try {
            assertEquals("书房电视", KDService.deviceName);
            assertEquals(2, KDService.deviceType);
        } finally {
            // Destroying the service in finally tears it down even when an assertion fails.
            service.destroy();
        }
    }

    @Test
    public void assetsProfileAndUnknownDeviceGiveDefaults() throws Exception {
        // With no file written yet the default profile applies, with an empty name and profile 0.
        DeviceInfo info = DeviceProfiles.load(app, false);
        assertEquals("", info.name);
        assertEquals(0, info.profile);

        writeProfiles("{\"list\":{\"other tv\":{\"name\":\"别的电视\",\"profile\":2}}}");
        info = DeviceProfiles.load(app, false);
        assertEquals("", info.name);
        // A file without this model still gives the defaults, but the model is still reported.
        assertEquals("robolectric", info.model);
    }
}
