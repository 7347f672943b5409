/*
 * Profile of one user. It extends BaseUserEntity, which supplies the user id that
 * UserInfoKeeper.addRyUserInfo reads. Editable profile data and switches have setters. Age, city
 * name, phone, distance, follower counts, charm, score and status have only getters, so this class
 * cannot change them. The switch and visibility settings are plain ints whose values are not
 * interpreted here.
 */
package c.gg.chuantouhua.c.entity;

/**
 * 用户资料
 */
public class UserEntity extends BaseUserEntity {
    private String nickname;
    /**
     * Kept as a string. UserInfoKeeper parses it into a Uri for RongIM and passes null when it is
     * missing.
     */
    private String avatar;
    private int gender;
    /**
     * Stored separately from age, so changing birth_date through its setter does not update age.
     */
    private String birth_date;
    private int age;
    /**
     * city_id has a setter but city does not, so changing city_id leaves the city name as it was.
     */
    private long city_id;
    private String city;
    private String signature;
    private String phone;
    /**
     * A string, so any unit or formatting comes with the value rather than being added here.
     */
    private String distance;
    private int focus_status;
    private int fans_num;
    private int focus_num;
    private int charm;
    private int score;
    private int is_sign_in;
    private int status;
    private int msg_system_switch;
    private int msg_community_switch;
    private int msg_chat_switch;
    private int private_msg_switch;
    private int anonymous_post;
    private int location_visible;

    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public String getBirth_date() { return birth_date; }
    public void setBirth_date(String birth_date) { this.birth_date = birth_date; }
    public int getAge() { return age; }
    public long getCity_id() { return city_id; }
    public void setCity_id(long city_id) { this.city_id = city_id; }
    public String getCity() { return city; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getPhone() { return phone; }
    public String getDistance() { return distance; }
    public int getFocus_status() { return focus_status; }
    public void setFocus_status(int focus_status) { this.focus_status = focus_status; }
    public int getFans_num() { return fans_num; }
    public int getFocus_num() { return focus_num; }
    public int getCharm() { return charm; }
    public int getScore() { return score; }
    public int getIs_sign_in() { return is_sign_in; }
    public void setIs_sign_in(int is_sign_in) { this.is_sign_in = is_sign_in; }
    public int getStatus() { return status; }
    public int getMsg_system_switch() { return msg_system_switch; }
    public void setMsg_system_switch(int v) { msg_system_switch = v; }
    public int getMsg_community_switch() { return msg_community_switch; }
    public void setMsg_community_switch(int v) { msg_community_switch = v; }
    public int getMsg_chat_switch() { return msg_chat_switch; }
    public void setMsg_chat_switch(int v) { msg_chat_switch = v; }
    public int getPrivate_msg_switch() { return private_msg_switch; }
    public void setPrivate_msg_switch(int v) { private_msg_switch = v; }
    public int getAnonymous_post() { return anonymous_post; }
    public void setAnonymous_post(int v) { anonymous_post = v; }
    public int getLocation_visible() { return location_visible; }
    public void setLocation_visible(int v) { location_visible = v; }
}
