/*
 * Keeps one process-wide map from package name to PackageEntry and uses it to match spoken
 * keywords against activity labels. The map holds only installed apps that have a launcher or home
 * activity. init creates the single instance, which fills the map in the background through
 * PackageLoadTask. PackageReceiver then keeps the map current through addPackage and
 * removePackage, and every static accessor returns null until init has run.
 */
package com.zentevio.tv.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.zentevio.tv.bean.ComponentEntry;
import com.zentevio.tv.bean.PackageEntry;
import com.zentevio.tv.device.TextNormalizer;

public final class AppRegistry {
    private static volatile AppRegistry instance;

    /**
     * A raw map from package name to PackageEntry that stays empty until PackageLoadTask delivers
     * its result, so a lookup made right after init can miss an installed app.
     */
    Map packages;
    PackageManager packageManager;

    /**
     * Only the first call creates the instance, and later calls ignore their context.
     */
    static void init(Context context) {
        if (instance == null) {
            instance = new AppRegistry(context);
        }
    }

    private AppRegistry(Context context) {
        packageManager = context.getPackageManager();
        List installedPackages = packageManager.getInstalledPackages(0);
        packages = new HashMap(installedPackages.size());
        PackageInfo[] packageInfos = new PackageInfo[installedPackages.size()];
        installedPackages.toArray(packageInfos);
        // Building each entry queries the package manager for every app, so that work runs off the
        // calling thread.
        new PackageLoadTask(this).execute(packageInfos);
    }

    // called by PackageReceiver
    static void addPackage(String packageName) {
        if (instance == null) return;
        AppRegistry registry = instance;
        try {
            // Replaces any entry already held under the name. If the name is unknown or the
            // package has no launcher or home activity, the exception is dropped and the package
            // stays absent.
            registry.packages.put(packageName, new PackageEntry(registry.packageManager, packageName));
        } catch (Exception ex){}
    }

    // called by PackageReceiver
    static void removePackage(String packageName) {
        if (instance == null) return;
        AppRegistry registry = instance;
        try {
            // A removal broadcast also arrives while a package is being replaced, so the entry is
            // dropped only once the package manager no longer knows the name.
            registry.packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            registry.packages.remove(packageName);
        }
    }

    public static PackageEntry getPackage(String packageName) {
        return instance == null ? null : (PackageEntry)instance.packages.get(packageName);
    }

    public static PackageEntry[] getAllPackages() {
        if (instance == null) return null;
        // An empty map gives null rather than a zero-length array.
        PackageEntry[] pe = null;
        Collection entries = instance.packages.values();
        if (entries.size() > 0) {
            pe = new PackageEntry[entries.size()];
            entries.toArray(pe);
        }
        return pe;
    }

    public static ComponentEntry fuzzyMatch(String keyword) {
        if (instance == null) return null;
        String normalizedKeyword = TextNormalizer.normalize(keyword);
        Log.d("voice", "start fuzzy match " + keyword);
        ComponentEntry bestMatchEntry = null;
        // A component wins only with a score strictly above 0.7, and on equal scores the first one
        // in map order is kept. A best score of exactly 0.7 returns null, while 0.75 returns that
        // entry.
        float mostSimilarity = 0.7f;
        PackageEntry packageEntry;
        List componentEntries;
        for (Iterator packages = instance.packages.values().iterator(); packages.hasNext();) {
            packageEntry = (PackageEntry)packages.next();
            componentEntries = packageEntry.entries;
            ComponentEntry entry;
            for (Iterator i = componentEntries.iterator(); i.hasNext();) {
                entry = (ComponentEntry)i.next();
                float similarity = entry.similarity(normalizedKeyword);
                Log.d("voice", "fuzzy match with " + entry.label + 
                        ", similarity " + similarity);
                if (similarity > mostSimilarity) {
                    mostSimilarity = similarity;
                    bestMatchEntry = entry;
                }
            }
        }
        Log.d("voice", "end fuzzy match : " +
                (bestMatchEntry == null ? (String)null : bestMatchEntry.label));
        return bestMatchEntry;
    }
}
