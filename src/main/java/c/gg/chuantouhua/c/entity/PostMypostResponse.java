/*
 * Page of the user's own posts. Its entries add audit_status to the shared PostList fields.
 */
package c.gg.chuantouhua.c.entity;

import java.util.ArrayList;

/**
 * 我的帖子（post/mypost）
 */
public class PostMypostResponse extends BaseEntity {
    private int page;
    /**
     * List here is the nested class, not java.util.List.
     */
    private ArrayList<List> list;

    public int getPage() {
        return page;
    }

    public ArrayList<List> getList() {
        return list;
    }

    /** 条目同帖子列表(post/lists)的帖子, 另有审核状态 */
    public static class List extends PostListsResponse.PostList {
        // 审核状态：1 通过
        private int audit_status;

        public int getAudit_status() {
            return audit_status;
        }
    }
}
