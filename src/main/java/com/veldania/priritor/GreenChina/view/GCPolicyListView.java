/*
 * Shows a pull-to-refresh list of policy search results fetched page by page from netUrl, and
 * opens a policy's detail page when a row is tapped. requestData sends a PolicySearchRequest whose
 * id marks the kind of load: 150002 for the first page, 150003 for the next page after the last
 * row's display order. onHttpResponse uses the same id to replace or extend the adapter's list,
 * with parsing delegated to a DealNetCallBack that must be set for responses to show anything.
 * Scroll paging is gated by two flags: canPushLoad blocks a second next-page request while one is
 * in flight, and needLoadMore stays off until a load returns rows.
 */
package com.veldania.priritor.GreenChina.view;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.veldania.priritor.GreenChina.module.GCPolicySearchItemData;
import com.veldania.priritor.R;
import com.veldania.priritor.circle.ui.CircleToast;
import com.veldania.priritor.module.listmodule.BaseInvoke;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.InvokeDispatcher;
import com.veldania.priritor.utils.ObjectUtils;

import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.RequestInfo;
import app.request2.PolicySearchRequest;
import app.util2.AppUtils;

import java.util.List;
import java.util.Map;

import log.HttpLog;

/**
 * 搜索政策列表
 */
public class GCPolicyListView extends RelativeLayout implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, LoadingHelper.ClickRefreshListener,
        PullToRefreshBase.OnRefreshListener, HttpCallback{

	/**
	 * Lets the owner add details to the invoke of a tapped row before it is dispatched.
	 */
	public interface ClickItemListener {
		/**
		 * 点击一个item之后,跳转页面之前调用
		 */
		void onBeforeSkip(BaseInvoke baseInvoke);
	}
	/**
	 * Turns a response into rows; onDataError is called on every error of the three list request
	 * ids.
	 */
	public interface DealNetCallBack {
		/**
		 * The returned list becomes the adapter's list as is, and later pages are added to it with
		 * addAll, so it must be mutable.
		 */
		List parseResponse(RequestInfo response);
		void onDataError();
	}
	private View contentView ;

	//listview
	public PullToRefreshListView listView;
	//适配器
	private PolicyListAdapter adapter ;
	//页面正在加载
    protected LoadingHelper loadingHelper;
    
    /**
     * Shown below the list as a loading or error row during next-page loads; attached or detached
     * by request id in requestData.
     */
    private CFootView footerView;
    //Item最后一个可见状态
    private int visibleLastIndex = 0;
    //是否可以加载更多
    private boolean canPushLoad = true;
    //网络访问的url
    private String netUrl;
    private Activity context;
    private Map<String, String> extraParams;
    private DealNetCallBack dealCallback;
    // 列表点击事件监听
    private ClickItemListener clickListener;
    /**
     * Off until a response returns rows or a retry enables it, so scrolling to the end before any
     * data sends no next-page request.
     */
    private boolean needLoadMore;
  //--------------------------------构造器 start-----------------------------------
    public GCPolicyListView(Activity context, String netUrl) {
		// Field initializers such as showLoadingOnStart run after super returns and before initUI,
		// so initUI sees their values.
		super(context);
		this.netUrl = netUrl;
		this.context = context;
		initUI(context);
	}
  //--------------------------------构造器 end-----------------------------------
  //--------------------------------初始化数据 start-----------------------------------
    private boolean showLoadingOnStart = true;
    private void initUI(Activity context) {
    	contentView = View.inflate(context, R.layout.comment_listview, this);
    	listView = (PullToRefreshListView) contentView.findViewById(R.id.comment_pull_listview);
    	listView.setPullEnabled(true);

    	footerView = (CFootView) context.getLayoutInflater().inflate(
    			R.layout.list_refresh_footer, null);
    	footerView.initView();

    	loadingHelper = new LoadingHelper(context, contentView.findViewById(R.id.ll_data_loading));
    	loadingHelper.setClickRefreshListener(this);
    	loadingHelper.setNoDataImage(R.drawable.pb_search_no_data);
    	// The overlay starts hidden and is shown below only when a request is actually sent.
    	loadingHelper.goneLoading();
    	
    	listView.setOnScrollListener(this);
    	listView.setOnItemClickListener(this);
    	listView.setOnRefreshListener(this);
    	
    	adapter = new PolicyListAdapter(context, null);
    	listView.setAdapter(adapter);
    	// Without network only the error view is shown, and no request is made until a refresh or
    	// retry.
    	if(!HttpClient.getInstance().isNetworkAvailable(context)) {
            loadingHelper.showNetError();
        } else {
            // With an empty URL no request is made. The adapter is created above whether or not
            // the network is available.
            if (ObjectUtils.isNotEmpty(netUrl)) {
                if(showLoadingOnStart) {
                    loadingHelper.showLoading();
                }
                // First page: id 150002 with folder id 0.
                requestData(150002, "0", true);
            }
        }
	}
    
	private void requestData(int id, String inFolderId, boolean isGC) {
		// Every request checks the network first; on failure the error view is shown and the
		// footer is left as it is.
		if(!HttpClient.getInstance().isNetworkAvailable(context)) {
            loadingHelper.showNetError();
            return;
        }
		// First-page ids detach the paging footer; the next-page id attaches it in its loading
		// state.
		switch (id) {
		case 150001:
		case 150002: {
			removeFooter();
			break;
		}

		case 150003: {
			addFooter();
			break;
		}
		default:
			break;
		}

		PolicySearchRequest request = new PolicySearchRequest(id, netUrl, this);
		request.requestPage(inFolderId, isGC);
	    // Extra parameters are added after the page parameters, on each request.
	    if(extraParams != null){
	        request.putParams(extraParams);
	    }
	    request.setForceRefresh(true);
		HttpClient.getInstance().doRequest(request);
	}
  //--------------------------------初始化数据 end-----------------------------------
  //--------------------------------处理刷新 start-----------------------------------
	/**移除脚部*/
	private void removeFooter() {
		if (listView != null) {
			ListView listView2 = (ListView) listView.getRefreshableView();
			if (listView2.getFooterViewsCount() > 0) {
				listView2.removeFooterView(footerView);
			}
		}
	}
	
    /**添加脚部*/
	private void addFooter() {
		// The footer is attached at most once, guarded by the footer count, and then switched to
		// its loading state.
		if (((ListView) listView.getRefreshableView()).getFooterViewsCount() == 0) {
			((ListView) listView.getRefreshableView()).addFooterView(footerView);
		}

		if (listView != null) {
			footerView.showLoading();
			footerView.setVisibility(View.VISIBLE);

			ListView listView2 = (ListView) listView.getRefreshableView();
			if (listView2.getFooterViewsCount() == 0) {
				listView2.addFooterView(footerView);
			}
		}
	}
    /** 刷新数据*/
	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		if(adapter != null){
			// Resets the last-visible index so the refresh starts paging from a clean state;
			// onScroll sets it again.
			visibleLastIndex = 0;

			if(!HttpClient.getInstance().isNetworkAvailable(context)) {
				// Without network the pull indicator is still completed, so it does not keep
				// spinning.
				CircleToast.show(context, R.string.cricle_manage_networkerror);
				listView.onRefreshComplete();
			} else {
				requestData(150002, "0", true);
			}
		}
	}
 //--------------------------------处理刷新 end-----------------------------------
