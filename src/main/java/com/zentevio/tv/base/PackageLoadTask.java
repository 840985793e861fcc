/*
 * Builds PackageEntry objects for a batch of PackageInfo on a background thread, then merges them
 * into the registry's map on the main thread through onPostExecute.
 */
package com.zentevio.tv.base;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import com.zentevio.tv.bean.PackageEntry;

final class PackageLoadTask extends AsyncTask {
    final AppRegistry registry;
    PackageLoadTask(AppRegistry registry) {
        this.registry = registry;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadEntries((PackageInfo[])params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Map loadedPackages = (Map)result;
        // Replaces any entries already in the map under the same names.
        registry.packages.putAll(loadedPackages);
    }

    private Map loadEntries(PackageInfo... packageInfos) {
        Map packages = new HashMap();
        PackageEntry entry;
        for (PackageInfo pi : packageInfos) {
            try {
                entry = new PackageEntry(registry.packageManager, pi);
                packages.put(pi.packageName, entry);
            } catch (Exception e){}
        }
        return packages;
    }
}
