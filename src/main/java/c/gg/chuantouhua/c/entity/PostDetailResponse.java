/*
 * Read-only details of one post. Only is_collect has a setter, so the local copy can be updated
 * after a collect action without reloading. The flags gender, is_anonymous and is_collect are
 * plain ints whose values are not interpreted here.
 */
package c.gg.chuantouhua.c.entity;

/**
 * 帖子详情(post/detail)
 */
public class PostDetailResponse extends BaseEntity {

    private long post_id;
    private long user_id;
    private String title;
    private String content;
    private String image;
    private String video;
    private String nickname;
    private int gender;
    private int comment_num;
    private int is_anonymous;
    private int is_collect;
    private int created;

    public long getPost_id() { return post_id; }
    public long getUser_id() { return user_id; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getImage() { return image; }
    public String getVideo() { return video; }
    public String getNickname() { return nickname; }
    public int getGender() { return gender; }
    public int getComment_num() { return comment_num; }
    public int getIs_anonymous() { return is_anonymous; }
    public int getIs_collect() { return is_collect; }
    public void setIs_collect(int is_collect) { this.is_collect = is_collect; }
    public int getCreated() { return created; }
}
