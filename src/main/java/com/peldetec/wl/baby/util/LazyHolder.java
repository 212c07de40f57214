/*
 * Creates the value on the first get() using double-checked locking on one class-wide lock. If
 * create() returns null, it runs again on the next call.
 */
package com.peldetec.wl.baby.util;

/**
 * 延迟持有
 */
public abstract class LazyHolder<T> {

	/**
	 * 被持有的值
	 */
	private volatile T value;

	/**
	 * 获取被持有的值
	 */
	public final T get() {
		if (value == null) {
			synchronized (LazyHolder.class) {
				if (value == null) {
					value = create();
				}
			}
		}
		return value;
	}

	/**
	 * 创建该被持有的值
	 */
	protected abstract T create();
}
