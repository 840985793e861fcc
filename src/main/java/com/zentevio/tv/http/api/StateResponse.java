/*
 * Writes an install state as a one-field JSON object; for example, INSTALLING becomes
 * {"state":"INSTALLING"}.
 */
package com.zentevio.tv.http.api;

final class StateResponse
{
	InstallState state;
	
	@Override
	public final String toString()
	{
		return '{' + "\"state\":" + '"' + this.state + '"' + '}';
	}
	
	
}
