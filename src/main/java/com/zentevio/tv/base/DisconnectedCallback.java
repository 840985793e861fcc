/*
 * Bridges a TCP client-disconnect notification onto the service's handler thread by posting
 * message 2, which ServiceMessageCallback turns into a broadcast and the onDisconnected hook.
 */
package com.zentevio.tv.base;

import com.zentevio.tv.tcp.DisconnectedListener;

final class DisconnectedCallback implements DisconnectedListener
{
	final KDService service;

	DisconnectedCallback(KDService service)
	{
		this.service = service;
	}



	@Override
	public final void onDisconnected()
	{
		this.service.eventHandler.obtainMessage(2).sendToTarget();
	}
	
	
}