//--------------------------------监听器设置 start-----------------------------------


    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is never handled as a policy row; the row data is read through
		// parent.getItemAtPosition.
		if (position != 0) {
			GCPolicySearchItemData policySearchItemData = (GCPolicySearchItemData) parent.getItemAtPosition(position);
			if (policySearchItemData != null) {
				//要跳转的信息
				BaseInvoke invoke = new BaseInvoke();
				
				 // 跳转页面前回掉点击事件(添加更多信息)
				if (null != clickListener) {
					// The listener runs before setType and setUrl, so it can add details, but any
					// type or URL it sets is replaced.
					clickListener.onBeforeSkip(invoke);
				}
				invoke.setType(120);
				// For example, a row with id 12 gives
				// GC_getPolicyInfo?policyId=12&pfAppName=<English app name>.
				invoke.setUrl(UrlConfig.GC_getPolicyInfo + "?policyId="
						+ policySearchItemData.getId() + "&pfAppName="
						+ AppUtils.getEnglishAppName());
				// 执行invoke
				InvokeDispatcher.dispatch(context, invoke);

			}
		}
	}
	/**  滚动状态改变*/
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	if (adapter == null) {
			return;
		}
		int itemsLastIndex = adapter.getCount();
		if (itemsLastIndex < 0) {
			return;
		}
    	HttpLog.d("onScrollStateChanged", "scroller state = %s , visibleLast = %s mpushLoad = %s needload = %s", scrollState, visibleLastIndex, canPushLoad, needLoadMore);
    	
    	// Pages only when scrolling stops with the last visible position at or past the row count,
    	// no next page is in flight, and the last load returned rows. For example, with 20 rows,
    	// stopping with first visible 12 and 9 visible gives 21 >= 20, so the next page is
    	// requested.
    	if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex >= itemsLastIndex
                && canPushLoad && needLoadMore) {
            if(HttpClient.getInstance().isNetworkAvailable(context)) {
            	List<GCPolicySearchItemData> arr = adapter.items;
            	String inFolderId = "0";
            	if (arr != null) {
					if (arr.size() == 0) inFolderId = "0";
					else {
						// The next page starts after the last row's display order, so a last row
						// with display order 37 sends "37"; an empty or null list sends "0".
						inFolderId = "" + arr.get(arr.size() - 1).getDisplayorder();
					}
				}
                // Both flags are cleared before the request, so further idle scrolls send nothing
                // until onHttpResponse or onHttpError sets them again.
                canPushLoad = false;
                needLoadMore = false;
                // requestData calls addFooter again for this id; the footer-count checks keep the
                // footer attached only once.
                addFooter(); // 先增加脚布局再请求数据
                requestData(150003, inFolderId, true);
            } else {
                // Without network the footer shows the error text instead, and the paging flags
                // stay set, so the next idle scroll tries again.
                String msg = getResources().getString(R.string.cricle_manage_networkerror);
            	if (((ListView) listView.getRefreshableView()).getFooterViewsCount() == 0) {
            		((ListView) listView.getRefreshableView()).addFooterView(footerView);
    			}
            	if (listView != null) {
            		footerView.showText(msg);
            		footerView.setVisibility(View.VISIBLE);
    			}
            }
        }
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible position, compared with the row count in onScrollStateChanged.
        visibleLastIndex = firstVisibleItem  + visibleItemCount;
    }
    @Override
	public void clickRefresh() {
    	// Called from the loading overlay's retry; it enables paging before the reload and leaves
    	// the overlay as it is until the response.
    	needLoadMore = true;
    	requestData(150002, "0", true);
	}
    
	@Override
	public void onHttpResponse(RequestInfo response) {
		int type = response.getId();
		// With no DealNetCallBack set, a response changes nothing: the rows, the overlay and the
		// pull indicator stay as they are.
		if (dealCallback != null) {
			List data = dealCallback.parseResponse(response);
			// hasData is true only when the parsed list is non-empty.
			boolean hasData = (data == null || data.size() == 0) ? false : true;
			switch (type) {
			case 150001:
			case 150002: {
				if (!hasData) {
					removeFooter();
					needLoadMore = false;
				}else{
					needLoadMore = true;
				}
				// A first page replaces the rows, even with an empty or null list, which getCount
				// treats as zero rows.
				adapter.items = data;
				break;
			}
			case 150003: {
				// The in-flight next page is done, so scroll paging may ask again.
				canPushLoad = true;
				if (data != null && data.size() > 0) {
					// Next pages are appended in place, or become the list when clearData left
					// it null.
					if (adapter.items == null) {
						adapter.items = data;
					} else {
						adapter.items.addAll(data);
					}
				} else if (!hasData) {
					removeFooter();
					needLoadMore = false;
					break;
				}
				needLoadMore = true;
				break;
			}
			default:
				break;
			}
			// After any handled id, the overlay shows the no-data view when no rows remain and is
			// hidden otherwise.
			if (adapter.getCount() == 0) {
				loadingHelper.showNoData();
			} else {
				loadingHelper.goneLoading();
			}
			listView.onRefreshComplete();
			adapter.notifyDataSetChanged();
		}
	}
	public final void clearData() {
		// A null list shows zero rows, and the next next-page response takes its data as the new
		// list.
		adapter.items = null;
		adapter.notifyDataSetChanged();
		
		loadingHelper.goneLoading();
	}

	@Override
	public void onHttpError(RequestInfo response) {
		// Only the three list ids are handled; errors for any other id are ignored.
		switch (response.getId()) {
		case 150001:
		case 150002:
		case 150003:{
			listView.onRefreshComplete();
			// After an error, paging is allowed again, and canPushLoad is reset so a failed
			// next-page request does not block further scroll paging.
			canPushLoad = true;
			// Paging is enabled again after any list error, so the next idle scroll at the end
			// retries.
			needLoadMore = true;
			if (adapter != null && adapter.getCount() <= 0) {
				loadingHelper.showNoData();
			} else {
				loadingHelper.goneLoading();
			}
			// Requires a DealNetCallBack to be set before any list request can fail.
			dealCallback.onDataError();
			break;
		}
		default:
			break;
		}
	}
	@Override
	public void onHttpStart(RequestInfo response) {
	}
    //--------------------------------监听器设置 end-----------------------------------
    //--------------------------------属性设置 start-----------------------------------
	public final void setExtraParams(Map<String, String> extraParams) {
		// Read on each later request; setting it does not resend anything.
		this.extraParams = extraParams;
	}

	/**
	 * 更换网址并重新加载
	 */
	public final void setNetUrl(String netUrl) {
		// Replaces the URL and reloads the first page; the current rows stay until the response
		// replaces them.
		this.netUrl = netUrl;
		if(showLoadingOnStart) {
			loadingHelper.showLoading();
		}
		requestData(150002, "0", true);
	}
	
	public final void setDealNetCallBack(DealNetCallBack dealNetCallBack) {
		this.dealCallback = dealNetCallBack;
	}
	
	public final void setClickItemListener(ClickItemListener clickItemBeforeSkip) {
		this.clickListener = clickItemBeforeSkip;
	}

	/**
	 * 隐藏加载页面
	 */
	public final void hideLoading() {
		if (null != loadingHelper) {
			loadingHelper.goneLoading();
		}
	}

	/**
	 * 显示加载页面
	 */
	public final void showLoading() {
		if (null != loadingHelper) {
			loadingHelper.showLoading();
		}
	}

    //--------------------------------属性设置 end-----------------------------------
}
