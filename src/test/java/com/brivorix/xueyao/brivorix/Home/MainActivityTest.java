/*
 * Checks under Robolectric that the app's launch intent resolves to MainActivity and that, once it
 * is set up, a city_data.db file exists under DBManager.DB_PATH. It then walks three home entries,
 * checking each entry's text and that clicking it starts the matching screen.
 */
package com.brivorix.xueyao.brivorix.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brivorix.Screens;
import com.brivorix.about.TYBAboutActivity;
import com.brivorix.db.DBManager;
import com.brivorix.order.fill.TYBOrderFillActivity;
import com.brivorix.order.myorder.TYBMyOrderActivity;
import com.brivorix.xueyao.brivorix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensHomeWhoseEntriesOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The database file check runs only after setup() has taken the activity through its
        // lifecycle.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(new File(DBManager.DB_PATH, "city_data.db").exists());

        // The three arrays are parallel: index i pairs a view id, its expected label and the
        // activity its click must start.
        int[] entries = {R.id.main_order_fill, R.id.main_my_order, R.id.main_about};
        String[] words = {"我要运车", "我的订单", "走进运车宝"};
        Class<?>[] screens = {TYBOrderFillActivity.class, TYBMyOrderActivity.class, TYBAboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(words[i], Screens.text(home, entries[i]));
            home.findViewById(entries[i]).performClick();
            // getNextStartedActivity takes one recorded start per call, so each click's intent is
            // read before the next click records another.
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
