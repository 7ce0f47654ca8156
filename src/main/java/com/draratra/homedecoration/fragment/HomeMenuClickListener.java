/*
 * Routes clicks on the home page's menu items to activities, choosing the target by the clicked
 * view's id. Branches that carry extras build and start their Intent on the spot. Others only set
 * toActivity and leave the launch to the shared step at the end. Clicks arrive through
 * onDebouncedClick from DebouncedClickListener, and an unmatched id starts nothing.
 */
package com.draratra.homedecoration.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.info.LoginActivity;
import com.draratra.homedecoration.activity.store.DecorateCompanyActivity;
import com.draratra.homedecoration.activity.store.ShoppingCartActivity;
import com.draratra.homedecoration.activity.store.StoreActivity;
import com.draratra.homedecoration.activity.web.WebActivity;
import com.draratra.homedecoration.SwipeBaseAdapter.DebouncedClickListener;

/**
 * 首页功能菜单监听器
 */
class HomeMenuClickListener extends DebouncedClickListener {

    /**
     * Fragment whose activity serves as the Intent context and which starts every target activity.
     */
    final HomeFragment homeFragment;

    HomeMenuClickListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override
    protected void onDebouncedClick(View v) {
        // Set only by branches that need no extras; a non-null value means the shared launch at
        // the bottom will start it.
        Class toActivity = null;
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_store_page: // 店铺首页
                intent = new Intent(homeFragment.getActivity(), StoreActivity.class);
                // Both the store-page item and rl_select_telemecanique open StoreActivity; only
                // the group extra, "1" here and "2" below, tells them apart.
                intent.putExtra("group", "1");
                homeFragment.startActivity(intent);
                break;
            case R.id.rl_decorate_company: // 装修公司
                toActivity = DecorateCompanyActivity.class;
                break;
            case R.id.rl_select_telemecanique:
                intent = new Intent(homeFragment.getActivity(), StoreActivity.class);
                intent.putExtra("group", "2");
                homeFragment.startActivity(intent);
                break;
            case R.id.rl_shopping_cart: // 购物车
                // The uid stored in default shared preferences decides login state; a missing key
                // reads as the "" default and counts as logged out.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(homeFragment.getActivity());
                String uid = preferences.getString("uid", "");
                if (uid == null || uid.equals("")) {
                    homeFragment.showToast(homeFragment.getActivity().getString(R.string.tv_login_prompt_cart));
                    intent = new Intent(homeFragment.getActivity(), LoginActivity.class);
                    homeFragment.startActivity(intent);
                    // Returning here skips the shared launch, so only LoginActivity opens after
                    // the prompt toast.
                    return;
                }
                toActivity = ShoppingCartActivity.class;
                break;
            case R.id.ll_geomancy: // 风水
                // The four web items all open WebActivity with an identical webUrl extra, so they
                // differ only in which view was clicked.
                intent = new Intent(homeFragment.getActivity(), WebActivity.class);
                intent.putExtra("webUrl", "");
                homeFragment.startActivity(intent);
                break;
            case R.id.ll_exp:
                intent = new Intent(homeFragment.getActivity(), WebActivity.class);
                intent.putExtra("webUrl", "");
                homeFragment.startActivity(intent);
                break;
            case R.id.ll_college: // 大学
                intent = new Intent(homeFragment.getActivity(), WebActivity.class);
                intent.putExtra("webUrl", "");
                homeFragment.startActivity(intent);
                break;
            case R.id.ll_notice: // 公示
                intent = new Intent(homeFragment.getActivity(), WebActivity.class);
                intent.putExtra("webUrl", "");
                homeFragment.startActivity(intent);
                break;
        }
        // Only the decorate-company branch and the logged-in shopping-cart branch reach here with
        // toActivity set. The branches that launched their own Intent left it null, so no click
        // starts two activities.
        if (toActivity != null) {
            intent = new Intent(homeFragment.getActivity(), toActivity);
            homeFragment.startActivity(intent);
        }
    }
}
