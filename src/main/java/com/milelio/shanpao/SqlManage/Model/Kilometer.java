/*
 * Holds one per-kilometre split of a run as a row of the Kilometer table. Rows of one run share
 * the same run_id, and km gives the split's position within that run.
 */
package com.milelio.shanpao.SqlManage.Model;

import com.milelio.shanpao.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

/**
 * 跑步中每公里的分段记录
 */
@TABLE(name = "Kilometer")
public class Kilometer implements Serializable {
    @ID
    @COLUMN(name = "id")
    private int id;
    /**
     * A String rather than an int, like RunPaths.run_id, so matching splits to track points
     * compares text, and "7" and "07" count as different runs.
     */
    @COLUMN(name = "run_id")
    private String run_id;
    @COLUMN(name = "km")
    private int km; // 第几公里
    @COLUMN(name = "time_use")
    private double time_use; // 本公里用时（秒）
    @COLUMN(name = "speed")
    private double speed; // 米/秒
    /**
     * No unit is fixed here, and no range check is applied, so any double is stored as given.
     */
    @COLUMN(name = "altitude")
    private double altitude;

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

    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
    }

    public double getTime_use() {
        return time_use;
    }

    public void setTime_use(double time_use) {
        this.time_use = time_use;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
}
