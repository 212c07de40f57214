/*
 * Loads a photo from a file path at reduced size and turns it upright using its EXIF orientation.
 * Both public methods follow the same path. A bounds-only decode reads the pixel size, and
 * computeInSampleSize picks a subsampling factor for a 480 by 800 target. The full decode then
 * runs with that factor, and rotateBitmap applies the angle from readExifRotation.
 * decodeRotatedBitmap returns the rotated bitmap, while compressImageFile writes it over the
 * source file as a JPEG at quality 30.
 */
package com.peldetec.wl.baby.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	public static Bitmap decodeRotatedBitmap(String srcPath) {
		Bitmap btmp = null;

		final BitmapFactory.Options options = new BitmapFactory.Options();

		// only load bounds
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, decodeFile fills in outWidth and outHeight but loads no
		// pixels, so its return value is ignored.
		BitmapFactory.decodeFile(srcPath, options);

		options.inSampleSize = computeInSampleSize(options, 480, 800);

		options.inJustDecodeBounds = false; // now load fully
		Bitmap sourceBmp = BitmapFactory.decodeFile(srcPath, options);

		// If the file cannot be decoded, sourceBmp is null and the method returns null.
		if (sourceBmp != null) {
			btmp = rotateBitmap(sourceBmp, readExifRotation(srcPath));
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				btmp.compress(Bitmap.CompressFormat.JPEG, 30, baos);
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return btmp;
	}

	public static void compressImageFile(String srcPath) {
		Bitmap btmp = null;
		final BitmapFactory.Options options = new BitmapFactory.Options();

		// only load bounds
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);

		options.inSampleSize = computeInSampleSize(options, 480, 800);

		options.inJustDecodeBounds = false; // now load fully
		Bitmap sourceBmp = BitmapFactory.decodeFile(srcPath, options);

		if (sourceBmp != null) {
			btmp = rotateBitmap(sourceBmp, readExifRotation(srcPath));
			FileOutputStream fos = null;
			try {
				// Passing false means overwrite, so the source file is replaced by the smaller
				// rotated JPEG.
				fos = new FileOutputStream(srcPath, false);
				btmp.compress(Bitmap.CompressFormat.JPEG, 30, fos);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					btmp.recycle();
					System.gc();
					if (fos != null) {
						fos.flush();
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}

	}

	private static int computeInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		// When both dimensions are within bounds the factor stays 1. Example: 3000 wide by 4000
		// high gives round(4000/800) = 5 and round(3000/480) = 6, so 6 is used.
		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the largest ratio as inSampleSize value so that both
			// dimensions fit within the requested height and width.
			inSampleSize = heightRatio >= widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	private static int readExifRotation(String imgPath) {
		int degrees = 0;
		try {
			ExifInterface exif = new ExifInterface(imgPath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			// Only the three pure rotations map to angles. Flipped or transposed orientations and
			// a missing tag leave 0, as does an IOException.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		return degrees;
	}

	private static Bitmap rotateBitmap(Bitmap bmp, int rotateDegrees) {
		Bitmap retbmp;
		int offset_x = 0;
		int offset_y = 0;
		int width = 0;
		int height = 0;

		if (bmp == null) {
			retbmp = null;
		} else {
			width = bmp.getWidth();
			height = bmp.getHeight();
			Matrix m = new Matrix();
			m.postRotate(rotateDegrees);
			// The matrix carries the rotation, so at 90 or 270 degrees the result has its width
			// and height swapped; filtering smooths the resampled pixels.
			retbmp = Bitmap.createBitmap(bmp, offset_x, offset_y, width,
					height, m, true);
		}
		return retbmp;
	}
}
