/*
 * Keeps a list of up to five recent chats. A reload task reads the recent messages from the IM
 * service, reverses them, keeps the first five and posts the list to a Handler. The Handler fills
 * the adapter and notifies the view. The constructor starts a first load and registers a receiver
 * whose broadcasts schedule debounced reloads. Because the Handler uses the adapter made by
 * bindListView, that method must run before a non-empty result is handled.
 */
package app.im.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensarix.sdk.BroadcastActions;
import com.zensarix.sdk.R;
import com.zensarix.sdk.im.db.module.MessageRecent;
import com.veldania.priritor.im.ac.IMChatActivity;
import com.veldania.priritor.im.services.GroupInviteManager;
import com.veldania.priritor.utils.ThreadPoolUtil;

import app.chat.adapter.RecentChatAdapter;
import community.callback.ImGroupCallback;

import java.util.Collections;
import java.util.List;

public final class RecentChatPresenter {
    private Context context;
    private ImGroupCallback view;
    private GroupInviteManager imService = GroupInviteManager.getInstance();
    private RecentChatAdapter adapter;
    private View selectedView;
    private MessageChangeReceiver changeReceiver;
    /**
     * Built without a Looper argument, so it runs on the looper of the thread that creates the
     * presenter. Message 0 carries a new list, and message 1 clears the row highlight.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    List<MessageRecent> list = (List<MessageRecent>) msg.obj;
                    // An empty result leaves the adapter and view unchanged.
                    if (list != null && list.size() > 0) {
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                        view.getIMGroupSuccess(list);
                    }
                    break;
                case 1:
                    // Sent 50 ms after a click, so the tapped row flashes briefly.
                    if (selectedView != null) {
                        selectedView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    }
            }
        }
    };
    /**
     * Runs on the thread pool when called from loadRecentChats, but on the Handler's thread when
     * the receiver posts it.
     */
    private Runnable reloadTask = new Runnable() {

        @Override
        public void run() {
            List<MessageRecent> list = imService.getRecentMessages();
            // Reverses the returned list in place; for example [a,b,c,d,e,f,g,h] becomes
            // [h,g,f,e,d,c,b,a], and then [h,g,f,e,d] is kept.
            Collections.reverse(list);
            if (list.size() > 5) {
                list = list.subList(0, 5);
            }
            Message obj = new Message();
            obj.obj = list;
            obj.what = 0;
            handler.sendMessage(obj);

        }
    };
    /**
     * Holds the millisecond time of the last broadcast that opened a new debounce window.
     */
    private double lastReceivedTime;
    public RecentChatPresenter(Context context, ImGroupCallback businessIMGroupView) {
        this.context = context;
        view = businessIMGroupView;
        // The first load starts before the receiver is registered.
        loadRecentChats();

        IntentFilter messageFilter = new IntentFilter();
        messageFilter.addAction(BroadcastActions.ACTION_RECENT_CHANGED);
        messageFilter.addAction(BroadcastActions.ACTION_MESSAGE_CHANGED);
        messageFilter.addAction(BroadcastActions.ACTION_SESSION_CHANGED);
        messageFilter.addAction(BroadcastActions.ACTION_CHAT_CHANGED);
        changeReceiver = new MessageChangeReceiver();
        this.context.registerReceiver(changeReceiver, messageFilter);
    }

    public void loadRecentChats() {
        ThreadPoolUtil.getInstance().execute(reloadTask);
    }

    public void unregisterReceiver() {
        context.unregisterReceiver(changeReceiver);
    }

    /**
     * Replaces the adapter. A click highlights the row, schedules the highlight to clear, and
     * opens the chat whose id is stored on that item.
     */
    public void bindListView(ListView listView) {
        adapter = new RecentChatAdapter(context, listView, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setBackgroundColor(context.getResources().getColor(com.veldania.priritor.R.color.im_friends_already_friends_status_color));
                selectedView = view;
                handler.sendEmptyMessageDelayed(1, 50);
                MessageRecent item = adapter.getRecent(position);
                openChat(item.getChat_id());
            }
        });
    }

    public void openChat(long group_id) {
        IMChatActivity.invoke(context, 1, group_id);
    }

    private final class MessageChangeReceiver extends BroadcastReceiver {

        // Bursts of broadcasts within a second collapse into one delayed reload
        @Override
        public void onReceive(Context context, Intent intent) {
            // For example, broadcasts at t=0 and t=400 ms: the first schedules a reload at 1000
            // and records 0; the second removes it and schedules one at 1400. The else branch does
            // not remove a reload already pending.
            if (System.currentTimeMillis() - lastReceivedTime < 1000) {
                handler.removeCallbacks(reloadTask);
                handler.postDelayed(reloadTask, 1000);
            } else {
                handler.postDelayed(reloadTask, 1000);
                lastReceivedTime = System.currentTimeMillis();
            }
        }

    }

}
