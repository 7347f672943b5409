/*
 * Describes one recorded run as a row of the Runs table for the annotation-based mapper. @TABLE
 * names the table, each @COLUMN maps a field to a column of the same name, and @ID marks id. It
 * holds the user, upload state, run type, start and stop times, and summary figures for duration,
 * distance, speed, altitude, climbing and calories. Each figure has a plain getter and setter that
 * neither checks nor derives values, and compareTo treats every pair of runs as equal.
 */
package com.milelio.shanpao.SqlManage.Model;

import com.milelio.shanpao.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

@TABLE(name="Runs")
public class Runs implements Serializable,Comparable<Runs>{
    @ID
    @COLUMN(name = "id")
    private int id;
    @COLUMN(name = "run_id")
    private String run_id;
    @COLUMN(name = "user_id")
    private int user_id;
    /**
     * upload_status is a bare int; this class defines none of its values.
     */
    @COLUMN(name = "upload_status")
    private int upload_status;
    @COLUMN(name = "run_type")
    private int run_type;//运动方式
    @COLUMN(name = "shapao_id")
    private String shapao_id;
    /**
     * Start and stop times are longs, and duration is a separate double, so nothing here keeps
     * duration equal to stop minus start.
     */
    @COLUMN(name = "run_starttime")
    private long run_starttime;
    @COLUMN(name = "run_stoptime")
    private long run_stoptime;
    @COLUMN(name = "run_duration")
    private double run_duration;
    /**
     * Distance and the three speed figures are independent doubles; the average speed is stored,
     * not computed from distance and duration.
     */
    @COLUMN(name = "run_distance")
    private double run_distance;
    @COLUMN(name = "run_ava_speed")
    private double run_ava_speed;
    @COLUMN(name = "run_max_speed")
    private double run_max_speed;
    @COLUMN(name = "run_min_speed")
    private double run_min_speed;
    @COLUMN(name = "run_ava_altitude")
    private double run_ava_altitude;
    @COLUMN(name = "climbing")
    private double climbing;
    @COLUMN(name = "use_calorie")
    private int use_calorie;

    /**
     * The no-argument constructor leaves every field at its default: 0, 0.0 or null.
     */
    public Runs() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRun_type() {
        return run_type;
    }

    public void setRun_type(int run_type) {
        this.run_type = run_type;
    }

    public int getUse_calorie() {
        return use_calorie;
    }

    public void setUse_calorie(int use_calorie) {
        this.use_calorie = use_calorie;
    }

    /**
     * Arguments follow the field order. Several neighbours share a type, such as the four speed
     * and altitude doubles, so swapped arguments still compile and land in the wrong columns.
     */
    public Runs(int id, String run_id,int user_id,int upload_status,int run_type,String shapao_id, long run_starttime, long run_stoptime,
                double run_duration, double run_distance,
                double run_ava_speed, double run_max_speed,
                double run_min_speed, double run_ava_altitude, double climbing,
                int use_calorie) {
        this.id = id;
        this.run_id = run_id;
        this.user_id=user_id;
        this.upload_status=upload_status;
        this.run_type=run_type;
        this.shapao_id=shapao_id;
        this.run_starttime = run_starttime;
        this.run_stoptime = run_stoptime;
        this.run_duration = run_duration;
        this.run_distance = run_distance;
        this.run_ava_speed = run_ava_speed;
        this.run_max_speed = run_max_speed;
        this.run_min_speed = run_min_speed;
        this.run_ava_altitude = run_ava_altitude;
        this.climbing = climbing;
        this.use_calorie = use_calorie;
    }

    public String getRun_id() {
        return run_id;
    }
    
    public void setRun_id(String run_id) {
		this.run_id = run_id;
	}

    public String getShapao_id() {
        return shapao_id;
    }

    public void setShapao_id(String shapao_id) {
        this.shapao_id = shapao_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUpload_status() {
        return upload_status;
    }

    public void setUpload_status(int upload_status) {
        this.upload_status = upload_status;
    }

    public long getRun_starttime() {
        return run_starttime;
    }

    public void setRun_starttime(long run_starttime) {
        this.run_starttime = run_starttime;
    }

    public long getRun_stoptime() {
        return run_stoptime;
    }

    public void setRun_stoptime(long run_stoptime) {
        this.run_stoptime = run_stoptime;
    }

    public double getRun_distance() {
        return run_distance;
    }

    public void setRun_distance(double run_distance) {
        this.run_distance = run_distance;
    }

    public double getRun_ava_speed() {
        return run_ava_speed;
    }

    public void setRun_ava_speed(double run_ava_speed) {
        this.run_ava_speed = run_ava_speed;
    }

    public double getRun_max_speed() {
        return run_max_speed;
    }

    public void setRun_max_speed(double run_max_speed) {
        this.run_max_speed = run_max_speed;
    }

    public double getRun_duration() {
        return run_duration;
    }

    public void setRun_duration(double run_duration) {
        this.run_duration = run_duration;
    }

    public double getRun_ava_altitude() {
        return run_ava_altitude;
    }

    public double getClimbing() {
        return climbing;
    }

    public void setClimbing(double climbing) {
        this.climbing = climbing;
    }

    /**
     * The setter for run_ava_altitude sits after getClimbing, but it writes only run_ava_altitude.
     */
    public void setRun_ava_altitude(double run_ava_altitude) {
        this.run_ava_altitude = run_ava_altitude;
    }

    public double getRun_min_speed() {
        return run_min_speed;
    }

    public void setRun_min_speed(double run_min_speed) {
        this.run_min_speed = run_min_speed;
    }

    /**
     * Always returns 0. A stable sort such as Collections.sort therefore keeps a list's existing
     * order, and a TreeSet or TreeMap would hold only one run.
     */
    @Override
    public int compareTo(Runs another) {
        return 0;
    }
}
