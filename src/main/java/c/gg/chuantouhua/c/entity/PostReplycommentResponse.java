/*
 * Wraps the single comment returned after a reply. Its type reuses PostCommentResponse.comment and
 * adds no fields.
 */
package c.gg.chuantouhua.c.entity;

/**
 * 回复评论(post/replycomment)
 */
public class PostReplycommentResponse extends BaseEntity {

    private comment comment;

    public comment getComment() { return comment; }

    /** 字段同发表评论(post/comment)返回的评论 */
    public static class comment extends PostCommentResponse.comment {
    }
}
