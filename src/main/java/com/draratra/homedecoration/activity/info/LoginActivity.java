/*
 * Signs a user in, either with phone and password or through QQ authorization, and stores the
 * account the server returns in the default SharedPreferences. initViews creates the user entity
 * and the Tencent instance, initListeners binds the views and refills saved credentials, and
 * initLogic attaches one debounced click listener to every button. Password login and the QQ-based
 * otherLogin both post with the same loginCallback. The server reply is read by
 * handleLoginResponse, which saves the account and finishes the activity on success. The QQ path
 * first authorizes, keeps the openid in userInfo, and then requests the QQ profile through
 * userInfoListener.
 */
package com.draratra.homedecoration.activity.info;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.util.GsonProvider;
import com.draratra.homedecoration.util.ResponseParser;
import com.draratra.homedecoration.SwipeBaseAdapter.DebouncedClickListener;
import com.draratra.homedecoration.model.entity.UserInfoEntity;
import com.draratra.homedecoration.util2.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements GsonProvider {
    private TextView registerText;
    private TextView resetPwdText;
    private Button loginButton;
    private Button qqLoginButton;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private CheckBox savePwdCheck;
    /**
     * Created in initViews; QqAuthListener copies the openid from the authorization result into
     * it.
     */
    UserInfoEntity userInfo;
    Tencent tencent;

    /**
     * One instance is shared by the register, reset-password, login and QQ buttons, so it has to
     * tell them apart by the view it receives.
     */
    private DebouncedClickListener clickListener = new LoginClickListener(this);

    /**
     * qq登录监听
     */
    private IUiListener userInfoListener = new QqUserInfoListener(this);

    /**
     * 登录异步请求回调
     */
    private AjaxCallBack<String> loginCallback = new LoginResponseCallback(this);

    /**
     * Handles the QQ authorization result and chains it into a profile request.
     */
    class QqAuthListener implements IUiListener {
        private AlertDialog.Builder dialogBuilder;
        private AlertDialog dialog;

        QqAuthListener() {
            this.dialogBuilder = new AlertDialog.Builder(LoginActivity.this);
            this.dialog = null;
        }

        @Override
        public void onComplete(Object response) {
            // Loading stays visible across the profile request; the error path below hides it
            // again.
            showLoading();
            ResponseParser parser = new ResponseParser();
            // Only the openid of the parsed entity is used, and it is copied into the activity's
            // userInfo.
            UserInfoEntity entity = (UserInfoEntity) parser.parseByType(8, response.toString());
            userInfo.setOpenid(entity.getOpenid());
            // The profile request reuses the session token held by tencent after authorization,
            // and its result goes to userInfoListener.
            QQToken qqToken = tencent.getQQToken();
            UserInfo qqUserInfo = new UserInfo(LoginActivity.this, qqToken);
            qqUserInfo.getUserInfo(userInfoListener);
        }

        @Override
        public void onError(UiError error) {
            hideLoading();
            showToast(getString(R.string.tv_login_failed));
        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    @Override
    protected void onViewClick(View v) {

    }

    /**
     * The checks run in a fixed order and show one toast each. Both fields must be non-empty, then
     * the phone must be exactly 11 characters, then the password at least 6. For example "1380000"
     * with "123456" fails on the phone, and an 11-digit phone with "12345" fails on the password.
     * Only when every check passes is loading shown and the request posted.
     */
    private void login(String phone, String pwd) {
        if (phone != null && !TextUtils.isEmpty(phone)
                && pwd != null && !TextUtils.isEmpty(pwd)) {
            if (phone.length() == 11) {
                if (pwd.length() < 6) {
                    showToast(getString(R.string.tv_password_num));
                } else {
                    showLoading();
                    AjaxParams params = new AjaxParams();
                    params.put("phone", phone);
                    params.put("password", pwd);
                    requestFinalWithParams("https://www.home-decor.example/app/moble/login.php", params, loginCallback);
                }
            } else {
                showToast(getString(R.string.tv_phone_num));
            }
        } else {
            showToast(getString(R.string.tv_account_password_prompt));
        }
    }

    /**
     * Does nothing when uid is null. The keys written here are read elsewhere: restoreSavedLogin
     * reads phone, isChecked and uPassword, and the other activities read uid and u_token.
     */
    private void saveUserInfo(String uid, String phone, String nickName, String img, String token) {
        if (uid != null) {
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();

            editor.putString("uid", uid);
            editor.putString("phone", phone);
            editor.putString("nickName", nickName);
            editor.putBoolean("isLogin", true);
            editor.putString("headPortrait", img);
            editor.putString("u_token", token);

            // The password is kept only while the checkbox is ticked; otherwise it is cleared, so
            // restoreSavedLogin leaves the password field empty next time.
            if (savePwdCheck.isChecked()) {
                editor.putString("uPassword", passwordEdit.getText().toString()
                        .trim());
                editor.putBoolean("isChecked", true);
            } else {
                editor.putString("uPassword", "");
                editor.putBoolean("isChecked", false);
            }
            // commit writes synchronously, so the values are stored before handleLoginResponse
            // finishes the activity.
            editor.commit();

            // A null nickname falls back to the phone number as the name handed to the
            // three-argument saveUserInfo.
            String name = nickName == null ? phone : nickName;
            saveUserInfo(uid, name, img);

            Log.e("saveUserInfo", "saveUserInfouid:" + uid + "nickName:" + nickName + "img:" + img);
        }
    }

    /**
     * All three values must be non-empty. Otherwise the loading shown by QqAuthListener.onComplete
     * is hidden and a failure toast appears. The reply goes to loginCallback, the same path as
     * password login.
     */
    final void otherLogin(String uniqueid, String nickname, String img) {
        if (uniqueid != null && !TextUtils.isEmpty(uniqueid)
                && nickname != null && !TextUtils.isEmpty(nickname)
                && img != null && !TextUtils.isEmpty(img)) {
            AjaxParams params = new AjaxParams();
            params.put("uniqueid", uniqueid);
            params.put("nickname", nickname);
            params.put("img", img);
            requestFinalWithParams("http://www.home-decor.example/app/moble/otherlogin.php", params, loginCallback);
        } else {
            hideLoading();
            showToast(getString(R.string.tv_login_failed));
        }
    }

    /**
     * The phone is always restored, and the password only when isChecked was saved as true. It
     * needs savePwdCheck, phoneEdit and passwordEdit, so it runs at the end of initListeners.
     */
    private void restoreSavedLogin() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        String phone = preferences.getString("phone", "");
        String password = "";
        boolean isChecked = preferences.getBoolean("isChecked", false);

        if (isChecked) {
            password = preferences.getString("uPassword", "");
            savePwdCheck.setChecked(true);
        }

        phoneEdit.setText(phone);
        passwordEdit.setText(password);
    }

    /**
     * Process response from login request
     *
     * @param responseBody response from server
     */
    protected void handleLoginResponse(String responseBody) {
        // flag is read as a string and parsed to an int. "0" shows the server's error text, and
        // any other number, such as "1", counts as success. A missing field or a non-numeric flag
        // throws, and the method then returns without a toast.
        try {
            JSONObject jo = new JSONObject(responseBody);
            int status = Integer.parseInt(jo.getString("flag"));
            if (status == 0) {
                String message = jo.getString("error");
                showToast(message);
            } else {
                JSONObject jobj = jo.getJSONObject("message");
                String uid = jobj.getString("u_id");
                String phone = jobj.getString("u_phone");
                String nickName = jobj.getString("nickname");
                String u_token = jobj.getString("token");
                // n_img is optional and defaults to an empty string; the other fields are
                // required.
                String img = jobj.has("n_img") ? jobj.getString("n_img") : "";

                saveUserInfo(uid, phone, nickName, img, u_token);
                ToastUtil.show(this, "登录成功", Toast.LENGTH_SHORT);

                MyApplication.getInstance().finishActivity(LoginActivity.this);
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    protected void initViews() {
        userInfo = new UserInfoEntity();
        // The Tencent instance is created with the application context rather than the activity.
        tencent = Tencent
                .createInstance("YOUR_QQ_APP_ID",
                        this.getApplicationContext());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // The shared header also holds a shopping-cart area, which this screen hides.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_shopping_cart);
        layout.setVisibility(View.GONE);
        TextView topView = (TextView) findViewById(R.id.tv_home_title);
        topView.setText(R.string.text_login);
        registerText = (TextView) findViewById(R.id.tv_regist);
        resetPwdText = (TextView) findViewById(R.id.tv_reset_pwd);
        loginButton = (Button) findViewById(R.id.bt_login);
        qqLoginButton = (Button) findViewById(R.id.bt_QQlogin);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_pwd);
        savePwdCheck = (CheckBox) findViewById(R.id.cb_save_pwd);

        // Has to come after the lookups above, because it writes into those views.
        restoreSavedLogin();
    }

    @Override
    protected void initLogic() {
        registerText.setOnClickListener(clickListener);
        resetPwdText.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        qqLoginButton.setOnClickListener(clickListener);
    }

    /**
     * The raw, untrimmed text is passed, so surrounding spaces count toward the 11-character and
     * 6-character checks.
     */
    protected void loginWithInput() {
        login(phoneEdit.getText().toString(), passwordEdit.getText().toString());
    }
}
