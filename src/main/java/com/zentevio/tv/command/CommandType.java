package com.zentevio.tv.command;

/**
 * Type letters that lead a Command's bracketed text.
 */
public enum CommandType {
	K,
	M,
	P,
	A,
	S,
	E,
	V
}
