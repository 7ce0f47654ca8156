/*
 * Shopping cart screen that lists the user's cart items and totals the checked ones. loadCart
 * posts the stored uid to the cart endpoint, and the response goes to ShoppingCartCallBack, which
 * receives this activity and the package-visible cartItems, cartAdapter and updateCallback. The
 * adapter reports changes through refresh, which recomputes the total. The settle button turns the
 * checked items into "id_num" strings for ConfirmOrderActivity.
 */
package com.draratra.homedecoration.activity.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.adapter.ShopCartAdapter;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.callback.DetailsCallback;
import com.draratra.homedecoration.model.entity.ShopCartEntity;
import com.draratra.homedecoration.util.GsonProvider;
import com.draratra.homedecoration.widget.ZListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ShoppingCartActivity extends BaseActivity implements
        DetailsCallback, GsonProvider {
    private TextView titleView, editView, totalPriceView, settleView;
    private LinearLayout backLayout;
    private ZListView cartListView;
    /**
     * This same list object is shared with cartAdapter, so the callbacks change it in place rather
     * than replacing it.
     */
    List<ShopCartEntity> cartItems;
    ShopCartAdapter cartAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    public void onPositionSelected(int position) {

    }

    @Override
    public void onPositionChanged(int position, int left) {

    }

    @Override
    public void onPositionRemoved(int position) {

    }

    @Override
    public void onNameSelected(int position, String newName) {

    }

    @Override
    public void onNamesLoaded(String[] list) {

    }

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_go_back:
                MyApplication.getInstance().finishActivity(this);
                break;
            case R.id.tv_product_details_add_shpping:
                goConfirmOrder();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        cartItems = new ArrayList<>();
        cartAdapter = new ShopCartAdapter(this, cartItems);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        titleView = (TextView) findViewById(R.id.tv_top_title);
        editView = (TextView) findViewById(R.id.tv_top_bj);
        backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
        totalPriceView = (TextView) findViewById(R.id.tv_order_money);
        settleView = (TextView) findViewById(R.id.tv_product_details_add_shpping);

        cartListView = (ZListView) findViewById(R.id.zlv_shopping_cart);
        // Pull-to-refresh and load-more are both turned off. The list is reloaded only by
        // loadCart.
        cartListView.setPullLoadEnable(false);
        cartListView.setPullRefreshEnable(false);
        cartListView.setAdapter(cartAdapter);
        titleView.setText(getString(R.string.title_cart));

        // The first load starts once the views and the adapter are bound.
        loadCart();
    }

    @Override
    protected void initLogic() {
        backLayout.setOnClickListener(clickHandler);
        editView.setOnClickListener(clickHandler);
        settleView.setOnClickListener(clickHandler);
    }

    @Override
    public void refresh() {
        updateTotalPrice();
    }

    /**
     * Sums price × quantity over the checked items and formats the result to two decimals. For
     * example, checked items of 12.5 × 2 and 3 × 1 give 28.0, shown as "￥28.00". With nothing
     * checked, result stays null and the label shows "￥0.00".
     */
    final void updateTotalPrice() {
        String result = null;
        Double sum = 0.0;
        for (ShopCartEntity item : cartItems) {
            if (item.isChecked()) {
                // Price and quantity arrive as strings. A value that is not numeric throws a
                // NumberFormatException here.
                double price = Double.parseDouble(item.getPrice());
                sum += (price * Integer.parseInt(item.getNum()));
                DecimalFormat fnum = new DecimalFormat("0.00");
                result = fnum.format(sum);
            }
        }

        // The null check lets the total be computed before initListeners has found the label.
        if (totalPriceView != null) {
            if (result == null || result.equals("")) result = "0.00";
            totalPriceView.setText("￥" + result);
        }
    }

    private void loadCart() {
        // Sends an empty uid when none is stored. The loading indicator is shown before the
        // request.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String uid = sp.getString("uid", "");
        AjaxParams params = new AjaxParams();
        params.put("uid", uid);
        showLoading();
        requestFinalWithParams("http://api.store-service.example/app/moble/showcar.php", params, cartCallback);
    }

    private AjaxCallBack<String> cartCallback = new ShoppingCartCallBack(this);

    AjaxCallBack<String> updateCallback = new ShoppingCartLogCallBack(this);

    private void goConfirmOrder() {
        // First collects the indexes of the checked items, then builds one entry per index.
        List<Integer> orders = new ArrayList<>();
        for (int i = 0; i < cartItems.size(); i++) {
            if (cartItems.get(i).isChecked()) {
                orders.add(i);
            }
        }

        String[] ordersArray = new String[orders.size()];

        for (int j = 0; j < orders.size(); j++) {
            // Each entry joins the item id and its quantity with an underscore. An item with id 7
            // and quantity 2 becomes "7_2".
            ordersArray[j] = cartItems.get(orders.get(j)).getId() + "_" + cartItems.get(orders.get(j)).getNum();
        }

        // With nothing checked, only a prompt is shown and no order screen opens.
        if (ordersArray.length == 0) {
            String message = getString(R.string.prompt_confirm_order);
            showToast(message);
        } else {
            Intent intent = new Intent(this, ConfirmOrderActivity.class);
            intent.putExtra("cOrderArray", ordersArray);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cart each time the screen comes back to the foreground, so cart changes made
        // on other screens show up here.
        loadCart();
    }
}
