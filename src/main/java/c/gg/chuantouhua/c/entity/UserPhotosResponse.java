/*
 * Response for the user album, wrapping the list of photos it returned.
 */
package c.gg.chuantouhua.c.entity;

import java.util.ArrayList;

/**
 * 用户相册(user/photos)
 */
public class UserPhotosResponse extends BaseEntity {

    private ArrayList<UserPhoto> list;

    public ArrayList<UserPhoto> getList() { return list; }
}
