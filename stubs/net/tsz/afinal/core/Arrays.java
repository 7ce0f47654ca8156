/*
 * Small working replacement for afinal's core.Arrays helper, written for this project's call:
 * asList gives a fixed-size list view of the array, as java.util.Arrays.asList does.
 */
package net.tsz.afinal.core;

import java.util.List;

public class Arrays {

	private Arrays() {
	}

	@SafeVarargs
	public static <T> List<T> asList(T... array) {
		return java.util.Arrays.asList(array);
	}
}
