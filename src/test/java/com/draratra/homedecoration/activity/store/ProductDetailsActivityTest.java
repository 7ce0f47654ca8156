/*
 * Tests ProductDetailsActivity, and the AllCommentsActivity it leads to, with the user logged in
 * and against the fake shop of the Backend rule. open starts the screen for a goods id and returns
 * once its details field is filled, so the tests always read a loaded page. click waits 801 ms
 * after the previous click, clicks a view and returns whatever intent that click started, or null.
 * Collecting is checked twice, through the star's colour and through the shop's collected rows.
 * Comments are put into the shop before the details screen opens.
 */
package com.draratra.homedecoration.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A product's page: what it shows, collecting it, where its buttons lead, and all its comments. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void logIn() {
        Backend.loggedIn(RuntimeEnvironment.getApplication());
    }

    private static ProductDetailsActivity open(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
        intent.putExtra("goodsId", goodsId);
        ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        // The views are filled from the loaded details, so nothing is read while details is still
        // null.
        Backend.await(() -> activity.details != null);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent click(ProductDetailsActivity activity, int id) throws InterruptedException {
        Thread.sleep(801); // the screen drops clicks within 800 ms of the last one
        activity.findViewById(id).performClick();
        // getNextStartedActivity also takes the intent off Robolectric's queue, so each call sees
        // only what the latest click started, and null if it started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheGoodsAndCollectsIt() throws Exception {
        ProductDetailsActivity activity = open("102");

        assertEquals("实木茶几", text(activity.getWindow().getDecorView(), R.id.tv_product_details_title));
        assertEquals("￥1299.00", text(activity.getWindow().getDecorView(), R.id.tv_product_details_money));
        // Two pictures: the pager and the indicator dots each have one entry per picture.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpage_icon)).getAdapter().getCount());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.ll_indicator_dot)).getChildCount());
        // The description web view loads the introduce page with the goods id in its query.
        assertEquals("http://api.store-service.example/app/moble/introduce.php?id=102",
                shadowOf((WebView) activity.findViewById(R.id.wview_template)).getLastLoadedUrl());
        TextView star = (TextView) activity.findViewById(R.id.tv_product_collect);
        // Gray means the goods is not collected yet; the star turns reddish_color_three once it
        // is.
        int gray = activity.getResources().getColor(R.color.dark_gray_color);
        assertEquals(gray, star.getCurrentTextColor());

        // The screen's first click needs no pause. The second goes through click, because without
        // the pause it would fall within 800 ms of this one.
        activity.findViewById(R.id.tv_product_collect).performClick();
        Backend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getResources().getColor(R.color.reddish_color_three), star.getCurrentTextColor());
        // After collecting, the shop holds a collected row for goods 102 with uid 1; after
        // uncollecting, collected returns null.
        JsonObject row = backend.server.shop.collected("1", "1", "102");
        assertEquals("1", row.get("uid").getAsString());

        click(activity, R.id.tv_product_collect);
        Backend.await(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(gray, star.getCurrentTextColor());
        assertNull(backend.server.shop.collected("1", "1", "102"));
    }

    @Test
    public void sharesCallsChatsAndLeadsToTheStoreAndTheCart() throws Exception {
        ProductDetailsActivity activity = open("101");

        // Sharing starts a chooser, not one fixed app.
        assertEquals(Intent.ACTION_CHOOSER, click(activity, R.id.tv_top_fb).getAction());

        // The merchants button only opens the dialer with the store's number; it does not place a
        // call.
        Intent dial = click(activity, R.id.tv_product_details_merchants);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057188880001", dial.getDataString());

        // The store button passes sid 1, the store of goods 101.
        Intent store = click(activity, R.id.tv_enter_store);
        assertEquals(StoreInfoActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("1", store.getStringExtra("sid"));

        Intent cart = click(activity, R.id.tv_product_details_shopping_cart);
        assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());

        // Consulting starts its activity only some time after the click, so the test waits for a
        // started activity instead of using click, which would read the queue at once.
        Thread.sleep(801);
        activity.findViewById(R.id.tv_product_details_consult).performClick();
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The chat opens through an implicit action string, with targetId and title as extras.
        assertEquals("io.rong.imkit.intent.action.PRIVATE_CHAT", chat.getAction());
        assertEquals("21", chat.getStringExtra("targetId"));
        assertEquals("安居店主", chat.getStringExtra("title"));
    }

    @Test
    public void allCommentsComeNewestFirstPageByPage() throws Exception {
        // Eleven comments on goods 101 are dated the 1st to the 11th, so newest-first order puts
        // the 11th at index 0 and the 1st at index 10.
        for (int i = 1; i <= 11; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("id", backend.server.shop.nextId());
            comment.addProperty("uid", "1");
            comment.addProperty("goods", "101");
            comment.addProperty("nickname", "小装");
            comment.addProperty("name", "13800001234");
            comment.addProperty("img", "");
            comment.addProperty("content", "第" + i + "条");
            comment.addProperty("star", i == 1 ? "0" : "3"); // the first has no rank
            comment.addProperty("time", String.format("2015-07-%02d 08:00", i));
            backend.server.shop.comments.add(comment);
        }
        ProductDetailsActivity details = open("101");
        Intent intent = click(details, R.id.tv_toview_comments);
        assertEquals(AllCommentsActivity.class.getName(), intent.getComponent().getClassName());
        AllCommentsActivity activity = Robolectric.buildActivity(AllCommentsActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.xlistview_all_comments);

        // The first page holds 10 comments: the added ones from the 11th down to the 2nd.
        Backend.await(() -> activity.comments.size() == 10);
        assertEquals("第11条", activity.comments.get(0).getContent());
        // onLoadMore fetches the next page. The 1st added comment plus the shop's two older
        // comments on goods 101 bring the count to 13.
        activity.onLoadMore();
        Backend.await(() -> activity.comments.size() == 13);
        assertEquals("坐着很舒服。", activity.comments.get(12).getContent());
        // a comment without a nickname shows the user's name
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 11, null, list);
        assertEquals("13900000003", text(row, R.id.tv_comment_user_name));
        assertEquals("颜色和图片一样。", text(row, R.id.tv_comment_content));
        // the list binds the unranked comment into a row view that showed 4 stars: it shows none
        row = list.getAdapter().getView(list.getHeaderViewsCount() + 10, row, list);
        assertEquals("第1条", text(row, R.id.tv_comment_content));
        assertNull(((ImageView) row.findViewById(R.id.iv_comment_star_level)).getDrawable());
    }
}
