/*
 * TCP server for command clients. The constructor binds the first free port from 9988 upward and
 * starts UDP announcing for it. start() runs the accept loop on a daemon thread, creating one
 * ClientConnection per client, and stop() ends broadcasting and closes the socket, which ends the
 * loop. The handler and listeners are read directly by each connection, so they should be set
 * before start().
 */
package com.zentevio.tv.tcp;

import java.io.IOException;
import java.net.ServerSocket;

public final class TcpServer extends Announcer
{
	/** tcp server socket */
	private ServerSocket serverSocket;
	
	/** 标准的tcp server, 接收连接后，生成一个thread处理客户端请求 */
	private Thread thread;
	/** 用于接收tcp客户端请求的处理者 */
	RequestHandler requestHandler;
	/** 用于接收tcp客户端成功连接的回调接口 */
	ConnectedListener connectedListener;
	/** 用于接收tcp客户端断开连接的回调接口 */
	DisconnectedListener disconnectedListener;
	
	
	
	/**
	 * 创建TcpServer实例，从9988开始分配端口，如果端口被占用，尝试下一个端口
	 */
	public TcpServer()
	{
		// 分配端口，如果端口被占用，尝试下一个
		for (int port = 9988; port < 65535; ++port)
		{
			try 
			{
				// A port in use throws, so the loop tries the next one; for example, if 9988 and
				// 9989 are taken, 9990 is used. If no port binds, serverSocket stays null and
				// getPort returns -1.
				this.serverSocket = new ServerSocket(port);
				this.startAnnouncing(port);
				break;
			}
			catch (Exception e1)
			{
				continue;
			}
		}
	}
	
	
	
	/**
	 * 启动并运行TcpServer
	 */
	public final void start()
	{
		this.thread = new Thread(this);
		this.thread.setDaemon(true);
		this.thread.start();
	}
	
	
	
	/**
	 * 停止TcpServer，关闭server socket并停止UDP广播
	 */
	public final void stop()
	{
		if (this.broadcaster != null)
		{
			this.broadcaster.stop();
		}
		try
		{
			this.serverSocket.close();
		}
		catch (IOException e)
		{
		}
	}
	
	
	
	@Override
	public final void run()
	{
		// Closing the socket in stop() makes accept throw; the exception is ignored, and the
		// closed check then ends the loop.
		while (!this.serverSocket.isClosed())
		{
			try
			{
				new ClientConnection(this, this.serverSocket.accept());
			}
			catch (IOException ioe)
			{
			}
		}
	}
	
	
	/**
	 * 用于设置接收tcp客户端请求的处理者
	 * @param handler 接收tcp客户端请求的处理者
	 */
	public final void setRequestHandler(RequestHandler handler)
	{
		this.requestHandler = handler;
	}
	
	/**
	 * 用于设置接收tcp客户端成功连接的回调接口
	 * @param listener 接收tcp客户端成功连接的回调接口
	 */
	public final void setConnectedListener(ConnectedListener listener)
	{
		this.connectedListener = listener;
	}
	
	/**
	 * 用于设置接收tcp客户端断开连接的回调接口
	 * @param listener 接收tcp客户端断开连接的回调接口
	 */
	public final void setDisconnectedListener(DisconnectedListener listener)
	{
		this.disconnectedListener = listener;
	}
	
	
	/**
	 * 获取TcpServer实例当前分配到的端口号，如果端口号分配失败，则返回-1
	 * @return TcpServer实例当前分配到的端口号，如果端口号分配失败，则返回-1
	 */
	public final int getPort()
	{
		return this.serverSocket != null ? this.serverSocket.getLocalPort() : -1;
	}
	
	
}
