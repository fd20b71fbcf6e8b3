// Stand-in for the Tencent IM SDK: a message of elements, made by the signed-in user.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<TIMElem>();
    private final String sender = TIMManager.getInstance().getLoginUser();
    private TIMConversation conversation;

    public int addElement(TIMElem element) {
        elements.add(element);
        return 0;
    }

    public TIMElem getElement(int index) {
        return elements.get(index);
    }

    public long getElementCount() {
        return elements.size();
    }

    /** Whether the signed-in user sent it. */
    public boolean isSelf() {
        return sender != null && sender.equals(TIMManager.getInstance().getLoginUser());
    }

    /** The app's own text sent along with the message; none here. */
    public String getCustomStr() {
        return "";
    }

    /** The user who made the message: the signed-in user. */
    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return sender == null ? null : TIMFriendshipManager.getInstance().getProfile(sender);
    }

    /** The conversation it was sent in, null before it was sent. */
    public TIMConversation getConversation() {
        return conversation;
    }

    void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }
}
