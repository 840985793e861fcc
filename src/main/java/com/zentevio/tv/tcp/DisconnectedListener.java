/*
 * Callback that ClientConnection invokes on the client's thread after its socket is closed.
 */
package com.zentevio.tv.tcp;

public interface DisconnectedListener
{
	/** 当tcp客户端断开连接时的回调方法 */
	public void onDisconnected();
	
	
}
