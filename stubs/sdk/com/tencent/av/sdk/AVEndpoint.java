// Stand-in for the Tencent AV SDK: a member in the AV room.
package com.tencent.av.sdk;

public class AVEndpoint {
    AVEndpoint() {
    }
}
