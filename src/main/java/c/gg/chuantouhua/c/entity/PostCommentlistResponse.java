/*
 * Holds one page of comments: a page number, a page size and a list of CommentList entries.
 * CommentList is a non-static inner class. Its two getCommentList overloads turn a
 * PostCommentResponse.comment or a PostReplycommentResponse.comment into a new entry, and they
 * have to be called on an existing instance. The commentList field is created with each response
 * to serve as that instance, so response.getCommentList().getCommentList(c) yields an entry that
 * can be added to getList().
 */
package c.gg.chuantouhua.c.entity;

import java.util.ArrayList;

public class PostCommentlistResponse extends BaseEntity {


    /**
     * page and perpage stay 0 until set; they are stored as given and never checked against the
     * list size.
     */
    private int page;
    private int perpage;
    /**
     * Null until setList is called, so a caller adding entries must set or check it first.
     */
    private ArrayList<CommentList> list;

    /**
     * Created at construction, so getCommentList returns a usable instance before any setter runs;
     * that instance's enclosing object is this response.
     */
    private CommentList commentList = new CommentList();

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPerpage() {
        return perpage;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }

    public ArrayList<CommentList> getList() {
        return list;
    }

    public void setList(ArrayList<CommentList> list) {
        this.list = list;
    }

    public CommentList getCommentList() {
        return commentList;
    }

    public void setCommentList(CommentList commentList) {
        this.commentList = commentList;
    }

    /**
     * Inner class: building one outside this type needs an enclosing instance, as in response.new
     * CommentList(). It has a like_num field that PostCommentResponse.comment lacks.
     */
    public class CommentList {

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
        /**
         * like_num is the only field not copied from a source comment; both conversions set it to
         * 0.
         */
        private int like_num;
        private int created;
        private int is_anonymous;
        /**
         * The int flags is_anonymous and re_is_anonymous mirror the fields of the same name in
         * PostCommentResponse.comment.
         */
        private int re_is_anonymous;
        
        public int getIs_anonymous() {
            return is_anonymous;
        }

        public void setIs_anonymous(int is_anonymous) {
            this.is_anonymous = is_anonymous;
        }

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public long getPost_id() {
            return post_id;
        }

        public void setPost_id(long post_id) {
            this.post_id = post_id;
        }

        public int getCreated() {
            return created;
        }

        public void setCreated(int created) {
            this.created = created;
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

        public int getRe_is_anonymous() {
            return re_is_anonymous;
        }

        public void setRe_is_anonymous(int re_is_anonymous) {
            this.re_is_anonymous = re_is_anonymous;
        }

        public long getRe_user_id() {
            return re_user_id;
        }

        public void setRe_user_id(long re_user_id) {
            this.re_user_id = re_user_id;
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

        public String getRe_nickname() {
            return re_nickname;
        }

        public void setRe_nickname(String re_nickname) {
            this.re_nickname = re_nickname;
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

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        /**
         * Builds a new entry from a posted comment by copying each field through its getter,
         * leaving the receiver unchanged; a null argument throws NullPointerException at the first
         * getter.
         */
        public CommentList getCommentList(PostCommentResponse.comment postCommentResponse){
            // Created with new inside the inner class, so the copy shares the receiver's enclosing
            // PostCommentlistResponse.
            CommentList bean = new CommentList();
            bean.comment_id = postCommentResponse.getComment_id();
            bean.type = postCommentResponse.getType();
            bean.user_id = postCommentResponse.getUser_id();
            bean.re_user_id = postCommentResponse.getRe_user_id();
            bean.post_id = postCommentResponse.getPost_id();
            bean.content = postCommentResponse.getContent();
            bean.nickname = postCommentResponse.getNickname();
            bean.re_nickname = postCommentResponse.getRe_nickname();
            bean.gender = postCommentResponse.getGender();
            bean.avatar = postCommentResponse.getAvatar();
            bean.is_like = postCommentResponse.getIs_like();
            // The source has no like count, so a new entry starts at 0: a comment with comment_id
            // 42 and is_like 1 yields an entry with comment_id 42, is_like 1 and like_num 0.
            bean.like_num = 0;
            bean.created = postCommentResponse.getCreated();
            bean.is_anonymous = postCommentResponse.getIs_anonymous();
            bean.re_is_anonymous = postCommentResponse.getRe_is_anonymous();
            return bean;
        }
        /**
         * Does the same field-by-field copy for a reply, taken from
         * PostReplycommentResponse.comment through the same getter names; a null argument likewise
         * throws.
         */
        public CommentList getCommentList(PostReplycommentResponse .comment postCommentResponse){
            CommentList bean = new CommentList();
            bean.comment_id = postCommentResponse.getComment_id();
            bean.type = postCommentResponse.getType();
            bean.user_id = postCommentResponse.getUser_id();
            bean.re_user_id = postCommentResponse.getRe_user_id();
            bean.post_id = postCommentResponse.getPost_id();
            bean.content = postCommentResponse.getContent();
            bean.nickname = postCommentResponse.getNickname();
            bean.re_nickname = postCommentResponse.getRe_nickname();
            bean.gender = postCommentResponse.getGender();
            bean.avatar = postCommentResponse.getAvatar();
            bean.is_like = postCommentResponse.getIs_like();
            // Set to 0 as in the other overload, so both kinds of new entry start with no likes.
            bean.like_num = 0;
            bean.created = postCommentResponse.getCreated();
            bean.is_anonymous = postCommentResponse.getIs_anonymous();
            // The anonymity flags are copied as ints with no translation, so the entry keeps
            // whatever codes the source held.
            bean.re_is_anonymous = postCommentResponse.getRe_is_anonymous();
            return bean;
        }
    }
}
