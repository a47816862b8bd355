/*
 * Tests the brand and series pickers: a picked series shows in the order form's car field, each
 * brand lists its series in the order the server gives, and both picker screens fall back to the
 * error screen under the car-selection title when the proxy points at a closed port.
 */
package com.brivorix.benz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brivorix.Screens;
import com.brivorix.commonlayout.LoadWrongLayout;
import com.brivorix.order.fill.TYBOrderFillActivity;
import com.brivorix.xueyao.brivorix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TYBBenzActivityTest {

    @Test
    public void brandThenSeriesShowsInTheOrderForm() {
        Activity form = Screens.open(TYBOrderFillActivity.class);
        Screens.pickCar(form, "宝马", "X3");
        assertEquals("X3", Screens.text(form, R.id.order_fill_select_car));
    }

    @Test
    public void eachBrandListsEverySeriesOfEveryGroupInOrder() {
        TYBBenzActivity brands = Screens.open(TYBBenzActivity.class);
        ListView list = Screens.loaded(brands, R.id.benz_list_view);
        // Both brands are tapped on the same brand list; series() follows the screen that each tap
        // started, so one loaded brand list serves both checks.
        assertEquals(Arrays.asList("C级", "E级", "GLC", "S级", "G级"), series(brands, list, "奔驰"));
        assertEquals(Arrays.asList("速腾", "迈腾", "帕萨特", "途观L"), series(brands, list, "大众"));
    }

    private static List<String> series(Activity brands, ListView list, String brand) {
        Screens.tap(list, brand);
        // The series screen is built from the intent the tap started, so it gets whatever extra
        // the brand screen put into it.
        ListView cars = Screens.loaded(Screens.next(brands), R.id.car_list_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cars.getAdapter().getCount(); i++) {
            names.add(Screens.row(cars, i));
        }
        return names;
    }

    @Test
    public void unreachableServerShowsTheErrorScreenOnBothScreens() throws Exception {
        Screens.unreachable(() -> {
            // The series screen is built directly with a "data" extra of "1", because with the
            // server out of reach the brand list never loads and there is no row to tap.
            Activity[] screens = {Screens.open(TYBBenzActivity.class), Robolectric.buildActivity(
                    TYBCarActivity.class, new Intent().putExtra("data", "1")).setup().get()};
            for (Activity screen : screens) {
                LoadWrongLayout wrong = Screens.wrongScreen(screen);
                assertEquals("车型选择", wrong.title.getText().toString());
                assertEquals("网络暂时无法连接", wrong.desc.getText().toString());
            }
        });
    }
}
