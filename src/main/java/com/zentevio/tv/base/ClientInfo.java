/*
 * Gathers this app's package metadata, the device make, model and screen size, and a protocol
 * version once at init. Each getInfo call turns them into a JSON object with "package", "device"
 * and "protocol" keys, and getInfo returns null before init.
 */
package com.zentevio.tv.base;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.zentevio.tv.device.LayoutAdapter;

public final class ClientInfo {
    private static volatile ClientInfo instance;

    private PackageMeta packageMeta;
    private Map device;
    private Map protocol;

    static void init(Context context) {
        if (instance == null) {
            instance = new ClientInfo(context);
        }
    }

    public static JSONObject getInfo() {
        return instance == null ? null : instance.buildJson();
    }

    private ClientInfo(Context context) {
        try {
            packageMeta = new PackageMeta(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        device = new HashMap();
        device.put("manufacturer", Build.MANUFACTURER);
        device.put("model", Build.MODEL);
        device.put("scrnw", LayoutAdapter.getScreenWidth());
        device.put("scrnh", LayoutAdapter.getScreenHeight());
        protocol = new HashMap();
        protocol.put("version", 6);
    }

    private JSONObject buildJson() {
        JSONObject jo = new JSONObject();
        try {
            if (packageMeta != null) {
                jo.put("package", packageMeta.toJson());
            }
            jo.put("device", new JSONObject(device));
            jo.put("protocol", new JSONObject(protocol));
        } catch (JSONException e) {}
        return jo;
    }
}
