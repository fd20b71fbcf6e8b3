// Stand-in for the Tencent IM SDK: the kinds of group system notices.
package com.tencent;

public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
}
