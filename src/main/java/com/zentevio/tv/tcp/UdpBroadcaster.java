package com.zentevio.tv.tcp;

import android.util.Log;

import com.zentevio.tv.command.CommandUtils;
import com.zentevio.tv.net.MulticastSender;

final class UdpBroadcaster implements Runnable
{
	private MulticastSender sender;
	
	private int mode;
	private int port;
	private Thread thread;
	
	public UdpBroadcaster(int mode, int port)
	{
		this.mode = mode;
		this.port = port;
		this.thread = new Thread(this);
		this.thread.setDaemon(true);
		this.thread.start();
	}
	
	
	
	/**
	 * 停止广播线程
	 */
	public final void stop()
	{
		this.thread.interrupt();
	}
	
	
	
	@Override
	public final void run()
	{
		while (true)
		{
			String data;
			try
			{
				data = CommandUtils.format(this.mode, this.port);
				// The sender is created lazily and retried in the next round if creation fails;
				// send errors are logged and the loop continues.
				if (this.sender == null)
				{
					this.sender = new MulticastSender("224.0.0.1");
				}
				sender.send(data.getBytes());
				Log.d("kd", "udp - " + data);
			}
			catch (Exception e)
			{
				Log.e("kd", "multicast - " + e);
			}
            
            try
			{
				Thread.sleep(3 * 1000);
			}
			catch (InterruptedException e)
			{
				// An interrupt during sleep is the only way out; an interrupt that arrives while
				// sending leaves the flag set, so the next sleep throws at once.
				return;
			}
		}
	}
	
	
}
