/*
 * Serves one accepted TCP client on its own daemon thread, which the constructor starts. It
 * reports the connection, sends a JSON greeting line, then reads newline-delimited commands and
 * passes each one to the server's requestHandler until the client closes. The socket is closed in
 * finally, and the disconnect listener runs after that even when an IOException ended the session.
 */
package com.zentevio.tv.tcp;

import com.zentevio.tv.command.Command;
import com.zentevio.tv.command.CommandUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;

final class ClientConnection implements Runnable
{
	/**
	 * <code>ClientConnection</code>对应的<code>TcpServer</code>实例
	 */
	final TcpServer server;
	
	/** 成功接收到客户端tcp连接后得到的Socket */
	private Socket socket;
	
	
	/**
	 * 为给定的TcpServer实例和已连接的客户端Socket(tcp连接)创建一个连接对象
	 * @param server 连接对象所属的server对象
	 * @param socket 已连接的客户端Socket(tcp连接)
	 */
	public ClientConnection(TcpServer server, Socket socket)
	{
		this.server = server;
		this.socket = socket;
		// TcpServer.run only constructs this object; the daemon flag keeps open connections from
		// holding the JVM alive.
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}
	
	
	@Override
	public final void run()
	{
		// 进行tcp连接后，执行在server上注册的回调接口的onConnected()方法
		if (this.server.connectedListener != null)
		{
			this.server.connectedListener.onConnected();
		}
		
        InputStream in;
        OutputStream out;
        BufferedReader reader;
        BufferedWriter writer;
        
        try
        {
        	in = this.socket.getInputStream();
            out = this.socket.getOutputStream();
            writer = new BufferedWriter(new OutputStreamWriter(out));
            
            // The greeting is sent once, before any command line is read.
            String json = CommandUtils.toJsonString();
            writer.write(json);
            writer.write('\n');
            writer.flush();
            
            reader = new BufferedReader(new InputStreamReader(in));
            
            String line = null;
            // readLine returns null when the client closes its side, which ends the loop.
            while ((line = reader.readLine()) != null)
            {
            	// 无法直接构造Command时，改用CommandUtils.parse解析
            	Command command;
            	try
            	{
            		// A line the Command constructor rejects is retried with CommandUtils.parse; a
            		// null result is skipped.
            		command = new Command(line);
            	}
            	catch (Exception e)
            	{
            		command = CommandUtils.parse(line);
            	}
            	
            	if (command != null && this.server.requestHandler != null)
            	{
            		// Runs on this connection thread, so with several clients connected the
            		// handler is called from several threads at once.
            		this.server.requestHandler.handleRequest(command);
            	}
            }
            
            reader.close();
            writer.close();
        }
        catch (IOException ioe)
        {
        	ioe.printStackTrace();
        }
        finally
        {
        	try
        	{
        		this.socket.close();
        	}
        	catch (IOException e)
        	{
        	}
        }
        
        // 客户端断开tcp连接后，执行在server上注册的回调接口的onDisconnected()方法
		if (this.server.disconnectedListener != null)
		{
			this.server.disconnectedListener.onDisconnected();
		}
	}
	
	
}
