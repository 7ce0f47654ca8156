/*
 * Robolectric tests of the address screens against StandInServer: adding an address through the
 * region wheels, editing one opened by a long press, changing the default, and deleting an address
 * by swipe. Each test logs in first, opens AddressActivity from the intent the member tab starts,
 * and builds later screens from the intents their taps start. rows reads the list through its
 * laid-out children, and awaitRows waits for a server reply to reach them. The data comes from the
 * server's seeded shop, which one test extends and inspects.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;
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

/** The delivery addresses of the logged-in user, opened from the member tab. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {
    /**
     * A fresh server per test, so changes one test makes to addresses do not reach the next.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Kept so a test can pause and resume the list screen after a form finishes; the awaitRows
     * that follows shows the list refreshed.
     */
    private ActivityController<AddressActivity> screen;

    @Before
    public void logIn() {
        // The login state must exist before the member tab is built.
        Backend.loggedIn(RuntimeEnvironment.getApplication());
    }

    private AddressActivity openFromMemberTab() {
        Intent intent = Backend.memberEntry(R.id.rl_address_manage);
        screen = Robolectric.buildActivity(AddressActivity.class, intent).setup();
        return screen.get();
    }

    /** The rows on screen, each as its full address, the default one marked with "*". */
    private static List<String> rows(Activity activity) {
        // Only children, that is rows laid out on screen, are read. Children without the address
        // view are skipped.
        ListView list = (ListView) activity.findViewById(R.id.zlv_address);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView address = (TextView) row.findViewById(R.id.tv_add_definite);
            if (address != null) {
                boolean isDefault = ((RadioButton) row.findViewById(R.id.rbtn_address_circle)).isChecked();
                rows.add((isDefault ? "*" : "") + address.getText());
            }
        }
        return rows;
    }

    private static void awaitRows(Activity activity, String... expected) {
        // The rows must match exactly and in order.
        Backend.await(() -> rows(activity).equals(Arrays.asList(expected)));
    }

    private static View row(Activity activity, String address) {
        ListView list = (ListView) activity.findViewById(R.id.zlv_address);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = (TextView) list.getChildAt(i).findViewById(R.id.tv_add_definite);
            if (shown != null && shown.getText().toString().equals(address)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(address + " is not listed");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Builds an address record in the server's field names for the given user, to be added to the
     * server's data before the screen opens.
     */
    private static JsonObject address(String adId, String uid) {
        JsonObject row = new JsonObject();
        row.addProperty("ad_id", adId);
        row.addProperty("ad_uid", uid);
        row.addProperty("uid", uid);
        row.addProperty("name", "小装");
        row.addProperty("phone", "13800001234");
        row.addProperty("ad_province", "江苏省");
        row.addProperty("ad_city", "南京市");
        row.addProperty("ad_area", "鼓楼区");
        row.addProperty("ad_street", "中山路2号");
        row.addProperty("ad_address", "江苏省南京市鼓楼区中山路2号");
        row.addProperty("ad_time", "2015-06-02 10:00");
        return row;
    }

    /** Turns a wheel to the named value, as a user's scroll does: the wheel reports the change. */
    private static void turn(NumberPicker wheel, String value) {
        int old = wheel.getValue();
        // These wheels show text labels, and a wheel's value is the index of its label.
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(value);
        assertTrue(value + " is not on the wheel", index >= 0);
        // setValue does not report the change to the listener, so the test calls the listener
        // itself with the old and new index.
        wheel.setValue(index);
        NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
        if (listener != null) {
            listener.onValueChange(wheel, old, index);
        }
    }

    @Test
    public void aNewAddressWithItsRegionPickedIsSavedAndListed() throws Exception {
        AddressActivity list = openFromMemberTab();
        // The seeded data holds one address for this user, and it is the default.
        awaitRows(list, "*浙江省杭州市西湖区文三路1号");

        list.findViewById(R.id.tv_new_address).performClick();
        NewAddressActivity form = Robolectric
                .buildActivity(NewAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        type(form, R.id.et_user_name, "小王");
        type(form, R.id.et_user_phone, "13900005678");
        type(form, R.id.et_detailed_addr, "虎丘路3号");
        form.findViewById(R.id.bt_redbt).performClick();
        // The region has not been picked yet, so the form refuses to save.
        assertEquals("请填写完整的信息", ShadowToast.getTextOfLatestToast());

        Thread.sleep(801); // the screen drops clicks within 800 ms of the last one
        form.findViewById(R.id.rl_provinces).performClick();
        // The wheels open in a popup window, found through the application's shadow.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        View wheels = picker.getContentView();
        turn((NumberPicker) wheels.findViewById(R.id.id_province), "江苏省");
        turn((NumberPicker) wheels.findViewById(R.id.id_city), "苏州市");
        turn((NumberPicker) wheels.findViewById(R.id.id_district), "姑苏区");
        wheels.findViewById(R.id.tv_three_wheel_determine).performClick();
        assertEquals("江苏省苏州市姑苏区", ((TextView) form.findViewById(R.id.tv_province)).getText().toString());

        Thread.sleep(801);
        form.findViewById(R.id.bt_redbt).performClick();
        // The form finishes only after the save goes through.
        Backend.await(() -> form.isFinishing());
        assertEquals("收货地址添加成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the list makes it show the server's rows again. The new address is
        // appended and does not become the default.
        screen.pause().resume();
        awaitRows(list, "*浙江省杭州市西湖区文三路1号", "江苏省苏州市姑苏区虎丘路3号");
    }

    @Test
    public void aLongPressedAddressIsEdited() throws Exception {
        AddressActivity list = openFromMemberTab();
        awaitRows(list, "*浙江省杭州市西湖区文三路1号");

        View row = row(list, "浙江省杭州市西湖区文三路1号");
        // The long press starts the edit form, already filled with the row's data.
        Backend.longPress(row);
        ModifyAddressActivity form = Robolectric
                .buildActivity(ModifyAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("浙江省杭州市西湖区", ((TextView) form.findViewById(R.id.tv_province)).getText().toString());
        assertEquals("小装", ((EditText) form.findViewById(R.id.et_user_name)).getText().toString());

        // An empty street counts as incomplete information.
        type(form, R.id.et_detailed_addr, "");
        form.findViewById(R.id.bt_redbt).performClick();
        assertEquals("请填写完整的信息", ShadowToast.getTextOfLatestToast());

        Thread.sleep(801);
        type(form, R.id.et_detailed_addr, "文三路9号");
        form.findViewById(R.id.bt_redbt).performClick();
        Backend.await(() -> form.isFinishing());
        assertEquals("收货地址修改成功", ShadowToast.getTextOfLatestToast());
        screen.pause().resume();
        awaitRows(list, "*浙江省杭州市西湖区文三路9号");
    }

    @Test
    public void anotherAddressIsMadeTheDefaultAndASwipedOneIsDeleted() {
        // Adds a second address for user 1 straight into the server's data before the list loads.
        backend.server.shop.addresses.add(address("7", "1"));
        AddressActivity list = openFromMemberTab();
        awaitRows(list, "*浙江省杭州市西湖区文三路1号", "江苏省南京市鼓楼区中山路2号");

        // Tapping the radio button of the non-default row makes it the default, and the list then
        // shows it first.
        row(list, "江苏省南京市鼓楼区中山路2号").findViewById(R.id.rbtn_address_circle).performClick();
        awaitRows(list, "*江苏省南京市鼓楼区中山路2号", "浙江省杭州市西湖区文三路1号");

        View row = row(list, "浙江省杭州市西湖区文三路1号");
        View delete = row.findViewById(R.id.ll_add_delete);
        // The delete button stays hidden until the row is swiped.
        assertFalse(delete.isShown());
        Backend.swipeLeft(row);
        assertTrue(delete.isShown());
        delete.performClick();
        awaitRows(list, "*江苏省南京市鼓楼区中山路2号");
        assertEquals("收货地址已删除", ShadowToast.getTextOfLatestToast());
        // The server no longer holds the deleted address; only the added one, id 7, remains.
        assertEquals(1, backend.server.shop.addresses.size());
        assertEquals("7", backend.server.shop.addresses.get(0).get("ad_id").getAsString());
    }
}
