/*
 * Drives a search screen with an edit box on top and a child container that swaps between a
 * history panel (SearchShowFragment) and a tabbed results panel (GCSearchDataFragment). When the
 * view is created it requests the module configuration with request id 800030. The response, or
 * the cached copy if the request fails, goes to setupFragments, which builds both child panels and
 * starts on the history panel. Submitting from the keyboard trims the query, runs doSearch to
 * switch to and load the results panel, and appends the query to a cached comma-separated history.
 * The static flags editClicked and submitted are class-wide, so every instance writes the same two
 * flags.
 */
package com.veldania.priritor.GreenChina.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.fragment.SearchShowFragment;
import com.veldania.priritor.module.SearchModulePropertyInfo;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.utils.KeyboardHelper;

import app.webdata.ModulePropertyRequest;

import app.guide.RequestInfo;
import app.guide.HttpCallback;
import json.JsonUtils;

public class GCSearchAllFragment extends BaseTabFragment implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener,
		TextView.OnEditorActionListener, SearchShowFragment.SearchShowView, HttpCallback {

	/**
	 * Class-wide flag set true by a tap in the edit box and cleared by setHotMode; submitted turns
	 * true on a keyboard submit and false on the next tap in the edit box.
	 */
	public static boolean editClicked;
	public static boolean submitted;

	private BaseActivity activity;
	private SearchShowFragment showFragment;
    private GCSearchDataFragment dataFragment;

	/**
	 * Read from the arguments in onCreate and sent with the configuration request; newInstance is
	 * what puts it there.
	 */
	private String searchModuleUuid;
	/**
	 * Set through setNotATab and must be set before onCreateView to matter there: while false the
	 * cancel button starts hidden. When true, cancel always finishes the activity.
	 */
	private boolean notATab;
	private SearchModulePropertyInfo propertyInfo;

	/**
	 * Latest text reported by onTextChanged; onEditorAction may replace it with text taken from
	 * the hint.
	 */
	private CharSequence queryText;

	private EditText editText;
	private Button cancelButton;
	private View shadowView;
	private ImageView deleteButton;

	public static GCSearchAllFragment newInstance(String searchModelUuid) {
		GCSearchAllFragment fragment = new GCSearchAllFragment();
		Bundle args = new Bundle();
		args.putString("SearchModuleUuid", searchModelUuid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is null unless the fragment was built through newInstance, which puts
		// this key.
		searchModuleUuid = getArguments().getString("SearchModuleUuid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_all, container,
				false);
		editText = (EditText) view.findViewById(R.id.search_edit);
		cancelButton = (Button) view.findViewById(R.id.search_cancel);
		shadowView = view.findViewById(R.id.search_shadow);
		deleteButton = (ImageView) view.findViewById(R.id.search_edit_delete);
		if (!notATab) {
			if (cancelButton != null) {
				cancelButton.setVisibility(View.GONE);
			}
		}
		editText.addTextChangedListener(this);
		editText.setOnEditorActionListener(this);
		editText.setOnFocusChangeListener(this);
		editText.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		shadowView.setOnClickListener(this);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The result comes back to onHttpResponse or onHttpError under the same id, and both paths
		// end in setupFragments.
		ModulePropertyRequest.requestModuleProperty(800030,
				this, searchModuleUuid);
	}

	@Override
	public void onHttpResponse(RequestInfo request) {
		HttpResponse response = (HttpResponse)request.getResponse();
		switch (request.getId()) {
		case 800030:
			// A non-empty body is cached under key 0L so the error path can rebuild the panels
			// from the last good configuration.
			final String propertyStr = response.getBody().toString();
			if (!TextUtils.isEmpty(propertyStr)) {
				CacheManager.getInstance().putString(0L,
						"searchCacheProperty", propertyStr);
			}
			setupFragments(propertyStr);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpError(RequestInfo request) {
		switch (request.getId()) {
			case 800030:
				// Falls back to the cached configuration; with nothing cached, the empty default
				// makes setupFragments build its default property object.
				ToastUtils.showToast(context, "模块不存在，获取配置异常");
				setupFragments(CacheManager.getInstance().getString(0L,
						"searchCacheProperty", ""));
			default:
				break;
		}
	}

	/**
	 * Builds both child panels from the configuration JSON. Empty input yields a default property
	 * object with search scope "0,1", hot module 0, and an empty scope type and channel list.
	 * addPages must run before setChannelList and setSortType, because those loop over the page
	 * list it fills. Fragments left under the same tags by an earlier call are removed first, so a
	 * second response replaces the panels instead of stacking them.
	 */
	private void setupFragments(String response) {
		if (TextUtils.isEmpty(response)) {
			propertyInfo = new SearchModulePropertyInfo();
			propertyInfo.setSearchscope("0,1");
			propertyInfo.setHotmodule(0);
			propertyInfo.setScopetype("");
			propertyInfo.setChannel_list("");
		} else {
			propertyInfo = JsonUtils.parse(response, SearchModulePropertyInfo.class);
		}
		dataFragment = new GCSearchDataFragment();
        dataFragment.addPages();
        dataFragment.setChannelList(propertyInfo.getChannel_list());
        dataFragment.setSortType(propertyInfo.getSorttype());
		showFragment = new SearchShowFragment();
		showFragment.setHotModule(false);
		showFragment.setSearchShowView(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (String tag : new String[] {"searchData", "searchShow"}) {
            Fragment old = getChildFragmentManager().findFragmentByTag(tag);
            if (old != null) {
                transaction.remove(old);
            }
        }
        transaction.add(R.id.search_fragment_container, dataFragment, "searchData");
		transaction.add(R.id.search_fragment_container, showFragment, "searchShow");
		// Starts with the history panel shown and the results panel hidden.
		switchFragment(showFragment, dataFragment);
		transaction.commit();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (BaseActivity) getActivity();
		KeyboardHelper keyboardHelper = new KeyboardHelper(activity);
		keyboardHelper.attach(editText);
		editText.requestFocus();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (editText != null) {
			// onResume follows onActivityCreated, so the focus requested there is cleared here,
			// and losing focus makes onFocusChange hide the soft keyboard.
			editText.clearFocus();
		}
	}

	/**
	 * Runs as its own committed transaction, separate from any transaction the caller has open.
	 */
	private void switchFragment(Fragment showFragment, Fragment hideFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.hide(hideFragment);
		transaction.show(showFragment);
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_edit:
			editClicked = true;
			submitted = false;
			break;
		case R.id.search_edit_delete:
			editText.setText("");
			break;
		case R.id.search_cancel:
			editText.setText("");
            // Cancel leaves the screen when there is no results panel, when that panel is already
            // hidden, or when the fragment is not a tab. Otherwise it steps back from results to
            // the history panel and hides the button again.
            if (dataFragment == null || dataFragment.isHidden() || notATab) {
                activity.finish();
            } else {
                cancelButton.setVisibility(View.GONE);
        		switchFragment(showFragment, dataFragment);
            }
			editText.clearFocus();
			break;
		case R.id.search_shadow:
			editText.clearFocus();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		queryText = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// onTextChanged runs before afterTextChanged, so queryText already holds the new text
		// here; the delete icon shows only for non-empty text.
		if (StringUtils.isEmpty(queryText)) {
			deleteButton.setVisibility(View.INVISIBLE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onEditorAction(final TextView v, int actionId,
			KeyEvent event) {
		boolean handled = false;
		switch (actionId) {
		case EditorInfo.IME_NULL: // 默认回车键
		case EditorInfo.IME_ACTION_DONE: // 完成
		case EditorInfo.IME_ACTION_GO: // Go
		case EditorInfo.IME_ACTION_SEARCH: // 搜索按钮
		case EditorInfo.IME_ACTION_SEND: // 发送
			InputMethodManager imm = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			// An empty box falls back to the hint, taking the part after the first colon: hint
			// "Search:solar" gives "solar". A hint without a colon, or no hint at all, throws, and
			// the action is consumed with no search.
			if (TextUtils.isEmpty(queryText)) {
				try {
					queryText = ((TextView) v).getHint().toString().split(":")[1];
				} catch (Exception e) {
					handled = true;
					break;
				}
			}
			// The trimmed form is searched and recorded, while the box is first set to the
			// untrimmed text. doSearch then rewrites the box when the two differ, so " solar "
			// ends up as "solar".
			final String query = queryText.toString().trim();
			submitted = true;
			editText.setText(queryText);
			editText.setSelection(queryText.length());
			doSearch(query);
			recordSearch(query);
			if (showFragment != null) {
				showFragment.loadHistory();
			}
			handled = true;
			break;
		}
		return handled;
	}

    @Override
    public final void doSearch(final String keyword) {
        if (dataFragment != null) {
            dataFragment.reset();
        }
        if (keyword != null && dataFragment != null) {
			editText.clearFocus();
			if (queryText == null) {
				queryText = "";
			}
            // Keeps the box in step with the keyword whenever the two differ.
            if (!keyword.equals(queryText.toString())) {
				editText.setText(keyword);
				editText.setSelection(keyword.length());
			}
            if (dataFragment.isVisible()) {
                dataFragment.search(keyword);
            } else {
                if (!notATab && cancelButton != null) {
                    cancelButton.setVisibility(View.VISIBLE);
                }
                switchFragment(dataFragment, showFragment);
                // search once the data pages have been shown
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dataFragment.search(keyword);
                    }
                }, 1000);
            }
        }
    }

	@Override
	public final void recordSearch(String query) {
		if (showFragment != null) {
			showFragment.showHistoryRoot();
		}
		if (!StringUtils.isEmpty(query)) {
			String str = CacheManager.getInstance().getString(0L, "searchHistory", null);
			if (!StringUtils.isEmpty(str))
				str += ",";
			else
				str = "";
			str += query;
			CacheManager.getInstance().putString(0L, "searchHistory", str);
		}
	}

	@Override
	public final void setHotMode(boolean isHotmode) {
		editClicked = false;
	}

	public final void setNotATab(Boolean status) {
		notATab = status;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus in the edit box hides the keyboard; this relies on activity, which is set
		// in onActivityCreated.
		if (v.getId() == R.id.search_edit) {
			if (!hasFocus) {
				InputMethodManager manager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(editText.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}
