/*
 * Opens the order-placed screen directly and checks its bar title, that its back button is hidden,
 * and that the go-home button starts MainActivity.
 */
package com.brivorix.order.fill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.brivorix.Screens;
import com.brivorix.commonlayout.NavigationLayout;
import com.brivorix.xueyao.brivorix.Home.MainActivity;
import com.brivorix.xueyao.brivorix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TYBPayfinishActivityTest {

    @Test
    public void showsOrderPlacedWithoutBackAndHomeOpensTheStart() {
        TYBPayfinishActivity placed = Screens.open(TYBPayfinishActivity.class);
        NavigationLayout nav = (NavigationLayout) placed.findViewById(R.id.pay_finish_nav_bar);
        assertEquals("下单成功", nav.title.getText().toString());
        // INVISIBLE, not GONE, is expected, so the button keeps its space in the bar.
        assertEquals(View.INVISIBLE, nav.backButton.getVisibility());

        // performClick runs the listener synchronously, so the started intent is already queued
        // when getNextStartedActivity reads it.
        placed.findViewById(R.id.pay_finish_go_home).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(placed).getNextStartedActivity().getComponent().getClassName());
    }
}
