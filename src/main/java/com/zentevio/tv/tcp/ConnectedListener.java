/*
 * Callback that ClientConnection invokes on the new client's thread when a TCP client connects.
 */
package com.zentevio.tv.tcp;

public interface ConnectedListener
{
	/** 当tcp客户端成功连接时的回调方法 */
	public void onConnected();
	
	
}
