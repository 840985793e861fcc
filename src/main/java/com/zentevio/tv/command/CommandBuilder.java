package com.zentevio.tv.command;

import android.os.SystemClock;

/**
 * Turns an action name plus string args into Command text.
 */
final class CommandBuilder {
	private KeyAction action;
	private String[] args;
	private long createdAt;
	
	/**
	 * An unknown action name throws IllegalArgumentException.
	 */
	public CommandBuilder(String action, String... args) {
		this(KeyAction.valueOf(action), args);
	}
	
	private CommandBuilder(KeyAction action, String... args) {
		this.action = action;
		this.args = args;
		this.createdAt = SystemClock.uptimeMillis();
	}
	
	private String getArg(int index) {
		// Returns null when args are null or too short. StringBuilder then appends the text
		// "null".
		return (args == null || index >= args.length ? null : args[index]);
	}
	
	public final Command build() {
		StringBuilder sb = new StringBuilder();
		sb.append('[');
		
		switch (action) {
		case KDKBBGUP:
		case KDKBBGDOWN:
		case KDKBBGLEFT:
		case KDKBBGRIGHT:
		case KDKBBGOK:
		case KDKBBGPOWER:
			sb.append('K');
			sb.append(',');
			// Press, release and single events are coded 1, 2 and 0. For example, KDKBBGUP gives
			// "[K,1,19]".
			sb.append(1);
			sb.append(',');
			sb.append(action.keyCode);
			break;
		case KDKBENDUP:
		case KDKBENDDOWN:
		case KDKBENDLEFT:
		case KDKBENDRIGHT:
		case KDKBENDOK:
		case KDKBENDPOWER:
			sb.append('K');
			sb.append(',');
			sb.append(2);
			sb.append(',');
			sb.append(action.keyCode);
			break;
		case KDKBUP:
		case KDKBDOWN:
		case KDKBLEFT:
		case KDKBRIGHT:
		case KDKBBACK:
		case KDKBMENU:
		case KDKBHOME:
		case KDKBVOLUMEUP:
		case KDKBVOLUMEDOWN:
			sb.append('K');
			sb.append(',');
			sb.append(0);
			sb.append(',');
			sb.append(action.keyCode);
			break;
		case KDMSMOVE:
			sb.append('P');
			sb.append(',');
			sb.append(3);
			sb.append(',');
			// KDMSMOVE with args 10 and -5 gives "[P,3,10,-5]".
			sb.append(getArg(0));
			sb.append(',');
			sb.append(getArg(1));
			break;
		case KDMSCLICK:
			sb.append('P');
			break;
		case KDAPP:
			sb.append('A');
			break;
		case KDOPEN:
			sb.append('A');
			sb.append(',');
			sb.append(1);
			sb.append(',');
			sb.append(getArg(0));
			break;
		case KDUNINSTALL:
			sb.append('A');
			sb.append(',');
			sb.append(2);
			sb.append(',');
			sb.append(getArg(0));
			break;
		}
		
		sb.append(']');
		
		// KDUPDATE matches no case, so its text is "[]" and parsing fails. build then returns
		// null, as for any parse failure.
		Command command = null;
		try {
			command = new Command(sb.toString());
		} catch (Exception e) {
		}
		
		return command;
	}
}
