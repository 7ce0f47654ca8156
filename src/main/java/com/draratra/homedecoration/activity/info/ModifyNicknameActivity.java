/*
 * Lets the logged-in user change the nickname: the save button trims the input, rejects an empty
 * value and posts uid and nickname, and ModifyNicknameCallback receives the reply. A second path,
 * startConsultChat, opens a RongIM private chat. It reads uid and u_token from preferences and
 * opens LoginActivity when either is missing. When RongIM is already connected it starts the chat
 * directly; otherwise it first connects with the token through ModifyNicknameConnectCallback.
 */
package com.draratra.homedecoration.activity.info;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.customControls.ClearEditText;
import com.draratra.homedecoration.util.GsonProvider;

import io.rong.imkit.RongIM;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ModifyNicknameActivity extends BaseActivity implements GsonProvider {
	private LinearLayout backLayout;
	private ClearEditText nicknameEdit;
	private Button submitButton;

	private final int maxNicknameLength = 300;

	private AjaxCallBack<String> updateCallback = new ModifyNicknameCallback(this);
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_modify_nickname;
	}

	@Override
	protected void initWithBundle(Bundle bundle) {
		
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.ll_go_back:
			MyApplication.getInstance().finishActivity(
					ModifyNicknameActivity.this);
			break;
		case R.id.bt_redbt:
			// Trimmed, so a nickname made only of spaces is rejected as empty.
			String nickname = nicknameEdit.getText().toString().trim();
			if (nickname == null || nickname.equals("")) {
				showToast(getString(R.string.tv_nickname_empty));
			} else {
				updateNickname(nickname);
			}
			break;
		}
	}

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListeners() {
		this.backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
        TextView topTextView = (TextView)findViewById(R.id.tv_top_title);
        topTextView.setText(getString(R.string.tv_personal_modify_nickname));
        
        this.nicknameEdit = (ClearEditText) findViewById(R.id.et_clear_nickname);
    	this.submitButton = (Button) findViewById(R.id.bt_redbt);
    	this.submitButton.setText(getString(R.string.tv_save));
	}

	@Override
	protected void initLogic() {
		this.backLayout.setOnClickListener(this.clickHandler); // 左上角返回图标
		this.submitButton.setOnClickListener(this.clickHandler); // 保存按钮
	}

	/**
	 * 更新用户昵称
	 */
	private void updateNickname(String nickname) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Not checked for emptiness here; without a login an empty uid is sent.
		String uid = preferences.getString("uid", "");

		AjaxParams params = new AjaxParams();
		params.put("uid", uid);
		params.put("nickname", nickname);

		showLoading();
		requestFinalWithParams("http://www.home-decor.example/app/moble/updatename.php", params, updateCallback);
	}
	
	/**
	 * A waiting toast is shown first, and the connection result goes to
	 * ModifyNicknameConnectCallback.
	 */
	private void connectRongIM(String token) {
		try {
			showToast("正在自动连接服务器，请稍后...");
			RongIM.connect(token, new ModifyNicknameConnectCallback(this));
		} catch (Exception e) {
		}
	}

	/**
	 * 已连接融云时打开私聊，否则先连接
	 */
	final void startConsultChat() {
		// getUid already opens LoginActivity for an empty uid, so getToken is reached only with a
		// uid and opens the login screen only when the token is missing.
		try {
			String uid = this.getUid();

			if (uid == null || uid.equals("")) {
				showToast(getString(R.string.tv_login_prompt_consult));
			} else {
				String u_token = getToken();
				if (u_token == null || u_token.equals("")) {
					showToast(getString(R.string.tv_login_prompt_consult));
				} else {
					// With no RongIM instance, or any status other than CONNECTED (compared
					// through getValue), it connects. Only a connected client opens the private
					// chat with the fixed target id.
					if (RongIM.getInstance() == null) {
						connectRongIM(u_token);
					} else if (RongIM.getInstance().getCurrentConnectionStatus()
							.getValue() == RongIM.ConnectionStatusListener.ConnectionStatus.CONNECTED
							.getValue()) {
						RongIM.getInstance().startPrivateChat(getContext(),
								"100039", "聊天");
					} else {
						connectRongIM(u_token);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Opens LoginActivity as a side effect when no uid is saved but still returns the empty value,
	 * so the caller can show its prompt.
	 */
	private String getUid() {
		String uid = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("uid", "");
		if (uid == null || uid.equals("")) {
			startActivity(new Intent(getContext(), LoginActivity.class));
		}

		return uid;
	}

	/**
	 * Both uid and u_token must be non-empty, as saveUserInfo in LoginActivity writes them.
	 * Otherwise the login screen is opened and null is returned, and an exception while reading
	 * also yields null.
	 */
	private String getToken() {
		try {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(getContext());
			String uid = preferences.getString("uid", "");
			String token = preferences.getString("u_token", "");
			if (uid == null || uid.equals("") || token == null || token.equals("")) {
				startActivity(new Intent(getContext(), LoginActivity.class));
				return null;
			} else {
				return token;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
