/*
 * Fetches the detail of one IM group by id, shows its channel list in the supplied RecyclerView
 * with a home entry added in front, and tells the view whether the group is bound to an
 * organisation. Channel clicks come back through onChannelClick, which relies on groupDetail and
 * lannoVik. Both fields are filled only by a successful 35001 response and stay null before it.
 * Failed requests are ignored.
 */
package app.im.business;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.priritor.business.activity.BusinessCommunityActivity;
import com.priritor.business.models.BusinessChannelBean;
import com.priritor.business.models.SNSGroupDetailBean;
import com.veldania.priritor.im.util.GroupDetailView;
import com.veldania.priritor.live.activity.LiveNewListActivity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.WebJumpUtils;

import community.request.ImGroupOrgInfoRequest;

import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.RequestInfo;
import business.adapters.BusinessChannelAdapter;

import java.util.ArrayList;

public final class GroupDetailPresenter implements BusinessChannelAdapter.OnChannelClickListener, HttpCallback {
    private Context context;
    private GroupDetailView view;
    private RecyclerView recyclerView;
    private long groupId;
    private SNSGroupDetailBean groupDetail;
    private BusinessChannelAdapter navAdapter;
    private boolean fromBusinessPage;
    private String lannoVik;

    public GroupDetailPresenter(Context context, GroupDetailView view, RecyclerView mRecyclerView, long group_id,
                                boolean from_business_page) {
        this.context = context;
        this.view = view;
        recyclerView = mRecyclerView;
        groupId = group_id;
        fromBusinessPage = from_business_page;
    }

    /**
     * The long group id is sent as its decimal string; the result arrives under id 35001.
     */
    public void loadGroupDetail() {
        ImGroupOrgInfoRequest req = new ImGroupOrgInfoRequest(35001,
                this);
        req.addImGroupOrgParams(groupId + "");
        HttpClient.getInstance().doRequest(req);
    }

    @Override
    public void onChannelClick(View view, BusinessChannelBean data) {
        Log.i("life", "url==" + data.getNav_url());
        String nav_type = data.getNav_type();
        // Routes by nav type: "0" is home and "2" is the live list. Any other type opens a web
        // page, passing true only for "1". A null nav type would make the String switch throw.
        switch (nav_type) {
            case "0":
                if (fromBusinessPage) {
                    // Assumes the context is an Activity, since the cast fails otherwise.
                    Activity activity = (Activity) context;
                    activity.finish();
                } else {
                    // Before the detail has loaded, a home click opening from outside the business
                    // page does nothing.
                    if (groupDetail != null) {
                        BusinessCommunityActivity.invoke(context, "", "", "",
                                groupDetail.getGroupinfo().getOrg_alias());
                    }
                }
                break;
            case "2":
                LiveNewListActivity.invoke(context);
                break;
            default:
                // lannoVik is null here unless the loaded group is bound to an organisation.
                WebJumpUtils.openWeb(context, data.getNav_url(), data.getNav_name(),
                        "interactWeb", lannoVik,
                        "1".equals(nav_type));
                break;
        }
    }

    @Override
    public void onHttpStart(RequestInfo requestInfo) {
    }

    @Override
    public void onHttpResponse(RequestInfo requestInfo) {
        HttpResponse response = (HttpResponse) requestInfo.getResponse();
        switch (requestInfo.getId()) {
            case 35001:
                JsonObject body = response.getBody();
                Gson mGson = new Gson();
                // Gson maps the body onto SNSGroupDetailBean; navlist must be non-null for the
                // insert below.
                groupDetail = mGson.fromJson(body, SNSGroupDetailBean.class);
                ArrayList<BusinessChannelBean> navlist = groupDetail.getNavlist();
                // Each successful response builds a new adapter and replaces the one on the
                // RecyclerView.
                navAdapter = new BusinessChannelAdapter(context, "IMCHATADAPTER");
                // Home page entry is always shown first
                BusinessChannelBean business = new BusinessChannelBean();
                business.setNav_name("");
                business.setNav_type_name("0");
                business.setNav_type("0");
                business.setIcon("http://img.example/icons/15303807636504.png");
                // Inserting at index 0 shifts the server entries, so 3 server channels give the
                // adapter 4 entries, with the home entry first.
                navlist.add(0, business);
                navAdapter.setChannels(navlist);
                navAdapter.setClickListener(this);
                recyclerView.setAdapter(navAdapter);
                // Compared as the string "1"; a missing value would make equals throw.
                if (groupDetail.getIsOrgImgroup().equals("1")) {
                    SNSGroupDetailBean.GroupInfo groupInfo = groupDetail.getGroupinfo();
                    // The only place that sets lannoVik, which web clicks pass on.
                    lannoVik = groupInfo.getOrg_alias();
                    view.isBindSns(1, groupInfo.getOpen_invite(), groupInfo.getOpen_check(),
                            groupInfo.getEntry_condtion(), groupInfo.getOrg_alias(), groupInfo.getOrg_name(),
                            groupInfo.getRole());
                } else {
                    // An unbound group reports flag 0 with empty strings for every detail.
                    view.isBindSns(0, "", "", "", "", "","");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpError(RequestInfo requestInfo) {
    }
}
