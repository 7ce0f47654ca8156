/*
 * Checks the avatar change on PersonalCenterActivity. After logging in, the page shows the masked
 * phone and the nickname. A picture picked from the album is uploaded, the page shows it as a
 * bitmap, and the headPortrait preference holds the URL the server returned. The test then
 * replaces the server with a new instance, picks again with the camera, and waits for the stored
 * URL to change.
 */
package com.draratra.homedecoration.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;

import backend.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Changing the avatar from the album or the camera: uploaded as base64, kept and served by the server, shown. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void albumPictureBecomesTheNewAvatar() throws Exception {
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // The phone is masked, keeping its first three and last four digits.
        assertEquals("138****1234", ((TextView) activity.findViewById(R.id.tv_phone_number)).getText().toString());
        assertEquals("小装", ((TextView) activity.findViewById(R.id.tv_nick_name)).getText().toString());

        activity.findViewById(R.id.rl_head_portrait).performClick();
        Backend.pickPicture(activity, "去相册选择头像");

        ImageView avatar = (ImageView) activity.findViewById(R.id.riv_personal_head_portrait);
        // The avatar has changed once the shown drawable is a bitmap 20 pixels wide.
        Backend.await(() -> {
            Drawable shown = avatar.getDrawable();
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 20;
        });
        String url = PreferenceManager.getDefaultSharedPreferences(activity).getString("headPortrait", "");
        // The stored avatar URL is what the server returned for the upload, under its
        // upload/head_1_ path.
        assertTrue(url, url.startsWith("http://img.homedecor.example/upload/head_1_"));

        // after a server restart a new avatar gets a new name: the app's disk cache goes by name
        backend.server.stop();
        backend.server = new StandInServer();
        backend.server.start(0);
        backend.server.useAsProxy();
        Thread.sleep(801); // the screen drops clicks within 800 ms of the last one
        activity.findViewById(R.id.rl_head_portrait).performClick();
        Backend.pickPicture(activity, "更换头像"); // the camera
        // url was captured before the restart, so the wait ends when the new upload stores a
        // different URL.
        Backend.await(() -> !url.equals(PreferenceManager.getDefaultSharedPreferences(activity).getString("headPortrait", "")));
    }
}
