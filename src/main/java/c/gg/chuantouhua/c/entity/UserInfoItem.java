/*
 * Holds one row of user info text: a left label, a middle value and an isUpdate flag, all set
 * together through the constructor.
 */
package c.gg.chuantouhua.c.entity;

public class UserInfoItem {
    /**
     * Declaring this constructor removes the default no-argument one, so every instance must be
     * built with all three values.
     */
    public UserInfoItem(String leftText, String midText, boolean isUpdate) {
        this.leftText = leftText;
        this.midText = midText;
        this.isUpdate = isUpdate;
    }

    private String leftText;
    private String midText;
    private boolean isUpdate;

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public String getMidText() {
        return midText;
    }

    public void setMidText(String midText) {
        this.midText = midText;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean update) {
        isUpdate = update;
    }
}
