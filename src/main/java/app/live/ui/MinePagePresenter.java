/*
 * Fills the mine page list and opens a screen when a row is tapped. The constructor attaches a
 * MineListAdapter over the shared items list, then requests the rows from the server with request
 * 10038 when the network is up. Without network, or when that request fails, buildItems makes the
 * rows from local resource arrays and per-environment web addresses. onItemClick then dispatches
 * on the tapped row's invoke type.
 */
package app.live.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldania.priritor.live.R;
import com.veldania.priritor.live.activity.CommonWebActivity;
import com.veldania.priritor.live.activity.LiveCollectionActivity;
import com.veldania.priritor.live.activity.LiveFanceActivity;
import com.veldania.priritor.live.activity.LiveReviewActivity;
import com.veldania.priritor.live.activity.LiveSeriesListActivity;
import com.veldania.priritor.live.activity.MinePayLiveActivity;
import com.veldania.priritor.live.model.MineListInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.MineListRequest;
import com.veldania.priritor.live.net.resp.MineListResp;
import com.veldania.priritor.live.utils.CurrencyUtils;
import com.veldania.priritor.live.utils.NetworkUtils;
import com.veldania.priritor.live.utils.RechargeUrlBuilder;
import com.zensarix.sdk.AppInfoUtil;

