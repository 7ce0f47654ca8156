/*
 * Tests OrderActivity, opened through the member tab's order row, against the orders, returns and
 * comments that backend.server.shop holds. shownRow and rowOnceShown find an order row by its
 * goods name among the list's laid-out children. follow taps a button on that row, checks which
 * activity it started and builds that activity from the same intent, so the activity receives the
 * order's extras. One test checks grouping by store and deletion. The others walk
 * RetunGoodsActivity and AppraiseActivity, spacing each click with an 801 ms sleep.
 */
package com.draratra.homedecoration.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draratra.homedecoration.Backend;
import com.draratra.homedecoration.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** The orders, grouped by store: deleting one, asking to return one, appraising bought goods. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    @Rule
    public final Backend backend = new Backend();

    private static OrderActivity openFromMemberTab() {
        // Logs in first, then asserts the member tab's rl_order entry really leads to
        // OrderActivity.
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        Intent started = Backend.memberEntry(R.id.rl_order);
        assertEquals(OrderActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(OrderActivity.class, started).setup().get();
    }

    /** The shown order row of these goods, or null. */
    private static View shownRow(OrderActivity activity, String goodsName) {
        // Only laid-out children are searched; children without tv_goods_name, such as store
        // headers, are skipped.
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.celv_order);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_goods_name);
            if (name != null && goodsName.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View rowOnceShown(OrderActivity activity, String goodsName) {
        // The row is looked up again after the wait, because the await condition cannot hand the
        // row back.
        Backend.await(() -> shownRow(activity, goodsName) != null);
        return shownRow(activity, goodsName);
    }

    /** The activity the button of this order row starts, started. */
    private static <T extends Activity> T follow(OrderActivity activity, String goodsName, int button, Class<T> screen) {
        rowOnceShown(activity, goodsName).findViewById(button).performClick();
        // The started intent is taken from the order screen's shadow, and the new activity is
        // built from it so it gets the order's extras.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersAreGroupedByStoreAndADeletedOneLeavesTheList() {
        // Adds an order with id 503 for goods 102, three items, next to the server's own orders
        // 501 and 502.
        JsonObject another = JsonParser.parseString("{\"id\":\"503\",\"uid\":\"1\",\"goods\":\"102\",\"attr\":[],"
                + "\"num\":3,\"price\":\"1299.00\",\"state\":\"4\",\"time\":\"2015-06-12 12:00\"}").getAsJsonObject();
        backend.server.shop.orders.add(another);
        OrderActivity activity = openFromMemberTab();

        View sofa = rowOnceShown(activity, "布艺沙发");
        assertEquals("颜色:米白\n尺寸:三人位", text(sofa, R.id.tv_goods_info));
        assertEquals("待付款", text(sofa, R.id.tv_order_status));
        View lamp = rowOnceShown(activity, "水晶吊灯");
        assertEquals("￥3798.00", text(lamp, R.id.tv_CNY));
        assertEquals("2件", text(lamp, R.id.tv_goods_number));
        // Children mix store headers and goods rows: child 0 is the first store's header and child
        // 3 the next store's, so the first store shows two goods rows, the added order being child
        // 2.
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.celv_order);
        assertEquals("安居家具馆", text(list.getChildAt(0), R.id.tv_store_name));
        assertEquals("实木茶几", text(list.getChildAt(2), R.id.tv_goods_name));
        assertEquals("光明灯饰", text(list.getChildAt(3), R.id.tv_store_name));

        sofa.findViewById(R.id.tv_delete_order).performClick();
        // Delete asks for confirmation, and only the positive button carries it out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> shownRow(activity, "布艺沙发") == null);
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        // No order with id 501 remains on the server after the confirmed delete.
        assertNull(backend.server.shop.orders.stream().filter(o -> o.get("id").getAsString().equals("501"))
                .findFirst().orElse(null));
        // The first store keeps its header at the top because one of its goods rows remains.
        rowOnceShown(activity, "实木茶几");
        assertEquals("安居家具馆", text(list.getChildAt(0), R.id.tv_store_name));
    }

    /**
     * Unlike DemandActivityTest's pick, this sets the wheel by index through the activity's picker
     * field and does not check that the popup closes.
     */
    private static void pick(RetunGoodsActivity activity, int label, int choice) throws InterruptedException {
        Thread.sleep(801); // the screen drops clicks within 800 ms of the last one
        activity.findViewById(label).performClick();
        View wheel = activity.picker.getContentView();
        ((NumberPicker) wheel.findViewById(R.id.wheelview_layer_data)).setValue(choice);
        wheel.findViewById(R.id.tv_a_layer_wheel_determine).performClick();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the evidence grid shows the picture from its file
    public void aReturnIsSentWithItsEvidencePictureAndKept() throws Exception {
        RetunGoodsActivity activity = follow(openFromMemberTab(), "水晶吊灯", R.id.tv_goods_return, RetunGoodsActivity.class);
        // causeItems is filled once the return causes have loaded, and cause picking must wait for
        // that.
        Backend.await(() -> activity.causeItems != null);
        assertNull(ShadowToast.getTextOfLatestToast()); // the loaded causes are not shown as a toast

        // Index 1 is the second wheel entry; both type and cause picked this way are sent as "2",
        // as asserted below.
        pick(activity, R.id.tv_refund_type_btn, 1);
        pick(activity, R.id.tv_refund_cause_btn, 1);
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tv_refund_cause_btn).startsWith("与描述不符"));
        ((EditText) activity.findViewById(R.id.et_refund_amount)).setText("1899");
        ((EditText) activity.findViewById(R.id.et_refund_explain)).setText("灯罩有裂纹");

        Thread.sleep(801);
        activity.findViewById(R.id.bt_redbt).performClick();
        // Without an evidence picture the submit is refused locally.
        assertEquals("请上传凭证图片", ShadowToast.getTextOfLatestToast());

        Thread.sleep(801);
        // The camera area opens a chooser that Backend.pickPicture answers by its option text;
        // this album pick adds the first picture to the grid.
        activity.findViewById(R.id.rl_camera).performClick();
        Backend.pickPicture(activity, "从相册选择");
        assertEquals(1, ((GridView) activity.findViewById(R.id.gv_evidence_img)).getAdapter().getCount());
        Thread.sleep(801);
        activity.findViewById(R.id.rl_camera).performClick();
        // A camera pick adds a second picture, so the grid holds two.
        Backend.pickPicture(activity, "拍照");
        assertEquals(2, ((GridView) activity.findViewById(R.id.gv_evidence_img)).getAdapter().getCount());

        Thread.sleep(801);
        activity.findViewById(R.id.bt_redbt).performClick();
        Backend.await(activity::isFinishing);
        assertEquals("售后申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.server.shop.returns.size());
        JsonObject kept = backend.server.shop.returns.get(0);
        // The return is tied to order 502, the lamp row the test followed.
        assertEquals("502", kept.get("order").getAsString());
        assertEquals("2", kept.get("type").getAsString());
        assertEquals("2", kept.get("cause").getAsString());
        assertEquals("1899", kept.get("money").getAsString());
        // Both evidence pictures are sent in the img array.
        assertEquals(2, kept.getAsJsonArray("img").size());
    }

    @Test
    public void anAppraisalIsKeptAsTheGoodsCommentOfTheUser() throws Exception {
        AppraiseActivity activity = follow(openFromMemberTab(), "布艺沙发", R.id.tv_pingjiaorder, AppraiseActivity.class);
        assertEquals("布艺沙发", ((TextView) activity.findViewById(R.id.tv_appraise_goods_name)).getText().toString());
        assertEquals("￥2999.00", ((TextView) activity.findViewById(R.id.tv_appraise_goods_price)).getText().toString());

        ((RatingBar) activity.findViewById(R.id.ratingbar_appraise)).setRating(4);
        activity.findViewById(R.id.bt_redbt).performClick();
        // A rating alone is refused; the content must be filled as well.
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.ed_write_appraise_order)).setText("做工扎实，颜色正");
        Thread.sleep(801); // the screen drops clicks within 800 ms of the last one
        activity.findViewById(R.id.bt_redbt).performClick();
        Backend.await(activity::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // The newest comment is read from the end of the list.
        JsonObject kept = backend.server.shop.comments.get(backend.server.shop.comments.size() - 1);
        assertEquals("101", kept.get("goods").getAsString());
        assertEquals("1", kept.get("uid").getAsString());
        assertEquals("小装", kept.get("nickname").getAsString());
        // The user's phone is sent under name, the nickname under nickname, and the rating as the
        // text "4".
        assertEquals("13800001234", kept.get("name").getAsString());
        assertEquals("做工扎实，颜色正", kept.get("content").getAsString());
        assertEquals("4", kept.get("star").getAsString());
    }
}
