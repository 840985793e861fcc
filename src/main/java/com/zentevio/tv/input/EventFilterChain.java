/*
 * Rewrites a voice command into an app-launch command when AppRegistry finds a matching app; every
 * other command, and unmatched voice text, passes through unchanged.
 */
package com.zentevio.tv.input;

import com.zentevio.tv.base.AppRegistry;
import com.zentevio.tv.bean.ComponentEntry;
import com.zentevio.tv.command.Command;
import com.zentevio.tv.command.CommandType;

/**
 * 请求过滤：语音指令转换为打开应用的指令，其他指令原样返回
 */
public final class EventFilterChain
{
	public final Command filter(Command command)
	{
		if (command.type == CommandType.V)
		{
			// 第一个参数为语音文本，匹配最相似的应用
			ComponentEntry entry = AppRegistry.fuzzyMatch(command.getArg(0));
			if (entry != null)
			{
				// Built in the same "[A,1,package,class]" text form that a phone sends to launch
				// an app.
				return new Command("[A,1," + entry.packageName + "," + entry.className + "]");
			}
		}
		
		return command;
	}
	
	
}
