/*
 * Tests ShoppingCartActivity against the fake shop of the Backend rule. Checking rows and changing
 * their counts updates the total, a swiped row can be deleted, and settling starts
 * ConfirmOrderActivity with the checked rows. Each test logs in, adds one cart row beside the
 * shop's lamp row 801 and builds the screen. The activity and list fields are set by each test and
 * then shared with row and total. row forces a measure and layout each time it is called, so it
 * always reads the views as they are currently bound.
 */
package com.draratra.homedecoration.activity.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Shop;

/** The shopping cart: choosing rows and quantities, the total, deleting a row and settling. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Set by each test before row or total is called.
     */
    private ShoppingCartActivity activity;
    private ListView list;

    /** The row of the cart's item at index (from 0), as the list shows it. */
    private View row(int index) {
        // A list that has never been laid out has no children; a fixed 480×1600 pass creates them
        // for the visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Children exist only for visible adapter positions, so the index is shifted by the header
        // count and by the first visible position.
        return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
    }

    private String total() {
        return ((TextView) activity.findViewById(R.id.tv_order_money)).getText().toString();
    }

    @Test
    public void checkedRowsMakeTheTotalAndSettleIntoTheOrder() throws Exception {
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        JsonObject sofa = new JsonObject();
        // nextId gives a fresh id, so the row does not clash with 801; sofaId keeps it for the
        // deletion check.
        sofa.addProperty("id", backend.server.shop.nextId());
        sofa.addProperty("uid", "1");
        sofa.addProperty("goods", "101");
        JsonArray attr = new JsonArray();
        attr.add("颜色:灰");
        attr.add("尺寸:三人位");
        sofa.add("attr", attr);
        sofa.addProperty("num", 1);
        backend.server.shop.cart.add(sofa);
        String sofaId = sofa.get("id").getAsString();

        activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.zlv_shopping_cart);
        Backend.await(() -> activity.cartItems.size() == 2);
        // the cart is asked for twice at start (first view and resume): let the later reply land too
        long settled = System.currentTimeMillis() + 500;
        Backend.await(() -> System.currentTimeMillis() > settled);
        assertEquals("护眼台灯", ((TextView) row(0).findViewById(R.id.tv_cart_title)).getText().toString());
        // Each attribute is followed by two spaces, the last one included.
        assertEquals("颜色:灰  尺寸:三人位  ", ((TextView) row(1).findViewById(R.id.tv_attr_content)).getText().toString());

        Thread.sleep(801); // the screen drops clicks within 800 ms of the last one
        // With no row checked, settling only toasts prompt_confirm_order and starts nothing.
        activity.findViewById(R.id.tv_product_details_add_shpping).performClick();
        assertEquals(activity.getString(R.string.prompt_confirm_order), ShadowToast.getTextOfLatestToast());

        // Only checked rows count toward the total: the lamp at 1 × 199.00 gives 199.00. Two adds
        // and one subtract take its count 1 → 2 → 3 → 2, so the total is 2 × 199.00 = 398.00.
        // Checking the sofa then adds 2999.00, for 3397.00.
        row(0).findViewById(R.id.cbox_select_goods).performClick();
        assertEquals("￥199.00", total());
        row(0).findViewById(R.id.rl_cart_add).performClick();
        row(0).findViewById(R.id.rl_cart_add).performClick();
        row(0).findViewById(R.id.rl_cart_substract).performClick();
        assertEquals("2", ((TextView) row(0).findViewById(R.id.tv_cart_number)).getText().toString());
        assertEquals("￥398.00", total());
        row(1).findViewById(R.id.cbox_select_goods).performClick();
        assertEquals("￥3397.00", total());

        View delete = row(1).findViewById(R.id.ll_shop_delete);
        // The delete button stays INVISIBLE until the row is swiped left.
        assertEquals(View.INVISIBLE, delete.getVisibility());
        Backend.swipeLeft(row(1).findViewById(R.id.zswipeitem_shopping_cart));
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Deleting removes the row from both the shop and the list, and the checked sofa drops out
        // of the total, which goes back to 398.00.
        delete.performClick();
        Backend.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, Shop.byId(backend.server.shop.cart, sofaId));
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("￥398.00", total());

        Thread.sleep(801);
        // The checked lamp settles as "801_2": the row id, an underscore, and the count chosen on
        // screen.
        activity.findViewById(R.id.tv_product_details_add_shpping).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertArrayEquals(new String[] { "801_2" }, order.getStringArrayExtra("cOrderArray"));
    }

    @Test
    public void goodsWithoutAttributesShowNoneInTheRowThatShowedAnothersAttributes() {
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        // The table, goods 102, has an empty attribute array.
        JsonObject table = new JsonObject();
        table.addProperty("id", backend.server.shop.nextId());
        table.addProperty("uid", "1");
        table.addProperty("goods", "102");
        table.add("attr", new JsonArray());
        table.addProperty("num", 1);
        backend.server.shop.cart.add(table);

        ActivityController<ShoppingCartActivity> screen = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        activity = screen.get();
        list = (ListView) activity.findViewById(R.id.zlv_shopping_cart);
        Backend.await(() -> activity.cartItems.size() == 2);
        // The lamp is row 0, so row 0's attribute line shows the lamp's one attribute.
        assertEquals("颜色:白  ", ((TextView) row(0).findViewById(R.id.tv_attr_content)).getText().toString());

        // the lamp is ordered meanwhile; back on the cart, the table takes the lamp's row
        backend.server.shop.cart.remove(Shop.byId(backend.server.shop.cart, "801"));
        // Pausing and resuming makes the cart load again and drop the lamp that left the shop.
        screen.pause().resume();
        Backend.await(() -> activity.cartItems.size() == 1);
        assertEquals("实木茶几", ((TextView) row(0).findViewById(R.id.tv_cart_title)).getText().toString());
        // The table is bound into the row view that showed the lamp's attributes, so the binding
        // must set the text to empty.
        assertEquals("", ((TextView) row(0).findViewById(R.id.tv_attr_content)).getText().toString());
    }
}
