/*
 * Records one GPS track point of a run as a row of the RunPaths table. Points of the same run
 * share a run_id, and time lets them be put back in order along the track.
 */
package com.milelio.shanpao.SqlManage.Model;

import com.milelio.shanpao.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

/**
 * 跑步轨迹点
 */
@TABLE(name = "RunPaths")
public class RunPaths implements Serializable {
    @ID
    @COLUMN(name = "id")
    private int id;
    @COLUMN(name = "run_id")
    private String run_id;
    /**
     * Latitude and longitude are plain doubles with no range check, so out-of-range values are
     * kept as given.
     */
    @COLUMN(name = "latitude")
    private double latitude;
    @COLUMN(name = "longitude")
    private double longitude;
    @COLUMN(name = "altitude")
    private double altitude;
    /**
     * LocationUtil.convertSpeed turns this into km/h, for example 2.5 m/s gives 9.00.
     */
    @COLUMN(name = "speed")
    private double speed; // 米/秒
    /**
     * Two points whose time values differ by 1000 are one second apart.
     */
    @COLUMN(name = "time")
    private long time; // 毫秒

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRun_id() {
        return run_id;
    }

    public void setRun_id(String run_id) {
        this.run_id = run_id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
