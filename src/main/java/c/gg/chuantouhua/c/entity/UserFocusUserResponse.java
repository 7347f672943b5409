/*
 * Holds the int focus_status returned by a follow action, with a plain getter and setter.
 */
package c.gg.chuantouhua.c.entity;

public class UserFocusUserResponse extends BaseEntity {

    /**
     * focus_status : 1
     */

    private int focus_status;

    public int getFocus_status() {
        return focus_status;
    }

    public void setFocus_status(int focus_status) {
        this.focus_status = focus_status;
    }
}
