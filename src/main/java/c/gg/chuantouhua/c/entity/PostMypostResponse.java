package c.gg.chuantouhua.c.entity;

import java.util.ArrayList;

/**
 * 我的帖子（post/mypost）
 */
public class PostMypostResponse extends BaseEntity {
    private int page;
    private ArrayList<List> list;

    public int getPage() {
        return page;
    }

    public ArrayList<List> getList() {
        return list;
    }

    public static class List extends BaseEntity {
        private long post_id;
        private int is_top;
        private int is_recomm;
        private String title;
        private String content;
        private int gender;
        private int is_anonymous;
        private String nickname;
        private String user_city;
        private long created;
        private int comment_num;
        private String video;
        private String image;
        private int img_num;
        // 审核状态：1 通过
        private int audit_status;

        public long getPost_id() {
            return post_id;
        }

        public int getIs_top() {
            return is_top;
        }

        public int getIs_recomm() {
            return is_recomm;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getGender() {
            return gender;
        }

        public int getIs_anonymous() {
            return is_anonymous;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_city() {
            return user_city;
        }

        public long getCreated() {
            return created;
        }

        public int getComment_num() {
            return comment_num;
        }

        public String getVideo() {
            return video;
        }

        public String getImage() {
            return image;
        }

        public int getImg_num() {
            return img_num;
        }

        public int getAudit_status() {
            return audit_status;
        }
    }
}
