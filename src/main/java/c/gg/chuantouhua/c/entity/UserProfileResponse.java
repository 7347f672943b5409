/*
 * Combines a UserEntity with a distance held as text and an int focus status for one profile. It
 * does not extend BaseEntity, so it is not declared Serializable through that parent.
 */
package c.gg.chuantouhua.c.entity;

public class UserProfileResponse {


    private UserEntity user_info;
    private String distance;
    private int focus_status;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getFocus_status() {
        return focus_status;
    }

    public void setFocus_status(int focus_status) {
        this.focus_status = focus_status;
    }

    public UserEntity getUser_info() {
        return user_info;
    }

    public void setUser_info(UserEntity user_info) {
        this.user_info = user_info;
    }
}
