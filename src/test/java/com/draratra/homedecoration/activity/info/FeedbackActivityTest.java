/*
 * Checks the two pages of the feedback ViewPager: page 0 sends software feedback and page 1 a
 * complaint about a merchant, each through the red submit button on its own page. The complaint
 * test builds CitySelectionActivity from the intent the address label starts, clicks a city there
 * and returns that screen's own result intent. The two activities are therefore chained through a
 * real result. Assertions read backend.server.accounts, where the server keeps each sent form
 * keyed by field name.
 */
package com.draratra.homedecoration.activity.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.store.CitySelectionActivity;
import com.draratra.homedecoration.model.entity.CityTebInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Software feedback and a merchant complaint, sent to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public final Backend backend = new Backend();

    private FeedbackActivity activity;
    private ViewPager pages;

    @Before
    public void open() {
        // The user is logged in before the activity is built, so the activity finds a login state
        // when it is created.
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Both pages are children of this pager and both submit buttons share the id bt_redbt, so
        // each button is found through its page rather than the activity.
        pages = (ViewPager) activity.findViewById(R.id.vp_fb);
    }

    @Test
    public void softwareFeedbackIsSentAndTheFormCleared() {
        pages.getChildAt(0).findViewById(R.id.bt_redbt).performClick();
        // An empty opinion is refused with the tv_feedback_no_null toast.
        assertEquals(activity.getString(R.string.tv_feedback_no_null), ShadowToast.getTextOfLatestToast());

        EditText opinion = (EditText) activity.findViewById(R.id.et_feedback_opinion);
        opinion.setText("分类再细一些");
        pages.getChildAt(0).findViewById(R.id.bt_redbt).performClick();
        // The form clears the opinion once the send is handled, so the empty field is the signal
        // to stop waiting.
        Backend.await(() -> opinion.getText().length() == 0);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The opinion text reaches the server under the key think.
        assertEquals("分类再细一些", backend.server.accounts.feedbacks.get(0).get("think"));
    }

    @Test
    public void complaintCarriesTheCityChosenOnCitySelection() {
        activity.findViewById(R.id.tv_company_addr).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // The address label asks for a city, passing the unselected text because none is chosen
        // yet.
        assertEquals("未选择", asked.intent.getStringExtra("parameterCity"));

        CitySelectionActivity cities = Robolectric.buildActivity(CitySelectionActivity.class, asked.intent)
                .setup().get();
        ListView list = (ListView) cities.findViewById(R.id.lv_city_selection);
        // Scans the adapter for 杭州 and clicks its position; the city screen keeps the choice as
        // its result intent.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("杭州".equals(((CityTebInfo) list.getAdapter().getItem(i)).getName())) {
                shadowOf(list).performItemClick(i);
            }
        }
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        TextView city = (TextView) activity.findViewById(R.id.tv_company_addr);
        // The label shows the chosen city followed by the fa_angle_down string.
        assertEquals("杭州" + activity.getString(R.string.fa_angle_down), city.getText().toString());

        ((EditText) activity.findViewById(R.id.et_complaint_company_name)).setText("某某家居");
        ((EditText) activity.findViewById(R.id.et_complaints_reasons)).setText("迟迟不发货");
        pages.getChildAt(1).findViewById(R.id.bt_redbt).performClick();
        Backend.await(() -> !backend.server.accounts.complaints.isEmpty());
        // The city is sent under addr without the suffix the label adds.
        assertEquals("杭州", backend.server.accounts.complaints.get(0).get("addr"));
        // After sending, the label goes back to starting with the tv_company_addr text, so the
        // form resets its city.
        Backend.await(() -> city.getText().toString().startsWith(activity.getString(R.string.tv_company_addr)));
    }
}
