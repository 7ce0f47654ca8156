/*
 * Drives the demand list and its publish and edit forms through Robolectric against the server
 * held by the Backend rule. Every test logs in first. A test then opens the list through the
 * member tab entry, or builds a form directly, and fills the form by typing, picking wheel values
 * and choosing a city. It then asserts on the toast, on the server's shop.demands list and on the
 * rows the list shows. The list's ActivityController is kept in a field so a test can pause and
 * resume the list, which makes it reload after a form finishes. The row helpers read list
 * children, so they only see rows that are laid out.
 */
package com.draratra.homedecoration.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.store.CitySelectionActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The decoration demands the logged-in user publishes, opened from the member tab. */
@RunWith(RobolectricTestRunner.class)
public class DemandActivityTest {
    /**
     * A new Backend is made for each test instance, and the tests seed and inspect its
     * server.shop.demands list directly.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Set only by openFromMemberTab, so screen.pause().resume() is only valid in tests that opened
     * the list that way.
     */
    private ActivityController<DemandActivity> screen;

    @Before
    public void logIn() {
        // Runs before every test, so even the form built without the list starts with a logged-in
        // user.
        Backend.loggedIn(RuntimeEnvironment.getApplication());
    }

    private DemandActivity openFromMemberTab() {
        // Backend.memberEntry supplies the intent the member tab starts for its publish-demand
        // row, and setup() runs create, start and resume so the views exist before the test reads
        // them.
        screen = Robolectric.buildActivity(DemandActivity.class, Backend.memberEntry(R.id.rl_release_demand)).setup();
        return screen.get();
    }

