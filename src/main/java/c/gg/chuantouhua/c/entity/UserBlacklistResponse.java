/*
 * Read-only wrapper around the list of blacklisted users' UserEntity records.
 */
package c.gg.chuantouhua.c.entity;

import java.util.ArrayList;

/**
 * 黑名单用户资料（user/blacklist）
 */
public class UserBlacklistResponse extends BaseEntity {
    private ArrayList<UserEntity> list;

    public ArrayList<UserEntity> getList() {
        return list;
    }
}
