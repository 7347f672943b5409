/*
 * Holds four strings for device type, system type, system version and app version. All four are
 * filled by the constructor and can later be replaced through their setters.
 */
package com.milelio.shanpao.model.bean;

import java.io.Serializable;

public class HeaderInfoBean implements Serializable{
	
	private String  PC_TYPE;//设备类型
	private String  SYS_TYPE;//系统类型
	private String  SYS_VERSION;//系统版本号
	private String  APP_VERSION;//应用版本号
	public String getPC_TYPE() {
		return PC_TYPE;
	}
	public void setPC_TYPE(String pC_TYPE) {
		PC_TYPE = pC_TYPE;
	}
	public String getSYS_TYPE() {
		return SYS_TYPE;
	}
	public void setSYS_TYPE(String sYS_TYPE) {
		SYS_TYPE = sYS_TYPE;
	}
	public String getSYS_VERSION() {
		return SYS_VERSION;
	}
	public void setSYS_VERSION(String sYS_VERSION) {
		SYS_VERSION = sYS_VERSION;
	}
	public String getAPP_VERSION() {
		return APP_VERSION;
	}
	public void setAPP_VERSION(String aPP_VERSION) {
		APP_VERSION = aPP_VERSION;
	}
	/**
	 * As the only constructor, it needs all four values. No no-argument form exists, so a bean
	 * can't be created empty and filled afterwards.
	 */
	public HeaderInfoBean(String pC_TYPE, String sYS_TYPE,
			String sYS_VERSION, String aPP_VERSION) {
		super();
		PC_TYPE = pC_TYPE;
		SYS_TYPE = sYS_TYPE;
		SYS_VERSION = sYS_VERSION;
		APP_VERSION = aPP_VERSION;
	}
	
	
}
