/*
 * Runs on eventHandler's thread and turns the posted codes into actions. Codes 1 and 2 broadcast
 * connect and disconnect and call the matching subclass hooks; code 3 passes a Command to
 * onRemoteCommand. Other codes are ignored.
 */
package com.zentevio.tv.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zentevio.tv.command.Command;

final class ServiceMessageCallback implements Handler.Callback
{
	final KDService service;

	ServiceMessageCallback(KDService service)
	{
		this.service = service;
	}



	@Override
	public final boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				Intent connectIntent = new Intent("com.zentevio.tv.on.connected");
				this.service.sendBroadcast(connectIntent);
				this.service.onConnected();
				break;
			case 2:
				Intent disconnectIntent = new Intent("com.zentevio.tv.on.disconnected");
				this.service.sendBroadcast(disconnectIntent);
				this.service.onDisconnected();
				break;
			case 3:
				// A message 3 whose obj is not a Command is dropped silently.
				if (msg.obj instanceof Command)
				{
					this.service.onRemoteCommand((Command) msg.obj);
				}
				break;
			default:
				break;
		}
		
		// Returning false lets Handler go on to its own handleMessage, which does nothing for a
		// plain Handler.
		return false;
	}
	
	
}
