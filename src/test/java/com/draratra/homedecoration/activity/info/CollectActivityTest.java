/*
 * Robolectric tests of the favourites screen. One test walks its five tabs, checking the single
 * entry each loads from StandInServer, the screen each tap starts, and what a confirmed long press
 * removes on the server. The other checks how the screen reacts when the server is unreachable.
 * Tabs are switched by clicking their title views, and lists are found among the ViewPager's child
 * pages by what their adapters hold.
 */
package com.draratra.homedecoration.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.store.ProductDetailsActivity;
import com.draratra.homedecoration.activity.store.StoreInfoActivity;
import com.draratra.homedecoration.activity.web.WebActivity;
import com.draratra.homedecoration.model.entity.CollectComEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The favourites: five tabs listed by the server, a tap opens the entry, a long press deletes it. */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
    /**
     * A fresh server per test, so the deletion in one test leaves the next test's data whole.
     */
    @Rule
    public final Backend backend = new Backend();

    private static CollectActivity openFromMemberTab() {
        // The login is written before the member tab is built.
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        Intent started = Backend.memberEntry(R.id.rl_collect);
        // Confirms the member entry leads to this screen before building it.
        assertEquals(CollectActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CollectActivity.class, started).setup().get();
    }

    /** The page's list once it shows exactly one entry, named so. */
    private static ListView listShowing(CollectActivity activity, String name) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_collcet);
        // A one-element array lets the lambda hand the matching list back out.
        ListView[] found = new ListView[1];
        Backend.await(() -> {
            // Every page the pager holds as a child is searched, so the test does not depend on
            // which child index the current tab has.
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.lv_collect);
                // Reads the adapter rather than laid-out rows, and requires exactly one entry.
                if (list.getAdapter().getCount() == 1
                        && name.equals(((CollectComEntity) list.getAdapter().getItem(0)).getName())) {
                    found[0] = list;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static Intent tapOnlyRow(CollectActivity activity, ListView list) {
        // The row view is built fresh from the adapter and clicked at position 0 with id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachTabListsItsFavouritesATapOpensOneAndALongPressDeletesIt() {
        CollectActivity activity = openFromMemberTab();

        ListView goods = listShowing(activity, "布艺沙发");
        View row = goods.getAdapter().getView(0, null, goods);
        assertEquals("价格: 2999.00 RMB", ((TextView) row.findViewById(R.id.tv_case_Num)).getText().toString());
        Intent product = tapOnlyRow(activity, goods);
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("101", product.getStringExtra("goodsId"));

        activity.findViewById(R.id.tv_sj).performClick();
        Intent store = tapOnlyRow(activity, listShowing(activity, "安居家具馆"));
        assertEquals(StoreInfoActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("1", store.getStringExtra("sid"));

        activity.findViewById(R.id.tv_zxgs).performClick();
        Intent company = tapOnlyRow(activity, listShowing(activity, "美家装饰"));
        assertEquals(StoreInfoActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("11", company.getStringExtra("sid"));
        // Opens the company page from the tap's intent to check what that page shows for the same
        // company.
        StoreInfoActivity companyPage = Robolectric.buildActivity(StoreInfoActivity.class, company).setup().get();
        ListView page = (ListView) companyPage.findViewById(R.id.lv_store_info);
        Backend.await(() -> "美家装饰".equals(((TextView) page.getAdapter().getView(0, null, page)
                .findViewById(R.id.tv_store_name)).getText().toString()));
        // The page reports one favourite, the one this user holds.
        assertEquals("1人收藏", ((TextView) page.getAdapter().getView(0, null, page)
                .findViewById(R.id.tv_store_collect_num)).getText().toString());
        assertEquals(1, page.getAdapter().getCount());

        activity.findViewById(R.id.tv_jyfx).performClick();
        Intent share = tapOnlyRow(activity, listShowing(activity, "我家的北欧风客厅"));
        assertEquals(WebActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("http://www.decor-site.example/app/appzixun/exp_share.php?id=1", share.getStringExtra("webUrl"));

        activity.findViewById(R.id.tv_zxzs).performClick();
        ListView notices = listShowing(activity, "小户型收纳讲座报名通知");
        assertEquals("http://www.decor-site.example/app/appzixun/exp_xtgg.php?id=1",
                tapOnlyRow(activity, notices).getStringExtra("webUrl"));

        // Calls the long-click listener directly with the first laid-out child, then confirms
        // through the dialog's positive button.
        notices.getOnItemLongClickListener().onItemLongClick(notices, notices.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> notices.getAdapter().getCount() == 0);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // The favourite is gone from the server too, and four favourites remain.
        assertNull(backend.server.shop.collected("1", "5", "51"));
        assertEquals(4, backend.server.shop.collects.size());

        // the five lists came through one request queue: its four network threads are all there are
        Backend.await(() -> Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread instanceof NetworkDispatcher).count() == 4);
    }

    @Test
    public void whenTheServerIsDownTheLoadingDialogClosesWithTheServerError() {
        // Stopping the server before the screen opens makes every request fail.
        backend.server.stop();
        CollectActivity activity = openFromMemberTab();
        // The loading dialog is the latest dialog; the test waits for it to close.
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.abnormal_server), ShadowToast.getTextOfLatestToast());
    }
}
