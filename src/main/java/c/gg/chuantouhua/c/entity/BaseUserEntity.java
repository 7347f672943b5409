/*
 * Holds user fields that user entity types share: a numeric id, a default flag, and a tourist code
 * that is stored as an int but read back as a boolean.
 */
package c.gg.chuantouhua.c.entity;

public class BaseUserEntity extends BaseEntity {
    
    
    private boolean isDefault;

    private long user_id;

    
    private int is_tourist;

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean aDefault) {
        isDefault = aDefault;
    }


    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    /**
     * True only when the stored code is exactly 1; 0, 2 or any other value reads as false.
     */
    public boolean getIs_tourist() {
        return is_tourist==1?true:false;
    }

    public void setIs_tourist(int is_tourist) {
        this.is_tourist = is_tourist;
    }
    
    
}
