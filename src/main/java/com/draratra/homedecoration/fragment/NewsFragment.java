/*
 * Conversation list tab that connects the RongIM client and supplies user info for chats. connect
 * checks the network, reads the uid and token cached in the default SharedPreferences, and calls
 * connectRong unless the client already reports CONNECTED. Each resume parses the cached friend
 * list JSON and installs a ChatUserInfoProvider built from it. Connection results go to a
 * RongConnectCallback that holds this fragment.
 */
package com.draratra.homedecoration.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.util2.ToastUtil;
import com.draratra.homedecoration.model.entity.UserFrInfoBean;
import com.draratra.homedecoration.network.NetworkChecker;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

/**
 * 消息列表<br/>
 * 功能：登录融云服务器，设置会话用户信息<br/>
 *
 */
public class NewsFragment extends BaseConversationListFragment {

	Handler connectHandler=new NewsHandler(this);

	RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus;

	/**
	 * Shows the connecting toast before checking the token; any exception is printed and
	 * swallowed.
	 */
	private void connectRong(Context context, String token) {
		try {
			ToastUtil.show(context, "正在自动连接服务器，请稍后", Toast.LENGTH_LONG);
			prepareConnection();
			releaseConnection();
			if (token != null && !token.equals("")) {
				RongIM.connect(token, new RongConnectCallback(this));
			} else {
				ToastUtil.show(context, "请登录用户后重试", Toast.LENGTH_LONG);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The list must be non-null; its size is logged before the provider is built over it.
	 */
	private void setUserInfoProvider(List<UserFrInfoBean> list) {
		Log.e("list.size()", "list.size():" + list.size());
		if (list.size() > 0) {
			Log.e("getUserInfoProvider", "getUserInfoProvider:" + list.get(0).getImg());
		}
		ChatUserInfoProvider chatUserInfoProvider = new ChatUserInfoProvider(this, list);
		RongIM.setGetUserInfoProvider(chatUserInfoProvider, false);
	}

	/**
	 * Returns null and leaves the provider untouched when no friend info is cached; otherwise
	 * parses the JSON into a list whose element type comes from UserFrInfoListToken.
	 */
	private List<UserFrInfoBean>  loadUserFrInfo(Context context) {
		Log.e("1111111111","context:"+context);
		Gson gson= new Gson();
		String userFrInfo;
		List<UserFrInfoBean> userFrInfoBeans = null;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		userFrInfo = sp.getString("UserFrInfo", null);
		Log.e("userFrInfo","userFrInfo:"+userFrInfo);
		if(userFrInfo!=null&&!userFrInfo.equals("")){
		      userFrInfoBeans = gson.fromJson(userFrInfo, new UserFrInfoListToken(this).getType());
		      setUserInfoProvider(userFrInfoBeans);
	         }
     return userFrInfoBeans;
	   }

	private void prepareConnection() {
	}

	private void releaseConnection() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void resumeTasks() {
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("-------NewsFragment------","-----onResume---");
		// Reads the cached friend list again on every resume, so newly cached users get a fresh
		// provider.
		loadUserFrInfo(getActivity());
	}

	public void connect(Context context) {
		Log.e("connect:", "connect:" + String.valueOf(getClass()));
		tryConnect(context);
	}

	private void tryConnect(Context context) {
		try {
			//若没有网络链接，则不加载
			NetworkChecker networkChecker = NetworkChecker.getInstance(context);
			// Without a network nothing happens beyond NetworkChecker's prompt.
			if (networkChecker.isNetworkAvailable()) {
				String token = getToken(context);
				if (token != null && !token.equals("")) {
					// A null instance, or any status other than CONNECTED, leads to a connect; an
					// existing connection is left as it is.
					if (RongIM.getInstance() == null) {
						connectRong(context, token);
					} else {
						if (RongIM.getInstance().getCurrentConnectionStatus().getValue() != RongIM.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()) {
							connectRong(context, token);

						}
					}

				} else {
					//检测登录状态
					ToastUtil.show(context, context.getResources().getString(R.string.tv_login_prompt_consult_2), Toast.LENGTH_LONG);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the cached u_token only when a uid is also cached; a missing value or a read error
	 * yields null, never an empty string.
	 */
	private String getToken(Context context) {
		String token, uid;
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			uid = sp.getString("uid", "");
			String result = sp.getString("u_token", "");
			if (uid != null && !uid.equals("")) {
				token = result;
				if (token == null || token.equals("")) {
					token = null;
				}
			} else {
				token = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			token = null;
		}
		return token;
	}

	@Override
	public void handleClick(View v) {

	}

	@Override
	public void pauseTasks() {

	}

	@Override
	public void initViews() {

	}
}
