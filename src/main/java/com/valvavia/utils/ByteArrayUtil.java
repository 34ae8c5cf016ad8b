package com.valvavia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.valvavia.model.GlobalVariable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ByteArrayUtil {

	private static final int MAX_SIZE = 1000;

	/**
	 * A copy of the image at path to upload: at most 1000 pixels a side, turned upright as its EXIF
	 * data says, as JPEG in GlobalVariable.SAVE. Null when it is no image.
	 */
	public static File needFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		while (options.outWidth / options.inSampleSize > MAX_SIZE || options.outHeight / options.inSampleSize > MAX_SIZE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		try {
			int degrees = 0;
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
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
			if (degrees != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(degrees);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}
			String name = new File(path).getName();
			File file = new File(GlobalVariable.SAVE + (name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name) + ".jpg");
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
