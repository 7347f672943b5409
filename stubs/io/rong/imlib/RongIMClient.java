// Stand-in for RongCloud IM's io.rong.imlib.RongIMClient (SDK and service not served): keeps connection
// state, per-user blacklists, conversations and messages in memory. Messages arrive through deliver().
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Set<String>> BLACKLISTS = new HashMap<String, Set<String>>();
    // owner user id -> conversations of that user
    private static final Map<String, List<Conversation>> CONVERSATIONS = new HashMap<String, List<Conversation>>();
    private static final List<Message> MESSAGES = new ArrayList<Message>();
    private static int nextMessageId = 1;
    private static String currentUserId;
    private static ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static ConnectionStatusListener statusListener;
    private static OnReceiveMessageListener receiveListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** The user a chat token belongs to: the app server issues "rc-<userId>-<random>". */
    static String userOfToken(String token) {
        // No server checks the token here: any string of the form rc-<digits>-<anything> is
        // accepted and its digits become the user id, so rc-42-x connects as user 42 and a null
        // token fails.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("rc-(\\d+)-.+").matcher(token == null ? "" : token);
        return m.matches() ? m.group(1) : null;
    }

    /** Server side: a message delivered to the user ownerId (dropped when the sender is on their blacklist); type SYSTEM with targetId "1" is a system notice. */
    public static synchronized Message deliver(String ownerId, Conversation.ConversationType type, String targetId,
                                               String senderId, MessageContent content) {
        if (getBlacklistOf(ownerId).contains(senderId)) {
            return null;
        }
        Message m = store(ownerId, type, targetId, senderId, content, Message.MessageDirection.RECEIVE);
        Conversation c = conversation(ownerId, type, targetId, true);
        c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        final OnReceiveMessageListener l = receiveListener;
        if (l != null && ownerId.equals(currentUserId)) {
            final Message msg = m;
            post(new Runnable() {
                public void run() {
                    l.onReceived(msg, 0);
                }
            });
        }
        return m;
    }

    private static Message store(String ownerId, Conversation.ConversationType type, String targetId, String senderId,
                                 MessageContent content, Message.MessageDirection dir) {
        Message m = new Message(nextMessageId++, ownerId, type, targetId, senderId, content, dir, System.currentTimeMillis());
        MESSAGES.add(m);
        Conversation c = conversation(ownerId, type, targetId, true);
        c.setLatestMessage(m);
        return m;
    }

    public static synchronized Conversation conversation(String ownerId, Conversation.ConversationType type, String targetId, boolean create) {
        List<Conversation> list = CONVERSATIONS.get(ownerId);
        if (list == null) {
            list = new ArrayList<Conversation>();
            CONVERSATIONS.put(ownerId, list);
        }
        for (Conversation c : list) {
            if (c.getConversationType() == type && c.getTargetId().equals(targetId)) {
                return c;
            }
        }
        if (!create) {
            return null;
        }
        Conversation c = new Conversation(type, targetId);
        list.add(c);
        return c;
    }

    private static Set<String> getBlacklistOf(String ownerId) {
        String key = ownerId == null ? "" : ownerId;
        Set<String> s = BLACKLISTS.get(key);
        if (s == null) {
            s = new LinkedHashSet<String>();
            BLACKLISTS.put(key, s);
        }
        return s;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Resolves at once without any network: status goes CONNECTING and then CONNECTED or
     * DISCONNECTED, each reported on the main looper, and onError of the callback is never called
     * here.
     */
    public static void connect(final String token, final ConnectCallback callback) {
        final String userId;
        synchronized (RongIMClient.class) {
            userId = userOfToken(token);
            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
            if (userId != null) {
                currentUserId = userId;
            }
            setStatus(userId != null ? ConnectionStatusListener.ConnectionStatus.CONNECTED
                    : ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
        post(new Runnable() {
            public void run() {
                if (userId == null) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(userId);
                }
            }
        });
    }

    private static void setStatus(final ConnectionStatusListener.ConnectionStatus s) {
        status = s;
        final ConnectionStatusListener l = statusListener;
        if (l != null) {
            post(new Runnable() {
                public void run() {
                    l.onChanged(s);
                }
            });
        }
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void logout() {
        synchronized (RongIMClient.class) {
            currentUserId = null;
            setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    public void addToBlacklist(String userId, final OperationCallback callback) {
        synchronized (RongIMClient.class) {
            getBlacklistOf(currentUserId).add(userId);
        }
        post(new Runnable() {
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void removeFromBlacklist(String userId, final OperationCallback callback) {
        synchronized (RongIMClient.class) {
            getBlacklistOf(currentUserId).remove(userId);
        }
        post(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void getBlacklistStatus(String userId, final ResultCallback<BlacklistStatus> callback) {
        final BlacklistStatus s;
        synchronized (RongIMClient.class) {
            s = getBlacklistOf(currentUserId).contains(userId) ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST;
        }
        post(new Runnable() {
            public void run() {
                callback.onSuccess(s);
            }
        });
    }

    public void getBlacklist(final GetBlacklistCallback callback) {
        final String[] ids;
        synchronized (RongIMClient.class) {
            Set<String> s = getBlacklistOf(currentUserId);
            ids = s.isEmpty() ? null : s.toArray(new String[s.size()]);
        }
        post(new Runnable() {
            public void run() {
                callback.onSuccess(ids);
            }
        });
    }

    /** Conversations of the connected user, latest first. */
    public void getConversationList(final ResultCallback<List<Conversation>> callback) {
        final List<Conversation> out = new ArrayList<Conversation>();
        synchronized (RongIMClient.class) {
            if (currentUserId != null && CONVERSATIONS.get(currentUserId) != null) {
                out.addAll(CONVERSATIONS.get(currentUserId));
            }
        }
        java.util.Collections.sort(out, new java.util.Comparator<Conversation>() {
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        post(new Runnable() {
            public void run() {
                if (currentUserId == null) {
                    callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                } else {
                    callback.onSuccess(out);
                }
            }
        });
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        synchronized (RongIMClient.class) {
            Conversation c = currentUserId == null ? null : conversation(currentUserId, type, targetId, false);
            if (c != null) {
                c.setUnreadMessageCount(0);
            }
        }
        if (callback != null) {
            post(new Runnable() {
                public void run() {
                    callback.onSuccess(Boolean.TRUE);
                }
            });
        }
    }

    /** Messages older than oldestMessageId (-1: from the newest), newest first, at most count. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   final ResultCallback<List<Message>> callback) {
        final List<Message> out = new ArrayList<Message>();
        final boolean connected;
        synchronized (RongIMClient.class) {
            connected = currentUserId != null;
            for (int i = MESSAGES.size() - 1; i >= 0 && out.size() < count; i--) {
                Message m = MESSAGES.get(i);
                if (m.getConversationType() == type && m.getTargetId().equals(targetId) && m.getOwnerId().equals(currentUserId)
                        && (oldestMessageId < 0 || m.getMessageId() < oldestMessageId)) {
                    out.add(m);
                }
            }
        }
        post(new Runnable() {
            public void run() {
                if (connected) {
                    callback.onSuccess(out);
                } else {
                    callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                }
            }
        });
    }

    /** Sends a message of the connected user. */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        synchronized (RongIMClient.class) {
            if (currentUserId == null) {
                return null;
            }
            Message m = store(currentUserId, type, targetId, currentUserId, content, Message.MessageDirection.SEND);
            if (type == Conversation.ConversationType.PRIVATE) {
                deliver(targetId, type, currentUserId, currentUserId, content);
            }
            return m;
        }
    }

    /** Clears all state (tests). */
    public static synchronized void reset() {
        BLACKLISTS.clear();
        CONVERSATIONS.clear();
        MESSAGES.clear();
        currentUserId = null;
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        statusListener = null;
        receiveListener = null;
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }

    public enum ErrorCode {
        UNKNOWN, RC_NET_UNAVAILABLE
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class GetBlacklistCallback extends ResultCallback<String[]> {
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED("Connect Success."), CONNECTING("Connecting"), DISCONNECTED("Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT("Login on the other device, and be kicked offline.");
            private final String msg;

            ConnectionStatus(String msg) {
                this.msg = msg;
            }

            public String getMessage() {
                return msg;
            }
        }
    }
}
