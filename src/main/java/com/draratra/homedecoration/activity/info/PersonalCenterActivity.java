/*
 * Personal centre screen: shows the stored phone (masked), nickname and avatar, opens the
 * nickname, phone and password editors, and replaces the avatar. The avatar runs through activity
 * results: openCamera or openGallery starts a picker, onActivityResult passes the image to
 * cropImage, and the crop result is read from the file in imageUri. That file is converted to
 * Base64 and posted by uploadHeadImage, whose reply goes to PersonalCenterUploadCallback. imageUri
 * is the state shared between these steps. onResume re-reads the stored profile each time, and
 * startConsult opens a RongIM private chat once a uid and token are stored.
 */
package com.draratra.homedecoration.activity.info;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.customControls.ActionSheetDialog;
import com.draratra.homedecoration.customControls.RoundImageView;
import com.draratra.homedecoration.net.AsyncImageLoader;
import com.draratra.homedecoration.util.GsonProvider;
import com.draratra.homedecoration.util2.FileBase64Util;
import com.draratra.homedecoration.util2.ImageCache;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.Date;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class PersonalCenterActivity extends BaseActivity implements GsonProvider {
	
	//控件申明
	private LinearLayout backLayout;
	private RelativeLayout headLayout;
	private RelativeLayout nicknameLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout passwordLayout;
	private TextView phoneView;
	private TextView nickNameView;
	RoundImageView headImage;
	AsyncImageLoader helper;
	
	//uri申明
	private Uri imageUri = null;
	
	
	//变量申明
	private final int pickRequestCode = 100;
	private final int cameraRequestCode = 200;
	private final int cropRequestCode = 300;
	
	//回调函数声明
	private AjaxCallBack<String> uploadCallback = new PersonalCenterUploadCallback(this);
	/**
	 * Created with the activity on its thread; loadHeadImage queues avatar loading on it.
	 */
	private Handler handler = new Handler();
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_personal_center;
	}

	@Override
	protected void initWithBundle(Bundle bundle) {
		
	}

	@Override
	protected void initViews() {
		helper = new AsyncImageLoader();
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListeners() {
		backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
		((TextView) findViewById(R.id.tv_top_title)).setText(getString(R.string.tv_personal_center));
		
		headLayout = (RelativeLayout) findViewById(R.id.rl_head_portrait);
		
		nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nickname_text);
		
		phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone_alter);
		
		passwordLayout = (RelativeLayout) findViewById(R.id.rl_password_alter);
		
		headImage = (RoundImageView) findViewById(R.id.riv_personal_head_portrait);
		
		phoneView = (TextView) findViewById(R.id.tv_phone_number);
		nickNameView = (TextView) findViewById(R.id.tv_nick_name);
	}

	private void showHeadPortraitSheet() {
		// The two items are wired to CameraSheetListener and AlbumSheetListener, each given this
		// activity.
		new ActionSheetDialog(this)
		.builder()
		.setCancelable(true)
		.setCanceledOnTouchOutside(true)
		.addSheetItem("更换头像", ActionSheetDialog.SheetItemColor.Blue,
				new CameraSheetListener(this))
				.addSheetItem("去相册选择头像",
						ActionSheetDialog.SheetItemColor.Blue, new AlbumSheetListener(this)).show();
		
	}

	@Override
	protected void initLogic() {
		backLayout.setOnClickListener(clickHandler);
		headLayout.setOnClickListener(clickHandler);
		nicknameLayout.setOnClickListener(clickHandler);
		phoneLayout.setOnClickListener(clickHandler);
		passwordLayout.setOnClickListener(clickHandler);
	}

	@Override
	protected void onViewClick(View view) {
		// Only the three editor rows set nextAct; the avatar row and the back button act directly
		// and start nothing.
		Class<?> nextAct = null;
		switch (view.getId()) {
		case R.id.rl_head_portrait:
			showHeadPortraitSheet();
			break;
		case R.id.rl_nickname_text:
			nextAct = ModifyNicknameActivity.class;
			break;
		case R.id.rl_phone_alter:
			nextAct = ModifyPhoneActivity.class;
			break;
		case R.id.rl_password_alter:
			nextAct = ModifyPasswordActivity.class;
			break;
		case R.id.ll_go_back:
			MyApplication.getInstance().finishActivity(this);
			break;
		}

		// The Intent carries only the target class, so no extras are passed to the editors.
		if (nextAct != null) {
			Intent intent = new Intent();

			intent.setClass(this, nextAct);

			startActivity(intent);
		}
	}
	
	/**
	 * 裁剪图片
	 *
	 **/
	private void cropImage(Uri uri) {
		// 构建输出文件
		long timeStamp = new Date().getTime();
		String dirString = ImageCache.getInstance().getPictureDir();
		File dir = new File(dirString);
		// mkdirs also creates missing parent folders; its result is not checked.
		if(!dir.exists()){
			dir.mkdirs();
		}
		Uri iconUri = Uri.fromFile(new File(dir,timeStamp+".jpg"));

		// 调用系统裁剪图片的Intent
		Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Asks for a 300 by 300 output written to iconUri, with a size limit of 1048576 bytes
        // (1024 × 1024).
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("orientation", 0);
        intent.putExtra("output", iconUri);
        intent.putExtra("android.intent.extra.sizeLimit", 1048576);
        // 启动裁剪进程
        startActivityForResult(intent, cropRequestCode);
		// Replaces the source uri, so the cropRequestCode branch reads the cropped file rather
		// than the picked or captured image.
		imageUri = iconUri;
	}
	
	final synchronized void loadHeadImage(String url){
		// Loading is deferred by 100 ms through the handler; AvatarLoadTask receives the activity
		// and the URL.
		handler.postDelayed(new AvatarLoadTask(this,url),100);
    }

    /**
     *提交头像到服务器
     */
    private synchronized void uploadHeadImage(String imageBase64) {
    	//获取SharedPreferences对象
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String uid = preferences.getString("uid", "");
		Log.e("未更改之前的token","未更改之前token:"+preferences.getString("u_token", ""));
        AjaxParams params = new AjaxParams();
        params.put("uid",uid);
        params.put("img",imageBase64);
        
        //网络请求配置
        showLoading();
        // The image travels as a Base64 string in the img field together with the stored uid.
        requestFinalWithParams("http://www.homedecor.example/app/moble/changehead.php",params,uploadCallback);
    }
    
    /**
	 * 拍照
	 */
	final void openCamera() {
    	// The camera is told to save the full photo to photoUri through EXTRA_OUTPUT; imageUri
    	// keeps that location so the result branch can crop it.
    	Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    	String dirString = ImageCache.getInstance().getPictureDir();
    	long timeStamp = new Date().getTime();
    	File dir = new File(dirString);
		if(!dir.exists()){
			dir.mkdirs();
		}
		Uri photoUri = Uri.fromFile(new File(dir,timeStamp+".jpg"));
		intent.putExtra("return-data", true);
		intent.putExtra("orientation", 0);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		intent.putExtra("android.intent.extra.sizeLimit", 1048576);
		startActivityForResult(intent, cameraRequestCode);
		imageUri = photoUri;
	}
    
    /**
	 * 打开相册
	 */
	final void openGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		String dirString = ImageCache.getInstance().getPictureDir();
    	long timeStamp = new Date().getTime();
    	File dir = new File(dirString);
		if(!dir.exists()){
			dir.mkdirs();
		}
		// This uri is sent as EXTRA_OUTPUT, but the pick result is taken from the returned
		// Intent's data, and cropImage then replaces imageUri.
		Uri galleryUri = Uri.fromFile(new File(dir,timeStamp+".jpg"));
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("orientation", 0);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, galleryUri);
		intent.putExtra("android.intent.extra.sizeLimit", 1048576);
		
		startActivityForResult(intent, pickRequestCode);
		imageUri = galleryUri;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		case cameraRequestCode:
				// 相机把照片写入了EXTRA_OUTPUT的文件，再裁剪它
				if(resultCode == RESULT_OK && imageUri != null){
					cropImage(imageUri);
				}
				break;
		case pickRequestCode:
				// 相册在返回的Intent里给出所选图片的Uri
				if(resultCode == RESULT_OK && data != null && data.getData() != null){
					cropImage(data.getData());
				}
				break;
		case cropRequestCode:
				// This branch does not check resultCode; it relies on whether the output file
				// exists.
				if(imageUri != null){
					String iconPath = null;
					if(imageUri.toString().startsWith("file:///")){
						iconPath = imageUri.getEncodedPath();
					}else{
						iconPath = imageUri.toString();
					}
					File iconFile = new File(iconPath);
					
					if(iconFile.exists()){
						Log.e("uri头像", iconPath);
						uploadHeadImage(FileBase64Util.fileToBase64(iconPath));
						// Cleared only after an existing file is uploaded, so a missing file
						// leaves imageUri set.
						imageUri = null;
					}
				}
				break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so edits made in the editor screens show up here.
		refreshUserInfo();
	}
	
	private void refreshUserInfo(){
		// Skips the refresh while any of the three views is still unbound.
		if(phoneView == null || nickNameView == null || headImage == null){
			return;
		}
		
		//获取SharedPreferences对象
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String userName = preferences.getString("phone", "");
		String nickName = preferences.getString("nickName", "");
		String headPortrait = preferences.getString("headPortrait", "");
		
		if(userName !=null && !userName.equals("")){
			// The mask keeps characters 0 to 2 and 7 to 10, so the stored phone needs at least 11
			// characters: 12345678901 becomes 123****8901.
			String begin = userName.substring(0,3);
			String end = userName.substring(7,11);
			phoneView.setText(begin + "****" + end);
		}
		
		if(nickName != null && !nickName.equals("")){
			nickNameView.setText(nickName);
		}else{
			// With no nickname, the masked phone is shown in its place.
			if(userName !=null && !userName.equals("")){
				String begin = userName.substring(0,3);
				String end = userName.substring(7,11);
				nickNameView.setText(begin + "****" + end);
			}
		}
		
		if(headPortrait !=null && !headPortrait.equals("")){
			loadHeadImage(headPortrait);
		}
	}

	/**
	 * 开始咨询
	 */
	final void startConsult(){
		// Any exception inside the block is caught and dropped, so a failure ends the attempt
		// without a message.
		try {
			// getUid and getToken already open the login screen when their value is missing, so
			// these branches only add a toast.
			String uid = getUid();
			if(uid == null || uid.equals("")){
				showToast(getString(R.string.tv_login_prompt_consult));
				return;
			}
			
			String token = getToken();
			if(token == null || token.equals("")){
				showToast(getString(R.string.tv_login_prompt_consult));
				return;
			}
			
			// Connects when no RongIM instance exists or it is not CONNECTED; only a connected
			// instance opens the chat, with a fixed target id and title.
			if(RongIM.getInstance() == null){
				connectRongIm(token);
			}else{
				if(RongIM.getInstance().getCurrentConnectionStatus().getValue() == RongIM.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()){
					RongIM.getInstance().startPrivateChat(getContext(), "100039", "聊天");
				}else{
					connectRongIm(token);
				}
			}
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * 连接融云
	 *
	 *@param token
	 */
	private void connectRongIm(final String token){
		try {
			showToast("正在自动连接服务器，请稍后...");
			// The connection result is handled by PersonalCenterConnectCallback, which receives
			// this activity.
			RongIM.connect(token,new PersonalCenterConnectCallback(this));
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * 获取uId
	 *
	 */
	private String getUid(){
		//获取SharedPreferences对象
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String uid = preferences.getString("uid", "");
		// A missing uid opens LoginActivity, but the empty value is still returned so the caller
		// can stop.
		if(uid == null || uid.equals("")){
			Intent  intent = new Intent(getContext(), LoginActivity.class);
			startActivity(intent);
		}
		return uid;
	}
	
	/**
	 * 获取token
	 *
	 *@return String
	 */
	private String getToken(){
		try {
			//获取SharedPreferences对象
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
			String uid = preferences.getString("uid", "");
			String token = preferences.getString("u_token","");
			// If either value is missing, LoginActivity is opened and null is returned; otherwise
			// the token is logged and returned.
			if(uid == null || uid.equals("") || token == null || token.equals("")){
				Intent  intent = new Intent(getContext(), LoginActivity.class);
				startActivity(intent);
				
				return null;
			}else{
				Log.e("token值", "token值："+token);	
			}
			return token;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}



	
}
