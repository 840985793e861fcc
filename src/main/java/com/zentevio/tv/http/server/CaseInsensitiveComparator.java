package com.zentevio.tv.http.server;

import java.util.Comparator;

final class CaseInsensitiveComparator implements Comparator<Object> {

	@Override
	public final int compare(Object arg0, Object arg1) {
		return ((String) arg0).compareToIgnoreCase((String) arg1);
	}
}
