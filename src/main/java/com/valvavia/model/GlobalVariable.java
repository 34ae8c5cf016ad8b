package com.valvavia.model;

import android.os.Environment;

public class GlobalVariable {
	/** Folder of downloaded attachments and of the compressed images to upload. */
	public static final String SAVE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/kf5/";
}
