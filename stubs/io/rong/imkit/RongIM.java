// Stand-in for RongCloud IM's io.rong.imkit.RongIM (IM kit not served): init, connect, user info cache and
// startPrivateChat, which opens the stand-in chat screen ConversationActivity.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final Map<String, UserInfo> USERS = new HashMap<String, UserInfo>();
    private static boolean inited;

    /**
     * Only sets the flag that getRongIMClient checks, and the context is ignored, whereas the
     * RongCloud kit initializes its IM client at this call.
     */
    public static void init(Context context) {
        inited = true;
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public RongIMClient getRongIMClient() {
        return inited ? RongIMClient.getInstance() : null;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        synchronized (USERS) {
            USERS.put(userInfo.getUserId(), userInfo);
        }
    }

    public static UserInfo getUserInfo(String userId) {
        synchronized (USERS) {
            return USERS.get(userId);
        }
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        String me = RongIMClient.getCurrentUserId();
        if (me != null) {
            Conversation c = RongIMClient.conversation(me, Conversation.ConversationType.PRIVATE, targetUserId, true);
            if (title != null) {
                c.setConversationTitle(title);
            }
        }
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("targetId", targetUserId);
        intent.putExtra("title", title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
