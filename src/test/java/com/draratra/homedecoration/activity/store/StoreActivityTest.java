/*
 * Tests StoreActivity for one group against the fake shop of the Backend rule: its banner pager,
 * the left list of first-level categories with the second and third levels on the right, the city,
 * and the goods search. openGroup starts the screen with the group extra and returns once the left
 * list has rows. chooseCity clicks the city view and hands CitySelectionActivity's result back by
 * hand, because Robolectric only records the started activity. details turns the right side into
 * one string per second-level row, so a whole level can be compared as text. The chosen city is
 * passed on to StoreRanklistActivity and also narrows the search.
 */
package com.draratra.homedecoration.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.model.entity.NavigationImgBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The store home of a group: banners, the three category levels, the city and the goods search. */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {
    @Rule
    public final Backend backend = new Backend();

    /** Opened from the home tab's store entry, as HomeMenuClickListener opens it. */
    static StoreActivity openGroup(String group) {
        StoreActivity activity = Robolectric
                .buildActivity(StoreActivity.class, new Intent().putExtra("group", group)).setup().get();
        ListView categories = (ListView) activity.findViewById(R.id.lv_store_data_category);
        // The left list fills after set-up; category reads its rows, so it must not be called
        // before there are any.
        Backend.await(() -> categories.getAdapter().getCount() > 0);
        return activity;
    }

    private static void chooseCity(StoreActivity activity, String city) {
        activity.findViewById(R.id.tv_city_img).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(CitySelectionActivity.class.getName(), asked.getComponent().getClassName());
        // The result carries RESULT_OK and the city under cityName, and the screen updates its
        // city view from it.
        shadowOf(activity).receiveResult(asked, android.app.Activity.RESULT_OK, new Intent().putExtra("cityName", city));
    }

    /** The second-level names on the right, each with its third-level cells. */
    private static List<String> details(StoreActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.lv_store_details);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each line is the second-level name followed by its third-level cell names, separated
            // by spaces; a name with two cells gives three words.
            StringBuilder line = new StringBuilder(((TextView) row.findViewById(R.id.tv_store_details_item)).getText());
            GridView grid = (GridView) row.findViewById(R.id.gv_store_details_item);
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                line.append(' ').append(((TextView) grid.getAdapter().getView(j, null, grid)
                        .findViewById(R.id.tv_store_details_child_item)).getText());
            }
            shown.add(line.toString());
        }
        return shown;
    }

    private static RadioButton category(StoreActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.lv_store_data_category);
        // Builds a fresh view for the position, so it shows the adapter's current checked state
        // rather than whatever an on-screen view holds.
        return (RadioButton) list.getAdapter().getView(position, null, list).findViewById(R.id.rb_sotre_category_item);
    }

    @Test
    public void browsesBannersAndCategoriesAndOpensTheRankingOfACategoryInTheChosenCity() {
        StoreActivity activity = openGroup("1");
        ViewPager banners = (ViewPager) activity.findViewById(R.id.viewpage_icon);
        LinearLayout dots = (LinearLayout) activity.findViewById(R.id.ll_indicator_dot);
        // Waits for both the adapter count and the pager's children, because the banner views
        // carry the NavigationImgBean tags read below.
        Backend.await(() -> banners.getAdapter().getCount() == 2 && banners.getChildCount() == 2);
        assertEquals(2, dots.getChildCount());

        // a banner of style 1 opens its store
        View storeBanner = null;
        // The banner whose tag has style "1" is the one that opens a store; clicking it passes sid
        // 2.
        for (int i = 0; i < banners.getChildCount(); i++) {
            if ("1".equals(((NavigationImgBean) banners.getChildAt(i).getTag()).getStyle())) {
                storeBanner = banners.getChildAt(i);
            }
        }
        storeBanner.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreInfoActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("2", store.getStringExtra("sid"));

        // first level on the left, the first one checked, its second and third levels on the right
        assertEquals("家具", category(activity, 0).getText().toString());
        // The first category starts checked, and its levels load on the right: two second-level
        // rows with two cells each.
        assertTrue(category(activity, 0).isChecked());
        assertEquals("家纺", category(activity, 1).getText().toString());
        Backend.await(() -> details(activity).size() == 2);
        assertEquals("[客厅家具 沙发 茶几, 卧室家具 床 衣柜]", details(activity).toString());

        // Clicking another category moves the check and reloads the right side with that
        // category's single second-level row.
        category(activity, 1).performClick();
        Backend.await(() -> details(activity).size() == 1);
        assertEquals("[床上用品 四件套]", details(activity).toString());
        assertTrue(category(activity, 1).isChecked());

        chooseCity(activity, "杭州");
        assertEquals("杭州\uf107", ((TextView) activity.findViewById(R.id.tv_city_img)).getText().toString());

        ListView list = (ListView) activity.findViewById(R.id.lv_store_details);
        GridView grid = (GridView) list.getAdapter().getView(0, null, list).findViewById(R.id.gv_store_details_item);
        // A third-level cell opens StoreRanklistActivity with its class id, 211, and the chosen
        // city.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ll_store_details_child_item).performClick();
        Intent ranking = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreRanklistActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals("211", ranking.getStringExtra("storeClaId"));
        assertEquals("杭州", ranking.getStringExtra("city"));
        // The ranking screen is built from that intent; both of its lists end up showing the same
        // single item.
        StoreRanklistActivity rankings = Robolectric.buildActivity(StoreRanklistActivity.class, ranking).setup().get();
        Backend.await(() -> StoreRanklistActivityTest.names(rankings.firstListView).equals("[纯棉四件套]")
                && StoreRanklistActivityTest.names(rankings.secondListView).equals("[纯棉四件套]"));
    }

    @Test
    public void bannersTurnOnePageEveryTwoSecondsUntilTheScreenCloses() {
        ActivityController<StoreActivity> controller = Robolectric
                .buildActivity(StoreActivity.class, new Intent().putExtra("group", "1")).setup();
        ViewPager banners = (ViewPager) controller.get().findViewById(R.id.viewpage_icon);
        ListView categories = (ListView) controller.get().findViewById(R.id.lv_store_data_category);
        Backend.await(() -> banners.getAdapter().getCount() == 2 && categories.getAdapter().getCount() > 0);
        // With two pages, one turn flips page 0 to 1 or page 1 to 0, so 1 - shown is the page
        // expected after it.
        int shown = banners.getCurrentItem();
        // Idling the main looper for 2000 ms runs the banner's delayed turn once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1 - shown, banners.getCurrentItem());

        // After destroy, another 2000 ms must leave the page where it was, so the turning has
        // stopped once the screen closed.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1 - shown, banners.getCurrentItem());
    }

    @Test
    public void searchFindsGoodsInEveryCityUntilACityIsChosen() {
        StoreActivity activity = openGroup("2");
        EditText search = (EditText) activity.findViewById(R.id.et_seek_content);
        // The search runs on the IME search action, not while typing.
        search.setText("灯");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent ranking = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreRanklistActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals("灯", ranking.getStringExtra("searchTitle"));
        List<String> found = new ArrayList<String>();
        // searchContent is the search reply as JSON text. Its message array holds the goods found,
        // and their names are compared in sales order.
        for (JsonElement goods : new Gson().fromJson(ranking.getStringExtra("searchContent"), JsonObject.class)
                .getAsJsonArray("message")) {
            found.add(goods.getAsJsonObject().get("name").getAsString());
        }
        assertEquals("[护眼台灯, 水晶吊灯]", found.toString()); // by sales

        chooseCity(activity, "杭州");
        // The text is still in the field, so the same query runs again, this time limited to the
        // chosen city. It finds nothing, shows a toast and starts no screen.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.await(() -> "没有找到相关商品".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
