/*
 * Member tab: inflates its layout, shows the settings icon, hides the cart icon and the hubble
 * text, and routes seven menu views to one debounced MemberMenuClickListener. On every resume it
 * reads the cached login data from the default SharedPreferences to fill the user name and avatar.
 * A non-empty avatar link is loaded by a MemberAvatarLoadTask posted with a 100 ms delay, and
 * getUid exposes the cached uid to package code.
 */
package com.draratra.homedecoration.fragment;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.customControls.RoundImageView;
import com.draratra.homedecoration.SwipeBaseAdapter.DebouncedClickListener;
import com.draratra.homedecoration.net.AsyncImageLoader;

/**
 * 会员主页<br/><br/>
 * 功能：
 * 	1.个人头像；2.昵称；3.主要菜单
 *
 */
public class MemberFragment extends BaseFragment{
	private TextView userNameText,hubbleText;
	private RelativeLayout shoppingCartLayout,releaseDemandLayout,addressLayout,orderLayout,feedbackLayout, collectLayout;

	private ImageView settingsIcon;

	AsyncImageLoader imageLoader;
	RoundImageView headPortrait;
	private String cachedText="";

	private LinearLayout headButtons;

	private DebouncedClickListener clickListener=new MemberMenuClickListener(this);

	/**
	 * Created together with the fragment, so it posts to the looper of the thread that constructed
	 * it.
	 */
	private Handler handler=new Handler();
	
	/**
	 * Defers the avatar load by 100 ms on handler; MemberAvatarLoadTask does the loading with this
	 * fragment and the path.
	 */
	private synchronized void loadHeadPortrait(String headPortraitPath) {
		handler.postDelayed(new MemberAvatarLoadTask(this, headPortraitPath), 100);
	}

	private void initExtras() {
	}

	/**
	 * Package-visible and final; returns the cached uid, or an empty string when none is stored.
	 */
	final String getUid() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		return sp.getString("uid", "");
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_member, null);
		settingsIcon=(ImageView)view.findViewById(R.id.iv_shezhi);
		settingsIcon.setVisibility(View.VISIBLE);
		ImageView shoppingCar=(ImageView)view.findViewById(R.id.iv_shop_cart);
		shoppingCar.setVisibility(View.GONE);
		hubbleText=(TextView)view.findViewById(R.id.tv_hubble);
		hubbleText.setVisibility(View.GONE);
		TextView titleName=(TextView) view.findViewById(R.id.tv_home_title);
		titleName.setText(R.string.text_my);
		releaseDemandLayout=(RelativeLayout) view.findViewById(R.id.rl_release_demand);
		addressLayout=(RelativeLayout) view.findViewById(R.id.rl_address_manage);
		orderLayout=(RelativeLayout) view.findViewById(R.id.rl_order);
		feedbackLayout=(RelativeLayout) view.findViewById(R.id.rl_feedback);
		shoppingCartLayout=(RelativeLayout) view.findViewById(R.id.rl_shopping_cart);
		collectLayout=(RelativeLayout) view.findViewById(R.id.rl_collect);
		headButtons=(LinearLayout) view.findViewById(R.id.ll_head_btn);
		userNameText=(TextView)view.findViewById(R.id.tv_user_name);
		headPortrait=(RoundImageView)view.findViewById(R.id.riv_my_head_portrait);
		
		// Views must be looked up first, because bindClickListeners dereferences each of them.
		bindClickListeners();

		initExtras();

		return view;
	}

	public void bindClickListeners() {
		shoppingCartLayout.setOnClickListener(clickListener);
		releaseDemandLayout.setOnClickListener(clickListener);
		addressLayout.setOnClickListener(clickListener);
		orderLayout.setOnClickListener(clickListener);
		feedbackLayout.setOnClickListener(clickListener);
		collectLayout.setOnClickListener(clickListener);
		// Seven views, including the whole head button row, share one debounced listener.
		headButtons.setOnClickListener(clickListener);
	}


	@Override
    public void initData() {
        // Created in onCreate through initData, before any view exists.
        imageLoader=new AsyncImageLoader();
	}

	@Override
	public void handleClick(View v) {

	}

	@Override
	public void pauseTasks(){
		
	}
	
	@Override
	public void resumeTasks(){
		// Runs on every resume, so the name and avatar reflect logins and profile edits made
		// elsewhere.
		SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(getActivity());//查询用户缓存
		if(sp!=null){

			String phone= sp.getString("phone","");
			String uid=sp.getString("uid","");
			String userName=sp.getString("nickName","");
			String headLink=sp.getString("headPortrait","");
			if(userNameText!=null){
			// A non-empty uid counts as logged in: the phone is shown first and then replaced by
			// the nickname if there is one, otherwise by the masked phone; if both are empty the
			// text stays empty.
			if(uid!=null&&!uid.equals("")){
			userNameText.setText(sp.getString("phone",""));
				if (userName != null && !userName.equals("")) {
				userNameText.setText(userName);
			} else if (phone != null && !phone.equals("")) {
				// Keeps the first 3 and the last 4 characters: 13800001234 becomes 138****1234. A phone
				// shorter than 11 characters throws StringIndexOutOfBoundsException.
				String before = phone.substring(0, 3);
				String after = phone.substring(7, 11);
				userNameText.setText(before + "****" + after);}}else{
				// Without a uid the name area shows the login prompt.
				userNameText.setText("请登录");}
				}
			if(headPortrait!=null){
			// A non-empty link schedules the delayed load; otherwise the built-in default head
			// portrait is shown at once.
			if(headLink!=null&&!headLink.equals("")){
				loadHeadPortrait(headLink);}else{
				headPortrait.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_head_portrait));
			}}
	}
}

	@Override
	public void initViews() {
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
