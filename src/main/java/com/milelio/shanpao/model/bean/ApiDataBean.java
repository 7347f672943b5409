/*
 * Carries the command, option and caller identity that go with one API call. All four values are
 * set together through the constructor and can be changed later through the setters.
 */
package com.milelio.shanpao.model.bean;

import java.io.Serializable;

/**
 * 接口命令与身份：cmd / opt / user_id / user_token
 */
public class ApiDataBean implements Serializable {
    private String cmd;
    private String opt;
    /**
     * A String here, while UserInfo keeps user_id as an int, so callers convert before building
     * this bean.
     */
    private String user_id;
    private String user_token;

    public ApiDataBean(String cmd, String opt, String user_id, String user_token) {
        this.cmd = cmd;
        this.opt = opt;
        this.user_id = user_id;
        this.user_token = user_token;
    }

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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
