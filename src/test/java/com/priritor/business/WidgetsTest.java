package com.priritor.business;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.priritor.business.activity.BusinessCommunityActivity;
import com.priritor.business.activity.BusinessMainTabActivity;
import com.priritor.business.fragment.BusinessValueListFragment;
import com.priritor.business.models.BusinessDynamicItemBean;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.veldania.priritor.Backend;
import com.veldania.priritor.R;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The list and share widgets as the business screens use them, against the stand-in: the feed's
 * images, refresh and paging, and the community's share dialog with its WeChat and link channels.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    StandInServer server;

    @Before
    public void up() throws Exception {
        server = Backend.start();
        AccountManager.getInstance().saveUser(null);
        IWXAPI.lastRequest = null;
        // No picture is cached from an earlier test: each must come from the stand-in.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    @After
    public void down() {
        AccountManager.getInstance().saveUser(null);
        server.stop();
    }

    /** True once the view shows the stand-in's 16-px picture rather than the 8-px placeholder. */
    static boolean showsStandInImage(ImageView view) {
        Drawable d = view.getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 16;
    }

    void publish(String title, long pubTime) {
        JsonObject post = new JsonObject();
        post.addProperty("org_alias", "tech-hub");
        post.addProperty("title", title);
        post.addProperty("dytype", "1");
        post.addProperty("pubTime", pubTime);
        post.addProperty("picurl", "http://127.0.0.1:8090/img/p" + pubTime + ".png");
        post.addProperty("link", "http://127.0.0.1:8090/org/tech-hub/p/" + pubTime);
        server.store().insert("orgDynamics", post);
    }

    static String title(ListView list, int index) {
        Object post = list.getAdapter().getItem(list.getHeaderViewsCount() + index);
        return ((BusinessDynamicItemBean) post).getTitle();
    }

    @Test
    public void feedShowsStandInImagesRefreshesAndPagesByCursor() throws Exception {
        for (int i = 1; i <= 12; i++) {
            publish("Older post " + i, 1700000000000L + i);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessMainTabActivity.invoke(host);
        BusinessMainTabActivity tab = Robolectric.buildActivity(BusinessMainTabActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Backend.idleUntil(() -> !tab.getSupportFragmentManager().getFragments().isEmpty()
                && !tab.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().isEmpty());
        BusinessValueListFragment feed = (BusinessValueListFragment) tab.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        Backend.idleUntil(() -> feed.getView() != null);
        PullToRefreshListView pull = feed.getView().findViewById(R.id.business_listview);
        ListView list = pull.getRefreshableView();
        Backend.idleUntil(() -> BusinessTest.posts(list) == 10);

        // The first post's cover comes from the stand-in's image URL.
        list.setSelection(list.getHeaderViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        ImageView cover = list.getChildAt(0).findViewById(com.kevin.crop.R.id.image);
        Backend.idleUntil(() -> showsStandInImage(cover));

        // At the end of the list the next page comes, older than the last post shown.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        feed.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Backend.idleUntil(() -> BusinessTest.posts(list) == 15);
        assertEquals("Older post 5", title(list, 10));
        assertEquals("Older post 1", title(list, 14));

        // The refresh bar reloads the first page from the top, with a new post first.
        publish("Fresh post", 1800000000000L);
        Thread.sleep(2100);
        list.findViewById(R.id.business_header_refresh).performClick();
        Backend.idleUntil(() -> BusinessTest.posts(list) == 10 && "Fresh post".equals(title(list, 0)));

        // The list's refresh (setRefreshing: a pull, or a tap past the last post) asks here for the
        // page after the last post shown.
        pull.setRefreshing();
        Backend.idleUntil(() -> BusinessTest.posts(list) == 16);
        assertEquals("Older post 1", title(list, 15));
    }

    @Test
    public void communityShareListsChannelsSendsToWeChatAndCopiesTheLink() {
        Backend.signIn(2, "zhoujie", "Zhou Jie", "tk-zhoujie-02");
        // A phone with a storage card: the share reads the logo from the image loader's disk cache.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BusinessCommunityActivity a = BusinessTest.community("green-garden");
        // The logo, which the share carries, has come from the stand-in.
        ImageView logo = a.getSupportFragmentManager().findFragmentById(R.id.content_layout).getView()
                .findViewById(R.id.zsiv_community_logo);
        Backend.idleUntil(() -> showsStandInImage(logo));

        a.findViewById(R.id.iv_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView channels = dialog.findViewById(R.id.share_list);
        String[] names = new String[channels.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) channels.getAdapter().getView(i, null, channels).findViewById(R.id.share_way)).getText().toString();
        }
        assertArrayEquals(new String[] {"WeChat", "Moments", "Priritor", "Weibo", "QQ", "Copy link"}, names);

        String link = UrlConfig.getShareToFirend() + "m/user/reginvite?s_name=green-garden&pfappname=priritor"
                + "&plat_type=7&invited_userid=2&ext=";
        shadowOf(channels).performItemClick(0);
        assertFalse(dialog.isShowing());
        SendMessageToWX.Req sent = (SendMessageToWX.Req) IWXAPI.lastRequest;
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertEquals("Zhou Jie邀请您加入Green Garden Association", sent.message.title);
        assertEquals("Grow together", sent.message.description);
        assertEquals(link, ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
        assertEquals(16, sent.message.thumbImage.getWidth());

        a.findViewById(R.id.iv_share).performClick();
        shadowOf(channels).performItemClick(5);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
    }
}
