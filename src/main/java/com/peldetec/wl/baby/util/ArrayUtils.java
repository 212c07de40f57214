/*
 * Offers static helpers for null-safe equality and for boxing primitive arrays.
 */
package com.peldetec.wl.baby.util;

/**
 * 数组工具类
 */
public class ArrayUtils {

	/**
	 * Throwing here blocks instantiation, even through reflection.
	 */
	private ArrayUtils() {
		throw new AssertionError();
	}

	public static boolean isEquals(Object actual, Object expected) {
		// The same reference, two nulls included, is true at once; a null actual equals only a
		// null expected; otherwise equals decides, so "a" and new String("a") match.
		return actual == expected || (actual == null ? expected == null : actual.equals(expected));
	}

	public static Long[] transformLongArray(long[] source) {
		// A null source throws NullPointerException; an empty one gives an empty array.
		Long[] destin = new Long[source.length];
		for (int i = 0; i < source.length; i++) {
			destin[i] = source[i];
		}
		return destin;
	}

	public static Integer[] transformIntArray(int[] source) {
		Integer[] destin = new Integer[source.length];
		for (int i = 0; i < source.length; i++) {
			destin[i] = source[i];
		}
		return destin;
	}
}
