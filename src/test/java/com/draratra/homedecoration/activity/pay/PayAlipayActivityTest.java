package com.draratra.homedecoration.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.store.ConfirmOrderActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Shop;

/** Paying for the goods confirmed: the order reaches the server, and only a paid payment closes the screens. */
@RunWith(RobolectricTestRunner.class)
public class PayAlipayActivityTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * setPaid is static, so it is reset after every test to keep a paid answer from reaching other
     * tests.
     */
    @After
    public void paymentsAnswerUnpaidAgain() {
        PaymentGateway.setPaid(false);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGoodsOrdersThemAndClosesTheConfirmScreenOnceReallyPaid() throws Exception {
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        backend.server.shop.cart.add(JsonParser.parseString(
                "{\"id\":\"802\",\"uid\":\"1\",\"goods\":\"101\",\"attr\":[\"颜色:灰\"],\"num\":1}").getAsJsonObject());
        Intent settle = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("cOrderArray", new String[] {"801_2", "802_1"});
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, settle).setup().get();
        TextView confirmTotal = (TextView) confirm.findViewById(R.id.tv_order_money);
        TextView address = (TextView) confirm.findViewById(R.id.tv_order_addr_name);
        // The total 3397.00 is 2 × 199.00 for the lamp plus 1 × 2999.00 for goods 101; the address
        // must also have loaded before going on.
        Backend.await(() -> "3397.00".equals(confirmTotal.getText().toString()) && address.length() > 0);
        confirm.findViewById(R.id.tv_product_details_add_shpping).performClick();
        // The request is kept so its result can be fed back to the confirm screen at the end.
        ShadowActivity.IntentForResult toPay = shadowOf(confirm).getNextStartedActivityForResult();

        PayAlipayActivity pay = Robolectric.buildActivity(PayAlipayActivity.class, toPay.intent).setup().get();
        assertEquals("￥3397.00", ((TextView) pay.findViewById(R.id.tv_order_money)).getText().toString());
        ListView goods = (ListView) pay.findViewById(R.id.lv_goods_set);
        // One row for each cart line passed in.
        assertEquals(2, goods.getAdapter().getCount());
        View lamp = goods.getAdapter().getView(0, null, goods);
        assertEquals("护眼台灯", text(lamp, R.id.tv_pay_goods_name));
        assertEquals("￥199.00", text(lamp, R.id.tv_pay_goods_price));
        assertEquals("*  2", text(lamp, R.id.tv_pay_goods_number));

        pay.findViewById(R.id.ll_pay_button).performClick();
        // While payments are reported unpaid, the attempt ends with this toast and the screen
        // stays open.
        Backend.await(() -> "支付未成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        List<JsonObject> orders = Shop.of(backend.server.shop.orders, "1");
        // The two newest orders of user 1 come from this attempt: the lamp (goods 107) first, then
        // goods 101, in the order of the extra array.
        JsonObject lampOrder = orders.get(orders.size() - 2);
        assertEquals("107", lampOrder.get("goods").getAsString());
        assertEquals(2, lampOrder.get("num").getAsInt());
        assertEquals("199.00", lampOrder.get("price").getAsString());
        assertEquals("1", lampOrder.get("state").getAsString());
        assertEquals("101", orders.get(orders.size() - 1).get("goods").getAsString());
        // Ordering removes both lines from the cart even though the payment failed.
        assertNull(Shop.byId(backend.server.shop.cart, "801"));
        assertNull(Shop.byId(backend.server.shop.cart, "802"));

        PaymentGateway.setPaid(true);
        Thread.sleep(801); // the screen drops clicks within 800 ms of the last one
        pay.findViewById(R.id.ll_pay_button).performClick();
        Backend.await(() -> pay.isFinishing());
        // Result code 130 is passed back unchanged to the confirm screen, which must close on it.
        assertEquals(130, shadowOf(pay).getResultCode());
        // Paying again reuses the orders made by the first attempt.
        assertEquals(orders.size(), Shop.of(backend.server.shop.orders, "1").size()); // ordered once
        shadowOf(confirm).receiveResult(toPay.intent, 130, shadowOf(pay).getResultIntent());
        assertTrue(confirm.isFinishing());
    }
}
