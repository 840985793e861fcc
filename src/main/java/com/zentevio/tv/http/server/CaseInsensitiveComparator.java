/*
 * Orders strings ignoring case for SignUtil's parameter sorting. A non-String argument throws
 * ClassCastException.
 */
package com.zentevio.tv.http.server;

import java.util.Comparator;

final class CaseInsensitiveComparator implements Comparator<Object> {

	@Override
	public final int compare(Object first, Object second) {
		return ((String) first).compareToIgnoreCase((String) second);
	}
}
