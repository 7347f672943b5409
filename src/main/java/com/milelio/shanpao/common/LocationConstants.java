package com.milelio.shanpao.common;

import android.location.LocationManager;

/**
 * 定位常量
 */
public class LocationConstants {
	// 定位时需要的常量
	public static String LOCATIN_PROVIDER = LocationManager.GPS_PROVIDER;
	// 定义更新GPS的时间间隔10秒
	public static long MINTIME = 10000;
	// 定义更新GPS的位置变化距离(10米以上更新位置)
	public static float MINDISTANCE = (float) 10;

}
