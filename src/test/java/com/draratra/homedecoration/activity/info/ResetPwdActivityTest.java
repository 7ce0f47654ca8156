/*
 * Tests the forgotten-password screen with the Backend rule's server. The first test requests a
 * code for 13800001234 and waits until the server holds it. It then submits that code with a new
 * password and logs in with the new password. The second test stops the server and checks that the
 * loading dialog appears and goes away again, both for the code request and for the submit.
 */
package com.draratra.homedecoration.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Resetting a forgotten password with an SMS code; the new password then logs in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void resetPasswordThenLogsIn() throws Exception {
        ResetPwdActivity activity = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_reset_phone)).setText("13800001234");
        activity.findViewById(R.id.tv_reset_get_code).performClick();
        // Waits on the server's store rather than on a toast, so the code is known to exist before
        // it is typed.
        Backend.await(() -> backend.server.accounts.smsCode("13800001234") != null);

        Thread.sleep(801); // the screen drops clicks within 800 ms of the last one
        ((EditText) activity.findViewById(R.id.et_reset_pwd)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.et_reset_pwd2)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.et_reset_input_code))
                .setText(backend.server.accounts.smsCode("13800001234"));
        activity.findViewById(R.id.bt_submit_reset).performClick();
        Backend.await(() -> activity.isFinishing());
        // Read after the screen finishes, so this is the last toast the reset produced.
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.pathsOverTls.contains("/app/moble/reset.php"));

        // Logging in with newpass1 confirms that the server replaced the old password.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800001234");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("newpass1");
        login.findViewById(R.id.bt_login).performClick();
        Backend.await(() -> login.isFinishing());
    }

    @Test
    public void loadingEndsWhenTheServerCannotBeReached() throws Exception {
        ResetPwdActivity activity = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        // Stopped once the screen is built, so the requests made by the taps below cannot reach
        // the server.
        backend.server.stop();
        ((EditText) activity.findViewById(R.id.et_reset_phone)).setText("13800001234");
        activity.findViewById(R.id.tv_reset_get_code).performClick();
        // The dialog opened by the code request; the same dialog object is checked again for the
        // submit.
        Dialog loading = ShadowDialog.getLatestDialog();
        Backend.await(() -> !loading.isShowing());

        Thread.sleep(801); // the screen drops clicks within 800 ms of the last one
        ((EditText) activity.findViewById(R.id.et_reset_pwd)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.et_reset_pwd2)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.et_reset_input_code)).setText("123456");
        activity.findViewById(R.id.bt_submit_reset).performClick();
        // The submit shows the same dialog again at once, before any reply.
        assertTrue(loading.isShowing());
        // A failed connection must still close the dialog, or the loading indicator would stay up.
        Backend.await(() -> !loading.isShowing());
    }
}
