package c.gg.chuantouhua.c.entity;

/**
 * 私聊检查(user/chatCheck): 0 可直接聊天, 1 首次需消费积分, 2 积分不足, 其他 对方不允许聊天
 */
public class UserChatCheckResponse extends BaseEntity {

    private int status;

    public int getStatus() { return status; }
}
