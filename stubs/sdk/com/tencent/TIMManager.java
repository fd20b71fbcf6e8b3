// Stand-in for the Tencent IM SDK: sign-in and sign-out of one user, conversations and message listeners; it reaches no server.
package com.tencent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> listeners = new ArrayList<TIMMessageListener>();
    /** The user signed in when each listener was added: a user is not told their own messages. */
    private final List<String> listenerUsers = new ArrayList<String>();
    private Context context;
    private String loginUser;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void disableBeaconReport() {
    }

    public void setLogLevel(TIMLogLevel logLevel) {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** No server signs the user out or lets the signature expire here, so it is never told. */
    public void setUserStatusListener(TIMUserStatusListener listener) {
    }

    /** Signs the user in: an error before init or without a signature, success otherwise. */
    public void login(int sdkAppId, TIMUser user, String userSig, TIMCallBack callback) {
        if (context == null) {
            callback.onError(6013, "sdk not initialized");
        } else if (user.getIdentifier() == null || user.getIdentifier().isEmpty()) {
            callback.onError(6011, "empty identifier");
        } else if (userSig == null || userSig.isEmpty()) {
            callback.onError(70009, "empty user signature");
        } else {
            loginUser = user.getIdentifier();
            callback.onSuccess();
        }
    }

    public void logout(TIMCallBack callback) {
        if (loginUser == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        loginUser = null;
        callback.onSuccess();
    }

    /** The signed-in user's identifier, null when nobody is signed in. */
    public String getLoginUser() {
        return loginUser;
    }

    /** The conversation with a group or user; its messages go nowhere else. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            listenerUsers.add(loginUser);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        int index = listeners.indexOf(listener);
        if (index >= 0) {
            listeners.remove(index);
            listenerUsers.remove(index);
        }
    }

    /** Hands a sent group message to the listeners of the other users, until one keeps it. */
    void deliver(TIMMessage message) {
        List<TIMMessage> messages = new ArrayList<TIMMessage>();
        messages.add(message);
        List<TIMMessageListener> targets = new ArrayList<TIMMessageListener>(listeners);
        List<String> owners = new ArrayList<String>(listenerUsers);
        for (int i = 0; i < targets.size(); i++) {
            String owner = owners.get(i);
            if (owner == null || !owner.equals(message.getSender())) {
                if (targets.get(i).onNewMessages(messages)) {
                    return;
                }
            }
        }
    }
}
