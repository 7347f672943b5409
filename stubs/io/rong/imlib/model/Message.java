// Stand-in for RongCloud IM's io.rong.imlib.model.Message (SDK not served): one stored message.
package io.rong.imlib.model;

public class Message {
    public enum MessageDirection { SEND, RECEIVE }

    private final int messageId;
    private final String ownerId;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final MessageContent content;
    private final MessageDirection messageDirection;
    private final long sentTime;

    public Message(int messageId, String ownerId, Conversation.ConversationType type, String targetId, String senderUserId,
                   MessageContent content, MessageDirection direction, long sentTime) {
        this.messageId = messageId;
        this.ownerId = ownerId;
        this.conversationType = type;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
        this.messageDirection = direction;
        this.sentTime = sentTime;
    }

    public int getMessageId() {
        return messageId;
    }

    /**
     * The owner id exists only in this stub, not in the RongCloud model; it names whose in-memory
     * copy this is, since a message is filed for both sender and receiver.
     */
    public String getOwnerId() {
        return ownerId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public long getSentTime() {
        return sentTime;
    }
}
