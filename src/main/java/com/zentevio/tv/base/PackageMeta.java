/*
 * Reads this app's package name, version code and version name, plus a channel string from its
 * application meta-data. It exposes them as a flat JSON object for ClientInfo.
 */
package com.zentevio.tv.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

final class PackageMeta {
    private int versionCode;
    private String packageName;
    private String versionName;
    private String channel;

    public PackageMeta(Context context) throws PackageManager.NameNotFoundException {
        // Without GET_META_DATA, applicationInfo.metaData is not filled in and no channel can be
        // found.
        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        packageName = pi.packageName;
        versionCode = pi.versionCode;
        versionName = pi.versionName;
        Bundle meta = pi.applicationInfo.metaData;
        if (meta != null) {
            for (Iterator iterator = meta.keySet().iterator(); iterator.hasNext();) {
                String key = (String)iterator.next();
                // The first key ending in "CHANNEL" wins, but Bundle key order is not defined, so
                // with several such keys the choice is arbitrary. When no key matches, channel
                // stays null.
                if (key != null && key.endsWith("CHANNEL")){
                    channel = meta.getString(key);
                    break;
                }
            }
        }
    }

    public final JSONObject toJson() {
        Map map = new HashMap();
        map.put("packageName", packageName);
        map.put("versionCode", versionCode);
        map.put("versionName", versionName);
        map.put("channel", channel);
        return new JSONObject(map);
    }
}
