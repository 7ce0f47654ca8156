/*
 * Checks the settings screen of a logged-in user in one pass: the version label, the About link
 * and logging out. The About page is built from the very intent the settings screen started, so it
 * gets whatever extras that screen put in. Logout is checked through the emptied preferences, the
 * exit toast and the finishing screen.
 */
package com.draratra.homedecoration.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings: the version, the About page, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    @Test
    public void showsTheVersionOpensAboutAndLogsOut() throws Exception {
        // Only the static loggedIn is used here; this class declares no Backend rule.
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        assertEquals("V1.0", ((TextView) activity.findViewById(R.id.tv_version_name)).getText().toString());

        activity.findViewById(R.id.rl_about).performClick();
        // getNextStartedActivity hands back the intent the click started without launching it, so
        // the page is then built from that intent by hand.
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutPage = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("联系方式", ((TextView) aboutPage.findViewById(R.id.tv_top_title)).getText().toString());

        Thread.sleep(801); // the screen drops clicks within 800 ms of the last one
        activity.findViewById(R.id.bt_redbt).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The default x tells a stored empty string apart from a missing key, so logout must write
        // empty values rather than remove the keys.
        assertEquals("", prefs.getString("uid", "x"));
        assertEquals("", prefs.getString("nickName", "x"));
        assertEquals("", prefs.getString("phone", "x"));
        assertEquals(activity.getString(R.string.set_login_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
