/*
 * Copies bundled asset files into app-private storage and reads or writes small text files there.
 * The order config is read as an asset, and a file of the same name is checked for in the internal
 * files directory by getConfigLastModified and configFileExists. The city database is copied from
 * assets to the app's database path and checked with databaseExists. I/O errors are printed and
 * swallowed, so callers see empty strings or a missing file rather than exceptions.
 */
package com.peldetec.wl.baby.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileHelper {

	public static final String CONFIG_FILE_NAME = "order_config";
	public static final String DB_FILE_NAME = "city.db";

	public static long getConfigLastModified(Context context) {
		// Returns -1 when there is no internal copy; otherwise returns the File.lastModified time
		// in milliseconds since the epoch.
		File configFile = new File(context.getFilesDir(), CONFIG_FILE_NAME);
		if (configFileExists(context)) {
			return configFile.lastModified();
		} else {
			return -1;
		}
	}

	public static String readConfigFromAssets(Context context) {
		String config = null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context
					.getAssets().open(CONFIG_FILE_NAME), "utf-8"));
			StringBuilder whole = new StringBuilder();
			String str = null;
			// readLine strips line terminators and nothing adds them back, so a multi-line asset
			// comes back as one joined line.
			while ((str = reader.readLine()) != null) {
				whole.append(str);
			}
			config = whole.toString();
		} catch (IOException e) {
			e.printStackTrace();
			// An empty string, not null, marks an asset that is missing or cannot be read.
			config = "";
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return config;
	}

	public static boolean configFileExists(Context context) {
		File configFile = new File(context.getFilesDir(), CONFIG_FILE_NAME);
		return configFile.exists();
	}

	public static void copyDatabaseFromAssets(Context context) {
		InputStream ins = null;
		FileOutputStream fos = null;
		try {
			ins = context.getResources().getAssets().open(DB_FILE_NAME);
			File file = context.getDatabasePath(DB_FILE_NAME);
			// mkdir creates only the immediate parent folder, which is enough when only that
			// folder is missing.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdir();
			}
			// Opening without append truncates the file, so an existing database file is
			// overwritten in full.
			fos = new FileOutputStream(file);
			// Copies in 10 KB chunks and writes only the bytes read in each pass.
			byte[] buf = new byte[10 * 1024];
			int nbytes = 0;
			while ((nbytes = ins.read(buf)) != -1) {
				fos.write(buf, 0, nbytes);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean databaseExists(Context context) {
		File file = context.getDatabasePath(DB_FILE_NAME);
		DebugLog.log(file.getAbsolutePath());
		return file.exists();
	}

	public static void createFilesDir(Context context) {
		File filesFir = context.getFilesDir();
		// mkdirs also creates any missing parent folders.
		if (!filesFir.exists()) {
			filesFir.mkdirs();
		}
	}

	public static void writeInternalFile(Context context, String content,
			String fileName) {
		FileOutputStream fos = null;
		createFilesDir(context);
		try {
			// MODE_PRIVATE replaces any earlier contents of the file rather than appending to
			// them.
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(content.getBytes("utf-8"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static String readInternalFile(Context context, String fileName) {
		String content = "";
		FileInputStream fis = null;
		BufferedReader reader = null;
		try {
			fis = context.openFileInput(fileName);
			// No charset is passed, so the platform default is used; on Android that is UTF-8,
			// which matches writeInternalFile.
			reader = new BufferedReader(new InputStreamReader(fis));
			StringBuilder whole = new StringBuilder();
			String str = null;
			// As in readConfigFromAssets, line breaks are dropped when the lines are joined.
			while ((str = reader.readLine()) != null) {
				whole.append(str);
			}
			content = whole.toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			content = "";
		} catch (IOException e) {
			e.printStackTrace();
			content = "";
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return content;
	}
}
