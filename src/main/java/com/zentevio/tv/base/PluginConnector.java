/*
 * Binds and unbinds the service to the plugin package's service, and tracks whether a binding is
 * held so that repeated calls do nothing.
 */
package com.zentevio.tv.base;

import android.content.Context;
import android.content.Intent;

final class PluginConnector {
    final KDService service;
    boolean bound;
    PluginConnector(KDService service) {
        this.service = service;
    }

    static void bind(PluginConnector connector) {
        if (!connector.bound) {
            Intent intent = new Intent("com.zentevio.tv.plugin");
            intent.setPackage("com.zentevio.tv.plugin");
            // bound takes the result of bindService, so a failed bind leaves it false and the next
            // bind call tries again.
            connector.bound = connector.service.bindService(intent,
                    connector.service.pluginConnection, Context.BIND_AUTO_CREATE);
        }
    }

    static void unbind(PluginConnector connector) {
        if (connector.bound) {
            connector.service.unbindService(connector.service.pluginConnection);
            connector.bound = false;
        }
    }
}
