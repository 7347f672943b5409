/*
 * Holds a latitude and longitude pair as public doubles with accessors, and offers component-wise
 * add and subtract that return new instances.
 */
package com.milelio.shanpao.model.bean;

import java.io.Serializable;

/**
 * 基本坐标系对象
 * 
 */
public class SimpleCoodinates implements Serializable{
	private static final long serialVersionUID = 1L;
	public double latitude;// 纬度
	public double longitude;// 经度
	public SimpleCoodinates() {
		
	}
	
	public SimpleCoodinates(double lat, double lon) {
		latitude = lat;
		longitude = lon;
	}

	/**
	 * Copies the two values, so later changes to the source don't affect this instance. A null
	 * argument throws NullPointerException.
	 */
	public SimpleCoodinates(SimpleCoodinates pCoodinates) {
		latitude = pCoodinates.getLat();
		longitude = pCoodinates.getLon();
	}

	public double getLat() {
		return latitude;
	}

	public double getLon() {
		return longitude;
	}

	public void setLat(double lat) {
		latitude = lat;
	}

	public void setLon(double lon) {
		longitude = lon;
	}

	/**
	 * Leaves both operands unchanged. For example, (30.5, 120.2) minus (30.0, 120.0) gives about
	 * (0.5, 0.2), apart from floating-point rounding.
	 */
	public SimpleCoodinates substract(SimpleCoodinates pCoordinates) {
		double lat = latitude - pCoordinates.getLat();
		double lon = longitude - pCoordinates.getLon();
		SimpleCoodinates result = new SimpleCoodinates(lat, lon);
		return result;
	}

	public SimpleCoodinates add(SimpleCoodinates pCoordinates) {
		double lat = latitude + pCoordinates.getLat();
		double lon = longitude + pCoordinates.getLon();
		SimpleCoodinates result = new SimpleCoodinates(lat, lon);
		return result;
	}
}
