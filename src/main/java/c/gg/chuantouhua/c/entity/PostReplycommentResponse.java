package c.gg.chuantouhua.c.entity;

/**
 * 回复评论(post/replycomment)
 */
public class PostReplycommentResponse extends BaseEntity {

    private comment comment;

    public comment getComment() { return comment; }

    public static class comment extends BaseEntity {
        private long comment_id;
        private int type;
        private long user_id;
        private long re_user_id;
        private long post_id;
        private String content;
        private String nickname;
        private int gender;
        private String avatar;
        private String re_nickname;
        private int is_like;
        private int created;
        private int is_anonymous;
        private int re_is_anonymous;

        public long getComment_id() { return comment_id; }
        public int getType() { return type; }
        public long getUser_id() { return user_id; }
        public long getRe_user_id() { return re_user_id; }
        public long getPost_id() { return post_id; }
        public String getContent() { return content; }
        public String getNickname() { return nickname; }
        public int getGender() { return gender; }
        public String getAvatar() { return avatar; }
        public String getRe_nickname() { return re_nickname; }
        public int getIs_like() { return is_like; }
        public int getCreated() { return created; }
        public int getIs_anonymous() { return is_anonymous; }
        public int getRe_is_anonymous() { return re_is_anonymous; }
    }
}
