/*
 * Response holding how many users the current user has invited, as an int.
 */
package c.gg.chuantouhua.c.entity;

/**
 * 已邀请人数（user/myInviteNum）
 */
public class UserMyInviteNumResponse extends BaseEntity {
    private int num;

    public int getNum() {
        return num;
    }
}
