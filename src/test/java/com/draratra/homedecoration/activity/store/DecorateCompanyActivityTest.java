/*
 * Tests DecorateCompanyActivity's four tab lists against the fake shop of the Backend rule. open
 * returns only after all four tab flags are non-null, which the tests treat as every tab having
 * loaded. The tests then read company names straight from each XListView's adapter and skip the
 * header and footer items. The footer is clicked to load the next page, and pullDown fakes a
 * finger drag that refreshes the list. A city chosen through CitySelectionActivity narrows the
 * list only on that refresh.
 */
package com.draratra.homedecoration.activity.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.model.entity.DecorateCompanyEntity;
import com.draratra.homedecoration.xListView.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The decoration companies the home tab opens: four tabs, paging, the city, and a row's company. */
@RunWith(RobolectricTestRunner.class)
public class DecorateCompanyActivityTest {
    @Rule
    public final Backend backend = new Backend();

    private static DecorateCompanyActivity open() {
        DecorateCompanyActivity activity = Robolectric.buildActivity(DecorateCompanyActivity.class).setup().get();
        // All four flags must be set, because each test reads several tabs as soon as open
        // returns.
        Backend.await(() -> activity.defaultFlag != null && activity.wordMouthFlag != null
                && activity.advancePayFlag != null && activity.afterPaymentFlag != null);
        return activity;
    }

    /** The company names a tab's list shows, in order (the list's header and footer are not rows). */
    private static List<String> names(XListView list) {
        List<String> names = new ArrayList<String>();
        // Walks every adapter position, header and footer included; only the items that are
        // DecorateCompanyEntity count as rows.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof DecorateCompanyEntity) {
                names.add(((DecorateCompanyEntity) item).getUs_companies());
            }
        }
        return names;
    }

    private static View footer(XListView list) {
        // The footer is the adapter's last item, so this returns its view. Its first child is
        // hidden once there is no further page.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** A finger drags the list down past its header and lets go. */
    private static void pullDown(XListView list) {
        // All four events share one down time and come 50 ms apart; the finger moves from y 100 to
        // 400, a 300-pixel drag in two moves, before ACTION_UP lets go.
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 250, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    @Test
    public void tabsListTheirCompaniesPageAndOpenTheCompany() {
        DecorateCompanyActivity activity = open();

        // default order; word of mouth best first; compensation in advance; paid after decorating
        assertEquals(Arrays.asList("美家装饰", "匠心装饰", "华庭装饰", "居然装饰"), names(activity.defaultListView));
        assertEquals(Arrays.asList("美家装饰", "华庭装饰", "匠心装饰", "居然装饰"), names(activity.wordMouthListView));
        assertEquals(Arrays.asList("美家装饰", "华庭装饰", "居然装饰", "新家装饰"), names(activity.advancePayListView));
        assertEquals(Arrays.asList("匠心装饰", "居然装饰"), names(activity.afterPaymentListView));
        // Position 1 follows the list's header, so this is the first company's row; it shows 3
        // cases and 98% praise.
        View row = activity.defaultListView.getAdapter().getView(1, null, activity.defaultListView);
        assertEquals("案例：3", ((TextView) row.findViewById(R.id.tv_decorat_casus)).getText().toString());
        assertEquals("好评：98%", ((TextView) row.findViewById(R.id.tv_decorat_praise)).getText().toString());

        // the default tab has a second page; after it there is nothing more to load
        footer(activity.defaultListView).performClick();
        Backend.await(() -> names(activity.defaultListView).size() == 5);
        assertEquals("新家装饰", names(activity.defaultListView).get(4));
        assertEquals(View.GONE, ((ViewGroup) footer(activity.defaultListView)).getChildAt(0).getVisibility());

        // a default row opens the company's details, a row of the other tabs its introduction
        ShadowActivity shadow = shadowOf(activity);
        // Item positions count the header, so 2 is the second company. It is sid 12 in the default
        // tab, and sid 14 in the after-payment tab, which opens the introduction screen instead.
        shadowOf(activity.defaultListView).performItemClick(2);
        Intent info = shadow.getNextStartedActivity();
        assertEquals(CompanyInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("12", info.getStringExtra("sid"));
        shadowOf(activity.afterPaymentListView).performItemClick(2);
        Intent introduce = shadow.getNextStartedActivity();
        assertEquals(CompanyIntroduceActivity.class.getName(), introduce.getComponent().getClassName());
        assertEquals("14", introduce.getStringExtra("sid"));
    }

    @Test
    public void theChosenCityNarrowsTheListOnRefresh() {
        DecorateCompanyActivity activity = open();
        TextView city = (TextView) activity.findViewById(R.id.tv_top_fb);
        // Tapping the city starts CitySelectionActivity for a result and passes the current city
        // text, which is unchosen at first.
        city.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CitySelectionActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals("未选择", chooser.intent.getStringExtra("parameterCity"));

        // The result is handed back by hand. The title then shows the city followed by
        // fa_angle_down, but the list keeps its rows until it is refreshed.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("cityName", "杭州"));
        assertEquals("杭州" + activity.getString(R.string.fa_angle_down), city.getText().toString());
        // Only after the pull-down refresh does the default tab drop to the three companies in
        // that city.
        pullDown(activity.defaultListView);
        Backend.await(() -> names(activity.defaultListView).equals(Arrays.asList("美家装饰", "匠心装饰", "居然装饰")));
    }
}
