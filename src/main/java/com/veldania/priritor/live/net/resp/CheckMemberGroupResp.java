/*
 * Response for the join-group list that holds community, group chat and interest-circle lists. It
 * derives a combined JoinGroupListInfo list from the first group chat and the first interest
 * circle. The derived list is rebuilt every time getJoinGroupListInfos is called, so list changes
 * made through the setters show up on the next call, and edits to a list returned earlier are not
 * kept. Community entries never enter the derived list.
 */
package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.model.CircleOfInterestBean;
import com.veldania.priritor.live.model.CommunityBean;
import com.veldania.priritor.live.model.GroupChatBean;
import com.veldania.priritor.live.model.JoinGroupListInfo;
import com.veldania.priritor.live.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取加群列表
 */

public class CheckMemberGroupResp extends BaseResponse {

    private List<CommunityBean> community; // 社群
    private List<GroupChatBean> groupChat; // 群聊
    private List<CircleOfInterestBean> circleOfInterest; // 兴趣圈

    /**
     * Holds only derived data, and revertJoinGroup replaces it with a new list on each call.
     */
    private List<JoinGroupListInfo> mJoinGroupListInfos;

    /**
     * Calls revertJoinGroup first, so the result follows the current group chat and
     * interest-circle lists and has zero, one or two entries.
     */
    public List<JoinGroupListInfo> getJoinGroupListInfos() {
        revertJoinGroup();
        return mJoinGroupListInfos;
    }

    public List<CircleOfInterestBean> getCircleOfInterest() {
        return circleOfInterest;
    }

    public void setCircleOfInterest(List<CircleOfInterestBean> circleOfInterest) {
        this.circleOfInterest = circleOfInterest;
    }


    // 将群聊和兴趣圈的第一项转换为加群列表
    public void revertJoinGroup(){

        // A new list is made each time, so repeated calls do not pile up duplicate entries.
        mJoinGroupListInfos = new ArrayList<>();
        // A null list and an empty list are both skipped. Only element 0 is used, so two group
        // chats and no interest circles give a single entry for the first chat.
        if(groupChat!=null && groupChat.size()>0){
            GroupChatBean mGroupChatBean = groupChat.get(0);
            JoinGroupListInfo mJoinGroupListInfo = new JoinGroupListInfo();
            mJoinGroupListInfo.setGroupId(String.valueOf(mGroupChatBean.getGid()));
            mJoinGroupListInfo.setGroupName(mGroupChatBean.getGroupName());
            mJoinGroupListInfo.setGroupHeadIconUrl(mGroupChatBean.getAvatar());
            // Join type 3 marks the group chat entry, and the interest-circle entry below uses 1.
            mJoinGroupListInfo.setJoinType(3);
            mJoinGroupListInfo.setJoinStatus(mGroupChatBean.getIsSelect());
            mJoinGroupListInfos.add(mJoinGroupListInfo);

        }
        // Added after the group chat entry, so when both exist the group chat sits at index 0 and
        // the interest circle at index 1.
        if(circleOfInterest!=null&&circleOfInterest.size()>0){
            CircleOfInterestBean mCircleOfInterestBean = circleOfInterest.get(0);

            JoinGroupListInfo mJoinGroupListInfo = new JoinGroupListInfo();
            mJoinGroupListInfo.setGroupId(String.valueOf(mCircleOfInterestBean.getInterestId()));
            mJoinGroupListInfo.setGroupName(mCircleOfInterestBean.getInterestName());
            mJoinGroupListInfo.setGroupHeadIconUrl(mCircleOfInterestBean.getAvatar());
            mJoinGroupListInfo.setJoinType(1);
            mJoinGroupListInfo.setJoinStatus(mCircleOfInterestBean.getIsSelect());
            mJoinGroupListInfos.add(mJoinGroupListInfo);
        }

    }
    public List<CommunityBean> getCommunity() {
        return community;
    }

    public void setCommunity(List<CommunityBean> community) {
        this.community = community;
    }

    public List<GroupChatBean> getGroupchat() {
        return groupChat;
    }

    public void setGroupchat(List<GroupChatBean> groupChat) {
        this.groupChat = groupChat;
    }

    public CheckMemberGroupResp(JsonObject delegatedObj) {
        super(delegatedObj);
    }
}
