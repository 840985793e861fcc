/*
 * Creates a JmDNS instance and registers the advertiser's service with the given name, the port
 * and CommandUtils' info map. It holds the MdnsAdvertiser class lock, so it cannot overlap an
 * unregister.
 */
package com.zentevio.tv.mdns;

import com.zentevio.tv.command.CommandUtils;

import java.io.IOException;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

final class RegisterThread extends Thread
{
	final MdnsAdvertiser advertiser;
	
	private final String name;
	
	
	RegisterThread(MdnsAdvertiser advertiser, String name)
	{
		super();
		this.advertiser = advertiser;
		this.name = name;
	}
	
	
	
	@Override
	public final void run()
	{
		synchronized (MdnsAdvertiser.class)
		{
			try
			{
				this.advertiser.jmdns = JmDNS.create();
				this.advertiser.serviceInfo = ServiceInfo.create(this.advertiser.serviceType,
						this.name, this.advertiser.port, 0, 0, CommandUtils.getInfoMap());
				this.advertiser.jmdns.registerService(this.advertiser.serviceInfo);
			}
			catch (IOException e1)
			{
				// On failure, jmdns may already be set while no service is registered; the error
				// is only logged.
				e1.printStackTrace();
			}
		}
	}
	
	
}
