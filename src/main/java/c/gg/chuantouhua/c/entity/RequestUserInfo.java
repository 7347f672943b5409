/*
 * Mutable form state for completing a profile. Values never set read as empty strings, or 男 for
 * gender, not null.
 */
package c.gg.chuantouhua.c.entity;

/**
 * 完善资料时填写的信息
 */
public class RequestUserInfo extends BaseEntity {
    private String name = "";
    private String birthday = "";
    private String gender = "男";
    /**
     * Has no default and reads as null until setAvatarFilePath is called.
     */
    private String avatarFilePath;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getAvatarFilePath() { return avatarFilePath; }
    public void setAvatarFilePath(String avatarFilePath) { this.avatarFilePath = avatarFilePath; }
}
