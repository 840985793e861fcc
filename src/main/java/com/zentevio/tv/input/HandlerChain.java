/*
 * Executes key and pointer commands, through the plugin service when one is set and through adb
 * otherwise, with a FloatingIcon acting as the cursor on the adb path. prepare() must run on the
 * main thread before handle(), because the adb pointer branches use the icon it creates.
 * setPluginService may be called from another thread at any time, which is why the field is
 * volatile. handle() returns false only for commands the caller must process itself: launches, and
 * other types when no plugin is set.
 */
package com.zentevio.tv.input;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.KeyEvent;

import com.zentevio.tv.adb.AdbHelper;
import com.zentevio.tv.command.Command;
import com.zentevio.tv.plugin.PluginService;
import com.zentevio.tv.ui.FloatingIcon;

/**
 * 连接管理：按键和光标指令交给插件服务，没有插件时通过adb执行
 */
public final class HandlerChain
{
	private final Context context;
	/** 屏幕上的光标 */
	private FloatingIcon pointer;
	/** 插件服务，可能为null */
	private volatile PluginService pluginService;
	
	
	public HandlerChain(Context context)
	{
		this.context = context;
	}
	
	/**
	 * 创建光标并隐藏，需在主线程调用
	 */
	public final void prepare()
	{
		this.pointer = new FloatingIcon(this.context);
		this.pointer.hide();
	}
	
	public final void setPluginService(PluginService service)
	{
		this.pluginService = service;
	}
	
	/**
	 * @return 指令是否已被处理
	 */
	public final boolean handle(Command command)
	{
		// Read once so a concurrent setPluginService cannot switch paths partway through one
		// command.
		PluginService plugin = this.pluginService;
		try
		{
			switch (command.type)
			{
				case K:
					// value: 0 单击，1 按下，2 抬起
					int code = Integer.parseInt(command.getArg(0));
					if (plugin != null)
					{
						// With a plugin, value 0 sends down then up, 1 sends only down, and 2
						// sends only up.
						if (command.value != 2)
						{
							plugin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
						}
						if (command.value != 1)
						{
							plugin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
						}
					}
					else if (command.value != 1)
					{
						// Without a plugin, a press (value 1) sends nothing, and a click or
						// release sends one whole adb key event, so a press followed by its
						// release gives exactly one key.
						AdbHelper.sendKeyEvent(code);
					}
					return true;
				case P:
					if (command.value == 3)
					{
						// Value 3 is a relative move with dx and dy as its two arguments.
						int dx = Integer.parseInt(command.getArg(0));
						int dy = Integer.parseInt(command.getArg(1));
						if (plugin != null)
						{
							plugin.setPosition(dx, dy);
						}
						else
						{
							this.pointer.moveBy(dx, dy);
							this.pointer.show(3000);
						}
					}
					else if (plugin != null)
					{
						plugin.execute(command.toString());
					}
					else
					{
						// Any other P value taps where the cursor stands; moves of (10,-5) then
						// (-4,2) from the screen centre tap at the centre plus (6,-3).
						Point point = new Point();
						this.pointer.getPosition(point);
						AdbHelper.tap(point.x, point.y);
					}
					return true;
				case A:
					// Launches always go back to the caller, even when a plugin is set.
					return false;
				default:
					// Without a plugin, types not handled above are left to the caller.
					if (plugin == null)
					{
						return false;
					}
					plugin.execute(command.toString());
					return true;
			}
		}
		catch (Exception e)
		{
			// Any failure, such as a non-numeric argument, is logged and still reported as
			// handled, so the command is not passed on.
			Log.e("kd", "handle " + command + " - " + e);
			return true;
		}
	}
	
	/**
	 * 移除光标，断开插件服务
	 */
	@Override
	public final void finalize()
	{
		// Nulling the pointer after removal makes a second call do nothing.
		if (this.pointer != null)
		{
			this.pointer.remove();
			this.pointer = null;
		}
		this.pluginService = null;
	}
	
	
}
