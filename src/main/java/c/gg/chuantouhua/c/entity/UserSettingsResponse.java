/*
 * Holds a user's settings as int codes: system, community and chat message switches, a private
 * message switch, an anonymous post setting and an invisibility flag. Each field has a plain
 * getter and setter and stays 0 until set.
 */
package c.gg.chuantouhua.c.entity;

public class UserSettingsResponse extends BaseEntity {


    private int msg_system_switch;
    private int msg_community_switch;
    private int msg_chat_switch;
    private int private_msg_switch;
    //匿名帖
    private int anonymous_post;
    //隐身标识
    private int location_visible;

    public int getMsg_system_switch() {
        return msg_system_switch;
    }

    public void setMsg_system_switch(int msg_system_switch) {
        this.msg_system_switch = msg_system_switch;
    }

    public int getMsg_community_switch() {
        return msg_community_switch;
    }

    public void setMsg_community_switch(int msg_community_switch) {
        this.msg_community_switch = msg_community_switch;
    }

    public int getMsg_chat_switch() {
        return msg_chat_switch;
    }

    public void setMsg_chat_switch(int msg_chat_switch) {
        this.msg_chat_switch = msg_chat_switch;
    }

    public int getPrivate_msg_switch() {
        return private_msg_switch;
    }

    public void setPrivate_msg_switch(int private_msg_switch) {
        this.private_msg_switch = private_msg_switch;
    }

    public int getAnonymous_post() {
        return anonymous_post;
    }

    public void setAnonymous_post(int anonymous_post) {
        this.anonymous_post = anonymous_post;
    }

    public int getLocation_visible() {
        return location_visible;
    }

    public void setLocation_visible(int location_visible) {
        this.location_visible = location_visible;
    }
}
