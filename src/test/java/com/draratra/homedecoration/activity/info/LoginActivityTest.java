/*
 * Exercises LoginActivity against the test server: the phone and password form, its local input
 * checks, and the third-party button handled through the com.tencent.connect UserInfo class. Each
 * test gets a freshly built activity. After a successful login the test reads the default shared
 * preferences, where uid, phone, nickname, token and user info are stored. When the save-password
 * box is ticked, the password is also kept for the next launch. Success is detected by awaiting
 * the activity finishing, because that happens only after the server's reply is handled.
 */
package com.draratra.homedecoration.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;
import com.tencent.connect.UserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in with phone and password, or with QQ, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final Backend backend = new Backend();

    private LoginActivity activity;
    private SharedPreferences prefs;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The default preferences are where the activity stores the login state, so the tests read
        // it back from there.
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private void login(String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        // Nothing is awaited here, so callers decide whether to expect an immediate local toast or
        // to wait for the server.
        activity.findViewById(R.id.bt_login).performClick();
    }

    @Test
    public void phoneLoginStoresTheLoginStateAndTheSavedPassword() {
        ((CheckBox) activity.findViewById(R.id.cb_save_pwd)).setChecked(true);
        // The save-password box is ticked before logging in, so the password is kept for the
        // second activity built below.
        login("13800001234", "123456");
        Backend.await(() -> activity.isFinishing());

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The server records the paths it received over TLS, so login.php must have gone through
        // that route.
        assertTrue(backend.server.pathsOverTls.contains("/app/moble/login.php"));
        assertEquals("1", prefs.getString("uid", ""));
        assertEquals("13800001234", prefs.getString("phone", ""));
        assertEquals("小装", prefs.getString("nickName", ""));
        // Only the token-1- prefix is checked; the test fixes nothing after it.
        assertTrue(prefs.getString("u_token", "").startsWith("token-1-"));
        assertTrue(prefs.getString("UserFrInfo", "").contains("10001"));

        // A newly built LoginActivity refills the password field from what was saved.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("123456", ((EditText) again.findViewById(R.id.et_pwd)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndBadInputGetsItsToast() throws Exception {
        // Each bad input gets its own local toast, in this order: both fields empty, a seven-digit
        // phone, then a three-character password; the sleeps keep the clicks from being dropped.
        login("", "");
        assertEquals(activity.getString(R.string.tv_account_password_prompt), ShadowToast.getTextOfLatestToast());
        Thread.sleep(801);
        login("1380000", "123456");
        assertEquals(activity.getString(R.string.tv_phone_num), ShadowToast.getTextOfLatestToast());
        Thread.sleep(801);
        login("13800001234", "123");
        assertEquals(activity.getString(R.string.tv_password_num), ShadowToast.getTextOfLatestToast());
        Thread.sleep(801);

        // A well-formed but wrong password goes to the server, and its error text is shown as the
        // toast.
        login("13800001234", "654321");
        Backend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login stores no uid and leaves the activity open.
        assertEquals("", prefs.getString("uid", ""));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void qqLoginSignsInThroughOtherLogin() {
        activity.findViewById(R.id.bt_QQlogin).performClick();
        // The third-party button logs the user in and finishes the activity without any typed
        // phone or password.
        Backend.await(() -> activity.isFinishing());

        // Nickname and avatar come from UserInfo's account constants; no phone is stored, but a
        // uid is.
        assertEquals(UserInfo.STAND_IN_ACCOUNT_NICKNAME, prefs.getString("nickName", ""));
        assertEquals(UserInfo.STAND_IN_ACCOUNT_AVATAR_URL, prefs.getString("headPortrait", ""));
        assertEquals("", prefs.getString("phone", ""));
        assertFalse(prefs.getString("uid", "").isEmpty());
    }
}
