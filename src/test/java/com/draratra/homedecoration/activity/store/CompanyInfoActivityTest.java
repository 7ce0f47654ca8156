/*
 * Exercises the two company screens against the Backend rule's server. CompanyInfoActivity is
 * checked for company 12: its fields, the web view of its introduction, and each action in turn.
 * Those actions are the favourite (first refused without a login), the call, the works, the
 * licences, the chat and the chooser, with an 801 ms pause between taps. CompanyIntroduceActivity
 * is checked for company 14, including the collect button turning red once the screen comes back
 * to the front. It is also checked for company 11, whose guarantee line shows advance compensation
 * only.
 */
package com.draratra.homedecoration.activity.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.info.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A company opened from the decoration company list: its details, favourite, call, works, licences, chat. */
@RunWith(RobolectricTestRunner.class)
public class CompanyInfoActivityTest {
    @Rule
    public final Backend backend = new Backend();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The sid extra selects the company as a string id.
     */
    private static Intent forCompany(String sid) {
        return new Intent(RuntimeEnvironment.getApplication(), CompanyInfoActivity.class).putExtra("sid", sid);
    }

    @Test
    public void companyInfoShowsTheCompanyAndActsOnIt() throws Exception {
        CompanyInfoActivity activity = Robolectric.buildActivity(CompanyInfoActivity.class, forCompany("12")).setup().get();
        // Once the name shows the server's reply has been applied, the fields below are checked
        // without further waiting.
        Backend.await(() -> "匠心装饰".equals(text(activity, R.id.tv_company_name)));
        assertEquals("杭州市装饰大道12号", text(activity, R.id.tv_company_addr));
        // Company 12 shows only the after-payment badge; the advance-compensation one is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_company_compensation_advance).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_company_after_payment).getVisibility());
        assertEquals("口碑值  95%", text(activity, R.id.tv_mouth_value));
        assertEquals("(5)", text(activity, R.id.tv_company_works_number));
        // The introduction is a web page loaded with the company's sid in the query.
        assertEquals("http://www.homedecor.example/app/moble/jianjie.php?sid=12",
                shadowOf((WebView) activity.findViewById(R.id.wview_company_info)).getLastLoadedUrl());
        ShadowActivity shadow = shadowOf(activity);

        // collecting needs a login
        activity.findViewById(R.id.tv_top_fb).performClick();
        // Without a login, the tap leads to the login screen with a prompt and collects nothing.
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.tv_login_prompt), ShadowToast.getTextOfLatestToast());

        // The login is set on the same screen, so the next tap must pick it up without the screen
        // being rebuilt.
        Backend.loggedIn(activity);
        Thread.sleep(801); // the screen drops clicks within 800 ms of the last one
        activity.findViewById(R.id.tv_top_fb).performClick();
        Backend.await(() -> activity.getString(R.string.toast_collect_suc).equals(ShadowToast.getTextOfLatestToast()));
        // The favourite is recorded on the server for user 1 and company 12; this screen records
        // it with 3 as the middle value, and the introduction screen with 2.
        assertNotNull(backend.server.shop.collected("1", "3", "12"));

        Thread.sleep(801);
        activity.findViewById(R.id.tv_company_telephone_connection).performClick();
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the number; it does not place the call.
        assertEquals("tel:057177770012", dial.getDataString());

        Thread.sleep(801);
        activity.findViewById(R.id.ll_company_show_case).performClick();
        Intent works = shadow.getNextStartedActivity();
        assertEquals(ShowCaseActivity.class.getName(), works.getComponent().getClassName());
        // The works count shows (5) and five image strings are handed to the works screen.
        assertEquals(5, works.getStringArrayExtra("showImg").length);

        Thread.sleep(801);
        activity.findViewById(R.id.ll_company_qualifications).performClick();
        Intent licences = shadow.getNextStartedActivity();
        assertEquals(CompanyQualificationActivity.class.getName(), licences.getComponent().getClassName());
        assertArrayEquals(new String[] {"http://img.homedecor.example/upload/company_12_licence.jpg"},
                licences.getStringArrayExtra("showCaseImg"));

        // chat: the first consult connects to the chat service, then opens the company's conversation
        Thread.sleep(801);
        activity.findViewById(R.id.tv_company_details_consult).performClick();
        Intent[] chat = new Intent[1];
        // The intent is kept while polling, because getNextStartedActivity removes it from the
        // queue and a second call would return null.
        Backend.await(() -> (chat[0] = shadow.getNextStartedActivity()) != null);
        // The conversation targets id 32, not the company's sid 12.
        assertEquals("32", chat[0].getStringExtra("targetId"));
        assertEquals("匠心装饰客服", chat[0].getStringExtra("title"));

        Thread.sleep(801);
        activity.findViewById(R.id.tv_top_bj).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void companyIntroductionCollectsTheCompany() throws Exception {
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CompanyIntroduceActivity.class).putExtra("sid", "14");
        ActivityController<CompanyIntroduceActivity> controller =
                Robolectric.buildActivity(CompanyIntroduceActivity.class, start).setup();
        CompanyIntroduceActivity activity = controller.get();
        TextView collect = (TextView) activity.findViewById(R.id.tv_company_introduce_collect_btn);
        // The colours are read from resources so the checks follow the app's colour values.
        int red = activity.getResources().getColor(R.color.reddish_color_three);
        int gray = activity.getResources().getColor(R.color.gray_color_four);
        Backend.await(() -> "居然装饰".equals(text(activity, R.id.tv_company_introde_name))
                && collect.getCurrentTextColor() == gray);
        // Company 14 starts with 0 favourites.
        assertEquals("0" + activity.getString(R.string.tv_collect_prompt), text(activity, R.id.tv_company_introduce_collect_num));
        assertEquals("(4)", text(activity, R.id.tv_company_introduce_works_number));
        assertEquals("先行赔付        装修后付款", text(activity, R.id.tv_company_introde_goods_guarantee));

        collect.performClick();
        Backend.await(() -> activity.getString(R.string.toast_collect_suc).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(backend.server.shop.collected("1", "2", "14"));
        controller.pause().resume(); // back on the screen, it asks the server again
        // Red now shows that the server reports the company as collected.
        Backend.await(() -> collect.getCurrentTextColor() == red);

        Thread.sleep(801);
        activity.findViewById(R.id.tv_company_introduce_call).performClick();
        assertEquals("tel:057177770014", shadowOf(activity).getNextStartedActivity().getDataString());

        // a company that only compensates in advance
        CompanyIntroduceActivity other = Robolectric.buildActivity(CompanyIntroduceActivity.class,
                new Intent(start).putExtra("sid", "11")).setup().get();
        Backend.await(() -> "美家装饰".equals(text(other, R.id.tv_company_introde_name)));
        assertEquals("先行赔付", text(other, R.id.tv_company_introde_goods_guarantee));
    }
}
