/*
 * Read-only user results: a total count kept separately from the UserEntity list.
 */
package c.gg.chuantouhua.c.entity;

import java.util.List;

/**
 * 用户列表(附近/搜索)
 */
public class DiscoveryUsersResponse extends BaseEntity {

    private int total;
    private List<UserEntity> list;

    public int getTotal() { return total; }
    public List<UserEntity> getList() { return list; }
}
