package com.valvavia.utils;

import android.graphics.Bitmap;

import com.valvavia.model.GlobalVariable;

import java.io.File;

public class FileUtiles {

	public static Bitmap createBitmapBySize(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** Whether an attachment of this name was downloaded already. */
	public static boolean isFileExist(String name) {
		return new File(GlobalVariable.SAVE + name).exists();
	}
}
