/*
 * Loads a paged list of groups for an organisation alias, passes them to an ImGroupCallback view,
 * and opens a group the user picks. If the local IM service already holds the group, the chat
 * opens at once. Otherwise the presenter asks the server whether the user may join. Two broadcast
 * receivers, registered in the constructor, share the `group` and `joined` fields with the HTTP
 * callbacks: one stores the group info that arrives by broadcast, and the other opens the chat
 * once a join has been issued. Each presenter instance therefore needs a matching
 * unregisterReceivers call.
 */
package app.im.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.priritor.business.activity.BusinessIMGroupCheckActivity;
import com.priritor.business.models.BusinessIMGroup;
import com.zensarix.sdk.BroadcastActions;
import com.zensarix.sdk.im.db.module.Group;
import com.veldania.priritor.im.services.GroupInviteManager;
import com.veldania.priritor.im.util.GroupNavigator;
import com.veldania.priritor.im.util.ImIntentHelper;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.CollectionUtil;

import business.adapters.ImGroupAdapter;
import community.callback.ImGroupCallback;
import community.request.ChatListRequest;
import community.request.CheckImGroupRequest;

import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.RequestInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class BusinessIMGroupPresenter implements HttpCallback {
    private Context context;
    private String lannoVik;
    private int type;
    private String communityName;
    private String communityLogo;
    private ImGroupCallback view;
    private String groupId;
    private String avatar;
    /**
     * Starts at 1 and goes up after each successful list response, even when the page was empty,
     * so each loadGroups call asks for the next page; nothing resets it.
     */
    private int pageIndex = 1;
    private ImGroupAdapter adapter;
    private String userState;

    /**
     * Shared singleton used both to look up local groups and to send group requests and join
     * operations.
     */
    private GroupInviteManager imService = GroupInviteManager.getInstance();
    /**
     * Set only by groupInfoReceiver from broadcast JSON; it stays null until such a broadcast
     * arrives, and each new broadcast replaces it.
     */
    private Group group;
    /**
     * True only after the membership check answered 1 and the join operation was sent; openGroup
     * resets it, so later action broadcasts open a chat only for the current attempt.
     */
    private boolean joined = false;
    /**
     * The gid waiting for the membership check; the 35005 response reads it to address the join
     * operation.
     */
    private String pendingGroupId;

    public BusinessIMGroupPresenter(Context context,
                                    String org_alias, String communityName,
                                    String communityLogo, int type, ImGroupCallback businessIMGroupView) {
        this.context = context;
        lannoVik = org_alias;
        this.type = type;
        this.communityName = communityName;
        this.communityLogo = communityLogo;
        view = businessIMGroupView;
        // Registering here ties both receivers to this context until unregisterReceivers runs.
        context.registerReceiver(groupInfoReceiver, new IntentFilter(BroadcastActions.ACTION_GROUP_INFO));
        IntentFilter intentFilter = new IntentFilter(BroadcastActions.ACTION_GROUP_UPDATE);
        intentFilter.addAction(BroadcastActions.ACTION_GROUP_REDIRECT);
        intentFilter.addAction(BroadcastActions.ACTION_GROUP_MEMBER_UPDATE);
        intentFilter.addAction(BroadcastActions.ACTION_GROUP_JOIN_UPDATE);
        context.registerReceiver(actionReceiver, intentFilter);
    }

    /**
     * Fires an asynchronous request for the current page; the result arrives in onHttpResponse
     * under id 35003, or in onHttpError.
     */
    public void loadGroups() {
        ChatListRequest chatListRequest = new ChatListRequest(35003, this);
        chatListRequest.addChatListParams(lannoVik, pageIndex);
        HttpClient.getInstance().doRequest(chatListRequest);
    }

    @Override
    public void onHttpStart(RequestInfo requestInfo) {

    }

    @Override
    public void onHttpResponse(RequestInfo requestInfo) {
        switch (requestInfo.getId()) {
            case 35003:
                JsonArray asJsonArray = ((HttpResponse) requestInfo.getResponse()).getBodyArray();
                // Gson maps the body array straight to a list of BusinessIMGroup.
                List<BusinessIMGroup> businessIMGroups = new Gson().fromJson(asJsonArray, new TypeToken<List<BusinessIMGroup>>() {
                }.getType());

                // type 0 shows only the first three groups
                if (!CollectionUtil.isEmpty(businessIMGroups) && businessIMGroups.size() > 3 && type == 0) {
                    // For example, a page of 5 groups with type 0 is cut to a 3-element subList
                    // view of the parsed list; with any other type all 5 pass through.
                    businessIMGroups = businessIMGroups.subList(0, 3);
                }
                // A null or empty page reaches neither success nor failure on the view.
                if (businessIMGroups != null && businessIMGroups.size() != 0) {
                    view.getIMGroupSuccess(businessIMGroups);
                }
                pageIndex++;
                break;
            case 35005:
                HttpResponse response = (HttpResponse) requestInfo.getResponse();
                JsonObject responseObject = response.getBody();
                // The body must carry both ismember and reason, because each value is read without
                // a presence check.
                int isMember = responseObject.get("ismember").getAsInt();
                String reason = responseObject.get("reason").getAsString();
                if (isMember == 1) {
                    String owner_id = "0";
                    // When no group-info broadcast has arrived yet, the owner id sent with the
                    // join stays "0".
                    if (group != null) {
                        owner_id = group.getOwner_id() + "";
                    }
                    List<Long> list = new ArrayList<>();
                    // The join operation lists only the current user's id, converted to Long.
                    list.add(Long.valueOf(AccountManager.getInstance().getUserId()));
                    imService.operateGroup(2,pendingGroupId + "", owner_id, 1, list, "");
                    // Set after the join is sent, so the next update, member or join broadcast
                    // from actionReceiver opens the chat.
                    joined = true;
                } else {
                    // A non-member result shows the check screen with the avatar and groupId saved
                    // by openGroup and the userState from setUserState.
                    BusinessIMGroupCheckActivity.invoke(context, isMember, userState, communityName, avatar, groupId, reason);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpError(RequestInfo requestInfo) {
        switch (requestInfo.getId()) {
            case 35003:
                // Only the list request reports failure to the view; a failed check only shows a
                // toast.
                view.getIMGroupFail();
                break;
            case 35005:
                ToastUtils.show(context, "");
                break;
            default:
                break;
        }
    }

    /**
     * Saves the gid and avatar for a later check screen; Long.valueOf throws NumberFormatException
     * if the gid is not numeric.
     */
    public void openGroup(BusinessIMGroup businessIMGroup) {
        groupId = businessIMGroup.getGid();
        avatar = businessIMGroup.getAvatar();
        String gid = businessIMGroup.getGid();
        Group group = imService.getGroup(Long.valueOf(gid));
        // A group already known locally needs no membership check and opens directly.
        if (group != null) {
            GroupNavigator.openGroupChat(context, group, 0);
        } else {
            // Reset before the requests go out, so the responses and broadcasts that follow apply
            // to this gid.
            pendingGroupId = gid;
            joined = false;
            imService.sendGroupRequest(11, gid);
            CheckImGroupRequest checkImGroupRequest = new CheckImGroupRequest(35005, this);
            checkImGroupRequest.addCheckParams(gid);
            HttpClient.getInstance().doRequest(checkImGroupRequest);
        }
    }

    /**
     * Builds a new adapter on every call and keeps only the latest one in the field.
     */
    public ImGroupAdapter createAdapter() {
        adapter = new ImGroupAdapter(context);
        return adapter;
    }

    private BroadcastReceiver groupInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "data" extra is parsed as Group JSON; Gson returns null for a null string, which
            // clears `group`.
            String groupstr = intent.getStringExtra("data");
            Gson gson = new Gson();
            Type type = new TypeToken<Group>() {
            }.getType();
            group = gson.fromJson(groupstr, type);
        }
    };

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A redirect always hands its data to the helper and closes the view. The other three
            // actions open the chat only when the group is known and joined is set, and are
            // otherwise ignored.
            if (action.equals(BroadcastActions.ACTION_GROUP_REDIRECT)) {
                ImIntentHelper.handleGroupData(intent.getStringExtra("data"), BusinessIMGroupPresenter.this.context);
                view.finishThis();
            } else {
                if (group != null && joined) {
                    GroupNavigator.openGroupChat(BusinessIMGroupPresenter.this.context, group, 0);
                    view.finishThis();
                }
            }
        }
    };

    /**
     * Unregisters both receivers; Android throws IllegalArgumentException if this runs twice for
     * the same receivers.
     */
    public void unregisterReceivers() {
        context.unregisterReceiver(groupInfoReceiver);
        context.unregisterReceiver(actionReceiver);
    }

    /**
     * Read only when a check screen is launched, so it must be set before openGroup to take
     * effect.
     */
    public void setUserState(String userState) {
        this.userState = userState;
    }
}
