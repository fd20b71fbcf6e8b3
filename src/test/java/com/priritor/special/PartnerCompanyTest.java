package com.priritor.special;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.priritor.special.activity.CalnoVexAddCompanyActivity;
import com.veldania.priritor.Backend;
import com.veldania.priritor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

/**
 * Adding a partner logistics company: the text the user sends is stored by the stand-in for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerCompanyTest {
    StandInServer server;

    @Before
    public void up() throws Exception {
        server = Backend.start();
        Backend.signIn(3, "wanghao", "Wang Hao", "tk-wanghao-03");
    }

    @After
    public void down() {
        server.stop();
    }

    @Test
    public void addCompanySendsItsDetails() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CalnoVexAddCompanyActivity.invoke(host, "3");
        CalnoVexAddCompanyActivity act = Robolectric.buildActivity(CalnoVexAddCompanyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) act.findViewById(R.id.et_content)).setText("Baoding Swift Freight, 0312-5550101");
        act.findViewById(R.id.tv_send).performClick();
        Backend.idleUntil(act::isFinishing);
        assertTrue(CalnoVexAddCompanyActivity.ISSENDSUCCESS);
        List<JsonObject> rows = server.store().match("unusualOrders", "yt_user_id", "3");
        assertEquals(1, rows.size());
        assertEquals("Baoding Swift Freight, 0312-5550101", rows.get(0).get("content").getAsString());
    }
}
