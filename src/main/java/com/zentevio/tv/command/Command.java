package com.zentevio.tv.command;

/**
 * Parsed form of "[TYPE,value,arg...]". For example, "[K,1,19]" gives type K, value 1 and one arg,
 * "19".
 */
public final class Command {
	public final CommandType type;
	
	public final int value;
	
	private String[] args;
	
	public Command(String text) {
		if (text.indexOf('[') < 0 || text.lastIndexOf(']') < 0) {
			throw new IllegalArgumentException("syntax error");
		}
		
		// Only text between the first '[' and the last ']' is used. Whitespace around commas is
		// dropped.
		String[] tokens = text.substring(text.indexOf('[') + 1, text.lastIndexOf(']')).trim().split("\\s*,\\s*");
		
		// An unknown type letter throws IllegalArgumentException.
		type = CommandType.valueOf(tokens[0]);
		
		// A missing or empty value field becomes 0.
		if (tokens.length > 1 && tokens[1] != null && tokens[1].length() > 0) {
			value = Integer.parseInt(tokens[1]);
		} else {
			value = 0;
		}
		
		if (tokens.length > 2) {
			args = new String[tokens.length - 2];
			System.arraycopy(tokens, 2, args, 0, args.length);
		}
	}
	
	public final String getArg(int index) {
		// Returns null when there are no args or the index is out of range.
		return (args == null || index < 0 || index >= args.length ? null : args[index]);
	}
	
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append('[');
		sb.append(type.name());
		sb.append(',');
		sb.append(value);
		
		if (args != null && args.length > 0) {
			for (String arg: args) {
				sb.append(',');
				sb.append(arg);
			}
		}
		
		sb.append(']');
		
		return sb.toString();
	}
}
