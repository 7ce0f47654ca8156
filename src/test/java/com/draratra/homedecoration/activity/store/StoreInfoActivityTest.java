/*
 * Drives the store page against the Backend rule's server. open builds the activity with a store
 * id and blocks until the header and every goods section are laid out; section, header and text
 * then read rows straight from the list's children. Each test starts from open, clicks a view, and
 * checks one of these: the rows, a toast, the colour of the collect star, the backend's collection
 * record, or the intent the click started. Clicks that need a login are tried first while logged
 * out, which must start LoginActivity, and again after Backend.loggedIn with an 801 ms pause in
 * between.
 */
package com.draratra.homedecoration.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The store page: the store and its goods by category, collecting it, calling, chatting, sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class StoreInfoActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Backend and
     * reaches its server through backend.server.
     */
    @Rule
    public final Backend backend = new Backend();

    /** Opens the store page as the product page does, and waits for the store's rows. */
    static StoreInfoActivity open(String sid) {
        // The "sid" extra is all the store page is given; setup takes it through create, start and
        // resume.
        StoreInfoActivity activity = Robolectric
                .buildActivity(StoreInfoActivity.class, new Intent().putExtra("sid", sid)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_store_info);
        // The condition count > 1 and childCount == count means the header and at least one
        // section arrived and every row has a view. childCount only matches count when all rows
        // fit, which the tall screen in @Config allows. The store-name check makes sure the header
        // has been filled, not just inflated.
        Backend.await(() -> list.getCount() > 1 && list.getChildCount() == list.getCount()
                && ((TextView) list.getChildAt(0).findViewById(R.id.tv_store_name)).length() > 0);
        return activity;
    }

    /** The goods section row of the store page with this category title. */
    static View section(StoreInfoActivity activity, String title) {
        ListView list = (ListView) activity.findViewById(R.id.lv_store_info);
        // Starts at 1 because child 0 is the store header. Rows are matched by category title, so
        // with two equal titles the first is returned.
        for (int i = 1; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row, R.id.tv_store_infralegion_title).equals(title)) {
                return row;
            }
        }
        // Fails the calling test when no laid-out row carries the title.
        throw new AssertionError("no section " + title);
    }

    private static View header(StoreInfoActivity activity) {
        return ((ListView) activity.findViewById(R.id.lv_store_info)).getChildAt(0);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * parent lacks it.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Resolves a colour resource so it can be compared with the star's current text colour.
     */
    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    @Test
    public void showsTheStoreAndItsGoodsByCategory() {
        StoreInfoActivity activity = open("1");

        assertEquals("安居家具馆", text(header(activity), R.id.tv_store_name));
        assertEquals("1人收藏", text(header(activity), R.id.tv_store_collect_num));
        ListView list = (ListView) activity.findViewById(R.id.lv_store_info);
        assertEquals(3, list.getCount()); // the header, 沙发 and 茶几
        View sofas = section(activity, "沙发");
        assertEquals("布艺沙发", text(sofas, R.id.tv_infra_one_one_name));
        assertEquals("￥2999.00", text(sofas, R.id.tv_infra_one_one_price));
        assertEquals("皮艺沙发", text(sofas, R.id.tv_infra_one_two_name));
        // Store 1's sofas fit in one section, so the "more" link stays hidden; the lamps test
        // below shows the opposite case.
        assertEquals(View.GONE, sofas.findViewById(R.id.rl_infra_more).getVisibility());
        assertEquals("实木茶几", text(section(activity, "茶几"), R.id.tv_infra_one_one_name));

        // The section's second cell is 皮艺沙发, which must open goods 108 with storeBack set so the
        // product page knows it came from the store.
        sofas.findViewById(R.id.ll_infra_one_two).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("108", started.getStringExtra("goodsId"));
        assertTrue(started.getBooleanExtra("storeBack", false));
    }

    @Test
    public void theStarCollectsAndUncollectsOnceLoggedIn() throws Exception {
        StoreInfoActivity activity = open("2");
        // While logged out, the star only toasts and sends the user to login; nothing reaches the
        // backend.
        header(activity).findViewById(R.id.tv_product_collect).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Backend.loggedIn(activity);
        // 801 ms clears the 800 ms window in which the screen ignores repeated clicks; without it
        // the next click would be dropped.
        Thread.sleep(801);
        header(activity).findViewById(R.id.tv_product_collect).performClick();
        // The toast, the backend record and the red star are awaited together because the collect
        // request completes asynchronously.
        Backend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())
                && backend.server.shop.collected("1", "2", "2") != null
                && ((TextView) header(activity).findViewById(R.id.tv_product_collect)).getCurrentTextColor()
                        == color(R.color.reddish_color_three));

        Thread.sleep(801);
        header(activity).findViewById(R.id.tv_product_collect).performClick();
        Backend.await(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast())
                && ((TextView) header(activity).findViewById(R.id.tv_product_collect)).getCurrentTextColor()
                        == color(R.color.white_color));
        // Checked after the await: once the toast and the white star show, the record must already
        // be gone.
        assertNull(backend.server.shop.collected("1", "2", "2"));
    }

    @Test
    public void callDialsTheStorePhone() {
        StoreInfoActivity activity = open("1");
        activity.findViewById(R.id.tv_store_telephone).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer, so no call permission is involved; the number
        // comes from store 1's data on the server.
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:057188880001", started.getDataString());
    }

    @Test
    public void consultOpensAChatWithTheStoreOwnerOnceLoggedIn() throws Exception {
        StoreInfoActivity activity = open("1");
        activity.findViewById(R.id.tv_store_consult).performClick();
        assertEquals("请登录后咨询", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Backend.loggedIn(activity);
        Thread.sleep(801);
        activity.findViewById(R.id.tv_store_consult).performClick();
        Intent[] chat = new Intent[1];
        // The one-element array lets the lambda keep the intent. getNextStartedActivity removes
        // the intent from the queue, so it is kept on the same call that finds it.
        Backend.await(() -> (chat[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("io.rong.imkit.intent.action.PRIVATE_CHAT", chat[0].getAction());
        // The chat goes to store 1's owner id 21, titled with the owner's name from the backend.
        assertEquals("21", chat[0].getStringExtra("targetId"));
        assertEquals("安居店主", chat[0].getStringExtra("title"));
    }

    @Test
    public void shareOpensTheShareSheet() {
        StoreInfoActivity activity = open("1");
        activity.findViewById(R.id.tv_top_fb).performClick();
        // Sharing goes through a chooser that wraps an ACTION_SEND intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        assertEquals(Intent.ACTION_SEND,
                ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void moreOpensAllTheGoodsOfThatCategory() {
        for (int i = 1; i <= 7; i++) { // a category of store 3 with more goods than a section shows
            JsonObject goods = new JsonObject();
            // For example, i = 3 gives id "203", name 吊灯3 and price "300.00", all in category 311
            // of store 3.
            goods.addProperty("id", "20" + i);
            goods.addProperty("store", "3");
            goods.addProperty("name", "吊灯" + i);
            goods.addProperty("price", i + "00.00");
            goods.addProperty("img", "http://img.homedecor.example/upload/goods_20" + i + ".jpg");
            goods.addProperty("category", 311);
            backend.server.shop.goods.add(goods);
        }
        StoreInfoActivity activity = open("3");
        // 台灯 has too few goods for a "more" link, while 吊灯, with the seven added, shows it.
        assertEquals(View.GONE, section(activity, "台灯").findViewById(R.id.rl_infra_more).getVisibility());
        View lamps = section(activity, "吊灯");
        assertEquals(View.VISIBLE, lamps.findViewById(R.id.rl_infra_more).getVisibility());

        lamps.findViewById(R.id.tv_infra_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreGoodsActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("3", more.getStringExtra("sid"));
        // The intent the link started is built into StoreGoodsActivity to check the screen it
        // leads to.
        StoreGoodsActivity goods = Robolectric.buildActivity(StoreGoodsActivity.class, more).setup().get();
        assertEquals("吊灯", ((TextView) goods.findViewById(R.id.tv_top_title)).getText().toString());
        GridView grid = (GridView) goods.findViewById(R.id.gv_store_goods);
        // Eight goods: the seven added plus the one 吊灯 store 3 already had.
        assertEquals(8, grid.getCount());

        // Position 7 is the last of the eight cells; the test expects it to be the seventh goods
        // added, id 207.
        shadowOf(grid).performItemClick(7);
        Intent started = shadowOf(goods).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ProductDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("207", started.getStringExtra("goodsId"));
        assertTrue(started.getBooleanExtra("storeBack", false));
    }
}
