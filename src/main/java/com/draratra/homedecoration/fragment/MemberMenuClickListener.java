/*
 * Routes clicks on the owner's menu to activities by view id, sending users who are not logged in
 * to LoginActivity instead. Each branch either sets toActivity for the shared launch at the end
 * or, for a logged-in personal-center click, starts its Intent directly. Login state for the head
 * button comes from the uid in default shared preferences; every other item uses the fragment's
 * getUid.
 */
package com.draratra.homedecoration.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.info.AddressActivity;
import com.draratra.homedecoration.activity.info.CollectActivity;
import com.draratra.homedecoration.activity.info.DemandActivity;
import com.draratra.homedecoration.activity.info.FeedbackActivity;
import com.draratra.homedecoration.activity.info.LoginActivity;
import com.draratra.homedecoration.activity.info.OrderActivity;
import com.draratra.homedecoration.activity.info.PersonalCenterActivity;
import com.draratra.homedecoration.activity.info.SetupActivity;
import com.draratra.homedecoration.SwipeBaseAdapter.DebouncedClickListener;

/**
 * 业主功能菜单监听器
 */
class MemberMenuClickListener extends DebouncedClickListener {

    /**
     * Fragment that supplies the activity context, uid, string resources, toast and startActivity
     * for every branch.
     */
    final MemberFragment memberFragment;

    MemberMenuClickListener(MemberFragment fragment) {
        this.memberFragment = fragment;
    }

    @Override
    protected void onDebouncedClick(View v) {
        // Stays null for unmatched ids and for the personal-center branch that launches itself, so
        // the final block starts at most one activity per click.
        Class toActivity = null;
        switch (v.getId()) {
            case R.id.ll_head_btn: // 个人中心
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(memberFragment.getActivity());
                // A missing uid key returns the "" default, which the next check treats as logged
                // out.
                String uid = preferences.getString("uid", "");
                Intent intent;
                if (preferences == null || uid == null || uid.equals("")) {
                    toActivity = LoginActivity.class;
                } else {
                    intent = new Intent(memberFragment.getActivity(), PersonalCenterActivity.class);
                    memberFragment.startActivity(intent);
                }
                break;
            case R.id.rl_release_demand: // 快速发布需求
                // The null check comes first, so equals is never called on a null uid.
                if (memberFragment.getUid() == null || memberFragment.getUid().equals("")) {
                    // The prompt toast appears only for the getUid-checked items; the head button
                    // goes to login without one.
                    memberFragment.showToast(memberFragment.getString(R.string.tv_login_prompt));
                    toActivity = LoginActivity.class;
                    break;
                }
                toActivity = DemandActivity.class;
                break;
            case R.id.rl_order: // 订单管理
                if (memberFragment.getUid() == null || memberFragment.getUid().equals("")) {
                    memberFragment.showToast(memberFragment.getString(R.string.tv_login_prompt));
                    toActivity = LoginActivity.class;
                    break;
                }
                toActivity = OrderActivity.class;
                break;
            case R.id.rl_collect: // 收藏夹
                if (memberFragment.getUid() == null || memberFragment.getUid().equals("")) {
                    memberFragment.showToast(memberFragment.getString(R.string.tv_login_prompt));
                    toActivity = LoginActivity.class;
                    break;
                }
                toActivity = CollectActivity.class;
                break;
            case R.id.rl_address_manage: // 地址管理
                if (memberFragment.getUid() == null || memberFragment.getUid().equals("")) {
                    memberFragment.showToast(memberFragment.getString(R.string.tv_login_prompt));
                    toActivity = LoginActivity.class;
                    break;
                }
                toActivity = AddressActivity.class;
                break;
            // Here rl_shopping_cart leads to SetupActivity, while in the home menu the same id
            // opens ShoppingCartActivity.
            case R.id.rl_shopping_cart: // 设置
                if (memberFragment.getUid() == null || memberFragment.getUid().equals("")) {
                    memberFragment.showToast(memberFragment.getString(R.string.tv_login_prompt));
                    toActivity = LoginActivity.class;
                    break;
                }
                toActivity = SetupActivity.class;
                break;
            case R.id.rl_feedback: // 意见反馈
                if (memberFragment.getUid() == null || memberFragment.getUid().equals("")) {
                    memberFragment.showToast(memberFragment.getString(R.string.tv_login_prompt));
                    toActivity = LoginActivity.class;
                    break;
                }
                toActivity = FeedbackActivity.class;
                break;
            default:
                break;
        }
        // For example, a logged-out tap on rl_order leaves toActivity set to LoginActivity, so a
        // single Intent to the login screen starts here.
        if (toActivity != null) {
            Intent intent = new Intent(memberFragment.getActivity(), toActivity);
            memberFragment.startActivity(intent);
        }
    }
}
