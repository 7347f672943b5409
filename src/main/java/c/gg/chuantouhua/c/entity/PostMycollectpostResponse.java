/*
 * Page of collected posts. Its entries reuse PostMypostResponse.List unchanged, including
 * audit_status.
 */
package c.gg.chuantouhua.c.entity;

import java.util.ArrayList;

/**
 * 我收藏的帖子（post/mycollectpost），条目字段同我的帖子
 */
public class PostMycollectpostResponse extends BaseEntity {
    private int page;
    private ArrayList<List> list;

    public int getPage() {
        return page;
    }

    public ArrayList<List> getList() {
        return list;
    }

    /**
     * Because it is named List, this class shadows java.util.List within this class.
     */
    public static class List extends PostMypostResponse.List {
    }
}
