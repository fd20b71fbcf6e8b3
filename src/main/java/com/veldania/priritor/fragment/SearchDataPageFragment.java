/*
 * Shows one search result page, in-app or web according to its PAGE_TYPE argument, as a
 * CommenListView with pull-to-refresh disabled and filled by a server script. The owner sets
 * keyword, channel and sort, then loadData builds the request parameters, installs a parser that
 * reads the response list by position, and starts the load. cancelLoading, refreshList and
 * finishLoading forward to the list view and do nothing before it exists.
 */
package com.veldania.priritor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.veldania.priritor.GreenChina.fragments.GCWebController;
import com.veldania.priritor.R;
import com.veldania.priritor.module.listmodule.BaseInvoke;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.CrouselItemBean;
import com.veldania.priritor.ui.CommenListView;

import app.util2.AppUtils;
import app.guide.RequestInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询的页面结果
 * @see #PAGE_TYPE_IN
 * @see #PAGE_TYPE_OUT
 */
@SuppressWarnings("rawtypes")
public class SearchDataPageFragment extends BaseFragment implements GCWebController {

    /**
     * Built in onCreateView; the forwarding methods check for null because they can be called
     * before that.
     */
    private CommenListView listView;

    /**
     * Extra results read from response index 5, placed ahead of the regular list.
     */
    private List<BaseListData> resultList;

    private String keyword;

    /*应用内*/
    public final static int PAGE_TYPE_IN = 1;
    /*应用外*/
    public final static int PAGE_TYPE_OUT = 2;
    /*此Fragment显示的页面类型*/
    private int pageType;

    private String channelList;
    private String sortType;

    /**
     * Script path passed to listView.load on every loadData.
     */
    private String dataScript = "search/yunyue.search.content.groovy";

    /**
     * The type goes into the arguments so it survives recreation of the fragment.
     */
    public static SearchDataPageFragment newInstance(int type) {
        SearchDataPageFragment instance = new SearchDataPageFragment();
        Bundle extra = new Bundle();
        extra.putInt("PAGE_TYPE", type);
        instance.setArguments(extra);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument falls back to the in-app type.
        pageType = getArguments().getInt("PAGE_TYPE", PAGE_TYPE_IN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentRoot = inflater.inflate(R.layout.fragment_item_search_data, container, false);
        // The list view is built in code and added into the searchdataView container; each item
        // invoke is tagged as clicked from "search".
        listView = new CommenListView(getActivity(), "");
        listView.refreshListView.setPullEnabled(false);
        listView.setInvokeConfigurer(new CommenListView.InvokeConfigurer() {
            @Override
            public void configure(BaseInvoke invoke) {
                invoke.setClickFrom("search");
            }
        });
        ((RelativeLayout) fragmentRoot.findViewById(R.id.searchdataView)).addView(listView);
        return fragmentRoot;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void loadData() {
        listView.refresh();
        Map<String, String> paras = new HashMap<String, String>();
        // Parameters: keyword, sc fixed at "0", pt the channel list, st the sort type; sl with the
        // app's English name is added only on the in-app page.
        paras.put("keyword", keyword);
        paras.put("sc", "0");
        paras.put("pt", channelList);
        paras.put("st", sortType);
        if (pageType == PAGE_TYPE_IN)
            paras.put("sl", AppUtils.getAppEnglishName(getActivity()));
        listView.setParams(paras);
        // The response is read as a positional list: index 0 a Boolean flag, 1 header items, 2
        // carousel items, 3 list items, 5 extra results; index 4 is not read here.
        listView.setResponseParser(new CommenListView.ResponseParser() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @SuppressWarnings("unchecked")
            @Override
            public List parseHeaders(RequestInfo request) {
                List list = (List) request.getResponse();
                List<BaseListData> headers = (List<BaseListData>) list.get(1);
                List<BaseListData> focus = (List<BaseListData>) list.get(2);
                /*轮播图*/
                if (null != focus && focus.size() > 0) {
                    CrouselItemBean c = new CrouselItemBean();
                    c.setViewType(20);
                    c.setFocus(focus);
                    headers.add(0, c);
                }

                return headers;
            }

            @SuppressWarnings("unchecked")
            @Override
            public List parseList(RequestInfo request) {
                List list = (List) request.getResponse();
                List<BaseListData> newsList = (List<BaseListData>) list.get(3);
                resultList = (List<BaseListData>) list.get(5);
                if (null != resultList && resultList.size() > 0) {
                    // Extra results go before the regular items; e.g. 2 results and 10 items give
                    // 12 entries with the results first.
                    newsList.addAll(0, resultList);
                }
                refreshList();
                return newsList;
            }

            @Override
            public boolean parseFlag(RequestInfo request) {
                List list = (List) request.getResponse();
                return (Boolean) list.get(0);
            }
        });
        // After the load starts, the list scrolls back to its first row so a new keyword does not
        // keep the old scroll position.
        listView.load(dataScript);
        if (null != this.listView) {
            CommenListView listView = this.listView;
            if (null != listView.refreshListView) {
                ListView list = (ListView) listView.refreshListView.getRefreshableView();
                if (null != list)
                    list.setSelection(0);
            }
        }
    }

    @Override
    public final void cancelLoading() {
        if (listView != null) {
            listView.stopRefresh();
        }
    }

    @Override
    public final void refreshList() {
        if (listView != null) {
            listView.refresh();
        }
    }

    @Override
    public final void setKeyword(final String word) {
        // Only stored; it takes effect on the next loadData.
        keyword = word;
    }

    public final void finishLoading() {
        if (null != listView) {
            listView.finishLoading();
        }
    }


    @Override
    public final void setChannelList(String channel) {
        // Stored and sent as pt on the next loadData.
        this.channelList = channel;
    }

    @Override
    public final void setSortType(String sort) {
        // Stored and sent as st on the next loadData.
        this.sortType = sort;
    }

}
