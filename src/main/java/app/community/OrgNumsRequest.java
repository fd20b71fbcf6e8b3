/*
 * Fetches an organization's counts and links for topics, activities, group chats and members and
 * turns them into display items. addNumsParams sets actType and orgId, and the enabled field
 * decides what isFromAquary returns. parseResponse reads four optional sections in a fixed order,
 * makes one item with a fixed title for each section present, and attaches the organization's
 * logo, name and detail URL to the first item only.
 */
package app.community;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.priritor.activeshow.module.OrganizationItem;
import com.veldania.priritor.net.HttpResponse;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取组织信息（话题、活动、群聊、成员的数量和链接）
 */
public final class OrgNumsRequest extends BaseRequest {

    /**
     * False unless a caller sets it before sending, in which case isFromAquary returns true.
     */
    public boolean enabled;
    public final String numsUrl = apiHost + "MobileApi/getNumsInfo";

    public OrgNumsRequest(int id, HttpCallback response) {
        super(221011, response);
    }

    @Override
    public final String getUrl() {
        return numsUrl;
    }

    public final void addNumsParams(String type,
                                    String orgId) {
        addParam("actType", type);
        addParam("orgId", orgId);
    }

    @Override
    public final boolean isFromAquary() {
        return enabled;
    }

    @Override
    public final Object parseResponse(HttpRequest requet, String res) throws Exception {
        HttpResponse repo = (HttpResponse) super.parseResponse(requet, res);
        List<OrganizationItem> items = new ArrayList<OrganizationItem>();

        // A section absent from the body is skipped, so the list holds zero to four items; a
        // section that is present must contain both its count and URL fields, because getAsString
        // is called on each.
        JsonElement jsonTopic = repo.getBody().get("topic");
        if (jsonTopic != null) {
            OrganizationItem item = new OrganizationItem();
            JsonObject jsonObject = jsonTopic.getAsJsonObject();
            item.setTitle("话题");
            item.setMenumber(jsonObject.get("topicNum").getAsString());
            item.setUrl(jsonObject.get("topicUrl").getAsString());
            items.add(item);
        }

        JsonElement jsonAct = repo.getBody().get("act");
        if (jsonAct != null) {
            OrganizationItem item = new OrganizationItem();
            JsonObject jsonObject = jsonAct.getAsJsonObject();
            item.setTitle("活动");
            item.setMenumber(jsonObject.get("actNum").getAsString());
            item.setUrl(jsonObject.get("actUrl").getAsString());
            items.add(item);
        }

        JsonElement jsonGroup = repo.getBody().get("group");
        if (jsonGroup != null) {
            OrganizationItem item = new OrganizationItem();
            JsonObject jsonObject = jsonGroup.getAsJsonObject();
            item.setTitle("群聊");
            item.setMenumber(jsonObject.get("groupNum").getAsString());
            item.setUrl(jsonObject.get("groupUrl").getAsString());
            items.add(item);
        }

        JsonElement jsonMember = repo.getBody().get("member");
        if (jsonMember != null) {
            OrganizationItem item = new OrganizationItem();
            JsonObject jsonObject = jsonMember.getAsJsonObject();
            item.setTitle("成员");
            item.setMenumber(jsonObject.get("memberNum").getAsString());
            item.setUrl(jsonObject.get("memberUrl").getAsString());
            items.add(item);
        }

        // Organization details go on items.get(0), which is whichever section came first: with
        // only "act" and "member" in the body, the activity item carries them, and with no
        // sections they are dropped.
        JsonElement jsonOrgLogo = repo.getBody().get("orgLogo");
        JsonElement jsonOrgName = repo.getBody().get("orgName");
        JsonElement jsonOrgDetailUrl = repo.getBody().get("orgDetailUrl");
        // orgName is read only when orgLogo is present and not JSON null, while orgDetailUrl is
        // checked on its own.
        if (jsonOrgLogo != null && !(jsonOrgLogo.isJsonNull()) && items.size() > 0) {
            items.get(0).setOrgLogo(jsonOrgLogo.getAsString());
            items.get(0).setOrgName(jsonOrgName.getAsString());
        }
        if (jsonOrgDetailUrl != null && !(jsonOrgDetailUrl.isJsonNull()) && items.size() > 0) {
            items.get(0).setOrgDetailUrl(jsonOrgDetailUrl.getAsString());
        }
        return items;
    }
}
