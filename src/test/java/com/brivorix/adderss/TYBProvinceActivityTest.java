/*
 * Picks a start city and then a destination city on one order form, and checks that the second
 * pick writes only the destination field while the start field keeps its earlier city.
 */
package com.brivorix.adderss;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brivorix.Screens;
import com.brivorix.order.fill.TYBOrderFillActivity;
import com.brivorix.xueyao.brivorix.Home.MainActivity;
import com.brivorix.xueyao.brivorix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TYBProvinceActivityTest {

    @Test
    public void provinceThenCityFillsOnlyTheFieldThatAsked() {
        // MainActivity is opened first so that the city database file exists before the province
        // picker opens.
        Screens.open(MainActivity.class);
        Activity form = Screens.open(TYBOrderFillActivity.class);
        Screens.pickCity(form, R.id.order_fill_start_city, "广东", "深圳");
        assertEquals("深圳", Screens.text(form, R.id.order_fill_start_city));

        Screens.pickCity(form, R.id.order_fill_aim_city, "四川", "成都");
        assertEquals("成都", Screens.text(form, R.id.order_fill_aim_city));
        assertEquals("深圳", Screens.text(form, R.id.order_fill_start_city));
    }
}
