/*
 * Remote-control service built on KDService's hooks: a ready plugin file is installed in the
 * background, and connection changes show a toast.
 */
package com.zentevio.tv;

import com.welteno.AdbInstaller;
import com.zentevio.tv.base.KDService;
import com.zentevio.tv.device.ToastUtils;

import java.io.File;

/**
 * 遥控服务
 */
public class RCService extends KDService
{
	/**
	 * 插件尚未安装时，在后台通过adb安装
	 */
	@Override
	protected void onPluginReady(final File file)
	{
		// The install runs on its own thread so the hook returns at once; it shows up as one
		// "install -r <path>" adb call.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				AdbInstaller.installApk(file.getPath());
			}
		}).start();
	}
	
	@Override
	protected void onConnected()
	{
		ToastUtils.show(this, R.string.hint_on_connected);
	}
	
	@Override
	protected void onDisconnected()
	{
		ToastUtils.show(this, R.string.hint_on_disconnected);
	}
	
	
}
