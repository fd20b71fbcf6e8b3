/*
 * Runs a search screen: a keyword box sits above a container that swaps between a history/hot view
 * (SearchShowFragment) and a result view (SearchDataFragment). When the view is created it
 * requests a module property config with id 800030. The reply, or the cached config if the request
 * fails, goes to setupFragments, which builds both child fragments, picks the result page types
 * from the search scope and shows the history view. A keyboard submit or a SearchShowView callback
 * runs doSearch, which switches to the result view and searches, and recordSearch, which appends
 * the keyword to a comma-joined history in CacheManager. The cancel button either returns from
 * results to history or finishes the host activity, depending on notATab.
 */
package com.veldania.priritor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.common.utils.CacheManager;
import com.veldania.priritor.common.utils.StringUtils;
import com.veldania.priritor.module.SearchModulePropertyInfo;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.utils.KeyboardHelper;

import json.JsonUtils;

import app.webdata.ModulePropertyRequest;

import app.guide.RequestInfo;
import app.guide.HttpCallback;

/**
 * 搜索页面Fragment
 */
public class SearchAllFragment extends BaseTabFragment implements TextWatcher,
		View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener,
		SearchShowFragment.SearchShowView, HttpCallback {

	/**
	 * Set true when the edit box is tapped and cleared by setHotMode; it is public static, so one
	 * value is shared by every instance in the process.
	 */
	public static boolean searchEditActive = false;
	/**
	 * Cleared when the edit box is tapped and set when a keyword is submitted from the keyboard;
	 * also public static and shared.
	 */
	public static boolean searchSubmitted = false;

	private EditText searchEdit;
	private Button cancelButton;
	private View shadowView;
	private ImageView deleteButton;

	private SearchShowFragment showFragment;
	private SearchDataFragment dataFragment;

	/**
	 * Last text reported by onTextChanged, and null before any typing; onEditorAction may replace
	 * it with the keyword taken from the hint.
	 */
	private CharSequence currentText;
	
	/**
	 * False by default, which hides cancel until results are shown and makes cancel on results
	 * return to history; setNotATab must run before onCreateView to affect the first visibility.
	 */
	private boolean notATab;

	/** 必须的模块属性配置请求参数 */
	private String moduleUuid;
	/** 查询展示相关配置信息 */
	private SearchModulePropertyInfo propertyInfo;

	/**
	 * Keeps the module id in the arguments bundle, so onCreate can read it back after the system
	 * recreates the fragment.
	 */
	public static SearchAllFragment newInstance(final String searchModelUuid) {
		SearchAllFragment fragment = new SearchAllFragment();
		Bundle args = new Bundle();
		args.putString("SearchModuleUuid", searchModelUuid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the id stored by newInstance; onViewCreated sends it as the config request
		// parameter.
		moduleUuid = getArguments().getString("SearchModuleUuid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_all, container,
				false);
		searchEdit = (EditText) view.findViewById(R.id.search_edit);
		cancelButton = (Button) view.findViewById(R.id.search_cancel);
		shadowView = view.findViewById(R.id.search_shadow);
		deleteButton = (ImageView) view.findViewById(R.id.search_edit_delete);

		// In tab mode (notATab false) cancel starts hidden and doSearch shows it once results are
		// displayed.
		if(!notATab&&cancelButton!=null)
		{
			cancelButton.setVisibility(View.GONE);
		}
		
		searchEdit.addTextChangedListener(this);
		searchEdit.setOnEditorActionListener(this);
		searchEdit.setOnFocusChangeListener(this);
		searchEdit.setOnClickListener(this);

		cancelButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		shadowView.setOnClickListener(this);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The id 800030 routes the reply to the matching case in onHttpResponse or onHttpError;
		// neither child fragment exists until one of those runs setupFragments.
		ModulePropertyRequest.requestModuleProperty(
				800030, this, moduleUuid);
	}

	private BaseActivity activity;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Kept for finishing the screen on cancel and for the input method lookup in
		// onFocusChange.
		activity = (BaseActivity) getActivity();
		// onResume runs after this and clears the focus again, which makes onFocusChange hide the
		// keyboard.
		new KeyboardHelper(activity).showKeyboard(searchEdit);
		searchEdit.requestFocus();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (searchEdit != null) {
			searchEdit.clearFocus();
		}
	}

	/**
	 * Hides one child and shows the other in a single transaction; both must already be added to
	 * the child fragment manager.
	 */
	private void switchFragment(Fragment show, Fragment hide) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.hide(hide);
		ft.show(show);
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_edit:
			searchEditActive = true;
			searchSubmitted = false;
			break;
		case R.id.search_cancel:
			searchEdit.setText("");
			// On the visible result view in tab mode, cancel hides itself and switches back to
			// history; in every other case (no results shown, or notATab true) it closes the host
			// activity.
			if (dataFragment != null && !dataFragment.isHidden() && !notATab) {
				cancelButton.setVisibility(View.GONE);
				switchFragment(showFragment, dataFragment);
			} else {
				activity.finish();
			}
			searchEdit.clearFocus();
			break;
		case R.id.search_edit_delete:
			searchEdit.setText("");
			break;
		case R.id.search_shadow:
			// Tapping the shadow removes focus, so onFocusChange hides the keyboard.
			searchEdit.clearFocus();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only caches the text; afterTextChanged and onEditorAction read it.
		currentText = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The delete icon is visible only while there is text; INVISIBLE keeps its space in the
		// layout.
		if (StringUtils.isEmpty(currentText)) {
			deleteButton.setVisibility(View.INVISIBLE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean processed = false;
		// Any of these five IME actions counts as a submit; other action ids return false so the
		// system handles them.
		switch (actionId) {
		case EditorInfo.IME_ACTION_UNSPECIFIED:
		case EditorInfo.IME_ACTION_GO:
		case EditorInfo.IME_ACTION_DONE:
		case EditorInfo.IME_ACTION_SEARCH:
		case EditorInfo.IME_ACTION_SEND:
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()){
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			if (TextUtils.isEmpty(currentText)) {
				// If the hint is null or has no colon, the caught exception returns true,
				// consuming the action without searching; a hint such as "Search:news" gives
				// "news".
				try {
					// 输入为空时使用提示文字中冒号后的部分作为关键词
					String hint = v.getHint().toString();
					currentText = hint.split(":")[1];
				} catch (Exception e) {
					return true;
				}
			}
			// The trimmed keyword is searched and recorded, while the untrimmed text is written
			// back to the box with the cursor at its end.
			String currentKeyword = currentText.toString().trim();
			searchSubmitted = true;
			searchEdit.setText(currentText);
			searchEdit.setSelection(currentText.length());
			doSearch(currentKeyword);
			// Recording comes after the search and before loadHistory, so the reloaded history
			// already holds the new entry.
			recordSearch(currentKeyword);
			if (showFragment != null) {
				showFragment.loadHistory();
			}
			processed = true;
			break;
		}
		return processed;
	}

	@Override
	public final void doSearch(final String word) {
		if (dataFragment != null) {
			// Ends loading on every result page before a new keyword is applied.
			dataFragment.refreshPages();
		}
		if (word != null && dataFragment != null) {
			searchEdit.clearFocus();
			if (currentText == null) {
				currentText = "";
			}
			// The box is rewritten only when the word differs from its text, as with a keyword
			// coming from a history or hot entry.
			if (!word.equals(currentText.toString())) {
				searchEdit.setText(word);
				searchEdit.setSelection(word.length());
			}
			// dataFragment is only created in setupFragments, so a search before the property
			// response arrives is skipped above.
			if (dataFragment.isVisible()) {
				// Results already showing: search at once.
				dataFragment.search(word);
			} else {
				if (!notATab && cancelButton != null) {
					cancelButton.setVisibility(View.VISIBLE);
				}
				switchFragment(dataFragment, showFragment);
				// switchFragment only schedules its transaction, so the search is posted one
				// second later rather than run against pages whose views may not exist yet.
				searchEdit.postDelayed(new Runnable() {
					@Override
					public void run() {
						dataFragment.search(word);
					}
				}, 1000);
			}
		}
	}

	@Override
	public final void recordSearch(final String word) {
		if (showFragment != null) {
			// The history root is shown even when the word is empty and nothing is recorded.
			showFragment.showHistoryRoot();
		}
		if (!StringUtils.isEmpty(word)) {
			String keyWord = word.trim();
			// History is one string under owner id 0L; e.g. stored "a,b" plus keyword "c" becomes
			// "a,b,c". A repeated keyword is appended again.
			String history = CacheManager.getInstance().getString(0L,
					"searchHistory", null);
			if (!StringUtils.isEmpty(history)) {
				history += ",";
			} else {
				history = "";
			}
			history += keyWord;
			CacheManager.getInstance().putString(0L,
					"searchHistory", history);
		}
	}

	@Override
	public final void setHotMode(boolean enter) {
		// Only clears the tapped flag.
		searchEditActive = false;
	}

	@Override
	public void onHttpResponse(RequestInfo request) {
		int tag = request.getId();
		HttpResponse response = (HttpResponse) request.getResponse();
		switch (tag) {
		// 模块属性配置请求
		case 800030: {
			// A non-empty reply is cached so a later failed request can reuse it; an empty one
			// still reaches setupFragments, which then uses defaults.
			String property = response.getData().toString();
			if (!TextUtils.isEmpty(property)) {
				CacheManager.getInstance().putString(0L,
						"searchCacheProperty", property);
			}
			setupFragments(property);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onHttpError(RequestInfo request) {
		int tag = request.getId();
		switch (tag) {
		case 800030:
			// Falls back to the last cached config, or to "" if none, which makes setupFragments
			// build the default scope.
			ToastUtils.show(context, "模块不存在，获取配置异常");
			String property = CacheManager.getInstance().getString(0L,
					"searchCacheProperty", "");
			setupFragments(property);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpStart(RequestInfo request) {

	}

	private void setupFragments(String property) {
		// Default config: scope "0,1", so both result pages are shown, with an empty channel list
		// and scope type.
		if (TextUtils.isEmpty(property)) {
			propertyInfo = new SearchModulePropertyInfo();
			propertyInfo.setSearchscope("0,1");
			propertyInfo.setHotmodule(0);
			propertyInfo.setScopetype("");
			propertyInfo.setChannel_list("");
		} else
			propertyInfo = JsonUtils.parse(property,
					SearchModulePropertyInfo.class);

		dataFragment = new SearchDataFragment();
		// Scope to page type: "" splits into one blank entry and gives 3; one value "0" gives 1
		// (in-app only), any other single number 2 (web only); two values, e.g. "0,1", give 3.
		// With three or more values nothing is set and SearchDataFragment.onStart falls back to 1.
		final String[] scopeArray = propertyInfo.getSearchscope().split(",");
		if (scopeArray.length == 0 || TextUtils.isEmpty(scopeArray[0].trim())) {
			dataFragment.setPageType(3);
		} else if (scopeArray.length == 1) {
			if (Integer.valueOf(scopeArray[0]) == 0) {
				dataFragment.setPageType(1);
			} else {
				dataFragment.setPageType(2);
			}
		} else if (scopeArray.length == 2) {
			dataFragment.setPageType(3);
		}
		// Channel and sort are copied only onto pages that already exist, so these calls must
		// follow setPageType.
		dataFragment.setChannelList(propertyInfo.getChannel_list());
		dataFragment.setSortType(propertyInfo.getSorttype());
		showFragment = new SearchShowFragment();
		// The hot view is enabled only when hotmodule equals HOT_MODULE_ON.
		showFragment.setHotModule(propertyInfo.getHotmodule() == SearchModulePropertyInfo.HOT_MODULE_ON);
		showFragment.setSearchShowView(this);

		int id = R.id.search_fragment_container;
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Removes children with these tags left by an earlier call or restored state, so the
		// container holds one of each.
		for (String tag : new String[] {"searchData", "searchShow"}) {
			Fragment old = fm.findFragmentByTag(tag);
			if (old != null) {
				ft.remove(old);
			}
		}
		ft.add(id, dataFragment, "searchData");
		ft.add(id, showFragment, "searchShow");
		switchFragment(showFragment, dataFragment);
		ft.commit();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus on the edit box hides the keyboard; HIDE_NOT_ALWAYS leaves it open if the
		// user opened it explicitly.
		if (v.getId() == R.id.search_edit && !hasFocus) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Must be called before the view is created to decide cancel visibility and behaviour.
	 */
	public final void setNotATab(Boolean notATab)
	{
		this.notATab = notATab;
	}
}
