/*
 * Response holding the user list of a follow or fans query together with the server's total count.
 */
package c.gg.chuantouhua.c.entity;

import java.util.List;

/**
 * 关注/粉丝列表
 */
public class UserFansUserListResponse extends BaseEntity {

    private int total;
    private List<UserEntity> list;

    public int getTotal() { return total; }
    public List<UserEntity> getList() { return list; }
}
