package com.milelio.shanpao.SqlManage.Model;

import com.milelio.shanpao.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

/**
 * 未提交成功的运动记录，联网后再提交
 */
@TABLE(name = "CommitMotionRequest")
public class CommitMotionRequest implements Serializable {
    @ID
    @COLUMN(name = "id")
    private int id;
    @COLUMN(name = "user_id")
    private int user_id;
    @COLUMN(name = "item_id")
    private String item_id;
    @COLUMN(name = "item_title")
    private String item_title;
    @COLUMN(name = "start_time")
    private long start_time;
    @COLUMN(name = "finish_time")
    private long finish_time;
    @COLUMN(name = "run_mileage")
    private double run_mileage;
    @COLUMN(name = "average_speed")
    private double average_speed;
    @COLUMN(name = "fastest_speed")
    private double fastest_speed;
    @COLUMN(name = "slowest_speed")
    private double slowest_speed;
    @COLUMN(name = "time_use")
    private double time_use;
    @COLUMN(name = "altitude")
    private double altitude;
    @COLUMN(name = "average_altitude")
    private double average_altitude;
    @COLUMN(name = "use_calorie")
    private int use_calorie;
    @COLUMN(name = "only_num")
    private String only_num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public long getStart_time() {
        return start_time;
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

    public double getRun_mileage() {
        return run_mileage;
    }

    public void setRun_mileage(double run_mileage) {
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

    public double getSlowest_speed() {
        return slowest_speed;
    }

    public void setSlowest_speed(double slowest_speed) {
        this.slowest_speed = slowest_speed;
    }

    public double getTime_use() {
        return time_use;
    }

    public void setTime_use(double time_use) {
        this.time_use = time_use;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getAverage_altitude() {
        return average_altitude;
    }

    public void setAverage_altitude(double average_altitude) {
        this.average_altitude = average_altitude;
    }

    public int getUse_calorie() {
        return use_calorie;
    }

    public void setUse_calorie(int use_calorie) {
        this.use_calorie = use_calorie;
    }

    public String getOnly_num() {
        return only_num;
    }

    public void setOnly_num(String only_num) {
        this.only_num = only_num;
    }
}
