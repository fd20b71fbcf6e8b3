/*
 * Shows two lists for a search screen: past searches read from a cached comma-joined string, and
 * hot searches fetched over HTTP. onCreateView reads hotModule and gcMapPage, so setHotModule and
 * setGcMapPage must run before the view is built. gcMapPage picks which cache key holds the
 * history. Tapping a history row passes its text to the SearchShowView given to setSearchShowView,
 * while tapping a hot row opens a detail page through WebJumpUtils. loadHistory and saveHistory
 * share historyItems and historyKey: loading rebuilds the list and adapter from the cache, and
 * removing a row writes the list back.
 */
package com.veldania.priritor.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.veldania.priritor.R;
import com.veldania.priritor.common.utils.CacheManager;
import com.veldania.priritor.common.utils.StringUtils;
import com.veldania.priritor.module.DetailItem;
import com.veldania.priritor.module.listmodule.HotSearchItemData;
import com.veldania.priritor.utils.DisplayUtils;
import com.veldania.priritor.utils.WebJumpUtils;

import app.adapter2.ListItemAdapter;
import app.guide.HttpClient;
import app.guide.RequestInfo;
import app.webdata.HotSearchRequest;

import java.util.ArrayList;
import java.util.List;

public class SearchShowFragment extends BaseFragment {
	private boolean hotModule;
	private boolean gcMapPage;
	
	private ListView historyList;
	private View historySearchRoot;
	private ListItemAdapter historyAdapter;
	List<String> historyItems;
	SearchShowView showListener ; 
	/**
	 * Default key; onCreateView overwrites it before the first load, keeping this value unless
	 * gcMapPage is set.
	 */
	String historyKey = "searchHistory";
	
