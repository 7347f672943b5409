/*
 * Holds app-wide storage paths and request codes as static fields. Building an instance fills the
 * path fields from the package name, the app_name argument and the app_name string resource. Until
 * then they hold "" or null (SD_PATH, CRASH_PATH and DWONLOAD_PATH start as null). setSD_data
 * later overwrites the card flag and SD_PATH.
 */
package c.gg.chuantouhua.c.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import c.gg.chuantouhua.c.R;

public class FileConstant {
	public static boolean sdCardIsExist = false;

	/** 文件系统API 存储位置 */
	public static String SD_PATH;

	/** 静态数据存放路径 */
	public static String RES_FIRST_DATA = "";

	/** APP文件夹 */
	public static String APP_PATH = "";
	/** 崩溃日志文件夹 */
	public static String CRASH_PATH;

	/** 下载文件夹 */
	public static String DOWNLOAD_PATH = "";
	/** 临时图片文件存储地址 */
	public static String IMG_PATH = "";
	/** 临时图片文件存储地址，存在于应用中 */
	public static String IMG_APP_PATH = "";
	/** 第一次启动 */
	public static boolean isFirstStartUp = true;

	/** 上传语音路径 */
	public static String UPLOAD_AUDIO_PATH = "";

	/** 上传图片路径 */
	public static String UPLOAD_PHOTO_PATH = "";

	/** 上传视频路径 */
	public static String UPLOAD_VIDEO_PATH = "";
	
	/**下载apk路径*/
	public static String DOWNLOAD_APK = "";
	
	public static String DWONLOAD_PATH;

	public static final int PHOTOCAPTURE = 1;
	public static final int PHOTOALBUM = 2;
	public static final int PHOTORESOULT = 3;
	public static final int VIDEORECORD = 4;
	public static final int VIDEOSHOW = 5;
	public static final Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");

	public FileConstant(Context context, String app_name) {
		
		String stonePathName = context.getResources().getString(R.string.app_name);
		RES_FIRST_DATA = "/data/data/" + context.getPackageName() + "/first/";
		// APP_PATH and the paths built on it have no storage root. With app_name "foo" and the
		// resource "Bar", DOWNLOAD_PATH is "/foo/Bar/" and IMG_PATH is "/foo/temp/".
		APP_PATH = "/" + app_name + "/";
		DOWNLOAD_PATH = APP_PATH + stonePathName + "/";
		IMG_PATH = APP_PATH + "temp/";
		IMG_APP_PATH = "/data/data/" + context.getPackageName() + "/temp/";

		UPLOAD_PHOTO_PATH = APP_PATH + "uploadPhoto/";
		UPLOAD_AUDIO_PATH = APP_PATH + "uploadAudio/";
		UPLOAD_VIDEO_PATH = APP_PATH + "uploadVideo/";
		// SD_PATH defaults to the external storage root; setSD_data can replace it later.
		SD_PATH = Environment.getExternalStorageDirectory().toString();
		CRASH_PATH = APP_PATH + "crash/";
		DWONLOAD_PATH = APP_PATH + "downloadApk/";
	}

	/**
	 * This instance method writes static fields, so the new values are seen by every reader of
	 * FileConstant.
	 */
	public void setSD_data(boolean sd_connected, String sd_path) {
		FileConstant.sdCardIsExist = sd_connected;
		FileConstant.SD_PATH = sd_path;
	}

}
