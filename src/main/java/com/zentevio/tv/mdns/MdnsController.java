/*
 * Contract for announcing the service over mDNS under a name and withdrawing it again.
 */
package com.zentevio.tv.mdns;

public interface MdnsController
{
	/**
	 * 注册mDNS服务
	 * @param name mDNS service name
	 */
	public void register(String name);
	
	/**
	 * Unregister all services previous registered via this
	 * <code>MdnsController</code>.
	 */
	public void unregister();
	
	
}
