/*
 * Changes the account's phone number in two requests. Tapping the get-code text posts the new
 * number to the message endpoint with type "3" and a check value from DisplayUtils.buildCheckCode.
 * Tapping save posts the password, the phone, the received code and the stored uid. Each request
 * has its own callback object built with this activity, and both show the loading indicator before
 * sending.
 */
package com.draratra.homedecoration.activity.info;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.util2.DisplayUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ModifyPhoneActivity extends BaseActivity {
	
	//控件申明
	private LinearLayout backLayout;
	private EditText passwordInput;
	private EditText phoneInput;
	private EditText codeInput;
	private Button submitButton;
	private TextView getCodeView;
	
	/**
	 * Separate callback objects keep the code-request reply and the save reply apart.
	 */
	private AjaxCallBack<String> sendCodeCallback = new ModifyPhoneCodeCallback(this);
	private AjaxCallBack<String> submitCallback = new ModifyPhoneVerifyCallback(this);
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_modify_phone;
	}

	@Override
	protected void initWithBundle(Bundle bundle) {
		
	}

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListeners() {
		backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
		((TextView) findViewById(R.id.tv_top_title)).setText(getString(R.string.tv_personal_modify_phone));
		
		passwordInput = (EditText) findViewById(R.id.et_input_password);
		phoneInput = (EditText) findViewById(R.id.et_input_phone);
		codeInput = (EditText) findViewById(R.id.et_input_verification_code);
		getCodeView = (TextView) findViewById(R.id.tv_reset_get_code);
		submitButton = (Button) findViewById(R.id.bt_redbt);
		submitButton.setText(getString(R.string.tv_save));
	}

	private void sendVerificationCode() {
		String phone = phoneInput.getText().toString().trim();
		// The emptiness test uses the trimmed text, but the phone parameter and the signed string
		// below read the raw field text, so leading or trailing spaces are sent as typed.
		if(phone != null && !phone.equals("")){
			
			showLoading();
			AjaxParams params = new AjaxParams();
			params.put("phone",phoneInput.getText().toString());
			params.put("type","3");
			
			// The check value is computed over a fixed prefix joined with the phone text, so it
			// changes whenever the number does.
			String sign = DisplayUtils.buildCheckCode("YOUR_SMS_SIGN_KEY"+phoneInput.getText().toString());
			params.put("ck", sign);
			
			showLoading();
			requestFinalWithParams("http://www.homedecor.example/app/moble/message.php", params, sendCodeCallback);
		}else{
			showToast(getString(R.string.prompt_phone_no_null));
		}
		
	}

	@Override
	protected void initLogic() {
		backLayout.setOnClickListener(clickHandler);
		getCodeView.setOnClickListener(clickHandler);
		submitButton.setOnClickListener(clickHandler);
	}

	private void submitPhoneChange(){
		String password = passwordInput.getText().toString().trim();
		String phone = phoneInput.getText().toString().trim();
		String code = codeInput.getText().toString().trim();
		
		// Any field that is blank after trimming stops here with a toast, and no request is sent.
		if(password == null || password.equals("") 
				|| phone == null || phone.equals("") 
				|| code == null || code.equals("")){
			showToast(getString(R.string.tv_intact_info_one));
			return;
		}
		
		AjaxParams params = new AjaxParams();
		params.put("password",password);
		params.put("phone",phone);
		params.put("valcode",code);
		// uid is read at submit time and is "" when none is stored.
		params.put("uid", PreferenceManager.getDefaultSharedPreferences(this).getString("uid", ""));
		showLoading();
		requestFinalWithParams("https://www.homedecor.example/app/moble/updatephone.php", params, submitCallback);
	}
	
	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.tv_reset_get_code:
			sendVerificationCode();
			break;
		case R.id.ll_go_back:
			MyApplication.getInstance().finishActivity(this);
			break;
		case R.id.bt_redbt:
			submitPhoneChange();
			break;
		}
	}

}
