/*
 * Map search screen that uses the same layout as the tabbed search, but its container holds only a
 * history panel, built in onViewCreated with the map-page flag set. Submitting a query records it
 * under its own history key, reloads the history panel, and hands the keyword to
 * GCMapActivity.invoke instead of showing results in place. The static flags editClicked and
 * submitted belong to this class and are separate from those of GCSearchAllFragment. Cancel always
 * finishes the activity.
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

import com.veldania.priritor.GreenChina.GCMapActivity;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.common.utils.CacheManager;
import com.veldania.priritor.common.utils.StringUtils;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.fragment.SearchShowFragment;
import com.veldania.priritor.utils.KeyboardHelper;

import app.guide.HttpCallback;

public class GCSearchMapFragment extends BaseTabFragment implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener,
		TextView.OnEditorActionListener, SearchShowFragment.SearchShowView, HttpCallback {

	public static boolean editClicked;
	public static boolean submitted;

	private BaseActivity activity;
	private SearchShowFragment showFragment;
	private CharSequence queryText;

	private EditText editText;
	private Button cancelButton;
	private View shadowView;
	private ImageView deleteButton;

	/**
	 * The uuid is stored in the arguments, but this class never reads it back.
	 */
	public static GCSearchMapFragment newInstance(String searchModelUuid) {
		GCSearchMapFragment fragment = new GCSearchMapFragment();
		Bundle args = new Bundle();
		args.putString("SearchModuleUuid", searchModelUuid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		// Unlike the tabbed search, nothing here hides the cancel button.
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
		showFragment = new SearchShowFragment();
		showFragment.setHotModule(false);
		showFragment.setGcMapPage(true);
		showFragment.setSearchShowView(this);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		// Removes any fragment already sitting in the container, so recreating the view does not
		// leave two panels stacked.
		Fragment old = getChildFragmentManager().findFragmentById(R.id.search_fragment_container);
		if (old != null) {
			transaction.remove(old);
		}
		transaction.add(R.id.search_fragment_container, showFragment);
		transaction.show(showFragment);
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
			// and losing focus makes onFocusChange hide the keyboard.
			editText.clearFocus();
		}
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
		// Cancel always finishes the activity; clearing the text and focus still runs on the
		// finishing view.
		case R.id.search_cancel:
			editText.setText("");
			activity.finish();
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
		// queryText was set by onTextChanged just before this call; the delete icon shows only for
		// non-empty text.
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
			// Same hint fallback as the tabbed search: the text after the first colon is used, so
			// "Search:park" gives "park". Without a colon or a hint, the action is consumed and
			// nothing is searched.
			if (TextUtils.isEmpty(queryText)) {
				try {
					queryText = ((TextView) v).getHint().toString().split(":")[1];
				} catch (Exception e) {
					handled = true;
					break;
				}
			}
			final String query = queryText.toString().trim();
			submitted = true;
			editText.setText(queryText);
			editText.setSelection(queryText.length());
			// History is saved and reloaded before doSearch launches the map screen, so the panel
			// already lists the new query. showFragment comes from onViewCreated, so this path
			// needs the view to exist.
			recordSearch(query);
			showFragment.loadHistory();
			doSearch(query);
			handled = true;
			break;
		}
		return handled;
	}

    @Override
    public final void doSearch(final String keyword) {
        if (keyword != null) {
			editText.clearFocus();
			if (queryText == null) {
				queryText = "";
			}
            if (!keyword.equals(queryText.toString())) {
				editText.setText(keyword);
				editText.setSelection(keyword.length());
			}
		GCMapActivity.invoke(getActivity(), keyword);
        }
    }

	@Override
	public final void recordSearch(String query) {
		if (showFragment != null) {
			showFragment.showHistoryRoot();
		}
		if (!StringUtils.isEmpty(query)) {
			String str = CacheManager.getInstance().getString(0L, "search_gc_map_history", null);
			if (!StringUtils.isEmpty(str))
				str += ",";
			else
				str = "";
			str += query;
			CacheManager.getInstance().putString(0L, "search_gc_map_history", str);
		}
	}

	@Override
	public final void setHotMode(boolean isHotmode) {
		editClicked = false;
	}

	/**
	 * Reloads the history panel; does nothing before onViewCreated has built it.
	 */
	public final void clearResults() {
		if (showFragment != null) {
			showFragment.loadHistory();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus in the edit box hides the keyboard through activity, which is set in
		// onActivityCreated.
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
