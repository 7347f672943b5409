/*
 * Holds one motion record: times, mileage, speeds, calorie and money figures, an isLocale flag,
 * and two linked objects, the ShanPaoItemBean it belongs to and a CommitMotionRequest. All values
 * go through plain accessors and nothing is computed here, so fields that look related are stored
 * independently. Being Serializable, it carries bean and cmr along when it is serialized.
 */
package com.milelio.shanpao.model.bean;

import com.milelio.shanpao.model.request.CommitMotionRequest;

import java.io.Serializable;

public class SportBean implements Serializable {
	private int use_calorie;
	private String date;
	
	private int motion_id; // 运动唯一id

	/**
	 * start_time and finish_time are longs while time_use is an int, and time_use is not derived
	 * from the two times in this class.
	 */
	private long start_time;
	private int item_id;
	private long finish_time;
	/**
	 * run_mileage is an int while valid_distance is a double, and the two are stored
	 * independently.
	 */
	private int run_mileage;
	private double average_speed; // 平均配速
	private double fastest_speed; // 最快配速
	private int time_use; // 运动使用总时长
	/**
	 * item_id and bean.getItem_id() are separate values, so setting one does not update the other.
	 */
	private ShanPaoItemBean bean;
	private int donate_money;
	private int earning_money;
	
	/**
	 * cmr is serialized with this object, so its type must be serializable for that to succeed.
	 */
	private CommitMotionRequest cmr;
	
	/**
	 * Defaults to false. Its accessors are named isLocale and setLocale, so bean-style tools see a
	 * property called locale.
	 */
	private boolean isLocale=false;
	
	private double altitude;
	private double slowest_speed;
	private double valid_distance;
	public boolean isLocale() {
		return isLocale;
	}

	public void setLocale(boolean isLocale) {
		this.isLocale = isLocale;
	}

	public int getUse_calorie() {
		return use_calorie;
	}

	public void setUse_calorie(int use_calorie) {
		this.use_calorie = use_calorie;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getMotion_id() {
		return motion_id;
	}

	public void setMotion_id(int motion_id) {
		this.motion_id = motion_id;
	}

	public long getStart_time() {
		return start_time;
	}

	public int getItem_id() {
		return item_id;
	}

	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public long getFinish_time() {
		return finish_time;
	}

	public void setFinish_time(long finish_time) {
		this.finish_time = finish_time;
	}

	public int getRun_mileage() {
		return run_mileage;
	}

	public void setRun_mileage(int run_mileage) {
		this.run_mileage = run_mileage;
	}

	public double getAverage_speed() {
		return average_speed;
	}

	public void setAverage_speed(double average_speed) {
		this.average_speed = average_speed;
	}

	public double getFastest_speed() {
		return fastest_speed;
	}

	public void setFastest_speed(double fastest_speed) {
		this.fastest_speed = fastest_speed;
	}

	public int getTime_use() {
		return time_use;
	}

	public void setTime_use(int time_use) {
		this.time_use = time_use;
	}

	public ShanPaoItemBean getBean() {
		return bean;
	}

	public void setBean(ShanPaoItemBean bean) {
		this.bean = bean;
	}

	public int getDonate_money() {
		return donate_money;
	}

	public void setDonate_money(int donate_money) {
		this.donate_money = donate_money;
	}

	public int getEarning_money() {
		return earning_money;
	}

	public void setEarning_money(int earning_money) {
		this.earning_money = earning_money;
	}

	public CommitMotionRequest getCmr() {
		return cmr;
	}

	public void setCmr(CommitMotionRequest cmr) {
		this.cmr = cmr;
	}

	public double getSlowest_speed() {
		return slowest_speed;
	}

	public void setSlowest_speed(double slowest_speed) {
		this.slowest_speed = slowest_speed;
	}

	public double getAltitude() {
		return altitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public double getValid_distance() {
		return valid_distance;
	}

	public void setValid_distance(double valid_distance) {
		this.valid_distance = valid_distance;
	}

	

	
}
