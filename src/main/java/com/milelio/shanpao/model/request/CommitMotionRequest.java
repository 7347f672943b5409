/*
 * Serializable bean carrying one finished run for submission. It holds command and option strings,
 * user id and token, and item id and title. It also holds start and finish times, time used,
 * distance, average, fastest and slowest speed, two altitude values, calories, a per-kilometre
 * list and a list of path points. Fields are declared in several blocks between the accessors; the
 * order has no effect on behaviour.
 */
package com.milelio.shanpao.model.request;

import com.milelio.shanpao.SqlManage.Model.Kilometer;
import com.milelio.shanpao.SqlManage.Model.RunPaths;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes the kms and path lists and every element they hold.
 */
public class CommitMotionRequest implements Serializable {

    /**
     * Separate from average_altitude; the two are set independently and nothing here derives one
     * from the other.
     */
    private double altitude;

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public List<Kilometer> getKms() {
        // Returns the stored list reference itself, so changes made by a caller show up in this
        // request.
        return kms;
    }

    public void setKms(List<Kilometer> kms) {
        this.kms = kms;
    }

    public double getAverage_altitude() {
        return average_altitude;
    }

    public void setAverage_altitude(double average_altitude) {
        this.average_altitude = average_altitude;
    }

    public double getSlowest_speed() {
        return slowest_speed;
    }

    public void setSlowest_speed(double slowest_speed) {
        this.slowest_speed = slowest_speed;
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

    public List<RunPaths> getPath() {
        // Same as kms: the caller gets the stored list, not a copy.
        return path;
    }

    public void setPath(List<RunPaths> path) {
        this.path = path;
    }

    private String item_title;
    private List<Kilometer> kms;
    private double average_altitude;
    private double slowest_speed;
    /**
     * An int, unlike the double-valued distance and speed fields, so any fractional calories must
     * be rounded before setting.
     */
    private int use_calorie;
    private String only_num;
    private List<RunPaths> path;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    /**
     * A String id, while user_id is an int.
     */
    private String item_id;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    private String cmd;
    private String opt;
    private int user_id;
    private String user_token;
    /**
     * start_time and finish_time are longs and time_use is a double; nothing here checks that
     * time_use matches finish_time minus start_time.
     */
    private long start_time;
    private long finish_time;
    /**
     * Numeric fields left unset stay at 0 or 0.0.
     */
    private double run_mileage;
    private double average_speed;
    private double fastest_speed;
    private double time_use;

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

    public double getTime_use() {
        return time_use;
    }

    public void setTime_use(double time_use) {
        this.time_use = time_use;
    }

}
