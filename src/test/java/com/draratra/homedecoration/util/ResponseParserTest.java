/*
 * Passes raw reply strings to ResponseParser.checkResponse and reads ShadowToast to see which
 * prompt each reply shows, if any.
 */
package com.draratra.homedecoration.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The reply check that every server call of the app goes through. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each test gets a new parser, because JUnit builds a new test instance for each method.
     */
    private final ResponseParser parser = new ResponseParser();

    @Test
    public void noReplyOrAnHtmlPageIsAFailureWithItsOwnPrompt() {
        // A null reply and an HTML page both fail, each with its own toast, so the two cases can
        // be told apart by the prompt.
        assertFalse(parser.checkResponse(context, null, true));
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());

        assertFalse(parser.checkResponse(context, "<!DOCTYPE html><html></html>", true));
        assertEquals("网络连接异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flagZeroShowsTheServersErrorAndOtherFlagsSucceed() {
        // A flag of 0 fails and toasts the reply's error field, even with the third argument
        // false.
        assertFalse(parser.checkResponse(context, "{\"flag\":0,\"error\":\"密码错误\"}", false));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // Any other flag succeeds; with the third argument true, the message field is toasted.
        assertTrue(parser.checkResponse(context, "{\"flag\":1,\"message\":\"登录成功\"}", true));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // With the third argument false (here with flag 2), a success adds no toast: the shown
        // count is the same before and after.
        int shown = ShadowToast.shownToastCount();
        assertTrue(parser.checkResponse(context, "{\"flag\":2,\"message\":\"静默\"}", false));
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
