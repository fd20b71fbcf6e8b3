// Stand-in for the Tencent IM SDK's AV part: the room's stream pushes and recordings; no server records, it answers done.
package com.tencent.av;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMCallBack;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMAvManager {
    private static final TIMAvManager INSTANCE = new TIMAvManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Integer> recording = new ArrayList<Integer>();

    public static TIMAvManager getInstance() {
        return INSTANCE;
    }

    /** Stops the pushes of the room. */
    public void requestMultiVideoStreamerStop(RoomInfo roomInfo, List<Long> streamIds, final TIMCallBack callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** Starts recording the room. */
    public void requestMultiVideoRecorderStart(final RoomInfo roomInfo, RecordParam param, final TIMCallBack callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                recording.add(roomInfo.roomId);
                callback.onSuccess();
            }
        });
    }

    /** Stops recording the room: the recording's file, or an error when none ran. */
    public void requestMultiVideoRecorderStop(final RoomInfo roomInfo, final TIMValueCallBack<List<String>> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!recording.remove(Integer.valueOf(roomInfo.roomId))) {
                    callback.onError(1, "no recording in this room");
                    return;
                }
                List<String> files = new ArrayList<String>();
                files.add("record-" + roomInfo.roomId + ".mp4");
                callback.onSuccess(files);
            }
        });
    }

    /** The room a request is for. */
    public class RoomInfo {
        private int roomId;

        public void setRelationId(int relationId) {
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }
    }

    /** How a recording is made. */
    public static class RecordParam {
    }
}
