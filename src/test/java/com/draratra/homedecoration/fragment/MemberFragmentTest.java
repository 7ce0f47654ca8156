/*
 * Builds MainActivity, switches its TabHost to the member tab and checks the name view, the avatar
 * and the activity each entry starts. Login state and profile values are set through
 * Backend.loggedIn and the default SharedPreferences before the activity is built. Started
 * activities are read one at a time from the activity's shadow, in the order the clicks made them.
 */
package com.draratra.homedecoration.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.MainActivity;
import com.draratra.homedecoration.activity.info.LoginActivity;
import com.draratra.homedecoration.activity.info.PersonalCenterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The member tab: who is logged in, and where its entries lead. */
@RunWith(RobolectricTestRunner.class)
public class MemberFragmentTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Builds the activity, selects tab index 2 and idles the main looper, so the switch and
     * whatever it posts have run before the test reads any view.
     */
    private MainActivity openMemberTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The class name of the next activity started. The intent is taken off the shadow's queue, and
     * the call throws NullPointerException when none was started.
     */
    private static String nextStarted(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheMaskedPhoneAndTheAvatarAndOpensThePersonalCentre() {
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        // An empty nickname leaves the name view to show the phone with its middle four digits
        // masked. commit writes synchronously, so the values are in place before the activity
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("nickName", "").putString("headPortrait", "http://img.homedecor.example/upload/a.png")
                .commit();
        MainActivity activity = openMemberTab();

        assertEquals("138****1234", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        ImageView avatar = (ImageView) activity.findViewById(R.id.riv_my_head_portrait);
        // The avatar loads from headPortrait asynchronously, so the test waits until the view
        // holds a bitmap 16 pixels wide, the width this test expects the served picture to have.
        Backend.await(() -> {
            Drawable shown = avatar.getDrawable();
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 16;
        });

        activity.findViewById(R.id.ll_head_btn).performClick();
        assertEquals(PersonalCenterActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void withNobodyLoggedInTheEntriesLeadToLogin() throws Exception {
        // No Backend.loggedIn call comes first, so the name view shows its login prompt text.
        MainActivity activity = openMemberTab();
        assertEquals("请登录", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());

        // One click on the order entry both toasts and starts LoginActivity.
        activity.findViewById(R.id.rl_order).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity));
        Thread.sleep(801); // the tab drops clicks within 800 ms of the last one
        // Without the wait above this click is dropped, no activity starts, and nextStarted
        // throws.
        activity.findViewById(R.id.ll_head_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity));
    }
}
