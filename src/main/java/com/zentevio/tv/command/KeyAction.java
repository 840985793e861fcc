package com.zentevio.tv.command;

import android.view.KeyEvent;

/**
 * Action names received as the first part of a message. Names with BG and END send press and
 * release separately.
 */
public enum KeyAction {
	KDUPDATE,
	
	KDKBBGUP(KeyEvent.KEYCODE_DPAD_UP),
	KDKBENDUP(KeyEvent.KEYCODE_DPAD_UP),
	KDKBBGDOWN(KeyEvent.KEYCODE_DPAD_DOWN),
	KDKBENDDOWN(KeyEvent.KEYCODE_DPAD_DOWN),
	KDKBBGLEFT(KeyEvent.KEYCODE_DPAD_LEFT),
	KDKBENDLEFT(KeyEvent.KEYCODE_DPAD_LEFT),
	KDKBBGRIGHT(KeyEvent.KEYCODE_DPAD_RIGHT),
	KDKBENDRIGHT(KeyEvent.KEYCODE_DPAD_RIGHT),
	KDKBBGOK(KeyEvent.KEYCODE_DPAD_CENTER),
	KDKBENDOK(KeyEvent.KEYCODE_DPAD_CENTER),
	KDKBBGPOWER(KeyEvent.KEYCODE_POWER),
	KDKBENDPOWER(KeyEvent.KEYCODE_POWER),
	KDKBBACK(KeyEvent.KEYCODE_BACK),
	KDKBMENU(KeyEvent.KEYCODE_MENU),
	KDKBHOME(KeyEvent.KEYCODE_HOME),
	KDKBVOLUMEUP(KeyEvent.KEYCODE_VOLUME_UP),
	KDKBVOLUMEDOWN(KeyEvent.KEYCODE_VOLUME_DOWN),
	
	/**
	 * These send a single event rather than separate press and release.
	 */
	KDKBUP(KeyEvent.KEYCODE_DPAD_UP),
	KDKBDOWN(KeyEvent.KEYCODE_DPAD_DOWN),
	KDKBLEFT(KeyEvent.KEYCODE_DPAD_LEFT),
	KDKBRIGHT(KeyEvent.KEYCODE_DPAD_RIGHT),
	
	KDMSMOVE,
	KDMSCLICK,
	
	KDAPP,
	KDOPEN,
	KDUNINSTALL;
	
	// Android key code, or -1 for actions without a key
	public final int keyCode;
	
	KeyAction() {
		this(-1);
	}
	
	KeyAction(int keyCode) {
		this.keyCode = keyCode;
	}
}
