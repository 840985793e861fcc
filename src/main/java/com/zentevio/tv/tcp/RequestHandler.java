/*
 * Receives the commands parsed from TCP client lines, called on each client's connection thread.
 */
package com.zentevio.tv.tcp;

import com.zentevio.tv.command.Command;

public interface RequestHandler
{
	/**
	 * 处理来自客户端的请求指令
	 * @param command 客户端请求的指令
	 * @return 指令是否已被处理
	 */
	public boolean handleRequest(Command command);
	
	
}
