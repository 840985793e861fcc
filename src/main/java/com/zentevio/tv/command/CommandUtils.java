package com.zentevio.tv.command;

import android.os.Build;
import android.util.Log;

import com.zentevio.tv.base.KDService;
import com.zentevio.tv.device.LayoutAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class CommandUtils {	
	public static String channel = "";
	public static int versionCode = 0;
	
	public CommandUtils() {}

	/**
	 * Builds one comma-separated line ending in CRLF. Its last field is the device-info JSON,
	 * which includes "port".
	 */
	public static String format(int type, int httpPort) {
		StringBuilder builder = new StringBuilder();
		
		builder.append(type);
		builder.append(',');
		// Type 1 always reports the fixed port 6091 instead of httpPort.
		builder.append(type == 1 ? 6091 : httpPort);
		builder.append(',');
		builder.append(KDService.deviceName);
		builder.append(',');
		builder.append(channel);
		builder.append(',');
		builder.append(2);
		builder.append(',');
		builder.append(6);
		builder.append(',');
		builder.append(buildInfoJson(httpPort));
		
		builder.append('\r');
		builder.append('\n');
		
		return builder.toString();
	}
	
	@SuppressWarnings("unchecked")
	public static Map getInfoMap() {
		Map map = new HashMap();
		map.put("name", KDService.deviceName);
		map.put("BRAND", Build.BRAND);
		map.put("MANUFACTURER", Build.MANUFACTURER);
		map.put("MODEL", Build.MODEL);
		map.put("profile", String.valueOf(KDService.deviceType));
		map.put("scrnw", String.valueOf(LayoutAdapter.getScreenWidth()));
		map.put("scrnh", String.valueOf(LayoutAdapter.getScreenHeight()));
		map.put("channel", channel);
		map.put("version", String.valueOf(6));
		map.put("http_port", String.valueOf(KDService.httpPort));
		map.put("version_code", String.valueOf(versionCode));
		map.put("package_name", KDService.packageName);
		
		return map;
	}
	
	@SuppressWarnings("unchecked")
	private static String buildInfoJson(int port) {
		Map map = getInfoMap();
		// Only a positive port adds "port"; toJsonString passes -1 to omit it.
		if (port > 0) {
			map.put("port", String.valueOf(port));
		}
		
		return (new JSONObject(map)).toString();
	}	
	
	public static String toJsonString() {
		return buildInfoJson(-1);
	}
	
	/**
	 * Splits the message on '_'. The first part names a KeyAction and the rest become args, so
	 * "KDOPEN_x" gives "[A,1,x]".
	 */
	public static Command parse(String message) {
        Command command = null;
        
		if (message != null) {
			try {
				String[] params = message.split("_");
				String[] args = null;
				
				// With no '_', args stays null. CommandBuilder.getArg handles that.
				if (params.length > 1) {
					args = new String[params.length - 1];
					System.arraycopy(params, 1, args, 0, params.length - 1);
				}
				
				CommandBuilder builder = new CommandBuilder(params[0], args);
				command = builder.build();
			} catch (Exception e) {
				Log.d("kd", "unsupported cmd : " + message);
			}
		}
		
		return command;
	}  
}
