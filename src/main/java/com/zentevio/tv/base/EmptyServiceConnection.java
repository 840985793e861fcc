/*
 * A ServiceConnection that ignores both events; ServiceLauncher passes it to bindService when it
 * only needs the service created and never uses the binder.
 */
package com.zentevio.tv.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class EmptyServiceConnection implements ServiceConnection
{
	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service)
	{
		
	}
	
	
}
