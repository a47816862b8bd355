/*
 * Tests the order form end to end. A complete order reaches the order-placed screen and then
 * appears in the user's order list with the entered values. A commit with a missing or malformed
 * field shows a prompt naming the first problem, and a refused or an unreachable post each show
 * their own dialog.
 */
package com.brivorix.order.fill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.brivorix.Screens;
import com.brivorix.order.myorder.TYBMyOrderActivity;
import com.brivorix.order.myorder.TYBMyOrderItem;
import com.brivorix.xueyao.brivorix.Home.MainActivity;
import com.brivorix.xueyao.brivorix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TYBOrderFillActivityTest {

    @Test
    public void filledFormEndsOnOrderPlacedAndTheOrderIsOnTheServer() {
        // A fresh uid means the order list read below holds exactly this one order.
        Screens.signIn();
        Activity form = Screens.filledForm("深圳", "北京", "2", "张三");
        Screens.commit(form);
        assertEquals(TYBPayfinishActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        ListView list = Screens.loaded(Screens.open(TYBMyOrderActivity.class), R.id.my_order_list_view);
        assertEquals(1, list.getAdapter().getCount());
        TYBMyOrderItem order = (TYBMyOrderItem) list.getAdapter().getItem(0);
        // The list title is the start city and the destination city joined by a spaced dash.
        assertEquals("深圳 - 北京", order.title);
        assertEquals("X3", order.carTypeName);
        assertEquals("张三", order.startContactName);
        assertEquals("13912345678", order.startContactMobile);
    }

    @Test
    public void commitComplainsOfTheFirstMissingFieldInTheWrittenOrder() {
        Screens.open(MainActivity.class);
        Activity form = Screens.open(TYBOrderFillActivity.class);
        complaint(form, "请选择起运城市");
        Screens.pickCity(form, R.id.order_fill_start_city, "广东", "深圳");
        complaint(form, "请选择目的城市");
        Screens.pickCity(form, R.id.order_fill_aim_city, "北京", "北京");
        complaint(form, "请选择您的汽车类型");
        Screens.pickCar(form, "宝马", "X3");
        complaint(form, "请填写托运数量");
        ((TextView) form.findViewById(R.id.order_fill_car_number)).setText("1");
        complaint(form, "请填写联系人姓名");
        ((TextView) form.findViewById(R.id.order_fill_contact_name)).setText("张三");
        complaint(form, "请填写联系人手机号");
        ((TextView) form.findViewById(R.id.order_fill_contact_mobile)).setText("1391234567");
        // A ten-digit number is refused here, and a twelve-digit one below, while filledForm's
        // eleven-digit number passes.
        complaint(form, "联系人手机号填写有误");
        ((TextView) form.findViewById(R.id.order_fill_contact_mobile)).setText("139123456789");
        complaint(form, "联系人手机号填写有误");
    }

    private static void complaint(Activity form, String message) {
        Screens.commit(form);
        // Each complaint must be a dialog with the prompt title and the given message, compared as
        // title|message.
        assertEquals("提示|" + message, Screens.dialog());
    }

    @Test
    public void refusedOrderShowsTheServersReasonAndAFailedPostItsOwnMessage() throws Exception {
        Screens.signIn();
        Activity form = Screens.filledForm("深圳", "北京", "0", "张三");
        Screens.commit(form);
        // A car count of 0 passes the form's own checks but is refused by the server; its reason
        // becomes the dialog title, and the message is empty.
        assertEquals("托运数量应为大于0的整数|", Screens.dialog());

        // The same filled form is committed again with the proxy closed, so this time the dialog
        // comes from the failed post and not from a server answer.
        Screens.unreachable(() -> {
            Screens.commit(form);
            assertEquals("提示|网络请求失败", Screens.dialog());
        });
    }
}
