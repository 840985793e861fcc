/*
 * Finds or starts a remote-control service in three steps: an external package's service through
 * start or bind, then an already-running service matched by class name, then this app's own
 * service. Each step runs only when the previous one produced no ComponentName.
 */
package com.zentevio.tv.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public final class ServiceLauncher
{
	/**
	 * 启动遥控服务
	 * @return 启动或找到的服务的ComponentName，全部失败时返回null
	 */
	public static ComponentName startRemoteService(Context context)
	{
		Intent remoteService = new Intent("com.zentevio.tv.service");
		remoteService.setPackage("com.gardavio.server");
		ComponentName name = ServiceLauncher.startOrBind(context, remoteService);
		if (name == null)
		{
			// 查找正在运行的遥控服务
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Integer.MAX_VALUE asks for every running service, and the first one whose class
			// matches either name is used.
			List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);
			if (serviceList != null)
			{
				for (ActivityManager.RunningServiceInfo info : serviceList)
				{
					if ("com.zentevio.tv.RCService".equals(info.service.getClassName())
							|| "com.zentevio.tv.TVSideService".equals(info.service.getClassName()))
					{
						name = info.service;
						break;
					}
				}
			}
		}
		// Falls back to the same action restricted to this app's package.
		if (name == null)
		{
			// 启动本应用内置的服务
			Intent intent = new Intent("com.zentevio.tv.service");
			intent.setPackage(context.getPackageName());
			name = ServiceLauncher.startOrBind(context, intent);
		}

		return name;
	}
	
	/**
	 * 启动或绑定遥控器服务
	 * @param target 要启动的服务的Intent对象
	 * @return 成功启动的服务的ComponentName，如果启动失败，返回null。
	 */
	private static ComponentName startOrBind(Context context, Intent target)
	{
		ComponentName name = context.startService(target);
		// startService returns null when no matching service can be started; binding with
		// BIND_AUTO_CREATE is the fallback. On success the returned name is built rather than
		// reported: it uses the intent's package, or an empty string if there is none, together
		// with a fixed class name.
		if (name == null)
		{
			// startService失败时尝试绑定服务
			boolean bound = context.getApplicationContext().bindService(target, new EmptyServiceConnection(), Context.BIND_AUTO_CREATE);
			if (bound)
				name = new ComponentName((target.getPackage() == null ? "" : target.getPackage()), "com.zentevio.tv.RCService");
			Log.d("kd", "bindService " + name);
		}
		
		return name;
	}
	
}
