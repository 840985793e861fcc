package com.zentevio.tv.mdns;

import java.io.IOException;

final class UnregisterThread extends Thread
{
	final MdnsAdvertiser advertiser;
	
	UnregisterThread(MdnsAdvertiser advertiser)
	{
		super();
		this.advertiser = advertiser;
	}
	
	
	
	@Override
	public final void run()
	{
		if (this.advertiser.jmdns != null)
		{
			synchronized (MdnsAdvertiser.class)
			{
				this.advertiser.jmdns.unregisterAllServices();
			    try
				{
					this.advertiser.jmdns.close();
				}
				catch (IOException e)
				{
					// Do nothing.
				}
			    this.advertiser.jmdns = null;
			}
		}
	}
	
	
}
