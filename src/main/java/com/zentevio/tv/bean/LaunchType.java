package com.zentevio.tv.bean;

/**
 * Constant names must match the type strings given to IntentBuilder.
 */
public enum LaunchType {
	startActivity, startService, sendBroadcast
}
