/*
 * Drives the pay-live bottom panel of LiveMeetingActivity: the introduction web page with its
 * retry button, the goods list, the chat container, the invite button and the configurable pager
 * pages. bindView wires the web view and replays any live info that showLiveInfo received earlier.
 * loadWebPage does the same wiring for another page's view but does not keep that view. Clicks are
 * not handled here; they are forwarded as messages to the activity's mHandler. setPageAdapter must
 * run before setGoodsList or bindPageColumns, because both use the pager adapter without a null
 * check.
 */
package app.live.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import android.webkit.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.activity.LiveMeetingActivity;
import com.veldania.priritor.live.fragment.LiveMeetingChatLayout;
import com.veldania.priritor.live.model.ColumnInfo;
import com.veldania.priritor.live.model.HostShopInfo;
import com.veldania.priritor.live.model.LiveInfoJson;
import com.veldania.priritor.live.utils.ToggleUtils;
import com.veldania.priritor.live.views.PayLiveBottomLayout;
import com.veldania.priritor.live.views.customviews.HeaderListView;

import app.live.GoodsAdapter;
import app.live.LivePagerAdapter;

import java.util.ArrayList;

public final class LiveMeetingPayPresenter implements View.OnClickListener,
        HeaderListView.PayButtonListener {

    LiveMeetingPresenter fatherPresenter;
    private WebView webView;
    private HeaderListView goodsListView;
    private GoodsAdapter goodsAdapter;
    private LiveMeetingChatLayout chatLayout;
    private PayLiveBottomLayout payLiveBottomLayout;
    private View webRetryButton;
    /**
     * Kept so that bindView can show info that showLiveInfo received before the views were bound.
     */
    private LiveInfoJson liveInfo;
    private View inviteButton;
    private LivePagerAdapter pageAdapter;
    private ArrayList<HostShopInfo> goodsList;
    private final LiveMeetingActivity activity;

    public LiveMeetingPayPresenter(LiveMeetingPresenter mFatherPresenter,
            LiveMeetingActivity activity,
            PayLiveBottomLayout payLiveBottomLayout) {
        this.fatherPresenter = mFatherPresenter;
        this.payLiveBottomLayout = payLiveBottomLayout;
        this.activity = activity;

    }

    public void setPageAdapter(LivePagerAdapter adapter) {
        pageAdapter = adapter;
    }

    public void bindView(View descView) {
        webView = (WebView) descView.findViewById(R.id.bottom_webview);
        webView.setVisibility(View.INVISIBLE);
        // The clients set below read webRetryButton when their callbacks fire. It is looked up
        // further down, before any page load this method starts.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // While the retry button is showing, progress events leave the page hidden.
                // Otherwise the page is revealed once progress passes 90.
                if (webRetryButton.getVisibility() == View.VISIBLE) {
                } else {
                    if (newProgress > 90 && view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                        webRetryButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webRetryButton.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A load that finishes after an error keeps the retry state. Otherwise the page is
                // made visible and the retry button hidden.
                if (webRetryButton.getVisibility() == View.VISIBLE) {
                } else {
                    if (webRetryButton != null) {
                        if (webView.getVisibility() != View.VISIBLE) {
                            webView.setVisibility(View.VISIBLE);
                        }
                        webRetryButton.setVisibility(View.GONE);
                    }
                }
            }

            // The older error callback is overridden with an empty body, so only the request-based
            // callback below switches to the retry state.
            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                    WebResourceError error) {
                super.onReceivedError(view, request, error);
                // GONE rather than INVISIBLE, so the retry button takes the page's place in the
                // layout.
                webView.setVisibility(View.GONE);
                webRetryButton.setVisibility(View.VISIBLE);
            }
        });
        webRetryButton = descView.findViewById(R.id.paylive_bottom_webretry);
        configureWebView(webView);

        inviteButton = descView.findViewById(R.id.paylive_make_invite);
        inviteButton.setOnClickListener(this);

        if (liveInfo != null) {
            showLiveInfo(liveInfo);
        }

        webRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads whatever URL the view last held. Any exception from the view is
                // swallowed, so a failing reload just does nothing.
                try {
                    webView.stopLoading();
                    webView.clearView();
                    webView.loadUrl(webView.getUrl());
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Wires the web view inside the given container the same way as bindView. That view and its
     * retry button are held only by their listeners, so destroyWebView does not reach them.
     */
    public void loadWebPage(final View webView, String url) {
        final WebView web = (WebView) webView.findViewById(R.id.bottom_webview);
        web.setVisibility(View.INVISIBLE);
        final View webRetryViewButton = webView
                .findViewById(R.id.paylive_bottom_webretry);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (webRetryViewButton.getVisibility() == View.VISIBLE) {
                } else {
                    if (newProgress > 90 && view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                        webRetryViewButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webRetryViewButton.setVisibility(View.GONE);
                web.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webRetryViewButton.getVisibility() == View.VISIBLE) {
                } else {
                    if (webRetryViewButton != null) {
                        if (web.getVisibility() != View.VISIBLE) {
                            web.setVisibility(View.VISIBLE);
                        }
                        webRetryViewButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                    WebResourceError error) {
                super.onReceivedError(view, request, error);
                web.setVisibility(View.GONE);
                webRetryViewButton.setVisibility(View.VISIBLE);
            }
        });
        configureWebView(web);
        // Hidden again after configuring, so the page appears only through the page-start or
        // progress callbacks once loading begins.
        web.setVisibility(View.INVISIBLE);
        web.loadUrl(url);
        if (webRetryViewButton != null) {
            webRetryViewButton.setVisibility(View.INVISIBLE);
        }
        webRetryViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    web.stopLoading();
                    web.clearView();
                    web.loadUrl(web.getUrl());
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Destroys only the view bound by bindView. Errors from destroy are ignored, and the field
     * keeps its reference afterwards.
     */
    public void destroyWebView() {
        if (webView != null) {
            try {
                webView.destroy();
            } catch (Exception e) {
            }
        }
    }

    public void bindChatLayout(View descView) {
        chatLayout = (LiveMeetingChatLayout) descView
                .findViewById(R.id.im_msg_container);
        // Registers the chat container with the activity through setMsgContainer.
        activity.setMsgContainer(chatLayout);
    }

    public void bindGoodsList(View descView) {
        goodsListView = (HeaderListView) descView
                .findViewById(R.id.paylive_goods_listview);
        // The adapter is built once, from goodsList if it has already arrived or from an empty
        // list otherwise. Later calls only replace goodsListView and do not attach the adapter to
        // the new view.
        if (goodsAdapter == null) {
            if (goodsList != null) {
                goodsAdapter = new GoodsAdapter(activity, goodsList);
            } else {
                goodsAdapter = new GoodsAdapter(activity,
                        new ArrayList<HostShopInfo>());
            }
            goodsListView.setAdapter(goodsAdapter);
        }
    }

    private static void configureWebView(WebView webView) {
        webView.setBackgroundColor(Color.parseColor("#1a192e"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);

        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // 不以概览模式加载页面
        webSettings.setLoadWithOverviewMode(false);
        // 设置WebView是否保存表单数据
        webSettings.setSaveFormData(true);
        // 保存密码数据
        webSettings.setSavePassword(true);
        // 缩放比例 1
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        // 不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // 缓存模式如下：
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        // LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

    }

    @Override
    public void onClick(View v) {
        // 点击事件交给Activity的Handler处理
        Message msg = Message.obtain(activity.mHandler, 2333333);
        msg.obj = v.getId();
        activity.mHandler.sendMessage(msg);
    }

    public void showLiveInfo(LiveInfoJson liveInfoJson) {
        this.liveInfo = liveInfoJson;
        // A view authority of 1 counts as a bought ticket. The invite button shows only for live
        // mode 3 with a ticket and is hidden in every other case.
        boolean hasBuyticket = (liveInfoJson.getViewAuthority() == 1);
        // 直播模式为3时按观看权限显示邀请按钮
        if (liveInfoJson.getLiveMode() == 3) {
            if (inviteButton != null) {

                if (hasBuyticket) {
                    inviteButton.setVisibility(View.VISIBLE);
                } else {
                    inviteButton.setVisibility(View.GONE);
                }
            }
        } else {
            if (inviteButton != null) {
                inviteButton.setVisibility(View.GONE);
            }
        }
        // With no bound web view, the info is only stored here, and bindView loads it later.
        if (webView != null) {
            // Kept invisible until a page start or progress above 90 reveals it.
            webView.setVisibility(View.INVISIBLE);
            webView.loadUrl(liveInfo.getIntroductionUrl());
            if (webRetryButton != null) {
                webRetryButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void onPositionChanged(int position) {
        // Position 0 reveals the web view only if its page is past 90 percent loaded. Any other
        // position hides it; switching to position 2, for example, sets it INVISIBLE.
        switch (position) {
            case 0:
                if (webView != null) {
                    try {
                        if (webView.getProgress() > 90) {
                            webView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                if (webView != null) {
                    try {
                        webView.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }

    public ArrayList<HostShopInfo> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<HostShopInfo> goodsList) {
        // Returns early when ToggleUtils reports the same list, or when the activity is gone or
        // finishing. In those cases goodsList is not replaced.
        if (ToggleUtils.isSameList(goodsList, this.goodsList)) {
            return;
        }
        if ((activity == null) || activity.isFinishing()) {
            return;
        }
        this.goodsList = goodsList;
        if (goodsList != null && goodsList.size() > 0) {
            pageAdapter.onGoodsStateChanged(true);
            // The adapter update is delayed by 100 ms and reads the goodsList field when it runs,
            // so a newer list set in between is the one shown. If the goods adapter is not built
            // yet, bindGoodsList picks up the field later.
            payLiveBottomLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (goodsAdapter != null) {
                        goodsAdapter.setItems(
                            LiveMeetingPayPresenter.this.goodsList);
                        goodsAdapter.notifyDataSetChanged();
                    }
                }
            }, 100);
        } else {
            // A null or empty list removes the goods page instead of showing an empty one.
            pageAdapter.removeGoodsPage();
        }
    }

    @Override
    public void onPayButtonClick() {
        // The pay button click is sent as a bare message code with no object, unlike onClick.
        Message msg = Message.obtain();
        msg.what = 2333334;
        activity.mHandler.sendMessage(msg);
    }

    public void bindPageColumns(ArrayList<ColumnInfo> infos) {
        // Null input leaves the pages unchanged. Only the h5 and goods categories become pages,
        // kept in input order, and other categories are dropped; a list of h5, video and goods
        // yields two pages.
        if (infos != null) {
            ArrayList<LivePagerAdapter.PageInfo> tmpPageInfos = new ArrayList<LivePagerAdapter.PageInfo>();
            for (ColumnInfo info : infos) {
                if (TextUtils.equals("h5", info.getCategory())) {
                    LivePagerAdapter.PageInfo tmpPageInfo = new LivePagerAdapter.PageInfo(
                            LivePagerAdapter.PageInfo.PAGE_CUSTOM,
                            info.getTitle(), info.getUrl());
                    tmpPageInfos.add(tmpPageInfo);
                }
                if (TextUtils.equals("goods", info.getCategory())) {
                    LivePagerAdapter.PageInfo tmpPageInfo = new LivePagerAdapter.PageInfo(
                            LivePagerAdapter.PageInfo.PAGE_GOODS,
                            info.getTitle());
                    tmpPageInfos.add(tmpPageInfo);
                }
            }
            pageAdapter.setConfigurablePages(tmpPageInfos);
        }
    }

}
