/*
 * Bridges a TCP client-connect notification onto the service's handler thread by posting message
 * 1, which ServiceMessageCallback turns into a broadcast and the onConnected hook.
 */
package com.zentevio.tv.base;

import com.zentevio.tv.tcp.ConnectedListener;

final class ConnectedCallback implements ConnectedListener
{
	final KDService service;

	ConnectedCallback(KDService service)
	{
		this.service = service;
	}



	@Override
	public final void onConnected()
	{
		this.service.eventHandler.obtainMessage(1).sendToTarget();
	}
	
	
}
