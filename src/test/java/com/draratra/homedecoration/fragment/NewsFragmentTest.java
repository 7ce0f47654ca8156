/*
 * Opens the news tab of MainActivity and checks the RongIM connection status, the toast shown on
 * opening, and the conversation list found by walking the tab's view tree. Whether a connection is
 * made depends on logging in through Backend.loggedIn before the activity is built. Clicking
 * btn_chat starts the chat activity and adds its conversation to that list.
 */
package com.draratra.homedecoration.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;

/** The news tab: it connects the logged-in user to chat, lists the conversations and opens customer service. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Unlike the member tab helper, this does not idle the main looper; the first test reads the
     * toast right after it returns, and the second idles the looper itself before checking.
     */
    private static MainActivity openNewsTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        return activity;
    }

    /**
     * Compares the status reported by the RongIM singleton with CONNECTED.
     */
    private static boolean connected() {
        return RongIM.getInstance().getCurrentConnectionStatus()
                == RongIM.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    /**
     * Depth-first search that checks a view before its children and returns the first ListView in
     * child order, or null when the tree has none; a null here makes the caller fail on getCount.
     */
    private static ListView conversationList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = conversationList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void connectsTheUserAndOpensTheCustomerServiceChat() {
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        MainActivity activity = openNewsTab();
        assertEquals("正在自动连接服务器，请稍后", ShadowToast.getTextOfLatestToast());
        // Waits for the connection that the toast above announced, since it completes
        // asynchronously.
        Backend.await(NewsFragmentTest::connected);
        ListView list = conversationList(activity.findViewById(R.id.tabcontent_news));
        // Connecting alone adds no conversation: the list stays empty until the chat is opened.
        assertEquals(0, list.getCount());

        activity.findViewById(R.id.btn_chat).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("100039", chat.getStringExtra("targetId"));
        assertEquals("聊天", chat.getStringExtra("title"));
        // Opening the customer-service chat adds exactly one conversation, listed under the same
        // title the intent carried.
        assertEquals(1, list.getCount());
        assertEquals("聊天", list.getItemAtPosition(0));
    }

    @Test
    public void aLoggedOutUserIsAskedToLogIn() {
        MainActivity activity = openNewsTab();
        // Idles the main looper so the login prompt toast posted by the tab has been shown before
        // it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.tv_login_prompt_consult_2), ShadowToast.getTextOfLatestToast());
        // After the looper is idled without a login, the status is still not CONNECTED.
        assertEquals(false, connected());
    }
}
