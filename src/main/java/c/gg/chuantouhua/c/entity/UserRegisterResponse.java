/*
 * Response to registration holding only the new user's numeric id.
 */
package c.gg.chuantouhua.c.entity;

/**
 * 注册结果：新用户的 id，资料待完善
 */
public class UserRegisterResponse extends BaseEntity {
    private long user_id;

    public long getUser_id() {
        return user_id;
    }
}
