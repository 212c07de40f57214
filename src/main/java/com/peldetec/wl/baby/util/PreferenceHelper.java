/*
 * Static wrapper around the app's default SharedPreferences, with typed put and get methods plus
 * the string-only accessPreference. init must run first. Until it does, the put methods return
 * false, the get methods return the supplied default, and accessPreference returns null. Every
 * accessor is synchronized on the class, and writes use commit, which blocks until the value is
 * saved and then reports success.
 */
package com.peldetec.wl.baby.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class PreferenceHelper {

	/**
	 * These constants are the stored key names. Changing the text of one makes values saved
	 * earlier unreachable under the new name.
	 */
	public static final String ACCESS_TOKEN_KEY = "token";

	public static final String IS_BINDING_BABY_KEY = "is_bunding_baby";

	public static final String USER_PHONE_KEY = "user_phone";

	public static final String USER_PASSWORD_KEY = "user_password";

	public static final String IS_PHONE_LOGIN_KEY = "is_phone_login";

	/**
	 * Set once by init and shared by all methods; it stays null until then.
	 */
	private static SharedPreferences sharedPrefs = null;

	/**
	 * Mode values for accessPreference; any other int makes it do nothing and return null.
	 */
	public static final int MODE_WRITE = 0;

	public static final int MODE_READ = 1;

	/**
	 * 初始化SharedPreferences
	 */
	public static void init(Context context) {
		// Only the first call's Context is used; later calls keep the existing instance.
		if (sharedPrefs == null) {
			sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}

	/**
	 * 根据不同的模式，读写Preference
	 * 
	 * @param mode
	 *            读写模式
	 * @param defaultVal
	 *            写模式下保存的值，读模式下值为空时返回的默认值
	 * @return String
	 */

	public synchronized static String accessPreference(int mode, String key, String defaultVal) {
		if (null == sharedPrefs) {
			Log.i("DataSharedPerferences", "mPrefs is null!");
			return null;
		}

		// Write mode stores defaultVal under key and returns null, not the stored value. A null
		// key or value skips the write.
		if (mode == MODE_WRITE) {
			if (key == null || defaultVal == null) {
				return null;
			}

			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putString(key, defaultVal);
			editor.commit();

		} else if (mode == MODE_READ) {
			if (key == null) {
				return null;
			}

			// In read mode, defaultVal is returned when key has no entry.
			return sharedPrefs.getString(key, defaultVal);
		}

		return null;
	}

	/**
	 * 保存string
	 * 
	 * @return 保存是否成功
	 */
	public synchronized static boolean putString(String key, String value) {
		boolean succeed = false;
		if (sharedPrefs != null) {
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putString(key, value);
			// commit returns false if writing to disk failed.
			succeed = editor.commit();
		}
		return succeed;
	}

	/**
	 * 读取string
	 * 
	 * @param defaultValue
	 *            值为空时返回的默认值
	 */
	public synchronized static String getString(String key, String defaultValue) {
		String value = null;
		if (sharedPrefs != null) {
			// If key was saved with a different type, SharedPreferences throws ClassCastException
			// instead of returning the default.
			value = sharedPrefs.getString(key, defaultValue);
		} else {
			value = defaultValue;
		}
		return value;
	}

	/**
	 * 保存boolean
	 * 
	 * @return 保存是否成功
	 */
	public synchronized static boolean putBoolean(String key, boolean value) {
		boolean succeed = false;
		if (sharedPrefs != null) {
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putBoolean(key, value);
			succeed = editor.commit();
		}
		return succeed;
	}

	/**
	 * 读取boolean
	 * 
	 * @param defaultValue
	 *            值为空时返回的默认值
	 */
	public synchronized static boolean getBoolean(String key, boolean defaultValue) {
		boolean value = false;
		if (sharedPrefs != null) {
			value = sharedPrefs.getBoolean(key, defaultValue);
		} else {
			value = defaultValue;
		}
		return value;
	}

	/**
	 * 保存int
	 * 
	 * @return 保存是否成功
	 */
	public synchronized static boolean putInt(String key, int value) {
		boolean succeed = false;
		if (sharedPrefs != null) {
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putInt(key, value);
			succeed = editor.commit();
		}
		return succeed;
	}

	/**
	 * 读取int
	 * 
	 * @param defaultValue
	 *            值为空时返回的默认值
	 */
	public synchronized static int getInt(String key, int defaultValue) {
		// The starting -1 is overwritten on both branches, so the result is always either the
		// stored value or defaultValue.
		int value = -1;
		if (sharedPrefs != null) {
			value = sharedPrefs.getInt(key, defaultValue);
		} else {
			value = defaultValue;
		}
		return value;
	}

	/**
	 * 保存long
	 * 
	 * @return 保存是否成功
	 */
	public synchronized static boolean putLong(String key, long value) {
		boolean succeed = false;
		if (sharedPrefs != null) {
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putLong(key, value);
			succeed = editor.commit();
		}
		return succeed;
	}

	/**
	 * 读取long
	 * 
	 * @param defaultValue
	 *            值为空时返回的默认值
	 */
	public synchronized static long getLong(String key, long defaultValue) {
		long value = -1;
		if (sharedPrefs != null) {
			value = sharedPrefs.getLong(key, defaultValue);
		} else {
			value = defaultValue;
		}
		return value;
	}

	/**
	 * 保存float
	 * 
	 * @return 保存是否成功
	 */
	public synchronized static boolean putFloat(String key, float value) {
		boolean succeed = false;
		if (sharedPrefs != null) {
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putFloat(key, value);
			succeed = editor.commit();
		}
		return succeed;
	}

	/**
	 * 读取float
	 * 
	 * @param defaultValue
	 *            值为空时返回的默认值
	 */
	public synchronized static float getFloat(String key, float defaultValue) {
		float value = -1;
		if (sharedPrefs != null) {
			value = sharedPrefs.getFloat(key, defaultValue);
		} else {
			value = defaultValue;
		}
		return value;
	}

}
