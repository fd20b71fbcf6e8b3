// Stand-in for the Tencent IM SDK: a group system notice, such as the group being deleted.
package com.tencent;

public class TIMGroupSystemElem extends TIMElem {
    private final String groupId;
    private final TIMGroupSystemElemType subtype;
    private final String opUser;
    private final String opReason;

    public TIMGroupSystemElem(String groupId, TIMGroupSystemElemType subtype, String opUser, String opReason) {
        this.groupId = groupId;
        this.subtype = subtype;
        this.opUser = opUser;
        this.opReason = opReason;
    }

    /** The user who caused the notice. */
    public String getOpUser() {
        return opUser;
    }

    public String getOpReason() {
        return opReason;
    }

    public String getGroupId() {
        return groupId;
    }

    public TIMGroupSystemElemType getSubtype() {
        return subtype;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupSystem;
    }
}
