/*
 * Checks the store introduction screen, reached the way a user reaches it.
 * StoreInfoActivityTest.open loads the store page, its details link is clicked, and the intent
 * that starts is built into StoreIntroduceActivity, which is then awaited until the store name is
 * filled. The tests read its text fields, follow the licence button into
 * CompanyQualificationActivity, toggle the favourite, dial and chat. ShowCaseActivity is driven
 * separately from a plain intent of picture addresses. Where the screen must load the user's
 * collected state, the test logs in before opening it.
 */
package com.draratra.homedecoration.activity.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The store's introduction, its licence pictures and the show case. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class StoreIntroduceActivityTest {
    @Rule
    public final Backend backend = new Backend();

    /** Opens the introduction from the store page's "store details" and waits for the store. */
    private static StoreIntroduceActivity openFromTheStorePage(String sid) {
        // open waits until the store page's rows are loaded before the details link is clicked.
        StoreInfoActivity store = StoreInfoActivityTest.open(sid);
        store.findViewById(R.id.tv_shop_details).performClick();
        Intent details = shadowOf(store).getNextStartedActivity();
        // Building from the started intent gives the introduction exactly the extras the store
        // page put in.
        StoreIntroduceActivity activity = Robolectric.buildActivity(StoreIntroduceActivity.class, details)
                .setup().get();
        // The introduction loads the store itself; a non-empty name shows that load has finished.
        Backend.await(() -> text(activity, R.id.tv_store_introde_name).length() > 0);
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The collect button shows its state only through text colour, so the tests compare that
     * colour with colour resources.
     */
    private static int collectColor(StoreIntroduceActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_store_introde_collect_btn)).getCurrentTextColor();
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    @Test
    public void showsTheStoreAndItsLicence() {
        StoreIntroduceActivity activity = openFromTheStorePage("1");

        assertEquals("店铺详情", text(activity, R.id.tv_top_title));
        assertEquals("安居家具馆", text(activity, R.id.tv_store_introde_name_one));
        assertEquals("1人收藏", text(activity, R.id.tv_store_introduce_collect_num));
        assertEquals("98%", text(activity, R.id.tv_store_introde_goods_praise));
        // The two guarantees are joined by a run of spaces, which the assertion must match
        // exactly.
        assertEquals("先行赔付        货到付款", text(activity, R.id.tv_store_introde_goods_guarantee));
        assertEquals("杭州市西湖区文三路1号", text(activity, R.id.tv_store_introde_addr));
        assertEquals("2015-03-01", text(activity, R.id.tv_store_introde_time));

        activity.findViewById(R.id.tv_store_introde_license_btn).performClick();
        Intent licence = shadowOf(activity).getNextStartedActivity();
        // The licence button passes the store's licence pictures as a string array under
        // "showCaseImg". Store 1 has one picture, so the grid below has one cell.
        assertArrayEquals(new String[] {"http://img.homedecor.example/upload/store_1_licence.jpg"},
                licence.getStringArrayExtra("showCaseImg"));
        CompanyQualificationActivity pictures = Robolectric
                .buildActivity(CompanyQualificationActivity.class, licence).setup().get();
        assertEquals("营业执照", text(pictures, R.id.tv_top_title));
        assertEquals(1, ((GridView) pictures.findViewById(R.id.gv_company_qualification)).getCount());
    }

    @Test
    public void collectButtonTogglesTheFavourite() {
        // Logging in before the screen opens lets it ask the backend whether this user collected
        // the store, which turns the button red.
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        StoreIntroduceActivity activity = openFromTheStorePage("1"); // user 1 has collected store 1
        Backend.await(() -> collectColor(activity) == color(R.color.reddish_color_three));

        activity.findViewById(R.id.tv_store_introde_collect_btn).performClick();
        Backend.await(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast())
                && collectColor(activity) == color(R.color.gray_color_four));
        // After uncollecting, the backend no longer holds the record.
        assertNull(backend.server.shop.collected("1", "2", "1"));
    }

    @Test
    public void callAndConsultReachTheStoreOwner() throws Exception {
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        StoreIntroduceActivity activity = openFromTheStorePage("2");

        activity.findViewById(R.id.tv_store_introduce_call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057188880002", dial.getDataString());

        // The call click just before started the 800 ms window in which further clicks are
        // dropped.
        Thread.sleep(801);
        activity.findViewById(R.id.tv_store_introduce_purchase_consult).performClick();
        Intent[] chat = new Intent[1];
        Backend.await(() -> (chat[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("io.rong.imkit.intent.action.PRIVATE_CHAT", chat[0].getAction());
        // Store 2's owner is 22, where store 1's was 21.
        assertEquals("22", chat[0].getStringExtra("targetId"));
    }

    @Test
    public void showCaseShowsTheWorksAndOpensOneLarge() {
        String[] works = {"http://img.homedecor.example/upload/store_1_show_1.jpg",
                "http://img.homedecor.example/upload/store_1_show_2.jpg"};
        ShowCaseActivity activity = Robolectric
                .buildActivity(ShowCaseActivity.class, new Intent().putExtra("showImg", works)).setup().get();
        assertEquals("作品展示", text(activity, R.id.tv_top_title));
        GridView grid = (GridView) activity.findViewById(R.id.gv_company_qualification);
        assertEquals(2, grid.getCount());
        ImageView second = (ImageView) grid.getChildAt(1).findViewById(R.id.iv_gridview_img);
        // The cells' images load asynchronously; waiting for a bitmap of the expected width shows
        // the second picture itself is in place.
        Backend.await(() -> {
            Drawable shown = second.getDrawable();
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 16;
        });

        second.performClick();
        // Tapping a cell opens a popup pager at the tapped index, which is 1 for the second cell.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(1, ((ViewPager) popup.getContentView().findViewById(R.id.pview_page)).getCurrentItem());
    }
}
