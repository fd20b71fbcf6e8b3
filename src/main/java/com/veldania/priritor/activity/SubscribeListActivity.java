package com.veldania.priritor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.module.SuberedItemInfo;

import app.adapter2.SubscribeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscription list: the items given in the "subscribe_list" extra (none by default); a tap
 * on a row switches it between subscribed and not.
 */
public class SubscribeListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private SubscribeListAdapter adapter;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscribe_list_activity);
		((TextView) findViewById(R.id.activity_bar_title)).setText(R.string.subscribe_list_title);
		List<SuberedItemInfo> items = (List<SuberedItemInfo>) getIntent().getSerializableExtra("subscribe_list");
		adapter = new SubscribeListAdapter(this, items != null ? items : new ArrayList<SuberedItemInfo>());
		ListView listView = (ListView) findViewById(R.id.subscribe_list);
		listView.setEmptyView(findViewById(R.id.subscribe_list_empty));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.toggleStatus((SuberedItemInfo) adapter.getItem(position));
	}
}
