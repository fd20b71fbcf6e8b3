package app.live.ui;

import android.app.Activity;

/**
 * Enters the room of a live for its screen and leaves it again: joined tells whether the room
 * was entered.
 */
public class LiveStarRequest {
    static boolean joined;

    private final Activity activity;
    private final ChatManager chatManager;

    public LiveStarRequest(Activity activity, ChatManager chatManager) {
        this.activity = activity;
        this.chatManager = chatManager;
    }

    /** Enters the chat room of the live. */
    public void joinRoom(String chatRoomId) {
        chatManager.setRoomId(chatRoomId);
        joined = true;
    }

    /** Tells the room's members the user left, then closes the screen. */
    public void leaveJoinedRoom() {
        chatManager.quitChat();
        joined = false;
        activity.finish();
    }

    /** Closes the screen of a room that was never entered. */
    public void leaveRoom() {
        joined = false;
        activity.finish();
    }
}
