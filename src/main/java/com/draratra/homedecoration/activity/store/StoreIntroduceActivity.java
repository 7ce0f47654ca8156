/*
 * Shows one shop's introduction page. It reads the shop id from the launching intent and requests
 * the shop's details with that id and the stored user id. From the page the user can collect the
 * shop, dial it, view its licenses, share it or open a private chat. Replies arrive through
 * callback objects built with this activity. storeInfo is never assigned in this class, so every
 * action that reads it checks for null first. The user id and token come from default
 * SharedPreferences under "uid" and "u_token", and a missing value sends the user to
 * LoginActivity.
 */
package com.draratra.homedecoration.activity.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.activity.info.LoginActivity;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.model.entity.StoreintrEntity;
import com.draratra.homedecoration.share.ShareHelper;
import com.draratra.homedecoration.util.GsonProvider;

import io.rong.imkit.RongIM;

import java.util.HashMap;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class StoreIntroduceActivity extends BaseActivity implements GsonProvider {
  private LinearLayout backLayout;
  private TextView titleText;
  private TextView fbButton;
  private ImageView logoImage;
  private TextView nameText;
  private TextView collectNumText;
  TextView collectButton;
  private TextView praiseText;
  private TextView guaranteeText;
  private TextView consultText;
  private TextView callText;
  private TextView companyNameText;
  private TextView licenseButton;
  private TextView addrText;
  private TextView timeText;

  private String shopId;
  /**
   * Stays null until assigned from outside this class, so the license, call and consult actions
   * all guard against null before reading it.
   */
  StoreintrEntity storeInfo;

  /**
   * Each callback is constructed with this activity, and the one passed to a request is the object
   * that handles that request's reply.
   */
  private AjaxCallBack<String> shopsCallBack = new StoreIntroCallback(this);
  private AjaxCallBack<String> collectCallBack = new IntroCollectCallback(this);
  private AjaxCallBack<String> isCollectCallBack = new IntroFlagCallback(this);

  Handler handler = new IntroHandler(this);

  /**
   * Only flag 1 gives the collected look, a red icon above the text with reddish text. Any other
   * value, such as 0, gives the white icon with gray text. setBounds is required because
   * setCompoundDrawables draws a drawable with the bounds it already has, and an unbounded one
   * would not show.
   */
  void updateCollectState(int flag, TextView pTextView) {
    Drawable drawable;
    if (flag == 1) {
      drawable = getResources().getDrawable(R.drawable.iconfont_kongxing_red_small_one);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      pTextView.setCompoundDrawables(null, drawable, null, null);
      pTextView.setTextColor(getResources().getColor(R.color.reddish_color_three));
    } else {
      drawable = getResources().getDrawable(R.drawable.iconfont_kongxing_white_small_one);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      pTextView.setCompoundDrawables(null, drawable, null, null);
      pTextView.setTextColor(getResources().getColor(R.color.gray_color_four));
    }
  }

  /**
   * Null or empty content drops the middle part. For example, content "12" with a suffix from
   * tv_collect_prompt shows "12" plus the suffix, while null content shows only the suffix.
   */
  private void setPrefixedText(TextView pTextView, String front, String content, String next) {
    if ((content != null) && (!content.equals(""))) {
      String textContent = front + content + next;
      pTextView.setText(textContent);
    } else {
      pTextView.setText(front + next);
    }
  }

  void showStoreIntro(StoreintrEntity si) {
    // A null or empty image URL falls back to the bundled logo instead of leaving the previous
    // image in place.
    if ((si.getUs_img() != null) && (!si.getUs_img().equals(""))) {
      bitmapLoader.display(logoImage, si.getUs_img());
    } else {
      logoImage.setImageResource(R.drawable.icon_phone_logo);
    }
    // The company name fills both the header name and the company-name row.
    setPrefixedText(nameText, "", si.getUs_companies(), "");
    setPrefixedText(companyNameText, "", si.getUs_companies(), "");
    setPrefixedText(addrText, "", si.getUs_cities(), "");
    setPrefixedText(collectNumText, "", si.getCollectNum(), getString(R.string.tv_collect_prompt));
    setPrefixedText(praiseText, "", si.getGood(), "");
    setPrefixedText(timeText, "", si.getTime(), "");

    // Each flag that is "1" shows the name of its guarantee; delivery is the rankings' pay-on-delivery.
    if (("1".equals(si.getUs_payment())) && ("1".equals(si.getUs_delivery()))) {
      // Both labels are joined by a fixed run of spaces on one line.
      guaranteeText.setText(getString(R.string.decorate_company_advance_pay) + "        " + getString(R.string.store_ranklist_pay_on_delivery));
    } else if (("1".equals(si.getUs_payment())) || ("1".equals(si.getUs_delivery()))) {
      guaranteeText.setText("1".equals(si.getUs_payment()) ? getString(R.string.decorate_company_advance_pay) : getString(R.string.store_ranklist_pay_on_delivery));
    }
  }

  /**
   * Shows a toast and starts the connection. The outcome is handled by IntroChatConnectCallback,
   * not here.
   */
  private void connectIm(String token) {
    try {
      showToast("正在自动连接服务器，请稍后...");
      RongIM.connect(token, new IntroChatConnectCallback(this));
    } catch (Exception e) {
    }
  }

  /**
   * If no user is stored, the uid is sent as an empty string and the request still goes out. The
   * loading indicator is shown just before the request starts.
   */
  private void loadStoreIntro() {
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
    String userId = sp.getString("uid", "");

    AjaxParams params = new AjaxParams();
    params.put("sid", this.shopId);
    params.put("uid", userId);
    showLoading();
    requestFinalWithParams("http://www.homedecor.example/api/moble/shops.php", params, shopsCallBack);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_store_introduce;
  }

  @Override
  protected void initWithBundle(Bundle bundle) {
  }

  @Override
  protected void initViews() {
    Intent intent = getIntent();
    // shopId is null if the extra is missing. collectShop checks for that, but loadStoreIntro and
    // checkCollect send it as is.
    this.shopId = intent.getStringExtra("sid");
  }

  @Override
  protected void initData() {
    loadStoreIntro();
  }

  @Override
  protected void initListeners() {
    // Views are looked up here, not in initViews. initLogic attaches listeners to these fields and
    // showStoreIntro writes into them, so this must have run before either.
    this.backLayout = ((LinearLayout) findViewById(R.id.ll_go_back));
    this.titleText = ((TextView) findViewById(R.id.tv_top_title));
    this.fbButton = ((TextView) findViewById(R.id.tv_top_fb));

    this.titleText.setText(getString(R.string.store_details));
    this.fbButton.setText(getString(R.string.text_share));
    this.fbButton.setVisibility(View.VISIBLE);

    this.logoImage = ((ImageView) findViewById(R.id.iv_store_introde_logo));
    this.nameText = ((TextView) findViewById(R.id.tv_store_introde_name));
    this.collectNumText = ((TextView) findViewById(R.id.tv_store_introduce_collect_num));
    this.collectButton = ((TextView) findViewById(R.id.tv_store_introde_collect_btn));
    this.praiseText = ((TextView) findViewById(R.id.tv_store_introde_goods_praise));
    this.guaranteeText = ((TextView) findViewById(R.id.tv_store_introde_goods_guarantee));
    this.consultText = ((TextView) findViewById(R.id.tv_store_introduce_purchase_consult));
    this.callText = ((TextView) findViewById(R.id.tv_store_introduce_call));
    this.companyNameText = ((TextView) findViewById(R.id.tv_store_introde_name_one));
    this.licenseButton = ((TextView) findViewById(R.id.tv_store_introde_license_btn));
    this.addrText = ((TextView) findViewById(R.id.tv_store_introde_addr));
    this.timeText = ((TextView) findViewById(R.id.tv_store_introde_time));
  }

  @Override
  protected void initLogic() {
    // Every clickable view gets the same listener. onViewClick below tells them apart by view id.
    this.backLayout.setOnClickListener(this.clickHandler);
    this.fbButton.setOnClickListener(this.clickHandler);
    this.collectButton.setOnClickListener(this.clickHandler);
    this.consultText.setOnClickListener(this.clickHandler);
    this.callText.setOnClickListener(this.clickHandler);
    this.licenseButton.setOnClickListener(this.clickHandler);
  }

  @Override
  protected void onViewClick(View v) {
    // Ids not listed here are ignored.
    switch (v.getId()) {
      case R.id.ll_go_back:
        MyApplication.getInstance().finishActivity(this);
        break;
      case R.id.tv_top_fb:
        ShareHelper shareHelper = new ShareHelper(this);
        HashMap<String, String> params = new HashMap<>();
        shareHelper.share(params);
        break;
      case R.id.tv_store_introde_collect_btn:
        collectShop();
        break;
      case R.id.tv_store_introduce_purchase_consult:
        startConsult();
        break;
      case R.id.tv_store_introde_license_btn:
        // The license screen opens only when the list is present and non-empty. Otherwise a toast
        // reports that there is no license.
        if ((this.storeInfo != null) && (this.storeInfo.getUs_licencess() != null) &&
            (this.storeInfo.getUs_licencess().size() != 0)) {
          // The list becomes an array sized to its length (three URLs give a String[3]) so it can
          // go into the intent as a string-array extra.
          String[] urls = this.storeInfo.getUs_licencess()
                                                   .toArray(
                                                       new String[this.storeInfo.getUs_licencess()
                                                                                .size()]);

          Intent intent = new Intent(this, CompanyQualificationActivity.class);
          intent.putExtra("showCaseImg", urls);
          startActivity(intent);
        } else {
          showToast(getString(R.string.no_business_license));
        }
        break;
      case R.id.tv_store_introduce_call:
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        if ((this.storeInfo != null) && (this.storeInfo.getUs_number() != null)) {
          Intent intent =
              new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.storeInfo.getUs_number()));
          startActivity(intent);
        } else {
          showToast(getString(R.string.tv_merchant_phone));
        }
        break;
    }
  }

  private void startConsult() {
    try {
      // The chat opens only after a chain of checks: shop info with an nid, then a stored uid,
      // then a stored token, then a connected IM client. A failed login check shows a toast, and
      // the helper methods may also open the login screen.
      if ((this.storeInfo != null) && (this.storeInfo.getNid() != null)) {
        String targetId = this.storeInfo.getNid();
        String title = this.storeInfo.getNickname();
        String uid = getLoginUid();
        if ((uid != null) && (!uid.equals(""))) {
          String token = getLoginToken();
          if ((token != null) && (!token.equals(""))) {
            // With no IM instance, or one that is not connected, this only starts connecting and
            // does not open the chat during this call.
            if (RongIM.getInstance() == null) {
              connectIm(token);
            } else {
              RongIM.ConnectionStatusListener.ConnectionStatus connectionStatus =
                  RongIM.getInstance().getCurrentConnectionStatus();
              // Statuses are compared by their numeric value.
              if (connectionStatus.getValue() ==
                  RongIM.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()) {
                // An empty nid passes the outer null check but opens no chat.
                if ((targetId != null) && (!targetId.equals(""))) {
                  RongIM.getInstance().startPrivateChat(this, targetId, title);
                }
              } else {
                connectIm(token);
              }
            }
          } else {
            showToast(getString(R.string.tv_login_prompt_consult));
          }
        } else {
          showToast(getString(R.string.tv_login_prompt_consult));
        }
      } else {
        showToast(getString(R.string.tv_prompt_incomplete));
      }
    } catch (Exception e) {
    }
  }

  /**
   * Sends the user id under "id", unlike the other requests, which use "uid". The reply goes to
   * collectCallBack.
   */
  private void collectShop() {
    if (this.shopId == null) {
      showToast(getString(R.string.tv_shop_info_failure));
    } else {
      String uid = getLoginUid();
      if ((uid != null) && (!uid.equals(""))) {
        AjaxParams params = new AjaxParams();
        params.put("id", uid);
        params.put("sid", this.shopId);
        // checkCollect sends the same type "2", so both requests refer to the same kind of
        // collection.
        params.put("type", "2");

        this.finalRequester.requestFinalWithParams("http://www.homedecor.example/api/moble/collect.php",
            params, this.collectCallBack);
      } else {
        showToast(getString(R.string.tv_login_prompt));
      }
    }
  }

  /**
   * When no uid is stored, this opens LoginActivity and still returns the empty string, which is
   * why callers test for both null and empty.
   */
  private String getLoginUid() {
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
    String uid = sp.getString("uid", "");

    if ((uid == null) || (uid.equals(""))) {
      Intent intent = new Intent(this, LoginActivity.class);
      startActivity(intent);
    }
    return uid;
  }

  // Returns null and opens the login screen when no user id or token is stored.
  private String getLoginToken() {
    String token;
    try {
      SharedPreferences sp =
          PreferenceManager.getDefaultSharedPreferences(this.getContext());
      String uid = sp.getString("uid", "");
      token = sp.getString("u_token", "");
      if ((uid == null) || (uid.equals("")) || (token == null) || (token.equals(""))) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        token = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
      // A failure reading preferences is handled like a missing token.
      token = null;
    }
    return token;
  }

  /**
   * Asks the server whether the stored user has collected this shop. The reply goes to
   * isCollectCallBack.
   */
  private void checkCollect() {
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
    String uid = sp.getString("uid", "");
    AjaxParams params = new AjaxParams();
    params.put("sid", this.shopId);
    params.put("uid", uid);
    params.put("type", "2");
    this.finalRequester.requestFinalWithParams("http://www.homedecor.example/api/moble/iscollect.php", params,
        this.isCollectCallBack);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Runs on every resume, so the collect state is queried again after returning from login or
    // any other screen.
    checkCollect();
  }
}
