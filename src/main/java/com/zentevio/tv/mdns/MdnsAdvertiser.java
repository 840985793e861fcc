/*
 * Advertises the TCP port over mDNS under a fixed service type. register and unregister each do
 * their work on a new thread, and those threads share jmdns, serviceInfo and registerThread
 * through this object.
 */
package com.zentevio.tv.mdns;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

public class MdnsAdvertiser implements MdnsController
{
	JmDNS jmdns;
	ServiceInfo serviceInfo;
	/** 注册线程，注销时先等待它结束 */
	Thread registerThread;
	final String serviceType = "_kdrc._tcp.local.";
	final int port;
	
	
	/**
	 * @param port tcp port of MdnsAdvertiser service
	 */
	public MdnsAdvertiser(int port)
	{
		this.port = port;
	}
	
	
	
	@Override
	public final void register(String name)
	{
		Thread thread = new RegisterThread(this, name);
		// Stored so that UnregisterThread can wait for registration to finish before tearing it
		// down.
		this.registerThread = thread;
		thread.start();
	}
	
	@Override
	public final void unregister()
	{
		Thread thread = new UnregisterThread(this);
		thread.start();
	}
	
	
}
