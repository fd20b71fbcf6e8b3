/*
 * One results page: a policy list view whose request parameters come from the keyword, channel
 * list and sort type that GCSearchDataFragment sets. The setters only store values. loadData
 * pushes them into the list view together with the script path and a callback that ends the
 * loading state on either data or error. cancelLoading, hideLoading and refreshList act on the
 * list view only after onCreateView has created it.
 */
package com.veldania.priritor.GreenChina.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.veldania.priritor.GreenChina.module.GCPolicySearchItemData;
import com.veldania.priritor.GreenChina.view.GCPolicyListView;
import com.veldania.priritor.R;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.module.listmodule.BaseInvoke;

import app.guide.RequestInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GCSearchPolicyFragment extends BaseFragment implements
		GCWebController {

	/**
	 * Script path handed to the list view as its net URL in loadData.
	 */
	private String searchScript = "lszg/yy.lszg.getsearch.content.list.groovy";
	private String keyword;
	private String channelList;
	private String sortType;
	private GCPolicyListView listView;

	public static GCSearchPolicyFragment newInstance() {
		return new GCSearchPolicyFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_item_search_data,
				container, false);
		listView = new GCPolicyListView(getActivity(), "");
        // Pull-to-refresh is off; loading is driven through loadData.
        listView.listView.setPullEnabled(false);
        listView.setClickItemListener(new GCPolicyListView.ClickItemListener() {
            @Override
			public void onBeforeSkip(BaseInvoke baseInvokeInfo) {
				// Marks each item opened from this list as coming from search.
				baseInvokeInfo.setClickFrom("search");
			}
        });
		((RelativeLayout) view.findViewById(R.id.searchdataView))
				.addView(listView);
		return view;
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
		listView.hideLoading();
		Map<String, String> params = new HashMap<String, String>();
		params.put("searchWord", keyword);
		params.put("sc", "0");
		params.put("pt", channelList);
		params.put("st", sortType);
		listView.setExtraParams(params);

		listView.setDealNetCallBack(new GCPolicyListView.DealNetCallBack() {

			@Override
			public void onDataError() {
				hideLoading();
			}

			@Override
			public List<GCPolicySearchItemData> parseResponse(
					RequestInfo request) {
				List<GCPolicySearchItemData> list = (List<GCPolicySearchItemData>) request
						.getResponse();
				hideLoading();
				return list;
			}
		});
		listView.setNetUrl(searchScript);
		if (listView != null) {
			GCPolicyListView policyListView = listView;
			if (policyListView.listView != null) {
				ListView view = (ListView) policyListView.listView.getRefreshableView();
				if (view != null) {
					view.setSelection(0);
				}
			}
		}
	}

	@Override
	public final void cancelLoading() {
		if (listView != null) {
			listView.showLoading();
		}
	}

	public final void hideLoading() {
		if (listView != null) {
			listView.hideLoading();
		}
	}

	@Override
	public final void setKeyword(String searchKeyWord) {
		this.keyword = searchKeyWord;
	}

	@Override
	public final void refreshList() {
		if (listView != null) {
			listView.clearData();
		}
	}

	@Override
	public final void setChannelList(String channel_list) {
		this.channelList = channel_list;
	}

	@Override
	public final void setSortType(String sorttype) {
		this.sortType = sorttype;
	}
}
