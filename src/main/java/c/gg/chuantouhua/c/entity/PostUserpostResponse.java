/*
 * Page of one user's posts. The entries are the shared PostList shape with nothing added, and page
 * is the only paging field.
 */
package c.gg.chuantouhua.c.entity;

import java.util.ArrayList;

/**
 * 某用户的帖子(post/userpost)
 */
public class PostUserpostResponse extends BaseEntity {

    private int page;
    private ArrayList<List> list;

    public int getPage() { return page; }
    public ArrayList<List> getList() { return list; }

    /** 条目同帖子列表(post/lists)的帖子 */
    public static class List extends PostListsResponse.PostList {
    }
}
