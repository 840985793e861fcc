/*
 * Keeps KDService.deviceName in step with name-change broadcasts; register() must be called before
 * unregister(). Each received name is stored both in the static field and in preferences, under
 * the same key that onCreate reads at startup.
 */
package com.zentevio.tv.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zentevio.tv.device.PrefUtils;

final class NameChangeReceiver extends BroadcastReceiver
{
	final KDService service;
	
	NameChangeReceiver(KDService service)
	{
		super();
		this.service = service;
	}
	
	
	public final void register()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zentevio.tv.name.changed");
		this.service.registerReceiver(this, intentFilter);
	}
	
	public final void unregister()
	{
		this.service.unregisterReceiver(this);
	}
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if ("com.zentevio.tv.name.changed".equals(action))
		{
			String name = intent.getStringExtra("name");
			// A null or empty name is ignored, so the current name and the stored preference stay
			// unchanged.
			if (name != null && name.length() > 0)
			{
				KDService.deviceName = name;
				PrefUtils.putString(this.service.getApplicationContext(), "com.zentevio.tv.name.changed", name);
			}
		}
	}
	
	
}
