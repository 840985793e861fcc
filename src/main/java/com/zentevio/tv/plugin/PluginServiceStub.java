package com.zentevio.tv.plugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract class PluginServiceStub extends Binder implements PluginService{
	/**
	 * This token must equal the proxy's DESCRIPTOR, or enforceInterface rejects every call.
	 */
	private static final String DESCRIPTOR = "com.zentevio.tv.plugin.IPluginService";
	
	/**
	 * These codes must match the proxy's codes one for one. Renumbering only one side sends calls
	 * to the wrong method.
	 */
	private static final int TRANSACTION_execute = 1;
	private static final int TRANSACTION_setState = 2;
	private static final int TRANSACTION_dispatchKeyEvent = 3;
	private static final int TRANSACTION_setPosition = 4;
	private static final int TRANSACTION_dispatchMotionEvent = 5;
	private static final int TRANSACTION_isSupported = 6;
	private static final int TRANSACTION_isRunning = 7;

	public static PluginService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		// In the same process the service object is returned directly, so calls skip parceling.
		// Otherwise they go through a proxy.
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if ((iin != null) && (iin instanceof PluginService)) {
			return ((PluginService) iin);
		}
		return new PluginServiceProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
	  switch (code){
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
			
		case TRANSACTION_execute:
			// Rejects a parcel whose interface token differs from DESCRIPTOR.
			data.enforceInterface(DESCRIPTOR);
			
			execute(data.readString());
			reply.writeNoException();
            return true;
		case TRANSACTION_setState:
			data.enforceInterface(DESCRIPTOR);
			
			setState(data.readInt());
			reply.writeNoException();
            return true;
		case TRANSACTION_dispatchKeyEvent:
			data.enforceInterface(DESCRIPTOR);
			
			KeyEvent keyEvent = null;
			// A leading int flags whether an event follows; 0 means null. It must be read before
			// the event itself.
			if (data.readInt() != 0) {
				keyEvent = KeyEvent.CREATOR.createFromParcel(data);
            }
            dispatchKeyEvent(keyEvent);
            reply.writeNoException();
            return true;
		case TRANSACTION_setPosition:
			data.enforceInterface(DESCRIPTOR);
			
			// Java evaluates arguments left to right, so dx is read before dy, matching the
			// proxy's write order.
			setPosition(data.readInt(), data.readInt());
			reply.writeNoException();
            return true;
		case TRANSACTION_dispatchMotionEvent:
			data.enforceInterface(DESCRIPTOR);
			
			MotionEvent motionEvent = null;
            if (data.readInt() != 0) {
            	motionEvent = MotionEvent.CREATOR.createFromParcel(data);
            }
            dispatchMotionEvent(motionEvent);
            reply.writeNoException();
            return true;			
		case TRANSACTION_isSupported:
			data.enforceInterface(DESCRIPTOR);
			
			boolean supported = isSupported(data.readString());
			// The exception header goes first because the proxy calls readException before
			// readInt. A boolean crosses as int 1 or 0.
			reply.writeNoException();
			reply.writeInt((supported) ? 1 : 0);
			return true;
		case TRANSACTION_isRunning:
			data.enforceInterface(DESCRIPTOR);
			
			boolean running = isRunning(data.readString());
			reply.writeNoException();
			reply.writeInt((running) ? 1 : 0);
			return true;	
		}

		// Unknown codes fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
