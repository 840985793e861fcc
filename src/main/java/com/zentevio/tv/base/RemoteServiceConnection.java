/*
 * Receives the plugin service binder, wraps it as PluginService, and hands it to
 * connectionManager; on disconnect it clears it to null. Before that hand-off, it passes the
 * plugin file path to isSupported if the installed plugin package is missing or older than
 * pluginInfo.
 */
package com.zentevio.tv.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.zentevio.tv.plugin.PluginService;
import com.zentevio.tv.plugin.PluginServiceStub;

final class RemoteServiceConnection implements ServiceConnection
{
	final KDService service;

	RemoteServiceConnection(KDService service)
	{
		this.service = service;
	}



	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder)
	{
		PluginService pluginService = PluginServiceStub.asInterface(binder);
		PackageInfo info = this.service.packageHelper.getPackageInfo(this.service.pluginInfo.packageName);
		// A missing package counts as version -1, so any known plugin version, for example 3,
		// compares as newer and triggers the call.
		int currentCode = (info != null ? info.versionCode : -1);
		if (currentCode < this.service.pluginInfo.versionCode)
		{
			try
			{
				pluginService.isSupported(this.service.pluginInfo.getFilePath());
			}
			catch (Exception e1)
			{
				;
			}
		}
		// Failures of both remote calls are swallowed, so the service is still handed to
		// connectionManager.
		try
		{
			pluginService.isRunning("com.koudaiyaokongplugin.server");
		}
		catch (Exception e)
		{
			;
		}

		this.service.connectionManager.setPluginService(pluginService);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		this.service.connectionManager.setPluginService((PluginService) null);
	}
	
	
}
