// Stand-in for RongCloud IM's io.rong.imlib.model.MessageContent (SDK not served): base of message bodies.
package io.rong.imlib.model;

public abstract class MessageContent {
}
