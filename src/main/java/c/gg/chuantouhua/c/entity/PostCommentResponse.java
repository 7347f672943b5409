/*
 * Wraps a single comment record in the static nested class comment. GiftSendgiftResponse reuses
 * the same nested type for its comment part, and PostCommentlistResponse.CommentList copies its
 * fields into a list entry, setting like_num to 0.
 */
package c.gg.chuantouhua.c.entity;

public class PostCommentResponse extends BaseEntity {


    /**
     * Null until setComment is called; the field and its type share a lowercase name, which Java
     * allows because types and variables live in separate namespaces.
     */
    private comment comment;


    public comment getComment() {
        return comment;
    }

    public void setComment(comment comment) {
        this.comment = comment;
    }
    /**
     * Static, so it can be created without a PostCommentResponse, as new
     * PostCommentResponse.comment(); this lets other types hold it on its own.
     */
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
        /**
         * is_like is an int flag, not a boolean, and the list conversion copies it unchanged.
         */
        private int is_like;
        private int created;
        /**
         * is_anonymous and re_is_anonymous are int flags; CommentList.getCommentList copies both
         * along with the other fields.
         */
        private int is_anonymous;

        public int getIs_anonymous() {
            return is_anonymous;
        }

        public void setIs_anonymous(int is_anonymous) {
            this.is_anonymous = is_anonymous;
        }

        public long getComment_id() {
            return comment_id;
        }

        public void setComment_id(long comment_id) {
            this.comment_id = comment_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getUser_id() {
            return user_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        public long getRe_user_id() {
            return re_user_id;
        }

        public void setRe_user_id(long re_user_id) {
            this.re_user_id = re_user_id;
        }

        public long getPost_id() {
            return post_id;
        }

        public void setPost_id(long post_id) {
            this.post_id = post_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRe_nickname() {
            return re_nickname;
        }

        public void setRe_nickname(String re_nickname) {
            this.re_nickname = re_nickname;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getCreated() {
            return created;
        }

        public void setCreated(int created) {
            this.created = created;
        }

        /**
         * re_is_anonymous is declared below its accessors; methods may use a field declared later
         * in the class, so this compiles as written.
         */
        public int getRe_is_anonymous() {
            return re_is_anonymous;
        }

        public void setRe_is_anonymous(int re_is_anonymous) {
            this.re_is_anonymous = re_is_anonymous;
        }

        private int re_is_anonymous;

        @Override
        public String toString() {
            // Labels itself PostCommentResponse rather than comment and leaves out both anonymity
            // flags; strings are quoted, as in content='hi', while numbers are not.
            return "PostCommentResponse{" +
                    "comment_id=" + comment_id +
                    ", type=" + type +
                    ", user_id=" + user_id +
                    ", re_user_id=" + re_user_id +
                    ", post_id=" + post_id +
                    ", content='" + content + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", gender=" + gender +
                    ", avatar='" + avatar + '\'' +
                    ", re_nickname='" + re_nickname + '\'' +
                    ", is_like=" + is_like +
                    ", created=" + created +
                    '}';
        }
    }
}
