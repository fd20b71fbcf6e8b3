package com.veldania.priritor.live;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.Backend;
import com.veldania.priritor.live.activity.LiveCollectionActivity;
import com.veldania.priritor.live.activity.LiveFanceActivity;
import com.veldania.priritor.live.activity.MineLiveActivity;
import com.veldania.priritor.live.model.LiveShareInfo;
import com.veldania.priritor.live.model.LiveTokenInfo;
import com.veldania.priritor.live.model.MySelfInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The user's live collection (its list, removing one by swiping it open and tapping delete) and
 * the live "mine" menu, whose entries open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    StandInServer server;
    Activity host;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        LiveManager.getInstance().setShareCallback(new LiveManager.ShareCallback() {
            public LiveTokenInfo getTokenInfo() { return new LiveTokenInfo("1", "lina", "Li Na", "", "t", "", "", "", "app"); }
            public String getAppId() { return "app"; }
            public boolean handleLink(String url) { return false; }
            public boolean isLoggedIn() { return true; }
            public void openUserCenter(Context context, long userId) { }
            public void handleIntent(Intent intent) { }
            public boolean openWebPage(Context context, String url, String title, boolean inLive) { return false; }
            public void openLogin(Context context) { }
            public void share(LiveShareInfo info) { }
        });
        MySelfInfo.getInstance().setId("1");
        MySelfInfo.getInstance().setNickname("Li Na");
        MySelfInfo.getInstance().setAvatar("");
        LiveSdk.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void touch(RecyclerView rv, int action, float x, float y, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        rv.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void collectionShowsAndDeletes() {
        MySelfInfo.getInstance().setId("1");
        LiveCollectionActivity.invoke(host);
        LiveCollectionActivity act = Robolectric.buildActivity(LiveCollectionActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView rv = act.findViewById(R.id.live_collection_list);
        Backend.idleUntil(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        assertEquals("Club match replay", ((TextView) row.findViewById(R.id.tv_collection_title)).getText().toString());

        // swipe the row open and tap its delete
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(rv, MotionEvent.ACTION_DOWN, rv.getWidth() - 20, y, down);
        touch(rv, MotionEvent.ACTION_MOVE, rv.getWidth() - 120, y, down);
        touch(rv, MotionEvent.ACTION_MOVE, rv.getWidth() - 300, y, down);
        touch(rv, MotionEvent.ACTION_UP, rv.getWidth() - 300, y, down);
        View delete = row.findViewById(R.id.tv_collection_delete);
        Rect r = new Rect();
        delete.getHitRect(r);
        for (View p = (View) delete.getParent(); p != null && p != rv; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            r.offset(p.getLeft(), p.getTop());
        }
        down = SystemClock.uptimeMillis();
        touch(rv, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), down);
        touch(rv, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), down);
        Backend.idleUntil(() -> server.store().match("liveCollects", "userId", "1", "foreshowId", "103").isEmpty());
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void mineMenuEntriesOpenTheirScreens() {
        MineLiveActivity.invoke(host);
        MineLiveActivity mine = Robolectric.buildActivity(MineLiveActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = mine.findViewById(R.id.live_mine_list);
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        String[] screens = {LiveFanceActivity.class.getName(), LiveCollectionActivity.class.getName(),
                com.veldania.priritor.live.activity.CommonWebActivity.class.getName(),
                com.veldania.priritor.live.activity.MinePayLiveActivity.class.getName(),
                com.veldania.priritor.live.activity.LiveSeriesListActivity.class.getName()};
        for (int i = 0; i < screens.length; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            Intent next = shadowOf(mine).getNextStartedActivity();
            assertEquals(screens[i], next.getComponent().getClassName());
        }
    }
}
