package com.zentevio.tv.plugin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Client side of PluginService that marshals each call into a Parcel for the remote Binder.
 * Argument order in each method must match PluginServiceStub.onTransact.
 */
final class PluginServiceProxy implements PluginService {
	private static final String DESCRIPTOR = "com.zentevio.tv.plugin.IPluginService";
	
	private static final int TRANSACTION_execute = 1;
	private static final int TRANSACTION_setState = 2;
	private static final int TRANSACTION_dispatchKeyEvent = 3;
	private static final int TRANSACTION_setPosition = 4;
	private static final int TRANSACTION_dispatchMotionEvent = 5;
	private static final int TRANSACTION_isSupported = 6;
	private static final int TRANSACTION_isRunning = 7;

	private IBinder remote;

    PluginServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

	@Override
	public final void execute(String command) throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);

            data.writeString(command);
            
            // Flags 0 make the call synchronous, so it blocks until the reply arrives.
            remote.transact(TRANSACTION_execute, data, reply, 0);
            // Rethrows, in this process, an exception written by the remote side.
            reply.readException();
        } finally {
            // Both parcels go back to the pool even when transact or readException throws. They
            // are not used after this point.
            reply.recycle();
            data.recycle();
        }
	}
	
	@Override
	public final void setState(int state) throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);

            data.writeInt(state);
            
            remote.transact(TRANSACTION_setState, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
   	}
	
	@Override
	public final void dispatchKeyEvent(KeyEvent event) throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            
            // Writes a 1/0 presence flag so a null event survives the trip. The stub reads the
            // flag first.
            if (event != null) {
                data.writeInt(1);
                event.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }

            remote.transact(TRANSACTION_dispatchKeyEvent, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}
	
	@Override
	public final void setPosition(int dx, int dy) throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);

            // dx must be written before dy; the stub reads them in that order.
            data.writeInt(dx);
            data.writeInt(dy);
            
            remote.transact(TRANSACTION_setPosition, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}
	
	@Override
	public final void dispatchMotionEvent(MotionEvent event) throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            
            if (event != null) {
                data.writeInt(1);
                event.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }

            remote.transact(TRANSACTION_dispatchMotionEvent, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}
	
	@Override
	public final boolean isSupported(String command) throws RemoteException {
		// Stays false only if an exception skips the assignment, and then the exception propagates
		// anyway.
		boolean supported = false;
		
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);

            data.writeString(command);

            remote.transact(TRANSACTION_isSupported, data, reply, 0);
            reply.readException();
            // Any nonzero reply counts as true; the stub writes 1 or 0.
            supported = (0 != reply.readInt());
        } finally {
            reply.recycle();
            data.recycle();
        }

        return supported;
	}
	
	@Override
	public final boolean isRunning(String command) throws RemoteException {
		boolean running = false;
		
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);

            data.writeString(command);

            remote.transact(TRANSACTION_isRunning, data, reply, 0);
            reply.readException();
            running = (0 != reply.readInt());
        } finally {
            reply.recycle();
            data.recycle();
        }

        return running;
	}
}
