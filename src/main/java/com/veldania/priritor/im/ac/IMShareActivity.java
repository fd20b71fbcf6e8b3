package com.veldania.priritor.im.ac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.im.module.ImShareNews;
import com.veldania.priritor.im.module.ImShareTordatixVideoDetail;
import com.veldania.priritor.im.services.GroupInviteManager;
import com.veldania.priritor.im.util.ContactNameUtil;
import com.veldania.priritor.module.ChatMsgEntity;
import com.veldania.priritor.ui.ToastUtils;
import com.zensarix.sdk.im.db.module.Contact;
import com.zensarix.sdk.im.db.module.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares a page or a video into an IM chat: lists the user's groups and friends, and sends the
 * share's text to the one tapped.
 */
public class IMShareActivity extends IMBaseActivity {
	private final List<long[]> chats = new ArrayList<long[]>();
	private final List<String> names = new ArrayList<String>();

	public static void startWebToSYIMFriendAct(Activity activity, ImShareNews news) {
		start(activity, news.getShareText());
	}

	public static void startSYIMFriendActWithTordatixVideoDetail(Activity activity, ImShareTordatixVideoDetail video) {
		start(activity, video.getShareText());
	}

	private static void start(Activity activity, String text) {
		Intent intent = new Intent(activity, IMShareActivity.class);
		intent.putExtra("text", text);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_share_activity);
		((TextView) findViewById(R.id.activity_bar_title)).setText(R.string.im_share_to);
		GroupInviteManager imService = GroupInviteManager.getInstance();
		for (Group group : imService.getGroups()) {
			chats.add(new long[] {1, group.getGroup_id()});
			names.add(group.getName());
		}
		for (Contact friend : imService.getFriends()) {
			chats.add(new long[] {0, friend.getChat_id()});
			names.add(ContactNameUtil.getDisplayName(friend));
		}
		ListView listView = (ListView) findViewById(R.id.im_share_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				long[] chat = chats.get(position);
				GroupInviteManager.getInstance().sendMessage((int) chat[0], chat[1], names.get(position),
						ChatMsgEntity.TYPE_TEXT, getIntent().getStringExtra("text"));
				ToastUtils.show(IMShareActivity.this, R.string.im_share_sent);
				finish();
			}
		});
	}
}
