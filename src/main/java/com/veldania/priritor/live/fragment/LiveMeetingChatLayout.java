package com.veldania.priritor.live.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.veldania.priritor.live.R;

import app.live.ui.LiveChatPresenter;
import liveview.LiveMessageView;

/**
 * The chat page of a room: its messages through LiveChatPresenter, and a line to send one.
 */
public class LiveMeetingChatLayout extends LinearLayout implements View.OnClickListener {
    private LiveChatPresenter presenter;
    private EditText input;

    public LiveMeetingChatLayout(Context context) {
        this(context, null);
    }

    public LiveMeetingChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.live_meeting_chat_layout, this);
        input = (EditText) findViewById(R.id.et_chat_input);
        findViewById(R.id.tv_chat_send).setOnClickListener(this);
        presenter = new LiveChatPresenter(getContext(), (ListView) findViewById(R.id.lv_chat_messages));
        presenter.setupList();
    }

    /** Enters the room's chat (CurLiveInfo's room); the screen is told the watcher count. */
    public void startChat(LiveMessageView messageView) {
        presenter.setMessageView(messageView);
        presenter.startMeeting();
    }

    /** Leaves the room's chat. */
    public void stopChat() {
        presenter.stopChat();
        presenter.release();
    }

    @Override
    public void onClick(View v) {
        String text = input.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            presenter.sendMessage(text);
            input.setText("");
        }
    }
}
