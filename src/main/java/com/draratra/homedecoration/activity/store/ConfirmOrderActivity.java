/*
 * Shows an order confirmation screen for cart items passed in as "id_num" strings. On setup it
 * loads the user's default address and posts the goods set to the server, which returns priced
 * items that fill the list and the total. The user can swap the address through
 * AddressSelectActivity, or pay, which opens PayAlipayActivity with the confirmed items and
 * address id. Back and the back arrow never close the screen directly: they open a prompt, and its
 * leave button submits the item ids to the payment endpoint and finishes the activity.
 */
package com.draratra.homedecoration.activity.store;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.activity.info.AddressActivity;
import com.draratra.homedecoration.activity.pay.PayAlipayActivity;
import com.draratra.homedecoration.adapter.OrderConfirmAdapter;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.callback.DetailsCallback;
import com.draratra.homedecoration.model.entity.AddressInfoEntity;
import com.draratra.homedecoration.model.entity.CartGoodsInfoEntity;
import com.draratra.homedecoration.model.entity.GoodsBridgeEntity;
import com.draratra.homedecoration.model.entity.OrderConfirmEntity;
import com.draratra.homedecoration.util.GsonProvider;
import com.draratra.homedecoration.util.TypeFactory;
import com.draratra.homedecoration.util2.DisplayUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ConfirmOrderActivity extends BaseActivity implements DetailsCallback, GsonProvider {
    /**
     * Cart entries from the "cOrderArray" extra, each in the form "id_num", e.g. "42_3" is goods
     * id 42 with quantity 3; set in initViews and read by confirmOrder and submitPayment.
     */
    private String[] cartOrderArray = null;
    private LinearLayout goBackLayout;
    private TextView titleView;
    private RelativeLayout addressChangeLayout;
    private TextView addressNameView;
    private TextView addressPhoneView;
    private TextView addressContentView;
    private ListView orderListView;
    private TextView moneyView;
    private TextView shippingView;

    /**
     * Priced items returned by the server; shared by the adapter, updateTotalPrice and goToPay,
     * which turns them into the array handed to payment.
     */
    List<OrderConfirmEntity> orderList;
    OrderConfirmAdapter orderAdapter;
    /**
     * Null until the default address loads or an address is picked; while null, goToPay and the
     * address row send the user to AddressActivity instead, and onResume retries loading.
     */
    AddressInfoEntity selectedAddress;
    /**
     * Request code given to AddressSelectActivity and matched in onActivityResult.
     */
    private final int addressRequestCode = 119;
    private AlertDialog promptDialog;

    /**
     * Request code for PayAlipayActivity; a result of 130 for it finishes this screen.
     */
    private final int payRequestCode = 210;

    //################################################################
    void showAddress(AddressInfoEntity addressInfoEntity) {
        this.addressNameView.setText(addressInfoEntity.getName());
        this.addressPhoneView.setText(addressInfoEntity.getPhone());
        this.addressContentView.setText(getString(R.string.shipping_address) + addressInfoEntity.getAd_address());
    }

    /**
     * Only a reply starting with "error" gives feedback; any other reply is ignored, because the
     * caller finishes the activity right after sending.
     */
    private AjaxCallBack<String> paymentCallback = new AjaxCallBack<String>() {
        @Override
        public void onSuccess(String s) {
            if (s.startsWith("error")) {
                showToast(getString(R.string.prompt_order_error_pay));
            }
        }
    };

    /**
     * Sends only the ids (the part before "_") of every cart entry as a JSON list under "id", e.g.
     * ["42_3","7_1"] becomes ["42","7"]; with no entries no request is made.
     */
    private void submitPayment() {
        AjaxParams params = new AjaxParams();
        List<String> idList = new ArrayList<>();
        if (cartOrderArray != null) {
            for (int i = 0; i < cartOrderArray.length; i++) {
                idList.add(cartOrderArray[i].split("_")[0]);
            }
        }
        if (idList != null && idList.size() != 0) {
            String sIds = gson.toJson(idList, new TypeFactory().typeForCode(1000));
            params.put("id", sIds);
            requestFinalWithParams("http://www.home-shop.example/api/moble/payment.php", params, paymentCallback);
        }
    }

    //##############################################################
    //获取默认地址
    private Response.Listener<String> defaultAddressListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
            // Gson yields null for an empty reply, in which case the current address and its
            // display are left as they were.
            AddressInfoEntity addressInfoEntity = gson.fromJson(s, AddressInfoEntity.class);
            if (addressInfoEntity != null) {
                selectedAddress = addressInfoEntity;
                if (selectedAddress != null) {
                    showAddress(selectedAddress);

                }
            }
        }
    };

    /**
     * Posts the stored "uid" preference, or an empty string if none is stored; the reply is
     * handled by defaultAddressListener.
     */
    private void loadDefaultAddress() {
        String uid = PreferenceManager.getDefaultSharedPreferences(this).getString("uid", "");
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        requestVolley("http://www.home-shop.example/api/moble/defaddr.php", params, defaultAddressListener);
    }

    final void clearAddress() {
        this.addressNameView.setText("无");
        this.addressPhoneView.setText("");
        this.addressContentView.setText("无");
    }
    //##################################################################

    /**
     * 订单确认
     */
    Response.Listener<String> sureOrderListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
            hideLoading();
            // The reply is a JSON array of OrderConfirmEntity; the local list is replaced
            // wholesale rather than merged, and refresh then recomputes the total from it.
            List<OrderConfirmEntity> list = gson.fromJson(s, new TypeToken<List<OrderConfirmEntity>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                orderList.clear();
                orderList.addAll(list);
                orderAdapter.setItems(list);
                refresh();
            } else {
                showToast(getString(R.string.prompt_order_some_can_not_buy));
            }
        }
    };

    /**
     * Splits each cart entry on "_" into id and quantity, then sends them as a JSON list under
     * "goods_set" with the user id; an entry without "_" throws ArrayIndexOutOfBoundsException.
     * The loading indicator shown here is hidden by sureOrderListener.
     */
    private void confirmOrder() {
        String uid = PreferenceManager.getDefaultSharedPreferences(this).getString("uid", "");
        List<CartGoodsInfoEntity> cgList = new ArrayList<>();
        CartGoodsInfoEntity cg = null;
        for (String sc : cartOrderArray) {
            String[] jc = sc.split("_");
            cg = new CartGoodsInfoEntity();
            cg.setId(jc[0]);
            cg.setNum(jc[1]);
            cgList.add(cg);
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);

        String goods_set = gson.toJson(cgList);
        params.put("goods_set", goods_set);
        showLoading();
        requestVolley("http://www.home-shop.example/api/moble/sureorder.php", params, sureOrderListener);
    }

    /**
     * Needs an address: without one it shows a toast and opens AddressActivity, leaving onResume
     * to load the default on return. With an address whose id is null or empty it only shows a
     * toast. Otherwise it starts payment with the items and address id and expects a result for
     * payRequestCode.
     */
    private void goToPay() {
        GoodsBridgeEntity gbe = new GoodsBridgeEntity();
        gbe.setGoodsSet(orderList.toArray(new OrderConfirmEntity[orderList.size()]));
        String addId = null;
        if (selectedAddress != null) {
            addId = selectedAddress.getAd_id();
        } else {
            showToast(getString(R.string.no_address));
            startActivity(new Intent(this, AddressActivity.class));
            return;
        }
        if (addId != null && !addId.equals("")) {
            Intent toPay = new Intent(this, PayAlipayActivity.class);
            toPay.putExtra("goodsSet", gbe);
            toPay.putExtra("addrID", addId);
            startActivityForResult(toPay, payRequestCode);
        } else {
            showToast(getString(R.string.prompt_addr_id));
        }
    }

    //################################################################
    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        cartOrderArray = intent.getStringArrayExtra("cOrderArray");
        orderList = new ArrayList<>();
        orderAdapter = new OrderConfirmAdapter(this, orderList);
    }

    @Override
    protected void initData() {

    }

    /**
     * Looks up the views, then starts the address and order requests; their replies are
     * independent and may arrive in either order.
     */
    @Override
    protected void initListeners() {
        goBackLayout = (LinearLayout) findViewById(R.id.ll_go_back);
        titleView = (TextView) findViewById(R.id.tv_top_title);
        addressChangeLayout = (RelativeLayout) findViewById(R.id.rl_addr_change);
        addressNameView = (TextView) findViewById(R.id.tv_order_addr_name);
        addressPhoneView = (TextView) findViewById(R.id.tv_order_addr_phone);
        addressContentView = (TextView) findViewById(R.id.tv_order_addr_content);
        moneyView = (TextView) findViewById(R.id.tv_order_money);
        shippingView = (TextView) findViewById(R.id.tv_product_details_add_shpping);
        titleView.setText(getString(R.string.title_confirm_order));
        this.orderListView = (ListView) findViewById(R.id.lv_order_confirm);
        this.orderListView.setAdapter(orderAdapter);
        //加载默认地址
        loadDefaultAddress();
        //加载有关订单
        confirmOrder();
    }

    @Override
    protected void initLogic() {
        goBackLayout.setOnClickListener(clickHandler);
        shippingView.setOnClickListener(clickHandler);
        addressChangeLayout.setOnClickListener(clickHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case addressRequestCode:
                // Only result code 120 with extras is used; the address is rebuilt from the "id",
                // "name", "phone" and "addr" extras and replaces any loaded default.
                if (resultCode == 120) {
                    if (data != null && data.getExtras() != null) {
                        AddressInfoEntity address = new AddressInfoEntity();
                        selectedAddress = address;
                        address.setAd_id(data.getStringExtra("id"));
                        address.setName(data.getStringExtra("name"));
                        address.setPhone(data.getStringExtra("phone"));
                        address.setAd_address(data.getStringExtra("addr"));
                        showAddress(address);
                    }
                }
                break;
            case payRequestCode:
                // Any other payment result leaves this screen open so the user can try again.
                if (resultCode == 130) {
                    MyApplication.getInstance().finishActivity(this);
                }
                break;
        }
    }

    //##################################################################

    private void showPromptDialog() {
        // Builds a new dialog on every call, so callers dismiss the old one first to avoid
        // stacking. The content view is set after show(), width is fixed at 280dp converted to
        // pixels, and clearing FLAG_ALT_FOCUSABLE_IM lets the window work with the input method.
        promptDialog = new AlertDialog.Builder(getContext()).create();
        promptDialog.setCanceledOnTouchOutside(false);
        promptDialog.show();
        Window window = promptDialog.getWindow();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View dialogView = layoutInflater.inflate(R.layout.view_dialog_confirm_order_prompt, null);
        window.setContentView(dialogView);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = DisplayUtils.dpToPx(getContext(), 280.0F);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView cancelCause = (TextView) dialogView.findViewById(R.id.tv_just_think_again_cause);
        TextView doContinue = (TextView) dialogView.findViewById(R.id.tv_leave_means);
        // Both buttons go through clickHandler to onViewClick, where their ids choose between
        // dismiss only and dismiss, submit and finish.
        cancelCause.setOnClickListener(clickHandler);
        doContinue.setOnClickListener(clickHandler);
    }

    private void dismissPromptDialog() {
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
    }
    //##################################################################

    /**
     * 取消订单
     */
    private Response.Listener<String> cancelListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
            hideLoading();
            // A reply starting with "ok" carries a message after those two characters, which is
            // appended to the toast; other replies show nothing.
            if (s.startsWith("error")) {
                showToast(getString(R.string.prompt_order_cancel_fail));
            } else if (s.startsWith("ok")) {
                showToast(getString(R.string.prompt_order_cancel) + s.substring(2));
            }
        }
    };

    @Override
    public void onPositionSelected(int position) {

    }

    @Override
    public void onPositionChanged(int oldPosition, int newPosition) {

    }

    @Override
    public void onPositionRemoved(int position) {

    }

    @Override
    public void onNameSelected(int position, String name) {

    }

    @Override
    public void onNamesLoaded(String[] names) {

    }
    //##################################################################

    @Override
    protected void onViewClick(View view) {
        // The back arrow, like the back key, opens the leave prompt; the screen only closes
        // through the prompt's leave button or a payment result of 130.
        switch (view.getId()) {
            case R.id.ll_go_back:
                dismissPromptDialog();
                showPromptDialog();
                break;
            case R.id.rl_addr_change:
                // Without an address the user goes to AddressActivity with no result expected;
                // otherwise AddressSelectActivity returns a choice handled in onActivityResult.
                if (selectedAddress == null) {
                    startActivity(new Intent(this, AddressActivity.class));
                } else {
                    startActivityForResult(new Intent(this, AddressSelectActivity.class), addressRequestCode);
                }
                break;
            case R.id.tv_product_details_add_shpping:
                goToPay();
                break;
            case R.id.tv_just_think_again_cause:
                dismissPromptDialog();
                break;
            case R.id.tv_leave_means:
                dismissPromptDialog();
                submitPayment();
                MyApplication.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    public void refresh() {
        updateTotalPrice();
    }

    /**
     * Sums price times quantity over orderList and formats to two decimals, e.g. "12.50" x "3"
     * plus "4" x "1" gives 41.5, shown as "41.50". A non-numeric price or count throws
     * NumberFormatException.
     */
    final void updateTotalPrice() {
        double dTotalMoney = 0.0d;
        for (OrderConfirmEntity o : orderList) {
            double dPrice = Double.parseDouble(o.getPrice());
            int dCount = Integer.parseInt(o.getNum());
            dTotalMoney += dPrice * dCount;
        }
        String fMoney = new DecimalFormat("0.00").format(dTotalMoney);
        if (fMoney == null || fMoney.equals("")) {
            fMoney = "0.00";
        }
        moneyView.setText(fMoney);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean r = false;
        switch (keyCode) {
            // The back key never reaches super.onKeyDown, so default back handling does not run;
            // all other keys go to super.
            case KeyEvent.KEYCODE_BACK:
                dismissPromptDialog();
                showPromptDialog();
                break;
            default:
                r = super.onKeyDown(keyCode, event);
        }
        return r;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //仅仅当地址为空时才刷新

        if (selectedAddress == null) {
            // Covers returning from AddressActivity when no address was found; once an address is
            // set, later returns do not reload, so a picked address is not replaced by the
            // default.
            loadDefaultAddress();
        }
    }
}
