package com.zentevio.tv.http.api;

final class StateResponse
{
	InstallState state;
	
	private StateResponse() {}
	
	/** 供包内其他类创建实例 */
	StateResponse(byte unused)
	{
		this();
	}
	
	@Override
	public final String toString()
	{
		return '{' + "\"state\":" + '"' + this.state + '"' + '}';
	}
	
	
}
