/*
 * Lets a logged-in user change their password. initListeners binds the title, the submit button
 * and three password fields, and initLogic routes taps to the shared clickHandler. onViewClick
 * then either closes the screen or calls submitPassword, which posts the old, new and repeated
 * password with the stored uid; the reply goes to ModifyPasswordCallback, which is built with this
 * activity.
 */
package com.draratra.homedecoration.activity.info;

import android.content.SharedPreferences;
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

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ModifyPasswordActivity extends BaseActivity {
	
	//控件申明
	private LinearLayout backLayout;
	private Button submitButton;
	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	
	//回调对象申明
	private AjaxCallBack<String> submitCallback = new ModifyPasswordCallback(this);
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_modify_password;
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
		((TextView) findViewById(R.id.tv_top_title)).setText(getString(R.string.tv_personal_modify_password));
		
		submitButton = (Button) findViewById(R.id.bt_redbt);
		
		submitButton.setText(getString(R.string.tv_submit));
		
		oldPasswordInput = (EditText) findViewById(R.id.et_input_password);
		newPasswordInput = (EditText) findViewById(R.id.et_input_new_password);
		confirmPasswordInput = (EditText) findViewById(R.id.et_input_again_password);
	}

	private void submitPassword() {
		String oldPassword = oldPasswordInput.getText().toString().trim();
		String newPassword = newPasswordInput.getText().toString().trim();
		String confirmPassword = confirmPasswordInput.getText().toString().trim();
		
		// trim() never returns null, so the empty-string tests do the real work: a field of only
		// spaces becomes "" and shows the incomplete-info toast. The new and repeated passwords
		// are not compared here; both are sent to the server.
		if(oldPassword != null && !oldPassword.equals("") && newPassword !=null && !newPassword.equals("")
				&& confirmPassword !=null && !confirmPassword.equals("")){
			
			//获取SharedPreferences对象
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			// Falls back to "" when no uid is stored, and the request is still sent.
			String uid = preferences.getString("uid", "");
			
			AjaxParams params = new AjaxParams();
			params.put("uid",uid);
			params.put("oldpw",oldPassword);
			params.put("newpw",newPassword);
			params.put("agnewpw",confirmPassword);
			
			showLoading();
			requestFinalWithParams("https://www.homedecor.example/app/moble/updatepw.php", params, submitCallback);
			
		}else{
			showToast(getString(R.string.tv_intact_info));
		}
	}

	@Override
	protected void initLogic() {
		backLayout.setOnClickListener(clickHandler);
		submitButton.setOnClickListener(clickHandler);
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.ll_go_back:
			MyApplication.getInstance().finishActivity(this);
			break;
		case R.id.bt_redbt:
			submitPassword();
			break;
		}
	}

}
