/*
 * Shows one search tab as a web page: loadData builds a person-list URL from the keyword stored by
 * setKeyword and loads it into a CGridWebView, while the inherited loading overlay covers the page
 * until a load finishes. The WebViewClient callbacks share three flags: whether the current page
 * has finished, whether a URL change arrived mid-load, and whether a load is still pending after
 * creation, refresh or resume. shouldOverrideUrlLoading uses these flags to decide between loading
 * a URL in place and opening it through WebJumpUtils. Clicks raised from page JavaScript arrive in
 * onJSClick and are handed on as a SearchResultItem.
 */
package com.veldania.priritor.GreenChina.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldania.priritor.R;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.module.JSClick;
import com.veldania.priritor.module.SearchResultItem;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.webview.JavascriptInterface;
import com.veldania.priritor.utils.JsClickHandler;
import com.veldania.priritor.utils.UrlRouter;
import com.veldania.priritor.utils.WebJumpUtils;
import com.veldania.priritor.ydypt.ui.webview.CGridWebView;

import app.guide.RequestInfo;
import app.util2.AppUtils;
import image.ImageLongClickHandler;

import java.util.ArrayList;
import java.util.List;

public class GCWebFragment extends BaseTabFragment implements
        GCWebController,
        JavascriptInterface.OnJSClickListener {

	/**
	 * Created in onCreateView; loadData does nothing until then.
	 */
	CGridWebView webView;
	
	/**
	 * Cleared by onPageStarted, and set again by onPageFinished only when no redirect was seen
	 * during that load.
	 */
	boolean pageFinished = true;
	/**
	 * Set when shouldOverrideUrlLoading runs while a page is still loading, and cleared by the
	 * next onPageFinished, which then leaves pageFinished false.
	 */
	boolean redirecting = false;
	/**
	 * Set on creation, refresh and resume, and cleared only when a load finishes without a
	 * redirect; while it is set, a redirect is always loaded in place.
	 */
	boolean reloadPending = false;
	private int resultCode;
    private SearchResultItem searchItem;
    private String personName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.layout_fragment_webgrid, null);
		
		webView = (CGridWebView) view.findViewById(R.id.wv_grid);
		
        webView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// For IMAGE_TYPE and SRC_IMAGE_ANCHOR_TYPE, getExtra holds the image URL, which is
				// what the handler receives.
				WebView.HitTestResult htr = webView.getHitTestResult();
				if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE
						|| htr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					ImageLongClickHandler succOpear = new ImageLongClickHandler(
							getActivity(),
							htr.getExtra());
					succOpear.handle();
				}
				// Returning false leaves the long click unconsumed, so the WebView's own
				// long-click handling still runs.
				return false;
			}
		});
		webView.setHorizontalScrollBarEnabled(false);
		
		loadingHelper = new LoadingHelper(getActivity(), view.findViewById(R.id.ll_data_loading));
		loadingHelper.showLoading();
		
		view.findViewById(R.id.ll_news_title).setVisibility(View.GONE);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				pageFinished = false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Trace: page A starts, so pageFinished is false, and it redirects to B before
				// finishing, which sets redirecting. A's onPageFinished keeps pageFinished false
				// and clears redirecting. B's onPageFinished then sets pageFinished and clears
				// reloadPending.
				if (!redirecting) {
					pageFinished = true;
				}
				if (pageFinished && !redirecting) {
					reloadPending = false;
				} else
					redirecting = false;
				// The overlay is hidden on every finish, including the one that ends a redirected
				// step.
				loadingHelper.goneLoading();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A URL change before the current page has finished is treated as a redirect.
				if (!pageFinished) {
					redirecting = true;
				}
				// The router sees every URL first, whatever the WebView then does with it.
				UrlRouter.handleUrl(getActivity(), url);

				WebView.HitTestResult hitTestResult = view.getHitTestResult();
				// With no hit-test result, the URL is loaded in place.
				if (null == hitTestResult) {
					view.loadUrl(url);
					return false;
				}
				switch (hitTestResult.getType()) {
				case WebView.HitTestResult.UNKNOWN_TYPE:
                case WebView.HitTestResult.IMAGE_TYPE:
                case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                    // For link and image URLs, a click on a finished page opens the URL through
                    // WebJumpUtils and returns true, so this WebView does not load it. While the
                    // page is still loading, the URL is loaded in place. A redirect is handled the
                    // same way unless reloadPending is set; in that case it falls through and is
                    // loaded in place.
                    if (!redirecting) {
                        if(pageFinished) {
                            WebJumpUtils.openUrl(context, url, "");
                            break;
                        } else {
                            view.loadUrl(url);
                            return false;
                        }
                    } else {
                        if(!reloadPending) {
                            if(pageFinished) {
                                WebJumpUtils.openUrl(context, url, "");
                                break;
                            } else {
                                view.loadUrl(url);
                                return false;
                            }
                        }
                    }
                    // redirect during the initial load: load it in place
				default:
					view.loadUrl(url);
					return false;
				}
				// Reached only through the breaks above, after the URL was opened through
				// WebJumpUtils.
				return true;
			}
		});
		
		webView.getSettings().setGeolocationEnabled(true);
		// Marks the first load as pending until it finishes without a redirect.
		reloadPending = true;
		return view;
	}
	
	@Override
	public final void refresh() {
		super.refresh();
		// The next load is pending again, so redirects during it are loaded in place.
		reloadPending = true;
	}
    
    @Override
    public void onResume() {
        super.onResume();
        // Returning to the tab makes the next load pending again, as refresh does.
        reloadPending = true;
    }
    
    @Override
    public void onJSClick(JSClick jsc) {
        try {
            // One SearchResultItem is reused across clicks and overwritten field by field.
            if (null == searchItem) {
                searchItem = new SearchResultItem();
            }
            searchItem.setTitle(jsc.title());
            searchItem.setKeyword(jsc.keyword());
            searchItem.setSrpId(jsc.srpId());
            searchItem.setMd5(jsc.md5());
            searchItem.setUrl(jsc.url());
            List<String> imgs = new ArrayList<String>();
            // The click's single image URL is wrapped in a one-element list.
            imgs.add(jsc.image());
            searchItem.setImage(new ArrayList<String>(imgs));
            searchItem.setDescription(jsc.description());
            searchItem.setCallback(jsc.getCallback());
            // Any exception while copying or handling the click is printed and does not propagate
            // out of onJSClick.
            resultCode = JsClickHandler.handle(getActivity(), jsc, searchItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
	public void onHttpResponse(RequestInfo response) {
		super.onHttpResponse(response);
	}

	@Override
	public void onHttpError(RequestInfo response) {
		super.onHttpError(response);
	}

	@Override
	public final void cancelLoading() {
		// Shows the loading overlay rather than stopping the WebView; the next onPageFinished
		// hides it again.
		if (null != loadingHelper) {
			loadingHelper.showLoading();
		}
	}

	@Override
	public final void setKeyword(String personName) {
		// Stored only for the next loadData; nothing is loaded here.
		this.personName = personName;
	}

	/**
	 * Channel list and sort type have no effect on this page, whose URL depends only on the
	 * keyword.
	 */
	@Override
	public final void setChannelList(String menu) {
	}

	@Override
	public final void setSortType(String sortType) {
	}
	
	@Override
	public final void refreshList() {
		if (null != loadingHelper) {
			loadingHelper.showLoading();
		}
	}

	@Override
	public final void loadData() {
		if (null != webView) {
			// Passing false clears only the in-memory cache and keeps disk files.
			webView.clearCache(false);
			// For keyword X the URL is GC_personlist?person=X&pfAppName=<English app name>. The
			// keyword is concatenated as is, and a keyword never set appears as the text null.
			webView.loadUrl(UrlConfig.GC_personlist + "?person=" + personName
					+ "&pfAppName=" + AppUtils.getEnglishAppName());
		}
	}

}
