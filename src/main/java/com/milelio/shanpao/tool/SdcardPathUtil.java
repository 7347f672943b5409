/*
 * Chooses a storage root path, preferring a fixed secondary card path and falling back to the
 * primary external storage directory.
 */
package com.milelio.shanpao.tool;

import android.os.Environment;

import java.io.File;

public class SdcardPathUtil {

	/**
	 * Captured once when the class loads, so it is a fixed path for the life of the process.
	 */
	public static String filepath = Environment.getExternalStorageDirectory()
			.getPath();

	public static String getExternalSDRoot() {
		System.getenv();
		return "/storage/sdcard1";
	}

	public static String getPath() {
		// File.length() is 0 for a path that does not exist, so the fixed card path is used only
		// when the platform reports a non-zero length for it.
		if (getExternalSDRoot() != null
				&& !(new File(getExternalSDRoot()).length() == 0)) {
			return getExternalSDRoot();
		}
		return filepath;
	}

}
