/*
 * Shows the goods being bought with their total, lets the user pick one of two payment methods,
 * and pays. initViews reads the extras and computes the total, initListeners binds the views and
 * marks the default method, and initLogic wires the clicks; the code needs them to run in that
 * order. The pay button drives a two-step flow: a tap first posts the order as JSON, and only a
 * reply that passes the check sets orderSubmitted and calls pay().
 */
package com.draratra.homedecoration.activity.pay;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.adapter.PayGoodsAdapter;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.model.entity.CartGoodsInfoEntity;
import com.draratra.homedecoration.model.entity.GoodsBridgeEntity;
import com.draratra.homedecoration.model.entity.OrderConfirmEntity;
import com.draratra.homedecoration.model.entity.OrderSubmitBean;
import com.draratra.homedecoration.util.GsonProvider;
import com.draratra.homedecoration.util.ResponseParser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 支付: lists the goods from ConfirmOrderActivity (extras goodsSet, addrID) with their total. Pay
 * posts the order, then pays through PaymentGateway; a paid order returns result 130.
 */
public class PayAlipayActivity extends BaseActivity implements GsonProvider {
	private LinearLayout backLayout, alipayLayout, bankLayout, payLayout;
	private ListView goodsListView;
	private TextView totalView;
	private List<OrderConfirmEntity> goodsList;
	private String addrID;
	private String total;
	/**
	 * Defaults to the alipay choice; selectMethod keeps this value and the selected state of the
	 * two layouts in step.
	 */
	private String payMethod = "alipay";
	/** Set once the server has taken the order: a later tap only pays, the cart rows being gone. */
	private boolean orderSubmitted = false;

	/**
	 * A reply that fails checkResponse only hides the loading indicator and leaves orderSubmitted
	 * false, so the next pay tap posts the order again.
	 */
	private AjaxCallBack<String> submitCallback = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String s) {
			hideLoading();
			if (new ResponseParser().checkResponse(getContext(), s, false)) {
				orderSubmitted = true;
				pay();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			hideLoading();
			showToast(getString(R.string.prompt_order_error_pay));
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pay_alipay;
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
		case R.id.ll_alipay_icon:
			selectMethod("alipay");
			break;
		case R.id.ll_bank_icon:
			selectMethod("bank");
			break;
		case R.id.ll_pay_button:
			if (orderSubmitted) {
				pay();
			} else {
				submitOrder();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		addrID = getIntent().getStringExtra("addrID");
		GoodsBridgeEntity goodsSet = getIntent().getParcelableExtra("goodsSet");
		goodsList = new ArrayList<OrderConfirmEntity>();
		// A missing extra or an empty goods set leaves goodsList empty, and the total then formats
		// as 0.00.
		if (goodsSet != null && goodsSet.getGoodsSet() != null) {
			goodsList.addAll(Arrays.asList(goodsSet.getGoodsSet()));
		}
		double sum = 0.0d;
		for (OrderConfirmEntity o : goodsList) {
			// Each line adds price times quantity. For example, price "12.5" with num "2" adds
			// 25.0. A price or num that does not parse throws NumberFormatException.
			sum += Double.parseDouble(o.getPrice()) * Integer.parseInt(o.getNum());
		}
		// Gives two decimals for display and for the order, e.g. a sum of 25.0 becomes "25.00".
		total = new DecimalFormat("0.00").format(sum);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
		backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
		TextView titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText(getString(R.string.title_activity_pay_alipay));
		goodsListView = (ListView) findViewById(R.id.lv_goods_set);
		goodsListView.setAdapter(new PayGoodsAdapter(this, goodsList));
		totalView = (TextView) findViewById(R.id.tv_order_money);
		totalView.setText("￥" + total);
		alipayLayout = (LinearLayout) findViewById(R.id.ll_alipay_icon);
		bankLayout = (LinearLayout) findViewById(R.id.ll_bank_icon);
		payLayout = (LinearLayout) findViewById(R.id.ll_pay_button);
		// Done here rather than in initViews because the two method layouts are only looked up in
		// this method.
		selectMethod(payMethod);
	}

	@Override
	protected void initLogic() {
		backLayout.setOnClickListener(clickHandler);
		alipayLayout.setOnClickListener(clickHandler);
		bankLayout.setOnClickListener(clickHandler);
		payLayout.setOnClickListener(clickHandler);
	}

	private void selectMethod(String method) {
		payMethod = method;
		// Each known value selects exactly one layout; any other string deselects both.
		alipayLayout.setSelected(method.equals("alipay"));
		bankLayout.setSelected(method.equals("bank"));
	}

	private void submitOrder() {
		// Each line sends only its id and num; prices reach the server only through the total.
		List<CartGoodsInfoEntity> goods = new ArrayList<CartGoodsInfoEntity>();
		for (OrderConfirmEntity o : goodsList) {
			CartGoodsInfoEntity cg = new CartGoodsInfoEntity();
			cg.setId(o.getId());
			cg.setNum(o.getNum());
			goods.add(cg);
		}
		OrderSubmitBean order = new OrderSubmitBean();
		order.setAddrid(addrID);
		order.setUid(PreferenceManager.getDefaultSharedPreferences(this).getString("uid", ""));
		order.setTotal(total);
		order.setGoods_set(goods);
		AjaxParams params = new AjaxParams();
		params.put("order", gson.toJson(order));
		showLoading();
		// The loading indicator shown just before is hidden by submitCallback on either outcome.
		requestFinalWithParams("http://www.home-shop.example/api/moble/submitorder.php", params, submitCallback);
	}

	private void pay() {
		// On a false return the screen stays open and orderSubmitted stays as it is, so after a
		// submitted order another tap retries the payment alone.
		if (PaymentGateway.pay(payMethod, total)) {
			setResult(130);
			MyApplication.getInstance().finishActivity(this);
		} else {
			showToast("支付未成功");
		}
	}
}
