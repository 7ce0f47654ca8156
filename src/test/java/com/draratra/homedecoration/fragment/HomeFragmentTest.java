/*
 * Starts MainActivity under Robolectric against the Backend rule's server and checks the home tab
 * once its asynchronous replies have been applied. It checks the cart badge, the banner pager and
 * its indicator dots, and which activity each banner and entry starts. Every test seeds server or
 * login state before the activity is built, because the tab sends its requests during setup. The
 * tap helper is the common path for clicks: it waits out the tab's click throttle, clicks, and
 * checks the next intent taken from the activity's shadow, so checks on started activities must
 * follow the clicks in order.
 */
package com.draratra.homedecoration.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.MainActivity;
import com.draratra.homedecoration.activity.info.LoginActivity;
import com.draratra.homedecoration.activity.store.DecorateCompanyActivity;
import com.draratra.homedecoration.activity.store.ProductDetailsActivity;
import com.draratra.homedecoration.activity.store.ShoppingCartActivity;
import com.draratra.homedecoration.activity.store.StoreActivity;
import com.draratra.homedecoration.activity.store.StoreInfoActivity;
import com.draratra.homedecoration.activity.web.WebActivity;
import com.draratra.homedecoration.model.entity.NavigationImgBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The home tab: banners from the server, the cart badge, and where banners and entries lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Clicks a view and returns the intent it started, after checking that the intent targets the
     * expected activity class. getNextStartedActivity takes the intent off the shadow's queue, so
     * each call sees only what came after the earlier ones. When the click starts nothing it
     * returns null, and the test fails on getComponent with a NullPointerException rather than an
     * assertion message.
     */
    private static Intent tap(MainActivity activity, View view, Class<?> expected) throws InterruptedException {
        Thread.sleep(801); // the tab drops clicks within 800 ms of the last one
        view.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Finds a page by the style of the NavigationImgBean kept in its tag, looking only at the
     * views the pager holds as children at that moment. A child with another kind of tag fails
     * with ClassCastException, and no match fails with the style in the message.
     */
    private static View banner(ViewPager pager, String style) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (style.equals(((NavigationImgBean) pager.getChildAt(i).getTag()).getStyle())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no banner of style " + style);
    }

    @Test
    public void showsBannersAndCartCountAndOpensWhatTheyPointAt() throws Exception {
        // Logs the user in before the activity is built; without it the cart entry leads to
        // LoginActivity, as the last test shows.
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        JsonObject row = new JsonObject();
        // The row goes into the server's cart before the activity starts, so the first cart reply
        // already includes it.
        row.addProperty("id", backend.server.shop.nextId());
        row.addProperty("uid", "1");
        row.addProperty("goods", "101");
        row.addProperty("num", 3);
        backend.server.shop.cart.add(row);
        MainActivity activity;
        synchronized (backend.server) { // the server answers once the tab is on screen, as on a phone
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }

        TextView badge = (TextView) activity.findViewById(R.id.tv_hubble);
        ViewGroup dots = (ViewGroup) activity.findViewById(R.id.viewGroup_home_indicate);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_home_image);
        // The badge and the banner views fill from separate replies (see the comment in the second
        // test), so one wait covers all three conditions in whichever order the replies land.
        Backend.await(() -> badge.getText().toString().equals("2") && dots.getChildCount() == 3
                && pager.getChildCount() == 3);

        // The pager turns by itself every 3 s and its dot follows.
        int first = pager.getCurrentItem();
        // Advances the main looper clock by exactly one turn interval, so the auto-turn runs once.
        // The dot check below uses index 1 and so holds only when the pager started at item 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(first + 1, pager.getCurrentItem());
        assertEquals(R.drawable.icon_dian1,
                shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());

        // Each banner style opens a different screen: style 1 the store with its sid, 2 the
        // product with its goodsId, 3 a web page with its webUrl. Every tap first sleeps 801 ms,
        // so this test runs for several seconds.
        assertEquals("1", tap(activity, banner(pager, "1"), StoreInfoActivity.class).getStringExtra("sid"));
        assertEquals("101",
                tap(activity, banner(pager, "2"), ProductDetailsActivity.class).getStringExtra("goodsId"));
        assertEquals("http://www.home-decor.example/h5/activity_join.html?id=3",
                tap(activity, banner(pager, "3"), WebActivity.class).getStringExtra("webUrl"));

        // The two store entries open the same StoreActivity and differ only by the group extra, 1
        // or 2.
        assertEquals("1", tap(activity, activity.findViewById(R.id.rl_store_page), StoreActivity.class)
                .getStringExtra("group"));
        assertEquals("2", tap(activity, activity.findViewById(R.id.rl_select_telemecanique), StoreActivity.class)
                .getStringExtra("group"));
        tap(activity, activity.findViewById(R.id.rl_decorate_company), DecorateCompanyActivity.class);
        tap(activity, activity.findViewById(R.id.rl_shopping_cart), ShoppingCartActivity.class);
        // For the four info entries only the started class is checked; the URL each one passes is
        // not asserted.
        for (int id : new int[] {R.id.ll_geomancy, R.id.ll_exp, R.id.ll_college, R.id.ll_notice}) {
            tap(activity, activity.findViewById(id), WebActivity.class);
        }
    }

    @Test
    public void withNoBannersTheTabStaysUpAndItsEntriesWork() throws Exception {
        // Seeded before the activity is built, because the tab's first requests go out during
        // setup; the first test shows this by awaiting with no further action.
        backend.server.shop.adverts.add("head", new JsonArray());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the banner and cart replies are in once no request thread is at work
        Backend.await(() -> Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().startsWith("FinalHttp"))
                .allMatch(thread -> thread.getState() == Thread.State.WAITING));
        // Runs what the request threads posted to the main thread, so the empty banner list is
        // applied before the dots are counted.
        shadowOf(Looper.getMainLooper()).idle();

        // No banners give no indicator dots, and the entries below still open their screens.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.viewGroup_home_indicate)).getChildCount());
        tap(activity, activity.findViewById(R.id.rl_store_page), StoreActivity.class);
    }

    @Test
    public void theCartEntrySendsALoggedOutUserToLogin() throws Exception {
        // Nobody is logged in here, since no Backend.loggedIn call comes first.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(activity, activity.findViewById(R.id.rl_shopping_cart), LoginActivity.class);
        // The cart entry shows a login prompt toast as well as starting LoginActivity.
        assertEquals(activity.getString(R.string.tv_login_prompt_cart), ShadowToast.getTextOfLatestToast());
    }
}
