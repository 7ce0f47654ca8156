/*
 * Exercises the ranking screen, which keeps two XListViews: firstListView by sales and
 * secondListView by rating. Its filtrateBean is set once the filter options have loaded. names
 * turns a list's rows into a string such as "[布艺沙发, 皮艺沙发]", so one equals check compares both
 * contents and order. The filter is a dialog; tapping one of its rows starts
 * FiltrateDetailedInformationActivity for a result, and the tests build that screen, click an
 * option and hand the result back with receiveResult, as pick does. The determine button then
 * reloads both lists. A search from the store home reaches the same screen, and its further pages
 * load through each list's footer.
 */
package com.draratra.homedecoration.activity.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.xListView.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The goods rankings by sales and by rating: a category's, a search's, paged, and narrowed by the filter. */
@RunWith(RobolectricTestRunner.class)
public class StoreRanklistActivityTest {
    @Rule
    public final Backend backend = new Backend();

    /** Opened by tapping a third-level category on the store home with no city chosen. */
    private static StoreRanklistActivity openCategory(String categoryId) {
        // "storeClaId" names the category. The city extra is the app's own "no city selected"
        // string, so no city narrows the goods.
        Intent start = new Intent().putExtra("storeClaId", categoryId)
                .putExtra("city", RuntimeEnvironment.getApplication().getString(R.string.text_city_seleted));
        return Robolectric.buildActivity(StoreRanklistActivity.class, start).setup().get();
    }

