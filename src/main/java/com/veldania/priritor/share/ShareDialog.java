package com.veldania.priritor.share;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldania.priritor.R;
import com.veldania.priritor.activity.ShareDataLoader;

import app.adapter2.ShareMenuAdapter;

/**
 * Dialog listing the share channels of one kind of page (its keyword type, e.g. "14"); a tap
 * closes it and hands the channel's id to the screen's loadData.
 */
public class ShareDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
	private final ShareDataLoader loader;
	private final ShareMenuAdapter adapter;

	public ShareDialog(Context context, ShareDataLoader loader, String keywordType) {
		super(context);
		this.loader = loader;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_dialog);
		adapter = new ShareMenuAdapter(context, keywordType);
		ListView list = (ListView) findViewById(R.id.share_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		findViewById(R.id.share_cancel).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		loader.loadData(adapter.getShareId(position));
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
