/*
 * Drives ConfirmOrderActivity under Robolectric against the fake shop of the Backend rule. Before
 * each test the user is logged in, a second address is added and a sofa row 802 joins the lamp row
 * 801 already in the cart. confirmLampsAndSofa starts the screen the way the cart does, with
 * "rowId_count" strings in cOrderArray, and returns only once the total and the default address
 * are both on screen. The tests then take the screen's exits: choosing another address through
 * AddressSelectActivity and going on to pay, the prompts for unbuyable goods and a missing
 * address, and leaving through the confirmation dialog.
 */
package com.draratra.homedecoration.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.info.AddressActivity;
import com.draratra.homedecoration.activity.pay.PayAlipayActivity;
import com.draratra.homedecoration.model.entity.GoodsBridgeEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Shop;

/** Confirming an order settled from the cart: its address, its goods, and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {
    /**
     * JUnit builds the class afresh for every test method, so each test gets a new Backend; the
     * rows the set-up adds go into that instance's shop.
     */
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void logInWithASecondAddressAndASofaInTheCart() {
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        // Adds a second address, ad_id 2, for uid 1; the address-changing test picks it as the
        // selection list's second row and expects addrID "2" at payment.
        backend.server.shop.addresses.add(JsonParser.parseString("{\"ad_id\":\"2\",\"ad_uid\":\"1\",\"uid\":\"1\","
                + "\"name\":\"老王\",\"phone\":\"13900005678\",\"ad_address\":\"上海市徐汇区漕溪路3号\"}").getAsJsonObject());
        // Row 802 puts goods 101 in the cart once; together with row 801 it gives the two rows
        // that confirmLampsAndSofa settles.
        backend.server.shop.cart.add(JsonParser.parseString(
                "{\"id\":\"802\",\"uid\":\"1\",\"goods\":\"101\",\"attr\":[\"颜色:灰\"],\"num\":1}").getAsJsonObject());
    }

    /** ConfirmOrderActivity as the cart starts it: cart row 801 (a 199.00 lamp) twice, 802 (a 2999.00 sofa) once. */
    static ConfirmOrderActivity confirmLampsAndSofa() {
        // Each entry is a cart row id and a count joined by an underscore. The count here, not the
        // row's num in the shop, drives the total: the shop's row 801 has num 1, yet 2 × 199.00 +
        // 1 × 2999.00 = 3397.00 is what appears.
        Intent settle = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("cOrderArray", new String[] {"801_2", "802_1"});
        ConfirmOrderActivity activity = Robolectric.buildActivity(ConfirmOrderActivity.class, settle).setup().get();
        // The total and the default address's name must both be on screen before returning, so no
        // test reads a half-filled screen.
        Backend.await(() -> "3397.00".equals(text(activity, R.id.tv_order_money))
                && "小装".equals(text(activity, R.id.tv_order_addr_name)));
        return activity;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDefaultAddressAndTheGoodsTakesAnotherAddressAndGoesToPay() throws Exception {
        ConfirmOrderActivity activity = confirmLampsAndSofa();
        assertEquals("收货地址：浙江省杭州市西湖区文三路1号", text(activity, R.id.tv_order_addr_content));
        ListView goods = (ListView) activity.findViewById(R.id.lv_order_confirm);
        // One adapter row per cOrderArray entry; row 0 is the lamp, and it shows its store's name.
        assertEquals(2, goods.getAdapter().getCount());
        TextView firstRow = (TextView) goods.getAdapter().getView(0, null, goods).findViewById(R.id.tv_order_confirm_store_name);
        assertEquals("光明灯饰", firstRow.getText().toString());

        // Changing the address starts AddressSelectActivity for a result. Robolectric records the
        // request instead of launching it, so the test builds that screen itself from the recorded
        // intent.
        activity.findViewById(R.id.rl_addr_change).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(119, asked.requestCode);
        AddressSelectActivity select = Robolectric.buildActivity(AddressSelectActivity.class, asked.intent).setup().get();
        ListView addresses = (ListView) select.findViewById(R.id.lv_addr_select);
        // The selection list fills after the screen is set up, so the test waits until both
        // addresses are in it.
        Backend.await(() -> addresses.getAdapter().getCount() == 2);
        // Position 1 is the second address, ad_id 2; choosing it finishes the selection screen
        // with result code 120.
        addresses.performItemClick(addresses.getAdapter().getView(1, null, addresses), 1, 1);
        assertTrue(select.isFinishing());
        assertEquals(120, shadowOf(select).getResultCode());
        // Robolectric does not pass results between activities built separately, so the result
        // intent is handed back by hand; the confirm screen then shows the chosen name and
        // address.
        shadowOf(activity).receiveResult(asked.intent, 120, shadowOf(select).getResultIntent());
        assertEquals("老王", text(activity, R.id.tv_order_addr_name));
        assertEquals("收货地址：上海市徐汇区漕溪路3号", text(activity, R.id.tv_order_addr_content));

        Thread.sleep(801); // the screen drops clicks within 800 ms of the last one
        // Paying passes the chosen address id and the goods as a parcelable GoodsBridgeEntity,
        // whose first entry carries row 801 and the count 2 taken from cOrderArray.
        activity.findViewById(R.id.tv_product_details_add_shpping).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayAlipayActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(210, pay.requestCode);
        assertEquals("2", pay.intent.getStringExtra("addrID"));
        GoodsBridgeEntity goodsSet = pay.intent.getParcelableExtra("goodsSet");
        assertEquals("801", goodsSet.getGoodsSet()[0].getId());
        assertEquals("2", goodsSet.getGoodsSet()[0].getNum());
    }

    @Test
    public void withoutStockOrAddressItSaysSoAndShowsTheAddressAddedMeanwhile() throws Exception {
        // Removing what Shop.of returns for uid 1 leaves the user with no address, as the
        // no_address prompt below bears out.
        backend.server.shop.addresses.removeAll(Shop.of(backend.server.shop.addresses, "1"));
        backend.server.shop.cart.add(JsonParser.parseString( // the wardrobe, goods 104, is out of stock
                "{\"id\":\"803\",\"uid\":\"1\",\"goods\":\"104\",\"attr\":[],\"num\":1}").getAsJsonObject());
        // Only row 803 is settled, so nothing on the screen can be bought, and the screen says so
        // with a toast once it has loaded.
        Intent settle = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("cOrderArray", new String[] {"803_1"});
        // The controller is kept so that the test can pause and resume the screen later.
        ActivityController<ConfirmOrderActivity> screen = Robolectric.buildActivity(ConfirmOrderActivity.class, settle).setup();
        ConfirmOrderActivity activity = screen.get();
        Backend.await(() -> activity.getString(R.string.prompt_order_some_can_not_buy).equals(ShadowToast.getTextOfLatestToast()));

        // Without an address the settle button toasts no_address and opens AddressActivity instead
        // of going to pay.
        activity.findViewById(R.id.tv_product_details_add_shpping).performClick();
        assertEquals(activity.getString(R.string.no_address), ShadowToast.getTextOfLatestToast());
        assertEquals(AddressActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        backend.server.shop.addresses.add(JsonParser.parseString("{\"ad_id\":\"3\",\"ad_uid\":\"1\",\"uid\":\"1\","
                + "\"name\":\"小装\",\"phone\":\"13800001234\",\"ad_address\":\"杭州市滨江区江南大道8号\"}").getAsJsonObject());
        // Pausing and resuming makes the screen show the address again, so the one added while
        // AddressActivity was open appears.
        screen.pause().resume();
        Backend.await(() -> "收货地址：杭州市滨江区江南大道8号".equals(text(activity, R.id.tv_order_addr_content)));
    }

    @Test
    public void leavingAsksFirstThenTellsWhenTheServerFindsACartRowGone() throws Exception {
        ConfirmOrderActivity activity = confirmLampsAndSofa();
        // Back shows a confirmation dialog instead of finishing; "think again" closes only the
        // dialog, and the screen stays open.
        activity.findViewById(R.id.ll_go_back).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The dialog's buttons are kept 800 ms apart from the previous click, just like the
        // screen's own buttons.
        Thread.sleep(801);
        prompt.findViewById(R.id.tv_just_think_again_cause).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(activity.isFinishing());

        backend.server.shop.cart.remove(Shop.byId(backend.server.shop.cart, "802")); // deleted elsewhere meanwhile
        Thread.sleep(801);
        // "Leave" finishes the screen at once. The server no longer finds row 802, and its error
        // toast arrives afterwards, so the toast is awaited after the finish check.
        activity.findViewById(R.id.ll_go_back).performClick();
        Thread.sleep(801);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_leave_means).performClick();
        assertTrue(activity.isFinishing());
        Backend.await(() -> activity.getString(R.string.prompt_order_error_pay).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject lamp = Shop.byId(backend.server.shop.cart, "801");
        assertEquals(1, lamp.get("num").getAsInt()); // leaving buys nothing
    }
}
