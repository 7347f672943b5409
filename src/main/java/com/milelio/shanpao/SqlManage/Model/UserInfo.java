/*
 * Keeps the logged-in user's profile as a row of the UserInfo table, with the account number and
 * user_token that identify the user on API calls. The class holds values only; fields have plain
 * setters and no checks, so whatever the login reply contained is stored unchanged.
 */
package com.milelio.shanpao.SqlManage.Model;

import com.milelio.shanpao.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

/**
 * 登录用户信息（登录接口返回，保存在本地库）
 */
@TABLE(name = "UserInfo")
public class UserInfo implements Serializable {
    /**
     * Local table key, distinct from the server account number in user_id.
     */
    @ID
    @COLUMN(name = "id")
    private int id;
    /**
     * An int here, while ApiDataBean carries user_id as a String and WeiXinPreIDRequest as a long,
     * so callers convert, for example String.valueOf(12345).
     */
    @COLUMN(name = "user_id")
    private int user_id;
    /**
     * Session token sent with requests, as ApiDataBean.user_token shows.
     */
    @COLUMN(name = "user_token")
    private String user_token;
    /**
     * Stored as an int code; this class does not fix which number means what.
     */
    @COLUMN(name = "sex")
    private int sex;
    @COLUMN(name = "nick_name")
    private String nick_name;
    /**
     * Kept as text; DateUtil.calculateDatePoor accepts yyyy-MM-dd, yyyy/MM/dd, yyyyMMdd or a 9–13
     * digit timestamp and returns an empty string for anything else.
     */
    @COLUMN(name = "birthday")
    private String birthday;
    /**
     * Height and weight are plain doubles with no unit or range fixed by this class.
     */
    @COLUMN(name = "height")
    private double height;
    @COLUMN(name = "weight")
    private double weight;
    /**
     * avatar_src and avatar_id form the same id/source pair that ImageBean holds for an image.
     */
    @COLUMN(name = "avatar_src")
    private String avatar_src;
    @COLUMN(name = "avatar_id")
    private int avatar_id;
    @COLUMN(name = "integral")
    private int integral;
    /**
     * is_third, is_push and is_set_deal are int flags; no allowed values are enforced here.
     */
    @COLUMN(name = "is_third")
    private int is_third;
    @COLUMN(name = "bind_phone")
    private String bind_phone;
    @COLUMN(name = "user_name")
    private String user_name;
    @COLUMN(name = "is_push")
    private int is_push;
    @COLUMN(name = "is_set_deal")
    private int is_set_deal;
    /**
     * Background image kept as the same id/source pair as the avatar.
     */
    @COLUMN(name = "back_img_id")
    private int back_img_id;
    @COLUMN(name = "back_img_src")
    private String back_img_src;
    /**
     * An int holds at most 2147483647, so it can carry a count of seconds but not a millisecond
     * value such as Cache.update_time.
     */
    @COLUMN(name = "add_time")
    private int add_time;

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

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }

    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getIs_third() {
        return is_third;
    }

    public void setIs_third(int is_third) {
        this.is_third = is_third;
    }

    public String getBind_phone() {
        return bind_phone;
    }

    public void setBind_phone(String bind_phone) {
        this.bind_phone = bind_phone;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getIs_push() {
        return is_push;
    }

    public void setIs_push(int is_push) {
        this.is_push = is_push;
    }

    public int getIs_set_deal() {
        return is_set_deal;
    }

    public void setIs_set_deal(int is_set_deal) {
        this.is_set_deal = is_set_deal;
    }

    public int getBack_img_id() {
        return back_img_id;
    }

    public void setBack_img_id(int back_img_id) {
        this.back_img_id = back_img_id;
    }

    public String getBack_img_src() {
        return back_img_src;
    }

    public void setBack_img_src(String back_img_src) {
        this.back_img_src = back_img_src;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }
}
