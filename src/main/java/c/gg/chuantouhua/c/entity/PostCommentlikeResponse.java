package c.gg.chuantouhua.c.entity;

public class PostCommentlikeResponse extends BaseEntity {

    /**
     * is_like : 1
     */

    private int is_like;

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }
}
