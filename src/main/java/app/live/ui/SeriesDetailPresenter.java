/*
 * Drives a series detail screen: it requests pages of the series list, binds the series header,
 * pay bar and list rows into a LiveSeriesView, and runs the follow, share, login-prompt and
 * purchase flows. Every request goes through LiveApiClient with this object as the HttpCallback,
 * and results come back to onHttpResponse or onHttpError, routed by request type: 10027, 10028 and
 * 10029 for list pages, 10030 for following, 10023 for the balance and 1007 for buying. A list
 * response stores serieInfo, which shareLive and purchase later read, while the pay bar sets
 * saleEnded and fetches balance ahead of any purchase. purchase either sends a buy request or
 * shows a recharge dialog whose result, request 10002, updates the balance and retries the
 * purchase. A successful buy reloads the list with 10028 so the bar can reflect the paid state.
 */
package app.live.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.google.gson.JsonObject;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.CurLiveInfo;
import com.veldania.priritor.live.model.ForecastInfo;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveSerieInfo;
import com.veldania.priritor.live.model.LiveSeries;
import com.veldania.priritor.live.model.LiveSeriesFocusInfo;
import com.veldania.priritor.live.model.LiveShareInfo;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.BuyRequest;
import com.veldania.priritor.live.net.req.MySybCountRequest;
import com.veldania.priritor.live.net.req.SeriesFocusRequest;
import com.veldania.priritor.live.net.req.SeriesListRequest;
import com.veldania.priritor.live.net.resp.LiveMySybCount;
import com.veldania.priritor.live.net.resp.LiveSeriesListResp;
import com.veldania.priritor.live.utils.CurrencyUtils;
import com.veldania.priritor.live.utils.NetworkUtils;
import com.veldania.priritor.live.utils.ThemeUtils;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.live.views.CountdownView;
import com.veldania.priritor.live.views.LiveCustomLoading;
import com.veldania.priritor.live.views.LiveDialog;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import app.live.ShareChannelAdapter;
import series.LiveSeriesView;
import render.LiveListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class SeriesDetailPresenter implements HttpCallback {
    /**
     * Page size sent with every list request.
     */
    private int pageSize = 10;
    /**
     * Holds only the most recent response's page, since each list response replaces it, so the
     * 10029 cursor is taken from the last item of the newest page.
     */
    private List<BaseDelegatedMod> seriesItems;
    /**
     * Read once from the view in the constructor; stays 0 when no view is given.
     */
    private long serieId;
    private boolean hasMore;
    /**
     * Mirrors the follow state, from the last series info bound or the last follow response.
     */
    private boolean focused = false;
    /**
     * Set by the caller through setLoadingMore and cleared when a 10029 response or error arrives.
     */
    private boolean loadingMore = false;
    /**
     * True from sending a buy request until its 1007 response or error, so a second tap cannot
     * send another one.
     */
    private boolean purchasing;
    /**
     * Chooses the price in purchase: false charges the sale price, true the full price; set to
     * true when the sale countdown finishes.
     */
    private boolean saleEnded;
    private int payAmount;
    /**
     * Filled by the 10023 balance response or by the recharge page's result, and compared with the
     * price in purchase.
     */
    private float balance;
    /**
     * Used as the share title; an empty title makes shareLive build its own.
     */
    private String seriesTitle;
    /**
     * Shared by the cover image and its mask so that their rounded corners line up.
     */
    private double cornerRadius = 2.5;
    private Context context;
    private Dialog shareDialog;
    private Dialog loadingDialog;
    /**
     * Package-private so the two recharge click listeners can dismiss it.
     */
    Dialog rechargeDialog;
    private LiveDialog loginDialog;
    private LiveSerieInfo serieInfo;
    private LiveListAdapter adapter;
    private PullToRefreshListView listView;
    private LiveSeriesView view;

    public SeriesDetailPresenter(Context context, LiveSeriesView liveSeriesView) {
        super();
        this.context = context;
        this.view = liveSeriesView;
        // With a null view, serieId stays 0 and adapter and listView stay null.
        if (this.view != null) {
            this.serieId = this.view.getLiveSerieId();
            this.adapter = this.view.getListViewAdapter();
            this.listView = this.view.getListView();
        }
    }

    public final void requestSeriesList(int requestType) {
        SeriesListRequest req = null;
        // 10027 and 10028 request the first page with a null sort cursor, 10029 requests the page
        // after the last loaded item, and any other type sends nothing.
        switch (requestType) {
            case 10027:
            case 10028: {
                req = new SeriesListRequest(requestType, ((HttpCallback) this));
                req.setParams(this.pageSize, null, this.serieId);
                LiveApiClient.getInstance().sendRequest(this.context, req);
                break;
            }
            case 10029: {
                req = new SeriesListRequest(requestType, ((HttpCallback) this));
                int pageSize = this.pageSize;
                JsonObject lastItemSort = null;
                List<BaseDelegatedMod> pagerList = this.seriesItems;
                // The cursor is the last item's sort info; with an empty or null list, or a last
                // item of none of the four types, it stays null and the request reads from the
                // start. Example: with ten items loaded, index 9 supplies the cursor.
                if (pagerList != null && pagerList.size() > 0) {
                    int size = pagerList.size() - 1;
                    BaseDelegatedMod last = pagerList.get(size);
                    if (last instanceof LiveListInfo) {
                        lastItemSort = ((LiveListInfo) last).getSortInfo();
                    }
                    else if (last instanceof LiveStatInfo) {
                        lastItemSort = ((LiveStatInfo) last).getSortInfo();
                    }
                    else if (last instanceof LiveSeries) {
                        lastItemSort = ((LiveSeries) last).getSortInfo();
                    }
                    else if (last instanceof ForecastInfo) {
                        lastItemSort = ((ForecastInfo) last).getSortInfo();
                    }
                }
                req.setParams(pageSize, lastItemSort, this.serieId);
                LiveApiClient.getInstance().sendRequest(this.context, req);
                break;
            }
        }
    }

    // 关注剧集
    public final void toggleFocus(int forshowType) {
        // The result comes back as request type 10030; forshowType is passed through unchanged.
        SeriesFocusRequest req = new SeriesFocusRequest(10030, ((HttpCallback) this));
        req.setParams(this.serieId, forshowType);
        LiveApiClient.getInstance().sendRequest(this.context, req);
    }

    public final boolean isHasMore() {
        return hasMore;
    }

    public final boolean isLoadingMore() {
        return loadingMore;
    }

    public final void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    @Override
    public final void onHttpResponse(HttpResponse response) {
        switch (response.getType()) {
            // purchasing is cleared on every success, but only a non-null body dismisses the
            // loading dialog and reloads the list with 10028, so bindPayBar can hide the bar once
            // the series is paid.
            case 1007:
                purchasing = false;
                if (response.getResponse() != null) {
                    dismissLoadingDialog();
                    requestSeriesList(10028);
                }
                break;
            case 10023:
                // A null body keeps the previous balance, which starts at 0.
                LiveMySybCount myBalance = (LiveMySybCount) response.getResponse();
                if (myBalance != null) {
                    balance = myBalance.getSybCount();
                }
                break;
            case 10027:
            case 10028:
            case 10029: {
                // All three list types store the page, hasMore and serieInfo before branching, so
                // a 10029 page also replaces serieInfo.
                LiveSeriesListResp detailData = (LiveSeriesListResp) response.getResponse();
                seriesItems = detailData.getLiveList();
                hasMore = detailData.isHasMore();

                int requestType = response.getType();
                List<BaseDelegatedMod> items = seriesItems;
                LiveSerieInfo currentSerieInfo = detailData.getLiveSerieInfo();
                serieInfo = currentSerieInfo;

                switch (requestType) {
                    case 10027:
                        if (!hasMore) {
                            view.setFootDone();
                        }
                        // The screen counts as having data if there are items or the series has a
                        // cover thumb; otherwise the empty state is shown.
                        if (items != null
                                && (items.size() > 0 || currentSerieInfo
                                        .getLiveThumb() != null)) {
                            bindSeriesInfo(currentSerieInfo);
                            bindPayBar(currentSerieInfo);
                            bindSeriesList(items);
                            view.setLoadDone();
                        } else {
                            view.showEmptyData();
                        }
                        break;
                    case 10028:
                        if (!hasMore) {
                            view.setFootDone();
                        }
                        // A reload rebinds everything without the empty check, then ends the
                        // pull-to-refresh.
                        bindSeriesInfo(currentSerieInfo);
                        bindPayBar(currentSerieInfo);
                        bindSeriesList(items);
                        if (listView != null) {
                            listView.onRefreshComplete();

                        }
                        break;
                    case 10029:
                        if (!hasMore) {
                            view.setFootDone();
                        }
                        if (view != null) {
                            view.setFootDone();
                        }
                        // Clearing loadingMore allows the next page to be requested; an empty or
                        // null page adds nothing to the adapter.
                        loadingMore = false;
                        if (items != null && items.size() > 0) {
                            // A next page is appended to the adapter, unlike 10027 and 10028,
                            // which replace its items.
                            adapter.addItems(items);
                        }
                        break;
                }
                // Runs after each of the three list types, so every bind or append reaches the
                // list.
                adapter.notifyDataSetChanged();
            }
                break;
            case 10030: {
                LiveSeriesFocusInfo focusInfo = (LiveSeriesFocusInfo) response.getResponse();
                // Status 0 shows the unfollowed label, background and toast, and status 1 the
                // followed ones; any other value, or a null view, changes nothing, including
                // focused.
                int foreshowStatus = focusInfo.getUserForeshowStatus();
                if (view != null) {
                    if (foreshowStatus == 0) {
                        view.getIbFocus().setText("关 注");
                        view.getIbFocus().setTextColor(Color.WHITE);
                        view.getIbFocus()
                                .setBackgroundDrawable(ThemeUtils.createRoundedDrawable(ThemeUtils.getThemeColor(context),
                                        ThemeUtils.getThemeColor(context), 10));
                        ToastUtils.showToast(context, "取消关注成功");
                        focused = false;
                    }
                    else if (foreshowStatus == 1) {
                        view.getIbFocus().setText("已关注");
                        view.getIbFocus().setTextColor(Color.WHITE);
                        view.getIbFocus()
                                .setBackgroundDrawable(ThemeUtils.createRoundedDrawable(Color.TRANSPARENT,
                                        ThemeUtils.getThemeColor(context), 10));
                        ToastUtils.showToast(context, "关注成功");
                        focused = true;
                    }
                }
            }
                break;
        }
    }

    private void bindSeriesInfo(final LiveSerieInfo serieInfo) {

        // Needs both the series info and the view; if either is null, nothing is bound.
        if (serieInfo != null && view != null) {
            // 系列标题
            seriesTitle = serieInfo.getTitle();
            // 关注
            int foreshowStatus = serieInfo.getUserForeshowStatus();
            // A status other than 0 or 1 leaves the label and focused as they were, but the button
            // is still made visible.
            if (foreshowStatus == 0) {
                view.getIbFocus().setText("关 注");
                view.getIbFocus().setTextColor(Color.WHITE);
                focused = false;
            }
            else if (foreshowStatus == 1) {
                view.getIbFocus().setText("已关注");
                view.getIbFocus().setTextColor(Color.WHITE);
                focused = true;
            }
            view.getIbFocus().setVisibility(View.VISIBLE);

            // 标题 描述 直播场数 小图标
            view.getBgTitle().setText(serieInfo.getTitle());

            // An empty or null description shows fixed placeholder text instead.
            if (!TextUtils.isEmpty(serieInfo.getDescription())) {
                view.getDescribe().setContent(serieInfo.getDescription());
            }
            else {
                view.getDescribe().setContent("该系列暂无描述信息");
            }
            // The series_count string is formatted with the number of lives in the series.
            view.getCount().setText(
                    context.getString(R.string.series_count, serieInfo.getLiveNum()));
            view.getSeriesBg().setCornerRadius((float) cornerRadius);
            view.getSeriesBg().setImageUrl(serieInfo.getLiveThumb(),
                    ImageRequestHelper.createHolderOptions(context, R.drawable.live_gray_holder_shape));
            view.getSeriesImgMask().setCornerRadius((float) cornerRadius);
            view.getSeriesImgMask().setImageResource(R.drawable.default_live_mask);
        }
    }

    // 显示底部购买条
    private void bindPayBar(final LiveSerieInfo serieInfo) {
        if (serieInfo != null && view != null) {
            // The bar shows only for a paid-for series the user has not bought yet; in every other
            // case it is hidden.
            if (serieInfo.getIsCost() && !serieInfo.getIsPaid()) {
                view.getLiveSeriesDetailPayBar().setVisibility(View.VISIBLE);

                // 先获取余额
                MySybCountRequest mybalanceReq = new MySybCountRequest(
                        10023, this);
                mybalanceReq.setUserId(MySelfInfo.getInstance().getId());
                LiveApiClient.getInstance().sendRequest(this.context, mybalanceReq);

                if (serieInfo.getIsSale()) {
                    saleEnded = false;
                    view.getLayoutSeriesTime().setVisibility(View.VISIBLE);

                    CountdownView countdown = view.getSaleCountdown();
                    countdown.setTimeColor("da4644");
                    countdown.setSeparatorColor("da4644");
                    countdown.setSeparatorText("");
                    // The sale end time is in seconds and is turned into milliseconds left.
                    // Example: an end time 3,600 seconds after now gives 3,600,000 ms.
                    long countdown_endMills = serieInfo.getSaleEndTime() * 1000L -
                            System.currentTimeMillis();
                    countdown.setRemainingTime(countdown_endMills);
                    countdown.reset();
                    countdown.start();
                    // When the countdown ends, saleEnded makes purchase charge the full price, and
                    // the bar switches to showing the full price alone.
                    countdown.setOnCountdownFinishListener(new CountdownView.OnCountdownFinishListener() {
                        @Override
                        public final void onFinish() {
                            saleEnded = true;
                            view.getLayoutSeriesTime().setVisibility(View.GONE);
                            view.getSeriesSalePrice().setText(
                                    serieInfo.getPrice() + CurrencyUtils.getCurrencyName());
                            view.getSeriesPrice().setVisibility(View.GONE);
                        }
                    });

                    // During a sale, the sale price is shown plainly and the full price with
                    // currency is shown struck through.
                    view.getSeriesSalePrice().setText(serieInfo.getSalePrice());
                    TextView price = view.getSeriesPrice();
                    price.setText(serieInfo.getPrice() + CurrencyUtils.getCurrencyName());
                    price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                else {
                    // Without a sale, only the full price is shown, and the countdown row and
                    // struck-through price are hidden.
                    view.getLayoutSeriesTime().setVisibility(View.GONE);
                    view.getSeriesSalePrice().setText(serieInfo.getPrice() + CurrencyUtils.getCurrencyName());
                    view.getSeriesPrice().setVisibility(View.GONE);
                }
            }
            else {
                view.getLiveSeriesDetailPayBar().setVisibility(View.GONE);
            }
        }
    }

    public final boolean isFocused() {
        return focused;
    }

    private void bindSeriesList(List<BaseDelegatedMod> seriesItems) {
        List<BaseDelegatedMod> data = seriesItems;
        // A null page becomes an empty list, so the adapter is cleared rather than given null.
        if (data == null) {
            data = new ArrayList<BaseDelegatedMod>();
        }
        adapter.setItems(data);
    }

    public final void showShareDialog(final Activity context, final String from) {

        // The dialog is built once and reused; the item listener keeps the context and from of the
        // call that built it, so later calls share with those first values.
        if (shareDialog == null) {
            shareDialog = new Dialog(context, R.style.host_info_dlg);

            shareDialog.setContentView(R.layout.live_share_live_dialog_layout);
            Display d = context.getWindowManager().getDefaultDisplay();
            Window dlgwin = shareDialog.getWindow();
            WindowManager.LayoutParams lp = dlgwin.getAttributes();
            dlgwin.setGravity(Gravity.BOTTOM);
            // Bottom gravity and the full display width make the dialog a sheet across the bottom
            // of the screen.
            lp.width = d.getWidth();
            shareDialog.getWindow().setAttributes(lp);
            shareDialog.getWindow().setWindowAnimations(R.style.sharelivedialog);

            final GridView gvShare = (GridView) shareDialog
                    .findViewById(R.id.gv_share_live_dialog);

            ShareChannelAdapter mAdapter = new ShareChannelAdapter(context);

            gvShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public final void onItemClick(AdapterView<?> parent, View itemView, int position,
                        long id) {
                    boolean connected = NetworkUtils.isNetworkAvailable(context);
                    // Without a network the dialog just closes and nothing is shared.
                    if (!connected) {
                        shareDialog.dismiss();
                    }
                    else {
                        int shareTo = -1;
                        // Positions 0 to 3 map to channel codes 0 to 3, 4 maps to 11 and 5 to 12;
                        // any other position passes -1.
                        switch (position) {
                            case 0:
                                shareTo = 0;
                                break;
                            case 1:
                                shareTo = 1;
                                break;
                            case 2:
                                shareTo = 2;
                                break;
                            case 3:
                                shareTo = 3;
                                break;
                            case 4:
                                shareTo = 11;
                                break;
                            case 5:
                                shareTo = 12;
                                break;
                        }
                        shareLive(context, shareTo, seriesTitle, from, "" + serieId);
                        shareDialog.dismiss();
                    }

                }
            });

            gvShare.setAdapter(mAdapter);
        }

        shareDialog.show();

    }

    public final void showLoginDialog() {
        // The cancel button is wired only once; the message and the confirm button are reset on
        // every call.
        if (loginDialog == null) {
            loginDialog = new LiveDialog(this.context, R.layout.live_dialog);
            Button btnCancel = (Button) loginDialog.findViewById(R.id.dialog_cancel);
            loginDialog.setCanceledOnTouchOutside(false);
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    loginDialog.dismiss();
                }
            });
        }

        TextView title = (TextView) loginDialog.findViewById(R.id.dialog_message_info);
        title.setText(context.getResources().getString(R.string.live_tourist_login_dialog));
        Button btnConfirm = (Button) loginDialog.findViewById(R.id.dialog_confirm);
        btnConfirm.setText(R.string.btn_sure);
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                boolean connected = NetworkUtils.isNetworkAvailable(context);
                // Without a network, confirm just closes the dialog; otherwise it opens the host
                // login first.
                if (!connected) {
                    loginDialog.dismiss();
                }
                else {
                    LiveSessionHelper.openLogin(context);
                    loginDialog.dismiss();
                }
            }
        });

        loginDialog.show();
    }

    public final void shareLive(Activity context, int shareTo, String title, String from,
            String forshowId) {
        // 分享文案 拼接
        String intro = "";
        // The parity of the current time in milliseconds picks one of two intro texts, so repeated
        // shares vary.
        if (System.currentTimeMillis() % 2 == 0) {
            intro += context.getString(R.string.live_share_content1);

        }
        else {
            intro += context.getString(R.string.live_share_content2);
        }

        String shareTitle = title;
        // An empty title is replaced by the host name plus a fixed suffix, and the intro by a
        // third text.
        if (TextUtils.isEmpty(title)) {
            shareTitle = CurLiveInfo.getHostName() + " " + context.getString(R.string.live_share_title);
            intro = context.getString(R.string.live_share_content3);
        }
        // serieInfo must already be set by a list response, since it supplies the short url and
        // the thumb; the host, live and room values come from CurLiveInfo.
        LiveShareInfo liveShareInfo = new LiveShareInfo(shareTo, CurLiveInfo
                .getHostID(), CurLiveInfo.getHostName(), CurLiveInfo.getLiveId(), forshowId,
                shareTitle, intro, serieInfo.getShortUrl(), serieInfo.getLiveThumb(), from, 0,
                MySelfInfo.getInstance().getId(), CurLiveInfo.getRoomNum());
        LiveSessionHelper.shareLive(liveShareInfo);

    }

    @Override
    public final void onHttpError(HttpResponse response) {
        switch (response.getType()) {
            case 1007:
                // Any exception from reading the head status, such as a missing body, is
                // swallowed; a status of 700 shows no failure toast.
                try {
                    int headStatus = response.getResponse().getHeadStatus();
                    if (headStatus != 700) {
                        ToastUtils.showToast(context, "购买专辑失败");

                    }
                } catch (Exception e) {
                }
                // In every case the loading dialog closes and purchasing is cleared, so the user
                // can try again.
                dismissLoadingDialog();
                purchasing = false;
                break;
            case 10027:
                // No break: after the empty state, 10027 also runs the 10028 branch.
                if (listView != null) {
                    listView.onRefreshComplete();
                    view.showEmptyData();
                }
            case 10028:
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                break;
            case 10029:
                // The footer is marked done and loadingMore is cleared, so another page can be
                // requested.
                if (view != null) {
                    view.setFootDone();
                }
                loadingMore = false;
                break;
            case 10030:
                ToastUtils.showToast(context, context.getString(R.string.network_error));
                break;
        }
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored.
        switch (requestCode) {
            case 10002: {
                // Request 10002 is taken as the return from the recharge page. The new balance
                // arrives as the "sybCount" extra, defaulting to 0, and the purchase is then tried
                // again. A page left without a result (data null) changes nothing.
                if (data == null) {
                    break;
                }
                balance = data.getFloatExtra("sybCount", (float) 0);
                purchase();
                break;
            }
        }
    }

    public final void purchase() {
        // Nothing happens before a list response has set serieInfo.
        if (serieInfo != null) {
            payAmount = 0;
            // Prices must be whole-number strings, since Integer.valueOf throws
            // NumberFormatException on a value such as "9.9".
            if (!saleEnded) {
                payAmount = Integer.valueOf(serieInfo.getSalePrice());
            }
            else {
                payAmount = Integer.valueOf(serieInfo.getPrice());
            }
            // Example: with a balance of 50.0, a price of 30 sends a buy request; with a balance
            // of 20.0 it shows the recharge dialog instead.
            if (balance >= payAmount) {
                // The loading dialog is built once and cannot be cancelled; only
                // dismissLoadingDialog, on a 1007 result or error, closes it.
                if (loadingDialog == null) {
                    loadingDialog = new Dialog(this.context, R.style.live_dialog_style);
                    LiveCustomLoading loading = new LiveCustomLoading(this.context,
                            R.color.transparent);
                    loadingDialog.setContentView(loading);
                    loadingDialog.setCancelable(false);
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                loadingDialog.show();
                int price = payAmount;
                // A tap during a running purchase only shows a wait toast; the loading dialog has
                // already been shown again above.
                if (purchasing) {
                    ToastUtils.makeToast(context, "请稍后，正在购买中", Toast.LENGTH_SHORT);
                    ToastUtils.show();
                    return;
                }
                purchasing = true;
                // The result comes back as request type 1007, with the price sent as a string.
                BuyRequest buyReq = new BuyRequest(1007, (HttpCallback) this);
                buyReq.setParams(MySelfInfo.getInstance().getNickname(), serieInfo.getTitle(),
                        String.valueOf(price), "1", serieInfo.getLiveSerieId(),
                        serieInfo.getTitle(), MySelfInfo.getInstance().getId(), 1,
                        serieInfo.isSale, serieInfo.getAppAccount());
                LiveApiClient.getInstance().sendRequest(this.context, buyReq);
            }
            else {
                // The recharge dialog is built once; its two listeners both dismiss it, and the
                // confirm one opens the recharge page first.
                if (rechargeDialog == null) {
                    rechargeDialog = new LiveDialog(context, R.layout.live_dialog_title);
                    Button cancelRechargeBtn = (Button) rechargeDialog
                            .findViewById(R.id.dialog_cancel);
                    Button rechargeBtn = (Button) rechargeDialog.findViewById(R.id.dialog_confirm);
                    TextView dialogTitle = (TextView) rechargeDialog
                            .findViewById(R.id.live_dialog_title);
                    dialogTitle.setText("余额不足");
                    TextView dialogContent = (TextView) rechargeDialog
                            .findViewById(R.id.dialog_message_info);
                    dialogContent.setText("您的" + CurrencyUtils.getCurrencyName() + "余额不足,\n是否立即充值？");
                    rechargeDialog.setCanceledOnTouchOutside(false);

                    cancelRechargeBtn.setOnClickListener(new CancelRechargeClickListener(this));
                    rechargeBtn.setOnClickListener(new RechargeClickListener(this));

                }
                rechargeDialog.show();
            }
        }
    }

    private void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Opens the recharge page; its return comes back to onActivityResult as request 10002.
     */
    public final void recharge() {
        // Needs a non-null view, because the recharge page is started from the view's activity.
        LiveSessionHelper.openRecharge(view.getActivity(), 10002);
    }

}
