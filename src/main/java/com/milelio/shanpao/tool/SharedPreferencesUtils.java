/*
 * Wraps several named SharedPreferences files in static read and write helpers; every file is
 * opened in private mode. The overloads without a file-specific name act on the main
 * "sharepreference_shanpao" file, including the single-key remove and the full clear. Every write
 * uses commit(), which writes synchronously and whose boolean result is ignored.
 */
package com.milelio.shanpao.tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SharedPreferencesUtils {

	private static final String PREFERENCES_NAME = "sharepreference_shanpao";
	private static final String PREFERENCES_URL = "login_url";
	private static final String PREFERENCES_VERSION = "shanpao_version";
	private static final String PREFERENCES_LOGIN = "login";

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Despite the generic name, this opens the "login_url" file, which saveSP writes to.
	 */
	public static SharedPreferences getSharedPreferences_(Context context) {
		return context.getSharedPreferences(PREFERENCES_URL, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getSharedPreferencesVersion(Context context) {
		return context.getSharedPreferences(PREFERENCES_VERSION, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getSharedPreferencesLogin(Context context) {
		return context.getSharedPreferences(PREFERENCES_LOGIN, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getSP(Context context) {
		return context.getSharedPreferences("ServerInfo", Context.MODE_PRIVATE);
	}

	/**
	 * Returns an empty string rather than null when the key is absent from the main file.
	 */
	public static String getSharedPreferences(Context context, String key) {
		return getSharedPreferences(context).getString(key, "");
	}

	public static String getSharedPreferences(Context context, String key, String defaultValue) {
		return getSharedPreferences(context).getString(key, defaultValue);
	}

	public static String getSharedPreferencesVersion(Context context, String key, String defaultValue) {
		return getSharedPreferencesVersion(context).getString(key, defaultValue);
	}

	public static String getSharedPreferencesLogin(Context context, String key) {
		return getSharedPreferencesLogin(context).getString(key, "");
	}
	/**
	 * Every map value is cast to String before storing, so map entries must hold String values;
	 * any other type makes the cast throw before commit, and nothing from the map is written. The
	 * same rule holds for saveSP and the map overload of saveSharedPreferencesLogin.
	 */
	public static void saveSharedPreferences(Context context, Map<String, Object> map){
		SharedPreferences.Editor et = getSharedPreferences(context).edit();
		Set<String> set = map.keySet();
		for (String ls : set) {
			et.putString(ls, (String) map.get(ls));
		}
		et.commit();
	}
	public static void saveSP(Context context, Map<String, Object> map){
		SharedPreferences.Editor et = getSharedPreferences_(context).edit();
		Set<String> set = map.keySet();
		for (String ls : set) {
			et.putString(ls, (String) map.get(ls));
		}
		et.commit();
	}
	public static void saveSharedPreferences(Context context, String key, String value) {
		SharedPreferences.Editor et = getSharedPreferences(context).edit();
		et.putString(key, value);
		et.commit();
	}
	public static void saveConfigDBSharedPreferences(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("ConfigDB", Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putString(key, value);
		et.commit();
	}
	public static String getConfigDBSharedPreferences(Context context, String key) {
		return context.getSharedPreferences("ConfigDB", Context.MODE_PRIVATE).getString(key, "");
	}
	public static void saveSharedPreferencesVersion(Context context, String key,
			String value) {
		SharedPreferences.Editor et = getSharedPreferencesVersion(context).edit();
		et.putString(key, value);
		et.commit();
	}
	public static void saveSharedPreferencesLogin(Context context, String key,
			String value) {
		SharedPreferences.Editor et = getSharedPreferencesLogin(context).edit();
		et.putString(key, value);
		et.commit();
	}

	public static void saveSharedPreferencesLogin(Context context, Map<String, Object> map) {
		SharedPreferences.Editor et = getSharedPreferencesLogin(context).edit();
		Set<String> set = map.keySet();
		for (String ls : set) {
			et.putString(ls, (String) map.get(ls));
		}
		et.commit();
	}

	/**
	 * Removes the key only from the main file; the other files are untouched.
	 */
	public static void removeSharedPreferences(Context context, String key) {
		SharedPreferences.Editor ed = getSharedPreferences(context).edit();
		ed.remove(key);
		ed.commit();
	}

	public static void deleteSharedPreferences(Context context) {
		getSharedPreferences(context).edit().clear().commit();// 清空SP中的所有内容
	}

	/**
	 * Shared key names for entries in these preference files.
	 */
	public interface Key {
		String SP_IMAGE_HYJL_FILES = "SP_IMAGE_HYJL_FILES";
		String LOGIN_BEAN = "loginbean";
		String SP_WELCOME_FIRST_INSTALL = "SP_WELCOME_FIRST_INSTALL";
		String DUT = "DUT";
		String DUT2 = "DUT2";
	}
}
