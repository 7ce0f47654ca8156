/*
 * Exercises the registration screen against the Backend rule's server. requestCode asks for an SMS
 * code for 13900001111 and reads back the code the server issued. submit fills both password
 * fields, the code and the agreement box, then taps submit. submit always sleeps first, which also
 * spaces its tap from the code request.
 */
package com.draratra.homedecoration.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registering with an SMS code that the stand-in server makes and checks. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    @Rule
    public final Backend backend = new Backend();

    private RegistActivity activity;

    @Before
    public void open() {
        // Each test gets a fresh screen, so no field values or click timing carry over.
        activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void submit(String code, boolean agreed) throws InterruptedException {
        Thread.sleep(801); // the screen drops clicks within 800 ms of the last one
        type(R.id.et_regist_pwd, "abcdef");
        type(R.id.et_regist_pwd2, "abcdef");
        type(R.id.et_regist_input_code, code);
        ((CheckBox) activity.findViewById(R.id.cb_agreed)).setChecked(agreed);
        activity.findViewById(R.id.bt_submit_regist).performClick();
    }

    private String requestCode() {
        type(R.id.et_regist_phone, "13900001111");
        activity.findViewById(R.id.tv_regist_get_code).performClick();
        Backend.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read only after the sent toast, by which time the server has issued it.
        return backend.server.accounts.smsCode("13900001111");
    }

    @Test
    public void registersWithTheCodeTheServerSent() throws Exception {
        submit(requestCode(), true);
        Backend.await(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // The registration request must have gone over TLS.
        assertTrue(backend.server.pathsOverTls.contains("/app/moble/register.php"));
    }

    @Test
    public void wrongCodeOrNoAgreementIsRefused() throws Exception {
        String code = requestCode();
        // Picks a code that is sure to differ from the issued one: 000000, unless that happens to
        // be the issued code, in which case 111111.
        submit("000000".equals(code) ? "111111" : "000000", true);
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        submit(code, false);
        // Without the agreement box ticked, the screen refuses on the spot, so the toast is
        // checked without waiting.
        assertEquals("注册信息不完整", ShadowToast.getTextOfLatestToast());
    }
}