import app.live.MineListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MinePagePresenter implements AdapterView.OnItemClickListener, HttpCallback {

    private Context context;
    /**
     * The same list object is passed to the adapter; buildItems appends to it and returns it.
     */
    List<MineListInfo> items;
    /**
     * Indexed in step with the title array, so the resource arrays must not hold more than these
     * 13 entries.
     */
    private int[] imgIds = {
            0,
            R.drawable.mine_fans,
            R.drawable.mine_attention,
            0,
            R.drawable.mine_syb ,
            R.drawable.mine_live_earnings,
            R.drawable.mine_live_review,
            0,
            R.drawable.mine_live_series,
            R.drawable.mine_pay_live,
            0,
            R.drawable.mine_live_shop,
            R.drawable.mine_indent
    };
    private MineListAdapter listAdapter;
    private ListView listView;

    public MinePagePresenter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        items = new ArrayList<MineListInfo>();
        listAdapter = new MineListAdapter(context, items);
        this.listView.setAdapter(listAdapter);
        this.listView.setOnItemClickListener(this);

        if (NetworkUtils.isNetworkAvailable(this.context)) {
            MineListRequest request = new MineListRequest(10038, this);
            request.setParams();
            LiveApiClient.getInstance().sendRequest(this.context, request);
        } else {
            // 无网络时使用本地配置的列表
            listAdapter.setItems(buildItems());
        }

    }

    /**
     * Builds one row per title, pairing index i of the titles, descriptions, icons, URLs and
     * invoke types. It appends to items without clearing, so each call adds another full set.
     * Description or invoke arrays shorter than the title array throw an index error.
     */
    private List<MineListInfo> buildItems() {
        String[] title_array = context.getResources().getStringArray(R.array.mine_live_title);
        for (int i = 0; i < title_array.length; i++) {
            String text = title_array[i];
            // Titles containing the live_unit string have it replaced by the name from
            // CurrencyUtils.getUnitName.
            if (text.contains(context.getString(R.string.live_unit))) {
                String new_text = text.replace(context.getString(R.string.live_unit),
                        CurrencyUtils.getUnitName());
                title_array[i] = new_text;
            }
        }


        String[] describe_array = context.getResources().getStringArray(R.array.mine_live_describe);
        int[] live_invoke = context.getResources().getIntArray(R.array.mine_live_invoke);
        // Only indexes 5, 11 and 12 get addresses; every other entry is an empty string.
        String[] xieyi_url_array = new String[13];

        xieyi_url_array[0] = "";
        xieyi_url_array[1] = "";
        xieyi_url_array[2] = "";
        xieyi_url_array[3] = "";
        xieyi_url_array[4] = "";

        // 按当前环境选择地址，并附加用户参数
        StringBuilder sybBuilder = new StringBuilder();
        String sybBase;
        // Environment types 0 and 3 share one base, and 1 and 4 share another. Type 2 uses the
        // same base as any unlisted type.
        switch (RechargeUrlBuilder.getEnvType(this.context)) {
            case 0:
                sybBase = "https://test.portal.example/sybweb/";
                break;
            case 1:
                sybBase = "https://pre.portal.example/sybweb/";
                break;
            case 2:
                sybBase = "https://portal.example/sybweb/";
                break;
            case 3:
                sybBase = "https://test.portal.example/sybweb/";
                break;
            case 4:
                sybBase = "https://pre.portal.example/sybweb/";
                break;
            default:
                sybBase = "https://portal.example/sybweb/";
        }
        // Appends mysyb to the chosen base, then the user query string from appendUserParams.
        sybBase = sybBuilder.append(sybBase).append("mysyb").toString();
        sybBase = appendUserParams(sybBase);
        xieyi_url_array[5] = sybBase;

        // 回放
        xieyi_url_array[6] = "";

        xieyi_url_array[7] = "";
        xieyi_url_array[8] = "";
        xieyi_url_array[9] = "";
        xieyi_url_array[10] = "";
        // 我的店铺
        StringBuilder sb = new StringBuilder();
        String shopBase;
        // Here only types 0 and 3 get their own base; 1, 2, 4 and the default share another.
        switch (RechargeUrlBuilder.getEnvType(this.context)) {
            case 0:
                shopBase = "http://test.store.example/distribution/myshop/";
                break;
            case 1:
                shopBase = "http://store.example/distribution/myshop/";
                break;
            case 2:
                shopBase = "http://store.example/distribution/myshop/";
                break;
            case 3:
                shopBase = "http://test.store.example/distribution/myshop/";
                break;
            case 4:
                shopBase = "http://store.example/distribution/myshop/";
                break;
            default:
                shopBase = "http://store.example/distribution/myshop/";
        }
        shopBase = sb.append(shopBase).append("index").toString();
        shopBase = appendSecureParams(shopBase);
        xieyi_url_array[11] = shopBase;

        // 订单管理
        sb = new StringBuilder();
        switch (RechargeUrlBuilder.getEnvType(this.context)) {
            case 0:
                shopBase = "http://test.store.example/distribution/withdrawal/";
                break;
            case 1:
                shopBase = "http://store.example/distribution/withdrawal/";
                break;
            case 2:
                shopBase = "http://store.example/distribution/withdrawal/";
                break;
            case 3:
                shopBase = "http://test.store.example/distribution/withdrawal/";
                break;
            case 4:
                shopBase = "http://store.example/distribution/withdrawal/";
                break;
            default:
                shopBase = "http://store.example/distribution/withdrawal/";
        }
        shopBase = sb.append(shopBase).append("orderManage").toString();
        shopBase = appendSecureParams(shopBase);
        xieyi_url_array[12] = shopBase;


        for (int i = 0; i < title_array.length; i++) {
            MineListInfo info = new MineListInfo();
            info.setTitle(title_array[i]);
            info.setContent(describe_array[i]);
            info.setImgId(imgIds[i]);
            info.setUrl(xieyi_url_array[i]);
            info.setInvokeType(live_invoke[i]);
            items.add(info);
        }
        return items;
    }

    @Override
    public void onHttpResponse(HttpResponse request) {
        // For request 10038 the rows come straight from the server response; other method types
        // are ignored.
        switch (request.getMethodType()) {
            case 10038:
                MineListResp resp = (MineListResp) request.getResponse();
                listAdapter.setItems(resp.getMylist());
                break;
            default:
                break;
        }

    }

    @Override
    public void onHttpError(HttpResponse error) {
        switch (error.getMethodType()) {
            case 10038:
                // On failure the local rows are used, the same as the offline path in the
                // constructor.
                listAdapter.setItems(buildItems());
                break;
            default:
                break;
        }
    }

    /**
     * Always adds a fixed query starting with '?', without checking for an existing query.
     */
    private static String appendSecureParams(String urlStr) {
        StringBuilder postbackBuilder = new StringBuilder(urlStr);
        postbackBuilder.append("?isEncryption=1&hasPubParam=1&mallkey=yuemall");
        return postbackBuilder.toString();
    }

    private String appendUserParams(String urlStr) {
        StringBuilder postbackBuilder = new StringBuilder(urlStr);

        // Starts the query with '?' or continues it with '&'. A URL that already has parameters,
        // such as the one built for index 5, gets the user fields added again after '&'.
        if (!urlStr.contains("?"))
        {
            postbackBuilder.append("?");
        }
        else
        {
            postbackBuilder.append("&");
        }

        postbackBuilder.append("opId=").append(LiveSessionHelper.getOpid())
                .append("&openId=").append(LiveSessionHelper.getOpenid())
                .append("&userName=").append(LiveSessionHelper.getUserName())
                .append("&userId=").append(LiveSessionHelper.getUserId())
                .append("&osType=Android")
                .append("&version=").append(LiveSessionHelper.getVersionName(context))
                .append("&appname=").append(AppInfoUtil.getAppName(context));

        return postbackBuilder.toString();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row comes from the adapter's current items, which may be server rows or local rows.
        MineListInfo info = (MineListInfo) listAdapter.getItems().get(position);
        // Invoke types not listed here do nothing. Type 10010 opens the row's URL with user params
        // added, and the other types open fixed screens for the current user.
        switch (info.getInvokeType()) {
            case 10007:
                LiveFanceActivity.invoke(context, LiveSessionHelper.getUserId());
                break;
            case 10008:
                LiveFanceActivity.invoke(context, LiveSessionHelper.getUserId(),
                        LiveSessionHelper.getNickName(), LiveSessionHelper.getUserImage(), "follow");
                break;
            case 10009:
                CommonWebActivity.invoke(context, RechargeUrlBuilder.getRechargeUrl(context), "充值页面");
                break;
            case 10010: {
                LiveSessionHelper.openWebPage(context, appendUserParams(info.getUrl()), info.getTitle());
                break;
            }
            case 10011: {
                LiveReviewActivity.invoke(context);
                break;
            }
            case 10012: {
                LiveSeriesListActivity.invoke(context);
                break;
            }
            case 10013: {
                MinePayLiveActivity.invoke(context);
                break;
            }
            case 10015: {
                LiveCollectionActivity.invoke(context);
                break;
            }
        }
    }
}
