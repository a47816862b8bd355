/*
 * Tests the order list and detail screens against the local server. Placed orders are listed
 * newest first and can be cancelled from the detail screen, while a second cancel from a stale
 * detail is refused and leaves that page unchanged. An account with no uid, an account with no
 * orders and a failed load each get their own screen. Each status code maps to a list word, a
 * background colour, a detail word and a cancel-button visibility.
 */
package com.brivorix.order.myorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivorix.Screens;
import com.brivorix.commonlayout.LoadWrongLayout;
import com.brivorix.xueyao.brivorix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TYBMyOrderActivityTest {

    @Test
    public void listsTheOrdersAndCancelsOneFromItsDetail() {
        Screens.signIn();
        Screens.commit(Screens.filledForm("深圳", "北京", "1", "张三"));
        Screens.commit(Screens.filledForm("广州", "北京", "2", "李四"));

        TYBMyOrderActivity orders = Screens.open(TYBMyOrderActivity.class);
        ListView list = Screens.loaded(orders, R.id.my_order_list_view);
        // The second order placed is at position 0, so the list shows the newest order first.
        assertEquals("广州 - 北京", cell(list, 0, R.id.my_order_cell_title));
        assertEquals("深圳 - 北京", cell(list, 1, R.id.my_order_cell_title));

        // Row 0 opens the detail for the newest order, the one placed with the second contact
        // name.
        list.performItemClick(null, 0, 0);
        Activity detail = Screens.next(orders);
        assertEquals("姓名:李四", Screens.text(detail, R.id.my_order_detail_order_name));
        assertEquals("订单状态:处理中", Screens.text(detail, R.id.my_order_detail_order_status));
        final View cancel = detail.findViewById(R.id.my_order_detail_cancel_order);
        cancel.performClick();
        // Waiting for the cancel button to become invisible covers the server round trip before
        // the status text and the toast are read.
        Screens.await(() -> cancel.getVisibility() == View.INVISIBLE);
        assertEquals("订单状态:已取消", Screens.text(detail, R.id.my_order_detail_order_status));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());

        // The detail is built from the row data loaded before the cancel, so it still shows the
        // old status, and cancelling the same order again is refused.
        list.performItemClick(null, 0, 0);
        Activity stale = Screens.next(orders);
        stale.findViewById(R.id.my_order_detail_cancel_order).performClick();
        Screens.await(() -> "订单取消失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused cancel leaves the stale detail's status text as it was.
        assertEquals("订单状态:处理中", Screens.text(stale, R.id.my_order_detail_order_status));

        // A newly opened list reloads from the server, so the newest order now shows as cancelled
        // and the older one keeps its original status.
        list = Screens.loaded(Screens.open(TYBMyOrderActivity.class), R.id.my_order_list_view);
        assertEquals("已取消", cell(list, 0, R.id.my_order_cell_status));
        assertEquals("处理中", cell(list, 1, R.id.my_order_cell_status));
    }

    private static String cell(ListView list, int position, int id) {
        // A fresh row is built for the position with no recycled view, and then one cell is read
        // by its id.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void noOrdersAndAFailedLoadGetTheirOwnScreens() throws Exception {
        // No signIn has run in this test yet, so TYBUser returns an empty uid, and the load ends
        // on the network error text rather than on the no-orders text.
        assertEquals("网络连接错误",
                Screens.wrongScreen(Screens.open(TYBMyOrderActivity.class)).desc.getText().toString());

        Screens.signIn();
        // A freshly signed-in user has no orders, which gives the no-orders screen under the order
        // list's own title.
        LoadWrongLayout none = Screens.wrongScreen(Screens.open(TYBMyOrderActivity.class));
        assertEquals("我的订单", none.title.getText().toString());
        assertEquals("您暂时还没有订单", none.desc.getText().toString());

        // An unreachable server gives the same description as the empty-uid case above.
        Screens.unreachable(() -> assertEquals("网络连接错误",
                Screens.wrongScreen(Screens.open(TYBMyOrderActivity.class)).desc.getText().toString()));
    }

    @Test
    public void statusWordsAndColoursInTheListAndTheDetail() {
        // These are parallel arrays indexed together. For example, index 4 (code 9) expects the
        // list word of code 0, the colour of code -1 and a detail word of its own.
        int[] codes = {-1, 0, 1, 2, 9};
        String[] listWords = {"已取消", "处理中", "运输中", "已完成", "处理中"};
        String[] colours = {"#ff6b62", "#49bfc2", "#43cf84", "#49bfc2", "#ff6b62"};
        String[] detailWords = {"已取消", "处理中", "运输中", "已完成", "未知"};
        for (int i = 0; i < codes.length; i++) {
            TYBMyOrderItem order = new TYBMyOrderItem();
            order.orderStatus = codes[i];
            // The order is passed to the detail screen as an extra under "order_data".
            Activity detail = Robolectric.buildActivity(TYBMyOrderDetailActivity.class,
                    new Intent().putExtra("order_data", order)).setup().get();
            // A bare ListView hosted by the detail activity gives the adapter a context and a
            // parent without opening the list screen.
            ListView list = new ListView(detail);
            list.setAdapter(new TYBMyOrderAdapter(detail, R.layout.my_order_cell,
                    Collections.singletonList(order)));

            TextView status = (TextView) list.getAdapter().getView(0, null, list)
                    .findViewById(R.id.my_order_cell_status);
            assertEquals(listWords[i], status.getText().toString());
            // The cast requires the status background to be a plain ColorDrawable; its colour is
            // compared as the parsed ARGB int.
            assertEquals(Color.parseColor(colours[i]), ((ColorDrawable) status.getBackground()).getColor());
            assertEquals("订单状态:" + detailWords[i],
                    Screens.text(detail, R.id.my_order_detail_order_status));
            // Only code 0 leaves the cancel button visible; every other code, including 9, hides
            // it.
            assertEquals(codes[i] == 0 ? View.VISIBLE : View.INVISIBLE,
                    detail.findViewById(R.id.my_order_detail_cancel_order).getVisibility());
        }
    }
}
