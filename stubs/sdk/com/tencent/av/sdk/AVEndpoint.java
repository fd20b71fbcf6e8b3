// Stand-in for the Tencent AV SDK: a member in the AV room.
package com.tencent.av.sdk;

public class AVEndpoint {
    private final String id;

    AVEndpoint(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
