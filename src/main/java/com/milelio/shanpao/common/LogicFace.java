package com.milelio.shanpao.common;

import android.graphics.Typeface;

import java.util.Timer;

/**
 * 用于声明全局变量
 *
 */
public class LogicFace {

	/** 默认SD卡的路径 */
	public static String sdPath = null;

	/** 字体 */
	public static Typeface typeface = null;


	/** 定时器 */
	public static Timer timer = new Timer();


}
