/*
 * Serializes one object to a file path and reads it back with Java object streams. Each checked
 * failure (missing file, unknown class, other I/O error) is rethrown as a RuntimeException that
 * carries the cause, so callers need no throws clause. The stream is also closed in the finally
 * block, which releases it even when reading or writing fails. The private constructor prevents
 * instantiation.
 */
package com.peldetec.wl.baby.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象文件，通过序列化生成对象文件，或将文件还原成对象文件
 */

public class ObjectFiles {

	private ObjectFiles() {
		throw new AssertionError();
	}

	public static Object readObject(String path) {
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new FileInputStream(path));
			// Returns the first object stored in the file; the caller casts it to the type it
			// expects.
			Object object = ois.readObject();
			ois.close();
			return object;
		} catch (FileNotFoundException e) {
			throw new RuntimeException("FileNotFoundException occurred. ", e);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("ClassNotFoundException occurred. ", e);
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					throw new RuntimeException("IOException occurred. ", e);
				}
			}
		}
	}

	public static void writeObject(String path, Object object) {
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(new FileOutputStream(path));
			oos.writeObject(object);
			oos.close();
		} catch (FileNotFoundException e) {
			throw new RuntimeException("FileNotFoundException occurred. ", e);
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					throw new RuntimeException("IOException occurred. ", e);
				}
			}
		}
	}
}
