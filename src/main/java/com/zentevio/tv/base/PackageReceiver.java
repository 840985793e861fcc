/*
 * Listens for package install and removal broadcasts while the service has it registered, and
 * passes each package name to AppRegistry. When the plugin package is installed, it also binds the
 * plugin service through the service's PluginConnector.
 */
package com.zentevio.tv.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class PackageReceiver extends BroadcastReceiver {
    final KDService service;
    private boolean registered;

    PackageReceiver(KDService service) {
        this.service = service;
    }

    public final void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" URI, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        service.registerReceiver(this, filter);
        registered = true;
    }

    public final void unregister() {
        // The flag stops a second call from passing an already unregistered receiver to
        // unregisterReceiver, which throws.
        if (registered) {
            service.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            String packageName = intent.getDataString().replace("package:", "");
            if ("com.zentevio.tv.plugin".equals(packageName)) {
                PluginConnector.bind(service.pluginConnector);
            }
            AppRegistry.addPackage(packageName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            String packageName = intent.getDataString().replace("package:", "");
            AppRegistry.removePackage(packageName);
        }
    }
}
