/*
 * Describes one installed package by name and version, with its activities that answer ACTION_MAIN
 * under a launcher or home category. It turns this into JSON that gives each activity's class name
 * and label. Construction fails for a package without such activities, and callers catch that to
 * skip it.
 */
package com.zentevio.tv.bean;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PackageEntry {
    public final int versionCode;
    public final String versionName;
    public final String packageName;
    public final List entries;
    
    public PackageEntry(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        this(packageManager, packageManager.getPackageInfo(packageName, 0));
    }

    public PackageEntry(PackageManager packageManager, PackageInfo pi) {
        packageName = pi.packageName;
        versionCode = pi.versionCode;
        versionName = pi.versionName;
        entries = new ArrayList();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(pi.packageName);
        // GET_RESOLVED_FILTER fills in resolveInfo.filter, which the category check below needs;
        // without it every result would be rejected.
        Iterator i = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER).iterator();
        ResolveInfo resolveInfo;
        while (i.hasNext()) {
            resolveInfo = (ResolveInfo)i.next();
            if (resolveInfo != null && resolveInfo.activityInfo != null && resolveInfo.filter != null && 
                    (resolveInfo.filter.hasCategory(Intent.CATEGORY_LAUNCHER) ||
                            resolveInfo.filter.hasCategory(Intent.CATEGORY_HOME))) {
                entries.add(new ComponentEntry(packageManager, resolveInfo.activityInfo));
            }
        }
        if (entries.size() == 0) {
            // A package with only services or non-launcher activities ends here, so the registry
            // never stores it.
            throw new IllegalArgumentException("No entrance");
        }
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("packageName", packageName);
        jo.put("versionCode", versionCode);
        jo.put("versionName", versionName);
        JSONArray ja = new JSONArray();
        if (entries != null) {
            ComponentEntry entry;
            for (Iterator itr = entries.iterator(); itr.hasNext();) {
                entry = (ComponentEntry)itr.next();
                if (entry != null) {
                    JSONObject je = new JSONObject();
                    // "name" holds the activity class name, while "label" holds the display text.
                    je.put("name", entry.className);
                    je.put("label", entry.label);
                    ja.put(je);
                }
            }
        }
        jo.put("entries", ja);
        return jo;
    }
}
