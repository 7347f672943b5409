/*
 * Stores one leaderboard row for the Rank table: who the user is, how they appear, their place and
 * the distance behind it. The type field lets rows of several boards share one table, so reads for
 * one board must filter on it.
 */
package com.milelio.shanpao.SqlManage.Model;

import com.milelio.shanpao.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

/**
 * 排行榜条目
 */
@TABLE(name = "Rank")
public class Rank implements Serializable {
    @ID
    @COLUMN(name = "id")
    private int id;
    /**
     * Account number of the listed user, separate from the local id key.
     */
    @COLUMN(name = "user_id")
    private int user_id;
    @COLUMN(name = "nick_name")
    private String nick_name;
    @COLUMN(name = "avatar_src")
    private String avatar_src;
    /**
     * Kept as a String, so ordering rows by this column compares text: "10" sorts before "9".
     */
    @COLUMN(name = "rank")
    private String rank;
    /**
     * Divide by 1000 for kilometres, for example 5230.0 becomes 5.23 km.
     */
    @COLUMN(name = "run_mileage")
    private double run_mileage; // 米
    @COLUMN(name = "type")
    private int type; // 榜单类型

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

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public double getRun_mileage() {
        return run_mileage;
    }

    public void setRun_mileage(double run_mileage) {
        this.run_mileage = run_mileage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
