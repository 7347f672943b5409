/*
 * Singleton that listens to the chat SDK for connection changes and incoming messages. init must
 * run first; only the application context of its argument is kept, and getInstance returns null
 * until then. setOtherListener registers the instance with RongIM. After that, onChanged clears
 * the cached chat token when the account is kicked off. onReceived shows a toast according to the
 * user's switches and notifies the message page by local broadcast.
 */
package c.gg.chuantouhua.c.ry;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import c.gg.chuantouhua.c.constants.CommonConstants;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.BaseUserEntity;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * 融云事件：连接状态和新消息。新消息按用户的通知开关提示，并广播 ACTION_RECEIVE_MESSAGE 刷新消息页
 */
public class RongCloudEvent implements RongIMClient.ConnectionStatusListener, RongIMClient.OnReceiveMessageListener {
    public static final String ACTION_RECEIVE_MESSAGE = "c.gg.chuantouhua.c.action.RECEIVE_MESSAGE";

    private static RongCloudEvent instance;
    private Context context;

    private RongCloudEvent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        // Later calls keep the first instance and ignore their context.
        if (instance == null) {
            instance = new RongCloudEvent(context);
        }
    }

    public static RongCloudEvent getInstance() {
        return instance;
    }

    /**
     * 连接成功后注册监听
     */
    public void setOtherListener() {
        RongIM.setConnectionStatusListener(this);
        RongIM.setOnReceiveMessageListener(this);
    }

    @Override
    public void onChanged(ConnectionStatus status) {
        // Every other connection status is ignored.
        if (status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            // 被挤下线，下次聊天重新获取 token
            CommonConstants.RY_TOKEN = null;
            ToastUtils.showSHORTToast(context, "您的账号已在其他设备登录");
        }
    }

    @Override
    public boolean onReceived(Message message, int left) {
        BaseUserEntity user = UserInfoKeeper.getUserinfo();
        // Toasts appear only for a full UserEntity; other user types get the broadcast alone.
        if (user instanceof UserEntity) {
            UserEntity u = (UserEntity) user;
            boolean system = message.getConversationType() == Conversation.ConversationType.SYSTEM;
            // System conversations follow msg_system_switch and all others follow msg_chat_switch,
            // where 1 means on. For example, a private chat with msg_chat_switch 0 shows no toast.
            if (system ? u.getMsg_system_switch() == 1 : u.getMsg_chat_switch() == 1) {
                ToastUtils.showSHORTToast(context, system ? "收到一条系统消息" : "收到一条新消息");
            }
        }
        // Sent for every received message, whatever the switches are set to.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE));
        return false;
    }
}