    /**
     * Builds a server-side demand owned by uid 1 with fixed contact and village fields; only id,
     * type, area and budget vary, and the id is also appended into ctime.
     */
    private static JsonObject demand(String id, String type, String area, String budget) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("uid", "1");
        row.addProperty("name", "小装");
        row.addProperty("phone", "13800001234");
        row.addProperty("village", "翠苑小区");
        row.addProperty("type", type);
        row.addProperty("area", area);
        row.addProperty("budget", budget);
        row.addProperty("city", "杭州");
        row.addProperty("ctime", "2015-06-0" + id + " 10:00");
        return row;
    }

    /** The rows on screen, each as "budget/area". */
    private static List<String> rows(Activity activity) {
        // Only children that carry tv_budget count, so a header child is skipped; a row with
        // budget 3-5万 and an empty area reads as "3-5万/".
        ListView list = (ListView) activity.findViewById(R.id.zlv_demand);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView budget = (TextView) list.getChildAt(i).findViewById(R.id.tv_budget);
            if (budget != null) {
                TextView area = (TextView) list.getChildAt(i).findViewById(R.id.tv_area_number);
                rows.add(budget.getText() + "/" + area.getText());
            }
        }
        return rows;
    }

    private static void awaitRows(Activity activity, String... expected) {
        // Waits until the shown rows equal the expected ones, in the same order; with no expected
        // values it waits for a list with no demand rows.
        Backend.await(() -> rows(activity).equals(Arrays.asList(expected)));
    }

    private static View row(Activity activity, int index) {
        ListView list = (ListView) activity.findViewById(R.id.zlv_demand);
        // getChildAt counts only laid-out children, so the header count is added and the first
        // visible position subtracted: with one header and position 0 first, index 1 maps to child
        // 2.
        return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a label the user can see, and picks the value on the one wheel it opens. */
    private static void pick(Activity activity, int label, String value) throws InterruptedException {
        Thread.sleep(801); // the screen drops clicks within 800 ms of the last one
        // Asserting the label is shown first stops a test from picking on a field the form has
        // hidden, such as the area after 局部装修.
        assertTrue(activity.findViewById(label).isShown());
        activity.findViewById(label).performClick();
        // The wheel lives in a PopupWindow, taken as the latest one the application shadow
        // recorded.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        NumberPicker wheel = (NumberPicker) picker.getContentView().findViewById(R.id.wheelview_layer_data);
        // The value is found among the displayed strings and its index passed to setValue, which
        // assumes the wheel's minimum value is 0.
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(value);
        assertTrue(value + " is not on the wheel", index >= 0);
        wheel.setValue(index);
        // Confirming must close the popup, which is checked next.
        picker.getContentView().findViewById(R.id.tv_a_layer_wheel_determine).performClick();
        assertFalse(picker.isShowing());
    }

    /** Taps the city label, which asks the city list (no city chosen yet), and hands back the city chosen there. */
    private static void chooseCity(IssueDemandActivity form, String city) throws InterruptedException {
        // Same gap as in pick, so the tap on the city label is not dropped.
        Thread.sleep(801);
        form.findViewById(R.id.tv_issue_city_btn).performClick();
        // The city label starts CitySelectionActivity for a result, passing the current city under
        // parameterCity; before any choice that is the unselected text.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(CitySelectionActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("未选择", request.getStringExtra("parameterCity"));
        // Hands back a result as the city list would, with the name under cityName, without
        // running that screen.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("cityName", city));
    }

    @Test
    public void aPublishedDemandIsListed() throws Exception {
        DemandActivity list = openFromMemberTab();

        // The form is built from the intent the top publish button started, so it receives the
        // same extras.
        list.findViewById(R.id.tv_top_fb).performClick();
        IssueDemandActivity form = Robolectric
                .buildActivity(IssueDemandActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        type(form, R.id.et_issue_name, "小王");
        type(form, R.id.et_issue_phones, "13900005678");
        type(form, R.id.et_issue_biotope, "翠苑小区");
        // With only the text fields filled, submitting is refused with a toast and nothing is
        // sent.
        form.findViewById(R.id.bt_redbt).performClick();
        assertEquals("请填写完整的信息", ShadowToast.getTextOfLatestToast());

        pick(form, R.id.tv_type_issue_btn, "整体装修");
        pick(form, R.id.tv_area_issue_btn, "90-120㎡");
        pick(form, R.id.tv_issue_ys_btn, "5-10万");
        chooseCity(form, "杭州");

        // chooseCity's tap was the last click, so the submit needs its own gap.
        Thread.sleep(801);
        form.findViewById(R.id.bt_redbt).performClick();
        // Success finishes the form once the server has replied, so the test waits for that before
        // reading the server.
        Backend.await(() -> form.isFinishing());
        assertEquals("需求发布成功", ShadowToast.getTextOfLatestToast());
        // The server held no demands before, so the published one is at index 0.
        JsonObject saved = backend.server.shop.demands.get(0);
        assertEquals("小王|整体装修|90-120㎡|5-10万|杭州", saved.get("name").getAsString() + "|"
                + saved.get("type").getAsString() + "|" + saved.get("area").getAsString() + "|"
                + saved.get("budget").getAsString() + "|" + saved.get("city").getAsString());

        // Pausing and resuming the list makes it reload and show the new demand as budget/area.
        screen.pause().resume();
        awaitRows(list, "5-10万/90-120㎡");
    }

    @Test
    public void aDemandWithoutFloorAreaIsPublished() throws Exception {
        // Built with no intent, unlike the first test; the login from @Before still applies.
        IssueDemandActivity form = Robolectric.buildActivity(IssueDemandActivity.class).setup().get();
        type(form, R.id.et_issue_name, "小王");
        type(form, R.id.et_issue_phones, "13900005678");
        type(form, R.id.et_issue_biotope, "翠苑小区");
        pick(form, R.id.tv_type_issue_btn, "局部装修");
        // Choosing 局部装修 hides the area label, yet the submit still succeeds without an area.
        assertFalse(form.findViewById(R.id.tv_area_issue_btn).isShown());
        pick(form, R.id.tv_issue_ys_btn, "3万以下");
        chooseCity(form, "杭州");

        Thread.sleep(801);
        form.findViewById(R.id.bt_redbt).performClick();
        Backend.await(() -> form.isFinishing());
        assertEquals("局部装修", backend.server.shop.demands.get(0).get("type").getAsString());
    }

    @Test
    public void aLongPressedDemandIsEditedAndASwipedOneIsDeleted() throws Exception {
        // The list shows these in the order they are added here, so id 2 is row 0 and id 1 is row
        // 1; the empty area shows as "3-5万/".
        backend.server.shop.demands.add(demand("2", "局部装修", "", "3-5万"));
        backend.server.shop.demands.add(demand("1", "整体装修", "60-90㎡", "10-20万"));
        DemandActivity list = openFromMemberTab();
        awaitRows(list, "3-5万/", "10-20万/60-90㎡");

        View first = row(list, 0);
        // A long press starts ModifyDemandActivity for that row, prefilled from the stored demand,
        // as the village field shows.
        Backend.longPress(first);
        ModifyDemandActivity form = Robolectric
                .buildActivity(ModifyDemandActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("翠苑小区", ((EditText) form.findViewById(R.id.et_modify_biotope)).getText().toString());
        // The seeded type is 局部装修, so the area label starts hidden in the edit form too.
        assertFalse(form.findViewById(R.id.tv_area_modify_btn).isShown());

        // Switching to 整体装修 reveals the area label, which the next pick asserts before tapping it.
        pick(form, R.id.tv_type_modify_btn, "整体装修");
        pick(form, R.id.tv_area_modify_btn, "120-150㎡");
        Thread.sleep(801);
        form.findViewById(R.id.bt_redbt).performClick();
        Backend.await(() -> "需求修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The edit updates the stored row in place: index 0 is still id 2 and its budget 3-5万 is
        // kept.
        JsonObject edited = backend.server.shop.demands.get(0);
        assertEquals("整体装修 120-150㎡ 3-5万", edited.get("type").getAsString() + " "
                + edited.get("area").getAsString() + " " + edited.get("budget").getAsString());

        screen.pause().resume();
        awaitRows(list, "3-5万/120-150㎡", "10-20万/60-90㎡");

        // back to 局部装修: the old area is dropped with the row
        Backend.longPress(row(list, 0));
        ModifyDemandActivity again = Robolectric
                .buildActivity(ModifyDemandActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        pick(again, R.id.tv_type_modify_btn, "局部装修");
        Thread.sleep(801);
        again.findViewById(R.id.bt_redbt).performClick();
        // The test waits on the stored type because the success toast text would already match
        // from the first edit.
        Backend.await(() -> "局部装修".equals(backend.server.shop.demands.get(0).get("type").getAsString()));
        screen.pause().resume();
        awaitRows(list, "3-5万/", "10-20万/60-90㎡");

        // Row 1 is the demand with id 1, and its delete view is taken before the swipe so the same
        // view can be checked afterwards.
        View second = row(list, 1);
        View delete = second.findViewById(R.id.ll_delete);
        // The delete view only becomes visible once the row is swiped left.
        Backend.swipeLeft(second);
        assertTrue(delete.isShown());
        delete.performClick();
        awaitRows(list, "3-5万/");
        // Only the demand with id 1 is deleted on the server, leaving the seeded id 2.
        assertEquals(1, backend.server.shop.demands.size());
        assertEquals("2", backend.server.shop.demands.get(0).get("id").getAsString());
    }
}
