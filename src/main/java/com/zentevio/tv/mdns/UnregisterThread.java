/*
 * Withdraws the mDNS advertisement off the caller's thread. It waits for the register thread to
 * finish, then unregisters, closes and clears jmdns under the class lock.
 */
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
		// 注册线程可能尚未创建实例，先等待它结束
		if (this.advertiser.registerThread != null)
		{
			try
			{
				this.advertiser.registerThread.join();
			}
			catch (InterruptedException e)
			{
			}
		}
		// If registration never created jmdns, there is nothing to close and the thread ends.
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
