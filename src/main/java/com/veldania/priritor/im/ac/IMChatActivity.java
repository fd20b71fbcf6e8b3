package com.veldania.priritor.im.ac;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.im.module.ExpressionBean;
import com.veldania.priritor.im.services.GroupInviteManager;
import com.veldania.priritor.im.util.ContactNameUtil;
import com.veldania.priritor.module.ChatMsgEntity;
import com.veldania.priritor.view.ExpressionView;
import com.zensarix.sdk.BroadcastActions;
import com.zensarix.sdk.ZensarixSDKManager;
import com.zensarix.sdk.im.db.module.Contact;
import com.zensarix.sdk.im.db.module.Group;

import app.chat.adapter.ImChatAdapter;
import app.face.FaceItem;
import app.face.FaceSpanParser;

/**
 * The chat screen: a conversation with a user (type 0) or a group (type 1). It shows the
 * conversation from the local store, sends text (with faces) and expressions over the IM
 * transport, and reloads when the IM says the conversation changed.
 */
public class IMChatActivity extends IMBaseActivity implements ExpressionView.ExpressionClickListener {
	private int chatType;
	private long chatId;
	private String title;
	private GroupInviteManager imService;
	private ImChatAdapter adapter;
	private ListView listView;
	private EditText input;
	private ExpressionView expressionView;

	public static void invoke(Context context, int type, long chatId) {
		Intent intent = new Intent(context, IMChatActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("chat_id", chatId);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_chat_activity);
		chatType = getIntent().getIntExtra("type", 0);
		chatId = getIntent().getLongExtra("chat_id", 0);
		imService = GroupInviteManager.getInstance();

		listView = (ListView) findViewById(R.id.im_chat_list);
		adapter = new ImChatAdapter(this, GroupInviteManager.userId());
		listView.setAdapter(adapter);
		input = (EditText) findViewById(R.id.im_chat_input);
		expressionView = (ExpressionView) findViewById(R.id.im_chat_expressions);
		expressionView.init(this);
		findViewById(R.id.im_chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString();
				if (!TextUtils.isEmpty(text.trim())) {
					send(ChatMsgEntity.TYPE_TEXT, text);
					input.setText("");
				}
			}
		});
		findViewById(R.id.im_chat_face).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expressionView.setVisibility(expressionView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		View details = findViewById(R.id.im_chat_details);
		details.setVisibility(chatType == 1 ? View.VISIBLE : View.GONE);
		details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewGroupDetailsActivity.invoke(IMChatActivity.this, chatId);
			}
		});
		ZensarixSDKManager.registerReceiver(this, changeReceiver, BroadcastActions.ACTION_MESSAGE_CHANGED,
				BroadcastActions.ACTION_GROUP_UPDATE);
		showTitle();
		reload();
	}

	private void showTitle() {
		if (chatType == 1) {
			Group group = imService.findStoredGroup(chatId);
			title = group != null ? group.getName() : null;
		} else {
			Contact friend = imService.getFriend(chatId);
			title = friend != null ? ContactNameUtil.getDisplayName(friend) : null;
		}
		if (title == null) {
			title = String.valueOf(chatId);
		}
		((TextView) findViewById(R.id.activity_bar_title)).setText(title);
	}

	private void reload() {
		adapter.setMessages(imService.getMessages(chatType, chatId));
		listView.setSelection(adapter.getCount() - 1);
	}

	private void send(int msgType, String text) {
		imService.sendMessage(chatType, chatId, title, msgType, text);
		reload();
	}

	/** A face goes into the text being written; the delete cell removes the last face or character. */
	@Override
	public void emojiItemClick(FaceItem face) {
		Editable text = input.getText();
		if (face.getId() == R.drawable.btn_msg_facedelete_selector) {
			int end = input.getSelectionEnd();
			if (end > 0) {
				int start = text.charAt(end - 1) == ']' ? text.toString().lastIndexOf('[', end - 1) : end - 1;
				text.delete(start < 0 ? end - 1 : start, end);
			}
		} else if (!TextUtils.isEmpty(face.getCharacter())) {
			text.insert(input.getSelectionStart(), FaceSpanParser.getInstance().toSpannable(this, face.getCharacter()));
		}
	}

	@Override
	public void expressionItemClick(ExpressionBean expression) {
		send(ChatMsgEntity.TYPE_EXPRESSION, expression.geteSendUrl());
	}

	private final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BroadcastActions.ACTION_GROUP_UPDATE.equals(intent.getAction())) {
				showTitle();
			} else if ((chatType + ":" + chatId).equals(intent.getStringExtra("data"))) {
				reload();
			}
		}
	};

	@Override
	protected void onDestroy() {
		unregisterReceiver(changeReceiver);
		super.onDestroy();
	}
}
