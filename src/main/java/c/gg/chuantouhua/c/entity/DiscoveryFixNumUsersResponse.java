/*
 * Wraps a list of UserEntity records; the list stays null until setList is called.
 */
package c.gg.chuantouhua.c.entity;

import java.util.ArrayList;

public class DiscoveryFixNumUsersResponse extends BaseEntity {

    private ArrayList<UserEntity> list;

    public ArrayList<UserEntity> getList() {
        return list;
    }

    public void setList(ArrayList<UserEntity> list) {
        this.list = list;
    }
}
