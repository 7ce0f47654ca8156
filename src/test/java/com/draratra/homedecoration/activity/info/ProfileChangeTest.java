/*
 * Drives the nickname, password and phone-change screens of a logged-in user against the server
 * held by the Backend rule, and checks toasts, stored preferences and the paths the server saw
 * over TLS. Before each test, logIn marks the user as logged in and keeps the default preferences
 * for the assertions. A second tap on the same screen always comes after an 801 ms sleep, because
 * the screens ignore quick repeats. The password and phone tests end by logging in with the new
 * credentials through logsIn.
 */
package com.draratra.homedecoration.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Changing the nickname, the password and the bound phone of the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileChangeTest {
    /**
     * JUnit builds a new test instance, and so a new Backend, for every test method.
     */
    @Rule
    public final Backend backend = new Backend();

    private SharedPreferences prefs;

    @Before
    public void logIn() {
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        // The application's default preferences are the store the assertions read the saved
        // nickname and token from.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Logs in through the real login screen, and passes only once that screen is finishing, which
     * the tests take as proof that the credentials were accepted.
     */
    private static void logsIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        login.findViewById(R.id.bt_login).performClick();
        Backend.await(() -> login.isFinishing());
    }

    @Test
    public void nicknameIsSavedByTheServerAndStored() throws Exception {
        ModifyNicknameActivity activity = Robolectric.buildActivity(ModifyNicknameActivity.class).setup().get();
        activity.findViewById(R.id.bt_redbt).performClick();
        // An empty nickname is refused on the screen itself: the toast is checked at once, with no
        // wait for a reply.
        assertEquals(activity.getString(R.string.tv_nickname_empty), ShadowToast.getTextOfLatestToast());

        Thread.sleep(801); // the screen drops clicks within 800 ms of the last one
        type(activity, R.id.et_clear_nickname, "新昵称");
        activity.findViewById(R.id.bt_redbt).performClick();
        Backend.await(() -> activity.isFinishing());
        assertEquals("新昵称", prefs.getString("nickName", ""));
        // The stored u_token must no longer equal token-1-0 after the change.
        assertFalse("token-1-0".equals(prefs.getString("u_token", "")));
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldPassword() throws Exception {
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        type(activity, R.id.et_input_password, "000000");
        type(activity, R.id.et_input_new_password, "abcdef");
        type(activity, R.id.et_input_again_password, "abcdef");
        activity.findViewById(R.id.bt_redbt).performClick();
        // The wrong old password is reported from the server's reply, so the test waits for the
        // toast, and the screen stays open for a retry.
        Backend.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        Thread.sleep(801);
        type(activity, R.id.et_input_password, "123456");
        activity.findViewById(R.id.bt_redbt).performClick();
        Backend.await(() -> activity.isFinishing());
        // The update request must have gone over TLS.
        assertTrue(backend.server.pathsOverTls.contains("/app/moble/updatepw.php"));
        // Logging in with abcdef shows that the server now holds the new password.
        logsIn("13800001234", "abcdef");
    }

    @Test
    public void boundPhoneChangesWithTheCodeSentToTheNewPhone() throws Exception {
        ModifyPhoneActivity activity = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        type(activity, R.id.et_input_phone, "13700002222");
        // The code is requested for the new number, 13700002222, which is not the phone the user
        // logged in with.
        activity.findViewById(R.id.tv_reset_get_code).performClick();
        Backend.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        Thread.sleep(801);
        type(activity, R.id.et_input_password, "000000");
        // The code is read from the server's account store, so the test needs no fixed value.
        type(activity, R.id.et_input_verification_code, backend.server.accounts.smsCode("13700002222"));
        activity.findViewById(R.id.bt_redbt).performClick();
        Backend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused change, the loading dialog must be closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading indicator

        Thread.sleep(801);
        type(activity, R.id.et_input_password, "123456");
        activity.findViewById(R.id.bt_redbt).performClick();
        Backend.await(() -> "手机号修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.server.pathsOverTls.contains("/app/moble/updatephone.php"));
        // The new phone with the unchanged password 123456 must now log in.
        logsIn("13700002222", "123456");
    }
}
