/*
 * Loads, pages, opens and deletes a user's collected live sessions for LiveCollectionActivity,
 * acting as both HTTP callback and adapter listener. Request codes also pick the response branch.
 * 10017 loads the first page and replaces the adapter's items, 10018 appends a page using the last
 * item's sort info as the cursor, and 10021 is a delete. List loads pass a static throttle, shared
 * by all instances, that drops any load within 800 ms of the last accepted one. createAdapter must
 * run before a response arrives, because the callbacks use the adapter field.
 */
package app.live.ui;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import app.live.LiveCollectionAdapter;
import com.veldania.priritor.live.activity.LiveCollectionActivity;
import com.veldania.priritor.live.activity.LiveMeetingActivity;
import com.veldania.priritor.live.activity.LivePasswordInputActivity;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.LiveListRequest;
import com.veldania.priritor.live.net.req.ReviewDeleteRequest;
import com.veldania.priritor.live.net.resp.LiveCollectionListResp;
import com.veldania.priritor.live.views.customviews.recyclerviewenhanced.RecyclerTouchListener;

import java.util.List;

public final class LiveCollectionPresenter implements HttpCallback,
        LiveCollectionAdapter.LoadMoreListener, LiveCollectionAdapter.CollectionActionListener {
    /**
     * Time of the last accepted load. It is static, so every instance shares the same throttle
     * window.
     */
    private static long lastRequestTime;
    private List<LiveStatInfo> liveList;
    private LiveCollectionAdapter adapter;
    private LiveCollectionActivity activity;
    private long userId;
    private LiveStatInfo selectedLive;

    /**
     * Rejects only when 0 < delta < 800, and a rejected call leaves lastRequestTime unchanged. For
     * example, after an accepted call at 1000, a call at 1500 is dropped and one at 1800 passes. A
     * delta of zero or less also passes and restarts the window.
     */
    private static synchronized boolean isRapidRequest() {//是否快速请求,每次请求必须间隔800毫秒
        long now = System.currentTimeMillis();
        long delta = now - lastRequestTime;
        if (0 < delta && delta < 800) {
            return true;
        }
        lastRequestTime = now;
        return false;
    }

    public LiveCollectionPresenter(LiveCollectionActivity activity, long userId) {
        this.activity = activity;
        this.userId = userId;
    }

    public void loadLives(int type, JsonObject sortInfo) {
        // A throttled call is dropped quietly, so neither onHttpResponse nor onHttpError runs for
        // it.
        if (!isRapidRequest()) {
            LiveListRequest req = new LiveListRequest(type, this);
            req.setParams(userId + "", sortInfo);
            LiveApiClient.getInstance().sendRequest(activity, req);
        }
    }


    public LiveCollectionAdapter createAdapter(RecyclerView rv, RecyclerTouchListener listener) {
        adapter = new LiveCollectionAdapter(rv, listener);
        adapter.setLoadMoreListener((LiveCollectionAdapter.LoadMoreListener)this);
        adapter.setClickListener((LiveCollectionAdapter.CollectionActionListener) this);
        return adapter;
    }

    @Override
    public void onHttpResponse(HttpResponse request) {
        switch (request.getCode()) {
            case 10017: {
                LiveCollectionListResp response = (LiveCollectionListResp) request.getData();

                // Keeps the first page's list in the field, and the 10021 branch later tests this
                // same field.
                liveList = response.getLiveList();
                if (liveList == null || liveList.size() <= 0) {
                    activity.showNoData();
                }else {
                    activity.loadMoreComplite();
                }
                // Runs even when the list is null or empty, so the adapter is cleared too.
                adapter.setItems(liveList);
                break;
            }

            case 10018: {
                LiveCollectionListResp response = (LiveCollectionListResp) request.getData();
                adapter.appendItems(response.getLiveList());
                activity.loadMoreComplite();
                break;
            }

            case 10021: {
                // Deleting does not remove an item locally here. It only shows the empty state
                // when the stored first-page list is already empty, and does nothing if no first
                // page has loaded.
                if (liveList != null && liveList.isEmpty()) {
                    activity.showNoData();
                }
                break;
            }
        }
    }

    @Override
    public void onHttpError(HttpResponse request) {
        switch (request.getCode()) {
            case 10017: {
                activity.showNetError();
                break;
            }

            case 10018: {
                // A failed page reaches the adapter as a null append. Delete errors match no case
                // and are ignored.
                adapter.appendItems(null);
            }
        }
    }

    public LiveStatInfo getSelectedLive() {
        return selectedLive;
    }

    @Override
    public void onLoadMore() {
        // Uses the adapter's items, not the field, so the cursor reflects appended pages too. With
        // no items the cursor is null.
        List<LiveStatInfo> liveList = adapter.getItems();
        JsonObject lastSortInfo = null;
        if (liveList != null && liveList.size() != 0) {
            lastSortInfo = liveList.get(liveList.size() - 1).getSortInfo();
        }
        loadLives(10018, lastSortInfo);
    }

    @Override
    public void onItemClick(LiveStatInfo liveStatInfo) {
        // Stored so that getSelectedLive can return it later.
        selectedLive = liveStatInfo;//设置选择中的直播
        // Charge type 3 opens the password entry screen with an empty string and false. Every
        // other type opens the meeting directly with the item's password token.
        if (selectedLive.getChargeType() == 3) {
            LivePasswordInputActivity.invoke(
                    activity,
                    String.valueOf(liveStatInfo.getForeshowId()),
                    liveStatInfo.getLiveThumb(),
                    "",
                    false);
        } else {
            LiveMeetingActivity.invoke(
                    activity,
                    String.valueOf(liveStatInfo.getForeshowId()),
                    liveStatInfo.getLiveThumb(),
                    liveStatInfo.getPasswordToken());
        }
    }

    @Override
    public void onItemDelete(LiveStatInfo liveStatInfo) {
        // Delete requests skip the throttle. The entry is identified by the current user's id from
        // MySelfInfo, the live id and the foreshow id as text.
        ReviewDeleteRequest request = new ReviewDeleteRequest(10021, this);
        request.setParams(
                MySelfInfo.getInstance().getId(),
                liveStatInfo.getLiveId(),
                liveStatInfo.getForeshowId() + "");
        LiveApiClient.getInstance().sendRequest(activity, request);
    }
}
