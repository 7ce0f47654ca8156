/*
 * A JUnit rule that starts StandInServer before each test, routes the app's HTTP through it and
 * stops it afterwards. Its static helpers drive the app the way a user and the phone would. await
 * spins the Robolectric main looper until a condition holds, and tests use it for anything that
 * depends on a server reply. memberEntry and pickPicture reproduce taps and the results other
 * screens return. longPress and swipeLeft build touch sequences, and loggedIn writes the stored
 * login.
 */
package com.draratra.homedecoration;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

import com.draratra.homedecoration.activity.MainActivity;

/** Starts the stand-in server in-process on a free port and points the app's HTTP traffic at it. */
public class Backend extends ExternalResource {
    /**
     * Public so tests can seed and inspect the server's data through server.shop.
     */
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer();
        // Port 0 lets the system pick any free port.
        server.start(0);
        server.useAsProxy();
        hostActsAsAndroid();
    }

    /**
     * Android's URLConnection.getContent() gives the body's stream for every type, where the JVM's
     * gives an AWT image source for images; the app's avatar download casts it to an InputStream.
     */
    private static void hostActsAsAndroid() {
        try {
            // The JVM accepts a content handler factory only once per process and throws an Error
            // on later attempts, hence the catch.
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier test in this JVM
        }
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Runs the main looper, its clock moving 10 ms a turn, until the condition holds: replies arrive on
     * other threads and some screens post their work with a delay.
     */
    public static void await(BooleanSupplier condition) {
        // The wait is bounded by ten seconds of wall time, not looper time, because replies come
        // from real threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Moving the looper's clock 10 ms each turn lets delayed posts run. The real sleep
            // below gives network threads time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which is what ends the loop on timeout.
                fail("timed out waiting for the server's reply to take effect");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the member tab and taps this entry, as a user does: the Intent that it starts. */
    public static Intent memberEntry(int entryId) {
        // Builds a fresh MainActivity through its full lifecycle. The member tab is at index 2.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Idles so work posted by the tab switch runs before the click.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(entryId).performClick();
        // Null if the click started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Taps the action sheet's entry of this name and answers as the phone does: the camera (the screen
     * started last) writes a 20x20 picture where the app asked for it, or the album gives such a
     * picture's Uri in its result; a screen started along with it finds no picture and is cancelled;
     * then the crop screen that the app starts on the picture writes it where the app asked for it.
     */
    public static void pickPicture(Activity activity, String entry) throws IOException {
        // The action sheet is the latest dialog. Its entries are TextViews, matched by their shown
        // text.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
        for (int i = 0; i < sheet.getChildCount(); i++) {
            if (entry.equals(((TextView) sheet.getChildAt(i)).getText().toString())) {
                sheet.getChildAt(i).performClick();
            }
        }
        // The first intent started for a result is the picker. A second one, if there is one, is
        // the screen started along with it.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        ShadowActivity.IntentForResult early = shadowOf(activity).getNextStartedActivityForResult();
        // Only the camera names an output file in its intent; for the album, the test writes the
        // picture into the cache dir and returns its Uri.
        boolean camera = MediaStore.ACTION_IMAGE_CAPTURE.equals(picker.intent.getAction());
        File taken = camera ? new File(((Uri) picker.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
                : new File(activity.getCacheDir(), "album.jpg");
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(taken)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera returns an empty Intent because it wrote to EXTRA_OUTPUT. The album returns
        // the file's Uri as data.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                camera ? new Intent() : new Intent().setData(Uri.fromFile(taken)));
        if (early != null) {
            shadowOf(activity).receiveResult(early.intent, Activity.RESULT_CANCELED, new Intent());
        }

        // Handling the picker's result starts the crop screen. Copying its input file to its
        // output file gives the app a cropped picture identical to the chosen one.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(new File(crop.intent.getData().getPath()).toPath(), new File(output.getPath()).toPath());
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    /** A finger holds the view near its right edge past the long-press time, then lets go. */
    public static void longPress(View view) {
        // The touch point is 10 px in from the right edge and 10 px down.
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() - 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(view, MotionEvent.ACTION_UP, view.getWidth() - 10, 10);
    }

    /** A finger drags the row leftwards from its right edge: the swipe that shows its delete button. */
    public static void swipeLeft(View row) {
        // Two moves, 50 px and then 140 px further left, before releasing 190 px from the start.
        float y = row.getHeight() / 2f;
        touch(row, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y);
        touch(row, MotionEvent.ACTION_MOVE, row.getWidth() - 60, y);
        touch(row, MotionEvent.ACTION_MOVE, row.getWidth() - 200, y);
        touch(row, MotionEvent.ACTION_UP, row.getWidth() - 200, y);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Going through dispatchTouchEvent lets the view's touch listener and its children see the
        // event, not only onTouchEvent.
        view.dispatchTouchEvent(event);
        // Events from obtain come from a pool; recycle returns this one once it has been
        // dispatched.
        event.recycle();
    }

    /** The login state that LoginActivity stores, for the seeded user 1 of catalogue.json. */
    public static void loggedIn(Context context) {
        // commit writes synchronously, so the values are there before the next screen reads them.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("uid", "1").putString("phone", "13800001234").putString("nickName", "小装")
                .putString("u_token", "token-1-0").putString("headPortrait", "").commit();
    }
}
