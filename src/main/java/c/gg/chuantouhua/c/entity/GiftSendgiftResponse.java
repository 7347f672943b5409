/*
 * Carries the reply to sending a gift: a comment record of the PostCommentResponse.comment type,
 * plus a nested user block that holds int score and charm counts.
 */
package c.gg.chuantouhua.c.entity;

public class GiftSendgiftResponse extends BaseEntity {

    private PostCommentResponse.comment comment;

    private SendGiftResponseUserInfo user_info;

    public PostCommentResponse.comment getComment() {
        return comment;
    }

    public void setComment(PostCommentResponse.comment comment) {
        this.comment = comment;
    }

    public SendGiftResponseUserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(SendGiftResponseUserInfo user_info) {
        this.user_info = user_info;
    }
    
    
    /**
     * Non-static inner class, so every instance needs an enclosing GiftSendgiftResponse, as in
     * outer.new SendGiftResponseUserInfo().
     */
    public class SendGiftResponseUserInfo extends BaseEntity{
        private int score;
        private int charm;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getCharm() {
            return charm;
        }

        public void setCharm(int charm) {
            this.charm = charm;
        }
    }
}
