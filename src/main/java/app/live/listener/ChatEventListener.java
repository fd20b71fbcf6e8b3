package app.live.listener;

import com.veldania.priritor.live.model.LiveMeetMsgInfo;

import fy.LiveViewCallback;

/**
 * The room chat's listener: all a room view is told, what the member card tells it, and the chat
 * messages and live state of a meeting room.
 */
public interface ChatEventListener extends LiveRoomView, LiveViewCallback {
    void refreshMeetMsgInfoText(String id, String name, String avatar, LiveMeetMsgInfo msgInfo, int type);

    void onStateChange(int state, String message);
}
