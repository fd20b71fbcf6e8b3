package com.veldania.priritor.GreenChina;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.veldania.priritor.Backend;
import com.veldania.priritor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The signed-in user's account screen: the balance the stand-in holds for the user is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    StandInServer server;

    @Before
    public void up() throws Exception {
        server = Backend.start();
        Backend.signIn(1, "lina", "Li Na", "tk-lina-01");
    }

    @After
    public void down() {
        server.stop();
    }

    @Test
    public void accountShowsTheBalance() {
        server.store().find("users", "userId", "1").addProperty("balance", 73.25);
        MyAccountActivity act = Robolectric.buildActivity(MyAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class)).setup().get();
        TextView money = act.findViewById(R.id.accountMoney);
        Backend.idleUntil(() -> "73.25".equals(money.getText().toString()));
    }
}
