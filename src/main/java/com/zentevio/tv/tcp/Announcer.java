/*
 * Chooses how the TCP port is announced over UDP. deviceType 2 uses mode 1; one particular
 * manufacturer defers the choice to a background check; every other device uses mode 0.
 */
package com.zentevio.tv.tcp;

import android.os.Build;

import com.zentevio.tv.adb.BackgroundTask;
import com.zentevio.tv.base.KDService;

abstract class Announcer implements Runnable
{
	UdpBroadcaster broadcaster;
	
	
	
	protected final void startAnnouncing(int port)
	{
		if (KDService.deviceType == 2)
		{
			this.broadcaster = new UdpBroadcaster(1, port);
		}
		else
		{
			// 小米设备先在后台检测，再根据结果决定广播方式
			if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER))
			{
				// Until the check's callback runs, broadcaster stays null, so stop() finds nothing
				// to stop during that window.
				BackgroundTask task = new ManufacturerCheckTask(this);
				task.setCallback(new ManufacturerCheckCallback(this, port));
				task.start();
			}
			else
			{
				this.broadcaster = new UdpBroadcaster(0, port);
	    	}
	    }
	}
}
