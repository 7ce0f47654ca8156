/*
 * Drives the add-to-cart popup of a product page against the Backend rule's server. openPopup
 * builds the page for a goods id, waits for its details, opens the popup and waits for the stock
 * text. It then measures and lays out the content at 480 pixels wide, so the attribute grids have
 * child views that choose can tap. The tests cover chosen attributes and quantity reaching the
 * cart, refusal when stock is short, and a redirect to login when nobody is logged in.
 */
package com.draratra.homedecoration.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.info.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Shop;

/** Adding a product to the cart through the popup of its page. */
@RunWith(RobolectricTestRunner.class)
public class AddGoodsPopupTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Kept in a field so the tests can read strings and started intents from the page opened last.
     */
    private ProductDetailsActivity activity;

    /** Opens the goods' page and its popup, and waits for the goods' attributes and stock. */
    private View openPopup(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
        intent.putExtra("goodsId", goodsId);
        activity = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        // A non-null details field shows that the goods' data has arrived.
        Backend.await(() -> activity.details != null);
        activity.findViewById(R.id.tv_product_details_add_shpping).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        Backend.await(() -> ((TextView) content.findViewById(R.id.tv_popup_inventory)).length() > 0);
        // List and grid views create their child rows only when laid out, so without measure and
        // layout choose would find no children. The height is left unspecified so that every row
        // fits.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, 480, content.getMeasuredHeight());
        return content;
    }

    /** Taps the value of the category in row (from 0) of the popup's list. */
    private static void choose(View content, int category, int value) {
        ViewGroup list = (ViewGroup) content.findViewById(R.id.lv_popup_list);
        // List rows are categories and grid cells are their values, both found by position among
        // the laid-out children.
        ViewGroup grid = (ViewGroup) list.getChildAt(category).findViewById(R.id.gv_attribute_classification);
        grid.getChildAt(value).findViewById(R.id.ctv_border_color_backgroud).performClick();
    }

    @Test
    public void theChosenValuesAndQuantityGoIntoTheCart() {
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        View content = openPopup("101");
        assertEquals("2999.00", ((TextView) content.findViewById(R.id.tv_popup_money)).getText().toString());
        assertEquals("10", ((TextView) content.findViewById(R.id.tv_popup_inventory)).getText().toString());

        // Only the colour is chosen (category 0, value 1), so submit is refused with a prompt for
        // type and size.
        choose(content, 0, 1);
        content.findViewById(R.id.btn_popup_goods_submit).performClick();
        assertEquals("请选择类型和尺寸", ShadowToast.getTextOfLatestToast());

        choose(content, 1, 1);
        // Starting from 1, two adds and one subtract leave the quantity at 1 + 2 − 1 = 2, which is
        // the num checked below.
        content.findViewById(R.id.rl_popup_goods_add).performClick();
        content.findViewById(R.id.rl_popup_goods_add).performClick();
        content.findViewById(R.id.rl_popup_goods_substract).performClick();
        content.findViewById(R.id.btn_popup_goods_submit).performClick();
        Backend.await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));

        // A successful add closes the popup.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        List<JsonObject> cart = Shop.of(backend.server.shop.cart, "1");
        JsonObject added = cart.get(cart.size() - 1);
        assertEquals("101", added.get("goods").getAsString());
        // Attributes are stored as name:value strings in category order.
        assertEquals("[\"颜色:灰\",\"尺寸:四人位\"]", added.get("attr").toString());
        assertEquals(2, added.get("num").getAsInt());
    }

    @Test
    public void goodsOutOfStockAreNotAdded() {
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        View content = openPopup("104");
        // Goods 104 has too little stock, so submit is refused after its only category is chosen.
        choose(content, 0, 0);
        content.findViewById(R.id.btn_popup_goods_submit).performClick();

        assertEquals(activity.getString(R.string.prompt_understock), ShadowToast.getTextOfLatestToast());
        // The cart of user 1 still holds only its one line.
        assertEquals(1, Shop.of(backend.server.shop.cart, "1").size());
    }

    @Test
    public void withNobodyLoggedInSubmitLeadsToLogin() {
        // Nobody is logged in, yet the popup opens; only submit asks for a login.
        View content = openPopup("105");
        choose(content, 0, 0);
        content.findViewById(R.id.btn_popup_goods_submit).performClick();

        assertEquals(activity.getString(R.string.tv_login_prompt_add_goods), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
