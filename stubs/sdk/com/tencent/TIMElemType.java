// Stand-in for the Tencent IM SDK: the kinds of message parts.
package com.tencent;

public enum TIMElemType {
    Text,
    Custom,
    GroupSystem
}
