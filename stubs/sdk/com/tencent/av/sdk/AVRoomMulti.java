// Stand-in for the Tencent AV SDK: the AV room; it carries no media, grants what is asked and tells the callbacks.
package com.tencent.av.sdk;

import android.os.Handler;
import android.os.Looper;

public class AVRoomMulti {
    private final Handler handler = new Handler(Looper.getMainLooper());

    AVRoomMulti() {
    }

    /** Every member asked for is taken to be in the room. */
    public AVEndpoint getEndpointById(String id) {
        return id == null || id.isEmpty() ? null : new AVEndpoint();
    }

    /** Asks for the members' pictures; the callback is told 0 (done) afterwards. */
    public int requestViewList(final String[] identifiers, final AVView[] views, final int count,
                               final RequestViewListCompleteCallback callback) {
        final String[] asked = new String[count];
        System.arraycopy(identifiers, 0, asked, 0, count);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.OnComplete(asked, views, count, 0);
            }
        });
        return 0;
    }

    /** Changes the user's rights in the room; the callback is told 0 (done) afterwards. */
    public int changeAuthority(long authBits, byte[] authBuffer, int authBufferSize, final ChangeAuthorityCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onChangeAuthority(0);
            }
        });
        return 0;
    }

    /** Changes the user's role in the room; the callback is told 0 (done) afterwards. */
    public int changeAVControlRole(String role, final ChangeAVControlRoleCompleteCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.OnComplete(0);
            }
        });
        return 0;
    }

    public abstract static class RequestViewListCompleteCallback {
        public abstract void OnComplete(String[] identifierList, AVView[] viewList, int count, int result);
    }

    public abstract static class ChangeAuthorityCallback {
        protected void onChangeAuthority(int result) {
        }
    }

    public interface ChangeAVControlRoleCompleteCallback {
        void OnComplete(int result);
    }
}
