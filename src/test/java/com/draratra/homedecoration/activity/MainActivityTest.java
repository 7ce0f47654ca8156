/*
 * Robolectric tests of the launcher screen. The first test switches the TabHost through its three
 * tabs and then recreates the activity, checking each time which tab content is visible and what
 * each tab's title shows. The second feeds back-key events with chosen timestamps to check that
 * two presses close enough together finish the activity.
 */
package com.draratra.homedecoration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.draratra.homedecoration.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Starts the app on its launcher screen and moves between the three tabs as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeAndSwitchesToNewsAndMember() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Idles the main looper so work posted during setup runs before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabcontent_home).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tabcontent_news).getVisibility());
        assertEquals("首页", ((TextView) activity.findViewById(R.id.tv_home_title)).getText().toString());

        TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
        // Robolectric's TabHost keeps no indicator views; selecting a tab runs the app's listener.
        tabHost.setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabcontent_news).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tabcontent_home).getVisibility());
        assertEquals("会话列表",
                ((TextView) activity.findViewById(R.id.tv_top_conversation_title)).getText().toString());

        tabHost.setCurrentTab(2);
        ShadowLooper.idleMainLooper();
        View members = activity.findViewById(R.id.tabcontent_members);
        assertEquals(View.VISIBLE, members.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tabcontent_news).getVisibility());
        TextView userName = (TextView) members.findViewById(R.id.tv_user_name);
        // With no stored login, the member page shows its login prompt.
        assertEquals("请登录", userName.getText().toString());
        assertTrue(members.findViewById(R.id.rl_order).isShown());

        // turning the phone rebuilds the screen on the home tab, each tab with its one page
        activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabcontent_home).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tabcontent_members).getVisibility());
        // One child per container shows that the new activity did not add a second page to any
        // tab.
        for (int id : new int[] {R.id.tabcontent_home, R.id.tabcontent_news, R.id.tabcontent_members}) {
            assertEquals(1, ((ViewGroup) activity.findViewById(id)).getChildCount());
        }
    }

    /**
     * The event goes to onKeyDown directly, so only its down time differs between presses.
     */
    private static void pressBack(MainActivity activity, long downTime) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(downTime, downTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fixed base time keeps the gaps between presses exact.
        long start = 10_000_000L;

        pressBack(activity, start);
        assertEquals("再按一次返回键回到桌面", ShadowToast.getTextOfLatestToast());
        // A second press more than two seconds later only asks again.
        pressBack(activity, start + 2500);
        assertFalse(activity.isFinishing());

        // 1500 ms after the previous press is within two seconds, so the activity finishes.
        pressBack(activity, start + 4000);
        assertTrue(activity.isFinishing());
    }
}
