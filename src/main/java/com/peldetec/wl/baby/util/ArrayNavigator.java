/*
 * Finds the neighbour of a value in an array. getNext and getPrevious locate current with
 * ArrayUtils.isEquals, then step one place, wrapping around the ends when wrap is true. A null or
 * empty array, a value that is not found, or an end reached without wrap gives defaultResult. The
 * int and long variants box the array through ArrayUtils and reuse the generic search.
 */
package com.peldetec.wl.baby.util;

/**
 * 数组导航类，用于提供上一个成员或下一个成员的操作
 */
public class ArrayNavigator {

	private ArrayNavigator() {
		throw new AssertionError();
	}

	public static <V> boolean isEmpty(V[] vs) {
		return vs == null || vs.length == 0;
	}

	public static <V> V getPrevious(V[] array, V current, V defaultResult,
			boolean wrap) {
		if (isEmpty(array)) {
			return defaultResult;
		}

		// Only the first match counts, so when the array holds duplicates the neighbour is taken
		// from the earliest copy.
		int index = -1;
		for (int i = 0; i < array.length; i++) {
			if (ArrayUtils.isEquals(current, array[i])) {
				index = i;
				break;
			}
		}

		if (index != -1) {
			if (index == 0) {
				return wrap ? array[array.length - 1] : defaultResult;
			} else {
				return array[index - 1];
			}
		}

		return defaultResult;
	}

	public static <V> V getNext(V[] array, V current, V defaultResult,
			boolean wrap) {
		if (isEmpty(array)) {
			return defaultResult;
		}

		// 找到当前元素所在的索引
		int index = -1;
		for (int i = 0; i < array.length; i++) {
			if (ArrayUtils.isEquals(current, array[i])) {
				index = i;
				break;
			}
		}

		// Example: with {A,B,C} and current C, the result is A when wrap is true and defaultResult
		// otherwise; with current A it is B.
		if (index != -1) {
			if (index == array.length - 1) {
				return wrap ? array[0] : defaultResult;
			} else {
				return array[index + 1];
			}
		}

		return defaultResult;
	}

	/**
	 * Passes null as the default, so any case without a neighbour returns null.
	 */
	public static <V> V getPreviousOrFirst(V[] array, V current, boolean wrap) {
		return getPrevious(array, current, null, wrap);
	}

	public static <V> V getNextOrLast(V[] array, V current, boolean wrap) {
		return getNext(array, current, null, wrap);
	}

	public static long getPreviousLong(long[] array, long current,
			long defaultResult, boolean wrap) {
		// Empty primitive arrays throw here instead of returning defaultResult as the generic
		// version does.
		if (array.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		} else {
			return getPrevious(ArrayUtils.transformLongArray(array), current, defaultResult,
					wrap);
		}
	}

	public static long getNextLong(long[] array, long current,
			long defaultResult, boolean wrap) {
		if (array.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		} else {
			return getNext(ArrayUtils.transformLongArray(array), current, defaultResult, wrap);
		}
	}

	public static int getPreviousInt(int[] array, int current,
			int defaultResult, boolean wrap) {
		if (array.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		} else {
			return getPrevious(ArrayUtils.transformIntArray(array), current, defaultResult,
					wrap);
		}
	}

	public static int getNextInt(int[] array, int current, int defaultResult,
			boolean wrap) {
		if (array.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		} else {
			return getNext(ArrayUtils.transformIntArray(array), current, defaultResult, wrap);
		}
	}

}
