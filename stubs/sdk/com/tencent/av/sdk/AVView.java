// Stand-in for the Tencent AV SDK: which picture of a member a room view asks for.
package com.tencent.av.sdk;

public class AVView {
    public int videoSrcType;
    public int viewSizeType;
}
