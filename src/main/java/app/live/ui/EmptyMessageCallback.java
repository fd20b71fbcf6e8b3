/*
 * Message callback that ignores both outcomes; restoreState uses it for command 4, whose delivery
 * result is not acted on.
 */
package app.live.ui;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

final class EmptyMessageCallback implements TIMValueCallBack<TIMMessage> {
    final ChatManager chatManager;

    EmptyMessageCallback(final ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public void onError(final int code, final String desc) {
    }

    @Override
    public void onSuccess(final TIMMessage timMessage) {
    }
}
