// Stand-in for the Tencent IM SDK: told of new messages; true keeps them from later listeners.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
