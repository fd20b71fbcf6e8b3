// Stand-in for the Tencent IM SDK: a conversation; a sent message is accepted at once, and a group's reaches the other users' message listeners in this process.
package com.tencent;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** Accepted when the user is signed in; an error otherwise. */
    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callback) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        message.setConversation(this);
        callback.onSuccess(message);
        if (type == TIMConversationType.Group) {
            TIMManager.getInstance().deliver(message);
        }
    }

    public void setReadMessage(TIMMessage message) {
    }
}
