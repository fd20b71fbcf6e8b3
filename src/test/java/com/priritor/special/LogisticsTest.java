package com.priritor.special;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.priritor.special.activity.*;
import com.priritor.special.fragment.RaceCarHomePageFragment;
import com.priritor.special.models.LogisticsHomeInfo;
import com.veldania.priritor.Backend;
import com.veldania.priritor.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.net.URL;
import java.util.*;

import standin.StandInServer;

/**
 * The logistics screens (report, partner, print, track, verify) and the racing home, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsTest {
    StandInServer server;
    Context app;

    @Before
    public void up() throws Exception {
        server = Backend.start();
        app = RuntimeEnvironment.getApplication();
        Backend.signIn(3, "wanghao", null, "tk-wanghao-03");
    }

    @After
    public void down() {
        server.stop();
    }

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void publishUploadsPhotosAndStoresReport() throws Exception {
        Intent i = new Intent(app, CalnoVexPublishActivity.class);
        i.putExtra("orderid", "O-5001");
        i.putExtra("waybill_id", "1");
        i.putExtra("sign_id", "3");
        CalnoVexPublishActivity act = Robolectric.buildActivity(CalnoVexPublishActivity.class, i).setup().get();
        act.findViewById(R.id.tv_send).performClick();
        assertEquals(app.getString(R.string.self_content_input), ShadowToast.getTextOfLatestToast());
        Backend.idleUntil(() -> true);
        File photo = new File(app.getCacheDir(), "p.png");
        Bitmap b = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        Intent data = new Intent();
        data.putStringArrayListExtra("imgseldata", new ArrayList<>(Arrays.asList(photo.getPath())));
        act.onActivityResult(1, 512, data);
        Object presenter = field(act, "publisher");
        java.lang.reflect.Field f = presenter.getClass().getDeclaredField("imageFiles");
        f.setAccessible(true);
        Backend.idleUntil(() -> { try { return ((List<?>) f.get(presenter)).size() == 1; } catch (Exception e) { throw new RuntimeException(e); } });
        ((EditText) act.findViewById(R.id.et_content)).setText("Box arrived wet");
        act.findViewById(R.id.tv_send).performClick();
        Backend.idleUntil(act::isFinishing);
        JsonObject report = server.store().match("unusualOrders", "orderid", "O-5001").get(0);
        JsonObject upload = server.store().table("uploads").get(0);
        System.out.println("REPORT " + report + "\nUPLOAD url " + upload.get("url") + " size " + upload.get("size"));
        assertEquals(upload.get("url").getAsString(), report.get("photo").getAsString());
        assertEquals("3", report.get("yt_user_id").getAsString());
        assertEquals("3", upload.get("userId").getAsString());
        try (InputStream in = new URL(report.get("photo").getAsString()).openStream()) {
            assertEquals(upload.get("size").getAsInt(), in.readAllBytes().length);
        }
    }

    @Test
    public void printListsPairedB3PrinterAndSendsRaster() throws Exception {
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice dev = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(dev).setName("B3_1234");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(dev)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CalnoVexPrintActivity.invokeForResult(host, "WB0001", 7);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        CalnoVexPrintActivity p = Robolectric.buildActivity(CalnoVexPrintActivity.class, started).setup().get();
        ListView lv = p.findViewById(R.id.list_view);
        assertEquals(1, lv.getAdapter().getCount());
        shadowOf(lv).performItemClick(0);
        assertEquals(View.GONE, p.findViewById(R.id.fl_printer_layout).getVisibility());
        java.lang.reflect.Field sf = printer.PrinterManager.class.getDeclaredField("socket");
        sf.setAccessible(true);
        BluetoothSocket socket = (BluetoothSocket) sf.get(null);
        ShadowBluetoothSocket ss = shadowOf(socket);
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> { try { byte[] buf = new byte[4096]; for (int n; (n = ss.getOutputStreamSink().read(buf)) > 0;) got.write(buf, 0, n); } catch (IOException e) { } });
        reader.setDaemon(true);
        reader.start();
        p.findViewById(R.id.tv_send).performClick();
        Thread.sleep(300);
        System.out.println("PRINTED bytes " + got.size());
        assertTrue(got.size() >= 8 + 63 * 600);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_confirm).performClick();
        assertEquals(1, shadowOf(p).getResultIntent().getIntExtra("hasPrint", 0));
    }

    /** The track screen of a waybill, as a driver opens it. */
    private ListView track(String waybillId) {
        Intent i = new Intent(app, MapDetailActivity.class);
        i.putExtra("waybillid", waybillId);
        i.putExtra("type", "2");
        MapDetailActivity act = Robolectric.buildActivity(MapDetailActivity.class, i).setup().get();
        return act.findViewById(R.id.logistics_lv);
    }

    /** The racing home in the host, once its three pages are made. */
    private static RaceCarHomePageFragment racingHome(FragmentActivity host) {
        RaceCarHomePageFragment f = new RaceCarHomePageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ViewPager vp = f.getView().findViewById(R.id.view_pager);
        Backend.idleUntil(() -> vp.getAdapter().getCount() == 3);
        return f;
    }

    @Test
    public void trackShowsStepsOfWaybill() throws Exception {
        ListView lv = track("1");
        Backend.idleUntil(() -> lv.getAdapter().getCount() == 4);
    }

    @Test
    public void trackOfAWaybillWithoutPositionsOpens() throws Exception {
        server.store().find("waybills", "id", "2").add("degree", new com.google.gson.JsonArray());
        ListView lv = track("2");
        Backend.idleUntil(() -> lv.getAdapter().getCount() == 2);
        Backend.idleUntil(() -> true);
    }

    @Test
    public void racingHomeShowsItsThreePagesWhenMoreTabsCome() throws Exception {
        JsonObject tab = new JsonObject();
        tab.addProperty("pfAppName", "priritor");
        tab.addProperty("title", "News");
        tab.addProperty("url", "http://127.0.0.1:8090/race/home");
        server.store().insert("indexTags", tab);
        racingHome(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        Backend.idleUntil(() -> true);
    }

    @Test
    public void racingHomeShowsTabsAndGuesses() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RaceCarHomePageFragment f = racingHome(host);
        // the home and video tabs are the stand-in's pages
        int pages = 0;
        for (android.support.v4.app.Fragment tab : f.getChildFragmentManager().getFragments()) {
            if (tab.getView() instanceof android.webkit.WebView) {
                String url = shadowOf((android.webkit.WebView) tab.getView()).getLastLoadedUrl();
                assertEquals(url, 200, ((java.net.HttpURLConnection) new URL(url).openConnection()).getResponseCode());
                pages++;
            }
        }
        assertEquals(2, pages);
        ((ViewPager) f.getView().findViewById(R.id.view_pager)).setCurrentItem(2);
        Backend.idleUntil(() -> { View v = f.getView().findViewById(R.id.pull_to_refresh_list); return v != null; });
        ListView[] shown = new ListView[1];
        Backend.idleUntil(() -> {
            ViewPager pager = f.getView().findViewById(R.id.pager);
            if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() != 2) return false;
            View page = pager.getChildAt(0);
            ListView list = (ListView) ((com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView) page.findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
            shown[0] = list;
            return list.getAdapter() != null && list.getAdapter().getCount() >= 3; // header, rows, footer
        });
        // a guess opens its page
        shown[0].performItemClick(null, 1, 0);
        String url = shadowOf(host).getNextStartedActivity().getStringExtra("source_url");
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("Who wins stage one?"));
        }
    }

    @Test
    public void authBlockedByBlankPatternsAndVehicleStepSaves() throws Exception {
        LogisticsHomeInfo.UserTypeBean bean = new LogisticsHomeInfo.UserTypeBean();
        bean.setId(5);
        Intent i = new Intent(app, LogisticsAuthActivity.class);
        i.putExtra("USERTYPEBEAN", bean);
        LogisticsAuthActivity act = Robolectric.buildActivity(LogisticsAuthActivity.class, i).setup().get();
        act.uploadSuccess("http://127.0.0.1/x.png");
        ((EditText) act.findViewById(R.id.et_name1)).setText("Wang Hao");
        ((EditText) act.findViewById(R.id.et_name2)).setText("110101199003071234");
        act.findViewById(R.id.btn_login_register).performClick();
        assertNull(shadowOf(act).getNextStartedActivity());
        act.findViewById(R.id.logitics_head_layout).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        LogisticsAuthNextActivity n = Robolectric.buildActivity(LogisticsAuthNextActivity.class, next).setup().get();
        Spinner type = n.findViewById(R.id.auth_next_car_type);
        Backend.idleUntil(() -> type.getAdapter() != null && type.getAdapter().getCount() == 2);
        ((EditText) n.findViewById(R.id.auth_next_driving_license)).setText("DL-9");
        ((EditText) n.findViewById(R.id.auth_next_car_number)).setText("JA-123");
        n.findViewById(R.id.auth_next_submit).performClick();
        Backend.idleUntil(n::isFinishing);
        JsonObject car = server.store().match("cars", "car_number", "JA-123").get(0);
        System.out.println("CAR " + car);
    }
}
