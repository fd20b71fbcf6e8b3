// Stand-in for the Tencent IM SDK: how much the SDK logs.
package com.tencent;

public enum TIMLogLevel {
    WARN,
    ERROR
}
