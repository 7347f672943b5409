/*
 * Plain bean holding a phone-binding request: command and option strings, the user id, the phone
 * number to bind and a code, with only getters and setters.
 */
package com.milelio.shanpao.model.request;

public class BindPhoneRequest {
    private String cmd;
    private String opt;
    private int user_id;
    private String bind_phone;
    private String code;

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

    public String getBind_phone() {
        return bind_phone;
    }

    public void setBind_phone(String bind_phone) {
        this.bind_phone = bind_phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
