// Stand-in for the Tencent IM SDK: a group or one-to-one conversation.
package com.tencent;

public enum TIMConversationType {
    C2C,
    Group
}