	private ListView hotSearchList;
	private View hotSearchRoot;
	private ListItemAdapter hotAdapter;
	List<HotSearchItemData> hotSearchItems;
	private int pageOffset = 0;
	private int pageSize = 5;
	private List<HotSearchItemData> hotSearchData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_show, container, false);
		historyList = (ListView) view.findViewById(R.id.search_history_list);
		hotSearchList = (ListView) view.findViewById(R.id.hot_search_list) ;
		hotSearchRoot = view.findViewById(R.id.hot_search_root);
		historySearchRoot = view.findViewById(R.id.history_search_root);

		Button clearAll = new Button(getActivity());
		clearAll.setText("清除全部搜索记录");
		clearAll.setTextColor(getResources().getColor(R.color.red_d64844));
		clearAll.setBackgroundColor(Color.TRANSPARENT);
		clearAll.setPadding(0, DisplayUtils.dip2px(getActivity(), 10.0F), 0, DisplayUtils.dip2px(getActivity(), 20.0F));
		// The footer is added before loadHistory sets the adapter, since ListView before API 19
		// rejects footers added after setAdapter.
		historyList.addFooterView(clearAll);
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// showListener must be set through setSearchShowView before any history row is
				// tapped, or this call fails.
				showListener.setHotMode(false);
				String text = historyItems.get(position);
				showListener.doSearch(text);
				showListener.recordSearch(text);
			}
		});

		clearAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empties the cached string, so the following loadHistory finds no entries, builds
				// an empty adapter and hides the history block.
				CacheManager.getInstance().putString(0L, historyKey, "");
				historyItems = new ArrayList<>();
				loadHistory();
			}
		});

		hotSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HotSearchItemData searchItemData = hotSearchItems.get(position);
				DetailItem item = new DetailItem();
				// Only invoke types 10 and 24 open a detail page; a tap on a row of any other type
				// does nothing.
				if (searchItemData.getInvokeType()==10){
					item.setKeyword(searchItemData.getKeyword());
					// srpId is copied only when a non-empty keyword came with the row.
					if (searchItemData.getKeyword()!=null && searchItemData.getKeyword().length()>0){
						item.setSrpId(searchItemData.getSrpId());
					}
					item.setUrl(searchItemData.getUrl());;
					item.setTitle(searchItemData.getTitle());;
					WebJumpUtils.openDetail(getActivity(), item, 10001);
				} else if (searchItemData.getInvokeType()==24) {
					item.setInterestId(searchItemData.getInterestId());
					item.setBlogId(searchItemData.getBlogId());
					item.setSrpId(searchItemData.getSrpId());
					item.setId("" + searchItemData.getId());
					item.setCategory(searchItemData.getCategory());
					item.setDescription(searchItemData.getDesc());
					item.setTitle(searchItemData.getTitle());
					WebJumpUtils.openDetail(getActivity(), item, 10001);
				}
			}
		});

		// Starts empty so that the first 800020 response fills the list in onHttpResponse.
		hotSearchItems = new ArrayList<HotSearchItemData>();

		// Without setHotModule(true) no request is sent and the hot list stays empty.
		if (hotModule) {
			HotSearchRequest req = new HotSearchRequest(800020, this);
			req.setHotsType();
			req.setForceRefresh(false); //强制刷新原始信息
			String url = req.getUrl();
			int type = SearchTypeParser.parseType(url) ;
			if (type == 2 || type == 1) {
				req.setForceRefresh(true);
				HttpClient.getInstance().sendRequest(req);
				req.setRefreshing(true);
			}

			HttpClient.getInstance().sendRequest(req);
		}

		// Chosen before loadHistory so the first load reads the right cache entry.
		historyKey = gcMapPage ? "search_gc_map_history" : "searchHistory";
		loadHistory();
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onHttpResponse(RequestInfo request)
	{
		switch (request.getId())
		{
			case 800020:
				hotSearchData = (List<HotSearchItemData>) request.getResponse();
				// Hides the hot block only when the reply has no rows and none are shown yet; an
				// empty reply arriving after five rows were shown leaves the block visible.
				if((hotSearchData == null || hotSearchData.size() == 0) && hotSearchItems.isEmpty())
				{
					hotSearchRoot.setVisibility(View.GONE);
				}else
				{
					hotSearchRoot.setVisibility(View.VISIBLE);
				}
				// The response replaces the list only while the current list is empty, so a second
				// reply for 800020 does not overwrite rows already shown.
				if (hotSearchData != null && hotSearchItems.isEmpty()) {
					hotSearchItems = hotSearchData;
					//将数据展示在ui上
					hotAdapter = new ListItemAdapter(getActivity(), hotSearchItems, R.layout.item_search_hot_list);
					hotSearchList.setAdapter(hotAdapter);
					hotAdapter.notifyDataSetChanged();
				}
				break;
		}
	}
    
    @Override
	public void onHttpError(RequestInfo info)
    {
        switch (info.getId())
        {
	        case 800020:
				// Hides the block on any error for this request, even if rows from an earlier
				// reply are on screen.
				hotSearchRoot.setVisibility(View.GONE);
	            break;
        }
    }	
	
	/**
	 * 按倒序把历史记录以逗号拼接后写入缓存
	 */
	private void saveHistory() {
		String history = "";
		// Walks the list backwards, so [a, b, c] is stored as "c,b,a"; loadHistory reverses it
		// again and restores [a, b, c].
		for (int i = historyItems.size() - 1; i >= 0; i--) {
			// A comma goes before every item except the first, so no separator leads or trails.
			if (!StringUtils.isEmpty(history)) {
				history += ",";
			}
			history += historyItems.get(i);
		}
		CacheManager.getInstance().putString(0L, historyKey, history);
	}

	public final void loadHistory() {
		// A new list is built on every call, so the removal listener below always works on the
		// list currently shown.
		historyItems = new ArrayList<>();
		String history = CacheManager.getInstance().getString(0L, historyKey, null);
		if (history != null && !StringUtils.isEmpty(history)) {
			String[] histories = history.split(",");
			// Reads the split string from the end and keeps the first sighting of each term, so
			// "x,y,x" yields [x, y] and the earlier duplicate is dropped.
			for (int i = histories.length - 1; i >= 0; i--) {
				String s = histories[i];
				if (!historyItems.contains(s)) historyItems.add(s);
			}
		}
		if (historyItems.size() > 20) {
			// Keeps the first 20 entries, which come from the end of the stored string.
			historyItems = historyItems.subList(0, 20);
		}

		historyAdapter = new ListItemAdapter(getActivity(), historyItems, R.layout.item_search_list);
		historyAdapter.setOnItemRemoveListener(new ListItemAdapter.OnItemRemoveListener() {
			@Override
			public final void onItemRemove(int position) {
				// Removes the row, hides the block once nothing is left, then writes the shorter
				// list back under historyKey.
				if (historyItems != null) {
					historyItems.remove(position);
					if(historyItems.isEmpty()) {
						historySearchRoot.setVisibility(View.GONE);
					}
					historyAdapter.notifyDataSetChanged();
					saveHistory();
				}
			}
		});
		historyList.setAdapter(historyAdapter);
		historyAdapter.notifyDataSetChanged();
		// Visibility follows the loaded list, so an empty cache hides the whole history block.
		if(historyItems.isEmpty()) {
			historySearchRoot.setVisibility(View.GONE);
		}else
		{
			historySearchRoot.setVisibility(View.VISIBLE);
		}
	}

	public final void setSearchShowView(SearchShowView view)
	{
		showListener = view;
	}

	/**
	 * 是否加载搜索推荐词
	 * @param hotModule
	 */
	public final void setHotModule(boolean hotModule)
	{
		this.hotModule = hotModule;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * 是否是地图图片搜索
	 * @param GCMApShowPage
	 */
	public final void setGcMapPage(boolean GCMApShowPage)
	{
		this.gcMapPage = GCMApShowPage;
	}
	
	public interface SearchShowView {
		public void setHotMode(boolean mode);
		public void doSearch(String item);
		public void recordSearch(String keyword);
	}
	public final void showHistoryRoot(){
		// historySearchRoot stays null until onCreateView runs, so a call made before then does
		// nothing.
		if(historySearchRoot!=null&&historySearchRoot.getVisibility()!=View.VISIBLE){
			historySearchRoot.setVisibility(View.VISIBLE);
		}
	}
}
