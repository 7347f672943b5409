/*
 * Collects the app-wide storage paths, the preference name and a shared current-Activity
 * reference. Every cache path hangs off SP_PATH, which is built from SdcardPathUtil.filepath; the
 * fixed screenshot directory is the exception.
 */
package com.milelio.shanpao.common;

import android.app.Activity;

import com.milelio.shanpao.tool.SdcardPathUtil;

import java.io.File;

public class StaticVariable {

    public static final boolean TEST_LOGIN = true;
	
	public static final String PHONE_NUMBER = "13800000000";
    public static final String SP_NAME ="shanpao";
    /**
     * Not final, but the paths below are computed once when the class initialises, so reassigning
     * SP_PATH later does not move them; IMAGE_PATH alone lacks a trailing separator.
     */
    public static String SP_PATH =SdcardPathUtil.filepath+ File.separator+"shanpao";
    //apk缓存路径
    public static final String SAVE_APK_PATH = SP_PATH+File.separator+"apk"+File.separator;
    //头像缓存路径
    public static final String IMAGE_PATH = SP_PATH +File.separator+"spimgs";
    //数据库导出路径
    public static final String DB_PATH = SP_PATH+File.separator+"db"+File.separator;
    // 分享图片保存路径
    public static final String TEMP_IMAGES_PATH =  SP_PATH+File.separator+"images"+File.separator;
    //上传缓存路径
    public static final String TEMP_AVATAR_PATH = SP_PATH+File.separator+"avatar"+File.separator;
    public static final String HYJL_JIETU_PATH = "/mnt/sdcard/dcim";

    public static final String ORGNO = "YOUR_ORGNO";
    public static final String KEY = "YOUR_KEY";
    
    public static Activity  currentActivity;
    


}