    /** The goods names a ranking list shows, in order. */
    static String names(XListView list) {
        // Unwrapping skips the XListView's pull-down header and load-more footer, so index 0 is
        // the first goods row.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row is built with a null convertView, independent of what is on screen, so
            // lists longer than the screen are read in full.
            names.add(((TextView) rows.getView(i, null, list).findViewById(R.id.tv_store_ranklist_item)).getText().toString());
        }
        // List.toString gives the "[a, b]" form the assertions compare against.
        return names.toString();
    }

    private static Dialog openFilter(StoreRanklistActivity activity) throws InterruptedException {
        Thread.sleep(801); // the screen drops clicks within 800 ms of the last one
        activity.findViewById(R.id.rb_store_ranklist_filtrate).performClick();
        // Returns null if the click was dropped and no dialog was shown.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsACategoryBySalesAndByRatingAndTheFilterNarrowsBoth() throws Exception {
        StoreRanklistActivity activity = openCategory("111");
        // Waiting for filtrateBean as well makes sure the filter is ready before openFilter is
        // called.
        Backend.await(() -> names(activity.firstListView).equals("[布艺沙发, 皮艺沙发]")
                && names(activity.secondListView).equals("[布艺沙发, 皮艺沙发]") && activity.filtrateBean != null);
        // Wrapped row 1 is the second sofa, read for its price, rating and number.
        View row = ((HeaderViewListAdapter) activity.firstListView.getAdapter()).getWrappedAdapter()
                .getView(1, null, activity.firstListView);
        assertEquals("￥4599.00", ((TextView) row.findViewById(R.id.tv_store_ranklist_item_money)).getText().toString());
        assertEquals("好评:92%", ((TextView) row.findViewById(R.id.tv_store_ranklist_item_rating)).getText().toString());
        assertEquals("5人", ((TextView) row.findViewById(R.id.tv_store_ranklist_item_number)).getText().toString());

        shadowOf(activity.firstListView).performItemClick(2); // row 0 is the pull-down header
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("108", product.getStringExtra("goodsId"));

        // rows: stores, brands, then each attribute of the category's goods
        Dialog filter = openFilter(activity);
        ListView rows = (ListView) filter.findViewById(R.id.lv_filtrate_cla);
        // Four rows: stores, brands and two attributes of the category's goods.
        assertEquals(4, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(2);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("颜色", asked.intent.getStringExtra("filtrateDetailed"));
        // Each option list starts with 全部 (all), so index 3 here is 棕.
        assertArrayEquals(new String[] { "全部", "米白", "灰", "棕" }, asked.intent.getStringArrayExtra("goodsCla"));

        FiltrateDetailedInformationActivity options = Robolectric
                .buildActivity(FiltrateDetailedInformationActivity.class, asked.intent).setup().get();
        shadowOf((ListView) options.findViewById(R.id.lv_filtrate_detailed)).performItemClick(3);
        // 201 is the code the options screen sets; receiveResult replays it to the ranking screen
        // as onActivityResult would.
        assertEquals(201, shadowOf(options).getResultCode());
        shadowOf(activity).receiveResult(asked.intent, 201, shadowOf(options).getResultIntent());
        // The chosen option now shows in the filter's row in place of its default.
        assertEquals("棕", ((TextView) rows.getAdapter().getView(2, null, rows)
                .findViewById(R.id.tv_filtrate_font_name)).getText().toString());

        filter.findViewById(R.id.tv_filtrate_determine).performClick();
        // Only 皮艺沙发 is 棕, and both orderings are narrowed.
        Backend.await(() -> names(activity.firstListView).equals("[皮艺沙发]")
                && names(activity.secondListView).equals("[皮艺沙发]"));
    }

    /** Taps the filter's row and picks the option at this index (0 is "all") in the list it opens. */
    private static void pick(StoreRanklistActivity activity, Dialog filter, int row, int option) {
        shadowOf((ListView) filter.findViewById(R.id.lv_filtrate_cla)).performItemClick(row);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        FiltrateDetailedInformationActivity options = Robolectric
                .buildActivity(FiltrateDetailedInformationActivity.class, asked.intent).setup().get();
        shadowOf((ListView) options.findViewById(R.id.lv_filtrate_detailed)).performItemClick(option);
        // Always hands back 201, the code the options screen was seen to set in the test above.
        shadowOf(activity).receiveResult(asked.intent, 201, shadowOf(options).getResultIntent());
    }

    @Test
    public void aFilterWithoutStoresSendsItsBrandAndAttributeAsSuch() throws Exception {
        // no store in 上海 sells sofas: the filter has the brands row first, then each attribute
        Intent start = new Intent().putExtra("storeClaId", "111").putExtra("city", "上海");
        StoreRanklistActivity activity = Robolectric.buildActivity(StoreRanklistActivity.class, start).setup().get();
        Backend.await(() -> activity.filtrateBean != null);
        Thread.sleep(801);
        // The city tap starts the picker for a result. Answering 杭州 with RESULT_OK switches the
        // screen to a city that has sofas to narrow.
        activity.findViewById(R.id.tv_city_img).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("cityName", "杭州"));

        Dialog filter = openFilter(activity);
        // Three rows, brands and two attributes: the filter was loaded in 上海 and has no stores row
        // even after the switch.
        assertEquals(3, ((ListView) filter.findViewById(R.id.lv_filtrate_cla)).getAdapter().getCount());
        pick(activity, filter, 1, 3); // 颜色: 棕
        filter.findViewById(R.id.tv_filtrate_determine).performClick();
        Backend.await(() -> names(activity.firstListView).equals("[皮艺沙发]")
                && names(activity.secondListView).equals("[皮艺沙发]"));

        filter = openFilter(activity);
        pick(activity, filter, 0, 1); // 品牌: 安居
        filter.findViewById(R.id.tv_filtrate_determine).performClick();
        // The brand choice leaves only 布艺沙发 in both lists.
        Backend.await(() -> names(activity.firstListView).equals("[布艺沙发]")
                && names(activity.secondListView).equals("[布艺沙发]"));
    }

    @Test
    public void inStockOnlyFollowsItsOwnBox() throws Exception {
        StoreRanklistActivity activity = openCategory("122"); // 推拉衣柜 is out of stock
        Backend.await(() -> names(activity.firstListView).equals("[推拉衣柜]") && activity.filtrateBean != null);

        openFilter(activity).findViewById(R.id.tv_filtrate_determine).performClick(); // both boxes checked
        // With the in-stock box checked, the one out-of-stock wardrobe is dropped and the list is
        // empty.
        Backend.await(() -> names(activity.firstListView).equals("[]"));

        // Unchecking only the in-stock box, with the other box left checked, brings the wardrobe
        // back.
        Dialog filter = openFilter(activity);
        ((CheckBox) filter.findViewById(R.id.cbox_just_look_into_stock)).setChecked(false);
        filter.findViewById(R.id.tv_filtrate_determine).performClick();
        Backend.await(() -> names(activity.firstListView).equals("[推拉衣柜]"));
    }

    @Test
    public void aSearchRanksItsGoodsAndLoadsMorePagesUntilThereAreNoMore() {
        // openGroup opens the store home for group 1, whose search box starts the ranking screen.
        StoreActivity home = StoreActivityTest.openGroup("1");
        EditText search = (EditText) home.findViewById(R.id.et_seek_content);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // an empty keyword finds every goods
        // peek leaves the intent in the queue, so getNextStartedActivity below can still take it.
        Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        StoreRanklistActivity activity = Robolectric
                .buildActivity(StoreRanklistActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // The sales list is asserted straight after setup; only the rating list is awaited.
        assertEquals("[护眼台灯, 纯棉四件套, 布艺沙发, 双人床]", names(activity.firstListView));
        Backend.await(() -> names(activity.secondListView).equals("[纯棉四件套, 布艺沙发, 双人床, 水晶吊灯]"));
        // This adapter is not unwrapped, so its last position is the load-more footer.
        ListAdapter rows = activity.secondListView.getAdapter();
        View footer = rows.getView(rows.getCount() - 1, null, activity.secondListView);
        // The footer's first child is visible, which means more pages remain after the first four
        // goods.
        assertEquals(View.VISIBLE, ((ViewGroup) footer).getChildAt(0).getVisibility());

        // Clicking the footer loads the next page, which appends four more goods in rating order.
        footer.performClick();
        Backend.await(() -> names(activity.secondListView)
                .equals("[纯棉四件套, 布艺沙发, 双人床, 水晶吊灯, 实木茶几, 护眼台灯, 皮艺沙发, 推拉衣柜]"));
        // The footer's child hides once the server has nothing more to send.
        assertEquals(View.GONE, ((ViewGroup) footer).getChildAt(0).getVisibility());
    }
}
