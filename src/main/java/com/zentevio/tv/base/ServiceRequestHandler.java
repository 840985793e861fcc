/*
 * Handles each command from TCP clients on that client's connection thread. It filters the command
 * through requestRouter, offers it to connectionManager, and then handles commands of type A
 * itself: value 1 launches an activity and value 2 opens the uninstall screen. Anything still
 * unhandled is posted as message 3, so the service's onRemoteCommand sees it on the handler
 * thread.
 */
package com.zentevio.tv.base;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.zentevio.tv.command.Command;
import com.zentevio.tv.tcp.RequestHandler;

final class ServiceRequestHandler implements RequestHandler
{
	final KDService service;

	ServiceRequestHandler(KDService service)
	{
		this.service = service;
	}



	@Override
	public final boolean handleRequest(Command command)
	{
		// 先经过requestRouter过滤处理
		Command cmd = this.service.requestRouter.filter(command);
		// connectionManager未处理时，在这里处理
		if (!this.service.connectionManager.handle(cmd))
		{
			boolean handled = true;
			switch (cmd.type)
			{
				case A:
					switch (cmd.value)
					{
						case 1:
							String packageName = cmd.getArg(0);
							String className = cmd.getArg(1);
							Intent intent;
							// With a class name in arg 1, the activity is started explicitly in a
							// new task; without one, the package's launch intent is used, and a
							// package that has none marks the command unhandled.
							if (className != null)
							{
								intent = new Intent(Intent.ACTION_MAIN);
								intent.setComponent(new ComponentName(packageName, className));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
							else
							{
								intent = this.service.packageHelper.getLaunchIntent(packageName);
							}
							
							if (intent != null)
							{
								this.service.startActivity(intent);
							}
							else handled = false;
							break;
						case 2:
							// Arg 0 is the package name; for example "a.b" becomes the URI
							// package:a.b for ACTION_DELETE.
							Uri packageUri = Uri.parse("package:" + cmd.getArg(0));
							Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
							uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							this.service.startActivity(uninstallIntent);
							break;
						default:
							handled = false;
							break;
					}
					break;
				default:
					handled = false;
					break;
			}
			
			if (!handled)
			{
				this.service.eventHandler.obtainMessage(3, cmd).sendToTarget();
			}
			
			// ClientConnection ignores this result; unhandled commands still reach the subclass
			// through message 3.
			return handled;
		}
		else
		{
			return true;
		}
	}
	
	
}
