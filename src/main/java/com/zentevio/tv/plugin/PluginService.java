package com.zentevio.tv.plugin;

import android.os.IInterface;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Remote interface that a plugin exposes over Binder. Every call can throw RemoteException when
 * the other process fails or dies.
 */
public interface PluginService extends IInterface {
	public void execute(String command) throws RemoteException;
	
	public void setState(int state) throws RemoteException;
	
	public void dispatchKeyEvent(KeyEvent event) throws RemoteException;
	
	public void setPosition(int dx, int dy) throws RemoteException;
	
	public void dispatchMotionEvent(MotionEvent event) throws RemoteException;
	
	public boolean isSupported(String command) throws RemoteException;
	
	public boolean isRunning(String command) throws RemoteException;	
}
