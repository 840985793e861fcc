/*
 * Receives the background check result and starts the broadcaster: false selects mode 1 and true
 * selects mode 0. The result must be a non-null Boolean, since it is cast and unboxed.
 */
package com.zentevio.tv.tcp;

import com.zentevio.tv.adb.ResultCallback;

final class ManufacturerCheckCallback implements ResultCallback
{
	final Announcer announcer;
	
	private final int port;
	
	ManufacturerCheckCallback(Announcer announcer, int port)
	{
		this.announcer = announcer;
		this.port = port;
	}
	
	
	@Override
	public final void onResult(Object result)
	{
		boolean status = ((Boolean) result).booleanValue();
		if (!status)
		{
			this.announcer.broadcaster = new UdpBroadcaster(1, this.port);
		}
		else
		{
			this.announcer.broadcaster = new UdpBroadcaster(0, this.port);
		}
	}
	
	
}
