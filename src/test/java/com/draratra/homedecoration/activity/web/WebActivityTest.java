/*
 * Runs WebActivity over pages served by the Backend rule's server. Robolectric's WebView only
 * records what was requested, so browse plays the browser: it fetches the last requested page over
 * HTTP, adds it to the WebView's history, and drives the activity's WebChromeClient through
 * progress and title while checking the progress bar. The test then follows the page's join button
 * through the JsInterface bridge, collects once logged in, and walks back through the history
 * until the screen finishes.
 */
package com.draratra.homedecoration.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.info.LoginActivity;
import com.draratra.homedecoration.customControls.ProgressWebView;
import com.draratra.homedecoration.jsinterface.JsInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The web page screen over the server's pages: progress, title, the JS bridge, collect and back. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Robolectric's WebView loads nothing, so this does what the browser would: fetch the page the
     * screen asked for from the server, enter it in the history and report progress and title.
     */
    private static String browse(ProgressWebView web, ProgressBar bar) throws Exception {
        ShadowWebView shadow = shadowOf(web);
        String page;
        // This is a real read from the test's server; it throws if no URL was loaded or the server
        // fails to answer.
        try (InputStream in = new URL(shadow.getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Pushing the URL into the history is what later lets the back button return to this page.
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        // Idling the main looper runs whatever the chrome client posted before the bar is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        // The regex takes the first title on a single line; the screen must copy that title into
        // its top bar.
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(page);
        assertTrue(title.find());
        shadow.getWebChromeClient().onReceivedTitle(web, title.group(1));
        // At 100 the bar must hide again.
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, bar.getVisibility());
        return page;
    }

    @Test
    public void showsTheUsersNoticesJoinsThroughTheBridgeCollectsAndGoesBack() throws Exception {
        String notice = "http://www.decor-site.example/app/appzixun/exp_xtgg.php?id=1";
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("webUrl", notice))
                .setup().get();
        ProgressWebView web = (ProgressWebView) activity.findViewById(R.id.custom_progress_webv);
        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.pbar_my_web);
        TextView title = (TextView) activity.findViewById(R.id.tv_top_title);
        // The screen loads the "webUrl" extra unchanged.
        assertEquals(notice, shadowOf(web).getLastLoadedUrl());

        String page = browse(web, bar);
        assertEquals("系统公告", title.getText().toString());
        assertTrue(page.contains("data-id=\"51\" onclick=\"JSInterface.javaFunctionJoinPage(this.getAttribute('data-id'))\""));

        // The page's join button calls the bridge on the WebView's own thread.
        JsInterface bridge = (JsInterface) shadowOf(web).getJavascriptInterface("JSInterface");
        Thread join = new Thread(() -> bridge.javaFunctionJoinPage("51"));
        join.start();
        join.join();
        // The bridge hands the load over to the screen, so the new URL is awaited rather than
        // checked at once.
        Backend.await(() -> shadowOf(web).getLastLoadedUrl().endsWith("/h5/activity_join.html?id=51"));
        browse(web, bar);
        assertEquals("小户型收纳讲座报名通知", title.getText().toString());

        // Collecting needs a login; then the page's sc() gets the user.
        activity.findViewById(R.id.tv_top_fb).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Backend.loggedIn(activity);
        Thread.sleep(801); // the screen drops clicks within 800 ms of the last one
        activity.findViewById(R.id.tv_top_fb).performClick();
        // Once logged in, the collect button runs the page's sc with the logged-in user's id as a
        // javascript: URL.
        assertEquals("javascript:sc('1')", shadowOf(web).getLastLoadedUrl());

        Thread.sleep(801);
        activity.findViewById(R.id.ll_go_back).performClick();
        // browse pushed two history entries, so one back returns to the notice.
        assertEquals(notice, web.getUrl());
        Thread.sleep(801);
        activity.findViewById(R.id.ll_go_back).performClick();
        // With no history left, back finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
