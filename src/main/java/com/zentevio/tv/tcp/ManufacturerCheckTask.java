/*
 * Background task whose result is AdbHelper.isConnected(), delivered to the callback that
 * Announcer set.
 */
package com.zentevio.tv.tcp;

import com.zentevio.tv.adb.AdbHelper;
import com.zentevio.tv.adb.BackgroundTask;

final class ManufacturerCheckTask extends BackgroundTask
{
	final Announcer announcer;
	
	ManufacturerCheckTask(Announcer announcer)
	{
		super();
		this.announcer = announcer;
	}
	
	
	
	@Override
	protected final Object doInBackground()
	{
		return AdbHelper.isConnected();
	}
	
	
}
