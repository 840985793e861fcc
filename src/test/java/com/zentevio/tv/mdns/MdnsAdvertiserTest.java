/*
 * Checks that an MdnsAdvertiser built with 9988, after the static device and package names are
 * set, can be unregistered straight after register and still settles with serviceInfo set and
 * jmdns null.
 */
package com.zentevio.tv.mdns;

import static com.zentevio.tv.Remote.await;

import com.zentevio.tv.base.KDService;
import com.zentevio.tv.device.LayoutAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MdnsAdvertiserTest {
    @Test
    public void unregisterRightAfterRegisterWithdrawsTheService() throws Exception {
        // what the service sets before it registers
        LayoutAdapter.init(RuntimeEnvironment.getApplication());
        KDService.deviceName = "客厅电视";
        KDService.packageName = "com.gardavio.server";
        MdnsAdvertiser advertiser = new MdnsAdvertiser(9988);
        // The nanoTime suffix makes the registered name differ on every run.
        advertiser.register("客厅电视" + System.nanoTime());
        advertiser.unregister();
        // Both fields are polled together, so the wait ends only when serviceInfo is set and jmdns
        // is null at the same moment.
        await(() -> advertiser.serviceInfo != null && advertiser.jmdns == null);
    }
}
